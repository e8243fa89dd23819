package jp.dena.sakasho.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

/**
 * Stand-in for the game server SDK's system class, which can't be had here.
 */
public final class SakashoSystem {
    private SakashoSystem() {
    }

    /** Log hook: does nothing. */
    public static void j() {
    }

    /** Runs the task on the main thread. */
    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Runs the task on the main thread. */
    public static void b(Runnable task) {
        a(task);
    }

    /** Runs the task on a worker thread. */
    public static void c(Runnable task) {
        new Thread(task).start();
    }

    /** The activity in front: the game's. */
    public static Activity g() {
        return UnityPlayer.currentActivity;
    }
}
