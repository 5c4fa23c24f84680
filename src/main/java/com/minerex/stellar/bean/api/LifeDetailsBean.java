/*
 * Builds a details request for one record; the id named noticeRecordId is what gets passed to
 * goodsRecordDetail.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class LifeDetailsBean extends ApiBean {
    private String noticeRecordId;

    public String getNoticeRecordId() {
        return noticeRecordId;
    }

    public void setNoticeRecordId(String noticeRecordId) {
        this.noticeRecordId = noticeRecordId;
    }

    public LifeDetailsBean(String noticeRecordId) {
        super.initSet("LifeDetails");
        this.noticeRecordId = noticeRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Read through the getter at call time, so a later setNoticeRecordId changes which record
        // is fetched.
        return methods.goodsRecordDetail(getNoticeRecordId());
    }
}
