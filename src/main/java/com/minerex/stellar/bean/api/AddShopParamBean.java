/*
 * Holds the goods id and quantity for adding an item to the shopping cart. The count is a string,
 * so callers convert their number before setting it.
 */
package com.minerex.stellar.bean.api;

/**
 * 加入购物车: body of addShoppingCart, sent by AddShopApiBean.
 */
public class AddShopParamBean {
    private String goodsId;
    private String goodsCount;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }
}
