/*
 * Changes the goods count of a shopping-cart entry by sending a JSON body, built from dto, to
 * updateGoodsCount.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.bean.UpdateGoodsCountDto;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class UpdateGoodsCountBean extends ApiBean {
    private UpdateGoodsCountDto dto;

    public UpdateGoodsCountDto getDto() {
        return dto;
    }

    public void setDto(UpdateGoodsCountDto dto) {
        this.dto = dto;
    }

    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    private String shoppingCartId;


    /**
     * Sets neither the cart id nor the dto, so callers must set both through setShoppingCartId and
     * setDto before getObservable. That method reads them for the path argument and the body.
     */
    public UpdateGoodsCountBean() {
        super.initSet("updateGoodsCount");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String dto = JsonBinder.buildNormalBinder().toJson(getDto());
        MyLog.d("--", dto.toString() + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.updateGoodsCount(getShoppingCartId(),body);
    }
}
