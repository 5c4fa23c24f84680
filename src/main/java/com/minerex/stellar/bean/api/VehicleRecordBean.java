/*
 * Requests a member's car records. memberId is set here, while the page number and size passed to
 * getCarRecordList are whatever the base bean holds.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class VehicleRecordBean extends ApiBean {
    public VehicleRecordBean(String memberId) {
        super.initSet("VehicleRecord");
        super.setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getCarRecordList(getMemberId(), getCurrentPage(), getPageSize());
    }
}
