/*
 * Builds the fixed table of achievements for one activity. Each entry pairs a localized title,
 * read from string resources through the activity, with a fixed English description. The first
 * constructor argument always equals the array slot, so a lookup by slot and a lookup by that
 * number agree.
 */
package com.rallanex.cooldriving;

import com.rallanex.cooldriving.game.Achievement;

public class AchievementList {

	/**
	 * Sized for 32 entries, but only slots 0 to 23 are filled here; slots 24 to 31 stay null, so
	 * any loop over the array has to skip null entries.
	 */
	public final Achievement[] achievements = new Achievement[32];
	
	/**
	 * Needs a live activity, because every title comes from its getString.
	 */
	public AchievementList(DrDrivingActivity activity)
	{
		// Entries that share the second argument track the same statistic in rising tiers. Here 0
		// pairs a third argument of 10000 and a fourth of 200, and the next entry pairs 100000
		// with 500. Distance targets are written scaled, so "10+ km" appears as 10000.
		achievements[0] = new Achievement(0, 0, 10000, 200, activity.getString(R.string.ach_travel10), "Travel Distance 10+ km");
		achievements[1] = new Achievement(1, 0, 100000, 500, activity.getString(R.string.ach_travel100), "Travel Distance 100+ km");
		achievements[2] = new Achievement(2, 1, 1000, 200, activity.getString(R.string.ach_drift1), "Drift Length 1+ km");
		achievements[3] = new Achievement(3, 1, 10000, 1000, activity.getString(R.string.ach_drift10), "Drift Length 10+ km");
		achievements[4] = new Achievement(4, 2, 10, 200, activity.getString(R.string.ach_mission10), "Mission Clear 10+");
		achievements[5] = new Achievement(5, 2, 100, 500, activity.getString(R.string.ach_mission100), "Mission Clear 100+");
		achievements[6] = new Achievement(6, 3, 10, 200, activity.getString(R.string.ach_mission_speed10), "Speed Mission Clear 10+");
		achievements[7] = new Achievement(7, 4, 10, 200, activity.getString(R.string.ach_mission_highway10), "Highway Mission Clear 10+");
		achievements[8] = new Achievement(8, 5, 10, 200, activity.getString(R.string.ach_mission_drift10), "Drift Mission Clear 10+");
		achievements[9] = new Achievement(9, 6, 10, 200, activity.getString(R.string.ach_mission_fuel10), "Fuel Efficiency Mission Clear 10+");
		achievements[10] = new Achievement(10, 7, 10, 200, activity.getString(R.string.ach_mission_vip10), "VIP Escort Mission Clear 10+");
		achievements[11] = new Achievement(11, 8, 10, 200, activity.getString(R.string.ach_mission_parking10), "Speed Parking Mission Clear 10+");
		achievements[12] = new Achievement(12, 9, 10, 200, activity.getString(R.string.ach_submission10), "Lane Submission Clear 10+");
		achievements[13] = new Achievement(13, 9, 100, 500, activity.getString(R.string.ach_submission100), "Lane Submission Clear 100+");
		achievements[14] = new Achievement(14, 10, 10, 200, activity.getString(R.string.ach_perfectturn10), "Perfect Turn 10+");
		achievements[15] = new Achievement(15, 10, 100, 500, activity.getString(R.string.ach_perfectturn100), "Perfect Turn 100+");
		// The speed target 100 matches the description's km/h figure directly, unlike the distance
		// entries.
		achievements[16] = new Achievement(16, 11, 100, 200, activity.getString(R.string.ach_maxspeed100), "Maximum Speed 100+ km/h");
		achievements[17] = new Achievement(17, 12, 10, 1000, activity.getString(R.string.ach_driverlevel10), "Driver Level 10");
		// Second argument 13 has three tiers, at 1, 10 and 100 wins; it is the only one with more
		// than two.
		achievements[18] = new Achievement(18, 13, 1, 200, activity.getString(R.string.ach_multiwin1), "Multiplayer First Win");
		achievements[19] = new Achievement(19, 13, 10, 500, activity.getString(R.string.ach_multiwin10), "Multiplayer Win 10+");
		achievements[20] = new Achievement(20, 13, 100, 1000, activity.getString(R.string.ach_multiwin100), "Multiplayer Win 100+");
		achievements[21] = new Achievement(21, 14, 10, 200, activity.getString(R.string.ach_mission_brake10), "Broken Brake Mission Clear 10+");
		achievements[22] = new Achievement(22, 15, 10, 200, activity.getString(R.string.ach_mission_truck10), "Truck Mission Clear 10+");
		achievements[23] = new Achievement(23, 16, 10, 200, activity.getString(R.string.ach_mission_lane10), "Lane Mission Clear 10+");
	}

}
