/*
 * Mutable request bean in which every value, including amount and isPay, is carried as a String.
 * Callers therefore format numbers themselves, and nothing is parsed or validated here.
 */
package com.minerex.stellar.bean;

import java.util.List;

/**
 * 车辆服务(洗车/保养): body of addCarServiceRecordService. serviceType lists the chosen items as
 * 1-based positions, each with a leading comma (",1,3").
 */
public class CarServiceRecordDto {
    private String carId;
    private String carPosition;
    private String remark;
    /**
     * Kept as a String, so whatever flag text the caller sets is sent unchanged.
     */
    private String isPay;
    /**
     * A String rather than a number; for example, "25.00" stays exactly as written.
     */
    private String amount;
    private String memberId;
    private String memberName;
    /**
     * Because of the leading comma, splitting the value on commas yields an empty first piece
     * before the positions.
     */
    private String serviceType;
    /**
     * Stored by reference with no copy; a null list stays null.
     */
    private List<ResourceRecordDtos> resourceRecordDtos;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarPosition() {
        return carPosition;
    }

    public void setCarPosition(String carPosition) {
        this.carPosition = carPosition;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public List<ResourceRecordDtos> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    public void setResourceRecordDtos(List<ResourceRecordDtos> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }
}
