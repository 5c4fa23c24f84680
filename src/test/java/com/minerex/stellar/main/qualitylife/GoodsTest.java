/*
 * Walks the goods tab, the goods details, the cart, buying now, and the shipping address screens
 * against the test server. Goods and addresses are put straight into the server's tables by the
 * goods and address helpers, while carts, orders and address edits travel through the screens and
 * are then read back from the server. next() builds whatever activity the previous screen started
 * from its intent, so each test moves from screen to screen as a user would. fill and pickArea
 * drive the address form, including the popup region wheels whose data may need a first tap to
 * load.
 */
package com.minerex.stellar.main.qualitylife;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.main.MainActivity;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.CityXMLParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsTest extends GoodsScreens {
    /**
     * The category that the goods added by browsesGoodsAndOpensOne are put in.
     */
    private static final String CATEGORY = "f2b7836d596ddb0801596ddef02a0001";

    /**
     * The title gets its text only when the details reply has arrived, so the wait marks the
     * screen as loaded.
     */
    static QualityLifeDetailsActivity details(String goodsId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QualityLifeDetailsActivity.class);
        QualityLifeDetailsActivity d = Robolectric.buildActivity(QualityLifeDetailsActivity.class,
                i.putExtra("goodsRecordId", goodsId)).setup().get();
        await(() -> ((TextView) d.findViewById(R.id.shop_title)).getText().length() > 0);
        return d;
    }

    /** G1: the goods tab pages through the goods; a tapped row (after a second page came) opens its goods. */
    @Test
    public void browsesGoodsAndOpensOne() throws Exception {
        // Twenty extra goods make sure the category holds more than one page of twenty.
        for (int i = 0; i < 20; i++) {
            goods("gp" + i, CATEGORY, "1.00");
        }
        // Counted after seeding, so the expected total also covers goods the server already had in
        // this category.
        int all = server.filter("goods", "categoryId", CATEGORY).size();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) a.findViewById(R.id.tab_host)).setCurrentTab(3);
        settle();
        // The fragment tag is the app_tab entry at index 3, the same index as the tab selected
        // just before.
        QualityLifeFragment f = (QualityLifeFragment) a.getSupportFragmentManager()
                .findFragmentByTag(a.getResources().getStringArray(R.array.app_tab)[3]);
        // The first page holds twenty rows.
        await(() -> f.data.size() == 20);
        // Scrolling to the last row of the first page asks for the next page; settle then runs the
        // delayed load.
        f.mRecyclerView.scrollToPosition(19);
        settle();
        await(() -> f.data.size() == all);
        // After paging, row 0 must still be g1, so the tap opens that row's goods and not a row
        // shifted by the second page.
        tap(f.mRecyclerView, 0, 0);
        QualityLifeDetailsActivity d = next(a, QualityLifeDetailsActivity.class);
        assertEquals("g1", d.getIntent().getStringExtra("goodsRecordId"));
        await(() -> texts(d.getWindow().getDecorView()).contains("有机大米 5kg"));
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown.contains("产地:黑龙江五常") && shown.contains("￥68.00"));
        click(d.findViewById(R.id.shop_add));
        // The count starts at 1, so one tap on plus shows 2.
        assertEquals("2", ((TextView) d.findViewById(R.id.shop_num)).getText().toString());
    }

    /** Plus and minus do nothing while the goods' details have not come. */
    @Test
    public void quantityWaitsForDetails() throws Exception {
        // With the details request on the server's down list, the details never arrive.
        server.down.add("goodsRecordDetail");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QualityLifeDetailsActivity.class);
        QualityLifeDetailsActivity d = Robolectric.buildActivity(QualityLifeDetailsActivity.class,
                i.putExtra("goodsRecordId", "g1")).setup().get();
        settle();
        click(d.findViewById(R.id.shop_add));
        click(d.findViewById(R.id.shop_minus));
        // Plus and minus pressed with no details must leave the screen open.
        assertFalse(d.isFinishing());
    }

    /** G2: adding to the cart asks to log in first, then stores the chosen quantity. */
    @Test
    public void addsToCart() throws Exception {
        QualityLifeDetailsActivity d = details("g2");
        click(d.findViewById(R.id.add_cart));
        // Adding without a login is refused with a toast and nothing is sent.
        assertEquals("请先登录", toast());
        String member = login("13913000201").getId();
        click(d.findViewById(R.id.shop_add));
        click(d.findViewById(R.id.add_cart));
        // The quantity is 2 after one plus, and the cart row below must carry that count.
        await(() -> "加入购物车成功!".equals(toast()));
        List<JSONObject> cart = server.filter("carts", "memberId", member);
        assertEquals(1, cart.size());
        assertEquals("g2", cart.get(0).getString("goodsId"));
        assertEquals("2", cart.get(0).getString("goodsCount"));
    }

    /** G4 (buy now): the default address first, another one picked, then the order goes to the cashier. */
    @Test
    public void ordersNowWithAPickedAddress() throws Exception {
        String member = login("13913000202").getId();
        // isDefault "1" marks 王五 as the default, which the confirm screen shows first.
        address(member, "李四", "0");
        address(member, "王五", "1");
        QualityLifeDetailsActivity d = details("g1");
        click(d.findViewById(R.id.shop_add));
        click(d.findViewById(R.id.line_pay));
        QualityConfirmActivity c = next(d, QualityConfirmActivity.class);
        await(() -> texts(c.getWindow().getDecorView()).contains("王五"));
        // One plus on g1 makes two pieces at 68.00, so the total is 2 × 68.00 = 136.00.
        assertTrue(texts(c.getWindow().getDecorView()).contains("136.00"));
        click(c.findViewById(R.id.addr_layout));
        ShippingActivitys picker = next(c, ShippingActivitys.class);
        await(() -> picker.data.size() == 2);
        // Row 1 is the address that the check below shows to be 李四.
        tap(picker.mRecyclerView, 1, R.id.list_title);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the confirm screen's pending request.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(texts(c.getWindow().getDecorView()).contains("李四"));
        ((EditText) c.findViewById(R.id.remark)).setText("放门口");
        click(c.findViewById(R.id.line_pay));
        // peek waits for the started cashier without taking it, so next() below can still read it.
        await(() -> shadowOf(c).peekNextStartedActivity() != null);
        JSONObject o = server.filter("orders", "memberId", member).get(0);
        assertEquals("李四", o.getString("recipientName"));
        assertEquals("放门口", o.getString("buyerRemark"));
        assertEquals("136.00", o.getString("orderAmount"));
        // The order is stored with status "1", the same status the order helper sends.
        assertEquals("1", o.getString("orderStatus"));
        CashierDeskActivity cashier = next(c, CashierDeskActivity.class);
        // The cashier gets the order number as extra_payid.
        assertEquals(o.getString("orderNum"), cashier.getIntent().getStringExtra("extra_payid"));
        assertTrue(texts(cashier.getWindow().getDecorView()).contains("￥136.00"));
    }

    /** G5: addresses from the My tab: add, set another default, edit, delete. */
    @Test
    public void managesAddresses() throws Exception {
        String member = login("13913000203").getId();
        ShippingActivitys list = Robolectric.buildActivity(ShippingActivitys.class, new Intent(
                RuntimeEnvironment.getApplication(), ShippingActivitys.class).putExtra("extra_key", true)).setup().get();
        for (String name : new String[]{"赵一", "钱二"}) {
            click(list.findViewById(R.id.btn_submit));
            EditAddrActivity e = next(list, EditAddrActivity.class);
            // The postcode is filled, so fill also picks the region.
            fill(e, name, "13800000000", "某路1号", "100000");
            click(e.findViewById(R.id.btn_submit));
            await(e::isFinishing);
            assertEquals("新增成功", toast());
            // Returning 103 to the list is what makes it reload after each save.
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 103, null);
        }
        await(() -> list.data.size() == 2);
        // The second new address is not the default.
        assertEquals("0", server.find("addresses", "consignee", "钱二").getString("isDefault"));
        // 把钱二设为默认并改名
        tap(list.mRecyclerView, 1, R.id.list_title);
        EditAddrActivity e = next(list, EditAddrActivity.class);
        // Row 1 is still the second new address here.
        assertEquals("钱二", ((EditText) e.findViewById(R.id.list_username)).getText().toString());
        ((EditText) e.findViewById(R.id.list_username)).setText("钱三");
        click(e.findViewById(R.id.set_default));
        click(e.findViewById(R.id.btn_submit));
        await(e::isFinishing);
        assertEquals("修改成功!", toast());
        // Row 1 now holds the renamed, default address and row 0 the other one, whose default flag
        // must have been cleared.
        JSONObject a = server.filter("addresses", "memberId", member).get(1);
        assertEquals("钱三", a.getString("consignee"));
        assertEquals("1", a.getString("isDefault"));
        assertEquals("0", server.filter("addresses", "memberId", member).get(0).getString("isDefault"));
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 103, null);
        // After the reload the new default is first in the list.
        await(() -> "钱三".equals(list.data.get(0).getConsignee()));
        // 删除赵一
        tap(list.mRecyclerView, 1, R.id.list_title);
        // The default moved to the front, so row 1 is now 赵一.
        EditAddrActivity del = next(list, EditAddrActivity.class);
        click(del.findViewById(R.id.delete_address));
        // Confirms the delete dialog.
        sure();
        await(del::isFinishing);
        assertEquals("删除成功", toast());
        // One address is left after the delete.
        assertEquals(1, server.filter("addresses", "memberId", member).size());
    }

    /** The address form checks its fields in order and sends nothing until all pass. */
    @Test
    public void addressFormChecksInOrder() throws Exception {
        String member = login("13913000204").getId();
        EditAddrActivity e = Robolectric.buildActivity(EditAddrActivity.class).setup().get();
        // Messages in the order the form checks: consignee, phone empty, phone wrong, region,
        // detail, postcode.
        String[] toasts = {"收货人不能为空!", "手机号码不能为空!", "请输入正确的手机号码", "收货地址不能为空!", "详情地址不能为空!",
                "邮编不能为空!"};
        for (int step = 0; step < toasts.length; step++) {
            // Each step fills one more field: step 1 adds the name, step 2 a seven-digit phone,
            // step 3 a full phone, step 5 the detail; the postcode stays empty throughout.
            fill(e, step > 0 ? "孙六" : "", step > 2 ? "13800000000" : step > 1 ? "1380000" : "",
                    step > 4 ? "某路2号" : "", "");
            // The postcode is empty, so fill never picks the region; it is picked here at step 4
            // and stays picked for step 5.
            if (step == 4) {
                pickArea(e);
            }
            click(e.findViewById(R.id.btn_submit));
            assertEquals(toasts[step], toast());
        }
        settle();
        // Every check refused the submit, so the form stays open and the server holds no address
        // for the member.
        assertFalse(e.isFinishing());
        assertEquals(0, server.filter("addresses", "memberId", member).size());
    }

    private static void fill(EditAddrActivity e, String name, String phone, String detail, String code) throws Exception {
        ((EditText) e.findViewById(R.id.list_username)).setText(name);
        ((EditText) e.findViewById(R.id.list_phone)).setText(phone);
        ((EditText) e.findViewById(R.id.list_detail)).setText(detail);
        ((EditText) e.findViewById(R.id.attr_code)).setText(code);
        // Only a filled postcode triggers the region pick, so callers that leave it empty pick the
        // region themselves.
        if (!code.isEmpty()) {
            pickArea(e);
        }
    }

    /** Picks the first province, city and district on the region wheels (the first tap may only load them). */
    private static void pickArea(EditAddrActivity e) throws Exception {
        // isLoad is a static flag; when the region data is not loaded yet, one extra tap loads it.
        if (!CityXMLParser.isLoad) {
            click(e.findViewById(R.id.list_area));
        }
        click(e.findViewById(R.id.list_area));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.on_confirm).performClick();
        // Confirming the wheels untouched takes the first province, city and district.
        assertEquals("北京市北京市东城区", ((TextView) e.findViewById(R.id.list_area)).getText().toString());
    }

    /**
     * Writes the row straight into the server's table with a fresh id; isDefault "1" marks the
     * default.
     */
    private static void address(String member, String name, String isDefault) {
        JSONObject a = new JSONObject(true);
        a.put("id", server.newId("a"));
        a.put("memberId", member);
        a.put("consignee", name);
        a.put("phone", "13800000000");
        a.put("district", "北京市北京市东城区");
        a.put("address", "某路" + name);
        a.put("postCode", "100000");
        a.put("isDefault", isDefault);
        server.table("addresses").add(a);
    }
}
