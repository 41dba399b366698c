/*
 * Mutable rectangle used by Collision; width and height are full extents, so half of each reaches
 * from the center to an edge.
 */
package com.rallanex.framework.math;

/**
 * An axis-aligned rectangle on the ground, given by its center and its extents along x and y.
 */
public class Box {
    public final Vector2 center = new Vector2();
    public float width, height;

    public void set(float x, float y, float width, float height) {
        center.set(x, y);
        this.width = width;
        this.height = height;
    }
}
