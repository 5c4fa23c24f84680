/*
 * Submits a property fee record. The caller sets a PropertyCommitDto, and getObservable serializes
 * it with the normal binder, logs the JSON, and posts it as a UTF-8 JSON body to
 * HttpService.addPropertyFeeRecord.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.PropertyCommitDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class PropertyBean extends ApiBean {
    private PropertyCommitDto dto;
    public PropertyCommitDto getDto() {
        return dto;
    }

    public void setDto(PropertyCommitDto dto) {
        this.dto = dto;
    }

    public PropertyBean() {
        initSet("Property");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String dto = JsonBinder.buildNormalBinder().toJson(getDto());
        // Logs the full JSON at debug level before sending.
        MyLog.d("--",""+ dto.toString());


        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), dto);

        return methods.addPropertyFeeRecord(body);
    }
}
