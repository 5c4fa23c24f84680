/*
 * Requests a page of shops records. The caller chooses the page number and size as strings, which
 * are kept in the base bean and forwarded to shopsRecordList.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ShopsRecordListBeanP extends ApiBean {

    public ShopsRecordListBeanP(String currentPage, String pageSize) {
        super.initSet("ShopsRecordListBeanP");
        super.setCurrentPage(currentPage);
        super.setPageSize(pageSize);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.shopsRecordList(super.getCurrentPage(), super.getPageSize());
    }
}
