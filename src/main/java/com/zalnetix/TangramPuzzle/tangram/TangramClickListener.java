/*
 * Click handler shared by the activity's buttons, with kind choosing the action. TangramGame wires
 * the kinds this way: 0 resume, 1 previous stage, 2 back, 3 next after a clear, 4 reward ad, 5
 * stage list, 6 next stage. Stage changes pass a number derived from Assets.stageNumber to
 * screen.setStage. setNextPrevious then refreshes which arrow buttons are enabled.
 */
package com.zalnetix.TangramPuzzle.tangram;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.material.snackbar.Snackbar;
import com.galvira.myadmanager.PopNativeAd;
import com.zalnetix.TangramPuzzle.R;

import com.zalnetix.TangramPuzzle.Assets;

public final class TangramClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		switch(kind) {
		case 0:
			// The visibility check means only the first tap acts while the cleared panel is
			// showing. Repeat taps cannot replay the stage or reload the ad again. Kind 0 replays
			// the current stage, and kind 3 below moves to the next one.
			if (game.binding.clearLayout.getVisibility() == View.VISIBLE) {
				game.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(game, R.anim.push_left_out));
				game.binding.clearLayout.setVisibility(View.GONE);
				game.screen.setStage(Assets.stageNumber);
				game.setNextPrevious();
				game.binding.rewardText.setVisibility(View.GONE);				
			    game.adManager.loadRewardedAd(game.binding.rewardAd, game.getString(R.string.rewarded_id));			
			}			
			break;
		case 1:
			// The stage list is hidden so it does not stay open over the newly chosen stage.
			game.screen.setStage(Assets.stageNumber - 1);
			game.binding.stageListView.setVisibility(View.GONE);
			game.setNextPrevious();		
			break;
		case 2:
			game.finish();
			break;
		case 3:
			if (game.binding.clearLayout.getVisibility() == View.VISIBLE) {
				game.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(game, R.anim.push_left_out));
				game.binding.clearLayout.setVisibility(View.GONE);
				game.screen.setStage(Assets.stageNumber + 1);
				game.setNextPrevious();
				game.binding.rewardText.setVisibility(View.GONE);				
			    game.adManager.loadRewardedAd(game.binding.rewardAd, game.getString(R.string.rewarded_id));				
			}
			break;
		case 4:
			// A tap asks first with a long snackbar. Its action button hands code 5, this listener
			// and the snackbar to PopNativeAd.AdClickListener.
			final Snackbar snackbar = Snackbar.make(game.binding.bottomLayout, game.binding.bottomLayout.getResources().getText(R.string.reward_ads_text), Snackbar.LENGTH_LONG);
			snackbar.setAction(snackbar.getContext().getText(R.string.reward_ads_show), new PopNativeAd.AdClickListener(5, this, snackbar));
			snackbar.show();
			break;
		case 5:
			// Toggles the stage list. When it opens, the rows are refilled from the database, so
			// clear flags and ratings reflect the latest results.
			if (game.binding.stageListView.getVisibility() == View.VISIBLE) {
				game.binding.stageListView.setVisibility(View.GONE);
			} else {
				game.stageList.clear();
				game.stageList.addAll(game.db.getStage());
				game.recyclerAdapter.notifyDataSetChanged();
				game.binding.stageListView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// Reached by kind 6, the stage-next arrow.
			game.screen.setStage(Assets.stageNumber + 1);
			game.binding.stageListView.setVisibility(View.GONE);
			game.setNextPrevious();	
			break;
		}
    }

	private final int kind;
    public final TangramGame game;
	public TangramClickListener(TangramGame tangramGame, int kind) {
		this.kind = kind;
		game = tangramGame;
	}
}
