/*
 * One bean serves both ways: it is sent to create a booking and parsed from the detail reply.
 * HouseServiceRecordData reuses it unchanged for list rows. All eight fields are Strings, with no
 * validation.
 */
package com.minerex.stellar.bean;

/**
 * 家政服务: body of addHouseKeep and reply of houseKeepDetail.
 */
public class HouseServiceDto {
    private String id;
    /**
     * serveType and serveTypeName are stored separately; nothing in this class keeps them
     * consistent.
     */
    private String serveType;
    private String serveTypeName;
    /**
     * Kept as a String, so no date parsing or checking happens here.
     */
    private String appointmentTime;
    private String userName;
    private String userTel;
    private String address;
    /**
     * Like id, this is a plain String that the caller fills in.
     */
    private String submitterId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServeType() {
        return serveType;
    }

    public void setServeType(String serveType) {
        this.serveType = serveType;
    }

    public String getServeTypeName() {
        return serveTypeName;
    }

    public void setServeTypeName(String serveTypeName) {
        this.serveTypeName = serveTypeName;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }
}
