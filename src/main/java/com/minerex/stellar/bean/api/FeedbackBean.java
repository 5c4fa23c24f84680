/*
 * Builds the request that submits a feedback record, sending the DTO as a JSON body made with the
 * non-null binder.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.FeedbackRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class FeedbackBean extends ApiBean {

    private FeedbackRecordDto dto;

    public FeedbackRecordDto getDto() {
        return dto;
    }

    public void setDto(FeedbackRecordDto dto) {
        this.dto = dto;
    }

    /**
     * Sets only the call name; the DTO must be supplied through setDto before getObservable.
     */
    public FeedbackBean() {
        super.initSet("Feedback");

    }

    @Override
    public Observable getObservable(HttpService methods) {
        String json = JsonBinder.buildNonNullBinder().toJson(getDto());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // No member id is passed on its own, so anything identifying the sender has to travel
        // inside the DTO.
        return methods.addFeedback(requestBody );
    }
}
