/*
 * Plain holder of one track's place and turn.
 */
package com.rallanex.cooldriving.data;

/**
 * A tire track on the ground: where it lies and how it is turned.
 */
public class Prop {
    public float x, z, angle;
}
