/*
 * Shared by the card application request and by the list rows through ParkCardRecordData, which
 * adds nothing. Being Serializable lets a row be passed whole to the detail screen. All thirteen
 * fields are Strings with plain accessors and no validation.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;

/**
 * 停车卡记录: body of addparkingCardRecordService; the rows of getParkingCardRecordDtoList carry the
 * same record (see ParkCardRecordData).
 */
public class ParkingCardRecordDto implements Serializable {
    /**
     * Null in a new application; it is present on rows read back from the list.
     */
    private String id;
    private String carNo;
    private String color;
    /**
     * Contact name and phone are separate fields; neither is checked or formatted here.
     */
    private String contacts;
    private String contactsTel;
    private String address;
    private String carType;
    private String memberId;
    /**
     * Status is a code String whose values are not defined in this class.
     */
    private String status;
    private String remark;
    /**
     * Parking lot and card type are free Strings, stored exactly as the caller sets them.
     */
    private String parkingLot;
    private String cardType;
    /**
     * A String amount, for example "300.00", sent and read back without parsing.
     */
    private String totalAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(String parkingLot) {
        this.parkingLot = parkingLot;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
