/*
 * Fetches the detail of one payment record by id through HttpService.payRecordInfo.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class PayRecordInfoRecordBean extends ApiBean{
    private String payRecordId;

    public String getPayRecordId() {
        return payRecordId;
    }

    public void setPayRecordId(String payRecordId) {
        this.payRecordId = payRecordId;
    }

    public PayRecordInfoRecordBean (String payRecordId){
        initSet("PaymentRecord");
        // Goes through the setter, so the id read back in getObservable is whatever was set last.
        setPayRecordId(payRecordId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.payRecordInfo(getPayRecordId());
    }
}
