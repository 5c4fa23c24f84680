/*
 * Models one building of the single-apartment list: a floor label, its doors and, under each door,
 * the tenant records. SingleHostelDetailsDto imports the innermost tenant class, so the list reply
 * and the detail reply share one tenant shape, and a field added here appears in both. Every class
 * here only stores values. None of the lists is created here, so each stays null until set.
 */
package com.minerex.stellar.bean;

import java.util.List;

/**
 * 单身公寓楼栋: one building (floor) of getSingleHostelList type 1, with its doors and tenants.
 */
public class SingleHostelRecordDto {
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
     * 门牌 (door) with its tenants.
     */
    public static class SingleHostelNumberDtosBean {
        private String id;
        private String number;
        /**
         * A door without tenants may hold an empty list, or null if it was never set; iterate only
         * after a null check.
         */
        private List<HostelRentalRecordDtosBean> hostelRentalRecordDtos;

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

        public List<HostelRentalRecordDtosBean> getHostelRentalRecordDtos() {
            return hostelRentalRecordDtos;
        }

        public void setHostelRentalRecordDtos(List<HostelRentalRecordDtosBean> hostelRentalRecordDtos) {
            this.hostelRentalRecordDtos = hostelRentalRecordDtos;
        }

        /**
         * 租客记录 (tenant): also the rows of SingleHostelDetailsDto.hostelRentalRecordDtos.
         */
        public static class HostelRentalRecordDtosBean {
            /**
             * Tenant record id, the kind of id SingleDetailsBean sends as singleRentalId.
             */
            private String id;
            private String phone;
            private String memberName;
            /**
             * Amount stays a string from the reply and is not parsed here. Convert it before
             * comparing or summing, because string order puts "100" before "20".
             */
            private String rentalAmount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getRentalAmount() {
                return rentalAmount;
            }

            public void setRentalAmount(String rentalAmount) {
                this.rentalAmount = rentalAmount;
            }
        }
    }
}
