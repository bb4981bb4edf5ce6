/*
 * Stand-in for the TTMX engine's renderer (not rebuilt here): only the natives that GameActivityUC
 * calls, implemented by the libTTMX stand-in, stubs/ttmx.c.
 */
package com.ixtaren;

public class GameRender {

    public static native void nativeOnPause();

    public static native void nativeOnResume();
}
