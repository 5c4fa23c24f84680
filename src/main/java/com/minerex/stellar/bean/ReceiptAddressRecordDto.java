/*
 * Carries one delivery address in both directions: the app fills it as the request body to add or
 * edit an address, and ShppingAddrBean extends it so each listed row reuses the same six fields.
 * Being Serializable lets the whole record travel as an Intent or Bundle extra between screens.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;

/**
 * 收货地址: body of addReceiptAddress / updateAddress; isDefault is "1" or "0". The rows of
 * getaddressList carry the same record (see ShppingAddrBean).
 */
public class ReceiptAddressRecordDto implements Serializable {
    private String consignee;
    private String phone;
    private String district;
    private String address;
    private String postCode;
    /**
     * Kept as the string "1" or "0" rather than a boolean, so code that looks for the default
     * address compares with "1".
     */
    private String isDefault;

    public ReceiptAddressRecordDto() {
    }

    /**
     * Fills all six fields in declaration order. Every argument is a String, so swapping two of
     * them (phone and postCode, say) still compiles; keep each call site in this order.
     */
    public ReceiptAddressRecordDto(String consignee, String phone, String district, String address,
                                   String postCode, String isDefault) {
        this.consignee = consignee;
        this.phone = phone;
        this.district = district;
        this.address = address;
        this.postCode = postCode;
        this.isDefault = isDefault;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
