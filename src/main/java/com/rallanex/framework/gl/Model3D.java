/*
 * Holds the eye, target and up vectors of a camera along with fixed projection and viewport
 * settings. Callers move the returned vectors in place, and apply rebuilds both matrices from them
 * on every call. Each matrix is reset to identity before it is built, so apply replaces any
 * earlier transform, and GL is left in modelview mode for the drawing that follows.
 */
package com.rallanex.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLU;

import com.rallanex.framework.math.Vector3;

/**
 * A perspective camera for one viewport. The eye starts at (0, eyeHeight, 0) looking at (0,
 * targetHeight, 0) with +y up; offset is the distance that callers keep the eye behind its
 * target. A negative aspect flips x, which mirrors the view.
 */
public class Model3D {
    final Vector3 position = new Vector3();
    final Vector3 orientation = new Vector3();
    final Vector3 up = new Vector3();
    final float fieldOfView, aspectRatio, near, far;
    final int viewportX, viewportY, viewportWidth, viewportHeight;
    /**
     * Only stored here; it is public so callers can read and change it.
     */
    public float offset;

    public Model3D(float fieldOfView, float aspectRatio, float near, float far, int viewportX, int viewportY,
            int viewportWidth, int viewportHeight, float eyeHeight, float targetHeight, float offset) {
        this.fieldOfView = fieldOfView;
        this.aspectRatio = aspectRatio;
        this.near = near;
        this.far = far;
        this.viewportX = viewportX;
        this.viewportY = viewportY;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.offset = offset;
        position.set(0, eyeHeight, 0);
        orientation.set(0, targetHeight, 0);
        up.set(0, 1, 0);
    }

    /** The eye. */
    public Vector3 position() {
        // The live vector is returned, so changes to it affect the next apply.
        return position;
    }

    /** The point the eye looks at. */
    public Vector3 orientation() {
        return orientation;
    }

    /** The up vector. */
    public Vector3 up() {
        return up;
    }

    public void apply(GL10 gl) {
        // Each camera draws into its own rectangle, so several cameras can share one surface
        // within a frame.
        gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // gluPerspective takes the vertical field of view in degrees; near and far must both be
        // positive.
        GLU.gluPerspective(gl, fieldOfView, aspectRatio, near, far);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        GLU.gluLookAt(gl, position.x, position.y, position.z, orientation.x, orientation.y, orientation.z, up.x, up.y, up.z);
    }
}
