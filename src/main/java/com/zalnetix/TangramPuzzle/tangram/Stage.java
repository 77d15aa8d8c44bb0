/*
 * Plain holder for one stage's open, cleared, number and star state.
 */
package com.zalnetix.TangramPuzzle.tangram;

public final class Stage{
    public boolean isOpen;
    public boolean isClear;
    public int number;
    public int star;
}
