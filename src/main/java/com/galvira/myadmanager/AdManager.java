/*
 * Wraps one activity's ads. The constructor records the activity's package name in Settings, and
 * loadAd hands the activity to the banner, so myBannerAd must be set before loadAd or any
 * lifecycle call. loadRewardedAd fetches a rewarded ad into mRewardedAd. The activity passes
 * onPause, onResume and onDestroy on to whichever of the banner's AdMob and AdFit views exist.
 */
package com.galvira.myadmanager;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads an activity's banner and rewarded ad, and passes the activity's lifecycle on to the banner.
 */
public final class AdManager {
    public final Activity activity;
    public MyBannerAd myBannerAd;
    public RewardedAd mRewardedAd;

    public AdManager(Activity activity) {
        this.activity = activity;
        Settings.applicationPackageName = activity.getPackageName();
    }

    public void loadAd() {
        myBannerAd.loadAd(activity);
    }

    /**
     * The button shows once the ad has loaded; a failed load leaves no ad to show.
     */
    public void loadRewardedAd(View button, String unitId) {
        // The result arrives later through the callback, so mRewardedAd keeps its old value until
        // then.
        RewardedAd.load(activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                button.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failure also drops any ad loaded earlier, so a null mRewardedAd means there is
                // nothing to show. The button is left as it was.
                mRewardedAd = null;
            }
        });
    }

    public void onPause() {
        // Either view can be null. For example, adfitAdView stays null while the AdMob ad shows,
        // so each view is checked on its own.
        if (myBannerAd.admobAdView != null) myBannerAd.admobAdView.pause();
        if (myBannerAd.adfitAdView != null) myBannerAd.adfitAdView.pause();
    }

    public void onResume() {
        if (myBannerAd.admobAdView != null) myBannerAd.admobAdView.resume();
        if (myBannerAd.adfitAdView != null) myBannerAd.adfitAdView.resume();
    }

    public void onDestroy() {
        if (myBannerAd.admobAdView != null) myBannerAd.admobAdView.destroy();
        if (myBannerAd.adfitAdView != null) myBannerAd.adfitAdView.destroy();
    }
}
