/*
 * Concrete ImageBase that adds nothing to the texture it holds.
 */
package com.rallanex.framework.gl;

public class ImageWrapper extends ImageBase {
    public ImageWrapper(Texture texture) {
        super(texture);
    }
}
