package com.rallanex.cooldriving.data;

/**
 * The size of one car model: its body (width, length) and its wheels (height is the wheel
 * radius, frontOffset and rearOffset the axles' distances from the center, width the axle width).
 */
public class CarSpec {
    public final float width, length, height, frontOffset, rearOffset;

    public CarSpec(float width, float length, float height, float frontOffset, float rearOffset) {
        this.width = width;
        this.length = length;
        this.height = height;
        this.frontOffset = frontOffset;
        this.rearOffset = rearOffset;
    }
}
