package com.minerex.stellar.bean;

/**
 * 我的缴费记录列表: callers parse the payRecordList rows as DataBean.
 */
public class PaymentRecordBean {

    public static class DataBean extends PayRecordDto {
    }
}
