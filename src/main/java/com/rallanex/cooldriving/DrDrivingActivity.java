/*
 * Keeps the player's progress in the static gameState. It is read from the preferences at start,
 * and once sign-in opens the cloud save it is swapped for that save when the cloud one has gone
 * further. updateGame reads the drive that just ended from game.world, adds it to the stats, pays
 * achievements and calls saveProgress. saveProgress writes the preferences and also the cloud save
 * when no snapshot call is open. Billing is set up in onCreate; the options menu maps its first
 * items to GOLD_SKUS and the last one to the private-match dialog. startPrivateMatch raises
 * retryAutoMatch, which makes GameScreen wait instead of starting a drive.
 */
package com.rallanex.cooldriving;

import java.util.Random;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;
import com.rallanex.cooldriving.game.Achievement;
import com.rallanex.cooldriving.util.BillingHelper;
import com.rallanex.framework.Screen;
import com.rallanex.framework.impl.GLGame;

/**
 * The game's activity: it keeps the player's progress, signs in for the cloud save, sells gold,
 * shows the banner ad until gold was bought, and starts private matches. The options menu holds
 * the purchases and the private match.
 */
public class DrDrivingActivity extends GLGame implements GoogleApiClient.ConnectionCallbacks, RealTimeMultiplayer.RoomUpdateListener {
    static final String PREFERENCES = "DrDriving";
    static final String SAVE_KEY = "gameState";
    /**
     * onConnected opens this name to load and saveProgress opens it to save, so both reach the
     * same cloud save.
     */
    static final String SNAPSHOT_NAME = "snapshotTemp";
    /** The missionClear and records slot of a drive: speed parking. */
    static final int MISSION = 5;
    static final String[] GOLD_SKUS = { "drdriving.gold200", "drdriving.gold600", "drdriving.gold1500" };
    /**
     * One past the last sku index, so menu ids 0 to 2 index GOLD_SKUS directly and id 3 never
     * collides with them.
     */
    static final int MENU_PRIVATE_MATCH = GOLD_SKUS.length;

    /**
     * Static so GameWorld (rightDriver) and stat can read it without the activity.
     * loadSnapshotContents replaces the whole object, so any reference held to an old instance
     * stops being the live state.
     */
    public static SaveData gameState;
    /** Offset of the in-memory gold, coin and match counters; see SaveData. */
    public static int randomId = new Random().nextInt(1000);
    /**
     * Built in onCreate; saveProgress checks it for null and for a live connection before any
     * cloud call.
     */
    public static GoogleApiClient apiClient;
    public static boolean debugLog = false;

    public BillingHelper billingHelper;
    InventoryListener helperListener;
    ConsumeListener signInListener;
    public GameScreen game;
    /**
     * Set by startPrivateMatch. While it is true, GameScreen's MENU state counts waitTime and
     * draws the player's car instead of starting a drive on a tap.
     */
    public boolean retryAutoMatch = false;
    /**
     * True while a snapshot open started by onConnected or saveProgress is outstanding;
     * saveProgress skips the cloud part while it is set.
     */
    public boolean snapshotPending = false;
    AchievementList achievementList;
    AdView adView;
    AdLoadListener adLoadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything reads gameState; GameWorld's constructor and stat both expect it
        // to be non-null.
        gameState = new SaveData(this, preferences(), SAVE_KEY);
        achievementList = new AchievementList(this);

        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();
        // Connecting leads to onConnected, which opens the cloud save; until then saveProgress
        // writes only the preferences.
        apiClient.connect();

        helperListener = new InventoryListener(this);
        signInListener = new ConsumeListener(this);
        billingHelper = new BillingHelper();
        // startSetup answers at once with OK through SignInCallback.
        billingHelper.startSetup(new SignInCallback(this));

