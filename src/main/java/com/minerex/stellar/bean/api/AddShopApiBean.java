/*
 * Sends an addition to a member's shopping cart: the parameter bean given to the constructor is
 * serialized to JSON with the normal binder at call time and passed with the member id to
 * addShoppingCart.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class AddShopApiBean extends ApiBean {

    /**
     * AddShopParamBean is not imported, so it lives in this same package; with no setter, the
     * constructor argument is the only value ever sent.
     */
    private AddShopParamBean shopParamBean;
    public AddShopApiBean(String memberId,AddShopParamBean addShopParamBean) {
        super.initSet("AddShopApiBean");
        super.setMemberId(memberId);
        this.shopParamBean =addShopParamBean;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        String json = JsonBinder.buildNormalBinder().toJson(shopParamBean);
        MyLog.d("--",json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return methods.addShoppingCart(getMemberId(), requestBody);
    }
}
