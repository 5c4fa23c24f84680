/*
 * Drives the indoor repair screens against the in-memory test server: reporting a repair, the
 * checks on its form, the retry of its two pick lists, and the record's details with payment and
 * comment. Each test signs in with its own phone number, so rows it finds by member id are its
 * own. The report tests fill the form through the LifeTest helpers and then read the stored row
 * back from the server's "repairs" table. The record tests instead seed a row with repair() and
 * open the detail screen on its id. Because the seeded row is the same object the table holds,
 * later puts on it change what the screen loads.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.main.PhotoActivity;
import com.minerex.stellar.main.property.RepairRecordActivity;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L1 indoor repair report, L2 its record: details, payment, comment. */
public class IndoorRepairTest extends LifeTest {

    /** L1: grid 0, the form with two photos; the record is stored for the member and the record list opens. */
    @Test
    public void l1ReportsIndoorRepairWithPhotos() throws Exception {
        IndoorMaintenanceAcvity a = fromGrid("13902000101", 0, IndoorMaintenanceAcvity.class);
        pick(a.findViewById(R.id.area_range), 1);
        type(a, R.id.specific_location, "3栋502");
        pick(a.findViewById(R.id.repair_type), 2);
        type(a, R.id.description, "空调不制冷");
        type(a, R.id.edt_name, "张三");
        type(a, R.id.edt_number, "13902000101");
        date(a.findViewById(R.id.indoor_time), 1, 10);
        photos(a, a.findViewById(R.id.rcv_accrssory), 2);
        assertEquals("报修提交成功！", says(a.findViewById(R.id.submission)));
        // The record list opens with extra_key 2, the same value l2 passes when it starts that
        // list directly.
        assertEquals(2, next(a, RepairRecordActivity.class).getIntExtra("extra_key", 0));

        // Exactly one row for this member shows the submit sent the report once.
        assertEquals(1, server.filter("repairs", "memberId", login("13902000101").getId()).size());
        JSONObject row = server.find("repairs", "memberId", login("13902000101").getId());
        assertEquals("2", row.getString("type"));
        assertEquals("2", row.getString("district"));
        assertEquals("3", row.getString("repairType"));
        assertEquals("空调不制冷", row.getString("description"));
        // The stored time must equal the text the picker wrote into the field, so no reformatting
        // is allowed between display and request.
        assertEquals(text(a, R.id.indoor_time), row.getString("appointTime"));
        assertEquals(2, row.getJSONArray("resourceRecordDtos").size());
        // Each picture must have been uploaded and replaced by a server URL before the report was
        // sent.
        assertTrue(row.getJSONArray("resourceRecordDtos").getJSONObject(0).getString("url").startsWith("http"));
    }

    /** L2: record list, details, pay at the cashier, record a payment, then comment once the repair is done. */
    @Test
    public void l2OpensRecordPaysAndComments() throws Exception {
        UserInfoBean user = login("13902000102");
        JSONObject r = repair(user, "1");
        // Starting the list directly skips the launcher grid that l1 covers.
        RepairRecordActivity list = start(RepairRecordActivity.class, new Intent().putExtra("extra_key", 2));
        tap(list.findViewById(R.id.rv_list), 0, 0);
        Intent open = next(list, InRepairDetailsActivity.class);
        InRepairDetailsActivity d = start(InRepairDetailsActivity.class, open);
        // The district name comes only from the seeded row, so its appearance marks the details as
        // loaded.
        await(() -> shown(d).contains("公寓B区"));
        // The (?s) flag lets . cross the line breaks that shown() puts between texts, and the
        // order checked is repair type before maintainer.
        assertTrue(shown(d).matches("(?s).*电路维修.*王师傅.*"));

        click(d.findViewById(R.id.line_pay));
        // 80 is typed into the amount dialog that the pay bar opens.
        dialog("80");
        Intent cashier = next(d, CashierDeskActivity.class);
        JSONObject pay = server.find("payRecords", "foreignId", r.getString("id"));
        assertEquals("9", pay.getString("payType"));
        assertEquals("0", pay.getString("type"));
        // The cashier gets the payment record's serial number, the typed sum and a key of 9, which
        // matches the record's payType "9".
        assertEquals(pay.getString("serialNo"), cashier.getStringExtra("extra_payid"));
        assertEquals("80", cashier.getStringExtra("extra_sum"));
        assertEquals(9, cashier.getIntExtra("extra_key", 0));

        // This second path records a payment of 80 without the cashier; the same record, looked up
        // by the repair id, is then expected to carry type "3" and the seeded member name.
        click(d.findViewById(R.id.sum));
        dialog("80");
        await(() -> "支付成功".equals(toast()));
        pay = server.find("payRecords", "foreignId", r.getString("id"));
        assertEquals("3", pay.getString("type"));
        assertEquals("李四", pay.getString("memberName"));

        // r is the very object held in the server table, so this put marks the repair done for the
        // next load.
        r.put("status", "2");
        // A fresh screen with the same intent reloads the now finished repair, which shows the
        // comment button.
        InRepairDetailsActivity done = start(InRepairDetailsActivity.class, open);
        await(() -> done.findViewById(R.id.appraise).isShown());
        click(done.findViewById(R.id.appraise));
        dialog("修得很好");
        await(() -> shown(done).contains("修得很好"));
        // The comment lands on the seeded row itself.
        assertEquals("修得很好", r.getString("comment"));

        // 重新加载后，点一次图片只打开一次看图页
        tap(done.findViewById(R.id.rcv_accrssory), 0, 0);
        assertEquals(PhotoActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(done).getNextStartedActivity());
    }

