/*
 * Builds the request for one house listing's details; the constructor's houseReleaseId is stored
 * as housInterId and passed to housInterDetail.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class HouseDetailsInfoBean extends ApiBean {
    private String housInterId;

    public HouseDetailsInfoBean(String houseReleaseId) {
        super.initSet(" HouseDetails");
        this.housInterId = houseReleaseId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.housInterDetail(housInterId);
    }
}
