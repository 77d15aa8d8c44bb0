package com.galvira.myframework;

/**
 * One screen of a game: the game's render loop calls its update and present, and the activity
 * passes on pause, resume and dispose.
 */
public abstract class Screen {
    protected final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public void update(float deltaTime) {
    }

    public void present(float deltaTime) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }

    public void configurationChanged() {
    }
}
