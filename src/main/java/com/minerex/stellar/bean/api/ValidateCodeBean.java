/*
 * Checks a verification code for a phone number: the constructor stores both values in the base
 * bean, and getObservable reads them back for validateCode.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ValidateCodeBean extends ApiBean {

    String mPhone;

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public ValidateCodeBean(String phone, String code) {
        super.initSet("validateCode");
        super.setPhone(phone);
        super.setCode(code);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.validateCode(getPhone(), getCode());
    }
}
