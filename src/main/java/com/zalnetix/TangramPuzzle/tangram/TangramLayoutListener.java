/*
 * One-shot global-layout listener that removes itself after each call. Kind 0 runs the first init
 * once views are measured. Other kinds schedule the configuration rebuild.
 */
package com.zalnetix.TangramPuzzle.tangram;

import android.view.ViewTreeObserver;

public final class TangramLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	@Override
    public final void onGlobalLayout() {
		switch(kind) {
		case 0:
			if (!game.isCreateView) {
				game.init();
				game.isCreateView = true;
			}
			game.binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);		
			break;
		default:
			// Cancelling before posting means several quick layout passes leave only one rebuild
			// pending, 16 ms later.
			game.handler.removeCallbacks(game.mConfigurationRunnable);
			game.handler.postDelayed(game.mConfigurationRunnable, 16);
			game.binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			break;
		}
    }

	private final int kind;
    private final TangramGame game;
	public TangramLayoutListener(TangramGame tangramGame, int kind) {
		this.kind = kind;
		game = tangramGame;
	}
}
