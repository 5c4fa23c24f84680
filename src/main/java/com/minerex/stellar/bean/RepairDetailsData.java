/*
 * Holds one repair record: mostly String fields such as status, type, repairType, appointTime,
 * reconditionExpense and contactTel, a few Object fields, and a list of ResourceRecordDtos. Every
 * private field has a getter and setter that store and return the same reference with no checking
 * or conversion, and all fields start null. The accessors for location and status are interleaved
 * in source order, which has no effect on behavior, since each one still reads or writes only its
 * own field.
 */
package com.minerex.stellar.bean;

import java.util.List;

public class RepairDetailsData {

    private String comment;
    private String location;
    /**
     * status, type and repairType are free text; nothing here limits them to a set of values, so
     * comparisons elsewhere must match the exact strings the data carries.
     */
    private String status;
    private String type;
    private String description;
    private Object resourceRecordIds;
    /**
     * repairTypeName and districtName sit beside repairType and district as separate fields, and
     * setting one never updates its partner, so the pairs can disagree unless they are set
     * together.
     */
    private String repairTypeName;
    private String districtName;
    /**
     * Held as text, so summing or comparing costs needs a parse first, which throws on null or
     * non-numeric values.
     */
    private String reconditionExpense;
    private String maintenancePhone;
    private String payType;
    private String repairType;
    private String contactTel;
    private String district;
    /**
     * appointTime, createTime and updateTime are Strings while maxCreateTime and minCreateTime are
     * Object, so the time fields need type checks before they can be handled alike.
     */
    private String appointTime;
    private String maintainer;
    private String memberId;
    private String memberName;
    private String id;
    private String createTime;
    /**
     * baseId, maxCreateTime, minCreateTime, deleteStatus and resourceRecordIds accept any value;
     * check with instanceof before casting to avoid a ClassCastException.
     */
    private Object baseId;
    private Object maxCreateTime;
    private String updateTime;
    private Object minCreateTime;
    private Object deleteStatus;
    /**
     * Stays null until setResourceRecordDtos is called, so check before iterating.
     */
    private List<ResourceRecordDtos> resourceRecordDtos;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getResourceRecordIds() {
        return resourceRecordIds;
    }

    public void setResourceRecordIds(Object resourceRecordIds) {
        this.resourceRecordIds = resourceRecordIds;
    }

    public String getRepairTypeName() {
        return repairTypeName;
    }

    public void setRepairTypeName(String repairTypeName) {
        this.repairTypeName = repairTypeName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getReconditionExpense() {
        return reconditionExpense;
    }

    public void setReconditionExpense(String reconditionExpense) {
        this.reconditionExpense = reconditionExpense;
    }

    public String getMaintenancePhone() {
        return maintenancePhone;
    }

    public void setMaintenancePhone(String maintenancePhone) {
        this.maintenancePhone = maintenancePhone;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getMaintainer() {
        return maintainer;
    }

    public void setMaintainer(String maintainer) {
        this.maintainer = maintainer;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getBaseId() {
        return baseId;
    }

    public void setBaseId(Object baseId) {
        this.baseId = baseId;
    }

    public Object getMaxCreateTime() {
        return maxCreateTime;
    }

    public void setMaxCreateTime(Object maxCreateTime) {
        this.maxCreateTime = maxCreateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getMinCreateTime() {
        return minCreateTime;
    }

    public void setMinCreateTime(Object minCreateTime) {
        this.minCreateTime = minCreateTime;
    }

    public Object getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Object deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * Returns the stored list itself, so edits made through it change the bean's contents.
     */
    public List<ResourceRecordDtos> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    /**
     * Keeps the caller's reference, so the caller and the bean share one list afterwards.
     */
    public void setResourceRecordDtos(List<ResourceRecordDtos> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }
}
