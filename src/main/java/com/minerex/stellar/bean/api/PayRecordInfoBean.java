/*
 * Fetches payment information for a shop record and a type string. Both are fixed in the
 * constructor and passed unchanged to HttpService.getPayRecord.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class PayRecordInfoBean extends ApiBean {
    private String shopsRecordId;
    private String type;

    public PayRecordInfoBean(String shopsRecordId, String type) {
        initSet("PayRecordInfoBean");
        this.shopsRecordId=shopsRecordId;
        this.type=type;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getPayRecord(shopsRecordId,type);
    }
}
