/*
 * Data holder for one order: buyer and recipient details, payment and delivery codes, logistics
 * info, timestamps and a list of the goods in it, each an OrderGoodsDtosEntity. All outer fields
 * but orderGoodsNum are private with one setter and one getter each, setters first. Fields have no
 * initial values, so unset ones read as null. The codes for status, pay type and delivery type are
 * kept as strings and compared by text.
 */
package com.minerex.stellar.bean;

import java.util.List;

/**
 * Does not implement Serializable, so Java serialization of an instance, or of a holder that
 * contains one, throws NotSerializableException.
 */
public class OrderDetailsBean {

    /**
     * memberId, memberName, originPlace and smallImg are Object, so callers check the runtime type
     * before treating them as text.
     */
    private Object memberId;
    private Object memberName;
    private Object originPlace;
    private Object smallImg;
    private String orderStatus;
    /**
     * The amount is text; arithmetic on it requires parsing, which fails on empty or non-numeric
     * values.
     */
    private String orderAmount;
    private String recipientName;
    private String recipientTel;
    private String recipientAddress;
    private String payType;
    private String deliveryType;
    private String buyerRemark;
    /**
     * Typed Object here but String in OrderGoodsDtosEntity, so the order-level and per-goods
     * prices are read differently.
     */
    private Object goodsPrice;//商品价格

    private String orderNum;
    private String orderTime;
    /**
     * logisticsCompany, waybillNum and deliveryTime are plain strings with no link to orderStatus;
     * nothing here clears them when the status changes.
     */
    private String logisticsCompany;//物流公司
    private String waybillNum;//运单号
    private String deliveryTime;//发货时间
    private Object maxOrderTime;
    private Object minOrderTime;
    private String id;
    private Object deleteStatus;
    private String createTime;
    /**
     * updateTime is a String here while the nested entity's updateTime is an Object.
     */
    private String updateTime;
    private Object maxCreateTime;
    private Object minCreateTime;
    /**
     * baseId, deleteStatus and the max/min time fields are Object, matching HouseDetailsDto's use
     * of Object for the same names.
     */
    private Object baseId;


    /**
     * The only public field, with no accessor; code reads and writes it directly. It is text, like
     * goodsCount, not an int.
     */
    public String orderGoodsNum;
    private List<OrderGoodsDtosEntity> orderGoodsDtos;

    /**
     * Setters only store the given reference; none validates or converts, so any value, including
     * null, is kept as is.
     */
    public void setMemberId(Object memberId) {
        this.memberId = memberId;
    }
    public void setMemberName(Object memberName) {
        this.memberName = memberName;
    }
    public void setOriginPlace(Object originPlace) {
        this.originPlace = originPlace;
    }
    public void setSmallImg(Object smallImg) {
        this.smallImg = smallImg;
    }
    /**
     * 状态（0：交易开始，1：未付款，2：已付款，3：配货中，4：已发货，5：确认收货，6：没收货，7：申请退款，8：不通过，9：通过）,
     * @param orderStatus
     */
    public void setOrderStatus(String orderStatus) {
        // The status is stored exactly as given; a value outside "0" to "9" is kept too, and
        // matching it against those codes is up to the reader.
        this.orderStatus = orderStatus;
    }
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
    public void setRecipientTel(String recipientTel) {
        this.recipientTel = recipientTel;
    }
    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }
    /**
     * 支付方式 1,支付宝 ,2,微信 ,3.代理点
     * @param payType
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }
    /**
     * 配送方式 1,普通快递 ,2,加急快递
     * @param deliveryType
     */
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }
    /**
     * 买家备注发货备注交流
     * @param buyerRemark
     */
    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }
    public void setGoodsPrice(Object goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }
    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }
    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setMaxOrderTime(Object maxOrderTime) {
        this.maxOrderTime = maxOrderTime;
    }
    public void setMinOrderTime(Object minOrderTime) {
        this.minOrderTime = minOrderTime;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setDeleteStatus(Object deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public void setMaxCreateTime(Object maxCreateTime) {
        this.maxCreateTime = maxCreateTime;
    }
    public void setMinCreateTime(Object minCreateTime) {
        this.minCreateTime = minCreateTime;
    }
    public void setBaseId(Object baseId) {
        this.baseId = baseId;
    }

    /**
     * Keeps the caller's list object; later changes to that list show up through
     * getOrderGoodsDtos.
     */
    public void setOrderGoodsDtos(List<OrderGoodsDtosEntity> orderGoodsDtos) {
        this.orderGoodsDtos = orderGoodsDtos;
    }

    public Object getMemberId() {
        return memberId;
    }

    public Object getMemberName() {
        return memberName;
    }

    public Object getOriginPlace() {
        return originPlace;
    }

    public Object getSmallImg() {
        return smallImg;
    }

    /**
     * Returns the code text; callers compare with equals, so "4".equals(getOrderStatus()) is false
     * while the field is null rather than throwing.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRecipientTel() {
        return recipientTel;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public String getPayType() {
        return payType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public Object getGoodsPrice() {
        return goodsPrice;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public Object getMaxOrderTime() {
        return maxOrderTime;
    }

    public Object getMinOrderTime() {
        return minOrderTime;
    }

    public String getId() {
        return id;
    }

    public Object getDeleteStatus() {
        return deleteStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Object getMaxCreateTime() {
        return maxCreateTime;
    }

    public Object getMinCreateTime() {
        return minCreateTime;
    }

    public Object getBaseId() {
        return baseId;
    }

    /**
     * Returns the stored list itself, so removing goods from it changes this bean; the result is
     * null if the list was never set.
     */
    public List<OrderGoodsDtosEntity> getOrderGoodsDtos() {
        return orderGoodsDtos;
    }

    /**
     * Static nested class, so an instance holds no reference to an OrderDetailsBean and can be
     * built on its own.
     */
    public static class OrderGoodsDtosEntity {
        private String originPlace;
        private String goodsName;
        private String smallImg;
        /**
         * orderId is kept separately from the outer bean's id; nothing in this class links or
         * checks the two.
         */
        private String orderId;
        private String goodsId;
        /**
         * Count and unit price are both text; a line total needs both parsed, so "2" and "15.50"
         * give 31.00.
         */
        private String goodsCount;
        private String goodsPrice;
        private String id;
        private Object deleteStatus;
        private String createTime;
        private Object updateTime;
        private Object maxCreateTime;
        private Object minCreateTime;
        private Object baseId;

        /**
         * Same pattern as the outer class: plain setters first, then getters, with no checks.
         */
        public void setOriginPlace(String originPlace) {
            this.originPlace = originPlace;
        }
        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }
        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setDeleteStatus(Object deleteStatus) {
            this.deleteStatus = deleteStatus;
        }
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
        public void setMaxCreateTime(Object maxCreateTime) {
            this.maxCreateTime = maxCreateTime;
        }
        public void setMinCreateTime(Object minCreateTime) {
            this.minCreateTime = minCreateTime;
        }
        public void setBaseId(Object baseId) {
            this.baseId = baseId;
        }

        /**
         * originPlace is String here but Object in the outer class.
         */
        public String getOriginPlace() {
            return originPlace;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getId() {
            return id;
        }

        public Object getDeleteStatus() {
            return deleteStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Object getMaxCreateTime() {
            return maxCreateTime;
        }

        public Object getMinCreateTime() {
            return minCreateTime;
        }

        /**
         * Returns null until setBaseId is called, like every field in this class.
         */
        public Object getBaseId() {
            return baseId;
        }
    }

}
