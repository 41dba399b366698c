/*
 * Tests single game rules apart from a full drive. They cover traffic stopping for a barricade or
 * the player, where spawn places a car, a run past the checkpoint, mirroring by a negative aspect,
 * symmetric ground tiles, stopping music, model loading, and how the GL strings pick the screen
 * tier and VBOs. A last test checks that a drive survives a pause and a new GL context. GL calls
 * are caught by Proxy GL10 and GL11 objects or counted by GLDevice. freshSave replaces the static
 * gameState before every test.
 */
package com.rallanex.cooldriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.rallanex.cooldriving.data.CarStats;
import com.rallanex.framework.Music;
import com.rallanex.framework.gl.Model;
import com.rallanex.framework.gl.Model3D;
import com.rallanex.framework.gl.ModelLoader;
import com.rallanex.framework.math.Direction;
import com.rallanex.framework.math.Obstacle;

import device.GLDevice;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Before
    public void freshSave() {
        // Car code reads DrDrivingActivity.gameState, for example rightDriver in spawn, so a value
        // set by one test must not carry into the next.
        DrDrivingActivity.gameState = new SaveData();
    }

    /** A car at 36 km/h driving east toward crossing (10, 10), 70 m before it. */
    private static Car eastbound() {
        Car car = new Car();
        // 36 km/h is 10 m/s, which matches the 30 m expected after 3 s of free driving.
        car.spawn(0, 0, 10, 10, Direction.EAST, -70, 0, 20, 36, 36);
        return car;
    }

    /**
     * Steps the car in 0.05 s ticks with itself as the only car and returns how far its center
     * moved in x. Float rounding may add one tick, which the callers' tolerances absorb.
     */
    private static float drive(Car car, CarStats player, Obstacle[] obstacles, float seconds) {
        float start = car.position.center.x;
        for (float t = 0; t < seconds; t += 0.05f) {
            car.update(0.05f, player, obstacles, new Car[] { car });
        }
        return car.position.center.x - start;
    }

    @Test
    public void trafficStopsForABarricadeAndForThePlayerInItsWay() {
        CarStats farAway = new CarStats();
        farAway.setModel(0);
        farAway.updateZones();
        // No obstacle and a player far away: 10 m/s for 3 s gives 30 m, within 0.5.
        assertEquals(30, drive(eastbound(), farAway, new Obstacle[0], 3), 0.5f);

        Car car = eastbound();
        Obstacle barricade = new Obstacle();
        barricade.active = true;
        // Places the barricade 15 ahead of the car's center, on the same line.
        barricade.bounds.set(car.position.center.x + 15, car.position.center.y, 1, 12.8f);
        float moved = drive(car, farAway, new Obstacle[] { barricade }, 5);
        // The car must stop short: it moves more than 5, so it did not stop at once, and less than
        // 15 - 2.2 - 0.5 = 12.3.
        assertTrue(moved > 5 && moved < 15 - 2.2f - 0.5f);
        // velocity.x must be exactly 0, so the car is fully stopped and not creeping.
        assertEquals(0, car.velocity.x, 0);

        car = eastbound();
        CarStats player = new CarStats();
        player.setModel(0);
        player.x = car.position.center.x + 15;
        player.z = car.position.center.y;
        player.updateZones();
        moved = drive(car, player, new Obstacle[0], 5);
        // With the player's car 15 ahead, the upper bound is 15 - 2.2 - 0.9 = 11.9.
        assertTrue(moved > 5 && moved < 15 - 2.2f - 0.9f);
    }

    @Test
    public void spawnPutsTrafficInTheLaneOfTheDrivingSideAndAlongItsWay() {
        Car car = new Car();
        car.spawn(0, 0, 10, 10, Direction.NORTH, -70, 1, 20, 36, 36);
        // The spawn is expected to sit 4.8 to the side and 70 along the way from 1400, 1400;
        // rightDriver moves the side offset to -4.8.
        assertEquals(1400 + 4.8f, car.position.center.x, 1e-3f);
        assertEquals(1400 + 70, car.position.center.y, 1e-3f);
        // A north-bound car is expected to be longer along y than across.
        assertTrue(car.position.height > car.position.width);
        DrDrivingActivity.gameState.rightDriver = true;
        car.spawn(0, 0, 10, 10, Direction.NORTH, -70, 1, 20, 36, 36);
        assertEquals(1400 - 4.8f, car.position.center.x, 1e-3f);
    }

    @Test
    public void holdingOnPastTheParkingBoxEndsOnTheBarricadeBeyondTheCheckpoint() {
        GameWorld world = new GameWorld();
        // At most 2000 steps of 0.05 s, or 100 s. Each step deactivates all traffic first, so only
        // the barricade can end the run, and the second argument stays true throughout.
        for (int i = 0; i < 2000 && !world.failed; i++) {
            for (Car car : world.cars) {
                car.active = false;
            }
            world.update(0.05f, true);
        }
        assertTrue(world.failed && !world.cleared && world.crashFigures.active);
        // The failure must come only after the car has gone past CROSSING × (GOAL_CROSSINGS - 1).
        assertTrue(world.distance > GameWorld.CROSSING * (GameWorld.GOAL_CROSSINGS - 1));
    }

    @Test
    public void aNegativeAspectMirrorsTheView() {
        final float[] frustum = new float[2];
        // Keeps the first two glFrustumf arguments, left and right, and answers every call with
        // null.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
            if (method.getName().equals("glFrustumf")) {
                frustum[0] = (Float) args[0];
                frustum[1] = (Float) args[1];
            }
            return null;
        });
        new Model3D(30, 1.5f, 4, 210, 0, 0, 800, 480, 0, -6, 0).apply(gl);
        // A positive aspect gives left < right; -1.5 swaps them, which mirrors the view
        // horizontally.
        assertTrue(frustum[0] < frustum[1]);
        new Model3D(30, -1.5f, 4, 210, 0, 0, 800, 480, 0, -6, 0).apply(gl);
        assertTrue(frustum[0] > frustum[1]);
    }

    @Test
    public void theGroundTilesOnBothSidesOfTheOriginAreDrawnAlike() {
        GameDriver driver = new GameDriver();
        driver.load();
        final List<String> translations = new ArrayList<String>();
        // Records the x and z of every glTranslatef as text, then passes the call to the GLDevice
        // so calls that need an answer still get one.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, args) -> {
            if (method.getName().equals("glTranslatef")) {
                translations.add(args[0] + " " + args[2]);
            }
            return driver.device.invoke(proxy, method, args);
        });
        driver.activity.onSurfaceChanged(gl, 800, 480);
        GameWorld world = new GameWorld();
        // Puts the player on tile (0, 0) so the tiles lie around the origin; equal counts at x 140
        // and -140 with z 0 mean neither side is drawn more.
        world.playerCar.tileX = 0;
        world.playerCar.tileZ = 0;
        CarRenderer renderer = driver.activity.game.renderer;
        renderer.renderScene(renderer.endCamera, world, 1);
        assertEquals(Collections.frequency(translations, "140.0 0.0"), Collections.frequency(translations, "-140.0 0.0"));
    }

    @Test
    public void stopMusicSilencesAPlayingTrack() throws Exception {
        // Every source reports a duration of 1000 ms and a preparation delay of 0, so newMusic can
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DrDrivingActivity activity = Robolectric.buildActivity(DrDrivingActivity.class).setup().get();
        Music music = activity.getAudio().newMusic("sounds/newlife.mp3");
        music.play();
        Assets.stopMusic(music);
        // Music keeps its MediaPlayer in the private mediaPlayer field, which is read by
        // reflection to check isPlaying.
        Field player = Music.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertFalse(((MediaPlayer) player.get(music)).isPlaying());
    }

    private static DrDrivingActivity activityOn(GLDevice device, int width, int height) {
        DrDrivingActivity activity = Robolectric.buildActivity(DrDrivingActivity.class).setup().get();
        activity.onSurfaceCreated(device.gl, null);
        activity.onSurfaceChanged(device.gl, width, height);
        return activity;
    }

    @Test
    public void modelsLoadTheirFacesAsTrianglesIntoABufferOrClientArrays() {
        // GL ES 1.1 with an empty extension string.
        GLDevice device = new GLDevice("GL stand-in", "OpenGL ES-CM 1.1", "");
        DrDrivingActivity activity = activityOn(device, 800, 480);
        Model model = ModelLoader.load(activity, "envi/tire.obj", true);
        // 6 * 2 * 3 = 36: six faces, each split into two triangles of three vertices.
        assertEquals(6 * 2 * 3, model.vertexCount);
        assertEquals(1, device.count("glBufferData"));
        model = ModelLoader.load(activity, "envi/tire.obj", false);
        model.begin();
        model.draw();
        model.end();
        // The counts are totals over both models: the client-array load and its draw add no
        // glBufferData, and glBindBuffer comes to 2 in all.
        assertEquals(1, device.count("glBufferData"));
        assertEquals(2, device.count("glBindBuffer"));
    }

    @Test
    public void theFirstStepsPickTheScreenTierAndVbosFromTheGlStrings() {
        // Each row holds width, height, renderer, version and extensions, then the expected tier,
        // first car texture width and useHighQuality. Rows 2 and 3 show that the ARB extension
        // enables VBOs on 1.0, while a longer name that merely contains the OES one does not. Row
        // 4 shows that PixelFlinger gets no VBOs even on 1.1.
        Object[][] cases = {
                { 480, 320, "Adreno", "OpenGL ES-CM 1.1", "", 0, 16, true },
                { 800, 480, "Adreno", "OpenGL ES-CM 1.0", "GL_ARB_vertex_buffer_object", 1, 32, true },
                { 854, 480, "Adreno", "OpenGL ES-CM 1.0", "GL_OES_vertex_buffer_object_extra", 2, 64, false },
                { 800, 480, "Android PixelFlinger 1.4", "OpenGL ES-CM 1.1", "", 1, 32, false },
        };
        for (Object[] c : cases) {
            DrDrivingActivity activity = activityOn(new GLDevice((String) c[2], (String) c[3], (String) c[4]), (Integer) c[0], (Integer) c[1]);
            for (int step = 0; step < 8; step++) {
                // Each of the first eight steps is expected to return the next step number, and
                // they set the tier and texture sizes.
                assertEquals(step + 1, Assets.loadStep(activity, step));
            }
            assertEquals(c[5], Assets.screenSizeTier);
            assertEquals(c[6], Assets.carTextures[0].width);
            assertEquals(c[7], Assets.useHighQuality);
        }
    }

    @Test
    public void aDriveGoesOnAfterThePauseAndTheNewGlContextReloadsTheAssets() {
        GameDriver driver = new GameDriver();
        driver.load();
        driver.touch(MotionEvent.ACTION_DOWN, 400, 300);
        driver.until(GameScreen.DRIVING);
        GameWorld world = driver.activity.game.world;
        int textures = driver.device.count("glGenTextures");
        // After pause and resume, onSurfaceCreated acts as a new GL context; the next frame is
        // expected to send loading back to step 1.
        driver.controller.pause().resume();
        driver.activity.onSurfaceCreated(driver.device.gl, null);
        driver.frame();
        assertEquals(1, driver.activity.game.loadingStep);
        driver.load();
        // More glGenTextures than before the pause shows the textures were made again for the new
        // context.
        assertTrue(driver.device.count("glGenTextures") > textures);
        driver.frame();
        assertEquals(GameScreen.DRIVING, driver.activity.game.state);
        // The same GameWorld object must remain, with its distance kept and not failed, so the
        // drive goes on rather than starting over.
        assertTrue(world == driver.activity.game.world && world.distance > 0);
        assertFalse(world.failed);
    }
}
