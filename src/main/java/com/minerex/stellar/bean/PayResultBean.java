package com.minerex.stellar.bean;

import java.util.Map;

/**
 * 支付宝支付结果: the map returned by PayTask.payV2. resultStatus "9000" means paid, "6001"
 * cancelled by the user.
 */
public class PayResultBean {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResultBean(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
