package com.galvira.myadmanager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.snackbar.Snackbar;
import com.zalnetix.TangramPuzzle.MyToast;
import com.zalnetix.TangramPuzzle.R;
import com.zalnetix.TangramPuzzle.tangram.TangramClickListener;
import com.zalnetix.TangramPuzzle.tangram.TangramGame;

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
			// Same flow for the tangramB game.
			case 6:
			{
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
			// Every other classId lands here and assumes a tangramB1 owner.
			default:
			{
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
