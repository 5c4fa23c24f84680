/*
 * Robolectric tests of the shop cart and the order screens, checked against the base class's
 * server. Each test logs in with its own phone number and seeds rows into server tables for that
 * member. It then drives the activities by taps and checks both what the screen shows and how the
 * server rows changed. The cart helpers build rows and open the cart list. The scroll helpers make
 * the list ask for a page at its end, and ask again after a failed try. orders() opens an order
 * list from the main screen. Several checks read the very JSONObject a test seeded, because the
 * server writes its changes into those same objects.
 */
package com.minerex.stellar.main.mystellar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.main.MainActivity;
import com.minerex.stellar.main.qualitylife.GoodsScreens;
import com.minerex.stellar.main.qualitylife.QualityConfirmActivity;
import com.minerex.stellar.main.qualitylife.QualityLifeDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartOrderTest extends GoodsScreens {

    /**
     * Adds a cart row for the member and returns the same object the carts table holds, so a test
     * can later read the count the server wrote into it. The count is stored as a string, which is
     * why checks compare with "2" and not with 2. The true flag makes fastjson keep the keys in
     * insertion order.
     */
    private static JSONObject cart(String member, String goodsId, int count) {
        JSONObject row = new JSONObject(true);
        row.put("id", server.newId("c"));
        row.put("memberId", member);
        row.put("goodsId", goodsId);
        row.put("goodsCount", String.valueOf(count));
        server.table("carts").add(row);
        return row;
    }

    /**
     * Scrolls and settles before the lookup because a view holder exists only for a row that has
     * been laid out. For a row that was never bound, findViewHolderForAdapterPosition returns null
     * and the chained call throws.
     */
    private static View row(ShopCartListActivity s, int position, int id) {
        s.mRecyclerView.scrollToPosition(position);
        settle();
        return s.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls to the row and lets the reply to the page it asks for land. */
    private static void scrollTo(RecyclerView list, int position) throws Exception {
        // The local settle lets the list lay out and bind the row, which is what sends the page
        // request. ScreenTest.settle is then called for the reply to that request.
        list.scrollToPosition(position);
        settle();
        ScreenTest.settle();
    }

    /** Scrolls up and down to the last row again, so the row is bound anew (and asks for the next page). */
    private static void scrollBackToEnd(RecyclerView list, int last) throws Exception {
        // For last = 19 this scrolls to 0, then 9, then 19. The detour through the top and middle
        // takes the last row out of view, so the final scroll binds it again instead of keeping
        // the old binding.
        scrollTo(list, 0);
        scrollTo(list, last / 2);
        scrollTo(list, last);
    }

    /**
     * Waits until the data holds exactly the expected count. With more than a page of rows, pass
     * the first page's size: opensTheTappedRowOfASecondPage passes 20 for 21 seeded rows.
     */
    private static ShopCartListActivity openCart(int rows) throws Exception {
        ShopCartListActivity s = Robolectric.buildActivity(ShopCartListActivity.class).setup().get();
        await(() -> s.data.size() == rows);
        return s;
    }

    /** G3 and G4 from the cart: quantity, delete, open an item, check out, order (the cart rows it took go). */
    @Test
    public void usesTheCartAndOrdersFromIt() throws Exception {
        // Seeds three cart rows for g1, g2 and g3 plus one default address. rice and eggs are kept
        // so their counts can be read later from the server objects.
        String member = login("13909000301").getId();
        JSONObject rice = cart(member, "g1", 1);
        JSONObject eggs = cart(member, "g2", 3);
        cart(member, "g3", 1);
        JSONObject a = new JSONObject();
        a.put("id", server.newId("a"));
        a.put("memberId", member);
        a.put("consignee", "周七");
        a.put("isDefault", "1");
        server.table("addresses").add(a);
        ShopCartListActivity s = openCart(3);
        // The plus button on row 0 must raise the server count of rice from 1 to 2, and the row
        // must then show that count.
        tap(s.mRecyclerView, 0, R.id.shop_add);
        await(() -> "2".equals(rice.getString("goodsCount")));
        await(() -> "2".equals(((TextView) row(s, 0, R.id.shop_num)).getText().toString()));
        // 编辑模式下删除第三行
        click(s.findViewById(R.id.title_tv_right));
        click(row(s, 2, R.id.check_shop));
        // In edit mode the pay bar acts as delete, and sure() is called for its confirmation. The
        // wait needs both the toast and the shrunken list, and afterwards the server must hold
        // only two rows for the member.
        click(s.findViewById(R.id.line_pay));
        sure();
        await(() -> "删除成功！".equals(toast()) && s.data.size() == 2);
        assertEquals(2, server.filter("carts", "memberId", member).size());
        // Leaving edit mode turns the pay bar back into checkout. Row 1 is now eggs, so tapping
        // its product area must open the details of g2.
        click(s.findViewById(R.id.title_tv_right));
        click(row(s, 1, R.id.la_product));
        assertEquals("g2", next(s, QualityLifeDetailsActivity.class).getIntent().getStringExtra("goodsRecordId"));
        // Checking rows 0 and 1 selects rice (now count 2) and eggs (count 3). The sum label must
        // show their total, and the same total must later reach the order.
        click(row(s, 0, R.id.check_shop));
        click(row(s, 1, R.id.check_shop));
        assertEquals("271.00", ((TextView) s.findViewById(R.id.sum)).getText().toString());
        click(s.findViewById(R.id.line_pay));
        QualityConfirmActivity c = next(s, QualityConfirmActivity.class);
        // The confirm screen loads the default address, so waiting for the consignee's name makes
        // sure an address is present before the order is placed.
        await(() -> texts(c.getWindow().getDecorView()).contains("周七"));
        click(c.findViewById(R.id.line_pay));
        // g3 was deleted earlier, so once ordering removes the rows it used, the member's carts
        // end empty. The one order must hold two goods, and eggs' object keeps count 3 because
        // ordering does not change cart counts.
        await(() -> server.filter("carts", "memberId", member).isEmpty());
        JSONObject o = server.filter("orders", "memberId", member).get(0);
        assertEquals("271.00", o.getString("orderAmount"));
        assertEquals(2, o.getJSONArray("orderGoodsDtos").size());
        assertEquals("3", eggs.getString("goodsCount"));
    }

    /**
     * A tapped cart row is the one shown, also after a second page came on a second try; a quantity change then
     * reloads page 1 in place of the rows shown.
     */
    @Test
    public void opensTheTappedRowOfASecondPage() throws Exception {
        String member = login("13909000302").getId();
        // 21 cart rows are one more than the first page of 20, so exactly one row comes on page 2.
        for (int i = 0; i < 21; i++) {
            goods("gc" + i, "cart-test", "2.00");
            cart(member, "gc" + i, 1);
        }
        ShopCartListActivity s = openCart(20);
        // The request name is in server.down only during the first scroll to the end, so the
        // page-2 request made there is the one that fails. After clearing it, scrollBackToEnd
        // rebinds the last row, and that retry must bring the 21st row.
        server.down.add("getShoppingCartList");
        scrollTo(s.mRecyclerView, 19);
        server.down.clear();
        scrollBackToEnd(s.mRecyclerView, 19);
        await(() -> s.data.size() == 21);
        // Row 20 must open gc20, showing that the appended row maps to the right cart entry after
        // the failed try.
        row(s, 20, R.id.la_product).performClick();
        assertEquals("gc20", next(s, QualityLifeDetailsActivity.class).getIntent().getStringExtra("goodsRecordId"));
        // The server row of the first shown item is taken before the tap. After the count change
        // the list must be back at 20 rows, meaning page 1 was reloaded and not added to the 21
        // rows shown.
        JSONObject first = server.find("carts", "id", s.data.get(0).getId());
        tap(s.mRecyclerView, 0, R.id.shop_add);
        await(() -> "2".equals(first.getString("goodsCount")) && s.data.size() == 20);
    }

    /** A full first page and an empty second one keep the checkout bar. */
    @Test
    public void emptySecondPageKeepsTheCheckoutBar() throws Exception {
        String member = login("13909000306").getId();
        // Exactly 20 rows fill the first page, so the page-2 request at the end returns nothing.
        // The list must stay at 20 rows and the bottom bar must stay visible.
        for (int i = 0; i < 20; i++) {
            goods("gb" + i, "cart-test", "2.00");
            cart(member, "gb" + i, 1);
        }
        ShopCartListActivity s = openCart(20);
        scrollTo(s.mRecyclerView, 19);
        assertEquals(20, s.data.size());
        assertEquals(View.VISIBLE, s.findViewById(R.id.shopcart_bottom).getVisibility());
    }

    /** A quantity can't go below one, on the goods screen and in the cart. */
    @Test
    public void quantityStaysAtLeastOne() throws Exception {
        String member = login("13909000303").getId();
        QualityLifeDetailsActivity d = Robolectric.buildActivity(QualityLifeDetailsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), QualityLifeDetailsActivity.class).putExtra("goodsRecordId", "g1"))
                .setup().get();
        // The wait on a non-empty title makes sure the goods has loaded before minus is pressed at
        // count 1.
        await(() -> ((TextView) d.findViewById(R.id.shop_title)).getText().length() > 0);
        click(d.findViewById(R.id.shop_minus));
        assertEquals("1", ((TextView) d.findViewById(R.id.shop_num)).getText().toString());
        JSONObject row = cart(member, "g1", 1);
        ShopCartListActivity s = openCart(1);
        // In the cart, minus at count 1 shows a toast. The settle lets any reply land before
        // checking that the server row still holds 1.
        tap(s.mRecyclerView, 0, R.id.shop_minus);
        assertEquals("至少有一个商品!", toast());
        settle();
        assertEquals("1", row.getString("goodsCount"));
    }

    private static MyOrderListActivity orders(MainActivity a, int entry) throws Exception {
        // Starts the entry's order list and waits until its first load has rows. For an entry
        // whose list stays empty, the wait does not succeed.
        click(a.findViewById(entry));
        MyOrderListActivity l = next(a, MyOrderListActivity.class);
        await(() -> !l.data.isEmpty());
        return l;
    }

    /** G6: my orders, all and those to receive, from the My tab; one order opened. */
    @Test
    public void listsOrdersByStatusAndOpensOne() throws Exception {
        String member = login("13909000304").getId();
        // One order keeps its seeded status and one is set to status 3, which the to-receive entry
        // lists.
        JSONObject unpaid = order(member, "g1", 1);
        JSONObject shipped = order(member, "g2", 2);
        shipped.put("orderStatus", "3");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) a.findViewById(R.id.tab_host)).setCurrentTab(4);
        // Index 4 of the tab host is the tab holding the order entries. The settle lets the switch
        // finish before the entries are clicked.
        settle();
        MyOrderListActivity all = orders(a, R.id.tv_ordere);
        String shown = texts(all.mRecyclerView);
        assertTrue(shown.contains(unpaid.getString("orderNum")) && shown.contains(shipped.getString("orderNum")));
        assertTrue(shown.contains("待付款") && shown.contains("待收货"));
        // The to-receive list must hold only the status-3 order.
        MyOrderListActivity toReceive = orders(a, R.id.tv_receipt);
        assertEquals(1, toReceive.data.size());
        assertTrue(texts(toReceive.mRecyclerView).contains(shipped.getString("orderNum")));
        // Row 1 of the all-orders list is expected to be the unpaid order. Its details must show
        // its number, a consignee name, an amount and the status text.
        tap(all.mRecyclerView, 1, R.id.lv_order);
        MyOrderDetailsActivity d = next(all, MyOrderDetailsActivity.class);
        await(() -> texts(d.getWindow().getDecorView()).contains(unpaid.getString("orderNum")));
        String details = texts(d.getWindow().getDecorView());
        assertTrue(details.contains("张三") && details.contains("68.00") && details.contains("待付款"));
    }

    /** A second page of orders that failed to load comes on the next try; a receipt then reloads page 1 in their place. */
    @Test
    public void loadsTheFailedPageOfOrdersAgain() throws Exception {
        String member = login("13909000307").getId();
        // 21 orders of status 3, listed with orderStatus 5, give a full first page of 20 and one
        // row on page 2. The failed-then-retried pattern is the same as in the cart test.
        for (int i = 0; i < 21; i++) {
            order(member, "g1", 1).put("orderStatus", "3");
        }
        MyOrderListActivity l = Robolectric.buildActivity(MyOrderListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MyOrderListActivity.class).putExtra("orderStatus", 5)).setup().get();
        await(() -> l.data.size() == 20);
        server.down.add("getOrderRecordList");
        scrollTo(l.mRecyclerView, 19);
        server.down.clear();
        scrollBackToEnd(l.mRecyclerView, 19);
        await(() -> l.data.size() == 21);
        // Confirming receipt on row 0 must set its server status to 4 and reload page 1, so the
        // list drops from 21 back to 20 rows.
        JSONObject first = server.find("orders", "id", l.data.get(0).id);
        tap(l.mRecyclerView, 0, R.id.bt_receipt);
        sure();
        await(() -> "4".equals(first.getString("orderStatus")) && l.data.size() == 20);
    }

    /** A failed load of the order, or of its receipt confirmation, leaves the details screen open. */
    @Test
    public void orderDetailsStayOpenWhenARequestFails() throws Exception {
        String member = login("13909000308").getId();
        JSONObject shipped = order(member, "g3", 1);
        shipped.put("orderStatus", "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailsActivity.class)
                .putExtra("orderRecordId", shipped.getString("id")).putExtra("orderStatus", "3");
        // A reply handler's exception (the app's crash) reaches the main thread's handler.
        List<Throwable> crashes = new ArrayList<>();
        // Swaps the main thread's uncaught handler for one that collects exceptions. The old
        // handler is put back in finally, before any assertion runs, so a failure here leaves
        // later tests with the usual handler.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The first screen is built while the detail request fails and is not kept.
            // ScreenTest.settle runs its failed reply, so a crash from that reply would land in
            // crashes.
            server.down.add("getOrderRecordDetail");
            Robolectric.buildActivity(MyOrderDetailsActivity.class, intent).setup();
            ScreenTest.settle();
            server.down.clear();
            // A second screen, built after the failure is cleared, loads normally. Then only the
            // receipt confirmation is made to fail, and the screen must not finish.
            MyOrderDetailsActivity d = Robolectric.buildActivity(MyOrderDetailsActivity.class, intent).setup().get();
            await(() -> texts(d.getWindow().getDecorView()).contains(shipped.getString("orderNum")));
            server.down.add("confirmOrderRecord");
            click(d.findViewById(R.id.bt_button));
            sure();
            ScreenTest.settle();
            assertFalse(d.isFinishing());
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list prints any collected exceptions if the check fails. The
        // status must still be 3 because the confirmation failed.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertEquals("3", shipped.getString("orderStatus"));
    }

    /** G7: confirm receipt, then delete the finished order; cancel an unpaid one. */
    @Test
    public void confirmsDeletesAndCancelsOrders() throws Exception {
        String member = login("13909000305").getId();
        // One unpaid order and one of status 3; row 0 is expected to be the status-3 one.
        JSONObject unpaid = order(member, "g1", 1);
        JSONObject shipped = order(member, "g3", 1);
        shipped.put("orderStatus", "3");
        MyOrderListActivity l = Robolectric.buildActivity(MyOrderListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MyOrderListActivity.class).putExtra("orderStatus", 5)).setup().get();
        await(() -> l.data.size() == 2);
        // The same button in row 0 does three jobs, depending on status. It confirms receipt for
        // status 3 (the server status becomes 4), deletes the finished order, and then cancels the
        // unpaid order once that order has moved to row 0.
        tap(l.mRecyclerView, 0, R.id.bt_receipt);
        sure();
        await(() -> "4".equals(shipped.getString("orderStatus")) && "确认收货成功".equals(toast()));
        // Waiting for the delete label makes sure the row was redrawn in its finished state before
        // the button is tapped again.
        await(() -> texts(l.mRecyclerView).contains("删除订单"));
        tap(l.mRecyclerView, 0, R.id.bt_receipt);
        sure();
        await(() -> l.adapter.getData().size() == 1);
        assertEquals("删除成功", toast());
        assertNull(server.find("orders", "id", shipped.getString("id")));
        tap(l.mRecyclerView, 0, R.id.bt_receipt);
        sure();
        await(() -> l.adapter.getData().isEmpty());
        assertNull(server.find("orders", "id", unpaid.getString("id")));
    }
}
