/*
 * Drives the rent and property-fee screens end to end against the test server. Each flow picks a
 * district, building and door (plus a tenant for rent), requests an SMS code that the server
 * records, enters it, and then checks the bill screen, the server's pay record and the extras
 * handed to the cashier. One test adds a district and removes it again, because the server's
 * tables are shared by the whole run.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.baseui.BaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L7 single-apartment rent and L8 the property fee: district, building, door, tenant, SMS code, bill, cashier. */
public class FeesTest extends LifeServiceScreens {

    /** Picks district, building, door (and tenant), gets the SMS code for phone and sends it (wrong: a changed one). */
    private static void fill(BaseActivity s, String phone, boolean wrong) throws Exception {
        pick(s.findViewById(R.id.lease_area), 0);
        // The district pick starts a load, and the building is picked only after that load ends.
        await(() -> !s.isShowLoadingUtil());
        pick(s.findViewById(R.id.ban), 0);
        pick(s.findViewById(R.id.doorplate), 0);
        // Only the rent screen has a tenant picker. On the property screen the masked phone is
        // expected right after the door is picked.
        if (s instanceof SingleHostelActivity) {
            pick(s.findViewById(R.id.user_phone), 0);
        }
        // The phone is shown masked. For 13800138001: the first three digits 138, then four stars,
        // then substring(7), which is 8001.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(s, R.id.user_phone));
        // SMS records are counted before the click, so the wait ends only when a new code for this
        // phone has been stored.
        int sent = server.filter("sms", "phone", phone).size();
        click(s.findViewById(R.id.get_validate_code));
        await(() -> server.filter("sms", "phone", phone).size() > sent);
        String code = smsCode(phone);
        // A wrong code changes only the first digit, to 2 if it is 1 and to 1 otherwise, so it
        // always differs from the real code.
        type(s, R.id.lease_validate_code, wrong ? (code.charAt(0) == '1' ? "2" : "1") + code.substring(1) : code);
        click(s.findViewById(R.id.bottom_tv));
    }

    /** L7: the tenant's rent for three months, paid at the cashier; paying closes both screens. */
    @Test
    public void paysApartmentRent() throws Exception {
        login("13901000701");
        SingleHostelActivity a = open(grid(4), SingleHostelActivity.class);
        await(() -> !a.isShowLoadingUtil());
        fill(a, "13800138001", false);
        SingleHostelDetailsActivity d = next(SingleHostelDetailsActivity.class);
        await(() -> text(d, R.id.sum).length() > 0);
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("李明") && shown.contains("13800138001") && shown.contains("1500.00"));
        // A monthly rent of 1500.00 over three months gives 4500.00.
        assertEquals("4500.00", text(d, R.id.sum));
        click(d.findViewById(R.id.line_pay));
        // A one-slot array lets the lambda keep the started Intent, since a lambda cannot assign
        // to a local variable.
        Intent[] box = new Intent[1];
        await(() -> (box[0] = started()) != null);
        Intent cashier = box[0];
        assertEquals(CashierDeskActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier's pay id is the serial number of the stored record. The record's type,
        // amount and target must agree with the extras.
        JSONObject bill = server.find("payRecords", "serialNo", cashier.getStringExtra("extra_payid"));
        assertEquals("6", bill.getString("payType"));
        assertEquals("4500.00", bill.getString("payAmount"));
        assertEquals("t1", bill.getString("foreignId"));
        assertEquals(6, cashier.getIntExtra("extra_key", 0));
        assertEquals("4500.00", cashier.getStringExtra("extra_sum"));
        // Result 103 passed back to the bill screen must finish it, and passing the same result on
        // to the picker screen must finish that one too.
        shadowOf(d).receiveResult(cashier, 103, null);
        assertTrue(d.isFinishing());
        shadowOf(a).receiveResult(d.getIntent(), 103, null);
        assertTrue(a.isFinishing());
    }

