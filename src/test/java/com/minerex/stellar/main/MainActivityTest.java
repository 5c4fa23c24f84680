/*
 * Starts the main screen and walks through its tabs in order. For each tab it checks that the
 * tab's label is shown and that only that tab's fragment is visible.
 */
package com.minerex.stellar.main;

import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.minerex.stellar.R;
import com.minerex.stellar.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ScreenTest {

    /** S1: the launcher shows the five tabs, and each tab shows its fragment. */
    @Test
    public void startsWithFiveTabs() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost host = (TabHost) a.findViewById(R.id.tab_host);
        String[] names = a.getResources().getStringArray(R.array.app_tab);
        for (int i = 0; i < names.length; i++) {
            host.setCurrentTab(i);
            // The condition is already true, so this only runs the main looper once, which lets
            // the tab switch's fragment transaction finish.
            await(() -> true);
            assertTrue(texts(host).contains(names[i]));
            for (int j = 0; j < names.length; j++) {
                Fragment f = a.getSupportFragmentManager().findFragmentByTag(names[j]);
                // Tab names are also the fragment tags. A tab that was never opened has no
                // fragment yet, so null counts as not visible.
                assertTrue(i == j ? f.isVisible() : f == null || !f.isVisible());
            }
        }
    }
}
