/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written for this project.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request sent to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
