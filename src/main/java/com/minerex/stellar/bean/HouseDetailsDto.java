/*
 * Serializable record of one property listing, with address, rent, size, contact and submitter
 * fields plus a list of attached resource records. Fields are public and also have getter/setter
 * pairs, so values can be read either way. Several fields are typed Object, so their runtime type
 * depends on whatever fills them and must be checked before casting.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID, Java derives one from the class shape, so adding or removing a field
 * makes earlier serialized copies fail to load.
 */
public class HouseDetailsDto implements Serializable {
    /**
     * address : string
     * baseId : string
     * createTime : string
     * deleteStatus : string
     * description : string
     * id : string
     * maxCreateTime : string
     * minCreateTime : string
     * rent : string
     * resourceRecordDtos : [{"baseId":"string","deleteStatus":"string","equipmentCode":"string","equipmentName":"string","equipmentType":"string","equipmentTypeName":"string","id":"string","installSite":"string","maxCreateTime":"string","minCreateTime":"string","resourceId":"string"}]
     * resourceRecordIds : ["string"]
     * shopName : string
     * size : string
     * smallImg : string
     * submitterId : string
     * updateTime : string
     * userName : string
     * userTel : string
     */

    public String address;
    public Object baseId;
    /**
     * createTime is a String but updateTime, maxCreateTime and minCreateTime are Object, so they
     * can't be handled the same way without a type check.
     */
    public String createTime;
    public Object deleteStatus;
    public String description;
    public String id;
    public Object maxCreateTime;
    public Object minCreateTime;
    /**
     * rent and size are text; callers parse them to compute with numbers, and an empty or
     * non-numeric value fails that parse.
     */
    public String rent;
    /**
     * Unlike resourceRecordDtos, this is untyped; reading its elements needs a check of its
     * runtime type first.
     */
    public Object resourceRecordIds;
    public String shopName;
    public String size;
    public Object smallImg;
    public String submitterId;
    public Object updateTime;
    public String userName;
    public String userTel;
    /**
     * For Java serialization of this object to succeed, each element in this list must itself be
     * Serializable; a null list is fine.
     */
    public List<ResourceRecordDtos> resourceRecordDtos;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public Object getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(Object smallImg) {
        this.smallImg = smallImg;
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

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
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
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<ResourceRecordDtos> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    /**
     * Stores the reference as given; null is accepted, and getResourceRecordDtos then returns
     * null.
     */
    public void setResourceRecordDtos(List<ResourceRecordDtos> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }

}
