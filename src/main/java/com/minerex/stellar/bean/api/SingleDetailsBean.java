/*
 * Requests the detail of one apartment door. The constructor stores door id, tenant record id and
 * type, and getObservable passes them in that order to getSingleHostelRecordDto.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class SingleDetailsBean extends ApiBean {
    private String hostelId;
    private String singleRentalId;
    /**
     * Separate from the private type field of ApiBean, so the inherited getType() returns
     * ApiBean's value, not this one.
     */
    private String type;

    /**
     * hostelId is the door id, singleRentalId the tenant record id.
     */
    public SingleDetailsBean(String hostelId, String singleRentalId, String type) {
        initSet("SingleDetails");
        this.hostelId = hostelId;
        this.singleRentalId = singleRentalId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getSingleHostelRecordDto(hostelId, singleRentalId, type);
    }
}
