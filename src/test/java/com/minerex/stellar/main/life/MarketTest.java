/*
 * Tests the second-hand market and the house listings, both shown by SecondhandActivity, whose
 * style picks the pair of tab fragments. browse() seeds another member's approved row and checks
 * that it is listed, opens read-only and dials. publishAndManage() publishes through the release
 * form, sees the item under review in the member's own tab, edits it and deletes it. Each public
 * test runs one of these with house false or true. The other two tests check that the detail
 * buttons stay inert while details are missing and that the release forms validate in order.
 */
package com.minerex.stellar.main.life;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.utils.AbDialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L9/L10 the second-hand market and L13/L14 the house listings (SecondhandActivity styles 2 and 3). */
public class MarketTest extends LifeServiceScreens {
    /**
     * Form fields in the order they are checked. They are filled from the values array in
     * publishAndManage, and validated one by one in publishFormsCheckFields, whose toast list
     * follows the same order.
     */
    private static final int[] GOODS = {R.id.goods_name, R.id.description, R.id.prise, R.id.edt_name, R.id.edt_number};
    private static final int[] HOUSE = {R.id.shop_name, R.id.address, R.id.size, R.id.description, R.id.prise,
            R.id.edt_name, R.id.edt_number};

    /** The list of the market's left (all) or right (mine) tab. */
    private static RecyclerView list(SecondhandActivity a, boolean mine) {
        // The fragment is chosen by style (2 for goods, otherwise houses) and by tab; its rv_list
        // is returned.
        Fragment f = a.style == 2 ? (mine ? a.heRelease : a.myRelease) : (mine ? a.hheRelease : a.hmyRelease);
        return (RecyclerView) f.getView().findViewById(R.id.rv_list);
    }

    /** L9, L13: another member's approved item is listed for all, opens with the call button only, and dials. */
    private void browse(boolean house) throws Exception {
        // Separate phone numbers per variant, and the member id in the name, keep the seeded rows
        // apart.
        UserInfoBean me = login(house ? "13904000713" : "13904000709");
        String name = (house ? "两室一厅 " : "旧自行车 ") + me.getId();
        // true makes the fastjson object keep insertion order.
        JSONObject row = new JSONObject(true);
        row.put("id", server.newId("t"));
        // A submitter other than the signed-in member makes the item someone else's, and status
        // "1" makes it approved.
        row.put("submitterId", "m-other");
        row.put("status", "1");
        // Goods and houses name their title and price fields differently.
        row.put(house ? "shopName" : "productName", name);
        row.put(house ? "rent" : "price", "1200");
        row.put("userName", "刘备");
        row.put("userTel", "137-0000-1111");
        row.put("description", "<p>八成新</p>");
        row.put("createTime", server.now());
        row.put("resourceRecordDtos", new JSONArray());
        // Inserted at index 0 so the item is the first row tapped below.
        server.table(house ? "houses" : "secHands").add(0, row);

        SecondhandActivity a = open(grid(house ? 10 : 7), SecondhandActivity.class);
        await(() -> texts(list(a, false)).contains(name));
        // The member's own tab has nothing yet and shows its empty placeholder.
        await(() -> texts(list(a, true)).contains("暂无信息"));
        tapRow(list(a, false), 0, 0);
        Activity d = next(house ? HouseDetailsActivity.class : SecondDetailsActivity.class);
        await(() -> text(d, R.id.shop_title).equals(name));
        // not mine: no edit and delete
        assertEquals(View.GONE, d.findViewById(R.id.bottom_ly).getVisibility());
        // The appraise button asks to call; confirming its dialog must start a dial intent with
        // the dashes stripped from the stored number.
        click(d.findViewById(R.id.appraise));
        AbDialogUtil.dlg.findViewById(R.id.sure).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700001111", dial.getDataString());
    }

