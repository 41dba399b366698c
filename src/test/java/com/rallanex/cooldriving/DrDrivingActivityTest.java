/*
 * Runs short scenarios through GameDriver under Robolectric and asserts on the game state, on the
 * statistics in the static DrDrivingActivity.gameState and on GL calls counted by the recording
 * device. Each test builds its own driver and loads first. Counters in gameState are read before
 * the scenario and compared as differences, because the static state outlives a single test.
 */
package com.rallanex.cooldriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import com.rallanex.framework.math.Direction;

@RunWith(RobolectricTestRunner.class)
public class DrDrivingActivityTest {
    @Test
    public void startsAndLoadsPastTheAssetsToTheMenu() {
        GameDriver driver = new GameDriver();
        driver.load();
        driver.frame();
        assertEquals(GameScreen.MENU, driver.activity.game.state);
        assertTrue(Assets.cellRegions[236] != null && Assets.blinkerMusic == null);
        // The recording device counts calls by name, so any draw proves the menu was presented.
        assertTrue(driver.device.count("glDrawArrays") > 0);
    }

    @Test
    public void aDriveStoppedInTheParkingBoxClears() {
        GameDriver driver = new GameDriver();
        driver.load();
        // Read before the drive, because gameState keeps counts from earlier runs.
        int cleared = DrDrivingActivity.gameState.missionsClearCount;
        GameWorld world = driver.driveToParkingBox();
        assertTrue(world.cleared && !world.failed && world.goalFigures.active);
        assertEquals(cleared + 1, DrDrivingActivity.gameState.missionsClearCount);
        assertTrue(DrDrivingActivity.gameState.records[DrDrivingActivity.MISSION] > 0);
        // The stored distance is an int, so it is compared with the truncated world distance.
        assertTrue(DrDrivingActivity.gameState.travelDistance >= (int) world.distance);
    }

    @Test
    public void aDriveIntoATrafficCarFails() {
        GameDriver driver = new GameDriver();
        driver.load();
        int accidents = DrDrivingActivity.gameState.accidentCount;
        driver.touch(MotionEvent.ACTION_DOWN, 400, 300);
        driver.frame();
        GameWorld world = driver.activity.game.world;
        Direction ahead = world.heading;
        // Puts traffic car 0 on the tile directly ahead of the player along the current heading,
        // so the drive runs into it.
        world.cars[0].spawn(0, 3, world.playerCar.tileX + ahead.dx, world.playerCar.tileZ + ahead.dy, ahead, -40, 0, 0, 0, 0);
        driver.until(GameScreen.END);
        assertTrue(world.failed && world.crashFigures.active);
        assertFalse(world.cleared);
        assertEquals(accidents + 1, DrDrivingActivity.gameState.accidentCount);
    }

    @Test
    public void theTopRightCornerStepsTheCameraToTheMirrorsWhileDriving() {
        GameDriver driver = new GameDriver();
        driver.load();
        driver.touch(MotionEvent.ACTION_DOWN, 400, 300);
        // A full tap starts the drive before waiting for the DRIVING state.
        driver.touch(MotionEvent.ACTION_UP, 400, 300);
        driver.until(GameScreen.DRIVING);
        for (int i = 0; i < 4; i++) {
            driver.touch(MotionEvent.ACTION_DOWN, 790, 10);
            driver.touch(MotionEvent.ACTION_UP, 790, 10);
        }
        // Counted before the frame, so the difference covers only the frame after the taps.
        int viewports = driver.device.count("glViewport");
        driver.frame();
        assertEquals(4, driver.activity.game.camera);
        // the driver's view, both side mirrors and the rear window
        assertEquals(4, driver.device.count("glViewport") - viewports);
    }
}
