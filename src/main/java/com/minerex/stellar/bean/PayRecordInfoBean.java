package com.minerex.stellar.bean;

/**
 * 缴费记录详情: callers parse the payRecordInfo reply as DataBean.
 */
public class PayRecordInfoBean {

    public static class DataBean extends PayRecordDto {
    }
}