    /** L10, L14: publish with a photo, see it under review in my tab, edit it (photo dropped), delete it. */
    private void publishAndManage(boolean house) throws Exception {
        UserInfoBean me = login(house ? "13904000714" : "13904000710");
        String table = house ? "houses" : "secHands";
        String name = (house ? "一室户 " : "台灯 ") + me.getId();
        // The controller is kept so the list screen can be paused and resumed later, which reloads
        // the member's tab.
        ActivityController<SecondhandActivity> c = Robolectric.buildActivity(SecondhandActivity.class, grid(house ? 10 : 7)).setup();
        SecondhandActivity a = c.get();
        // The title bar's right button opens the release form.
        click(a.findViewById(R.id.title_tv_right));
        Activity r = next(house ? ReleaseHouseActivity.class : ReleaseGoodsActivity.class);
        int[] ids = house ? HOUSE : GOODS;
        String[] values = house ? new String[]{name, "东区3幢", "45", "朝南", "1500", "张三", "13904000714"}
                : new String[]{name, "九成新", "30", "张三", "13904000710"};
        for (int i = 0; i < ids.length; i++) {
            type(r, ids[i], values[i]);
        }
        addPhoto(r);
        // The appraise button on the release form submits it.
        click(r.findViewById(R.id.appraise));
        await(r::isFinishing);
        assertEquals(house ? "房屋发布成功" : "二手商品发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject row = server.find(table, house ? "shopName" : "productName", name);
        assertEquals(me.getId(), row.getString("submitterId"));
        // A new item is stored as "0", which the badge below shows as under review, and its
        // picture as an uploaded URL.
        assertEquals("0", row.getString("status"));
        assertTrue(row.getString("smallImg").startsWith("http"));

        c.pause().resume();
        RecyclerView mine = list(a, true);
        await(() -> texts(mine).contains(name));
        View badge = mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status);
        // The row's status badge must be drawn from the under-review image resource.
        assertEquals(R.mipmap.state_shenhezhong, shadowOf(badge.getBackground()).getCreatedFromResId());
        tapRow(mine, 0, 0);
        Activity d = next(house ? HouseDetailsActivity.class : SecondDetailsActivity.class);
        await(() -> text(d, R.id.shop_title).equals(name));
        // The bottom bar with edit and delete shows only for one's own item.
        assertEquals(View.VISIBLE, d.findViewById(R.id.bottom_ly).getVisibility());

        // call_phone_rl opens the update form, which is prefilled and uses the same field ids as
        // the release form.
        click(d.findViewById(R.id.call_phone_rl));
        Activity u = next(house ? UpdateHouseActivity.class : UpdateGoodsActivity.class);
        assertEquals(name, text(u, ids[0]));
        type(u, R.id.prise, "25");
        RecyclerView strip = (RecyclerView) u.findViewById(R.id.rcv_accrssory);
        // Deleting the only photo tile must leave the updated row with no pictures.
        click(strip.getChildAt(0).findViewById(R.id.iv_delete));
        click(u.findViewById(R.id.appraise));
        await(u::isFinishing);
        assertEquals(house ? "房屋更新成功" : "更新成功", ShadowToast.getTextOfLatestToast());
        // The row fetched earlier is checked again, so the update is expected to change that
        // stored object in place.
        assertEquals("25", row.getString(house ? "rent" : "price"));
        assertEquals(0, row.getJSONArray("resourceRecordDtos").size());

        // online_rl deletes after its dialog is confirmed; the detail screen then finishes and the
        // row is gone.
        click(d.findViewById(R.id.online_rl));
        AbDialogUtil.dlg.findViewById(R.id.sure).performClick();
        await(d::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.find(table, "id", row.getString("id")));
    }

    /**
     * Second-hand market: style 2, grid cell 7.
     */
    @Test
    public void browsesSecondHand() throws Exception {
        browse(false);
    }

    @Test
    public void managesMySecondHand() throws Exception {
        publishAndManage(false);
    }

    /**
     * House listings: grid cell 10.
     */
    @Test
    public void browsesHouses() throws Exception {
        browse(true);
    }

    @Test
    public void managesMyHouses() throws Exception {
        publishAndManage(true);
    }

    /** The call and edit buttons of both detail screens do nothing while the details have not come. */
    @Test
    public void detailButtonsWaitForDetails() throws Exception {
        login("13904000716");
        // Marking both detail requests down means the details never arrive.
        server.down.add("secHands.detail");
        server.down.add("houses.detail");
        for (int f = 0; f < 2; f++) {
            Class<? extends Activity> cls = f == 0 ? SecondDetailsActivity.class : HouseDetailsActivity.class;
            // Type 1 taps the appraise button and type 2 taps call_phone_rl; neither may start
            // anything or close the screen.
            for (int type = 1; type <= 2; type++) {
                Activity d = Robolectric.buildActivity(cls, new Intent().putExtra("extra_key", "t1")
                        .putExtra("type", type)).setup().get();
                settle();
                click(d.findViewById(type == 1 ? R.id.appraise : R.id.call_phone_rl));
                assertNull(started());
                assertFalse(d.isFinishing());
            }
        }
    }

    /** Both publish forms stop at the first empty field, in order, then at a phone number that is not one. */
    @Test
    public void publishFormsCheckFields() throws Exception {
        login("13904000715");
        String[][] toasts = {{"请输入商品名字", "请输入描述", "请输入价格", "请输入姓名", "请输入联系电话"},
                {"请输入房屋名称", "请输入地址", "请输入面积", "请输入描述", "请输入价格", "请输入姓名", "请输入联系电话"}};
        for (int f = 0; f < 2; f++) {
            Class<? extends Activity> cls = f == 0 ? ReleaseGoodsActivity.class : ReleaseHouseActivity.class;
            Activity r = Robolectric.buildActivity(cls).setup().get();
            int[] ids = f == 0 ? GOODS : HOUSE;
            // Each click must name field i, because only the fields before it have been filled;
            // field i is then filled with "12345".
            for (int i = 0; i < ids.length; i++) {
                click(r.findViewById(R.id.appraise));
                assertEquals(toasts[f][i], ShadowToast.getTextOfLatestToast());
                type(r, ids[i], "12345");
            }
            // With every field filled, the remaining failure is the phone "12345", which is
            // rejected by the format check from the string resource.
            click(r.findViewById(R.id.appraise));
            assertEquals(r.getString(R.string.pwd_change_phone_rl), ShadowToast.getTextOfLatestToast());
            await(() -> true);
            assertFalse(r.isFinishing());
            // No row named "12345" may reach the server from either form.
            assertNull(server.find(f == 0 ? "secHands" : "houses", f == 0 ? "productName" : "shopName", "12345"));
        }
    }
}
