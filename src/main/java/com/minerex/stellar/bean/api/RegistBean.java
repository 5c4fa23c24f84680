/*
 * Builds a registration request from a phone number and password, with no progress display, and
 * passes both to HttpService.register when its Observable is requested.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class RegistBean extends ApiBean{

    public RegistBean(String phone, String password) {
        initSet("register");
        setShowProgress(false);
        setPhone(phone);
        setPassword(password);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.register(getPhone(), getPassword());
    }
}
