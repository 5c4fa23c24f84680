package com.minerex.stellar.utils.baseui;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.main.mystellar.MySystemMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class BaseRecycleActivityTest extends ScreenTest {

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

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** A full page keeps load-more on; a shorter page ends it, so rows added later are not asked for. */
    @Test
    public void aFullPageLoadsMoreAndAShortPageEndsIt() throws Exception {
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
        messages(24);
        MySystemMessageActivity a = Robolectric.buildActivity(MySystemMessageActivity.class).setup().get();
        final BaseRecycleActivity<?> screen = a;
        await(() -> screen.data.size() == 20);

        scrollToEnd((RecyclerView) a.findViewById(R.id.rv_list));
        await(() -> screen.data.size() == 24);

        messages(20);
        scrollToEnd((RecyclerView) a.findViewById(R.id.rv_list));
        settle();
        assertEquals(24, screen.data.size());
    }
}
