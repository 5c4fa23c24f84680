/*
 * Adds a car service record: the dto from setDto is serialised by the buildNonNullBinder binder,
 * logged, wrapped as a UTF-8 JSON body and sent through addCarServiceRecordService.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.CarServiceRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class VehicleSevicesBean extends ApiBean {
    private CarServiceRecordDto dto;

    public CarServiceRecordDto getDto() {
        return dto;
    }

    public void setDto(CarServiceRecordDto dto) {
        this.dto = dto;
    }

    /**
     * No dto is set here, so setDto must be called before getObservable for the body to carry a
     * record.
     */
    public VehicleSevicesBean() {
        super.initSet("VehicleSevices");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String dto = JsonBinder.buildNonNullBinder().toJson(getDto());
        MyLog.e("dto", dto + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.addCarServiceRecordService(body);
    }
}
