/*
 * Carries a single goods count, kept as text rather than a number.
 */
package com.minerex.stellar.bean;

public class UpdateGoodsCountDto {

    private String goodsCount;

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }
}
