/*
 * Requests one page of a member's order records, filtered by an int order status. Page number and
 * size are stored as strings, while the status stays an int and is passed as an int to
 * HttpService.getOrderRecordList.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class OrderListRequestBean extends ApiBean {

    private int orderStatus;

    public OrderListRequestBean(String memberId,int orderStatus,int currentPage,int pageSize) {
        initSet("OrderListRequest");
        setMemberId(memberId);
        setCurrentPage("" + currentPage);
        setPageSize("" + pageSize);
        this.orderStatus=orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public Observable getObservable(HttpService methods) {

        // Logs the page, status and member id each time the request is built.
        MyLog.d("--"," getCurrentPage()="+getCurrentPage()+" , orderStatus="+orderStatus+", getMemberId()="+getMemberId());

        return methods.getOrderRecordList(getMemberId(), getOrderStatus(), getCurrentPage(), getPageSize());
    }
}
