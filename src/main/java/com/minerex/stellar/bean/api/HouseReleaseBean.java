/*
 * Builds either an add or an update request for a house listing; both send the HouseReleaseDto as
 * a JSON body made with the non-default binder, and the choice rests only on whether housInterId
 * is empty.
 */
package com.minerex.stellar.bean.api;

import android.text.TextUtils;

import com.minerex.stellar.bean.HouseReleaseDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HouseReleaseBean extends ApiBean {
    private HouseReleaseDto dto;
    private String housInterId;

    public String getHousInterId() {
        return housInterId;
    }

    public void setHousInterId(String housInterId) {
        this.housInterId = housInterId;
    }

    public HouseReleaseDto getDto() {
        return dto;
    }

    public void setDto(HouseReleaseDto dto) {
        this.dto = dto;
    }

    /**
     * Leaves housInterId null, which routes getObservable to addHousInter; setDto must still be
     * called first to give the body.
     */
    public HouseReleaseBean() {
        super.initSet("HouseRelease");
    }
    /**
     * Storing an id here routes the call to updateHousInter instead.
     */
    public HouseReleaseBean(String houseReleaseId) {
        super.initSet("updateRelease");
        this.housInterId=houseReleaseId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String json = JsonBinder.buildNonDefaultBinder().toJson(getDto());
        MyLog.e("dto", "" + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // TextUtils.isEmpty is true for null and for "", so new HouseReleaseBean("7") updates
        // listing 7, while the no-argument constructor or an empty id adds a new listing.
        if (TextUtils.isEmpty(housInterId))
         return methods.addHousInter(requestBody);
            else  return methods.updateHousInter(getHousInterId(), requestBody);
    }
}
