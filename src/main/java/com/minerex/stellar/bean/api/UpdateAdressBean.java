/*
 * Sends an edited receipt address. The dto is turned into JSON by the binder from
 * buildNormalBinder, wrapped as a UTF-8 JSON body, and sent through updateAddress under the
 * address id.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.ReceiptAddressRecordDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class UpdateAdressBean extends ApiBean {
    private ReceiptAddressRecordDto dto;

    public ReceiptAddressRecordDto getDto() {
        return dto;
    }

    public void setDto(ReceiptAddressRecordDto dto) {
        this.dto = dto;
    }

    private String addressId;

   /**
    * Both values are fixed here, but setDto can still replace the dto before getObservable runs,
    * because serialisation happens only in that call.
    */
   public UpdateAdressBean(String addressId, ReceiptAddressRecordDto dto) {
        super.initSet("AddAdress");
        this.dto = dto;
        this.addressId = addressId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String dto = JsonBinder.buildNormalBinder().toJson(getDto());
        MyLog.d("--", dto.toString() + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.updateAddress(addressId,body);
    }
}
