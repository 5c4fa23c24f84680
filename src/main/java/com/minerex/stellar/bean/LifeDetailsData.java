/*
 * Holds the goods detail reply plus two fields the client fills in. Because the class is
 * Serializable, the whole bean, including the image list, the chosen count and the total, moves to
 * the next screen as one extra.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情: reply of goodsRecordDetail. goodsNum and allPrice are set on the client and travel with
 * the bean to QualityConfirmActivity as a Serializable extra.
 */
public class LifeDetailsData implements Serializable {
    private String id;
    private String goodsName;
    private String originPlace;
    /**
     * The price arrives as a String, so it must be parsed before it can be multiplied by goodsNum.
     */
    private String goodsPrice;
    private String smallImg;
    private String description;
    private String updateTime;
    /**
     * Stored by reference; it must hold serializable elements for the bean to pass as an extra.
     */
    private List<ResourceRecordDtos> resourceRecordDtos;
    /**
     * Defaults to 0 until the client sets a count.
     */
    private int goodsNum;
    /**
     * Stored as a double, while goodsPrice is a String, so a total such as 3 × "2.50" = 7.5 is
     * computed outside this class.
     */
    private double allPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<ResourceRecordDtos> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    public void setResourceRecordDtos(List<ResourceRecordDtos> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * Only a setter is shown for this field; the value still travels with the serialized bean.
     */
    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }
}
