/*
 * Holds a product's description, name and price with its submitter's name and phone, as public
 * fields that also have getters and setters, so direct field access and the accessors read and
 * write the same storage. It implements Serializable, so Java serialization writes every
 * non-transient field; each Object field and each element of resourceRecordDtos must hold a
 * Serializable value at that moment, or writeObject throws NotSerializableException.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and data serialized before such a change then fails to
 * deserialize with InvalidClassException.
 */
public class SecondDetailsDto implements Serializable {
    public String description;
    public String userTel;
    public String userName;
    public String submitterId;
    public Object smallImg;
    public String productName;
    /**
     * Held as text, so any arithmetic needs a parse first, which throws on null or non-numeric
     * values.
     */
    public String price;
    public Object resourceRecordIds;
    public String id;
    public Object deleteStatus;
    public Object maxCreateTime;
    public Object baseId;
    public Object updateTime;
    public Object minCreateTime;
    public String createTime;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public Object getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(Object smallImg) {
        this.smallImg = smallImg;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public Object getMaxCreateTime() {
        return maxCreateTime;
    }

    public void setMaxCreateTime(Object maxCreateTime) {
        this.maxCreateTime = maxCreateTime;
    }

    public Object getBaseId() {
        return baseId;
    }

    public void setBaseId(Object baseId) {
        this.baseId = baseId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Unlike the other fields this one is private, so it is reached only through the accessors
     * below, and it stays null until set.
     */
    private List<ResourceRecordDtos> resourceRecordDtos;

    public List<ResourceRecordDtos> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list are seen
     * here.
     */
    public void setResourceRecordDtos(List<ResourceRecordDtos> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }
}
