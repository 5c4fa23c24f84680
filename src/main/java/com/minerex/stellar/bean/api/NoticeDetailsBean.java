/*
 * Fetches the detail of one notice record by its id through HttpService.noticeRecordDtoDetail.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class NoticeDetailsBean extends ApiBean {
    private String noticeRecordId;

    public String getNoticeRecordId() {
        return noticeRecordId;
    }

    public void setNoticeRecordId(String noticeRecordId) {
        this.noticeRecordId = noticeRecordId;
    }

    public NoticeDetailsBean(String noticeRecordId) {
        initSet("NoticeDetails");
        // setNoticeRecordId can still replace the id before getObservable, which reads it through
        // the getter at call time.
        this.noticeRecordId=noticeRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.noticeRecordDtoDetail(getNoticeRecordId());
    }
}
