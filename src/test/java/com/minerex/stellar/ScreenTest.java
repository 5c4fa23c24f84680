package com.minerex.stellar;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.utils.db.DbUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the stand-in server on loopback (one for the run, before the app reads
 * its address), and helpers to wait for a request and to read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            System.setProperty("stellar.server", server.start(0));
        }
    }

    /** The local database outlives a test (DbUtils keeps it open): each test starts signed out, no route down. */
    @Before
    public void signOut() {
        DbUtils.getInstance().deleteDbData();
        server.down.clear();
    }

    /** A member on the server (password 123456), signed in on the device as the login screen keeps it. */
    public static UserInfoBean login(String phone) {
        JSONObject m = server.find("members", "phone", phone);
        if (m == null) {
            m = new JSONObject();
            m.put("id", server.newId("m"));
            m.put("phone", phone);
            m.put("password", "123456");
            m.put("memberName", "");
            m.put("sex", "1");
            server.table("members").add(m);
        }
        UserInfoBean user = m.toJavaObject(UserInfoBean.class);
        DbUtils.getInstance().saveUserInfoBean(user);
        return user;
    }

    /**
     * Taps the view. xUtils drops an @Event click that comes within 300 ms (real time) of the one
     * before; a user's taps are further apart, so that time is cleared first.
     */
    public static void click(View v) throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"),
                "lastClickTime", 0L);
        v.performClick();
    }

    /**
     * A finger tap on the row at the adapter position, or on its child childId (0 for the row), scrolled into
     * view first: the lists' click listeners read touches.
     */
    public static void tapRow(RecyclerView rv, int position, int childId) throws Exception {
        rv.scrollToPosition(position);
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] list = new int[2];
        int[] at = new int[2];
        rv.getLocationInWindow(list);
        target.getLocationInWindow(at);
        float x = at[0] - list[0] + target.getWidth() / 2f;
        float y = at[1] - list[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the replies of requests in flight land: runs the main looper for a moment of real time. */
    public static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The texts of the shown TextViews under the view, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
