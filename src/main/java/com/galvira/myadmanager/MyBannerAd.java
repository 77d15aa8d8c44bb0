/*
 * Shows a banner in a FrameLayout, trying AdMob first, then AdFit, then a local house banner
 * inflated from a layout. The constructor reads unit IDs, size and collapsible mode from XML
 * attributes. The first global layout runs initialize, which computes the AdSize, sizes this view
 * and adds the house banner. loadAd stores the activity and starts the AdMob load, or goes
 * straight to AdFit when no AdMob ID is set. Each listener toggles the visibility of the three
 * shared view fields so that the loaded ad, or else the house banner, is shown. A configuration
 * change clears initialLayoutComplete and repeats initialization or loading after the next layout.
 */
package com.galvira.myadmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.zalnetix.TangramPuzzle.R;

import java.util.UUID;

public class MyBannerAd extends FrameLayout {
    /**
     * Set true only at the end of initialize and reset on configuration change; loadAd,
     * adfitLoadAd and the first layout listener check it so initialization, which removes all
     * child views, is not repeated needlessly.
     */
    public boolean initialLayoutComplete = false;
    /**
     * Must be non-null by the time initialize runs, because switching on a null String throws
     * NullPointerException.
     */
    public String bannerSize;
    public String adfitUnitId, admobUnitId;
    public View myBanner;
    public AdView admobAdView;
    public BannerAdView adfitAdView;
    public Activity activity;
    /**
     * Null until initialize runs; loadAd and adfitLoadAd both read it, so each calls initialize
     * first when needed.
     */
    public AdSize adSize;
    /**
     * Built once by createAdRequest and reused for every later AdMob load, including the reload
     * after an ad closes.
     */
    public AdRequest adRequest;
    /**
     * Only "top" or "bottom" adds collapsible extras to the request; any other value gives a plain
     * request.
     */
    public String collapsible;

    /**
     * Returns the raw attribute string, not the computed AdSize, which getSize returns.
     */
    public String getAdSize() {
        return bannerSize;
    }

    public AdSize getSize() {
        return adSize;
    }

