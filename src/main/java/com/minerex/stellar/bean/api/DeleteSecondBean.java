/*
 * Builds the request that deletes second-hand listings of one submitter, passing both constructor
 * values unchanged to deleteSecHand.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class DeleteSecondBean extends ApiBean {

    String submitterId; // 发布人id
    /**
     * Several ids arrive as one String that nothing here splits or checks.
     */
    String secHandIds;
    public DeleteSecondBean(String submitterId,String secHandIds){
        super.initSet("DeleteSecond");
        this.submitterId=submitterId;
        this.secHandIds=secHandIds;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.deleteSecHand(submitterId,secHandIds);
    }
}
