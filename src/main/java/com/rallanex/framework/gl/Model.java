/*
 * Packs interleaved vertex floats into a direct native-order buffer and, when useVbo is set,
 * copies them once into a GL buffer object. begin enables the three client arrays and points them
 * at the right offsets in whichever source is used. draw issues one GL_TRIANGLES call over every
 * vertex, and end undoes begin. The GL context must be current on the calling thread, and dispose
 * frees only the buffer object.
 */
package com.rallanex.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import com.rallanex.framework.impl.GLGraphics;

/**
 * A triangle mesh with texture coordinates and normals, drawn from a GL11 vertex buffer object
 * when useVbo is set and from a client-side array otherwise. Draw it between begin and end.
 */
public class Model {
    /** x, y, z, u, v, nx, ny, nz */
    static final int VERTEX_SIZE = 8 * 4;

    final GLGraphics glGraphics;
    final FloatBuffer vertices;
    public final int vertexCount;
    public final boolean useVbo;
    int bufferId;

    public Model(GLGraphics glGraphics, float[] data, boolean useVbo) {
        this.glGraphics = glGraphics;
        // Eight floats per vertex, so 24 floats give 3 vertices, one triangle. A leftover that
        // isn't a multiple of 8 is dropped.
        this.vertexCount = data.length / 8;
        this.useVbo = useVbo;
        // GL reads the pointers as raw memory, so the buffer is direct and in native byte order,
        // at 4 bytes per float.
        vertices = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put advances the position; resetting it to 0 makes glBufferData and the client pointers
        // read from the first float.
        vertices.put(data).position(0);
        if (useVbo) {
            GL11 gl = (GL11) glGraphics.getGL();
            int[] ids = new int[1];
            gl.glGenBuffers(1, ids, 0);
            bufferId = ids[0];
            gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
            gl.glBufferData(GL11.GL_ARRAY_BUFFER, data.length * 4, vertices, GL11.GL_STATIC_DRAW);
            // Unbinding keeps later client-array draws from reading out of this buffer object.
            gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
        }
    }

    public void begin() {
        GL10 gl = glGraphics.getGL();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        if (useVbo) {
            GL11 gl11 = (GL11) gl;
            gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
            // With a bound buffer the last argument is a byte offset into it. Positions start at
            // 0, texture coordinates at 12 bytes (3 floats) and normals at 20 bytes (5 floats),
            // with a 32-byte stride.
            gl11.glVertexPointer(3, GL10.GL_FLOAT, VERTEX_SIZE, 0);
            gl11.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, 3 * 4);
            gl11.glNormalPointer(GL10.GL_FLOAT, VERTEX_SIZE, 5 * 4);
        } else {
            // Without a buffer object the FloatBuffer position, counted in floats, sets where each
            // pointer starts, and the stride stays 32 bytes.
            vertices.position(0);
            gl.glVertexPointer(3, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
            vertices.position(3);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
            vertices.position(5);
            gl.glNormalPointer(GL10.GL_FLOAT, VERTEX_SIZE, vertices);
        }
    }

    public void draw() {
        glGraphics.getGL().glDrawArrays(GL10.GL_TRIANGLES, 0, vertexCount);
    }

    public void end() {
        GL10 gl = glGraphics.getGL();
        // Unbinding first keeps the buffer object from capturing other models' client-array
        // pointers.
        if (useVbo) {
            ((GL11) gl).glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
        }
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    public void dispose() {
        if (useVbo) {
            ((GL11) glGraphics.getGL()).glDeleteBuffers(1, new int[] { bufferId }, 0);
        }
    }
}
