/*
 * Routes every button of TangramGame through one listener whose caseId picks the action.
 * TangramGame.onCreate assigns 0 to resume, 3 to next, 4 to the reward ad, 5 to the stage list, 6
 * and 1 to the stage next and previous buttons, and 2 to back. Every stage change goes through
 * screen.setStage and then setNextPrevious, so the arrow buttons match the new Assets.stageNumber.
 */
package com.zalnetix.TangramPuzzle.tangramB;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.material.snackbar.Snackbar;
import com.zalnetix.TangramPuzzle.Assets;
import com.galvira.myadmanager.PopNativeAd;
import com.zalnetix.TangramPuzzle.R;

public final class TangramClickListener implements View.OnClickListener {
    public final int caseId;
    public final TangramGame tangramGame;

    public TangramClickListener(TangramGame tangramGame, int caseId) {
        this.caseId = caseId;
        this.tangramGame = tangramGame;
    }

    @Override
    public final void onClick(View v) {
        switch (caseId) {
            case 0:
                // Acts only while the clear panel shows: it slides the panel out, restarts the
                // same stage, hides the reward text and requests a fresh rewarded ad.
                if (tangramGame.binding.clearLayout.getVisibility() == View.VISIBLE) {
                    tangramGame.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(tangramGame, R.anim.push_left_out));
                    tangramGame.binding.clearLayout.setVisibility(View.GONE);
                    tangramGame.screen.setStage(Assets.stageNumber);
                    tangramGame.setNextPrevious();
                    tangramGame.binding.rewardText.setVisibility(View.GONE);

                    tangramGame.adManager.loadRewardedAd(tangramGame.binding.rewardAd, tangramGame.getString(R.string.rewarded_id));
                }
                break;
            case 1:
                // Relies on setNextPrevious, which disables this button at stage 1, to keep the
                // stage number at least 1.
                tangramGame.screen.setStage(Assets.stageNumber - 1);
                tangramGame.binding.stageListView.setVisibility(View.GONE);
                tangramGame.setNextPrevious();
                break;
            case 2:
                tangramGame.finish();
                break;
            case 3:
                // Same as case 0, but moves on to the following stage.
                if (tangramGame.binding.clearLayout.getVisibility() == View.VISIBLE) {
                    tangramGame.binding.clearLayout.startAnimation(AnimationUtils.loadAnimation(tangramGame, R.anim.push_left_out));
                    tangramGame.binding.clearLayout.setVisibility(View.GONE);
                    tangramGame.screen.setStage(Assets.stageNumber + 1);
                    tangramGame.setNextPrevious();
                    tangramGame.binding.rewardText.setVisibility(View.GONE);

                    tangramGame.adManager.loadRewardedAd(tangramGame.binding.rewardAd, tangramGame.getString(R.string.rewarded_id));
                }
                break;
            case 4:
                // Offers the rewarded ad through a snackbar whose action passes code 6, this
                // listener and the snackbar to PopNativeAd's listener.
                Snackbar snackbar = Snackbar.make(tangramGame.binding.bottomLayout, tangramGame.binding.bottomLayout.getResources().getText(R.string.reward_ads_text), Snackbar.LENGTH_LONG);
                PopNativeAd.AdClickListener listener = new PopNativeAd.AdClickListener(6, this, snackbar);
                snackbar.setAction(snackbar.getContext().getText(R.string.reward_ads_show), listener);
                snackbar.show();
                break;
            case 5:
                // Toggles the stage list; each opening reloads stageList from the database before
                // notifying the adapter, so open and cleared states are current.
                if (tangramGame.binding.stageListView.getVisibility() == View.VISIBLE) {
                    tangramGame.binding.stageListView.setVisibility(View.GONE);
                } else {
                    tangramGame.stageList.clear();
                    tangramGame.stageList.addAll(tangramGame.db.getStage());
                    tangramGame.recyclerAdapter.notifyDataSetChanged();
                    tangramGame.binding.stageListView.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                // Skips the clear panel check; setNextPrevious enables this button only when the
                // next stage exists and is open.
                tangramGame.screen.setStage(Assets.stageNumber + 1);
                tangramGame.binding.stageListView.setVisibility(View.GONE);
                tangramGame.setNextPrevious();
                break;
        }
    }
}
