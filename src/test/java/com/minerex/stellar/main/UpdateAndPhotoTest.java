/*
 * Covers two flows. In the update flow, the server reports a newer version at start, the dialog's
 * button downloads the app file and hands it to the installer, and Settings' own check then finds
 * nothing newer. In the image viewer flow, the viewer opens on a list of server image URLs, pages
 * through them and closes on a tap. Any server state changed here is put back, because one server
 * instance serves every test in the run.
 */
package com.minerex.stellar.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.main.mystellar.AccountTest;
import com.minerex.stellar.main.mystellar.MySystemSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateAndPhotoTest extends ScreenTest {

    /**
     * S2: at start a newer version offers the update, and its button downloads the app file and opens the
     * installer (storage already granted, so the button's own permission request is answered at once);
     * Settings' check finds the same version the newest.
     */
    @Test
    public void updateCheckDownloadsNewerVersion() throws Exception {
        // Permissions are granted before the activity starts, so the download button finds storage
        // already allowed and goes on without waiting for a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        server.version = 2;
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            // Server version 2 is expected to appear in the dialog text as 2.0.
            assertTrue(shadowOf(notice).getMessage().toString().contains("2.0"));
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent install = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The download must land as stellar.apk in the app's external Downloads folder,
            // holding exactly the bytes the server serves.
            File apk = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "stellar.apk");
            assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
        } finally {
            // The version is reset even if an assertion fails. The Settings check below also needs
            // it back at 1 so that it finds no newer version.
            server.version = 1;
        }
        MySystemSettingActivity s = Robolectric.buildActivity(MySystemSettingActivity.class).setup().get();
        click(s.findViewById(R.id.lin_update));
        await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** S3: the viewer opens at the tapped image, pages through the list it is handed, and a tap closes it. */
    @Test
    public void photoViewerPagesThroughImages() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.getBaseUrl() + "/files/a.jpg",
                server.getBaseUrl() + "/files/b.jpg", server.getBaseUrl() + "/files/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putStringArrayListExtra("list", urls).putExtra("position", 1);
        // The position extra of 1 opens the viewer on the second of the three URLs.
        PhotoActivity p = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) p.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // Whichever page is attached first must be a PhotoView, and a tap on it should close the
        // viewer.
        View page = pager.getChildAt(0);
        assertTrue(page instanceof PhotoView);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // A single tap is confirmed only after the double-tap timeout passes, so the looper runs a
        // second of clock time before checking that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(p.isFinishing());
    }
}
