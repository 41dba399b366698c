/*
 * Concrete ImageBase that adds nothing to the texture it holds.
 */
package com.rallanex.framework.gl;

public class ImageFrame extends ImageBase {
    public ImageFrame(Texture texture) {
        super(texture);
    }
}
