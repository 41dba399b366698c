/*
 * Has no API or scope constants, unlike the real Games class.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;

/**
 * Stand-in for the games service's entry points (the service is not rebuilt).
 */
public final class Games {
    public static final Snapshots Snapshots = new Snapshots();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
}