    /**
     * Initialization waits for the first global layout because the adaptive size needs this view's
     * measured width; the listener removes itself so it runs once.
     */
    public MyBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyAdView);
        setTypeArray(typeArray);
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // If loadAd already initialized before the first layout, running
                        // initialize again would remove and destroy the ad views it had added.
                        if (!initialLayoutComplete) {
                            initialize();
                        }
                        getViewTreeObserver().removeOnGlobalLayoutListener( this );
                    }
                }
        );
    }

    /**
     * Converts the view width from pixels to dp; for example 1080 px at density 2.75 gives 392 dp,
     * truncated by the int cast. Before measurement the width is 0, so the full screen width is
     * used instead.
     */
    private AdSize getAdaptiveSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        float adWidthPixels = this.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    /**
     * Reads attributes by position, so indices 0 to 3 must match the attribute order in the
     * MyAdView styleable; the array is recycled and must not be used afterwards.
     */
    private void setTypeArray(TypedArray typeArray) {
        bannerSize = typeArray.getString(2);
        admobUnitId = typeArray.getString(1);
        adfitUnitId = typeArray.getString(0);
        collapsible = typeArray.getString(3);
        typeArray.recycle();
    }

    /**
     * The stored activity is also used later by adfitLoadAd and the house banner's click handler.
     * A null or empty AdMob ID skips AdMob entirely.
     */
    public final void loadAd(Activity activity) {
        this.activity = activity;
        if(!initialLayoutComplete) {
            initialize();
        }
        if(admobUnitId == null) {
            adfitLoadAd();
        }
        else if(admobUnitId.equals("")) {
            adfitLoadAd();
        }
        else {
            admobAdView = new AdView(this.activity);
            admobAdView.setAdUnitId(admobUnitId);
            // For an unrecognised size name this is the 0x0 size set by initialize's default case.
            admobAdView.setAdSize(adSize);
            admobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("ADMOB", "admobLoadAd onAdLoaded: ");
                    if(myBanner != null) {
                        myBanner.setVisibility(GONE);
                    }
                    if(adfitAdView != null) {
                        adfitAdView.setVisibility(GONE);
                    }
                    if(admobAdView != null) {
                        admobAdView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Shows the house banner while the AdFit fallback loads, so the slot is not
                    // empty.
                    super.onAdFailedToLoad(adError);
                    Log.d("ADMOB", "onAdFailedToLoad: " + adError.toString());
                    if(myBanner != null) {
                        myBanner.setVisibility(VISIBLE);
                    }
                    if(adfitAdView != null) {
                        adfitAdView.setVisibility(GONE);
                    }
                    if(admobAdView != null) {
                        admobAdView.setVisibility(GONE);
                    }
                    // An AdMob failure falls back to AdFit, whose view takes the place of any
                    // earlier AdFit view beside the AdMob one.
                    adfitLoadAd();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    // Requests a fresh ad into the same AdView using the cached request.
                    super.onAdClosed();
                    Log.d("ADMOB", "onAdClosed: ");
                    if(admobAdView != null)
                        admobAdView.loadAd(createAdRequest());
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
            admobAdView.loadAd(createAdRequest());
            this.addView(admobAdView);
            }
    }

    /**
     * Because the result is cached in adRequest, the extras, including the random request id, are
     * fixed by the first call, and later calls return that same object.
     */
    public final AdRequest createAdRequest() {
        if(collapsible != null) {
            if(collapsible.equals("top") || collapsible.equals("bottom")){
                Bundle extras = new Bundle();
                extras.putString("collapsible", collapsible);
                // Generate a unique ID for the request
                extras.putString("collapsible_request_id", UUID.randomUUID().toString());
                if(adRequest == null)
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
        }
        // Covers a null or unsupported collapsible value, and any call after the first returns the
        // cached request.
        if(adRequest == null)
            adRequest = new AdRequest.Builder().build();
        return adRequest;
    }

    /**
     * Loads only when an AdFit ID is set and the AdSize height is between 50 and 100 dp inclusive:
     * BANNER (50) loads, while MEDIUM_RECTANGLE (250), the 32 dp landscape size and the 0x0
     * default return. Any exception during these checks also ends the call.
     */
    public final void adfitLoadAd() {
        if(!initialLayoutComplete) {
            initialize();
        }
        try {
            if(adfitUnitId == null) {
                return;
            }
            else if(adfitUnitId.equals("")) {
                return;
            }
            else if( adSize.getHeight() < 50) {
                return;
            }
            else if( adSize.getHeight() > 100) {
                return;
            }
        }
        catch (Exception e) {
            return;
        }
        // Keeps a single AdFit view attached by removing and destroying the previous one before
        // creating another.
        if(adfitAdView != null) {
            this.removeView(adfitAdView);
            adfitAdView.destroy();
        }
        // Uses the activity stored by loadAd, so this expects loadAd to have run first.
        adfitAdView = new BannerAdView(activity);
        adfitAdView.setClientId(adfitUnitId);
        adfitAdView.setAdListener(new BannerAdView.AdListener() {
            @Override
            public void onAdLoaded() {
                if(myBanner != null) {
                    myBanner.setVisibility(GONE);
                }
                if(adfitAdView != null) {
                    adfitAdView.setVisibility(VISIBLE);
                }
                if(admobAdView != null) {
                    admobAdView.setVisibility(GONE);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if(myBanner != null) {
                    myBanner.setVisibility(VISIBLE);
                }
                if(adfitAdView != null) {
                    adfitAdView.setVisibility(GONE);
                }
                if(admobAdView != null) {
                    admobAdView.setVisibility(GONE);
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        adfitAdView.loadAd();
        this.addView(adfitAdView);
    }

    /**
     * Computes adSize from bannerSize, sets this view's height to match, and adds a fresh house
     * banner; ad views are added afterwards by loadAd or adfitLoadAd.
     */
    public final void initialize() {
        // Clears and destroys any earlier ad views so that repeated initialization does not stack
        // views or leave old ads running.
        if(admobAdView != null) admobAdView.destroy();
        if(adfitAdView != null) adfitAdView.destroy();
        this.removeAllViews();
        switch(bannerSize) {
            case "BANNER":
                adSize = AdSize.BANNER;
                break;
            case "LARGE_BANNER":
                adSize = AdSize.LARGE_BANNER;
                break;
            case "MEDIUM_RECTANGLE":
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case "FULL_BANNER":
                adSize = AdSize.FULL_BANNER;
                break;
            case "LEADERBOARD":
                adSize = AdSize.LEADERBOARD;
                break;
            case "ADAPTIVE":
                adSize = getAdaptiveSize();
                break;
            // A height of 0 collapses this view to zero height and makes adfitLoadAd return early.
            default:
                adSize = new AdSize(0,0);
                break;
        }
        // 가로 모드에서 화면 크기가 LARGE 이상이 아니면 32dp 높이의 배너 광고로 대체
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && bannerSize.equals("ADAPTIVE")) {
            // Masking screenLayout keeps only the size-class bits, so only LARGE and XLARGE
            // screens keep a 50 dp height.
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            boolean isNormal = (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
                    || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE);
            adSize = new AdSize(adSize.getWidth(), isNormal ? 50 : 32);
        }
        // Height is converted from dp to pixels; a 50 dp banner at density 2.0 gives 100 px, while
        // width fills the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getHeight(), getResources().getDisplayMetrics()));
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);

        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myBanner = inflater.inflate(R.layout.my_banner_ad, null);
        // Opens the store page for Settings.applicationPackageName; any exception, including when
        // no activity has been stored yet, is ignored.
        myBanner.findViewById(R.id.my_banner).setOnClickListener(v-> {
            if(Settings.applicationPackageName != null) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Settings.applicationPackageName)));
                } catch (Exception ignored) {
                }
            }
        });
        this.addView(myBanner);
        // Set last so that the checks elsewhere see true only after the house banner exists.
        initialLayoutComplete = true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        initialLayoutComplete = false;
                        if(activity == null) {
                            initialize();
                        }
                        else {
                            loadAd(activity);
                        }
                        getViewTreeObserver().removeOnGlobalLayoutListener( this );
                    }
                }
        );
    }
}
