/*
 * Decodes an asset into an ARGB_8888 bitmap, copies its pixels into a direct buffer and uploads
 * them as a GL_RGBA texture with linear filtering, recycling the bitmap once the copy is made. It
 * must be built on the thread whose GL context is current. The id belongs to that context, so a
 * texture must be created again once the context is lost.
 */
package com.rallanex.framework.gl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rallanex.framework.impl.GLGame;
import com.rallanex.framework.impl.GLGraphics;

/**
 * An image from the assets, uploaded as an RGBA texture to the current GL context.
 */
public class Texture {
    final GLGraphics glGraphics;
    public final int width;
    public final int height;
    int textureId;

    public Texture(GLGame game, String fileName) {
        this.glGraphics = game.getGLGraphics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Four bytes per pixel, which matches the RGBA unsigned-byte layout of the upload below.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try (InputStream in = game.getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // getByteCount is width × height × 4 here, so a 256×128 image needs 131072 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        // copyPixelsToBuffer advances the position; rewinding it makes glTexImage2D read from the
        // first pixel.
        pixels.position(0);
        bitmap.recycle();

        GL10 gl = glGraphics.getGL();
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
        // The minification filter doesn't use mipmaps, so uploading level 0 alone is enough for
        // the texture to sample.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Unbinding keeps later texture calls from changing this texture by accident.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        GL10 gl = glGraphics.getGL();
        // Unbinds the 2D target first, then deletes the id in the current context.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        gl.glDeleteTextures(1, new int[] { textureId }, 0);
    }
}
