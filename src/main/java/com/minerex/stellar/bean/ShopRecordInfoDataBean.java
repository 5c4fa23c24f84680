package com.minerex.stellar.bean;

/**
 * 商铺: one row of getShopsRecordList; phone is the tenant's number the SMS code is sent to.
 */
public class ShopRecordInfoDataBean extends ShopsRecordListBean {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
