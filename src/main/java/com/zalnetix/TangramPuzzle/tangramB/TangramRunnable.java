/*
 * Deferred UI actions for TangramGame, posted through its handler; caseId picks the action and
 * matches the runnable fields in TangramGame.
 */
package com.zalnetix.TangramPuzzle.tangramB;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zalnetix.TangramPuzzle.Assets;
import com.zalnetix.TangramPuzzle.R;

public final class TangramRunnable implements Runnable {
    public final int caseId;
    public final TangramGame tangramGame;

    public TangramRunnable(TangramGame tangramGame, int caseId) {
        this.caseId = caseId;
        this.tangramGame = tangramGame;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                tangramGame.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(tangramGame, R.anim.push_left_in));
                tangramGame.binding.moveText.setTypeface(Assets.typeface);
                tangramGame.binding.stageText.setTypeface(Assets.typeface);

                // On the last stage, next is hidden and the all-cleared text is shown; the move
                // count and star rating come from the screen's game manager.
                if (Assets.stageNumber < Assets.totalStage) {
                    tangramGame.binding.next.setVisibility(View.VISIBLE);
                    tangramGame.binding.stageText.setText("CLEARED " + Assets.stageNumber);
                } else {
                    tangramGame.binding.next.setVisibility(View.GONE);
                    tangramGame.binding.stageText.setText("CLEARED ALL STAGES.");
                }

                tangramGame.binding.moveText.setText("MOVE " + tangramGame.screen.gameManager.moveCnt);
                tangramGame.binding.rating.setRating(tangramGame.screen.gameManager.moveToStar());
                tangramGame.binding.clearLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Case 1 hides the reward text and requests another rewarded ad; case 2 only hides
                // the text.
                tangramGame.binding.rewardText.setVisibility(View.GONE);

                tangramGame.adManager.loadRewardedAd(tangramGame.binding.rewardAd, tangramGame.getString(R.string.rewarded_id));
                break;
            case 2:
                tangramGame.binding.rewardText.setVisibility(View.GONE);
                break;
            case 3:
                // Order matters here. The screen pauses before init swaps in a new render view,
                // graphics and input, and init keeps the existing screen because it is no longer
                // null. Assets are then reloaded and the screen is told of the change before it
                // resumes.
                try {
                    tangramGame.screen.pause();
                    tangramGame.init();
                    Assets.load(tangramGame);
                    tangramGame.screen.configurationChanged();
                    tangramGame.screen.resume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
