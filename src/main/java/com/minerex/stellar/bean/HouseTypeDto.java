package com.minerex.stellar.bean;

/**
 * 房型 (内部订房): one row of getRoomReservationData; number is how many rooms of this type are free.
 */
public class HouseTypeDto {
    private String roomType;
    private String roomTypeName;
    private String number;

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * One choice of the room count picker ("1" to number), built on the client.
     */
    public static class NumRoom {
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
