/*
 * Pays orders on the cashier screen with WeChat and Alipay against the test server and the pay
 * stubs, checking the toast shown, the prepay rows on the server, and whether the cashier closes
 * and with what result. An order is placed through the order helper, then the cashier is reached
 * from an order's details or built straight from cashier(). AliPay.answer and WxPay.answer set the
 * reply that later payments get, and each test sets them back in a finally block, because the
 * unpaid test depends on the reply they are set back to. prepaid reads the server's prepay rows to
 * show that a payment was begun on a given channel.
 */
package com.minerex.stellar.main.shopfacade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AliPay;
import com.minerex.stellar.R;
import com.minerex.stellar.main.mystellar.MyOrderDetailsActivity;
import com.minerex.stellar.main.qualitylife.GoodsScreens;
import com.minerex.stellar.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WxPay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashierTest extends GoodsScreens {

    /**
     * The amount and the order number come from the stored order row; extra_key 5 is passed as is.
     */
    private static Intent cashier(JSONObject order) {
        return new Intent(RuntimeEnvironment.getApplication(), CashierDeskActivity.class)
                .putExtra("extra_sum", order.getString("orderAmount"))
                .putExtra("extra_payid", order.getString("orderNum")).putExtra("extra_key", 5);
    }

    /** Alipay counts as installed once something resolves its scheme. */
    private static void installAlipay() {
        // Registers an activity that resolves the alipays view intent, so a package manager query
        // for it finds a match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "AlipayEntry";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    private static boolean prepaid(JSONObject order, String channel) {
        // True when any prepay row of this order number was made on the channel, here "wx" or
        // "zfb".
        for (JSONObject p : server.filter("prepays", "orderNum", order.getString("orderNum"))) {
            if (channel.equals(p.getString("channel"))) {
                return true;
            }
        }
        return false;
    }

    /** WeChat answers from its own screen, under the app id the cashier registered. */
    private static WXPayEntryActivity payByWeChat(CashierDeskActivity c) throws Exception {
        // The first payment is sent without selecting a channel, and a WeChat screen follows, so
        // WeChat is the cashier's initial choice.
        click(c.findViewById(R.id.bottom_tv));
        // The WeChat screen starts only after the prepay reply, so the test waits; peek leaves the
        // started intent for next().
        await(() -> shadowOf(c).peekNextStartedActivity() != null);
        return next(c, WXPayEntryActivity.class);
    }

    /** G8 unpaid: from an order's details; WeChat cancelled, Alipay missing then failed; the cashier stays. */
    @Test
    public void notPaidKeepsTheCashierOpen() throws Exception {
        JSONObject o = order(login("13914000401").getId(), "g2", 1);
        MyOrderDetailsActivity d = Robolectric.buildActivity(MyOrderDetailsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MyOrderDetailsActivity.class)
                .putExtra("orderRecordId", o.getString("id")).putExtra("orderStatus", "1")).setup().get();
        // The button becomes visible once the order details have loaded.
        await(() -> d.findViewById(R.id.bt_button).getVisibility() == View.VISIBLE);
        click(d.findViewById(R.id.bt_button));
        CashierDeskActivity c = next(d, CashierDeskActivity.class);
        assertEquals(o.getString("orderNum"), c.getIntent().getStringExtra("extra_payid"));
        WXPayEntryActivity w = payByWeChat(c);
        assertTrue(prepaid(o, "wx"));
        // With the stub's reply left as set back after the other test, WeChat reports a cancel and
        // its screen closes.
        assertEquals("取消支付", toast());
        assertTrue(w.isFinishing());
        click(c.findViewById(R.id.zfb_rl));
        click(c.findViewById(R.id.bottom_tv));
        // Before the install the Alipay tap stops at this toast.
        assertEquals("请检查是否安装支付宝客户端", toast());
        installAlipay();
        // The reply "4000" makes the cashier show the failure toast.
        AliPay.answer("4000");
        try {
            click(c.findViewById(R.id.bottom_tv));
            await(() -> "支付失败".equals(toast()));
        } finally {
            AliPay.answer("6001");
        }
        assertTrue(prepaid(o, "zfb"));
        settle();
        assertFalse(c.isFinishing());
        // A cashier that never set a result reports RESULT_CANCELED, Android's default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
    }

    /** G8 paid (set by test code): the cashier closes with 103; one closed before takes no result. */
    @Test
    public void paidClosesTheCashierWithItsResult() throws Exception {
        String member = login("13914000402").getId();
        JSONObject first = order(member, "g1", 1);
        JSONObject second = order(member, "g3", 2);
        ActivityController<CashierDeskActivity> closed = Robolectric.buildActivity(CashierDeskActivity.class,
                cashier(first)).setup();
        // This cashier for the same order is destroyed before anyone pays.
        closed.pause().stop().destroy();
        CashierDeskActivity c = Robolectric.buildActivity(CashierDeskActivity.class, cashier(first)).setup().get();
        WxPay.answer(BaseResp.ErrCode.ERR_OK);
        try {
            payByWeChat(c);
        } finally {
            WxPay.answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        }
        // WeChat reply ERR_OK gives the success toast and closes the live cashier with 103.
        assertEquals("支付成功!", toast());
        await(c::isFinishing);
        assertEquals(103, shadowOf(c).getResultCode());
        // The destroyed cashier keeps the default result; the payment reached only the open one.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed.get()).getResultCode());
        CashierDeskActivity z = Robolectric.buildActivity(CashierDeskActivity.class, cashier(second)).setup().get();
        installAlipay();
        click(z.findViewById(R.id.zfb_rl));
        // Reply "9000" makes the second order's Alipay payment succeed.
        AliPay.answer("9000");
        try {
            click(z.findViewById(R.id.bottom_tv));
            await(z::isFinishing);
        } finally {
            AliPay.answer("6001");
        }
        assertEquals("支付成功", toast());
        assertEquals(103, shadowOf(z).getResultCode());
        assertTrue(prepaid(second, "zfb"));
    }
}
