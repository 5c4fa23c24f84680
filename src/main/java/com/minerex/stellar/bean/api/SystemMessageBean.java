/*
 * Requests a page of messages; paging arrives as ints and is stored as strings before
 * getMessageList receives it.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class SystemMessageBean extends ApiBean {
    public SystemMessageBean(int currentPage, int pageSize) {
        super.initSet("getMessageList");
        // Concatenation with "" gives the decimal text, e.g. 3 becomes "3".
        super.setCurrentPage(currentPage+"");
        super.setPageSize(pageSize+"");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getMessageList(getCurrentPage(),getPageSize());
    }
}
