/*
 * Holds final references to the views of a game screen, one field per view, so callers reach each
 * view through a field instead of looking it up. The constructor receives views that are already
 * built and only stores them. The object keeps no other state and runs no logic of its own.
 */
package com.zalnetix.TangramPuzzle.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvira.myframework.ad.MyBannerAd;

public final class ActivityTangramGameBinding {
  /**
   * Root container of the screen's views, as passed to the constructor.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Two separate banner ad views are kept, so each can be shown, hidden or loaded on its own.
   */
  @NonNull
  public final MyBannerAd adLargeView;

  @NonNull
  public final MyBannerAd adView;

  @NonNull
  public final LinearLayout clearLayout;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final TextView moveText;

  @NonNull
  public final TextView next;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView resume;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView rewardShow;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView stageText;

  public ActivityTangramGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyBannerAd adLargeView, @NonNull MyBannerAd adView,
      @NonNull LinearLayout clearLayout, @NonNull ConstraintLayout layout,
      @NonNull CardView view, @NonNull LinearLayout gameLayout, @NonNull TextView moveText,
      @NonNull TextView next, @NonNull RatingBar rating, @NonNull TextView resume,
      @NonNull ImageView rewardIcon, @NonNull TextView rewardShow, @NonNull TextView rewardText,
      @NonNull TextView stageText) {
    this.rootView = rootView;
    this.adLargeView = adLargeView;
    this.adView = adView;
    this.clearLayout = clearLayout;
    this.gameLayout = gameLayout;
    this.moveText = moveText;
    this.next = next;
    this.rating = rating;
    this.resume = resume;
    this.rewardIcon = rewardIcon;
    this.rewardShow = rewardShow;
    this.rewardText = rewardText;
    this.stageText = stageText;
  }
}
