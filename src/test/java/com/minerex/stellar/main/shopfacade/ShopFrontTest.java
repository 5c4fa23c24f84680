/*
 * Drives the shop-front screens through Robolectric against the test server from ScreenTest: the
 * shop list and its paging, a shop's details with its pictures and leasing phone, the lease
 * application that hands its deposit to the cashier, the lease-pay menu, and the electricity bill
 * reached by region, shop and SMS code. Each test builds the activities itself and gives each one
 * the intent that the previous screen started, which started() takes from that screen's
 * started-activity queue. A flow is therefore checked one hop at a time, without real navigation
 * between screens. Tests that add server rows either remove them in a finally block or add them
 * only when they are absent.
 */
package com.minerex.stellar.main.shopfacade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.main.MainActivity;
import com.minerex.stellar.main.PhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.AbstractWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop front (tab 1): F1-F4, then the application form's checks and the region-before-shop order. */
public class ShopFrontTest extends ScreenTest {

    /** F1: the shops for lease, one shop with its pictures, the leasing line. */
    @Test
    public void f1BrowseShopsAndCallLeasingLine() throws Exception {
        // Tab 1 is the shop front. The list loads asynchronously, so its texts are read only after
        // a known listed shop has appeared.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View face = shopTab(main);
        RecyclerView rv = (RecyclerView) face.findViewById(R.id.rv_list);
        await(() -> texts(rv).contains("西区底商 B-03"));
        String list = texts(rv);
        // The matched strings include the rows' exact spacing, so a change to a row's text format
        // breaks the match.
        assertTrue(list.contains("东区商业街1号     60㎡") && list.contains("闲置  ￥5000") && list.contains("闲置  面议"));
        assertFalse(list.contains("东区便利店 A-05")); // leased, not listed
        assertTrue(rv.getChildAt(0).findViewById(R.id.mTitle).getWidth() > 0); // the texts stand beside the picture
        // Tapping the first row must start the details screen for a result, with request code 103
        // and the shop id s1 under extra_key.
        tapRow(rv, 0, 0);
        IntentForResult open = started(main, InformationDetailsActivity.class.getName());
        assertEquals(103, open.requestCode);
        assertEquals("s1", open.intent.getStringExtra("extra_key"));

        // The details screen is built from the intent the list started, so it receives the same
        // shop id.
        Activity details = Robolectric.buildActivity(InformationDetailsActivity.class, open.intent).setup().get();
        await(() -> texts(details.getWindow().getDecorView()).contains("东区临街商铺 A-01"));
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.contains("东区商业街1号  60㎡") && shown.contains("餐饮") && shown.contains("1层\n") && shown.contains("2017-04-10"));
        ConvenientBanner banner = (ConvenientBanner) details.findViewById(R.id.convenientbanner);
        // Clicking the first banner page opens the photo viewer. Its list extra holds full URLs:
        // the server's base URL joined to the stored file path.
        banner.getViewPager().getChildAt(0).performClick();
        Intent photo = started(details, PhotoActivity.class.getName()).intent;
        assertEquals(server.getBaseUrl() + "/files/seed-orange.png", photo.getStringArrayListExtra("list").get(0));

