/*
 * Builds the request that deletes one car by id, taken from the constructor or from a later
 * setCarId.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class DeleteVehicleBean extends ApiBean {
    String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public DeleteVehicleBean(String carId) {
        super.initSet("DeleteVehicle");
        this.carId = carId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
       // Reads through the getter at call time, so the last id set is the one deleted.
       return methods.deleteCar(getCarId());
    }
}
