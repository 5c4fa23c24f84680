/*
 * Deletes one order record: getObservable passes the stored id to HttpService.deleteOrderRecord.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class OrderRecordBean extends ApiBean {

    private String orderRecordId;

    public String getOrderRecordId() {
        return orderRecordId;
    }

    public void setOrderRecordId(String orderRecordId) {
        this.orderRecordId = orderRecordId;
    }

    public OrderRecordBean(String orderRecordId) {
        initSet("deleteOrderRecord");
        this.orderRecordId=orderRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Reads the field directly instead of using the getter; both give the value set in the
        // constructor or by setOrderRecordId.
        return methods.deleteOrderRecord(orderRecordId);
    }
}
