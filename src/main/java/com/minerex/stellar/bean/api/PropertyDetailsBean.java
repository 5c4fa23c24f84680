/*
 * Fetches property fee details for one unit, identified by area id, building id and number. All
 * three are fixed in the constructor and passed in that order to HttpService.getPropertyRecordDto.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class PropertyDetailsBean extends ApiBean {
    private String areaId;
    private String buildingId;
    private String number;

    public PropertyDetailsBean(String areaId, String buildingId, String number){
        initSet("PropertyDetailsBean");
        this.areaId=areaId;
        this.buildingId = buildingId;
        this.number = number;
    }
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getPropertyRecordDto(areaId,buildingId,number);
    }
}
