/*
 * Builds a login request from a phone number and password, with no progress display, and hands
 * both to HttpService.login when its Observable is requested.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class LoginBean extends ApiBean{

    public LoginBean(String phone, String password) {
        initSet("register");
        setShowProgress(false);
        setPhone(phone);
        setPassword(password);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.login(getPhone(), getPassword());
    }
}
