/*
 * Stand-in for the TTMX engine's sound (not rebuilt here): it plays nothing and keeps whether sound
 * is paused.
 */
package com.ixtaren;

public class SoundManager {

    public static boolean paused;

    public static void OnPause() {
        paused = true;
    }

    public static void OnResume() {
        paused = false;
    }
}
