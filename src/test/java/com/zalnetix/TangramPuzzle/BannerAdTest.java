/*
 * Robolectric tests of MyBannerAd's fallback order and of AdManager passing on lifecycle calls.
 * Some tests start a real game through GameDriver, whose banner is already loaded. Others inflate
 * activity_tangram in a plain activity through hostBanner and load it themselves through load,
 * clearing unit ids first to force a fallback. An empty unit id leaves that network's view null. A
 * failed AdMob load is produced by calling the view's listener directly.
 */
package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvira.myadmanager.AdManager;
import com.galvira.myadmanager.MyBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The banner above each game: AdMob first, then AdFit, then the house banner that opens the
 * app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    @Test
    public void gameBannerShowsTheAdMobAd() {
        MyBannerAd banner = new GameDriver(0).binding().adView;
        // The width is in dp and truncated to an int, and it must equal the ad size's width, so
        // the size follows the banner's laid-out width.
        assertEquals(widthDp(banner), banner.adSize.getWidth());
        // The house banner is a direct child and stays hidden while AdMob shows; no AdFit view is
        // ever made.
        assertSame(banner, banner.myBanner.getParent());
        assertEquals(View.VISIBLE, banner.admobAdView.getVisibility());
        assertEquals(View.GONE, banner.myBanner.getVisibility());
        assertNull(banner.adfitAdView);
    }

    @Test
    public void firstLayoutSizesTheBannerToItsWidth() {
        MyBannerAd banner = hostBanner();
        assertEquals(widthDp(banner), banner.adSize.getWidth());
        // The height in pixels is the ad size's dp height times density, within half a pixel.
        assertEquals(banner.adSize.getHeight() * density(banner), banner.getLayoutParams().height, 0.5f);
        assertSame(banner, banner.myBanner.getParent());
        // Before any load, the house banner is the banner's only child.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeOnANormalScreenGivesA32dpBanner() {
        assertEquals(32, hostBanner().adSize.getHeight());
    }

    @Test
    public void withoutAdMobAdAdFitShows() {
        MyBannerAd banner = hostBanner();
        // With an empty AdMob id no AdMob view is created, and AdFit is tried next.
        banner.admobUnitId = "";
        load(banner);
        assertNull(banner.admobAdView);
        assertEquals(View.VISIBLE, banner.adfitAdView.getVisibility());
        assertEquals(View.GONE, banner.myBanner.getVisibility());
    }

    @Test
    public void whenTheAdMobLoadFailsAdFitIsTried() {
        MyBannerAd banner = hostBanner();
        load(banner);
        // Firing the AdMob listener's failure by hand drives the fallback without a network
        // request.
        banner.admobAdView.getAdListener().onAdFailedToLoad(new LoadAdError(3, "no fill"));
        GameDriver.idle();
        assertEquals(View.GONE, banner.admobAdView.getVisibility());
        assertEquals(View.VISIBLE, banner.adfitAdView.getVisibility());
        assertEquals(View.GONE, banner.myBanner.getVisibility());

        // The reload after an ad closes fails too: the new AdFit view takes the old one's place.
        View first = banner.adfitAdView;
        // A second failure builds a new AdFit view. The old one must be detached, and a child
        // count of three shows no stale AdFit view was left alongside.
        banner.admobAdView.getAdListener().onAdFailedToLoad(new LoadAdError(3, "no fill"));
        GameDriver.idle();
        assertNull(first.getParent());
        assertEquals(3, banner.getChildCount());
    }

    @Test
    public void withNeitherAdTheHouseBannerShowsAndOpensTheStorePage() {
        MyBannerAd banner = hostBanner();
        banner.admobUnitId = "";
        banner.adfitUnitId = "";
        load(banner);
        assertNull(banner.admobAdView);
        assertNull(banner.adfitAdView);
        assertEquals(View.VISIBLE, banner.myBanner.getVisibility());

        // The click goes to the house banner's view, found by its id.
        banner.findViewById(R.id.my_banner).performClick();
        Intent intent = shadowOf(banner.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The package comes from Settings.applicationPackageName, which the AdManager sets from
        // the activity.
        assertEquals("market://details?id=com.zalnetix.TangramPuzzle", intent.getDataString());
    }

    @Test
    public void adManagerPassesPauseResumeAndDestroyToTheAdView() {
        GameDriver driver = new GameDriver(0);
        AdView ad = driver.binding().adView.admobAdView;
        // Moving the game activity through its lifecycle must reach the AdMob view through the
        // activity's AdManager.
        driver.controller.pause();
        assertTrue(ad.isPaused());
        driver.controller.resume();
        assertFalse(ad.isPaused());
        // Robolectric needs pause and stop before destroy.
        driver.controller.pause().stop().destroy();
        assertTrue(ad.isDestroyed());
    }

    /** The banner of activity_tangram, laid out in a plain activity and not loaded yet. */
    private static MyBannerAd hostBanner() {
        // A plain AppCompatActivity does not load the banner, so each test decides when and how it
        // loads.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setContentView(R.layout.activity_tangram);
        GameDriver.idle();
        return host.findViewById(R.id.ad_view);
    }

    private static void load(MyBannerAd banner) {
        // The cast works because the host activity inflated the layout, so it is the banner's
        // context.
        AdManager adManager = new AdManager((AppCompatActivity) banner.getContext());
        adManager.myBannerAd = banner;
        adManager.loadAd();
        GameDriver.idle();
    }

    private static float density(View view) {
        return view.getResources().getDisplayMetrics().density;
    }

    private static int widthDp(View view) {
        // The cast to int truncates; for example, 1080 px at density 2.625 gives 411 dp.
        return (int) (view.getWidth() / density(view));
    }
}
