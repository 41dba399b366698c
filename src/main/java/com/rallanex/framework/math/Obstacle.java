/*
 * Pairs an on/off flag with a Box that gives the object's place and size.
 */
package com.rallanex.framework.math;

/**
 * Something placed on the ground that can be switched on and off.
 */
public class Obstacle {
    public boolean active;
    public final Box bounds = new Box();
}
