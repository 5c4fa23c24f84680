/*
 * Shows a dialog fragment in a NoticeActivity through AbDialogUtil, removes it, and checks that
 * Back cannot bring it back.
 */
package com.minerex.stellar.utils;

import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.minerex.stellar.main.property.NoticeActivity;

import com.minerex.stellar.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AbDialogUtilTest extends ScreenTest {

    /** A removed dialog stays removed: Back has no removal to undo. */
    @Test
    public void removedDialogDoesNotComeBackOnBack() {
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        AbDialogUtil.showDialog(new TextView(a), Gravity.CENTER);
        // Fragment transactions run on the main looper, so the fragment tagged dialog is looked up
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getFragmentManager().findFragmentByTag("dialog"));
        AbDialogUtil.removeDialog(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getFragmentManager().findFragmentByTag("dialog"));
        // popBackStackImmediate returns false when there is no entry to pop, so the removal was
        // not added to the back stack.
        assertFalse(a.getFragmentManager().popBackStackImmediate());
        assertNull(a.getFragmentManager().findFragmentByTag("dialog"));
    }
}
