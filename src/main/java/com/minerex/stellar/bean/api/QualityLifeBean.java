package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class QualityLifeBean extends ApiBean {
    private String categoryId;

    /**
     * Goods of one category, paged with the base class currentPage and pageSize.
     */
    public QualityLifeBean(String categoryId) {
        initSet("QualityLife");
        this.categoryId = categoryId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.goodsRecordList(getCurrentPage(), getPageSize(), categoryId);
    }
}
