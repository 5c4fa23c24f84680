/*
 * Updates a stored car. carId is fixed by the constructor, and the dto supplied later through
 * setDto is serialised by the buildNonNullBinder binder and logged. updateCar then receives the id
 * and the JSON body.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.CarRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class UpdateVehickeBean extends ApiBean {
    private CarRecordDto dto;

    public CarRecordDto getDto() {
        return dto;
    }

    public void setDto(CarRecordDto dto) {
        this.dto = dto;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    private String carId;


    public UpdateVehickeBean(String carId) {
        this.carId = carId;
        super.initSet("UpdateVehicke");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Serialisation happens at call time, so changes made to the dto after setDto still reach
        // the request.
        String dto = JsonBinder.buildNonNullBinder().toJson(getDto());
        MyLog.e("dto", dto + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.updateCar(getCarId(),body);
    }

}
