// Stand-in for the Google Mobile Ads SDK class, for this project's builds and tests; not the real SDK.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() { return new VideoOptions(); }
    }
}
