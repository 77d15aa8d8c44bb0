// Stand-in for the Google Mobile Ads SDK class, for this project's builds and tests; not the real SDK.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adUnitId;

    private RewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    /** Non-empty unit id: posted onAdLoaded; else posted onAdFailedToLoad. */
    public static void load(Context context, final String adUnitId, AdRequest request,
            final RewardedAdLoadCallback callback) {
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) callback.onAdLoaded(new RewardedAd(adUnitId));
            else callback.onAdFailedToLoad(new LoadAdError(1, "Stub: empty ad unit id"));
        });
    }

    /** Grants the reward at once (amount 1, type "reward"), posted to the main looper. */
    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(new RewardItem() {
            @Override public int getAmount() { return 1; }
            @Override public String getType() { return "reward"; }
        }));
    }
}
