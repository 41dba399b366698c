/*
 * Holds one result and compares it with the stored best in gameState.records. setRecord writes the
 * new value back whenever it counts as improved.
 */
package com.rallanex.cooldriving;

public class RankRecord {

	public int slot;
	public int value;
	public int best;
	public int total;
	public int wins;
	public int score;
	public int count;
	public int rank;
	public int time;
	public int losses;
	public boolean improved;
	public boolean changed;
	
	public void reset()
	{
		slot = -1;
		best = -1;
		value = -1;
		rank = -1;
		improved = false;
		changed = false;
	}
	
	public void setRecord(int recordSlot, int recordValue)
	{
		slot = recordSlot;
        best = DrDrivingActivity.gameState.records[recordSlot];
        value = recordValue;
        // A stored best of 0 or less means there is no record, so any value improves it; with a
        // best of 50, a value of 50 is not improved but 51 is.
        if (best > 0)
        {
            if (value <= best) improved = false; else improved = true;
        } else {
            improved = true;
        }
        if (improved) DrDrivingActivity.gameState.records[recordSlot] = value;
	}
}
