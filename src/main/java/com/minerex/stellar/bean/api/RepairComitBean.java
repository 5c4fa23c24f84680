/*
 * Submits a repair record for a member. The caller sets a RepairRecordDto with setDto, and
 * getObservable serializes it with the non-default binder, logs it, and posts the UTF-8 JSON body
 * with the member id to HttpService.addRepairRecord.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.RepairRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class RepairComitBean extends ApiBean {
    public static final String METHOD="RepairComit";
    private RepairRecordDto dto;

    public RepairRecordDto getDto() {
        return dto;
    }

    public void setDto(RepairRecordDto dto) {
        this.dto = dto;
    }

    /**
     * Only the member id is set here; the DTO must be supplied through setDto before
     * getObservable.
     */
    public RepairComitBean(String memberId) {
        initSet(METHOD);
        setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String dto = JsonBinder.buildNonDefaultBinder().toJson(getDto());
        MyLog.e("dto",""+dto);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.addRepairRecord(getMemberId(), body);
    }
}
