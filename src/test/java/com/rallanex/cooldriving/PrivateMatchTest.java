/*
 * Tests the private-match dialog opened from the options menu. enterRoom checks that the soft
 * keyboard shows, types a room number, presses OK and runs one queued task. A number from 100 to
 * 999 should give the wait toast and set retryAutoMatch, with the drive starting only once the UI
 * thread runs. Other numbers give the prompt toast and leave the game on the menu.
 */
package com.rallanex.cooldriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

@RunWith(RobolectricTestRunner.class)
public class PrivateMatchTest {
    /** Opens the dialog from the options menu, types the number and presses OK. */
    private static void enterRoom(GameDriver driver, String number) {
        shadowOf(driver.activity).clickMenuItem(DrDrivingActivity.MENU_PRIVATE_MATCH);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        InputMethodManager keyboard = (InputMethodManager) driver.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ((EditText) shadowOf(dialog).getView()).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // runOneTask runs only the next queued main-thread task, so anything queued behind it
        // waits for the test's own frames.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void aValidRoomWaitsForTheRoomAndThenStartsADrive() {
        GameDriver driver = new GameDriver();
        driver.load();
        enterRoom(driver, "123");
        assertEquals(driver.activity.getString(R.string.PleaseWaitForFindingOpponent), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.activity.retryAutoMatch);
        // Two frames that skip UI tasks let waitTime pass 0.05 s (2 × 33 ms = 0.066 s) while the
        // screen stays MENU. This shows the start waits on the main thread.
        driver.frameWithoutUiTasks();
        driver.frameWithoutUiTasks();
        assertTrue(driver.activity.game.waitTime > 0.05f);
        assertEquals(GameScreen.MENU, driver.activity.game.state);
        // This frame idles the looper, so the held-back task runs: retryAutoMatch clears and the
        // screen moves to START.
        driver.frame();
        assertFalse(driver.activity.retryAutoMatch);
        assertEquals(GameScreen.START, driver.activity.game.state);
    }

    @Test
    public void aNumberOutside100To999AsksAgainAndStartsNothing() {
        GameDriver driver = new GameDriver();
        driver.load();
        // 12 has two digits; 099 has three characters but is below 100 as a number.
        for (String number : new String[] { "12", "099" }) {
            enterRoom(driver, number);
            assertEquals(driver.activity.getString(R.string.PleaseInputNumberBetween), ShadowToast.getTextOfLatestToast());
            driver.frame();
            assertFalse(driver.activity.retryAutoMatch);
            assertEquals(GameScreen.MENU, driver.activity.game.state);
        }
    }
}
