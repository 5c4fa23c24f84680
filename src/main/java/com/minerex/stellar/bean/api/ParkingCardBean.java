/*
 * Submits a new parking card record. The caller sets a ParkingCardRecordDto with setDto, and
 * getObservable serializes it with the non-null JSON binder into a UTF-8 JSON body for
 * HttpService.addparkingCardRecordService.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.ParkingCardRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ParkingCardBean extends ApiBean {
    /**
     * A public constant that the constructor also passes to initSet.
     */
    public static final String METHOD="ParkingCard";
    private ParkingCardRecordDto dto;

    public ParkingCardRecordDto getDto() {
        return dto;
    }

    public void setDto(ParkingCardRecordDto dto) {
        this.dto = dto;
    }

    public ParkingCardBean() {
        initSet(METHOD);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The constructor sets no DTO, so setDto must come before getObservable.
        String dto = JsonBinder.buildNonNullBinder().toJson(getDto());

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.addparkingCardRecordService(body);
    }
}
