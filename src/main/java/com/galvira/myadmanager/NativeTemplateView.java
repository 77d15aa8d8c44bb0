package com.galvira.myadmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the loaded native ad and shows itself once it has one.
 */
public class NativeTemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setVisibility(VISIBLE);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
