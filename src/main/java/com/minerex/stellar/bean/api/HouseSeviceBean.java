/*
 * Builds the request that adds a house-keeping service record, sending the HouseServiceDto as
 * JSON.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.HouseServiceDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HouseSeviceBean extends ApiBean {

    private HouseServiceDto dto;

    public HouseServiceDto getDto() {
        return dto;
    }

    public void setDto(HouseServiceDto dto) {
        this.dto = dto;
    }

    /**
     * Sets only the call name; supply the DTO with setDto before getObservable.
     */
    public HouseSeviceBean() {
        super.initSet("HouseSevice");

    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Serialized at call time with the non-null binder, so edits to the DTO made before the
        // call are included.
        String json = JsonBinder.buildNonNullBinder().toJson(getDto());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return methods.addHouseKeep(requestBody);
    }
}
