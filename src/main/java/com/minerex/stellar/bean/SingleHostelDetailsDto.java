/*
 * Holds the detail reply for one apartment or property door: door and tenant identity, size, rent
 * and month count, plus tenant rows. The tenant rows reuse the nested bean of
 * SingleHostelRecordDto. All values are strings as received, and the class does no parsing or
 * arithmetic. Any numeric use of the rent or month fields needs its own conversion and null check.
 */
package com.minerex.stellar.bean;

import com.minerex.stellar.bean.SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean;

import java.util.List;

/**
 * 单身公寓/物业详情: reply of getSingleHostelRecordDto and of getPropertyRecordDto. monthRent and
 * annualRent are read as fields.
 */
public class SingleHostelDetailsDto {
    /**
     * Public and without accessors, unlike the other fields, so code reads or writes the two rent
     * fields directly. Renaming them breaks those direct field accesses.
     */
    public String monthRent;
    public String annualRent;
    private String id;
    private String hostid;
    private String memberName;
    private String phone;
    private String size;
    private String totalMonth;
    private List<HostelRentalRecordDtosBean> hostelRentalRecordDtos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHostid() {
        return hostid;
    }

    public void setHostid(String hostid) {
        this.hostid = hostid;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotalMonth() {
        return totalMonth;
    }

    public void setTotalMonth(String totalMonth) {
        this.totalMonth = totalMonth;
    }

    public List<HostelRentalRecordDtosBean> getHostelRentalRecordDtos() {
        return hostelRentalRecordDtos;
    }

    public void setHostelRentalRecordDtos(List<HostelRentalRecordDtosBean> hostelRentalRecordDtos) {
        this.hostelRentalRecordDtos = hostelRentalRecordDtos;
    }
}
