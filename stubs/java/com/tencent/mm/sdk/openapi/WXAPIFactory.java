/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written for this project. It also plays the
 * WeChat app on the device: WeChat counts as installed, and a pay request is answered, like WeChat
 * does, by starting the app's <package>.wxapi.WXPayEntryActivity with the result. As WeChat does, it
 * takes requests only from an app id registered with registerApp, and an api created for one app id
 * does not handle the results sent for another.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashSet;
import java.util.Set;

public class WXAPIFactory {

    /**
     * The errCode every pay request is answered with: the user cancels, so nothing is paid.
     * Package-private, so only test code in this package can change it.
     */
    static int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    private static final String EXTRA_PAY_ERR_CODE = "wxapi_pay_err_code";
    private static final String EXTRA_APP_ID = "wxapi_app_id";

    /** The app ids registered with WeChat on this device. */
    private static final Set<String> registered = new HashSet<String>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }

    private static class StandInWXAPI implements IWXAPI {

        private final Context context;
        private String appId;

        StandInWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (this.appId == null) {
                this.appId = appId;
            }
            synchronized (registered) {
                registered.add(appId);
            }
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        /**
         * Answers a PayReq by starting WXPayEntryActivity on the main thread (sendReq may be called
         * from a worker thread).
         */
        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (registered) {
                if (!(req instanceof PayReq) || !registered.contains(appId)) {
                    return false;
                }
            }
            final Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_PAY_ERR_CODE, payResult);
            intent.putExtra(EXTRA_APP_ID, appId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)
                    || !intent.getStringExtra(EXTRA_APP_ID).equals(appId)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
