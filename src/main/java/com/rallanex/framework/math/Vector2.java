/*
 * Mutable 2D vector whose setters and rotate return this so calls can be chained.
 */
package com.rallanex.framework.math;

public class Vector2 {
    public float x, y;

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    /**
     * Turns the vector counter-clockwise by the given degrees.
     */
    public Vector2 rotate(float angle) {
        // Rotating (1, 0) by 90 gives about (0, 1). cos(90°) comes out as a tiny nonzero float
        // rather than exact 0.
        double radians = Math.toRadians(angle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float newX = x * cos - y * sin;
        float newY = x * sin + y * cos;
        // Both results are computed from the old x and y before either is written.
        x = newX;
        y = newY;
        return this;
    }
}
