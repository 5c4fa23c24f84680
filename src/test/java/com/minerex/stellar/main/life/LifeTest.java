package com.minerex.stellar.main.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.camera.UploadingPhotosChooseBox;
import com.minerex.stellar.main.MainActivity;
import com.minerex.stellar.utils.AbDialogUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the life-service screen tests: the life tab's grid, taps on rows, pickers, photos, dialogs. */
abstract class LifeTest extends ScreenTest {

    /** Signs in, taps item n of the life tab's grid (MainActivity's third tab) and starts the screen it opens. */
    static <T extends Activity> T fromGrid(String phone, int n, Class<T> c) throws Exception {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(2);
        await(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LifeSeviceFragment) {
                tap(f.getView().findViewById(R.id.mRecylerView), n, 0);
            }
        }
        return start(c, next(main, c));
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Waits for the next activity the screen starts, which must be of class c (permission requests skipped). */
    static Intent next(Activity a, Class<?> c) throws Exception {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null && i[0].getComponent() != null);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view, waits for a toast and returns its text. */
    static String says(View v) throws Exception {
        ShadowToast.reset();
        click(v);
        await(() -> toast() != null);
        return toast();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger's single tap on the child view childId (0: the middle) of row n. */
    static void tap(View list, int n, int childId) throws Exception {
        ScreenTest.tapRow((RecyclerView) list, n, childId);
    }

    /** The texts the screen shows, one a line. */
    static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps v until its wheel picker shows (a list still loading is asked again), then picks row index. */
    static void pick(View v, int index) throws Exception {
        PopupWindow old = popup();
        int[] polls = {0};
        await(() -> {
            PopupWindow p = popup();
            if (p != null && p != old && p.isShowing()) {
                return true;
            }
            if (polls[0]++ % 10 == 0) {
                click(v);
            }
            return false;
        });
        PopupWindow p = popup();
        ((antistatic.spinnerwheel.AbstractWheel) p.getContentView().findViewById(R.id.wheelview_one)).setCurrentItem(index);
        p.getContentView().findViewById(R.id.on_confirm).performClick();
    }

    /** Sets the date-time picker that v opens to today + days, at hour:00, and confirms. */
    static void date(View v, int days, int hour) throws Exception {
        click(v);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) find(d.getWindow().getDecorView(), DatePicker.class))
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker tp = (TimePicker) find(d.getWindow().getDecorView(), TimePicker.class);
        tp.setHour(hour);
        tp.setMinute(0);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View find(View v, Class<?> c) {
        for (int i = 0; !c.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) {
                return f;
            }
        }
        return c.isInstance(v) ? v : null;
    }

    /** Taps v (a photo row: its add-picture tile) and answers the chooser it opens with n new pictures. */
    static void photos(Activity a, View v, int n) throws Exception {
        if (v instanceof RecyclerView) {
            RecyclerView rcv = (RecyclerView) v;
            await(() -> rcv.getChildCount() > 0);
            v = rcv.getChildAt(rcv.getChildCount() - 1).findViewById(R.id.iv_cs);
        }
        click(v);
        Intent chooser = next(a, UploadingPhotosChooseBox.class);
        ArrayList<String> paths = new ArrayList<String>();
        File dir = new File(a.getCacheDir(), "photos");
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("pic", ".png", dir);
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            paths.add(f.getPath());
        }
        shadowOf(a).receiveResult(chooser, 100, new Intent().putStringArrayListExtra("photos", paths));
        await(() -> true);
    }

    /** Types text into the open AbDialogUtil dialog and taps its confirm button. */
    static void dialog(String text) {
        if (text != null) {
            AbDialogUtil.edt_comment.setText(text);
        }
        AbDialogUtil.dlg.findViewById(R.id.sure).performClick();
    }
}
