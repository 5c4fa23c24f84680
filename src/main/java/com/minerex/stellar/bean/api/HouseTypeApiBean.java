package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class HouseTypeApiBean extends ApiBean {
    private String startTime;
    private String endTime;

    /**
     * Room types free between the two dates; the reply is a list of HouseTypeDto.
     */
    public HouseTypeApiBean(String startTime, String endTime) {
        initSet("HouseTypeApiBean");
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getRoomReservationData(startTime, endTime);
    }
}
