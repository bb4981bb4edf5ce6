/*
 * Launches the app the way the home screen would: it looks up the manifest's MAIN/LAUNCHER
 * activity, builds it through create, start and resume, and checks the statics the game reads.
 * initialised is cleared first, and only initSDK sets it, so the last assertion shows the launch
 * itself initialised the SDK.
 */
package com.ixtaren.cutefighters2014.anysdk.UC;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.uc.gamesdk.UCGameSDK;

import com.ixtaren.GameGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its host does: the manifest's launcher activity, created, started, resumed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherActivityStartsTheGame() throws Exception {
        UCGameSDK.defaultSDK().initialised = false;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when the package declares no launcher activity, and the
        // next line would then throw NullPointerException.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        // The class is loaded by the name the manifest gives; asSubclass throws ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(type, launch).create().start().resume().get();

        assertSame(activity, GameActivityUC.mContext);
        assertNotNull(GameActivityUC.mHandler);
        // The layout's glView is the GameGLSurfaceView that stored itself as mainView when
        // inflated, and the activity must have given it the layout's textField.
        assertSame(activity.findViewById(R.id.glView), GameGLSurfaceView.mainView);
        assertSame(activity.findViewById(R.id.textField), GameGLSurfaceView.mainView.textField);
        assertTrue(UCGameSDK.defaultSDK().initialised);
    }
}
