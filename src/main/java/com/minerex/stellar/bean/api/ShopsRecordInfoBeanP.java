/*
 * Fetches the details of one shops record: the id fixed by the constructor is the only argument
 * getObservable passes to getShopsRecordInfo.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ShopsRecordInfoBeanP extends ApiBean {
    private String shopsRecordId;

    public ShopsRecordInfoBeanP(String shopsRecordId) {
        super.initSet("ShopsRecordInfoBeanP");
        this.shopsRecordId = shopsRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getShopsRecordInfo(shopsRecordId);
    }
}
