/*
 * Plain record of one stage: its number, star score, and open and cleared flags.
 */
package com.zalnetix.TangramPuzzle.tangramB;

public final class Stage {
    public int number;
    public int star;
    public boolean isOpen;
    public boolean isClear;
}
