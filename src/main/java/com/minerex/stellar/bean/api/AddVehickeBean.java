/*
 * Builds the request that adds a car record, sending a CarRecordDto serialized to JSON as the
 * body.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.CarRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class AddVehickeBean extends ApiBean {

    private CarRecordDto dto;

    public CarRecordDto getDto() {
        return dto;
    }

    public void setDto(CarRecordDto dto) {
        this.dto = dto;
    }

    /**
     * Sets no DTO, so setDto must be called before getObservable for the request to carry any
     * data.
     */
    public AddVehickeBean() {
        super.initSet("AddVehicke");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String json = JsonBinder.buildNonNullBinder().toJson(getDto());
        // The empty-string prefix turns a null result into the text "null" in the log.
        MyLog.e("dto", "" + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // No member id is passed; the serialized car record is the whole request.
        return methods.addCarRecordService(requestBody);
    }
}
