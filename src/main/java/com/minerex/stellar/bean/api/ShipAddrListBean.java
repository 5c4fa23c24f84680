package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

/**
 * Fetches the address list for the member id given here; no paging values are sent.
 */
public class ShipAddrListBean extends ApiBean {
    public ShipAddrListBean(String memberID) {
        super.initSet("ShipAddrListBean");
        super.setMemberId(memberID);
    }

    @Override
    public Observable getObservable(HttpService methds) {
        return methds.getAddressList(getMemberId());
    }
}
