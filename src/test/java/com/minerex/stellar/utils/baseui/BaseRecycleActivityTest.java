/*
 * Checks the shared list paging of BaseRecycleActivity and of a list tab against the test server.
 * A full page of 20 rows keeps load-more on, and a shorter page ends it. A failed load-more
 * re-enables pull-to-refresh, and its retry fetches the same page. The tests swap server tables in
 * and restore them in finally blocks, so later tests see the earlier rows.
 */
package com.minerex.stellar.utils.baseui;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.main.MainActivity;
import com.minerex.stellar.main.mystellar.MySystemMessageActivity;
import com.minerex.stellar.main.property.NoticeActivity;
import com.minerex.stellar.main.qualitylife.QualityLifeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseRecycleActivityTest extends ScreenTest {

    /**
     * Appends count messages to the shared table. Each title ends in the table's size at insert
     * time, so titles do not repeat within the table.
     */
    private static void messages(int count) {
        List<JSONObject> table = server.table("messages");
        for (int i = 0; i < count; i++) {
            JSONObject m = new JSONObject();
            m.put("id", server.newId("msg"));
            m.put("title", "通知" + table.size());
            m.put("content", "内容");
            m.put("createTime", server.now());
            table.add(m);
        }
    }

    /**
     * Scrolling to the last bound row is what triggers load-more in these screens.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** A full page keeps load-more on; a shorter page ends it, so rows added later are not asked for. */
    @Test
    public void aFullPageLoadsMoreAndAShortPageEndsIt() throws Exception {
        // The existing messages are set aside so the table starts empty and the page sizes are
        // exact; the finally block restores them.
        List<JSONObject> seed = new ArrayList<>(server.table("messages"));
        server.table("messages").clear();
        try {
            pages();
        } finally {
            server.table("messages").clear();
            server.table("messages").addAll(seed);
        }
    }

    private void pages() throws Exception {
        // With 24 rows, page one holds 20 and page two the remaining 4, and that short page ends
        // load-more.
        messages(24);
        MySystemMessageActivity a = Robolectric.buildActivity(MySystemMessageActivity.class).setup().get();
        final BaseRecycleActivity<?> screen = a;
        await(() -> screen.data.size() == 20);

        scrollToEnd((RecyclerView) a.findViewById(R.id.rv_list));
        await(() -> screen.data.size() == 24);

        // Twenty more rows now exist. Because the short page ended load-more, scrolling to the end
        // fetches nothing and the count stays 24.
        messages(20);
        scrollToEnd((RecyclerView) a.findViewById(R.id.rv_list));
        settle();
        assertEquals(24, screen.data.size());
    }

    /**
     * A failed load-more turns pull-to-refresh back on, in a list screen and in a list tab; in the screen, the next
     * load-more brings the full page that failed.
     */
    @Test
    public void aFailedLoadMoreLeavesPullToRefreshOn() throws Exception {
        List<JSONObject> notices = new ArrayList<>(server.table("notices"));
        List<JSONObject> goods = new ArrayList<>(server.table("goods"));
        try {
            // Forty extra rows each for notices and goods give more than one page of 20 in both
            // lists.
            for (int i = 0; i < 40; i++) {
                JSONObject n = new JSONObject();
                n.put("id", "swipe" + i);
                n.put("type", "1");
                n.put("title", "公告" + i);
                n.put("content", "<p>" + i + "</p>");
                server.table("notices").add(n);
                JSONObject g = new JSONObject();
                g.put("id", "swipe" + i);
                g.put("categoryId", "f2b7836d596ddb0801596ddef02a0001");
                g.put("goodsName", "商品" + i);
                g.put("goodsPrice", "1.00");
                server.table("goods").add(g);
            }
            NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
            final BaseRecycleActivity<?> screen = a;
            await(() -> screen.data.size() == 20);
            settle();
            // With the notice list down, the load-more at the end fails, and pull-to-refresh must
            // be enabled again afterwards.
            server.down.add("noticeRecordList");
            scrollToEnd((RecyclerView) a.findViewById(R.id.rv_list));
            settle();
            assertTrue(a.findViewById(R.id.swipeLayout).isEnabled());
            server.down.clear();
            RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_list);
            // Scrolling back and forth binds row 19 again, so load-more is tried once more now
            // that the outage is cleared.
            for (int row : new int[]{0, 10, 19}) { // row 19 leaves the list's cache, so it is bound anew
                rv.scrollToPosition(row);
                settle();
            }
            // A count of 40 means the retry fetched the full page of 20 rows whose request had
            // failed.
            await(() -> screen.data.size() == 40);

            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((TabHost) m.findViewById(R.id.tab_host)).setCurrentTab(3);
            settle();
            // The tab's fragment is found by its app_tab name, as the shop front's is.
            QualityLifeFragment f = (QualityLifeFragment) m.getSupportFragmentManager()
                    .findFragmentByTag(m.getResources().getStringArray(R.array.app_tab)[3]);
            await(() -> f.data.size() == 20);
            server.down.add("goodsRecordList");
            scrollToEnd(f.mRecyclerView);
            // Idling 500 ms lets the delayed tasks of the tab's load-more run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
            assertTrue(f.getView().findViewById(R.id.swipeLayout).isEnabled());
        } finally {
            // Both tables are restored to their saved rows, even when an await fails.
            server.table("notices").clear();
            server.table("notices").addAll(notices);
            server.table("goods").clear();
            server.table("goods").addAll(goods);
        }
    }
}
