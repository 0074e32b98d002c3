/*
 * Checks the launcher's starting state: the main pager shows page 0, and the card pager holds five
 * cards with the third, index 2, selected.
 */
package com.solladex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startsOnToolsTabWithFiveCardsOnTheThird() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-looper work before the pagers are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager tabs = activity.findViewById(R.id.main_pager);
        assertEquals(0, tabs.getCurrentItem());
        ViewPager cards = activity.findViewById(R.id.pager);
        assertEquals(5, cards.getAdapter().getCount());
        assertEquals(2, cards.getCurrentItem());
    }
}
