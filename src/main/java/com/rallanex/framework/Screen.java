/*
 * Base class for game screens that holds the GLGame driving them; subclasses implement input,
 * per-frame logic, drawing and the lifecycle hooks.
 */
package com.rallanex.framework;

import com.rallanex.framework.impl.GLGame;

/**
 * One screen of the game. GLGame calls it on the GL thread: touch for each touch that arrived,
 * then update and present once a frame.
 */
public abstract class Screen {
    /**
     * Gives subclasses the graphics and audio of the running game.
     */
    protected final GLGame game;

    public Screen(GLGame game) {
        this.game = game;
    }

    /**
     * down is true for a press and false for a release or a cancel. x and y are view pixels as
     * MotionEvent reports them.
     */
    public abstract void touch(boolean down, float x, float y);

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    /**
     * Called when the GL context was made anew after a pause, so everything on the GPU is gone.
     */
    public abstract void resume();

    public abstract void dispose();
}