    /** The fields are checked in form order; nothing is sent until all pass. */
    @Test
    public void reportFormChecksFields() throws Exception {
        login("13902000103");
        // Null intent: the form needs no extras to open.
        IndoorMaintenanceAcvity a = start(IndoorMaintenanceAcvity.class, null);
        View submit = a.findViewById(R.id.submission);
        assertEquals("请选择区域位置", says(submit));
        pick(a.findViewById(R.id.area_range), 0);
        assertEquals("请输入具体位置", says(submit));
        type(a, R.id.specific_location, "1栋");
        assertEquals("请选择报修类型", says(submit));
        pick(a.findViewById(R.id.repair_type), 0);
        assertEquals("请输入问题描述", says(submit));
        type(a, R.id.description, "漏水");
        assertEquals("请输入姓名", says(submit));
        type(a, R.id.edt_name, "张三");
        assertEquals("请输入联系电话", says(submit));
        // A five-digit number passes the empty check but fails the phone-format check, whose
        // message comes from a string resource.
        type(a, R.id.edt_number, "12345");
        assertEquals(a.getString(R.string.pwd_change_phone_rl), says(submit));
        type(a, R.id.edt_number, "13902000103");
        assertEquals("请选择预约时间", says(submit));
        // Minus one day gives yesterday at 10:00, which must be rejected as earlier than now.
        date(a.findViewById(R.id.indoor_time), -1, 10);
        assertEquals("预约时间不能小于当前时间！", says(submit));
        // After every failed submit, the server still holds no repair for this member.
        assertNull(server.find("repairs", "memberId", login("13902000103").getId()));
    }

    /** A tap before the lists arrive asks again, for the indoor areas and repair types (15, 14). */
    @Test
    public void retriedListsAreTheIndoorOnes() throws Exception {
        login("13902000104");
        IndoorMaintenanceAcvity a;
        // Clicks made while the server object's lock is held are the taps before the lists arrive;
        // pick then taps again until a picker shows.
        synchronized (server) {
            a = start(IndoorMaintenanceAcvity.class, null);
            click(a.findViewById(R.id.area_range));
            click(a.findViewById(R.id.repair_type));
        }
        pick(a.findViewById(R.id.area_range), 0);
        pick(a.findViewById(R.id.repair_type), 0);
        // The first rows must be the indoor area and indoor repair-type entries, which proves the
        // retry asked for the indoor lists.
        assertEquals("公寓A区", text(a, R.id.area_range));
        assertEquals("水管维修", text(a, R.id.repair_type));
    }

    /** The pay bar shows only for a dispatched repair ("1"), the comment button only for a done one. */
    @Test
    public void payBarOnlyForDispatchedRepair() throws Exception {
        UserInfoBean user = login("13902000105");
        String[] status = {"0", "1", "2"};
        // Each status gets its own seeded repair and its own screen; index 1 is "1" and index 2 is
        // "2".
        for (int i = 0; i < status.length; i++) {
            JSONObject r = repair(user, status[i]);
            InRepairDetailsActivity d = start(InRepairDetailsActivity.class,
                    new Intent().putExtra("repairRecordId", r.getString("id")));
            await(() -> shown(d).contains("公寓B区"));
            assertEquals(i == 1, d.findViewById(R.id.line_pay).isShown());
            assertEquals(i == 2, d.findViewById(R.id.appraise).isShown());
        }
    }

    /** An indoor repair of the member, as the operator has set it (status, maintainer), with one photo. */
    private static JSONObject repair(UserInfoBean user, String status) {
        // The field values are what the tests assert on: the district name marks a loaded screen,
        // and the repair-type and maintainer names are matched in order.
        JSONObject r = new JSONObject().fluentPut("id", server.newId("r")).fluentPut("memberId", user.getId())
                .fluentPut("type", "2").fluentPut("district", "2").fluentPut("repairType", "2")
                .fluentPut("districtName", "公寓B区").fluentPut("repairTypeName", "电路维修")
                .fluentPut("location", "5栋201").fluentPut("description", "插座没电").fluentPut("memberName", "李四")
                .fluentPut("contactTel", user.getPhone()).fluentPut("appointTime", "2026-01-05 09:00")
                .fluentPut("status", status).fluentPut("maintainer", "王师傅").fluentPut("maintenancePhone", "13800000000");
        JSONArray photos = new JSONArray();
        // The photo is served by the test server itself, so the detail screen's picture strip has
        // one row to tap.
        photos.add(new JSONObject().fluentPut("url", server.getBaseUrl() + "/files/seed-blue.png"));
        // Inserted at index 0 so the newest seeded repair is the first row of the record list;
        // fluentPut returns r itself, so the caller keeps a live handle on the stored row.
        server.table("repairs").add(0, r.fluentPut("resourceRecordDtos", photos));
        return r;
    }
}
