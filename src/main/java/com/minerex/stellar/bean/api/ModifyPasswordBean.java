/*
 * Carries a member id with the old and new passwords, shows progress while it runs, and passes all
 * three to HttpService.modifyPassword.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class ModifyPasswordBean extends ApiBean {
    /**
     * The overrides below make getMemberId return this field, which is the id the request uses.
     */
    private String memberId;
    public ModifyPasswordBean(String memberId,String oldPwd,String newPwd) {
        initSet("ModifyPassword");
        setShowProgress(true);
        this.memberId=memberId;
        setOldPassword(oldPwd);
        setNewPassword(newPwd);
    }

    @Override
    public String getMemberId() {
        return memberId;
    }

    @Override
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.modifyPassword(getMemberId(), getOldPassword(), getNewPassword());
    }
}
