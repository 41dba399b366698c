/*
 * Grid headings that carry a unit step and map to quarter turns through their order.
 */
package com.rallanex.framework.math;

/**
 * The four headings of the road grid, in clockwise order from -y. A heading in degrees is
 * index() * 90.
 */
public enum Direction {
    /**
     * dx and dy are the one-tile step for each heading.
     */
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    public final int dx, dy;

    Direction(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public int index() {
        // The ordinal is the heading's index, so reordering the constants changes every heading in
        // degrees.
        return ordinal();
    }

    /**
     * The heading closest to the vector (x, y).
     */
    public static Direction toward(float x, float y) {
        // Ties go to the y axis: (1, 1) gives SOUTH, and (0, 0) gives NORTH.
        if (Math.abs(x) > Math.abs(y)) {
            return x > 0 ? EAST : WEST;
        }
        return y > 0 ? SOUTH : NORTH;
    }
}
