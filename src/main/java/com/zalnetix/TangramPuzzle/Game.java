/*
 * Pairs a game's icon and name resource ids with an enabled flag that starts true.
 */
package com.zalnetix.TangramPuzzle;

public final class Game {
    public final int iconId, nameId;
    public boolean enabled = true;

    public Game(int iconId, int nameId){
        this.iconId = iconId;
        this.nameId = nameId;
        enabled = true;
    }

}
