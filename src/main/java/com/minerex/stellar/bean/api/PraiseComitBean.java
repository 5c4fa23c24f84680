/*
 * Submits a praise record. It holds a ComplaintRecordDto and a member id, and getObservable
 * serializes the DTO with the non-null binder, logs it, and posts it as a UTF-8 JSON body to
 * HttpService.addComplaintRecord.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.ComplaintRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class PraiseComitBean extends ApiBean {
    public static final String METHOD="PraiseComit";
    private ComplaintRecordDto dto;

    public ComplaintRecordDto getDto() {
        return dto;
    }

    public void setDto(ComplaintRecordDto dto) {
        this.dto = dto;
    }

    public PraiseComitBean(String memberId, ComplaintRecordDto dto) {
        initSet(METHOD);
        this.dto=dto;
        // Concatenating with an empty string turns a null id into the text "null" instead of
        // passing null on.
        setMemberId(memberId+"");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String dto = JsonBinder.buildNonNullBinder().toJson(getDto());
        MyLog.e("dto","表扬的dto"+dto);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.addComplaintRecord(getMemberId(),body);
    }



}
