/*
 * Fetches the detail of one order record by id through HttpService.getOrderRecordDetail. The id is
 * read when getObservable runs, so setOrderRecordId can change it until then.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class OrderBean extends ApiBean {
    private String orderRecordId;

    public String getOrderRecordId() {
        return orderRecordId;
    }

    public void setOrderRecordId(String orderRecordId) {
        this.orderRecordId = orderRecordId;
    }

    public OrderBean(String orderRecordId) {
        initSet("getOrderRecordDetail");
        this.orderRecordId = orderRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getOrderRecordDetail(getOrderRecordId());
    }
}
