package com.galvira.myadmanager;

import com.google.android.gms.ads.nativead.NativeAd;

public final class PopNativeAd$5 implements NativeAd.OnNativeAdLoadedListener
{
	public final PopNativeAd owner;

	public PopNativeAd$5(PopNativeAd ad)
	{
		owner = ad;
	}


	@Override
	public final void onNativeAdLoaded(NativeAd nativeAd)
	{
		PopNativeAd ad = owner;
		// Keeps and displays the ad only when the loader reports no load in progress; otherwise it
		// is dropped.
		if (!ad.adLoader.isLoading())
		{
			ad.mNativeAd = nativeAd;
			((NativeTemplateView) ad.binding.nativeAdLargeView).setNativeAd(nativeAd);
		}
	}
}
