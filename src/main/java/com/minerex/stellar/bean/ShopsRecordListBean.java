/*
 * Holds one shop listing record as plain data: location, size, rent terms, owner member, images,
 * timestamps and attached resource records, each behind a getter and setter that neither checks
 * nor converts the value. Every value comes back exactly as it was set, so amounts such as rent,
 * deposit and size, and times such as rentStartTime, stay as text that callers must parse
 * themselves. Because the class is Serializable, serializing an instance also walks the
 * resourceRecordDtos list and the Object-typed fields, so whatever is stored there must be
 * serializable too or writing fails with NotSerializableException.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;
import java.util.List;

public class ShopsRecordListBean implements Serializable {


    private String address; //地址
    private String type; //类型
    private String size; //面积
    private String description; //描述
    private String status; //状态
    private String hisBusinessProject; //商业项目名称
    private String memberId;
    private String memberName;
    /**
     * Typed as Object rather than String, so the getter hands back whatever was set; callers must
     * check the runtime type before casting and must allow for null.
     */
    private Object largeImg; //大图片
    private Object smallImg; //小图片
    private String district;

    /**
     * Kept as a String rather than a boolean, so a yes/no test has to compare text, and null means
     * the value was never set.
     */
    private String isNegotiable;
    private String shopName; //商铺名字
    /**
     * The start and end of the rent period are separate strings; nothing here checks that the
     * start comes before the end or that either parses as a time.
     */
    private String rentStartTime; //租金开始时间
    private String rent; //租金额度
    private String rentEndTime; //租金结束时间
    private String deposit; //押金额度
    private String floor; //楼层
    /**
     * Like the image fields, resourceRecordIds, deleteStatus, maxCreateTime, baseId and
     * minCreateTime are Object-typed, so their runtime type depends entirely on what was stored.
     */
    private Object resourceRecordIds;
    private String id;
    private Object deleteStatus;
    private Object maxCreateTime;
    /**
     * createTime and updateTime are Strings while minCreateTime and maxCreateTime are Objects, so
     * comparing a record's time with those bounds needs type handling first.
     */
    private String createTime;
    private Object baseId;
    private String updateTime;
    /**
     * The setter stores the caller's list by reference, so later changes to that list, or to the
     * list returned by the getter, show up in this bean.
     */
    private List<ResourceRecordDtos> resourceRecordDtos;
    private Object minCreateTime;
    /**
     * Stored beside type with no link between them; setting one leaves the other unchanged.
     */
    private String typeName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHisBusinessProject() {
        return hisBusinessProject;
    }

    public void setHisBusinessProject(String hisBusinessProject) {
        this.hisBusinessProject = hisBusinessProject;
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

    public Object getLargeImg() {
        return largeImg;
    }

    public void setLargeImg(Object largeImg) {
        this.largeImg = largeImg;
    }

    public Object getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(Object smallImg) {
        this.smallImg = smallImg;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIsNegotiable() {
        return isNegotiable;
    }

    public void setIsNegotiable(String isNegotiable) {
        this.isNegotiable = isNegotiable;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRentStartTime() {
        return rentStartTime;
    }

    public void setRentStartTime(String rentStartTime) {
        this.rentStartTime = rentStartTime;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getRentEndTime() {
        return rentEndTime;
    }

    public void setRentEndTime(String rentEndTime) {
        this.rentEndTime = rentEndTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public Object getResourceRecordIds() {
        return resourceRecordIds;
    }

    public void setResourceRecordIds(Object resourceRecordIds) {
        this.resourceRecordIds = resourceRecordIds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Object deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Object getMinCreateTime() {
        return minCreateTime;
    }

    public void setMinCreateTime(Object minCreateTime) {
        this.minCreateTime = minCreateTime;
    }

    public Object getMaxCreateTime() {
        return maxCreateTime;
    }

    public void setMaxCreateTime(Object maxCreateTime) {
        this.maxCreateTime = maxCreateTime;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns null until setResourceRecordDtos has been called, so check before iterating.
     */
    public List<ResourceRecordDtos> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    public void setResourceRecordDtos(List<ResourceRecordDtos> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
