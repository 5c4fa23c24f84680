/*
 * Fetches the detail of one repair record by id through HttpService.repairRecordDetail.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class RepairDetailsBean extends ApiBean {

    private String repairRecordId;

    public String getRepairRecordId() {
        return repairRecordId;
    }

    public void setRepairRecordId(String repairRecordId) {
        this.repairRecordId = repairRecordId;
    }

    public RepairDetailsBean(String repairRecordId) {
        initSet("PraiseRecord");
        // Read back through the getter when getObservable runs, so setRepairRecordId can change it
        // until then.
        this.repairRecordId=repairRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.repairRecordDetail(getRepairRecordId());

    }
}
