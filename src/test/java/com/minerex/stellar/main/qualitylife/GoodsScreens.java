package com.minerex.stellar.main.qualitylife;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.utils.AbDialogUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the goods, cart, order and cashier tests. */
public abstract class GoodsScreens extends ScreenTest {

    /** Runs the main looper, delayed tasks included (load-more waits 100 ms). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps a row of the list (or the child childId inside it) with a finger, as the list's tap listeners expect. */
    public static void tap(RecyclerView rv, int position, int childId) throws Exception {
        ScreenTest.tapRow(rv, position, childId);
        settle();
    }

    /** Starts the activity that from started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Confirms the open AbDialogUtil dialog. */
    public static void sure() {
        AbDialogUtil.dlg.getWindow().findViewById(R.id.sure).performClick();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A goods row an operator enters. */
    public static JSONObject goods(String id, String category, String price) {
        JSONObject g = new JSONObject(true);
        g.put("id", id);
        g.put("categoryId", category);
        g.put("goodsName", "商品" + id);
        g.put("originPlace", "产地" + id);
        g.put("goodsPrice", price);
        g.put("goodsIsSj", "1");
        g.put("description", "<p>" + id + "</p>");
        g.put("updateTime", "2017-05-01 08:00:00");
        server.table("goods").add(g);
        return g;
    }

    /** An order of count goods placed on the server for the member, as the order screen places it; its row. */
    public static JSONObject order(String memberId, String goodsId, int count) throws Exception {
        String price = server.find("goods", "id", goodsId).getString("goodsPrice");
        String body = "{\"recipientName\":\"张三\",\"recipientTel\":\"13800000000\",\"recipientAddress\":\"北京市某路1号\","
                + "\"orderStatus\":\"1\",\"payType\":\"0\",\"deliveryType\":\"0\",\"orderAmount\":\""
                + new BigDecimal(price).multiply(new BigDecimal(count)) + "\",\"orderGoodsDtos\":[{\"goodsId\":\""
                + goodsId + "\",\"goodsCount\":\"" + count + "\"}]}";
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl()
                + "/orderService/order/addOrderRecord/" + memberId).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return server.find("orders", "orderNum", JSONObject.parseObject(reply).getString("data"));
    }
}
