/*
 * Builds the request that places an order for a submitter: the submitter id goes into the
 * inherited member id and the OrderRecordDto becomes a JSON body.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.OrderRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class LifeDetailsCommitBean extends ApiBean {
    
    private OrderRecordDto dto;

    public OrderRecordDto getDto() {
        return dto;
    }

    public void setDto(OrderRecordDto dto) {
        this.dto = dto;
    }

    public LifeDetailsCommitBean(String submitterId,OrderRecordDto orderRecordDto) {
        super.initSet("LifeDetailsCommit");
        this.dto=orderRecordDto;
        super.setMemberId(submitterId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Uses the non-default binder, as the house release request does, and serializes at call
        // time, so a DTO replaced through setDto before the call is the one sent.
        String json = JsonBinder.buildNonDefaultBinder().toJson(getDto());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The member id is the first argument and the JSON body the second.
        return methods.addOrderRecord( getMemberId(),requestBody);
    }
}
