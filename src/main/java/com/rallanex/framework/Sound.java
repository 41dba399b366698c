/*
 * Plays one sample that has already been loaded into a shared SoundPool.
 */
package com.rallanex.framework;

import android.media.SoundPool;

/**
 * A short effect held in memory by a SoundPool.
 */
public class Sound {
    private final SoundPool soundPool;
    private final int soundId;

    public Sound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    public void play(float volume) {
        // Same volume on both channels, priority 0, no loop (0) and normal rate (1).
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }
}
