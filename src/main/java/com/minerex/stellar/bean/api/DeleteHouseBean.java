/*
 * Builds the request that deletes house listings of one submitter, forwarding the submitter id and
 * the ids string unchanged.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class DeleteHouseBean extends ApiBean {
     /**
      * Package-private with no setters, so only the constructor or code in this package can set
      * these.
      */
     String submitterId;
     String housInterIds;
    public DeleteHouseBean(String submitterId,String housInterIds) {
            super.initSet("DeleteHouse");
             this.submitterId=submitterId;
             this.housInterIds=housInterIds;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.deleteHousInter(submitterId,housInterIds);
    }
}
