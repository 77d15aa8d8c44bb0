/*
 * One stage row: its number, star count, and open and cleared flags.
 */
package com.zalnetix.TangramPuzzle.tangramB1;

public final class Stage{
	public int number, star;
	public boolean isOpen, isClear;
}
