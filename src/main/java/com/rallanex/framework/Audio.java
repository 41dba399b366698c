/*
 * Loads assets into playable objects. Short effects share one SoundPool that plays at most 20
 * streams at once, and each music track gets its own MediaPlayer through Music. Both factory
 * methods close the asset descriptor when they return.
 */
package com.rallanex.framework;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Opens sounds and music from the assets. Both return null for a file that can't be opened, and
 * the callers skip a null track.
 */
public class Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public Audio(Activity activity) {
        // With this set, the hardware volume keys change the music stream while this activity is
        // in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    public Sound newSound(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            // Priority 1 is passed to load. The id it returns is the handle that Sound later hands
            // back to the same pool.
            return new Sound(soundPool, soundPool.load(descriptor, 1));
        } catch (Exception e) {
            return null;
        }
    }

    public Music newMusic(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new Music(descriptor);
        } catch (Exception e) {
            // MediaPlayer refuses a source it can't play with IllegalArgumentException.
            return null;
        }
    }
}
