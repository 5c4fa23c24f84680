package com.minerex.stellar.main.life;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import antistatic.spinnerwheel.AbstractWheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the life-service screen tests (rent and fees, market, housekeeping, medicine). */
abstract class LifeServiceScreens extends ScreenTest {

    /** Taps the life tab's grid cell in the launcher; returns the screen it starts, null for none. */
    static Intent grid(int position) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(2);
        await(() -> true);
        String tag = main.getResources().getStringArray(R.array.app_tab)[2];
        View tab = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
        while (started() != null) {
            // the launcher's own requests (permissions)
        }
        tapRow((RecyclerView) tab.findViewById(R.id.mRecylerView), position, 0);
        return started();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as Android does. */
    static <T extends Activity> T open(Intent intent, Class<? extends T> cls) {
        assertEquals(intent.toString(), cls.getName(), String.valueOf(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the screen the last tap started. */
    static <T extends Activity> T next(Class<? extends T> cls) throws Exception {
        Intent[] box = new Intent[1];
        await(() -> (box[0] = started()) != null);
        return open(box[0], cls);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the field until its picker shows (its list may still be loading), then confirms the row at index. */
    static void pick(View field, int index) throws Exception {
        await(() -> {
            if (popup() != null && popup().isShowing()) {
                return true;
            }
            click(field);
            return false;
        });
        View v = popup().getContentView();
        ((AbstractWheel) v.findViewById(R.id.wheelview_one)).setCurrentItem(index);
        v.findViewById(R.id.on_confirm).performClick();
        await(() -> true);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last SMS code the server sent to the phone. */
    static String smsCode(String phone) {
        JSONObject last = null;
        for (JSONObject row : server.filter("sms", "phone", phone)) {
            last = row;
        }
        return last == null ? null : last.getString("code");
    }

    /** Adds a photo to the screen's strip the way the photo chooser returns it. */
    static void addPhoto(Activity a) throws Exception {
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.rcv_accrssory);
        View tile = strip.getChildAt(strip.getChildCount() - 1);
        tile.findViewById(R.id.iv_cs).performClick();
        File f = new File(a.getCacheDir(), "photo" + System.nanoTime() + ".png");
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        shadowOf(a).receiveResult(started(), 100, new Intent().putStringArrayListExtra("photos", paths));
        await(() -> true);
    }
}
