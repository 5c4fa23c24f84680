/*
 * Lists one page of a member's payment records. Only the member id is set here, while page number
 * and size come from the base class getters.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class PaymentListRecordBean extends ApiBean{

    public PaymentListRecordBean(String memberId){
        initSet("PaymentRecord");
        setMemberId(memberId);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.payRecordList(getMemberId(),getCurrentPage(),getPageSize());
    }

}
