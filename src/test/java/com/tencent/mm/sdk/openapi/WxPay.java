package com.tencent.mm.sdk.openapi;

/** Test code's switch of the WeChat stand-in: the errCode its pay requests are answered with. */
public class WxPay {
    public static void answer(int errCode) {
        WXAPIFactory.payResult = errCode;
    }
}
