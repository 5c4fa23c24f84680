/*
 * Lists one page of a member's praise records of a given type. The int type is stored as a string
 * (1 becomes "1") in a field that the overridden getType and setType use.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class PraiseRecordBean extends ApiBean {
    private String type;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public PraiseRecordBean(String memberId,int type) {
        initSet("PraiseRecord");
        setMemberId(memberId);
        this.type=type+"";
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.complaintRecordList(getMemberId(),getType(),getCurrentPage(),getPageSize());
    }
}
