/*
 * Builds the request that deletes a member's receipt addresses; both ids are set in the
 * constructor and forwarded unchanged.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class DeleteAdressBean extends ApiBean {

    /**
     * Held as one String; nothing here splits, joins or checks it, so the format for several ids
     * is whatever the caller passes.
     */
    private String addressIds;

    public String getAddressIds() {
        return addressIds;
    }

    public void setAddressIds(String addressIds) {
        this.addressIds = addressIds;
    }

    public DeleteAdressBean(String memberId, String addressIds) {
        super.initSet("DeleteAdress");
        this.addressIds = addressIds;
        super.setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.deleteReceiptAddress(getMemberId(), addressIds);
    }
}
