package com.cocos.lib;

/** Stand-in for the game engine's helper: the calling thread plays the game thread. */
public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        // Runs the task at once, before returning; the engine's runOnGameThread queues it for the
        // game thread.
        runnable.run();
    }
}
