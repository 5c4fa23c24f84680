/*
 * Robolectric tests of the praise and complaint form and of the record list and details, checked
 * against the complaints table of the base class's server. form() and records() open the screens
 * with extra_key as the type; in these tests 2 gives the praise form and 1 the complaint screens.
 * Each test then checks the stored row, the started activity and the texts shown.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P7-P8: a praise or a complaint with pictures, my praises and complaints. */
public class PraiseTest extends PropertyScreens {

    private static PraiseActivity form(int type) {
        return Robolectric.buildActivity(PraiseActivity.class, new Intent().putExtra("extra_key", type)).setup().get();
    }

    private static PraiseRecordActivity records(int type) {
        return Robolectric.buildActivity(PraiseRecordActivity.class, new Intent().putExtra("extra_key", type)).setup().get();
    }

    /** P7: a praise of the response speed with a picture is stored; its record list opens and the form closes. */
    @Test
    public void submitsPraiseWithPhoto() throws Exception {
        String member = login("13911000701").getId();
        // Opens a type-2 form with the speed option chosen and one picture. The stored row's type,
        // complaintType and content are joined with '|' so one comparison checks all three.
        PraiseActivity a = form(2);
        a.rg_speed.performClick();
        a.content.setText("维修师傅来得很快");
        choosePhotos(a, 1);
        click(a.findViewById(R.id.submission));
        await(() -> "表扬成功！".equals(ShadowToast.getTextOfLatestToast()));

        List<JSONObject> mine = server.filter("complaints", "memberId", member);
        assertEquals(1, mine.size());
        JSONObject c = mine.get(0);
        assertEquals("2|2|维修师傅来得很快", c.getString("type") + "|" + c.getString("complaintType") + "|" + c.getString("content"));
        assertEquals(1, c.getJSONArray("resourceRecordDtos").size());
        // After success the form starts the record list of the same type and finishes.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PraiseRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("extra_key", 0));
        assertTrue(a.isFinishing());
    }

    /** Empty content stops the submit with the message of the form's type. */
    @Test
    public void emptyContentIsRefused() throws Exception {
        String member = login("13911000702").getId();
        click(form(2).findViewById(R.id.submission));
        assertEquals("请输入表扬内容", ShadowToast.getTextOfLatestToast());
        click(form(1).findViewById(R.id.submission));
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        // An await on an always-true condition, placed so pending work runs before the table is
        // checked empty.
        await(() -> true);
        assertTrue(server.filter("complaints", "memberId", member).isEmpty());
    }

    /** P8: my complaints are listed with the property's reply; a tapped one opens with its dates and reply. */
    @Test
    public void listsComplaintsAndOpensOne() throws Exception {
        JSONObject c = complaint(login("13911000703").getId(), "楼道灯坏了一周");
        // remark and operateTime serve as the reply and its time, and are set before the list
        // loads.
        c.put("remark", "已安排更换");
        c.put("operateTime", "2017-05-20 10:00:00");
        PraiseRecordActivity list = records(1);
        await(() -> list.adapter.getData().size() == 1);
        // Each row's texts are category, content and reply, each ended by a newline.
        assertEquals("其他\n楼道灯坏了一周\n已安排更换\n", texts(list.mRecyclerView));
        tapRow(list.mRecyclerView, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(c.getString("id"), open.getStringExtra("complaintRecordId"));
        assertEquals(1, open.getIntExtra("type", 0));

        PraiseDetailsActivity d = Robolectric.buildActivity(PraiseDetailsActivity.class, open).setup().get();
        await(() -> d.tv_content.getText().length() > 0);
        // The reply date is the date part of operateTime, and the content date is the part of
        // createTime before the space.
        assertEquals("其他|楼道灯坏了一周|已安排更换|2017-05-20|" + c.getString("createTime").split(" ")[0],
                d.type_tv.getText() + "|" + d.tv_content.getText() + "|" + d.tv_remark.getText() + "|"
                        + d.tv_reply_time.getText() + "|" + d.tv_content_time.getText());
    }

    /** A record tapped after load more is the one in that row of the whole list. */
    @Test
    public void tapAfterLoadMoreOpensThatRecord() throws Exception {
        String member = login("13911000704").getId();
        // 22 complaints need a second page; row 21 must open the record at index 21 of the
        // server's filter for the member.
        for (int i = 0; i < 22; i++) {
            complaint(member, "第" + i + "条");
        }
        PraiseRecordActivity list = records(1);
        loadMore(list.mRecyclerView, 22);
        tapRow(list.mRecyclerView, 21, 0);
        assertEquals(server.filter("complaints", "memberId", member).get(21).getString("id"),
                shadowOf(list).getNextStartedActivity().getStringExtra("complaintRecordId"));
    }
}
