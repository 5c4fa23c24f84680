/*
 * Looks up the details of one car: the id given at construction is read through getCarId and
 * passed to getCarRecordDetail.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class VehicleDetailsBean extends ApiBean {
    String carId;

    public String getCarId() {
        return carId;
    }

    public VehicleDetailsBean(String carId) {
        super.initSet("VehicleDetails");
        this.carId = carId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getCarRecordDetail(getCarId());
    }
}
