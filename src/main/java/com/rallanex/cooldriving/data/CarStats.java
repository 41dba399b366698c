/*
 * Holds the player's car state, filled from a CarSpec by setModel and then moved by GameWorld.
 * GameWorld must call updateZones after each move, or collisions test the old position.
 */
package com.rallanex.cooldriving.data;

import com.rallanex.framework.math.Box;

/**
 * The player's car as the world moves it and the renderer draws it. x and z are its center on
 * the ground, heading its direction in degrees (0 is -z, 90 is +x).
 */
public class CarStats {
    public float x, z, prevX, prevZ;
    public float heading;
    /** Eye height of the driver. */
    public float height = 1.2f;
    /** How far ahead along the last frame's motion the driver's eye sits, in frame steps. */
    public float eyeLead = 2;
    /**
     * topSpeed is 60 km/h in metres per second, about 16.67.
     */
    public float speed, topSpeed = 60 / 3.6f;
    public int tileX, tileZ;
    public int meshIndex, textureIndex;
    public boolean lit;
    public float wheelRadius, frontOffset, rearOffset, widthScale;
    /** Wheel turn in degrees. */
    public float pitch;
    public float width, length;
    /** [0] the whole car, [1] its front, [2] its middle and [3] its rear third. */
    public final Box[] zones = { new Box(), new Box(), new Box(), new Box() };

    /**
     * model indexes AppInitializer.carSpecs and must lie in 0 to 29; widthScale takes the body
     * width.
     */
    public void setModel(int model) {
        CarSpec spec = AppInitializer.carSpecs[model];
        meshIndex = model;
        textureIndex = model;
        width = spec.width;
        length = spec.length;
        wheelRadius = spec.wheelRadius;
        frontOffset = spec.frontOffset;
        rearOffset = spec.rearOffset;
        widthScale = spec.width;
    }

    /**
     * Places the zones round the car for its heading, which must be a multiple of 90.
     */
    public void updateZones() {
        // Heading 90 gives dx 1 and dz about 0, so the car lies along x.
        float dx = (float) Math.sin(Math.toRadians(heading));
        float dz = (float) -Math.cos(Math.toRadians(heading));
        boolean alongX = Math.abs(dx) > Math.abs(dz);
        float across = width;
        float along = length / 3;
        zones[0].set(x, z, alongX ? length : across, alongX ? across : length);
        for (int i = 1; i < 4; i++) {
            // shift is +along for the front, 0 for the middle and -along for the rear. With length
            // 4.4, each third is about 1.47 long.
            float shift = (2 - i) * along;
            zones[i].set(x + dx * shift, z + dz * shift, alongX ? along : across, alongX ? across : along);
        }
    }
}
