/*
 * Holds one building of the property-payment door list as read from the server reply: a floor
 * label, its doors, and under each door the property record whose phone receives the SMS code. The
 * three classes nest building, then door, then record, and only store values. Nothing here
 * validates or derives data, so each nested object or list stays null until it is set.
 */
package com.minerex.stellar.bean;

import java.util.List;

/**
 * 物业缴费楼栋: one building (floor) of getSingleHostelList type 2, with its doors.
 */
public class PropertyPaymentRecordDto {
    private String floor;
    private List<SingleHostelNumberDtosBean> singleHostelNumberDtos;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public List<SingleHostelNumberDtosBean> getSingleHostelNumberDtos() {
        return singleHostelNumberDtos;
    }

    public void setSingleHostelNumberDtos(List<SingleHostelNumberDtosBean> singleHostelNumberDtos) {
        this.singleHostelNumberDtos = singleHostelNumberDtos;
    }

    /**
     * 门牌 (door).
     */
    public static class SingleHostelNumberDtosBean {
        private String id;
        private String number;
        /**
         * Stays null until set, for instance when a door carries no property record, so check it
         * before reading phone.
         */
        private PropertyRecordDtoBean propertyRecordDto;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public PropertyRecordDtoBean getPropertyRecordDto() {
            return propertyRecordDto;
        }

        public void setPropertyRecordDto(PropertyRecordDtoBean propertyRecordDto) {
            this.propertyRecordDto = propertyRecordDto;
        }

        /**
         * 物业记录 of the door; phone is where the SMS code goes.
         */
        public static class PropertyRecordDtoBean {
            private String phone;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
