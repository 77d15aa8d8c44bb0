/*
 * One-shot layout callbacks for TangramGame: caseId 0 runs the first init and caseId 1 schedules
 * the configuration rebuild, and each unregisters itself after its first layout pass.
 */
package com.zalnetix.TangramPuzzle.tangramB;

import android.view.ViewTreeObserver;

public final class TangramLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int caseId;
    public final TangramGame tangramGame;

    public TangramLayoutListener(TangramGame tangramGame, int caseId) {
        this.caseId = caseId;
        this.tangramGame = tangramGame;
    }

    @Override
    public final void onGlobalLayout() {
        switch (caseId) {
            case 0:
                // isCreateView stops a second init if this listener fires again.
                if (!tangramGame.isCreateView) {
                    tangramGame.init();
                    tangramGame.isCreateView = true;
                }

                tangramGame.binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            case 1:
                // Removing any pending post before reposting means a burst of layout passes
                // triggers only one rebuild, 16 ms after the last.
                tangramGame.handler.removeCallbacks(tangramGame.mConfigurationRunnable);
                tangramGame.handler.postDelayed(tangramGame.mConfigurationRunnable, 16);
                tangramGame.binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
