/*
 * Lists a member's parking card records. Only the member id is set here, and the page values come
 * from the base class getters.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ParkCardRecordBean extends ApiBean{
    public ParkCardRecordBean(String memberId) {
        initSet("ParkCardRecoord");
        setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getParkingCardRecordDtoList(getMemberId(),getCurrentPage(),getPageSize());
    }
}
