/*
 * Request bean for paying the property fee. The constructor sets type, amount and record id, and
 * memberId and memberName are added afterwards through setters. No no-arg constructor is declared,
 * so an instance always starts with those three values.
 */
package com.minerex.stellar.bean;

/**
 * 物业费缴费: body of addPropertyFeeRecord, built from the property record of one door
 * (type "0", the annual fee and the record id).
 */
public class PropertyCommitDto {
    private String type;
    private String payAmount;
    private String foreignId;
    /**
     * Null until setMemberId is called; the constructor does not take it.
     */
    private String memberId;
    private String memberName;

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles.
     */
    public PropertyCommitDto(String type, String payAmount, String foreignId) {
        this.type = type;
        this.payAmount = payAmount;
        this.foreignId = foreignId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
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
}
