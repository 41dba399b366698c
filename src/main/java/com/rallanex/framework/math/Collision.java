/*
 * Overlap test for axis-aligned boxes given by center and full size.
 */
package com.rallanex.framework.math;

public class Collision {
    /**
     * True when the two boxes share some area; boxes that only touch at an edge do not overlap.
     */
    public static boolean overlaps(Box a, Box b) {
        // Doubling the center distance lets it be compared with the sum of the full sizes. Centers
        // 3 apart with widths 2 and 4 give 6 < 6, which is false, so those boxes only touch.
        return Math.abs(a.center.x - b.center.x) * 2 < a.width + b.width
                && Math.abs(a.center.y - b.center.y) * 2 < a.height + b.height;
    }
}
