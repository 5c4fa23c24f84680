/*
 * Lists one page of a member's repair records of a given type. The type lives in this class's own
 * field, which the overridden getType and setType use, and the page values come from the base
 * class.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class RepairRecordBean extends ApiBean {
    private String type;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }


    public RepairRecordBean(String memberId, String type) {
        initSet("RepairRecord");
        setMemberId(memberId);
        this.type=type;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.repairRecordList(getMemberId(),getType(),getCurrentPage(),getPageSize());
    }
}
