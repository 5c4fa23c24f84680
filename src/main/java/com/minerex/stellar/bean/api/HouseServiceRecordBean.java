/*
 * Builds a paged request for the house-keeping records of one submitter, whose id is stored as the
 * inherited member id.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class HouseServiceRecordBean extends ApiBean {

    public HouseServiceRecordBean(String submitterId) {
        super.initSet("HouseServiceRecord");
        super.setMemberId(submitterId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Page number and page size come from inherited state, not from this constructor.
        return methods.houseKeepList(getMemberId(),getCurrentPage(), getPageSize());
    }
}
