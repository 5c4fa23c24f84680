/*
 * Requests one member's address list: the constructor stores memberId in the base bean, and
 * getObservable passes it to getAddressList.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ShipAddrListBean extends ApiBean {
    public ShipAddrListBean(String memberId) {
        super.initSet("ShipAddrListBean");
        super.setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getAddressList(getMemberId());
    }
}