    /** L7 in a district whose first door is vacant: the bill opened is that of the door and tenant picked (a tenant
     * with no phone picked first). */
    @Test
    public void paysRentOfTheChosenDoor() throws Exception {
        login("13901000704");
        // The district has one building. Door 901 has no tenants; door 902's first tenant has no
        // phone, and its second tenant has a phone and a rent of 1200.00.
        JSONObject district = JSONObject.parseObject("{id:'a9',dataName:'静稳星二期',dataValue:'9',areaType:'1',buildings:[{floor:'9号楼',doors:["
                + "{id:'h901',number:'901',totalMonth:'3',tenants:[]},"
                + "{id:'h902',number:'902',totalMonth:'3',tenants:[{id:'t8',memberName:'孙八'},{id:'t9',memberName:'钱七',phone:'13800138009',rentalAmount:'1200.00'}]}]}]}");
        server.table("districts").add(district);
        try {
            SingleHostelActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SingleHostelActivity.class), SingleHostelActivity.class);
            await(() -> !a.isShowLoadingUtil());
            // Index 1 picks the district added above, and door index 1 below skips the vacant
            // door.
            pick(a.findViewById(R.id.lease_area), 1);
            await(() -> !a.isShowLoadingUtil());
            pick(a.findViewById(R.id.ban), 0);
            pick(a.findViewById(R.id.doorplate), 1);
            // The tenant without a phone is picked first and then replaced by the second tenant,
            // whose phone receives the code.
            pick(a.findViewById(R.id.user_phone), 0);
            pick(a.findViewById(R.id.user_phone), 1);
            click(a.findViewById(R.id.get_validate_code));
            await(() -> smsCode("13800138009") != null);
            type(a, R.id.lease_validate_code, smsCode("13800138009"));
            click(a.findViewById(R.id.bottom_tv));
            SingleHostelDetailsActivity d = next(SingleHostelDetailsActivity.class);
            await(() -> text(d, R.id.sum).length() > 0);
            assertTrue(texts(d.getWindow().getDecorView()).contains("钱七"));
            // 1200.00 a month over totalMonth 3 gives 3600.00, which matches door 902's second
            // tenant.
            assertEquals("3600.00", text(d, R.id.sum));
        } finally {
            // Removing the district keeps the shared table as the other tests expect it.
            server.table("districts").remove(district);
        }
    }

    /** L8: the door's property record and the year's fee, billed by the server from the stored monthly fee. */
    @Test
    public void paysPropertyFee() throws Exception {
        login("13901000702");
        PropertyPaymentActivity p = open(grid(5), PropertyPaymentActivity.class);
        await(() -> !p.isShowLoadingUtil());
        fill(p, "13800138004", false);
        PropertyDetailsActivity d = next(PropertyDetailsActivity.class);
        assertEquals("验证码通过!", ShadowToast.getTextOfLatestToast());
        await(() -> text(d, R.id.sum).length() > 0);
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王芳") && shown.contains("89㎡") && shown.contains("178.00元"));
        // A monthly fee of 178.00 over 12 months gives the year's 2136.00.
        assertEquals("2136.00", text(d, R.id.sum));
        click(d.findViewById(R.id.line_pay));
        Intent[] cashier = new Intent[1];
        await(() -> (cashier[0] = started()) != null);
        assertEquals(7, cashier[0].getIntExtra("extra_key", 0));
        assertEquals("2136.00", cashier[0].getStringExtra("extra_sum"));
        JSONObject bill = server.find("payRecords", "serialNo", cashier[0].getStringExtra("extra_payid"));
        assertEquals("7", bill.getString("payType"));
        assertEquals("2136.00", bill.getString("payAmount"));
        assertEquals("p301", bill.getString("foreignId"));
    }

    /** The pickers go district, building, door, tenant; a wrong SMS code opens no bill; a new district drops the old doors. */
    @Test
    public void pickersInOrderAndWrongCode() throws Exception {
        login("13901000703");
        SingleHostelActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SingleHostelActivity.class), SingleHostelActivity.class);
        await(() -> !a.isShowLoadingUtil());
        // Before any district is picked, each later control refuses with its own toast; the
        // building and door pickers share one.
        int[] ids = {R.id.ban, R.id.doorplate, R.id.user_phone, R.id.bottom_tv};
        String[] toasts = {"请先选择小区", "请先选择小区", "请先选择门牌号", "请选择小区"};
        for (int i = 0; i < ids.length; i++) {
            click(a.findViewById(ids[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        pick(a.findViewById(R.id.lease_area), 0);
        await(() -> !a.isShowLoadingUtil());
        // With a district picked but no building, the door picker has nothing to list.
        click(a.findViewById(R.id.doorplate));
        assertEquals("无数据！", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.bottom_tv));
        assertEquals("请选择楼栋", ShadowToast.getTextOfLatestToast());

        // a wrong code is refused; the right one then opens the bill, once
        fill(a, "13800138001", true);
        // After the wrong code is refused, typing the right one and submitting again opens the
        // bill screen.
        type(a, R.id.lease_validate_code, smsCode("13800138001"));
        click(a.findViewById(R.id.bottom_tv));
        next(SingleHostelDetailsActivity.class);
        // After one more looper pass, started() must be null, so the submit opened only one
        // screen.
        await(() -> true);
        assertNull(started());

        // a district picked again drops the doors of the building picked before
        pick(a.findViewById(R.id.lease_area), 0);
        await(() -> !a.isShowLoadingUtil());
        // Clearing the toast stops the next assertion from matching the earlier, identical toast.
        ShadowToast.reset();
        click(a.findViewById(R.id.doorplate));
        assertEquals("无数据！", ShadowToast.getTextOfLatestToast());
    }
}
