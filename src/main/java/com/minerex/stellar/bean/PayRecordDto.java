/*
 * One bean is used both to write a payment and to read records back. The five-argument constructor
 * fills only what a new payment needs and leaves id, memberId, payItem, payTime, status and
 * serialNo null.
 */
package com.minerex.stellar.bean;

/**
 * 缴费记录: body of addPayRecord, and the record read back by payRecordList / payRecordInfo
 * (PaymentRecordBean.DataBean, PayRecordInfoBean.DataBean).
 * payType is the item paid for ("4" 停车卡, "6" 单身公寓, "9" 户内维修, ...), type the way of paying
 * ("0" 在线支付, "1" 微信, "2" 支付宝, "3" 现金), foreignId the id of the record paid for.
 */
public class PayRecordDto {
    private String id;
    private String type;
    private String payType;
    private String payAmount;
    private String memberName;
    private String memberId;
    private String foreignId;
    /**
     * payItem, payTime, status and serialNo have no constructor argument and are filled only
     * through setters.
     */
    private String payItem;
    private String payTime;
    private String status;
    private String serialNo;

    /**
     * Lets the record be created empty and filled through setters, as the reading side does.
     */
    public PayRecordDto() {
    }

    /**
     * The argument order differs from the field order. For example, new PayRecordDto("4", "100",
     * name, "1", cardId) is a 停车卡 payment of 100 made by 微信. Because payType and type are both
     * Strings, swapping them still compiles.
     */
    public PayRecordDto(String payType, String payAmount, String memberName, String type, String foreignId) {
        this.payType = payType;
        this.payAmount = payAmount;
        this.memberName = memberName;
        this.type = type;
        this.foreignId = foreignId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public String getPayItem() {
        return payItem;
    }

    public void setPayItem(String payItem) {
        this.payItem = payItem;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
