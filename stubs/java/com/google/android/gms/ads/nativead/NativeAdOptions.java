// Stand-in for the Google Mobile Ads SDK class, for this project's builds and tests; not the real SDK.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
