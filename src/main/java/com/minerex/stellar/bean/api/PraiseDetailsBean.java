/*
 * Fetches the detail of one praise record by id through HttpService.complaintRecordDetail.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class PraiseDetailsBean extends ApiBean {
    private String complaintRecordId;

    public String getComplaintRecordId() {
        return complaintRecordId;
    }

    public void setComplaintRecordId(String complaintRecordId) {
        this.complaintRecordId = complaintRecordId;
    }

    public PraiseDetailsBean(String complaintRecordId){
        initSet("PraiseRecord");
        // getObservable reads the id through the getter when it runs, so setComplaintRecordId can
        // replace it until then.
        this.complaintRecordId=complaintRecordId;
    }
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.complaintRecordDetail(getComplaintRecordId());
    }
}
