/*
 * Drives the public repair form, the repair record list and the repair details screen under
 * Robolectric against the test server, then checks what the server stored and which screen was
 * started next. The private helpers wrap steps the tests repeat: pick confirms a popup picker,
 * form and details build a screen and wait until its data has arrived, and submitShows checks a
 * refused submit. Seed records come from repair in the shared base, and some tests change the
 * returned row in place and then reopen a screen to see the change. Each test logs in with its own
 * phone number, so filtering the server's rows by member keeps the tests apart.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.main.PhotoActivity;
import com.minerex.stellar.utils.AbDialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P4-P6: a public repair request, my repairs, a comment on a finished repair. */
public class RepairTest extends PropertyScreens {

    /**
     * Opens the field's picker and confirms the latest popup window without moving it, so the
     * field takes the picker's initial selection; in submitsRepairWithPhotos that gives district 1
     * and repair type 1.
     */
    private static void pick(TextView field) throws Exception {
        click(field);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.on_confirm).performClick();
    }

    /**
     * The toast is read right after the click with no wait, so this only passes for checks the
     * form makes before it sends any request.
     */
    private static void submitShows(RepairActivity a, String toast) throws Exception {
        click(a.findViewById(R.id.submission));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The two option lists load after setup, and they are read by reflection because the test has
     * no other way to see them; a pick made before they arrive would have nothing to confirm.
     */
    private static RepairActivity form() throws Exception {
        RepairActivity a = Robolectric.buildActivity(RepairActivity.class).setup().get();
        await(() -> ReflectionHelpers.getField(a, "rangeDatas") != null
                && ReflectionHelpers.getField(a, "repairTypeDatas") != null);
        return a;
    }

    /**
     * Every seeded repair carries two pictures, so a strip of two entries marks the details as
     * loaded; a record with another picture count would never satisfy this wait.
     */
    private static RepairDetailsActivity details(String id) throws Exception {
        RepairDetailsActivity d = Robolectric.buildActivity(RepairDetailsActivity.class,
                new Intent().putExtra("repairRecordId", id)).setup().get();
        await(() -> d.rcv_accrssory.getAdapter().getItemCount() == 2);
        return d;
    }

    /** P4: the form with two pictures is stored once, with the pictures, and the record list opens. */
    @Test
    public void submitsRepairWithPhotos() throws Exception {
        // Each test logs in with a number of its own, so the member filters below see only this
        // test's rows.
        String member = login("13912000401").getId();
        RepairActivity a = form();
        pick(a.area_range);
        a.specific_location.setText("2号楼电梯间");
        pick(a.repair_type);
        a.description.setText("电梯按钮失灵");
        a.edt_name.setText("王五");
        a.edt_number.setText("13912345678");
        // Two new pictures are added; the strip then holds three items, the two pictures and the
        // add tile.
        choosePhotos(a, 2);
        click(a.findViewById(R.id.submission));
        await(() -> "报修提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // the submit's reply carries the new record's id: it is not taken for an upload reply
        settle();

        // Exactly one row for this member shows the submit was stored once and not repeated.
        List<JSONObject> mine = server.filter("repairs", "memberId", member);
        assertEquals(1, mine.size());
        JSONObject r = mine.get(0);
        // The stored fields are joined with "|" so that one comparison checks them all; the "1"
        // values and their names come from the picker defaults taken by pick, and the last field
        // is status "0".
        assertEquals("1|A区|1|水电维修|2号楼电梯间|电梯按钮失灵|王五|13912345678|0",
                String.join("|", r.getString("district"), r.getString("districtName"), r.getString("repairType"),
                        r.getString("repairTypeName"), r.getString("location"), r.getString("description"),
                        r.getString("memberName"), r.getString("contactTel"), r.getString("status")));
        JSONArray photos = r.getJSONArray("resourceRecordDtos");
        assertEquals(2, photos.size());
        String url = photos.getJSONObject(1).getString("url");
        // Only the file name after the last "/" is looked up, so for a url ending in
        // "/files/x.png" the server must hold "x.png", which proves the picture was uploaded and
        // not just referenced.
        assertTrue(server.files().containsKey(url.substring(url.lastIndexOf('/') + 1)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RepairRecordActivity.class.getName(), next.getComponent().getClassName());
        // extra_key 1 is the same value listsRepairs passes when it opens the public list itself.
        assertEquals(1, next.getIntExtra("extra_key", 0));
    }

    /** The form's checks, in their order, each stop the submit with its message. */
    @Test
    public void formChecksFieldsInOrder() throws Exception {
        // The steps fill one more field after each refusal, so every message in turn appears only
        // once all earlier checks pass.
        String member = login("13912000402").getId();
        RepairActivity a = form();
        submitShows(a, "请选择区域范围");
        pick(a.area_range);
        submitShows(a, "请输入具体位置");
        a.specific_location.setText("北门");
        submitShows(a, "请选择报修类型");
        pick(a.repair_type);
        submitShows(a, "请输入问题描述");
        a.description.setText("路灯不亮");
        submitShows(a, "请输入姓名");
        a.edt_name.setText("赵六");
        submitShows(a, "请输入联系电话");
        a.edt_number.setText("15412345678");
        // A filled but refused phone number gets the message from the string resource, not a
        // literal.
        submitShows(a, a.getString(R.string.pwd_change_phone_rl));
        await(() -> true);
        // No failed check may leave a record behind for this member.
        assertTrue(server.filter("repairs", "memberId", member).isEmpty());
    }

    /** P5: my public repairs are listed; a tapped one opens with its fields, and a picture opens the viewer. */
    @Test
    public void listsRepairsAndOpensOne() throws Exception {
        String member = login("13912000403").getId();
        // The seed has district "2" and repair type "3", which the screens below show as B区 and
        // 公共设施.
        String id = repair(member, "0").getString("id");
        RepairRecordActivity list = Robolectric.buildActivity(RepairRecordActivity.class,
                new Intent().putExtra("extra_key", 1)).setup().get();
        await(() -> list.adapter.getData().size() == 1);
        // texts joins the row's texts with newlines, here the type name, description and location
        // of the one seeded repair.
        assertEquals("公共设施\n灯不亮\n3号楼大厅\n", texts(list.mRecyclerView));
        tapRow(list.mRecyclerView, 0, 0);
        assertEquals(id, shadowOf(list).getNextStartedActivity().getStringExtra("repairRecordId"));

        RepairDetailsActivity d = details(id);
        String shown = texts(d.findViewById(android.R.id.content));
        for (String s : new String[]{"B区", "3号楼大厅", "公共设施", "灯不亮", "张三", "13812345678"}) {
            assertTrue(shown, shown.contains(s));
        }
        // Tapping the second picture must pass index 1 and the full url list, whose second entry
        // is the seed's green picture.
        tapRow(d.rcv_accrssory, 1, 0);
        Intent viewer = shadowOf(d).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", 0));
        assertTrue(viewer.getStringArrayListExtra("list").get(1).endsWith("seed-green.png"));
    }

    /** The comment button shows only for a finished repair. */
    @Test
    public void commentButtonOnlyWhenFinished() throws Exception {
        JSONObject r = repair(login("13912000404").getId(), "0");
        // r is the row the server stores, so putting a new status here is what the reopened
        // details screen reads; the status is passed as the message so a failure names the case.
        for (String status : new String[]{"0", "1", "2"}) {
            r.put("status", status);
            RepairDetailsActivity d = details(r.getString("id"));
            assertEquals(status, status.equals("2") ? View.VISIBLE : View.GONE, d.appraise.getVisibility());
        }
    }

    /** P6: a comment on a finished repair is stored and shown; the reload keeps one picture tap one viewer. */
    @Test
    public void commentsOnFinishedRepair() throws Exception {
        // Status "2" is the one state in which the previous test finds the comment button shown.
        JSONObject r = repair(login("13912000405").getId(), "2");
        RepairDetailsActivity d = details(r.getString("id"));
        // A repair without a comment shows this placeholder text.
        assertEquals("暂无评论！", d.comment.getText().toString());
        click(d.appraise);
        // The comment dialog is reached through AbDialogUtil's static fields, the text box and the
        // dialog, that the click just set.
        AbDialogUtil.edt_comment.setText("修得又快又好");
        AbDialogUtil.dlg.findViewById(R.id.sure).performClick();
        // The strip count is awaited too because the screen reloads after the comment, and the
        // picture check below must run on the reloaded strip.
        await(() -> "修得又快又好".equals(d.comment.getText().toString()) && d.rcv_accrssory.getAdapter().getItemCount() == 2);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // The same row object shows the comment the server saved.
        assertEquals("修得又快又好", r.getString("comment"));
        assertTrue(!AbDialogUtil.dlg.isShowing());
        tapRow(d.rcv_accrssory, 0, 0);
        assertEquals(PhotoActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // A second poll returning null proves the single tap started no second viewer after the
        // reload.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    /** After load more the list holds each repair once, and a tapped row opens that repair. */
    @Test
    public void tapAfterLoadMoreOpensThatRepair() throws Exception {
        String member = login("13912000406").getId();
        // Twenty-one records make a first page of twenty plus one row that only arrives with load
        // more.
        for (int i = 0; i < 21; i++) {
            repair(member, "0");
        }
        RepairRecordActivity list = Robolectric.buildActivity(RepairRecordActivity.class,
                new Intent().putExtra("extra_key", 1)).setup().get();
        loadMore(list.mRecyclerView, 21);
        // Row 20 is the twenty-first, the one from the second page; it must open the same record
        // as the server's twenty-first row for this member and not a row from the first page.
        tapRow(list.mRecyclerView, 20, 0);
        assertEquals(server.filter("repairs", "memberId", member).get(20).getString("id"),
                shadowOf(list).getNextStartedActivity().getStringExtra("repairRecordId"));
    }
}
