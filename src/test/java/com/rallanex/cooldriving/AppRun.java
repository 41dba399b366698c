/*
 * Drives a whole session through GameDriver and prints a transcript instead of asserting. It loads
 * until loadingStep reaches 96, uses two options-menu items and answers the private-match dialog
 * with room 123. It then holds a touch down and lifts it when GameDriver.timeToBrake says so.
 * report draws one extra frame and counts the GL calls made during it on the recording device, and
 * print shows any new toast before each line.
 */
package com.rallanex.cooldriving;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The README's start command: runs the app in Robolectric, feeds it frames and taps as a player
 * would, and prints what happened. Not one of the tests (surefire picks only *Test classes).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * Indexed by game.state, so the order has to follow the numbering of GameScreen's states.
     */
    static final String[] STATES = { "menu", "drive start", "driving", "drive end" };
    GameDriver driver;
    /**
     * Remembers the last toast printed, so the same toast isn't printed again with every line.
     */
    String lastToast = null;

    @Test
    public void run() {
        driver = new GameDriver();
        DrDrivingActivity activity = driver.activity;
        print("started; banner ad loaded: " + activity.adLoadListener.loaded);
        // Loads frame by frame, printing every 24th frame and the frame that reaches step 96.
        for (int frame = 0; activity.game.loadingStep < 96; frame++) {
            driver.frame();
            if (frame % 24 == 0 || activity.game.loadingStep == 96) {
                print("loading step " + activity.game.loadingStep + " of 96");
            }
        }
        frames(3);

        print("options menu: buy 600 gold");
        shadowOf(activity).clickMenuItem(1);
        frames(1);

        print("options menu: private match, room 123");
        shadowOf(activity).clickMenuItem(DrDrivingActivity.MENU_PRIVATE_MATCH);
        // Running the main looper's pending tasks lets the dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs just one queued main-looper task after the click, leaving any later ones waiting.
        shadowOf(Looper.getMainLooper()).runOneTask();
        for (int i = 0; i < 30; i++) {
            // These frames don't drain the UI queue. report shows game.waitTime while
            // retryAutoMatch is set.
            driver.frameWithoutUiTasks();
        }
        report();
        print("the room connects; the finger goes down and stays");
        frames(1);
        driver.touch(MotionEvent.ACTION_DOWN, 400, 300);
        frames(90);
        print("taps on the top right corner: camera 4, with the mirrors");
        for (int i = 0; i < 4; i++) {
            // Four taps on the top right corner. DrDrivingActivityTest expects these to set camera
            // 4 and draw four viewports in a frame.
            driver.touch(MotionEvent.ACTION_DOWN, 790, 10);
            driver.touch(MotionEvent.ACTION_UP, 790, 10);
        }
        frames(1);
        print("the finger goes down again and holds");
        driver.touch(MotionEvent.ACTION_DOWN, 400, 300);
        GameWorld world = activity.game.world;
        // Capped at 1800 frames, so a drive that never reaches END still stops.
        for (int frame = 0; frame < 1800 && activity.game.state != GameScreen.END; frame++) {
            if (!world.playerCar.lit && GameDriver.timeToBrake(world)) {
                print("the finger lifts " + (int) GameDriver.toParkingBox(world) + " m before the parking box");
                driver.touch(MotionEvent.ACTION_UP, 400, 300);
            }
            driver.frame();
            // A report every 60 frames, starting with the first.
            if (frame % 60 == 0) {
                report();
            }
        }
        report();
        frames(1);
        // The casts truncate, so 12.9 m prints as 12.
        print("drive " + (world.cleared ? "cleared" : "failed") + " after " + (int) world.distance + " m, "
                + (int) world.elapsed + " s; missions cleared " + DrDrivingActivity.gameState.missionsClearCount
                + ", accidents " + DrDrivingActivity.gameState.accidentCount + ", record "
                + DrDrivingActivity.gameState.records[DrDrivingActivity.MISSION] + ", travelled "
                + DrDrivingActivity.gameState.travelDistance + " m");
        report();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            driver.frame();
        }
        report();
    }

    void report() {
        DrDrivingActivity activity = driver.activity;
        GameScreen game = activity.game;
        // Counts are taken before the extra frame, so the differences below cover exactly that
        // frame.
        int viewports = driver.device.count("glViewport");
        int draws = driver.device.count("glDrawArrays");
        int mirrored = driver.device.count("glFrontFace");
        // This also runs update, so each report advances the game by one frame.
        activity.onDrawFrame(driver.device.gl);
        String state = activity.retryAutoMatch ? "waiting for the room, " + String.format("%.1f", game.waitTime) + " s" : STATES[game.state];
        GameWorld world = game.world;
        print(state + ": " + (driver.device.count("glViewport") - viewports) + " views, "
                + (driver.device.count("glDrawArrays") - draws) + " draws (" + (driver.device.count("glFrontFace") - mirrored)
                + " face turns); speed " + (int) (world.playerCar.speed * 3.6f) + " km/h, "
                + activeCars(world) + " traffic cars; gold " + (DrDrivingActivity.gameState.gold - DrDrivingActivity.randomId));
    }

    static int activeCars(GameWorld world) {
        int count = 0;
        // Counts only traffic cars whose active flag is set; inactive slots in the array are
        // skipped.
        for (Car car : world.cars) {
            count += car.active ? 1 : 0;
        }
        return count;
    }

    void print(String line) {
        // null when no toast has been shown yet.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  toast: " + toast);
            lastToast = toast;
        }
        System.out.println(line);
    }
}
