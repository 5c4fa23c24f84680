package com.minerex.stellar.bean;

/**
 * 支付宝支付参数: the addAliPay reply; orderStr is handed to PayTask.payV2 as it is.
 */
public class ZFBPayInfos {
    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
