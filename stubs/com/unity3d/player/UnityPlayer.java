package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player, which can't be had here. A message to the game is
 * printed on one line: UnitySendMessage <gameObject> <method> <message>.
 */
public class UnityPlayer {
    /** The game's activity, set when it is created. */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Prints at once on the caller's thread, whereas Unity queues the message for the game
        // object.
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
