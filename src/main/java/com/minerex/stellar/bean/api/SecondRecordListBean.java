/*
 * Lists one page of records by a submitter and a type, with style choosing the endpoint: style 2
 * uses secHandTransList and any other style uses housInterList. The type is sent as a string, so 3
 * becomes "3".
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class SecondRecordListBean extends ApiBean {

    int type;
    int style;
    String  submitterId;

    public String getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }



    public SecondRecordListBean(int style,String submitterId,int type,String currentPage, String pageSize) {
        // The style number doubles as the initSet tag (style 2 passes "2"), and the page values
        // arrive already as strings.
        initSet(""+style);
        setCurrentPage(currentPage);
        setPageSize(pageSize);

        this.type=type;
        this.style=style;
        this.submitterId=submitterId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        Observable  observable=null;

        if (style==2) { //  二手房

            observable = methods.secHandTransList(getSubmitterId(), type + "", super.getCurrentPage(), super.getPageSize());
        }else {

            observable=methods.housInterList(getSubmitterId(), type + "", super.getCurrentPage(), super.getPageSize());
        }

        return observable;
    }
}
