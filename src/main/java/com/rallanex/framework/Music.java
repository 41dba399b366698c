/*
 * Wraps one MediaPlayer that is prepared synchronously in the constructor, so a Music can start as
 * soon as it is built. The paused flag records only that pause interrupted playback, so resume can
 * tell a paused track from one that was never started. After dispose the player is released and
 * can't be used again.
 */
package com.rallanex.framework;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * A looping or one-shot track streamed by MediaPlayer from an uncompressed asset.
 */
public class Music {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean paused = false;

    public Music(AssetFileDescriptor descriptor) throws IOException {
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        // prepare blocks until the player is ready and passes any IOException to the caller, where
        // Audio.newMusic turns it into null.
        mediaPlayer.prepare();
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void play() {
        // Skipping start on a track that is already playing keeps play free of side effects when
        // it is called repeatedly.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // Cleared even when the track was already playing, so a later resume doesn't restart a
        // track that play has taken over.
        paused = false;
    }

    /**
     * Pauses a playing track, so that resume starts it again where it stopped.
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    /**
     * Restarts only a track that pause stopped; a track that was never playing stays silent.
     */
    public void resume() {
        if (paused) {
            play();
        }
    }

    public void dispose() {
        // stop is called only on a playing track; release always runs, so dispose also frees a
        // track that never played.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }
}
