/*
 * Hosts a Google Mobile Ads banner inside a LinearLayout. The ad size name and ad unit id come
 * from the MyAdView styleable attributes at inflation, or from the setters. loadAd reads both when
 * it builds a fresh AdView, sizes it, adds it as a child and requests an ad. Size names outside
 * the five fixed cases fall through to an anchored adaptive banner as wide as the screen.
 */
package com.galvira.myframework.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.zalnetix.TangramPuzzle.R;

public class MyBannerAd extends LinearLayout {
    /**
     * Kept for resource lookups in convertDpToPx and as the AdView's context.
     */
    public Context context;
    public String adSize, adUnitId;
    public AdView adView;
    public AdRequest adRequest;
    /**
     * Adaptive banner width in dp, written only by the default branch of loadAd.
     */
    public int width = 0;

    public MyBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Index 0 of the MyAdView styleable is read as the size name and index 1 as the ad unit
        // id; an attribute left unset yields null.
        setTypeArray(getContext().obtainStyledAttributes(attrs, R.styleable.MyAdView));
    }

    private void setTypeArray(TypedArray typedArray) {
        adSize = typedArray.getString(0);
        adUnitId = typedArray.getString(1);
        // The TypedArray must be recycled once read, and it is not touched afterwards.
        typedArray.recycle();
    }

    /**
     * Scales by screen density, e.g. 50 dp at density 2.0 gives 100 px.
     */
    public float convertDpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * adSize must be non-null, since switching on a null String throws NullPointerException;
     * setAdSize and setAdUnitId only affect calls made after them.
     */
    public void loadAd(AdRequest adRequest) {
        // Reset on each call, so the default branch derives the width from the screen.
        width = 0;
        this.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        switch (adSize) {
            case "BANNER":
                adView.setAdSize(AdSize.BANNER);
                // The standard banner spans the full screen width in pixels but stays 50 dp tall.
                addView(adView, new ViewGroup.LayoutParams(metrics.widthPixels, (int) convertDpToPx(50)));
                break;
            case "LARGE_BANNER":
                adView.setAdSize(AdSize.LARGE_BANNER);
                addView(adView, new ViewGroup.LayoutParams((int) convertDpToPx(320), (int) convertDpToPx(100)));
                break;
            case "MEDIUM_RECTANGLE":
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                addView(adView, new ViewGroup.LayoutParams((int) convertDpToPx(300), (int) convertDpToPx(250)));
                break;
            case "FULL_BANNER":
                adView.setAdSize(AdSize.FULL_BANNER);
                addView(adView, new ViewGroup.LayoutParams((int) convertDpToPx(468), (int) convertDpToPx(60)));
                break;
            case "LEADERBOARD":
                adView.setAdSize(AdSize.LEADERBOARD);
                addView(adView, new ViewGroup.LayoutParams((int) convertDpToPx(728), (int) convertDpToPx(90)));
                break;
            default:
                if (width <= 0) {
                    // Screen pixels to dp, e.g. 1080 px at density 3.0 gives 360 dp, which the
                    // adaptive API takes as its width; the returned height is in dp and is
                    // converted back to px for the layout.
                    width = (int) (metrics.widthPixels / density);
                    AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
                    adView.setAdSize(size);
                    addView(adView, new ViewGroup.LayoutParams(metrics.widthPixels, (int) convertDpToPx(size.getHeight())));
                } else {
                    AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (width / density));
                    adView.setAdSize(size);
                    addView(adView, new ViewGroup.LayoutParams(width, (int) convertDpToPx(size.getHeight())));
                }
                break;
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Only defers to AdListener's default handling; nothing here retries a failed
                // load.
                super.onAdFailedToLoad(loadAdError);
            }
        });
        // Remembered so the last request stays reachable from the field.
        this.adRequest = adRequest;
        adView.loadAd(adRequest);
    }
}
