/*
 * Builds the request that creates or updates a second-hand listing. The JSON form of dto becomes
 * the request body, and secHandId picks the endpoint. The no-argument constructor leaves secHandId
 * unset, so getObservable calls addSecHandTrans. The one-argument constructor stores an id, so
 * getObservable calls updateSecHand with that id and the same kind of body.
 */
package com.minerex.stellar.bean.api;

import android.text.TextUtils;

import com.minerex.stellar.bean.SecondReleaseDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class SecondReleaseBean extends ApiBean {

    private String secHandId;
    private SecondReleaseDto dto;

    public String getSecHandId() {
        return secHandId;
    }

    public void setSecHandId(String secHandId) {
        this.secHandId = secHandId;
    }

    public SecondReleaseDto getDto() {
        return dto;
    }

    public void setDto(SecondReleaseDto dto) {
        this.dto = dto;
    }

    public SecondReleaseBean() {
        super.initSet("SecondRelease");
    }

    public SecondReleaseBean(String secHandId) {
        super.initSet("updateRelease");
        this.secHandId = secHandId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String dto = JsonBinder.buildNonDefaultBinder().toJson(getDto());
        MyLog.e("dto", dto + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dto);
        // TextUtils.isEmpty treats null and zero-length ids alike, so an id cleared either way
        // through setSecHandId also sends the add request.
        if (TextUtils.isEmpty(secHandId))
            return methods.addSecHandTrans(body);
        else
            return methods.updateSecHand(getSecHandId(), body);
    }
}
