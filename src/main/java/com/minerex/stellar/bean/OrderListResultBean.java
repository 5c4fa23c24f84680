/*
 * Holds one order with its goods lines as public fields and no accessors, so any code can read or
 * replace a field directly. Each entry of orderGoodsDtos is an OrderGoodsDtosEntity carrying one
 * goods line's own id, orderId, price and count as text, and the list is null until something
 * assigns it.
 */
package com.minerex.stellar.bean;

import java.util.List;

public class OrderListResultBean {
    public String id;
    public Object originPlace;
    public Object smallImg;
    public String orderStatus;
    public String orderNum;
    public String orderTime;
    public String orderAmount;
    public Object recipientName;
    public Object recipientTel;
    public Object recipientAddress;
    public Object payType;
    public Object deliveryType;
    public Object buyerRemark;
    public Object goodsPrice;
    public Object logisticsCompany;
    public Object waybillNum;
    public Object deliveryTime;
    public Object deleteStatus;
    public Object createTime;
    public Object updateTime;
    public Object maxCreateTime;
    public Object minCreateTime;
    public Object maxOrderTime;
    public Object minOrderTime;
    public Object baseId;
    public Object memberId;
    public Object memberName;
    public List<OrderGoodsDtosEntity> orderGoodsDtos;

    /**
     * Static nested, so entries can be built without an order instance; goodsCount and goodsPrice
     * are String and need parsing before any arithmetic.
     */
    public static class OrderGoodsDtosEntity{
        public String id;
        public String orderId;
        public String goodsId;
        public String goodsName;
        public String goodsPrice;
        public String originPlace;
        public String smallImg;
        public String goodsCount;
        public Object deleteStatus;
        public String createTime;
        public Object updateTime;
        public Object maxCreateTime;
        public Object minCreateTime;
        public Object baseId;
    }
}
