/*
 * Mutable bean of Strings and one list with plain accessors and no checks, so any field is null
 * until set. Because it is Serializable, the whole record can travel in an Intent; for that to
 * succeed, the list and its elements must be serializable too.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆: body of addCarRecordService / updateCar. AddVehicleActivity also hands it back to its
 * caller as a Serializable extra.
 */
public class CarRecordDto implements Serializable {
    /**
     * Stored as given; no format or length check happens here.
     */
    private String carNo;
    private String color;
    private String ownerName;
    private String ownerTel;
    /**
     * Kept as a String like every other field, so no code mapping happens in this class.
     */
    private String carType;
    private String memberId;
    private String carPic;
    private String orderNum;
    /**
     * The list reference is stored and returned as is, with no copy, so changes made through the
     * caller's list show up in this bean.
     */
    private List<ResourceRecordDtos> resourceRecordDtos;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        // Setters overwrite without validation; null and empty values are accepted.
        this.carNo = carNo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerTel() {
        return ownerTel;
    }

    public void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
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

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public List<ResourceRecordDtos> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    public void setResourceRecordDtos(List<ResourceRecordDtos> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }
}
