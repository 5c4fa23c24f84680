package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class SendsmsBean extends ApiBean {
    private String smsType;

    /**
     * smsType is the kind of SMS: "1" register, "2" forget password / shop lease, "3" apartment
     * and property payment. The phone is set later with setPhone.
     */
    public SendsmsBean(String smsType) {
        initSet("sendSMS");
        this.smsType = smsType;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.sendSMS(getPhone(), smsType);
    }
}
