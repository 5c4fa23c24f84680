/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app), written for this project. There is no Alipay:
 * every payment ends as if the user cancelled it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The resultStatus every payment answers: "6001", cancelled by the user. Package-private, so
     * only test code in this package can set it (e.g. to "9000", paid).
     */
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Returns the result map (keys resultStatus, memo, result) at once; callers run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "6001".equals(resultStatus) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
