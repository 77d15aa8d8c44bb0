/*
 * A plain holder for the quit popup's six views. The constructor fills them once, and they are
 * read through public final fields. PopNativeAd takes the large NativeTemplateView from here to
 * show its loaded ad.
 */
package com.zalnetix.TangramPuzzle.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.galvira.myadmanager.NativeTemplateView;

/**
 * Holds the views of R.layout.popup_native_ad; PopNativeAd looks them up and builds it.
 */
public final class PopupNativeAdBinding {
  public final NestedScrollView rootView;

  public final LinearLayoutCompat bottomLayout;

  public final AppCompatImageView close;

  /**
   * Receives the loaded NativeAd through setNativeAd, which also makes it visible.
   */
  public final NativeTemplateView nativeAdLargeView;

  public final AppCompatImageView quit;

  public final NestedScrollView scrollView;

  /**
   * Stores each reference exactly as given, without null checks, so every view must come from the
   * inflated layout.
   */
  public PopupNativeAdBinding(NestedScrollView rootView, LinearLayoutCompat bottomLayout,
      AppCompatImageView close, NativeTemplateView nativeAdLargeView, AppCompatImageView quit,
      NestedScrollView scrollView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.close = close;
    this.nativeAdLargeView = nativeAdLargeView;
    this.quit = quit;
    this.scrollView = scrollView;
  }
}
