// Stand-in for the Google Mobile Ads SDK class, for this project's builds and tests; not the real SDK.
package com.google.ads.mediation.admob;

/** Used only as a key for network extras. */
public class AdMobAdapter {
}
