/*
 * Adds a payment record for a member. The caller supplies a PayRecordDto through setDto, and
 * getObservable serializes it with the non-default binder into a UTF-8 JSON body, which it posts
 * with the member id to HttpService.addPayRecord.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.PayRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class PayRecordBean extends ApiBean {

    String memberId;
    PayRecordDto dto;
    public PayRecordDto getDto() {
        return dto;
    }

    public void setDto(PayRecordDto dto) {
        this.dto = dto;
    }

    public PayRecordBean(String memberId) {
        initSet("PayRecord");
        // Stores the id through the base setter, and getMemberId in getObservable reads that same
        // value.
        setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {

        String dto = JsonBinder.buildNonDefaultBinder().        toJson(getDto());

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.addPayRecord(getMemberId(),body);
    }
}
