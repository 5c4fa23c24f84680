/*
 * Submits a room reservation. It wraps a RoomRecordBean, and getObservable serializes it with the
 * non-default binder into a UTF-8 JSON body for HttpService.addRoomReservationRecord.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class RoomRecordApiBean extends ApiBean {


    private RoomRecordBean roomRecordBean;

    public RoomRecordApiBean(RoomRecordBean roomRecordBean) {
        initSet("RoomRecordBean");
        this.roomRecordBean=roomRecordBean;
    }

    public RoomRecordBean getRoomRecordBean() {
        return roomRecordBean;
    }

    public void setRoomRecordBean(RoomRecordBean roomRecordBean) {
        this.roomRecordBean = roomRecordBean;
    }

    @Override
    public Observable getObservable(HttpService methods) {

        // Serialized at call time, so a RoomRecordBean swapped in through setRoomRecordBean before
        // getObservable is the one that gets sent.
        String  param = JsonBinder.buildNonDefaultBinder().toJson(roomRecordBean);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        return methods.addRoomReservationRecord(body);
    }
}
