package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class SingleHostelBean extends ApiBean {
    private int type;
    private String district;

    /**
     * type 1 lists single apartments (SingleHostelActivity), 2 property doors
     * (PropertyPaymentActivity). The district is set with setDistrict before sending.
     */
    public SingleHostelBean(int type) {
        initSet("SingleHostel");
        this.type = type;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getSingleHostelList(district, "" + type);
    }
}
