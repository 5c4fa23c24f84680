/*
 * Robolectric tests of the property tab and the notice screens, checked against the notices and
 * dictionary tables of the base class's server. propertyTab() finds the tab's fragment by the
 * first tab tag. The service-line tests work out the expected number from the time of day. The
 * notice tests check the list, the details web page and a tap after load more. Tests that change
 * shared tables or the default time zone restore them in finally.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.main.MainActivity;
import com.minerex.stellar.utils.AbDialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1-P3: the property tab's banner and service line, the notices. */
public class NoticeTest extends PropertyScreens {

    private PropertyFragment propertyTab(MainActivity a) {
        // The tag is the first entry of the app_tab string array, so that array's order decides
        // which fragment this returns.
        return (PropertyFragment) a.getSupportFragmentManager()
                .findFragmentByTag(a.getResources().getStringArray(R.array.app_tab)[0]);
    }

    /** P1: the banner has one page for each notice of type 2. */
    @Test
    public void bannerShowsNoticesOfType2() throws Exception {
        PropertyFragment f = propertyTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The expected page count comes from the server's type-2 notices, and the seeded data must
        // hold two of them.
        int banners = server.filter("notices", "type", "2").size();
        await(() -> f.convenientBanner.getViewPager().getAdapter().getCount() == banners);
        assertEquals(2, banners);
    }

    /** P2: the service line's number comes from dictionary 17, by night the fixed number; confirming dials it. */
    @Test
    public void callsServiceLine() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        PropertyFragment f = propertyTab(a);
        // second_line becoming non-null marks the loaded service data; grid item 3 is then tapped.
        await(() -> f.second_line != null);
        tapRow(f.gridInScrollView, 3, 0);
        Calendar now = Calendar.getInstance();
        // Counts minutes since local midnight. From 1080 (18:00) up, or at 480 (08:00) and below,
        // the fixed number is expected; otherwise the dictionary-17 number. So exactly 08:00 still
        // counts as night.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        String number = minute >= 18 * 60 || minute <= 8 * 60 ? "123 4567 8900" : "0571-8888-6666";
        assertEquals(number, ((TextView) AbDialogUtil.dlg.findViewById(R.id.dialog_phone)).getText().toString());
        AbDialogUtil.dlg.findViewById(R.id.sure).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI drops the dashes but keeps spaces, as the fixed number's URI in the next
        // test shows.
        assertEquals("tel:" + number.replace("-", ""), dial.getData().toString());
    }

    /** With no number in dictionary 17 the service line offers the fixed number, by day too. */
    @Test
    public void serviceLineWithoutNumberOffersFixedOne() throws Exception {
        List<JSONObject> numbers = server.filter("dictionary", "type", "17");
        // Removes the type-17 rows, which are restored in finally together with the default time
        // zone.
        server.table("dictionary").removeAll(numbers);
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is noon now
            int minute = (int) (System.currentTimeMillis() / 60000 % (24 * 60));
            TimeZone.setDefault(new SimpleTimeZone((12 * 60 - minute) * 60000, "noon"));
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            PropertyFragment f = propertyTab(a);
            // phoneDatas is private, so reflection reads it to tell when the load has finished.
            await(() -> ReflectionHelpers.getField(f, "phoneDatas") != null);
            tapRow(f.gridInScrollView, 3, 0);
            assertEquals("123 4567 8900", ((TextView) AbDialogUtil.dlg.findViewById(R.id.dialog_phone)).getText().toString());
            AbDialogUtil.dlg.findViewById(R.id.sure).performClick();
            assertEquals("tel:123 4567 8900", shadowOf(a).getNextStartedActivity().getData().toString());
        } finally {
            TimeZone.setDefault(zone);
            server.table("dictionary").addAll(numbers);
        }
    }

    /** P3: the notices of type 1 are listed; a tapped one opens with its title, content and date. */
    @Test
    public void listsNoticesAndOpensOne() throws Exception {
        NoticeActivity list = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        await(() -> list.adapter.getData().size() > 0);
        String rows = texts(list.mRecyclerView);
        // Rows show title and content joined by a newline, and the type-2 notice must not be
        // listed.
        assertTrue(rows, rows.contains("停水通知\n5月10日 9:00-15:00 1号楼停水检修，请提前储水。"));
        assertTrue(rows, rows.contains("电梯年检") && !rows.contains("社区消夏晚会"));
        tapRow(list.mRecyclerView, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Row 0 must open notice n3.
        assertEquals("n3", open.getStringExtra("noticeRecordId"));

        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, open).setup().get();
        ShadowWebView web = shadowOf(details.notice_content);
        // The details are HTML handed to the web view, which must show only the date part of the
        // notice's time.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("停水通知") && page.contains("请提前储水") && page.contains("<p>2017-05-08</p>")
                && !page.contains("10:00:00"));
    }

    /** A notice tapped after load more is the one in that row of the whole list. */
    @Test
    public void tapAfterLoadMoreOpensThatNotice() throws Exception {
        List<JSONObject> notices = server.table("notices");
        int seeded = notices.size();
        try {
            // 22 extra type-1 notices make the list need a second page. In finally, everything
            // past the seeded count is cleared again.
            for (int i = 1; i <= 22; i++) {
                JSONObject n = new JSONObject();
                n.put("id", "load" + i);
                n.put("type", "1");
                n.put("title", "公告 " + i);
                n.put("content", "<p>第 " + i + " 条</p>");
                notices.add(n);
            }
            List<JSONObject> all = server.filter("notices", "type", "1");
            NoticeActivity list = Robolectric.buildActivity(NoticeActivity.class).setup().get();
            RecyclerView rv = list.mRecyclerView;
            // loadMore is given the total so the list reaches every type-1 notice. Row 21 lies
            // past the first 20, and its id must match index 21 of the server's filter.
            loadMore(rv, all.size());
            tapRow(rv, 21, 0);
            assertEquals(all.get(21).getString("id"), shadowOf(list).getNextStartedActivity().getStringExtra("noticeRecordId"));
        } finally {
            notices.subList(seeded, notices.size()).clear();
        }
    }
}
