/*
 * Drives the screen through a loading phase and then the states MENU, START, DRIVING and END.
 * States change only through setState, so stateTime restarts at each change. touch runs between
 * frames and only latches input. update uses the latched tap once a frame, moves the world and
 * changes states, and present draws the current state. Ending a drive posts an ActivityTask to the
 * UI thread. resume drops the textures and restarts loading, while the state and world survive.
 */
package com.rallanex.cooldriving;

import javax.microedition.khronos.opengles.GL10;

import com.rallanex.cooldriving.data.CarStats;
import com.rallanex.framework.Screen;
import com.rallanex.framework.gl.Model3D;
import com.rallanex.framework.impl.GLGraphics;

/**
 * The game's one screen. It first loads the assets, a step a frame, then shows the menu view; a
 * tap starts a drive. A drive opens with a view from behind the car, then is seen through the
 * camera that taps on the top right corner pick; camera 4, the driver's seat, adds the mirrors.
 * At its end the figures are shown round the car and the activity records the drive. While a
 * private match waits for its room, the player's car is shown instead of the menu view.
 */
public class GameScreen extends Screen {
    public static final int MENU = 0, START = 1, DRIVING = 2, END = 3;
    /**
     * Seconds of the start view before the player gets control.
     */
    static final float START_SECONDS = 2;

    final DrDrivingActivity activity;
    CarRenderer renderer;
    public GameWorld world;
    public int loadingStep = 0;
    public int state = MENU;
    /**
     * Seconds since the last setState; it times START and drives the menu and end animations.
     */
    public float stateTime;
    /** Seconds that a private match has waited for its room. */
    public float waitTime;
    /**
     * Camera 0 to 4, cycled by taps in the top right corner; it is kept between drives.
     */
    public int camera = 0;
    /**
     * touching follows the finger and is the throttle; tapped latches any press until update reads
     * it.
     */
    boolean touching, tapped;

    public GameScreen(DrDrivingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void touch(boolean down, float x, float y) {
        GLGraphics graphics = game.getGLGraphics();
        // The top right quarter: at 1280×720, x above 960 and y below 180. Such a press returns
        // before touching is set, so it neither throttles nor counts as a tap.
        if (down && state == DRIVING && x > graphics.getWidth() * 3 / 4 && y < graphics.getHeight() / 4) {
            camera = (camera + 1) % 5;
            Assets.playSound(Assets.clickSound);
            return;
        }
        touching = down;
        // The |= keeps a press that came and went between two frames, so a quick tap is not lost.
        tapped |= down;
    }

    @Override
    public void update(float deltaTime) {
        boolean tap = tapped;
        // Cleared at once, so one tap acts in one frame only.
        tapped = false;
        // Loading runs steps 0 up to 96, one per frame through Assets.loadStep; nothing else
        // updates until it ends.
        if (loadingStep < 96) {
            // World regions are loaded when step 86 is reached, before that step runs.
            if (loadingStep == 86) {
                Assets.loadWorldRegions(game);
            }
            loadingStep = Assets.loadStep(game, loadingStep);
            if (loadingStep == 96) {
                renderer = new CarRenderer(game.getGLGraphics());
                // A world that survived a resume is kept, so a drive in progress goes on after the
                // reload.
                if (world == null) {
                    world = new GameWorld();
                }
            }
            return;
        }
        stateTime += deltaTime;
        switch (state) {
            case MENU:
                // While a private match waits for its room, taps are ignored and the wait is
                // timed.
                if (activity.retryAutoMatch) {
                    waitTime += deltaTime;
                } else if (tap) {
                    onEnterGame();
                }
                break;
            case START:
                // With throttle false, the new car stays at speed 0 through the start view.
                world.update(deltaTime, false);
                if (stateTime > START_SECONDS) {
                    setState(DRIVING);
                }
                break;
            case DRIVING:
                world.update(deltaTime, touching);
                // Runs once, because the state moves to END in the same frame.
                if (world.cleared || world.failed) {
                    Assets.playSound(world.cleared ? Assets.clapSound : Assets.crashSound);
                    setState(END);
                    // The world stays as it ended so that END can show it.
                    activity.runOnUiThread(new ActivityTask(activity));
                }
                break;
            case END:
                if (tap) {
                    // A fresh world backs the menu view; the finished one is dropped.
                    world = new GameWorld();
                    setState(MENU);
                }
                break;
        }
    }

    /**
     * Starts a drive.
     */
    public void onEnterGame() {
        world = new GameWorld();
        setState(START);
        Assets.playSound(Assets.startSound);
    }

    private void setState(int newState) {
        state = newState;
        // Resetting stateTime here makes START_SECONDS count from the moment START is entered.
        stateTime = 0;
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = game.getGLGraphics().getGL();
        gl.glClearColor(0.53f, 0.81f, 0.92f, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // Before loading ends the renderer is null, so only the clear is drawn.
        if (loadingStep < 96) {
            return;
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        switch (state) {
            case MENU:
                if (activity.retryAutoMatch) {
                    renderer.renderOpponent(world.playerCar.meshIndex);
                } else {
                    // The menu view moves at 0.2 per second of stateTime.
                    renderer.renderCameraView(world, stateTime * 0.2f);
                }
                break;
            case START:
                CarStats player = world.playerCar;
                Model3D view = renderer.startCamera;
                // The start camera sits offset units behind the player along the heading: heading
                // +x, player.x 1990 and offset 10 give camera x 1980.
                view.position().x = player.x - world.heading.dx * view.offset;
                view.position().z = player.z - world.heading.dy * view.offset;
                renderer.renderStartView(world, stateTime);
                break;
            case DRIVING:
                renderer.renderDrivingView(world, camera);
                // Camera 4 is the driver's seat, the only one that adds the mirrors.
                if (camera == 4) {
                    renderer.renderMirrors(world, true, true, true);
                }
                break;
            case END:
                renderer.renderEndView(world, stateTime);
                break;
        }
    }

    @Override
    public void pause() {
        Assets.pauseMusic(Assets.backgroundMusic);
    }

    /**
     * The GL context is new, so the assets are loaded again from the first step; that starts the
     * background music again too.
     */
    @Override
    public void resume() {
        // The old context's textures are gone. loadingStep 0 makes update rebuild them and the
        // renderer, while state and world are kept.
        Assets.disposeTextures();
        Assets.releaseResources();
        loadingStep = 0;
    }

    @Override
    public void dispose() {
        Assets.disposeTextures();
        Assets.releaseResources();
    }
}
