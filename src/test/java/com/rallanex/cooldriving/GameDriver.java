/*
 * Plays DrDrivingActivity through a GLDevice. The constructor gives the surface callbacks an 800
 * by 480 surface. Each frame first idles the main looper for 33 ms and then draws, and touches go
 * to the content view's first child. load and until run frames until a loading step or a screen
 * state is reached; driveToParkingBox combines a held touch with frames to play one drive. The
 * surface callbacks must come before any frame, so build the driver before calling anything else.
 */
package com.rallanex.cooldriving;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import device.GLDevice;

/**
 * Plays DrDrivingActivity as its host would: the GL stand-in stands for the surface, frames come
 * every 33 ms of the main looper's clock, and touches go to the activity's view.
 */
class GameDriver {
    /**
     * setup() takes the activity through create, start and resume before the constructor's surface
     * callbacks run.
     */
    final ActivityController<DrDrivingActivity> controller = Robolectric.buildActivity(DrDrivingActivity.class).setup();
    final DrDrivingActivity activity = controller.get();
    final GLDevice device = new GLDevice("GL stand-in", "OpenGL ES-CM 1.1", "GL_OES_vertex_buffer_object");

    GameDriver() {
        activity.onSurfaceCreated(device.gl, null);
        activity.onSurfaceChanged(device.gl, 800, 480);
    }

    void frame() {
        // Idling moves the clock and also runs every main-thread task due within those 33 ms, so
        // such work lands before this frame's draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        activity.onDrawFrame(device.gl);
    }

    /**
     * A frame while the UI thread is busy: the clock moves on, but nothing posted to it runs.
     */
    void frameWithoutUiTasks() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(33));
        activity.onDrawFrame(device.gl);
    }

    void load() {
        // game can still be null after construction, so it is checked first; this loop has no
        // frame limit and ends only at loading step 96.
        while (activity.game == null || activity.game.loadingStep < 96) {
            frame();
        }
    }

    void touch(int action, float x, float y) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Down time, event time and meta state are all 0; the content view's first child is the
        // view the activity set as its content.
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Runs frames until the screen reaches the state, at most a minute of them.
     */
    void until(int state) {
        // 1800 frames of 33 ms come to about 59.4 s; if the state is never reached this returns
        // quietly, so callers assert the state themselves.
        for (int i = 0; i < 1800 && activity.game.state != state; i++) {
            frame();
        }
    }

    /**
     * From the menu: a tap starts a drive and the finger stays down, so the car drives once the
     * start view is over. It is lifted when the car's braking distance reaches the parking box.
     */
    GameWorld driveToParkingBox() {
        touch(MotionEvent.ACTION_DOWN, 400, 300);
        frame();
        GameWorld world = activity.game.world;
        // world is read only after the tap's first frame, and it is seeded with 2 before any
        // driving frame runs.
        world.random.setSeed(2);
        boolean holding = true;
        for (int i = 0; i < 1800 && activity.game.state != GameScreen.END; i++) {
            // The finger lifts only during DRIVING, once timeToBrake holds, and only once; frames
            // go on until END or 1800 frames.
            if (holding && activity.game.state == GameScreen.DRIVING && timeToBrake(world)) {
                touch(MotionEvent.ACTION_UP, 400, 300);
                holding = false;
            }
            frame();
        }
        return world;
    }

    /** How far ahead of the player's car the parking box lies. */
    static float toParkingBox(GameWorld world) {
        // Projects the car-to-box vector onto the heading, pairing the car's z with the box's y.
        // For example, box center (100, 50), car x 60, z 50 and heading (1, 0) give 40.
        return (world.parkingBox.bounds.center.x - world.playerCar.x) * world.heading.dx
                + (world.parkingBox.bounds.center.y - world.playerCar.z) * world.heading.dy;
    }

    /** True once braking from the car's speed would stop it at the parking box. */
    static boolean timeToBrake(GameWorld world) {
        float speed = world.playerCar.speed;
        // Uses the stopping distance v²/(2a). Speed 20 with a BRAKING of 10 gives 20, so the
        // finger lifts once the box is 20 or less ahead; a box already behind gives a negative
        // distance and also counts.
        return toParkingBox(world) <= speed * speed / (2 * GameWorld.BRAKING);
    }
}
