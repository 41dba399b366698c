/*
 * Tests saving and loading of progress. saveProgress writes SaveData to the
 * DrDrivingActivity.PREFERENCES preferences, and a fresh activity reads it back into the static
 * DrDrivingActivity.gameState; a cloud save fills in when the local preferences are cleared. Gold
 * is compared with randomId subtracted, since a default save's gold equals randomId. Other tests
 * cover bad saves, records, one-time achievement pay and country-based defaults. gameState is
 * static and shared between activities, so each test sets or reloads it before reading it.
 */
package com.rallanex.cooldriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    private static DrDrivingActivity start() {
        // setup() runs create through resume, where the tests expect gameState to be loaded.
        return Robolectric.buildActivity(DrDrivingActivity.class).setup().get();
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(DrDrivingActivity.PREFERENCES, Context.MODE_PRIVATE);
    }

    @Test
    public void progressSurvivesARestartOfTheActivity() {
        DrDrivingActivity activity = start();
        // Gold carries the randomId offset, so it is raised with += rather than set to a value.
        DrDrivingActivity.gameState.gold += 350;
        DrDrivingActivity.gameState.travelDistance = 4321;
        DrDrivingActivity.gameState.upgrades[3][2] = 5;
        DrDrivingActivity.gameState.leftWheel = true;
        activity.saveProgress(false);
        // Taken after the save and compared with randomId subtracted, because randomId is read
        // again after the restart.
        int gold = DrDrivingActivity.gameState.gold - DrDrivingActivity.randomId;

        // The new activity is expected to replace the static gameState with what was just saved.
        start();
        SaveData loaded = DrDrivingActivity.gameState;
        assertEquals(gold, loaded.gold - DrDrivingActivity.randomId);
        assertEquals(4321, loaded.travelDistance);
        assertEquals(5, loaded.upgrades[3][2]);
        assertTrue(loaded.leftWheel);
    }

    @Test
    public void anEmptyForeignOrTamperedSaveLoadsTheDefaults() throws Exception {
        DrDrivingActivity activity = start();
        SaveData save = new SaveData(activity, preferences(), "none");
        save.travelDistance = 900;
        String sealed = save.toString();
        // Swaps the character at index 20 between A and B, so the sealed text differs in exactly
        // one place; the text must be longer than 21 characters.
        String tampered = sealed.substring(0, 20) + (sealed.charAt(20) == 'A' ? 'B' : 'A') + sealed.substring(21);
        // The untouched bytes must decode first, so the failures below come from the change and
        // not from the format.
        assertEquals(900, new SaveData(activity, sealed.getBytes()).travelDistance);
        for (String stored : new String[] { "", "not a save", tampered }) {
            // commit writes synchronously, so the SaveData built next reads this value.
            preferences().edit().putString("test", stored).commit();
            SaveData loaded = new SaveData(activity, preferences(), "test");
            assertEquals(0, loaded.travelDistance);
            // The defaults are distance 0, gold equal to randomId (nothing earned), first car
            // owned and acceleration disabled.
            assertEquals(DrDrivingActivity.randomId, loaded.gold);
            assertTrue(loaded.hasCar[0] && loaded.accelDisabled);
        }
    }

    @Test
    public void aRecordOnlyReplacesALowerOne() {
        // A fresh SaveData is expected to hold a record of 0 here, so 700 counts as improved.
        DrDrivingActivity.gameState = new SaveData();
        RankRecord record = new RankRecord();
        record.setRecord(5, 700);
        assertTrue(record.improved);
        // 600 is below 700, so it is not improved and 700 stays; 800 then replaces it.
        record.setRecord(5, 600);
        assertFalse(record.improved);
        assertEquals(700, DrDrivingActivity.gameState.records[5]);
        record.setRecord(5, 800);
        assertEquals(800, DrDrivingActivity.gameState.records[5]);
    }

    @Test
    public void aReachedAchievementIsMarkedAndPaysOnce() {
        GameDriver driver = new GameDriver();
        driver.load();
        DrDrivingActivity.gameState = new SaveData(driver.activity, preferences(), "none");
        // travelDistance 9999 together with a world distance of 1 is chosen so that updateGame
        // reaches achievement 0 but not achievement 1.
        DrDrivingActivity.gameState.travelDistance = 9999;
        driver.activity.game.world.distance = 1;
        driver.activity.updateGame();
        assertTrue(DrDrivingActivity.gameState.achievements[0]);
        assertFalse(DrDrivingActivity.gameState.achievements[1]);
        assertEquals(200, DrDrivingActivity.gameState.gold - DrDrivingActivity.randomId);
        // The second update must pay nothing more, because achievement 0 is already marked;
        // accidentCount is expected to be 2 after the two updates.
        driver.activity.updateGame();
        assertEquals(200, DrDrivingActivity.gameState.gold - DrDrivingActivity.randomId);
        assertEquals(2, DrDrivingActivity.gameState.accidentCount);
    }

    @Test
    public void theCloudSaveBringsProgressBackToAnActivityWithoutALocalSave() {
        DrDrivingActivity activity = start();
        DrDrivingActivity.gameState.travelDistance = 2468;
        DrDrivingActivity.gameState.missionsClearCount = 7;
        activity.saveProgress(true);
        // snapshotPending is already false because the GoogleApiClient and PendingResult stubs
        // answer at once, inside saveProgress.
        assertFalse(activity.snapshotPending);
        // Clearing the local preferences leaves only the cloud copy for the next activity to load.
        preferences().edit().clear().commit();

        start();
        assertEquals(2468, DrDrivingActivity.gameState.travelDistance);
        assertEquals(7, DrDrivingActivity.gameState.missionsClearCount);
    }

    @Test
    public void theDrivingSideAndYardDefaultFollowTheCountry() {
        // setQualifiers applies to the next activity: en-rGB should give rightDriver and showYard,
        // and en-rUS showYard without rightDriver.
        RuntimeEnvironment.setQualifiers("en-rGB");
        SaveData british = new SaveData(start(), preferences(), "none");
        assertTrue(british.rightDriver && british.showYard);
        RuntimeEnvironment.setQualifiers("en-rUS");
        SaveData american = new SaveData(start(), preferences(), "none");
        assertTrue(!american.rightDriver && american.showYard);
    }
}
