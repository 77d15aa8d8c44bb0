/*
 * One click handler class serves every button of the TangramGame activity, and the kind given at
 * construction picks the action in onClick. Kinds 0 and 3 close the clear panel and then replay or
 * advance the stage. Kinds 1 and the default step the stage back or forward from the stage bar, 2
 * finishes the activity, 4 offers a rewarded ad in a snackbar, and 5 toggles the stage list. Each
 * stage change calls owner.screen.setStage and then owner.setNextPrevious, so the arrow buttons
 * follow Assets.stageNumber.
 */
package com.zalnetix.TangramPuzzle.tangramB1;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.material.snackbar.Snackbar;
import com.galvira.myadmanager.PopNativeAd;
import com.zalnetix.TangramPuzzle.R;

import com.zalnetix.TangramPuzzle.Assets;

public final class ClickListener implements View.OnClickListener{
	public final TangramGame owner;
	/**
	 * Selects the branch in onClick. TangramGame builds listeners with kinds 0 to 6, so kind 6
	 * (stageNext) falls to the default branch.
	 */
	private final int kind;

	public ClickListener(TangramGame owner, int kind){
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view){
		boolean visible;
		switch(this.kind) {
			case 0:
				// Acts only while the clear panel shows; the panel goes GONE at once, so a second
				// tap during the animation does nothing.
				if(this.owner.binding.clearLayout.getVisibility()==View.VISIBLE) {
					this.owner.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(this.owner, R.anim.push_left_out));
					this.owner.binding.clearLayout.setVisibility(View.GONE);
					// Passing the current stage number to setStage replays the same stage.
					this.owner.screen.setStage(Assets.stageNumber);
					this.owner.setNextPrevious();

					this.owner.binding.rewardText.setVisibility(View.GONE);
					// Hides the reward text and requests a fresh rewarded ad for the rewardAd
					// view, the same call onCreate makes.
					this.owner.adManager.loadRewardedAd(this.owner.binding.rewardAd, this.owner.getString(R.string.rewarded_id));
				}
				break;
			case 1:
				this.owner.screen.setStage(Assets.stageNumber - 1);
				this.owner.binding.stageListView.setVisibility(View.GONE);
				this.owner.setNextPrevious();
				break;
			case 2:
				this.owner.finish();
				break;
			case 3:
				if(this.owner.binding.clearLayout.getVisibility()==View.VISIBLE) {
					this.owner.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(this.owner, R.anim.push_left_out));
					this.owner.binding.clearLayout.setVisibility(View.GONE);
					// The next button is VISIBLE only when stageNumber is below Assets.totalStage
					// (see GameRunnable kind 0), which keeps this within range.
					this.owner.screen.setStage(Assets.stageNumber + 1);
					this.owner.setNextPrevious();

					this.owner.binding.rewardText.setVisibility(View.GONE);
					this.owner.adManager.loadRewardedAd(this.owner.binding.rewardAd, this.owner.getString(R.string.rewarded_id));
				}
				break;
			case 4:
				Snackbar snackbar = Snackbar.make(this.owner.binding.bottomLayout, this.owner.binding.bottomLayout.getResources().getText(R.string.reward_ads_text), Snackbar.LENGTH_LONG);
				// The snackbar action hands this listener and the snackbar itself to
				// PopNativeAd.AdClickListener.
				snackbar.setAction(snackbar.getContext().getText(R.string.reward_ads_show), new PopNativeAd.AdClickListener(7, this, snackbar));
				snackbar.show();
				break;
			case 5:
				visible = this.owner.binding.stageListView.getVisibility()==View.VISIBLE;
				if(visible) this.owner.binding.stageListView.setVisibility(View.GONE);
				else{
					// Reloads the rows from the database each time the list opens, so stars and
					// open flags show the latest clears; the list is refilled in place because the
					// adapter holds this same instance.
					this.owner.stageList.clear();
					this.owner.stageList.addAll(this.owner.db.getStage());
					this.owner.recyclerAdapter.notifyDataSetChanged();
					this.owner.binding.stageListView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				// Reached by stageNext, which setNextPrevious enables only when the next stage
				// exists and is open.
				this.owner.screen.setStage(Assets.stageNumber + 1);
				this.owner.binding.stageListView.setVisibility(View.GONE);
				this.owner.setNextPrevious();
				break;
		}
	}
}
