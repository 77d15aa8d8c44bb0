/*
 * Plain record of a top-level stage: open and cleared flags, number and sub-stages.
 */
package com.zalnetix.TangramPuzzle;

import java.util.ArrayList;

class TopStage {
	public boolean isOpen;
	public boolean isClear;
	public ArrayList<SubStage> SUBSTAGE = new ArrayList<SubStage>();
	public int number;
}
