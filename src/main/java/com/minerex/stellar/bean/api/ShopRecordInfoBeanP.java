/*
 * Holds a district and a status given at construction and passes both unchanged to
 * getShopRecordList; with no setters, neither can change afterwards.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ShopRecordInfoBeanP extends ApiBean {
    private String district;
    private String status;

    public ShopRecordInfoBeanP(String district, String status) {
        super.initSet("ShopRecordInfoBeanP");
        this.district = district;
        this.status = status;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getShopRecordList(district, status);
    }
}
