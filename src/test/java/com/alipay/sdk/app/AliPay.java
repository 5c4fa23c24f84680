package com.alipay.sdk.app;

/** Test code's switch of the Alipay stand-in: the resultStatus its payments answer. */
public class AliPay {
    public static void answer(String resultStatus) {
        PayTask.resultStatus = resultStatus;
    }
}