        // The call row first shows a dialog with the number. Only its sure button starts the
        // dialer, with a tel: URI that keeps the number's spaces.
        click(details.findViewById(R.id.call_phone_rl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0123 4567 8900", ((TextView) dialog.findViewById(R.id.dialog_phone)).getText().toString());
        click(dialog.findViewById(R.id.sure));
        Intent dial = started(details, Intent.ACTION_DIAL).intent;
        assertEquals("tel:0123 4567 8900", dial.getData().toString());
    }

    /** F1 paging: a load-more that failed skips no page; the next one shows the shops of page 2. */
    @Test
    public void f1LoadMoreAfterFailureSkipsNoPage() throws Exception {
        // The 25 extra listed shops force a second page. The first page holds 20 rows and the list
        // grows to 27, so page two brings 7 rows.
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            JSONObject shop = new JSONObject();
            shop.put("id", "s-page" + i);
            shop.put("status", "1");
            shop.put("district", "1");
            shop.put("shopName", "招租铺 " + i);
            added.add(shop);
        }
        server.table("shops").addAll(added);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView rv = (RecyclerView) shopTab(main).findViewById(R.id.rv_list);
            await(() -> rv.getAdapter().getItemCount() == 20);
            // Marking the list request as down makes the load-more fail when scrolling to row 19
            // triggers it.
            server.down.add("shopsRecordList");
            scrollTo(rv, 19);
            settle(); // load-more fails
            // The outage is cleared before row 19 is bound again, so the retried load-more can
            // succeed. A count of exactly 27 shows that the retry fetched the 7 rows of page two.
            server.down.clear();
            scrollTo(rv, 0);
            scrollTo(rv, 10); // row 19 leaves the list's cache, so it is bound anew
            scrollTo(rv, 19);
            await(() -> rv.getAdapter().getItemCount() == 27);
            scrollTo(rv, 20);
            await(() -> texts(rv).contains("招租铺 18"));
        } finally {
            // This runs even when an await fails, so the shared shops table goes back to its
            // earlier rows.
            server.table("shops").removeAll(added);
        }
    }

    /** F2: apply to lease a shop, the cashier is started for the deposit; a paid deposit closes both screens. */
    @Test
    public void f2ApplyAndPayDeposit() throws Exception {
        // The signed-in phone is also typed as the applicant's phone below, and the saved
        // application is found on the server by that phone.
        login("13915000201");
        Activity details = details("s2");
        click(details.findViewById(R.id.online_rl));
        IntentForResult open = started(details, OnlinePreLeaseActivity.class.getName());
        assertEquals(103, open.requestCode);
        Activity form = Robolectric.buildActivity(OnlinePreLeaseActivity.class, open.intent).setup().get();
        String shown = texts(form.getWindow().getDecorView());
        // Before anything is typed, the form shows shop s2's address and its 20000 deposit.
        assertTrue(shown.contains("西区商业街3号") && shown.contains("20000"));

        fill(form, "张三", "13915000201");
        // Tapping pay saves the application on the server before the cashier starts. The row's
        // payId is the value passed on as extra_payid.
        click(form.findViewById(R.id.line_pay));
        IntentForResult cashier = started(form, CashierDeskActivity.class.getName());
        JSONObject row = server.find("shopApplications", "phone", "13915000201");
        assertEquals("s2", row.getString("shopsRecordId"));
        assertEquals("张三", row.getString("memberName"));
        assertEquals("20000", row.getString("deposit"));
        assertEquals(103, cashier.requestCode);
        assertEquals("20000", cashier.intent.getStringExtra("extra_sum"));
        assertEquals(row.getString("payId"), cashier.intent.getStringExtra("extra_payid"));
        assertEquals(10, cashier.intent.getIntExtra("extra_key", 0));

        // the deposit can be paid at the cashier: WeChat is asked for it
        CashierDeskActivity desk = Robolectric.buildActivity(CashierDeskActivity.class, cashier.intent).setup().get();
        // The prepay created by the cashier's bottom button uses the application's payId as
        // orderNum. Its amount carries two decimals, so 20000 becomes 20000.00.
        click(desk.findViewById(R.id.bottom_tv));
        await(() -> server.find("prepays", "orderNum", row.getString("payId")) != null);
        assertEquals("20000.00", server.find("prepays", "orderNum", row.getString("payId")).getString("orderAmount"));

        // the cashier reports paid: the form passes 103 on and the details screen closes too
        shadowOf(form).receiveResult(cashier.intent, 103, null);
        assertTrue(form.isFinishing());
        assertEquals(103, shadowOf(form).getResultCode());
        shadowOf(details).receiveResult(open.intent, 103, null);
        assertTrue(details.isFinishing());
    }

    /** F3: each row of the lease-pay menu shows the "under construction" message; signed out, the login prompt. */
    @Test
    public void f3LeasePayMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View face = shopTab(main);
        // right_tv opens the lease-pay menu inside the tab's view; the menu rows are in
        // mRecylerView.
        click(face.findViewById(R.id.right_tv));
        await(() -> true);
        RecyclerView rv = (RecyclerView) face.findViewById(R.id.mRecylerView);
        // While signed out, a row tap shows only the login prompt.
        tapRow(rv, 0, 0);
        assertEquals(main.getString(R.string.login_please), ShadowToast.getTextOfLatestToast());
        login("13915000301");
        for (int i = 0; i < 3; i++) {
            // Resetting before each tap makes the assertion read this row's toast. Otherwise a row
            // that showed no toast would still pass on the previous row's text.
            ShadowToast.reset();
            tapRow(rv, i, 0);
            assertEquals("正在建设中，敬请期待。。。", ShadowToast.getTextOfLatestToast());
        }
    }

    /** F4: region and shop, the tenant's SMS code, the bill, then the cashier. */
    @Test
    public void f4PayElectricity() throws Exception {
        // The returned user's id is used later to find the pay record that this member's bill tap
        // creates.
        UserInfoBean user = login("13915000401");
        // extra_key 1 is passed on to the bill screen unchanged, as the check on the started
        // intent shows.
        LeaseElectricityActivity a = Robolectric.buildActivity(LeaseElectricityActivity.class,
                new Intent().putExtra("extra_key", 1)).setup().get();
        pickShop(a, "东区", "东区便利店 A-05");
        // Once the leased shop is picked, its tenant phone is shown masked, with only the first
        // three and last four digits visible.
        assertTrue(texts(a.getWindow().getDecorView()).contains("138****8007"));
        click(a.findViewById(R.id.get_validate_code));
        await(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        // filter returns every SMS logged for the tenant's phone. The last one holds the code just
        // requested.
        List<JSONObject> sms = server.filter("sms", "phone", "13800138007");
        ((TextView) a.findViewById(R.id.lease_validate_code)).setText(sms.get(sms.size() - 1).getString("code"));
        // A matching code moves on to the bill screen for shop record s3.
        click(a.findViewById(R.id.bottom_tv));
        Intent next = started(a, LeaseElectricityNextActivity.class.getName()).intent;
        assertEquals("s3", next.getStringExtra("shopsRecordId"));
        assertEquals(1, next.getIntExtra("extra_key", 0));

        Activity bill = Robolectric.buildActivity(LeaseElectricityNextActivity.class, next).setup().get();
        // The bill loads asynchronously, so the test waits until a known text from it appears.
        await(() -> texts(bill.getWindow().getDecorView()).contains("钱进"));
        String shown = texts(bill.getWindow().getDecorView());
        // Besides the masked ID number, the bill must show 1450, 1200, their difference 250, and
        // 200.00.
        assertTrue(shown.contains("330106******1234") && shown.contains("1450") && shown.contains("1200")
                && shown.contains("250") && shown.contains("200.00"));
        click(bill.findViewById(R.id.line_pay));
        IntentForResult cashier = started(bill, CashierDeskActivity.class.getName());
        // The pay tap creates this member's pay record. The test expects foreignId e1, payType 1
        // and payAmount 200.00, and the cashier gets that record's serialNo as extra_payid.
        JSONObject pay = server.filter("payRecords", "memberId", user.getId()).get(0);
        assertEquals("e1", pay.getString("foreignId"));
        assertEquals("1", pay.getString("payType"));
        assertEquals("200.00", pay.getString("payAmount"));
        assertEquals(103, cashier.requestCode);
        assertEquals("200.00", cashier.intent.getStringExtra("extra_sum"));
        assertEquals(pay.getString("serialNo"), cashier.intent.getStringExtra("extra_payid"));
    }

    /** The bill's pay tap waits for the bill: after its request failed, or with no shop given (its retry asks nothing). */
    @Test
    public void billPayWaitsForTheBill() throws Exception {
        UserInfoBean user = login("13915000701");
        // With getPayRecord down, the bill for s3 fails to load and the screen shows the open_net
        // text instead.
        server.down.add("getPayRecord");
        Activity bill = Robolectric.buildActivity(LeaseElectricityNextActivity.class,
                new Intent().putExtra("extra_key", 1).putExtra("shopsRecordId", "s3")).setup().get();
        await(() -> texts(bill.getWindow().getDecorView()).contains(bill.getString(R.string.open_net)));
        // A pay tap on this failed bill must start nothing and create no pay record.
        click(bill.findViewById(R.id.line_pay));
        // Opened without shopsRecordId, this screen has no shop to request. Neither a pay tap nor
        // a tap on the empty view may lead to a start or a pay record.
        Activity none = Robolectric.buildActivity(LeaseElectricityNextActivity.class,
                new Intent().putExtra("extra_key", 1)).setup().get();
        click(none.findViewById(R.id.line_pay));
        click(none.findViewById(R.id.empty_view));
        settle();
        assertFalse(bill.isFinishing() || none.isFinishing());
        assertNull(shadowOf(bill).getNextStartedActivityForResult());
        // An empty payRecords list for this member covers both screens, including the one whose
        // queue is not checked.
        assertTrue(server.filter("payRecords", "memberId", user.getId()).isEmpty());
    }

    /** The application form wants a name and a phone, and the phone must be a mobile number. */
    @Test
    public void applicationNeedsNameAndMobilePhone() throws Exception {
        login("13915000501");
        Activity details = details("s1");
        click(details.findViewById(R.id.online_rl));
        Activity form = Robolectric.buildActivity(OnlinePreLeaseActivity.class,
                started(details, OnlinePreLeaseActivity.class.getName()).intent).setup().get();
        // Each case is a name, a phone and the expected toast. Either empty field gives the
        // empty-field message, while a 10-digit number and an 11-digit number starting with 2 give
        // the mobile-number message.
        String[][] cases = {{"", "13915000501", "信息不能为空！"}, {"李四", "", "信息不能为空！"},
                {"李四", "1390000050", "请填写正确的手机号!"}, {"李四", "23900000501", "请填写正确的手机号!"}};
        for (String[] c : cases) {
            // fill overwrites both fields, so one form serves every case.
            fill(form, c[0], c[1]);
            click(form.findViewById(R.id.line_pay));
            await(() -> true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case, valid or not, may have started the cashier.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        // opened without a shop record, the filled form sends nothing
        Activity bare = Robolectric.buildActivity(OnlinePreLeaseActivity.class, new Intent()).setup().get();
        // This phone equals the first case's phone, so the null find below also shows that none of
        // the cases saved an application.
        fill(bare, "李四", "13915000501");
        click(bare.findViewById(R.id.line_pay));
        settle();
        assertNull(shadowOf(bare).getNextStartedActivityForResult());
        assertNull(server.find("shopApplications", "phone", "13915000501"));
    }

    /** The shop needs a region first, the code needs a shop with a tenant phone, and a wrong code stays. */
    @Test
    public void regionBeforeShopAndTenantPhone() throws Exception {
        login("13915000601");
        // Two shops with an empty tenant phone are added, each paired with its own district value.
        // They are added only when absent, so a rerun against the same server does not duplicate
        // them.
        for (String[] s : new String[][]{{"s-nophone", "2", "西区无租户铺"}, {"s-nophone-e", "1", "东区无租户铺"}}) {
            if (server.find("shops", "id", s[0]) == null) {
                JSONObject shop = new JSONObject();
                shop.put("id", s[0]);
                shop.put("status", "2");
                shop.put("district", s[1]);
                shop.put("shopName", s[2]);
                shop.put("phone", "");
                server.table("shops").add(shop);
            }
        }
        LeaseElectricityActivity a = Robolectric.buildActivity(LeaseElectricityActivity.class,
                new Intent().putExtra("extra_key", 2)).setup().get();
        // Before a region is picked, the shop field, the code button and the confirm button each
        // refuse with a toast; the shop field uses its own wording.
        click(a.findViewById(R.id.lease_door));
        assertEquals("请先选择区域！", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.get_validate_code));
        assertEquals("请选择区域!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.bottom_tv));
        assertEquals("请选择区域!", ShadowToast.getTextOfLatestToast());

        // pickShop with a null shop picks only the region, so the shop is still empty when the
        // code button checks it.
        pickShop(a, "西区", null);
        click(a.findViewById(R.id.get_validate_code));
        assertEquals("请选择商铺!", ShadowToast.getTextOfLatestToast());
        // The shop without a tenant phone blocks both the code request and the confirm, and the
        // code button stays enabled.
        pickShop(a, null, "西区无租户铺");
        click(a.findViewById(R.id.get_validate_code));
        assertEquals("未找到租户信息!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.bottom_tv));
        assertEquals("未找到租户信息!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.get_validate_code).isEnabled());

        // another region clears the shop; the leased shop there takes a code, a wrong one is refused
        pickShop(a, "东区", null);
        // Picking another region empties the shop field.
        assertEquals("", ((TextView) a.findViewById(R.id.lease_door)).getText().toString());
        pickShop(a, null, "东区便利店 A-05");
        click(a.findViewById(R.id.get_validate_code));
        await(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> sms = server.filter("sms", "phone", "13800138007");
        String code = sms.get(sms.size() - 1).getString("code");
        ((TextView) a.findViewById(R.id.lease_validate_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.bottom_tv));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // a shop there without a tenant phone: the code sent for the other shop does not open its bills
        pickShop(a, null, "东区无租户铺");
        // The no-phone shop shows an empty phone. The valid code sent for the leased shop still
        // does not get past the missing tenant.
        assertEquals("", ((TextView) a.findViewById(R.id.user_phone)).getText().toString());
        ((TextView) a.findViewById(R.id.lease_validate_code)).setText(code);
        click(a.findViewById(R.id.bottom_tv));
        assertEquals("未找到租户信息!", ShadowToast.getTextOfLatestToast());
        settle();
        // After pending work has run, the screen must still have started nothing.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /** Scrolls the list to the row, running the delayed tasks (load-more waits 100 ms). */
    private static void scrollTo(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Idling for 200 ms covers the 100 ms delay, so the load-more has run when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Shows the shop-front tab of the main screen and returns its view. */
    private static View shopTab(MainActivity main) throws Exception {
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(1);
        await(() -> true);
        // The tab's fragment is tagged with the tab's name from app_tab, so index 1 here must
        // match tab 1 above.
        String name = main.getResources().getStringArray(R.array.app_tab)[1];
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(name);
        return f.getView();
    }

    /** A signed-in user's details screen of the shop, loaded. */
    private static Activity details(String id) throws Exception {
        Activity d = Robolectric.buildActivity(InformationDetailsActivity.class,
                new Intent().putExtra("extra_key", id)).setup().get();
        // The empty view is hidden once the details have loaded, and that is the condition this
        // waits for.
        await(() -> d.findViewById(R.id.empty_view).getVisibility() == View.GONE);
        return d;
    }

    /**
     * Sets both fields and replaces any earlier text, so an empty string clears a field.
     */
    private static void fill(Activity form, String name, String phone) {
        ((TextView) form.findViewById(R.id.user_name)).setText(name);
        ((TextView) form.findViewById(R.id.user_phone)).setText(phone);
    }

    /** Taps the region and/or shop field and confirms the named row of the wheel it shows. */
    private static void pickShop(Activity a, String region, String shop) throws Exception {
        // A null argument skips that field, so a test can pick only the region or only the shop.
        if (region != null) {
            pick(a, R.id.lease_building, region);
        }
        if (shop != null) {
            pick(a, R.id.lease_door, shop);
        }
    }

    /**
     * Opens the field's wheel popup, finds the row by its text, selects it and confirms, then
     * checks that the field shows the row.
     */
    private static void pick(Activity a, int field, String row) throws Exception {
        click(a.findViewById(field));
        await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AbstractWheel wheel = (AbstractWheel) v.findViewById(R.id.wheelview_one);
        int i = 0;
        // Items are compared from index 0 upward until one's text matches, so the row must be
        // present in the wheel.
        while (!row.equals(((TextView) wheel.getViewAdapter().getItem(i, null, wheel).findViewById(R.id.text)).getText().toString())) {
            i++;
        }
        wheel.setCurrentItem(i);
        click(v.findViewById(R.id.on_confirm));
        assertEquals(row, ((TextView) a.findViewById(field)).getText().toString());
    }

    /** Waits for the activity to start the named screen (class name or action), skipping any started before it. */
    private static IntentForResult started(Activity a, String what) throws Exception {
        // A one-element array carries the match out of the lambda, because the lambda cannot
        // assign a local variable.
        IntentForResult[] hit = new IntentForResult[1];
        await(() -> {
            IntentForResult r;
            // Each entry that does not match is taken off the queue and dropped, so a later call
            // never sees it. An intent matches on its action or, if it has a component, on the
            // component's class name.
            do {
                r = shadowOf(a).getNextStartedActivityForResult();
            } while (r != null && !what.equals(r.intent.getAction()) && (r.intent.getComponent() == null
                    || !what.equals(r.intent.getComponent().getClassName())));
            hit[0] = r;
            return r != null;
        });
        return hit[0];
    }
}
