/*
 * Holds one car model's fixed sizes, set once in the constructor; AppInitializer makes them and
 * CarStats.setModel copies them into a car.
 */
package com.rallanex.cooldriving.data;

/**
 * The size of one car model: its body (width, length) and its wheels (wheelRadius, frontOffset
 * and rearOffset the axles' distances from the center, width the axle width).
 */
public class CarSpec {
    public final float width, length, wheelRadius, frontOffset, rearOffset;

    public CarSpec(float width, float length, float wheelRadius, float frontOffset, float rearOffset) {
        this.width = width;
        this.length = length;
        this.wheelRadius = wheelRadius;
        this.frontOffset = frontOffset;
        this.rearOffset = rearOffset;
    }
}
