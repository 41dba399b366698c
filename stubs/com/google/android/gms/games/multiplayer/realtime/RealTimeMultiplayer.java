package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the games service's real-time multiplayer (a game's server, not rebuilt): a room is
 * asked for by its number and reported connected on the main thread's next turn.
 */
public class RealTimeMultiplayer {
    public interface RoomUpdateListener {
        void onRoomConnected(int statusCode, int roomNumber);
    }

    /**
     * The client is never checked and the status is always 0, so every room connects, whereas the
     * games service can report a failure code.
     */
    public void create(GoogleApiClient client, final int roomNumber, final RoomUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomConnected(0, roomNumber);
            }
        });
    }
}
