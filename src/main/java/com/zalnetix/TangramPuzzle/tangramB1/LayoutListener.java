/*
 * Handles layout once: both kinds unregister themselves on the first callback. Kind 0, added by
 * onCreate, runs init once per activity after the view has a size. Other kinds, added by
 * onConfigurationChanged, cancel any pending mConfigurationRunnable and post it after 16 ms, so
 * changes in quick succession trigger one rebuild.
 */
package com.zalnetix.TangramPuzzle.tangramB1;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	private final TangramGame owner;
	private final int kind;

	public LayoutListener(TangramGame owner, int kind){
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onGlobalLayout(){
		switch(this.kind){
			case 0:
				if(!this.owner.isCreateView){
					this.owner.init();
					this.owner.isCreateView = true;
				}
				this.owner.binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				break;
			default:
				this.owner.handler.removeCallbacks(this.owner.mConfigurationRunnable);
				this.owner.handler.postDelayed(this.owner.mConfigurationRunnable, 16);
				this.owner.binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				break;
		}
	}
}
