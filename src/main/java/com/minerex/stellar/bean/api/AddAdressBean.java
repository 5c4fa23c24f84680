/*
 * Builds the request that adds a receipt address for a member: the constructor records the call
 * name, the address DTO and the member id, and getObservable turns the DTO into a JSON body.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.ReceiptAddressRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class AddAdressBean extends ApiBean {

    private ReceiptAddressRecordDto dto;

    public ReceiptAddressRecordDto getDto() {
        return dto;
    }

    public void setDto(ReceiptAddressRecordDto dto) {
        this.dto = dto;
    }

    public AddAdressBean(String memberId, ReceiptAddressRecordDto dto) {
        super.initSet("AddAdress");
        this.dto = dto;
        super.setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Serialized at call time, so a DTO swapped in through setDto after construction is what
        // gets sent.
        String json = JsonBinder.buildNonNullBinder().toJson(getDto());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return methods.addReceiptAddress(getMemberId(), requestBody);
    }
}
