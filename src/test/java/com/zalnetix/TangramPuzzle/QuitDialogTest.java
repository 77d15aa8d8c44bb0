/*
 * Presses back on the launcher through its OnBackPressedDispatcher and checks the quit dialog.
 * With an ad loaded, back shows the dialog; quit dismisses it and finishes the launcher, while
 * close only dismisses it. Without an ad, back finishes the launcher directly.
 */
package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvira.myadmanager.PopNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Back on the launcher offers the quit dialog with its native ad, or closes the app without one.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {
    /**
     * A new launcher is built before each test, so the dialog's state never carries over between
     * tests.
     */
    private MainActivity main;

    @Before
    public void startLauncher() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, so the launcher is settled before back is pressed.
        GameDriver.idle();
    }

    @Test
    public void quitInTheDialogClosesTheLauncher() {
        back();
        assertTrue(main.popNativeAd.isShowing());
        assertEquals(View.VISIBLE, main.popNativeAd.binding.quit.getVisibility());
        // Clicked without idling the looper, so the dialog is dismissed and the activity is
        // finishing as soon as the click returns.
        main.popNativeAd.binding.quit.performClick();
        assertFalse(main.popNativeAd.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void closeDismissesTheDialogAndKeepsItsAdForTheNextBack() {
        back();
        main.popNativeAd.binding.close.performClick();
        // Drains the looper after close, so anything it posted has run before the second back.
        GameDriver.idle();
        assertFalse(main.popNativeAd.isShowing());
        assertFalse(main.isFinishing());
        // A second back shows the dialog again without a new load in the test, so the first ad is
        // still usable.
        back();
        assertTrue(main.popNativeAd.isShowing());
    }

    @Test
    public void withoutNativeAdBackClosesTheLauncher() {
        // A fresh dialog whose load, going by the assertions below, leaves no ad to show.
        main.popNativeAd = new PopNativeAd(main, "");
        main.popNativeAd.loadNativeAd();
        // Delivers the load result before back is pressed.
        GameDriver.idle();
        back();
        assertFalse(main.popNativeAd.isShowing());
        assertTrue(main.isFinishing());
    }

    private void back() {
        // Going through the dispatcher runs the activity's registered back callbacks, as a real
        // back press would.
        main.getOnBackPressedDispatcher().onBackPressed();
    }
}
