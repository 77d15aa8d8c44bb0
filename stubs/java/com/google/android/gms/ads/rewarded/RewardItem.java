// Stand-in for the Google Mobile Ads SDK class, for this project's builds and tests; not the real SDK.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
    String getType();
}
