/*
 * Holds one goods entry: text fields such as goodsName, goodsPrice, description and createTime, a
 * set of Object fields that accept any value, and a wildcard list resourceRecordDtos. Each private
 * field has a getter that returns exactly what its setter stored, with no checking, copying or
 * conversion, and every field starts null.
 */
package com.minerex.stellar.bean;

import java.util.List;

public class QualityLifeData {

    private String description;
    private String originPlace;
    private String goodsName;
    /**
     * goodsIsSj, categoryId, largeImg and the other Object fields can hold any runtime type, so
     * read them with an instanceof check before casting or a ClassCastException follows.
     */
    private Object goodsIsSj;
    private Object categoryId;
    private Object largeImg;
    private String smallImg;
    private Object categoryName;
    /**
     * Held as text, so arithmetic needs a parse first, which throws on null or non-numeric values.
     */
    private String goodsPrice;
    private Object goodsSjTime;
    private Object goodsSort;
    private Object resourceRecordIds;
    /**
     * Compare id with equals, since == on Strings tests reference identity.
     */
    private String id;
    private Object deleteStatus;
    /**
     * createTime is a String while updateTime, maxCreateTime and minCreateTime are Object, so
     * these time fields cannot share one handling path without type checks.
     */
    private String createTime;
    private Object updateTime;
    private Object maxCreateTime;
    private Object minCreateTime;
    private Object baseId;
    /**
     * The wildcard type lets any list be stored, but elements read back only as Object and nothing
     * but null can be added through this reference.
     */
    private List<?> resourceRecordDtos;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Object getGoodsIsSj() {
        return goodsIsSj;
    }

    public void setGoodsIsSj(Object goodsIsSj) {
        this.goodsIsSj = goodsIsSj;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public Object getLargeImg() {
        return largeImg;
    }

    public void setLargeImg(Object largeImg) {
        this.largeImg = largeImg;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Object getGoodsSjTime() {
        return goodsSjTime;
    }

    public void setGoodsSjTime(Object goodsSjTime) {
        this.goodsSjTime = goodsSjTime;
    }

    public Object getGoodsSort() {
        return goodsSort;
    }

    public void setGoodsSort(Object goodsSort) {
        this.goodsSort = goodsSort;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getMaxCreateTime() {
        return maxCreateTime;
    }

    public void setMaxCreateTime(Object maxCreateTime) {
        this.maxCreateTime = maxCreateTime;
    }

    public Object getMinCreateTime() {
        return minCreateTime;
    }

    public void setMinCreateTime(Object minCreateTime) {
        this.minCreateTime = minCreateTime;
    }

    public Object getBaseId() {
        return baseId;
    }

    public void setBaseId(Object baseId) {
        this.baseId = baseId;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of the
     * same bean.
     */
    public List<?> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getResourceRecordDtos.
     */
    public void setResourceRecordDtos(List<?> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }
}
