/*
 * Plain holder whose package-private fields GLGame sets from its renderer callbacks; other code
 * reads the latest surface's context and size through the getters.
 */
package com.rallanex.framework.impl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL context of the current surface and its size, set by GLGame as the surface changes.
 */
public class GLGraphics {
    GL10 gl;
    /**
     * Zero until the first onSurfaceChanged.
     */
    int width;
    int height;

    public GL10 getGL() {
        return gl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
