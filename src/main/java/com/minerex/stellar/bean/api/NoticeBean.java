/*
 * Requests one page of notice records of a given type. The int arguments are stored as strings
 * before HttpService.noticeRecordList receives them; for example, page 2 becomes "2".
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class NoticeBean extends ApiBean {

    public NoticeBean(int type, int currentPage, int pageSize) {
        initSet("notice");
        setType("" + type);
        setCurrentPage("" + currentPage);
        setPageSize("" + pageSize);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.noticeRecordList(getType(), getCurrentPage(), getPageSize());
    }
}
