/*
 * Builds the request that adds a comment to a repair record: the repair record id is the first
 * argument of addComment and the AddCommentDto is sent as a JSON body.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.AddCommentDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class AddCommentBean extends ApiBean {

    private AddCommentDto dto;
    private String repairRecordId;

    public String getRepairRecordId() {
        return repairRecordId;
    }

    public AddCommentDto getDto() {
        return dto;
    }

    public void setDto(AddCommentDto dto) {
        this.dto = dto;
    }

    public void setRepairRecordId(String repairRecordId) {
        this.repairRecordId = repairRecordId;
    }

    /**
     * No member id is set; the request rests only on repairRecordId and the DTO.
     */
    public AddCommentBean(String repairRecordId, AddCommentDto dto) {
        super.initSet("AddComment");
        this.dto = dto;
        this.repairRecordId = repairRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Uses the normal binder, not the non-null one used by the address and feedback requests,
        // so the JSON follows that binder's settings.
        String json = JsonBinder.buildNormalBinder().toJson(getDto());
        // Logs the serialized body under tag "--" before the request body is built.
        MyLog.d("--", json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return methods.addComment(getRepairRecordId(), requestBody);
    }
}
