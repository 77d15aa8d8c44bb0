// Stand-in for the Google Mobile Ads SDK class, for this project's builds and tests; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain view with a flat light background: shows as a blank ad. */
public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFFEEEEEE);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdSize(AdSize adSize) { }
    public void setAdListener(AdListener listener) { this.adListener = listener; }
    public AdListener getAdListener() { return adListener; }

    /** Non-empty unit id: onAdLoaded; else onAdFailedToLoad. Both posted to the main looper. */
    public void loadAd(AdRequest request) {
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = adListener;
            if (l == null) return;
            if (ok) l.onAdLoaded();
            else l.onAdFailedToLoad(new LoadAdError(1, "Stub: empty ad unit id"));
        });
    }

    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public void destroy() { destroyed = true; adListener = null; }
    public boolean isPaused() { return paused; }
    public boolean isDestroyed() { return destroyed; }
}
