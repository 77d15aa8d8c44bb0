// Stand-in for the Kakao AdFit SDK class, for this project's builds and tests; not the real SDK.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain view with a flat pale-yellow background: shows as a blank ad. */
public class BannerAdView extends View {
    private String clientId;
    private AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFF3C4);
    }

    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setAdListener(AdListener listener) { this.adListener = listener; }

    /** Non-empty client id: posted onAdLoaded(); else posted onAdFailed(1). */
    public void loadAd() {
        final boolean ok = clientId != null && !clientId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = adListener;
            if (l == null) return;
            if (ok) l.onAdLoaded();
            else l.onAdFailed(1);
        });
    }

    public void pause() { }
    public void resume() { }
    public void destroy() { adListener = null; }

    public interface AdListener {
        void onAdLoaded();
        void onAdFailed(int errorCode);
        void onAdClicked();
        void onAdClosed();
    }
}
