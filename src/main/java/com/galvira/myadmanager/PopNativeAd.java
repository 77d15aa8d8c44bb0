package com.galvira.myadmanager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.zalnetix.TangramPuzzle.R;
import com.zalnetix.TangramPuzzle.databinding.PopupNativeAdBinding;

/**
 * Borderless, non-cancelable dialog that shows a native ad, with a close button and a quit button
 * that also finishes the host activity.
 */
public final class PopNativeAd extends Dialog
{
    public final Activity activity;
    public final PopupNativeAdBinding binding;
    public AdLoader adLoader;
    public NativeAd mNativeAd;
    public final String nativeId;

    /**
     * Throws NullPointerException if the layout lacks any required child view.
     */
    public PopNativeAd(Activity activity, String nativeId)
	{
        super(activity);
        this.activity = activity;
        this.nativeId = nativeId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = getLayoutInflater().inflate(R.layout.popup_native_ad, null, false);
        // missingId follows each lookup in turn, so the exception below names the first required
        // view not found; the lookup order decides which one is reported.
        int missingId = R.id.bottom_layout;
        LinearLayoutCompat bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.bottom_layout);
        if (bottomLayout != null) {
            missingId = R.id.close;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.close);
            if (closeButton != null) {
                missingId = R.id.native_ad_large_view;
                NativeTemplateView nativeAdView = (NativeTemplateView) ViewBindings.findChildViewById(view, R.id.native_ad_large_view);
                if (nativeAdView != null) {
                    missingId = R.id.quit;
                    AppCompatImageView quitButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.quit);
                    if (quitButton != null) {
                        // The layout root is cast directly, so it must be a NestedScrollView.
                        NestedScrollView scrollView = (NestedScrollView) view;
                        binding = new PopupNativeAdBinding(scrollView, bottomLayout, closeButton, nativeAdView, quitButton, scrollView);
                        setContentView((NestedScrollView) binding.rootView);
                        ((AppCompatImageView) binding.close).setOnClickListener(new PopNativeAd$1(0, this, nativeId));
                        ((AppCompatImageView) binding.quit).setOnClickListener(new PopNativeAd$1(4, this, activity));
                        // Back presses and outside touches do not dismiss the dialog.
                        setCancelable(false);
                        this.setOnKeyListener((dialog, keyCode, event) -> {
                            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
                            return true;
                        });
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Does nothing without an ad unit id. A stored ad is reattached to the view instead of
     * requesting a new one.
     */
    public final void loadNativeAd()
	{
        if (nativeId == null) return;
        if (mNativeAd != null) {
            ((NativeTemplateView) binding.nativeAdLargeView).setNativeAd(mNativeAd);
            return;
        }
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoader = new AdLoader.Builder(activity, nativeId).forNativeAd(new PopNativeAd$5(this)).withNativeAdOptions(adOptions).withAdListener(new AdListener() {}).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Scrolls to the top and reveals the quit button. Returns true if the dialog is already
     * showing or was just shown, and false if there is no binding or no ad is loaded yet.
     */
    public final boolean quitAd()
	{
        PopupNativeAdBinding binding = this.binding;
        if (binding == null) return false;
        if (this.isShowing()) {
            ((NestedScrollView) binding.scrollView).scrollTo(0, 0);
            ((AppCompatImageView) binding.quit).setVisibility(View.VISIBLE);
            return true;
        }
        ((NestedScrollView) binding.scrollView).scrollTo(0, 0);
        ((AppCompatImageView) binding.quit).setVisibility(View.VISIBLE);
        // Shown only when the ad view already holds an ad.
        if (((NativeTemplateView) binding.nativeAdLargeView).getNativeAd() != null)
		{
            this.show();
            return true;
        }
        return false;
    }
}
