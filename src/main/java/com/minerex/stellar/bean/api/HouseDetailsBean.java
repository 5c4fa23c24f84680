/*
 * Builds the request for the details of one house-keeping record, identified by houseKeepId.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class HouseDetailsBean extends ApiBean {

    private String houseKeepId;

    public String getHouseKeepId() {
        return houseKeepId;
    }

    public void setHouseKeepId(String houseKeepId) {
        this.houseKeepId = houseKeepId;
    }

    public HouseDetailsBean(String houseKeepId) {
        super.initSet("HouseDetails");
        this.houseKeepId = houseKeepId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Reads the id through the getter at call time, so setHouseKeepId after construction
        // changes the record fetched.
        return methods.houseKeepDetail(getHouseKeepId());
    }
}
