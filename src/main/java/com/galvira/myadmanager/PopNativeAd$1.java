package com.galvira.myadmanager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.profileinstaller.DeviceProfileWriter;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks$InAppMessagingDismissType;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay;
import com.zalnetix.TangramPuzzle.MyToast;
import com.zalnetix.TangramPuzzle.R;
import com.zalnetix.TangramPuzzle.tangram.TangramGame;
import com.zalnetix.TangramPuzzle.tangram.TangramGame$5;

import io.grpc.Context$CancellableContext$1;
import io.grpc.okhttp.internal.Headers;

import okhttp3.EventListener$2;

/**
 * One click listener for several unrelated buttons. classId selects the behaviour and fixes the
 * runtime types that owner and extra must have; a mismatch throws ClassCastException.
 */
public final class PopNativeAd$1 implements View.OnClickListener
{
	public final Object owner;
	public final Object extra;
	public final int classId;


	/**
	 * kind must match the types of owner and extra cast for it in onClick.
	 */
	public PopNativeAd$1(int kind, Object owner, Object extra)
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
			// Close button: dismiss first, then prepare the next ad.
			case 0:
			{
				PopNativeAd ad = (PopNativeAd) owner;
				ad.dismiss();
				// extra is the ad unit id; null skips loading.
				if ((String) extra != null)
				{
					ad.loadNativeAd();
				}
				break;
			}
			case 1:
			{
				((ActionMode) extra).finish();
				break;
			}
			case 2:
			{
				ToolbarWidgetWrapper wrapper = (ToolbarWidgetWrapper) owner;
				Window.Callback windowCallback = wrapper.mWindowCallback;
				// The item is forwarded only once the menu is prepared and a window callback
				// exists.
				if (windowCallback != null && wrapper.mMenuPrepared)
				{
					windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, (ActionMenuItem) extra);
				}
				break;
			}
			case 3:
			{
				FirebaseInAppMessagingDisplay display = (FirebaseInAppMessagingDisplay) owner;
				FirebaseInAppMessagingDisplayCallbacks callbacks = display.callbacks;
				if (callbacks != null)
				{
					((DeviceProfileWriter) callbacks).messageDismissed(FirebaseInAppMessagingDisplayCallbacks$InAppMessagingDismissType.CLICK);
				}
				// Runs whether or not callbacks were present.
				FirebaseInAppMessagingDisplay._access$200(display, (Activity) extra);
				break;
			}
			case 4:
			{
				// Dismiss before finishing so the dialog does not outlive its activity.
				PopNativeAd ad = (PopNativeAd) owner;
				ad.dismiss();
				((Activity) extra).finish();
				break;
			}
			// Rewarded ad button: show the loaded ad, or else toast near the top and request a new
			// one. In both paths the button is hidden and the snackbar dismissed.
			case 5:
			{
				TangramGame$5 callback = (TangramGame$5) owner;
				RewardedAd rewardedAd = callback.this$0.adManager.mRewardedAd;
				TangramGame game = callback.this$0;
				if (rewardedAd != null)
				{
					rewardedAd.show(game, new EventListener$2(this, 15));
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
				((Snackbar) extra).dispatchDismiss(3);
				break;
			}
			// Same flow for the tangramB game.
			case 6:
			{
				com.zalnetix.TangramPuzzle.tangramB.TangramGame$5 callback = (com.zalnetix.TangramPuzzle.tangramB.TangramGame$5) owner;
				com.zalnetix.TangramPuzzle.tangramB.TangramGame game = callback.this$0;
				RewardedAd rewardedAd = game.adManager.mRewardedAd;
				if (rewardedAd != null)
				{
					rewardedAd.show(
					game,
					new Context$CancellableContext$1(
						this,
						10
					)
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
				((Snackbar) extra).dispatchDismiss(3);
				break;
			}
			// Every other classId lands here and assumes a tangramB1 owner.
			default:
			{
				com.zalnetix.TangramPuzzle.tangramB1.TangramGame$5 callback = (com.zalnetix.TangramPuzzle.tangramB1.TangramGame$5) owner;
				com.zalnetix.TangramPuzzle.tangramB1.TangramGame game = callback.this$0;
				RewardedAd rewardedAd = game.adManager.mRewardedAd;
				if (rewardedAd != null)
				{
					rewardedAd.show(
						game,
						new Headers(
							this,
							17
						)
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
				((Snackbar) extra).dispatchDismiss(3);
			}
		}
	}


	/**
	 * The menu item is built once from the title at construction, so later title changes are not
	 * reflected.
	 */
	public PopNativeAd$1(ToolbarWidgetWrapper wrapper)
	{
		classId = 2;
		owner = wrapper;
		extra = new ActionMenuItem(wrapper.mToolbar.getContext(), wrapper.mTitle);
	}
}
