/*
 * Builds the GL view, the graphics holder and the audio in onCreate, then lets GLSurfaceView drive
 * rendering. onSurfaceCreated makes the start screen the first time and resumes it on later
 * contexts, onSurfaceChanged records the size, and onDrawFrame feeds queued touches, then update
 * and present. The touch list is the only state the UI thread and the GL thread share, and it is
 * always used under its own lock.
 */
package com.rallanex.framework.impl;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rallanex.framework.Audio;
import com.rallanex.framework.Screen;

/**
 * An activity that shows a GLSurfaceView and runs the current screen on its GL thread each frame.
 * Touches arrive on the UI thread and are handed to the screen at the start of the next frame.
 */
public abstract class GLGame extends Activity implements Renderer, View.OnTouchListener {
    protected GLSurfaceView glView;
    GLGraphics glGraphics;
    Audio audio;
    Screen screen;
    long lastFrameTime;
    /**
     * Each entry is {down flag, x, y}, written on the UI thread and drained on the GL thread.
     */
    private final List<float[]> touches = new ArrayList<float[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        // Setting the renderer starts the GL thread, which calls back into this class.
        glView.setRenderer(this);
        glView.setOnTouchListener(this);
        setContentView(glView);
        glGraphics = new GLGraphics();
        audio = new Audio(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    protected void onPause() {
        // screen is null until the first surface has been created.
        if (screen != null) {
            // This runs on the UI thread, not the GL thread that otherwise calls the screen.
            screen.pause();
            // The screen is disposed only when the activity is finishing; an ordinary pause keeps
            // it for resume.
            if (isFinishing()) {
                screen.dispose();
            }
        }
        glView.onPause();
        super.onPause();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Stored before getStartScreen, so the new screen can create GL resources in its
        // constructor.
        glGraphics.gl = gl;
        if (screen == null) {
            screen = getStartScreen();
        } else {
            screen.resume();
        }
        // Resetting the clock keeps time spent paused or loading from arriving as one huge
        // deltaTime.
        lastFrameTime = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glGraphics.gl = gl;
        glGraphics.width = width;
        glGraphics.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.elapsedRealtimeNanos();
        // Nanoseconds to seconds, so 16,666,667 ns becomes about 0.0167 s.
        float deltaTime = (now - lastFrameTime) / 1000000000.0f;
        lastFrameTime = now;
        List<float[]> arrived;
        synchronized (touches) {
            // Copying and clearing under the lock delivers each touch exactly once and keeps the
            // UI thread from waiting while the screen handles them.
            arrived = new ArrayList<float[]>(touches);
            touches.clear();
        }
        for (float[] touch : arrived) {
            // The stored 1 marks a press, and 0 marks a release or a cancel.
            screen.touch(touch[0] != 0, touch[1], touch[2]);
        }
        screen.update(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Only the first finger's down, the last finger's up and a cancel are queued. Moves and
        // extra pointers are ignored.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            synchronized (touches) {
                touches.add(new float[] { action == MotionEvent.ACTION_DOWN ? 1 : 0, event.getX(), event.getY() });
            }
        }
        // Returning true claims the gesture, so the view keeps receiving its later events.
        return true;
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    public Audio getAudio() {
        return audio;
    }

    public abstract Screen getStartScreen();
}