        // boughtGold is read only here, so a purchase made during the session removes the banner
        // only through destroyBannerAd.
        if (gameState.boughtGold == 0) {
            adView = new AdView(this);
            adLoadListener = new AdLoadListener();
            adView.setAdListener(adLoadListener);
            // The height is 50 density-independent pixels turned into pixels, e.g. 100 px at
            // density 2.0, pinned to the bottom of the window.
            addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private SharedPreferences preferences() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE);
    }

    @Override
    public Screen getStartScreen() {
        game = new GameScreen(this);
        return game;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Marking the open as outstanding stops saveProgress from opening the same snapshot to
        // save in the meantime.
        snapshotPending = true;
        Games.Snapshots.open(apiClient, SNAPSHOT_NAME, true).setResultCallback(new SnapshotLoadCallback(this));
    }

    /**
     * Takes the cloud save in place of the local one when it has travelled further.
     */
    void loadSnapshotContents(Snapshot snapshot) {
        // resolveSnapshot gives null for a failed open; the local state is then kept unchanged.
        if (snapshot == null) {
            return;
        }
        SaveData cloud = new SaveData(this, snapshot.getSnapshotContents().readFully());
        // Strictly greater, so on a tie the local state stays. The cloud copy is taken whole,
        // never merged field by field.
        if (cloud.travelDistance > gameState.travelDistance) {
            gameState = cloud;
        }
    }

    Snapshot resolveSnapshot(Snapshots.OpenSnapshotResult result, int retryCount) {
        // Any failed status becomes null, which loadSnapshotContents treats as nothing to load.
        return result.getStatus().isSuccess() ? result.getSnapshot() : null;
    }

    /**
     * Saves to the preferences and, when cloud is set and no other snapshot call is under way,
     * to the signed-in player's cloud save.
     */
    public void saveProgress(boolean cloud) {
        // The local save always happens first, even when the cloud part is skipped below.
        gameState.saveTo(preferences(), SAVE_KEY);
        // Each condition alone skips the cloud part. With no client, no connection or an open
        // already running, only the preferences are written.
        if (cloud && apiClient != null && apiClient.isConnected() && !snapshotPending) {
            snapshotPending = true;
            Games.Snapshots.open(apiClient, SNAPSHOT_NAME, true).setResultCallback(new SnapshotSaveCallback(this));
        }
    }

    /**
     * Adds the drive that just ended to the stats and records, pays the achievements it reached
     * and saves. Runs on the UI thread.
     */
    void updateGame() {
        GameWorld world = game.world;
        // The casts drop each drive's fraction: 139.9 m driven adds 139.
        gameState.travelDistance += (int) world.distance;
        gameState.travelSeconds += (int) world.elapsed;
        // world.maxSpeed is in metres per second; times 3.6 gives km/h, so 16.67 m/s records 60.
        gameState.maxSpeed = Math.max(gameState.maxSpeed, (int) (world.maxSpeed * 3.6f));
        if (world.cleared) {
            gameState.missionClear[MISSION]++;
            gameState.missionsClearCount++;
            // The score falls 100 per second: 42.5 s gives 10000 - 4250 = 5750. Any drive of 100 s
            // or more is held at 1.
            new RankRecord().setRecord(MISSION, Math.max(1, 10000 - (int) (world.elapsed * 100)));
        } else {
            gameState.accidentCount++;
        }
        // Null entries are skipped. The flag in gameState.achievements stops an achievement from
        // paying again on a later drive.
        for (Achievement achievement : achievementList.achievements) {
            if (achievement != null && !gameState.achievements[achievement.index] && stat(achievement.type) >= achievement.goal) {
                gameState.achievements[achievement.index] = true;
                // Adding a reward is a difference, so the randomId offset already in gold stays as
                // it is.
                gameState.gold += achievement.reward;
                gameState.goldCount += achievement.reward;
            }
        }
        saveProgress(true);
    }

    /**
     * The stat that achievements of the given type count.
     */
    static int stat(int type) {
        switch (type) {
            case 0: return gameState.travelDistance;
            case 1: return gameState.driftDistance;
            case 2: return gameState.missionsClearCount;
            case 9: return gameState.subMissionCount;
            case 10: return gameState.perfectTurns;
            case 11: return gameState.maxSpeed;
            case 12: return gameState.driverLevel;
            // win carries the randomId offset, so removing it gives the match count that is
            // compared with the goal.
            case 13: return gameState.win - randomId;
            // Types 3 to 8 map to missionClear slots 0 to 5 and types from 14 up to slot 6 onward.
            // Type 8 thus counts slot 5, the MISSION clears that updateGame adds.
            default: return gameState.missionClear[type < 9 ? type - 3 : type - 8];
        }
    }

    public void destroyBannerAd() {
        // The view is taken out of its parent before destroy. Setting it to null afterwards makes
        // later calls do nothing.
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    public void showToast(final String text) {
        // Toasts must be shown on the UI thread, so calls from the game thread are posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DrDrivingActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 to 2 are the GOLD_SKUS indices that onOptionsItemSelected uses.
        menu.add(Menu.NONE, 0, 0, R.string.menu_gold200);
        menu.add(Menu.NONE, 1, 1, R.string.menu_gold600);
        menu.add(Menu.NONE, 2, 2, R.string.menu_gold1500);
        menu.add(Menu.NONE, MENU_PRIVATE_MATCH, MENU_PRIVATE_MATCH, R.string.menu_private_match);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_PRIVATE_MATCH) {
            EditText input = new EditText(this);
            // Digits only; NameEntryOkListener receives the field to read the room number from.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.private_match_title)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, new NameEntryOkListener(this, input))
                    .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this))
                    .create();
            dialog.setOnShowListener(new ShowKeyboardListener(this, input));
            dialog.show();
        } else {
            // Any other id indexes GOLD_SKUS directly, which holds because onCreateOptionsMenu
            // adds only ids 0 to 2 besides the private match.
            billingHelper.launchPurchaseFlow(this, GOLD_SKUS[item.getItemId()], new PurchaseListener(this));
        }
        return true;
    }

    /**
     * Asks for the room with the given number; the game waits until it connects.
     */
    void startPrivateMatch(int number) {
        // Set before the request, so the menu stops taking taps at once.
        retryAutoMatch = true;
        Games.RealTimeMultiplayer.create(apiClient, number, this);
    }

    @Override
    public void onRoomConnected(int statusCode, int roomNumber) {
        // ResumeTask runs on the UI thread.
        runOnUiThread(new ResumeTask(this));
    }
}
