/*
 * Holds one list response: a message, a success flag, two int counters and a list of DataBean
 * records, each record carrying the order and goods fields of one entry. The outer class and
 * DataBean are plain mutable holders whose getters return exactly what the matching setters
 * stored, with no copying, checking or conversion. A new instance starts with message and data
 * null, both counters 0 and success false, so callers that read before anything is set must handle
 * those defaults.
 */
package com.minerex.stellar.bean;

import java.util.List;

public class OrderListBean {

    private String message;
    /**
     * count and curCount are independent ints, and nothing here ties either one to the size of
     * data, so code that pages or loops must not assume count equals data.size().
     */
    private int count;
    /**
     * Defaults to false, so an instance that was never filled in reads as unsuccessful rather than
     * throwing.
     */
    private boolean success;
    private int curCount;
    /**
     * Stays null until setData is called, so check for null before iterating.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCurCount() {
        return curCount;
    }

    public void setCurCount(int curCount) {
        this.curCount = curCount;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through this reference
     * changes the list the bean holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no enclosing OrderListBean instance and can be built through its
     * implicit no-argument constructor. Text and Object fields are mixed, and the Object ones
     * accept values of any runtime type, so readers must check with instanceof before casting or a
     * ClassCastException follows.
     */
    public static class DataBean {

        private Object memberId;
        private String originPlace;
        private String goodsName;
        private String smallImg;
        private String orderStatus;
        private Object goodsId;
        private String goodsNum;
        /**
         * goodsNum, orderAmount and goodsPrice are held as String, so any arithmetic first needs a
         * parse such as Double.parseDouble, which throws on null or non-numeric text.
         */
        private String orderAmount;
        private Object recipientName;
        private Object recipientTel;
        private Object recipientAddress;
        private Object payType;
        private Object deliveryType;
        private Object buyerRemark;
        private String goodsPrice;
        private String orderNum;
        /**
         * orderTime is a String while createTime, updateTime and deliveryTime are Object, so the
         * time fields do not share one type and cannot be handled together without type checks.
         */
        private String orderTime;
        private Object logisticsCompany;
        private Object waybillNum;
        private Object deliveryTime;
        /**
         * id is a String while memberId, goodsId and baseId are Object; compare any of them with
         * equals, since == tests reference identity.
         */
        private String id;
        private Object deleteStatus;
        private Object createTime;
        private Object updateTime;
        /**
         * maxCreateTime and minCreateTime are stored like any other field; nothing here orders
         * them or checks one against the other.
         */
        private Object maxCreateTime;
        private Object minCreateTime;
        private Object baseId;

        public Object getMemberId() {
            return memberId;
        }

        public void setMemberId(Object memberId) {
            this.memberId = memberId;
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

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Object getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Object goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public Object getRecipientName() {
            return recipientName;
        }

        public void setRecipientName(Object recipientName) {
            this.recipientName = recipientName;
        }

        public Object getRecipientTel() {
            return recipientTel;
        }

        public void setRecipientTel(Object recipientTel) {
            this.recipientTel = recipientTel;
        }

        public Object getRecipientAddress() {
            return recipientAddress;
        }

        public void setRecipientAddress(Object recipientAddress) {
            this.recipientAddress = recipientAddress;
        }

        public Object getPayType() {
            return payType;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public Object getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(Object deliveryType) {
            this.deliveryType = deliveryType;
        }

        public Object getBuyerRemark() {
            return buyerRemark;
        }

        public void setBuyerRemark(Object buyerRemark) {
            this.buyerRemark = buyerRemark;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public Object getLogisticsCompany() {
            return logisticsCompany;
        }

        public void setLogisticsCompany(Object logisticsCompany) {
            this.logisticsCompany = logisticsCompany;
        }

        public Object getWaybillNum() {
            return waybillNum;
        }

        public void setWaybillNum(Object waybillNum) {
            this.waybillNum = waybillNum;
        }

        public Object getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(Object deliveryTime) {
            this.deliveryTime = deliveryTime;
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

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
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
    }
}
