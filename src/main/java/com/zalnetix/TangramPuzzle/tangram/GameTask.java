/*
 * Runs one UI action on the TangramGame activity, picked by the kind given at construction. Kind 0
 * shows the stage-cleared panel. Kind 1 hides the reward text and reloads the rewarded ad. Kind 2
 * only hides the reward text. Any other kind rebuilds the game view. TangramGame keeps one
 * instance per kind, and TangramLayoutListener posts the rebuild instance through the activity's
 * handler.
 */
package com.zalnetix.TangramPuzzle.tangram;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zalnetix.TangramPuzzle.R;

import com.zalnetix.TangramPuzzle.Assets;

public final class GameTask implements Runnable {

	@Override
    public final void run() {
		switch(kind) {
		case 0:
			game.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(game, R.anim.push_left_in));
			game.binding.moveText.setTypeface(Assets.typeface);
			game.binding.stageText.setTypeface(Assets.typeface);
			// On the last stage the next button is hidden. For example, stageNumber 5 of
			// totalStage 5 shows "CLEARED ALL STAGES.".
			if (Assets.stageNumber < Assets.totalStage) {
				game.binding.next.setVisibility(View.VISIBLE);
				game.binding.stageText.setText("CLEARED "+Assets.stageNumber);
			} else {
				game.binding.next.setVisibility(View.GONE);
				game.binding.stageText.setText("CLEARED ALL STAGES.");
			}
			game.binding.moveText.setText("MOVE "+game.screen.gameManager.moveCnt);
			game.binding.rating.setRating(game.screen.gameManager.moveToStar());
			game.binding.clearLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			game.binding.rewardText.setVisibility(View.GONE);
		    game.adManager.loadRewardedAd(game.binding.rewardAd, game.getString(R.string.rewarded_id));	
			break;
		case 2:
			game.binding.rewardText.setVisibility(View.GONE);
			break;
		default:
			try {
				// The screen is paused before init replaces the render view, graphics and input,
				// and it is resumed only after assets are reloaded against them and the screen has
				// handled the configuration change. Any exception is printed and the task returns.
				game.screen.pause();
				game.init();
				Assets.load(game);
				game.screen.configurationChanged();						
				game.screen.resume();
			} catch(Exception e) { 
				e.printStackTrace();			
			}
			break;
		}
    }
	
    private final TangramGame game;
    private final int kind;
	public GameTask(TangramGame tangramGame, int kind) {
		this.kind = kind;
		game = tangramGame;
	}
}
