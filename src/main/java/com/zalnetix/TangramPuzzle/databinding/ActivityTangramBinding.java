/*
 * Holds typed references to the views of the tangram activity layout, so callers do not repeat ID
 * lookups. The static inflate method builds the view tree and looks up each required child by ID
 * in a fixed order. It then passes the found views to the constructor, which only stores them in
 * final fields. If any looked-up child is absent, inflation stops at that lookup and throws a
 * NullPointerException naming the missing resource, rather than returning a partial binding.
 */
package com.zalnetix.TangramPuzzle.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.galvira.myadmanager.MyBannerAd;
import com.zalnetix.TangramPuzzle.R;

/**
 * Each field is final and assigned once in the constructor, so an instance keeps pointing at the
 * tree it was built from.
 */
public final class ActivityTangramBinding {
  /**
   * Top of the inflated tree; inflate casts the layout's root to ConstraintLayout, so the layout's
   * outermost element must be one.
   */
  public final ConstraintLayout rootView;

  public final MyBannerAd adView;

  public final ImageView back;

  public final ConstraintLayout bottomLayout;

  public final LinearLayout clearLayout;

  public final MaterialCardView gameCardView;

  public final LinearLayout gameLayout;

  public final ConstraintLayout gameView;

  public final TextView moveText;

  public final ImageView next;

  public final RatingBar rating;

  public final ImageView resume;

  public final ImageView rewardAd;

  public final TextView rewardText;

  public final ImageView stageList;

  public final LinearLayoutCompat stageListView;

  public final ImageView stageNext;

  public final ImageView stagePrevious;

  public final RecyclerView stageRecyclerView;

  public final TextView stageText;

  /**
   * Performs no checks of its own; inflate only calls it after every lookup returned non-null, but
   * a direct caller passing null would leave that field null.
   */
  public ActivityTangramBinding(ConstraintLayout rootView,
      MyBannerAd adView, ImageView back,
      ConstraintLayout bottomLayout, LinearLayout clearLayout,
      MaterialCardView gameCardView, LinearLayout gameLayout,
      ConstraintLayout gameView, TextView moveText, ImageView next,
      RatingBar rating, ImageView resume, ImageView rewardAd,
      TextView rewardText, ImageView stageList,
      LinearLayoutCompat stageListView, ImageView stageNext,
      ImageView stagePrevious, RecyclerView stageRecyclerView,
      TextView stageText) {
    this.rootView = rootView;
    this.adView = adView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.clearLayout = clearLayout;
    this.gameCardView = gameCardView;
    this.gameLayout = gameLayout;
    this.gameView = gameView;
    this.moveText = moveText;
    this.next = next;
    this.rating = rating;
    this.resume = resume;
    this.rewardAd = rewardAd;
    this.rewardText = rewardText;
    this.stageList = stageList;
    this.stageListView = stageListView;
    this.stageNext = stageNext;
    this.stagePrevious = stagePrevious;
    this.stageRecyclerView = stageRecyclerView;
    this.stageText = stageText;
  }

  public static ActivityTangramBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root detached, so whoever uses the binding
    // must add rootView to a window or parent itself.
    View rootView = inflater.inflate(R.layout.activity_tangram, null, false);
    // Reassigned before every lookup so that, when the block is left early, it still holds the ID
    // of the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the exception code after it, skipping the
    // return, so only a complete set of views reaches the constructor.
    missingId: {
      // ad_layout and constraint_layout must exist but are not stored in any field; removing
      // either from the layout still makes inflate throw.
      id = R.id.ad_layout;
      // The cast throws ClassCastException if the layout declares a different view type under this
      // ID, which is a separate failure from the missing-view path.
      LinearLayout adLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_view;
      MyBannerAd adView = (MyBannerAd) ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.clear_layout;
      LinearLayout clearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.game_card_view;
      MaterialCardView gameCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (gameCardView == null) {
        break missingId;
      }

      id = R.id.game_layout;
      LinearLayout gameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.game_view;
      ConstraintLayout gameView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.move_text;
      TextView moveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moveText == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.resume;
      ImageView resume = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.reward_ad;
      ImageView rewardAd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardAd == null) {
        break missingId;
      }

      id = R.id.reward_text;
      TextView rewardText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.stage_list;
      ImageView stageList = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stageList == null) {
        break missingId;
      }

      id = R.id.stage_list_view;
      LinearLayoutCompat stageListView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (stageListView == null) {
        break missingId;
      }

      id = R.id.stage_next;
      ImageView stageNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stageNext == null) {
        break missingId;
      }

      id = R.id.stage_previous;
      ImageView stagePrevious = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stagePrevious == null) {
        break missingId;
      }

      id = R.id.stage_recycler_view;
      RecyclerView stageRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stageRecyclerView == null) {
        break missingId;
      }

      id = R.id.stage_text;
      TextView stageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stageText == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded; the root cast relies on the layout's outermost
      // element being a ConstraintLayout.
      return new ActivityTangramBinding((ConstraintLayout) rootView, adView, back, bottomLayout,
          clearLayout, gameCardView, gameLayout, gameView, moveText, next, rating, resume, rewardAd,
          rewardText, stageList, stageListView, stageNext, stagePrevious, stageRecyclerView,
          stageText);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // com.zalnetix.TangramPuzzle:id/back when the back view is absent, which pins the failure to
    // one layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate never returns null, so callers can read every field without null
    // checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
