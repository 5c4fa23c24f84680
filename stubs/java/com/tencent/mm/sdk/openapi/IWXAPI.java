/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written for this project.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /**
     * Reads a result intent sent back by WeChat and passes it to handler.onResp.
     *
     * @return false when the intent carries no WeChat result
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
