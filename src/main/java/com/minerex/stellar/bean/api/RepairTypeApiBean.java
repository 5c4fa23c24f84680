/*
 * Looks up a list by a type string, which also serves as the initSet tag. areaType, which starts
 * at 0 and is changed through setAreaType, decides which HttpService call is made.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

public class RepairTypeApiBean extends ApiBean {
    private int areaType;

    public RepairTypeApiBean(String type) {
        initSet(type);
        setType(type);
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // area types 1 and 2 query the district list, any other value the range list
        Observable  observable=null;
        // With areaType left at its default of 0, the range list is queried; setAreaType(2) gives
        // getDistrictList(type, 2).
        if (areaType==1){

            observable=methods.getDistrictList(getType(),areaType);
        }else if (areaType==2) {

            observable=methods.getDistrictList(getType(),areaType);

        }else {
            observable=methods.getRangeRecordList(getType());
        }

        return observable;
    }
}
