/*
 * Builds the request that fetches the details of one second-hand item, using the id passed to the
 * constructor.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class GoodsDetailsInfoBean extends ApiBean {
    /**
     * No setter, so the id is fixed once constructed.
     */
    private String secHandId;

    public GoodsDetailsInfoBean(String secHandId) {
        super.initSet(" GoodsDetails");
        this.secHandId= secHandId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.secHandTransDetail(secHandId);
    }
}
