/*
 * Builds the password-reset request: the phone number and new password are stored in inherited
 * fields by the constructor and read back when updatePass is called, with the progress flag
 * switched off.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ForgetPasswordBean extends ApiBean {

    public ForgetPasswordBean(String phoneNumber,String newPassword) {
        super.initSet("updatePass");
        setShowProgress(false);
        super.setPhone(phoneNumber);
        super.setNewpass(newPassword);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.updatePass(getPhone(),getNewpass());
    }
}
