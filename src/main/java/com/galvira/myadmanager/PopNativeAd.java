/*
 * Shows a native ad in a borderless dialog, with a close button and a quit button. The constructor
 * binds the layout's views by hand and throws if any required view is absent. loadNativeAd either
 * rebinds the cached ad or starts an AdLoader request, and NativeAdLoadedListener later stores and
 * displays the loaded ad. quitAd shows the dialog only once an ad is bound, so loadNativeAd must
 * run first. AdClickListener is one click handler for several buttons, choosing its branch by an
 * int kind: closing, quitting, or showing a rewarded ad in one of three game variants.
 */
package com.galvira.myadmanager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.snackbar.Snackbar;
import com.zalnetix.TangramPuzzle.MyToast;
import com.zalnetix.TangramPuzzle.R;
import com.zalnetix.TangramPuzzle.databinding.PopupNativeAdBinding;
import com.zalnetix.TangramPuzzle.tangram.TangramClickListener;
import com.zalnetix.TangramPuzzle.tangram.TangramGame;

public final class PopNativeAd extends Dialog
{
    public final Activity activity;
    public final PopupNativeAdBinding binding;
    public AdLoader adLoader;
    public NativeAd mNativeAd;
    public final String nativeId;

    public PopNativeAd(Activity activity, String nativeId)
	{
        super(activity);
        this.activity = activity;
        this.nativeId = nativeId;
        // Must come before setContentView below; the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getLayoutInflater().inflate(R.layout.popup_native_ad, null, false);
        // Holds the ID of the view being looked up, so a failed lookup names it in the exception.
        // For example, if bottom_layout is found but close is not, missingId is R.id.close when
        // the throw runs.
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
                        // The root itself is the scroll view, so it is passed twice: once as the
                        // binding's root and once as its scrollView field.
                        NestedScrollView scrollView = (NestedScrollView) view;
                        binding = new PopupNativeAdBinding(scrollView, bottomLayout, closeButton, nativeAdView, quitButton, scrollView);
                        setContentView(binding.rootView);
                        // The nativeId is passed as extra, so closing also calls loadNativeAd only
                        // when an ad unit ID was supplied.
                        binding.close.setOnClickListener(new AdClickListener(0, this, nativeId));
                        // Kind 4 gets the activity as extra, so tapping quit ends the activity as
                        // well as the dialog.
                        binding.quit.setOnClickListener(new AdClickListener(4, this, activity));
                        // Turns off the default back-to-cancel; the key listener below handles
                        // back instead.
                        setCancelable(false);
                        this.setOnKeyListener((dialog, keyCode, event) -> {
                            // The back key is consumed on both DOWN and UP, but dismiss runs only
                            // on UP, so one press dismisses exactly once.
                            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
                            return true;
                        });
                        return;
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void loadNativeAd()
	{
        // With no ID nothing is bound, so a later quitAd returns false.
        if (nativeId == null) return;
        // A cached ad is rebound without making a new request.
        if (mNativeAd != null) {
            binding.nativeAdLargeView.setNativeAd(mNativeAd);
            return;
        }
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        // The empty AdListener ignores load failures; the template view simply stays without an
        // ad.
        adLoader = new AdLoader.Builder(activity, nativeId).forNativeAd(new NativeAdLoadedListener(this)).withNativeAdOptions(adOptions).withAdListener(new AdListener() {}).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true when the dialog is already showing or gets shown here; either way it is first
     * scrolled to the top with the quit button made visible.
     */
    public final boolean quitAd()
	{
        PopupNativeAdBinding binding = this.binding;
        if (binding == null) return false;
        if (this.isShowing()) {
            binding.scrollView.scrollTo(0, 0);
            binding.quit.setVisibility(View.VISIBLE);
            return true;
        }
        binding.scrollView.scrollTo(0, 0);
        binding.quit.setVisibility(View.VISIBLE);
        // The dialog is shown only if an ad is bound; otherwise false tells the caller nothing
        // appeared.
        if (binding.nativeAdLargeView.getNativeAd() != null)
		{
            this.show();
            return true;
        }
        return false;
    }

    /**
     * The kind decides how owner and extra are cast: 0 and 4 expect a PopNativeAd owner, 5, 6 and
     * every other value expect a game click listener with a Snackbar extra. Any other pairing
     * throws ClassCastException.
     */
    public static final class AdClickListener implements View.OnClickListener
    {
        public final Object owner;
        public final Object extra;
        public final int classId;


        public AdClickListener(int kind, Object owner, Object extra)
        {
            classId = kind;
            this.owner = owner;
            this.extra = extra;
        }


        @Override
        public final void onClick(View view)
        {
            switch (classId)
            {
                case 0:
                {
                    PopNativeAd ad = (PopNativeAd) owner;
                    ad.dismiss();
                    if (extra != null)
                    {
                        ad.loadNativeAd();
                    }
                    break;
                }
                case 4:
                {
                    PopNativeAd ad = (PopNativeAd) owner;
                    // Dismissed before finishing so the dialog does not outlive its activity.
                    ad.dismiss();
                    ((Activity) extra).finish();
                    break;
                }
                case 5:
                {
                    // Rewarded-ad flow for the tangram game variant. Only the reward callback
                    // changes the screen state and shows the reward text.
                    TangramClickListener callback = (TangramClickListener) owner;
                    RewardedAd rewardedAd = callback.game.adManager.mRewardedAd;
                    TangramGame game = callback.game;
                    if (rewardedAd != null)
                    {
                        rewardedAd.show(game, rewardItem -> {
                            game.screen.state = 4;
                            game.binding.rewardText.setVisibility(View.VISIBLE);
                        });
                    }
                    else
                    {
                        // No rewarded ad is ready: a toast is placed 50 pixels below the top and a
                        // new load is started for the next tap.
                        MyToast toast = new MyToast(game, game.getString(R.string.not_reward_ad));
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                        AdManager adManager = game.adManager;
                        adManager.loadRewardedAd(game.binding.rewardAd, game.getString(R.string.rewarded_id));
                    }
                    // The reward button is hidden and the snackbar dismissed whether or not an ad
                    // was shown.
                    game.binding.rewardAd.setVisibility(View.INVISIBLE);
                    ((Snackbar) extra).dismiss();
                    break;
                }
                case 6:
                {
                    // Same flow as kind 5, for the tangramB game variant.
                    com.zalnetix.TangramPuzzle.tangramB.TangramClickListener callback = (com.zalnetix.TangramPuzzle.tangramB.TangramClickListener) owner;
                    com.zalnetix.TangramPuzzle.tangramB.TangramGame game = callback.tangramGame;
                    RewardedAd rewardedAd = game.adManager.mRewardedAd;
                    if (rewardedAd != null)
                    {
                        rewardedAd.show(
                        game,
                        rewardItem -> {
                            game.screen.state = 4;
                            game.binding.rewardText.setVisibility(View.VISIBLE);
                        }
                    );
                    }
                    else
                    {
                        MyToast toast = new MyToast(game, game.getString(R.string.not_reward_ad));
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                        AdManager adManager = game.adManager;
                        adManager.loadRewardedAd(game.binding.rewardAd, game.getString(R.string.rewarded_id));
                    }
                    game.binding.rewardAd.setVisibility(View.INVISIBLE);
                    ((Snackbar) extra).dismiss();
                    break;
                }
                default:
                {
                    // Every kind other than 0, 4, 5 and 6 lands here, with the same flow for the
                    // tangramB1 game variant.
                    com.zalnetix.TangramPuzzle.tangramB1.ClickListener callback = (com.zalnetix.TangramPuzzle.tangramB1.ClickListener) owner;
                    com.zalnetix.TangramPuzzle.tangramB1.TangramGame game = callback.owner;
                    RewardedAd rewardedAd = game.adManager.mRewardedAd;
                    if (rewardedAd != null)
                    {
                        rewardedAd.show(
                            game,
                            rewardItem -> {
                                game.screen.state = 4;
                                game.binding.rewardText.setVisibility(View.VISIBLE);
                            }
                        );
                    }
                    else
                    {
                        MyToast toast = new MyToast(game, game.getString(R.string.not_reward_ad));
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                        AdManager adManager = game.adManager;
                        adManager.loadRewardedAd(game.binding.rewardAd, game.getString(R.string.rewarded_id));
                    }
                    game.binding.rewardAd.setVisibility(View.INVISIBLE);
                    ((Snackbar) extra).dismiss();
                }
            }
        }

    }

    /**
     * Receives each loaded native ad. The ad is kept only when the loader reports that no load is
     * still in progress.
     */
    public static final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener
    {
        public final PopNativeAd owner;

        public NativeAdLoadedListener(PopNativeAd ad)
        {
            owner = ad;
        }


        @Override
        public final void onNativeAdLoaded(NativeAd nativeAd)
        {
            PopNativeAd ad = owner;
            if (!ad.adLoader.isLoading())
            {
                // Cached so that later loadNativeAd calls reuse it instead of requesting again.
                ad.mNativeAd = nativeAd;
                ad.binding.nativeAdLargeView.setNativeAd(nativeAd);
            }
        }
    }
}
