/*
 * Holds one internal room reservation as eight strings: room type and count, start and end of the
 * stay, latest arrival time, contact name and phone, and a remark. Nothing is checked or parsed
 * here. The caller must make sure the end follows the start and the count is numeric before
 * sending.
 */
package com.minerex.stellar.bean.api;

/**
 * 内部订房: body of addRoomReservationRecordService, sent by RoomRecordApiBean.
 */
public class RoomRecordBean {
    private String roomType;
    private String roomNum;
    private String reserveStartTime;
    private String reserveEndTime;
    private String lastArrivalTime;
    private String contacts;
    private String contactsTel;
    /**
     * Optional free text; null when never set.
     */
    private String remark;

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getReserveStartTime() {
        return reserveStartTime;
    }

    public void setReserveStartTime(String reserveStartTime) {
        this.reserveStartTime = reserveStartTime;
    }

    public String getReserveEndTime() {
        return reserveEndTime;
    }

    public void setReserveEndTime(String reserveEndTime) {
        this.reserveEndTime = reserveEndTime;
    }

    public String getLastArrivalTime() {
        return lastArrivalTime;
    }

    public void setLastArrivalTime(String lastArrivalTime) {
        this.lastArrivalTime = lastArrivalTime;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
