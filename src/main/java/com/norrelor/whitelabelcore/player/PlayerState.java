/*
 * Holds one of the integer state codes below; the value cannot change after construction.
 */
package com.norrelor.whitelabelcore.player;

/**
 * Holds the current state code of a player.
 */

public class PlayerState {

    public static final int NOT_INIT = -1;
    public static final int INITED   = 0;
    public static final int PAUSE    = 1;
    public static final int PLAY     = 2;

    private int state;

    public PlayerState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
