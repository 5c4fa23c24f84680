/*
 * Asks the service to delete shopping-cart entries for a member. The constructor sets only
 * memberId, so setShoppingCartIds must be called before getObservable, or deleteShoppingCart
 * receives a null id string.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ShopRecordBean extends ApiBean {

    private String shoppingCartIds;

    public String getShoppingCartIds() {
        return shoppingCartIds;
    }

    public void setShoppingCartIds(String shoppingCartIds) {
        this.shoppingCartIds = shoppingCartIds;
    }

    public ShopRecordBean(String memberId) {
        super.initSet("ShopRecord");
        super.setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.deleteShoppingCart(getMemberId(),getShoppingCartIds());
    }
}
