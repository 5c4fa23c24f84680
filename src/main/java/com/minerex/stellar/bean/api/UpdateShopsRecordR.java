/*
 * Updates one shops record with a body the caller has already serialised: shopsRecordDto is taken
 * as a ready JSON string and never passes through JsonBinder.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class UpdateShopsRecordR extends ApiBean {
    private String shopsRecordId;
    private String shopsRecordDto;

    public UpdateShopsRecordR(String shopsRecordId, String shopsRecordDto) {
        super.initSet("ShopsRecordListBeanP");
        this.shopsRecordDto = shopsRecordDto;
        this.shopsRecordId = shopsRecordId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The string is sent as given, encoded as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), shopsRecordDto);
        return methods.updateShopsRecord(shopsRecordId, body);
    }
}
