/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written for this project.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The result of a PayReq.
 */
public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}
