/*
 * Builds the request that confirms one order record, identified only by the id given to the
 * constructor.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ConfirmOrderRecordBean extends ApiBean {
    private String orderRecordId;

    public String getOrderRecordId() {
        return orderRecordId;
    }

    public void setOrderRecordId(String orderRecordId) {
        this.orderRecordId = orderRecordId;
    }

    public ConfirmOrderRecordBean(String orderRecordId) {
        super.initSet("confirmOrderRecord");
        this.orderRecordId = orderRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Reads the field directly at call time, so a later setOrderRecordId changes which order
        // gets confirmed.
        return methods.confirmOrderRecord(orderRecordId);
    }
}
