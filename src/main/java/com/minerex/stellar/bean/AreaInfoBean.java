package com.minerex.stellar.bean;

import java.util.List;

/**
 * 省/市/区 node of the address picker, filled by CityXMLParser; childArea holds the next level.
 */
public class AreaInfoBean {
    private String areaName;
    private List<AreaInfoBean> childArea;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<AreaInfoBean> getChildArea() {
        return childArea;
    }

    public void setChildArea(List<AreaInfoBean> childArea) {
        this.childArea = childArea;
    }
}
