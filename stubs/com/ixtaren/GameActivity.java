/*
 * Stand-in for the TTMX engine's Java layer (the engine is not rebuilt here): only the members that
 * GameActivityUC uses. Its native side is the libTTMX stand-in, stubs/ttmx.c.
 */
package com.ixtaren;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class GameActivity extends Activity {

    public static Context app;
    public static int channelId;
    public static boolean isSupportEs2;
    public static boolean isGameRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
    }

    /** Hands the package name and version to the engine. */
    protected void initPackageInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            nativeInitPackageInfo(info.packageName, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The folder where the engine keeps its data. */
    protected String getPath() {
        return getFilesDir().getAbsolutePath();
    }

    protected static native void initPaths(String path);

    private static native void nativeInitPackageInfo(String packageName, String versionName);

    /** The engine's loading thread; the stand-in has nothing to load. */
    public void run() {
        System.out.println("[engine] loading thread ran");
    }
}
