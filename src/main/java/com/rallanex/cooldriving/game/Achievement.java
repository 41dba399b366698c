/*
 * Immutable description of one achievement. index picks its flag in the save's achievements array,
 * and type picks the stat that DrDrivingActivity.stat compares with goal.
 */
package com.rallanex.cooldriving.game;

/**
 * An achievement: reached when the stat of its type comes to goal, paying reward gold.
 */
public class Achievement {
    public final int index;
    public final int type;
    public final int goal;
    public final int reward;
    public final String id;
    public final String name;

    public Achievement(int index, int type, int goal, int reward, String id, String name) {
        this.index = index;
        this.type = type;
        this.goal = goal;
        this.reward = reward;
        this.id = id;
        this.name = name;
    }
}
