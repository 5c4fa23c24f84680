/*
 * Order request made of recipient details, payment and delivery choices, and a total, all as
 * Strings, plus one OrderGoodsDtosBean per goods line. Nothing here checks that orderAmount
 * matches the lines, or that shopCartIds names the same goods as orderGoodsDtos.
 */
package com.minerex.stellar.bean;

import java.util.List;

/**
 * 订单: body of addOrderRecord. shopCartIds joins the cart ids with commas when the order comes
 * from the cart.
 */
public class OrderRecordDto {
    private String recipientAddress;
    private String recipientName;
    private String recipientTel;
    /**
     * Status, pay type and delivery type are code Strings whose values are not defined in this
     * class.
     */
    private String orderStatus;
    private String payType;
    private String buyerRemark;
    private String deliveryType;
    /**
     * A String total; the caller formats it, and this class does not recompute it from the goods
     * lines.
     */
    private String orderAmount;
    /**
     * For example, cart ids 12 and 15 give "12,15". For an order that does not come from the cart,
     * it stays null unless it is set.
     */
    private String shopCartIds;
    /**
     * Stored by reference without copying; a null list stays null.
     */
    private List<OrderGoodsDtosBean> orderGoodsDtos;

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientTel() {
        return recipientTel;
    }

    public void setRecipientTel(String recipientTel) {
        this.recipientTel = recipientTel;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getShopCartIds() {
        return shopCartIds;
    }

    public void setShopCartIds(String shopCartIds) {
        this.shopCartIds = shopCartIds;
    }

    public List<OrderGoodsDtosBean> getOrderGoodsDtos() {
        return orderGoodsDtos;
    }

    public void setOrderGoodsDtos(List<OrderGoodsDtosBean> orderGoodsDtos) {
        this.orderGoodsDtos = orderGoodsDtos;
    }

    /**
     * 订单商品 (one goods and its count).
     */
    public static class OrderGoodsDtosBean {
        /**
         * Each line names one goods id and its count.
         */
        private String goodsId;
        /**
         * The count is a String too, for example "2"; nothing here checks that it is positive.
         */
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
}
