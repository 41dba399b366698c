/*
 * Base for image holders that keep one Texture as a public final reference.
 */
package com.rallanex.framework.gl;

/**
 * A texture that 2D screens paint from.
 */
public abstract class ImageBase {
    public final Texture texture;

    protected ImageBase(Texture texture) {
        this.texture = texture;
    }
}
