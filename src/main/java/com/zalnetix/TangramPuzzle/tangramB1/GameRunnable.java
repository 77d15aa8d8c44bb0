/*
 * Holds the work TangramGame posts as Runnables; the activity keeps one instance per kind as
 * fields. Kind 0 shows the clear panel with the move count and star rating, 1 hides the reward
 * text and reloads the rewarded ad, and 2 only hides the reward text. Any other kind rebuilds the
 * game view after a configuration change.
 */
package com.zalnetix.TangramPuzzle.tangramB1;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zalnetix.TangramPuzzle.R;

import com.zalnetix.TangramPuzzle.Assets;

public final class GameRunnable implements Runnable{
	private final TangramGame owner;
	private final int kind;

	public GameRunnable(TangramGame owner, int kind){
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run(){
		switch(kind){
			case 0:
				this.owner.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(this.owner, R.anim.push_left_in));
				this.owner.binding.moveText.setTypeface(Assets.typeface);
				this.owner.binding.stageText.setTypeface(Assets.typeface);
				// After the last stage the next button is hidden and an all-cleared message is
				// shown instead of the stage number.
				if(Assets.stageNumber < Assets.totalStage) {
					this.owner.binding.next.setVisibility(View.VISIBLE);
					this.owner.binding.stageText.setText("CLEARED " + Assets.stageNumber);
				}
				else{
					this.owner.binding.next.setVisibility(View.GONE);
					this.owner.binding.stageText.setText("CLEARED ALL STAGES.");
				}
				this.owner.binding.moveText.setText("MOVE " + this.owner.screen.gameManager.moveCnt);
				// The star rating comes from gameManager.moveToStar, shown beside the move count.
				this.owner.binding.rating.setRating(this.owner.screen.gameManager.moveToStar());
				this.owner.binding.clearLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				this.owner.binding.rewardText.setVisibility(View.GONE);
				this.owner.adManager.loadRewardedAd(this.owner.binding.rewardAd, this.owner.getString(R.string.rewarded_id));
				break;
			case 2:
				this.owner.binding.rewardText.setVisibility(View.GONE);
				break;
			default:
				// Pauses the screen, re-sizes the view through init, reloads assets, lets the
				// screen adapt and resumes it. If a step throws, the exception is printed and
				// later steps, resume included, are skipped.
				try {
					this.owner.screen.pause();
					this.owner.init();
					Assets.load(this.owner);
					this.owner.screen.configurationChanged();
					this.owner.screen.resume();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
