/*
 * Requests one page of a member's shopping cart. The constructor fixes paging at page "1" with 20
 * items, and getObservable forwards these to getShoppingCartList with memberId.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ShopListApiBean extends ApiBean {

    public ShopListApiBean(String memberId) {
        super.initSet("ShopListApiBean");
        super.setPageSize("20");
        super.setCurrentPage("1");
        super.setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getShoppingCartList(getMemberId(), getCurrentPage(), getPageSize());
    }
}
