/*
 * Robolectric tests that drive GameActivityUC's static entry points and check the results through
 * the public fields of the shared UCGameSDK instance, the dialogs Robolectric recorded, and text
 * captured from System.out. launch resets that shared SDK and builds a resumed activity before
 * every test, so each test starts logged out. Signing in always goes RegisterLogin, idle, then a
 * click on the latest dialog's positive button. Because UCGameSDK.logout delivers its result
 * through the main looper, every check that follows an SDK callback runs idle first.
 */
package com.ixtaren.cutefighters2014.anysdk.UC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.ixtaren.SoundManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityUCTest {

    /**
     * defaultSDK returns one static instance, so this is the same object the activity uses, and
     * its fields carry over from earlier tests unless launch resets them.
     */
    private final UCGameSDK sdk = UCGameSDK.defaultSDK();
    private ActivityController<GameActivityUC> controller;
    private GameActivityUC activity;

    @Before
    public void launch() {
        // The SDK and the activity's statics outlive a test: start each from a logged-out SDK.
        sdk.sid = null;
        sdk.paid = sdk.vip = false;
        sdk.openedUI = null;
        sdk.payment = null;
        // initialised is not reset here; the one test that needs it false,
        // failedLoginLetsTheNextCallRetry, clears it itself.
        sdk.extendData.clear();
        // setup runs create, start, postCreate, resume and visible, so every test begins with a
        // resumed activity; soundResumesOnFocusOnlyWhileTheGameRuns depends on that before it
        // pauses.
        controller = Robolectric.buildActivity(GameActivityUC.class).setup();
        activity = controller.get();
    }

    /**
     * Runs the tasks queued on the main looper now; without it, posted work such as
     * UCGameSDK.logout's callback would not yet have run when the assertions look.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button on the most recent AlertDialog, then drains the looper: on the login dialog
     * positive signs in with code 0 and negative cancels with -600; on the exit dialog they report
     * -702 exit or -703 continue.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * The idle before the click lets any work RegisterLogin posted run, so the latest dialog is
     * the login one; the positive click stores a fresh random sid and calls back with 0.
     */
    private void logIn() {
        GameActivityUC.RegisterLogin();
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /** Runs the action and returns what it printed to System.out. */
    private static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so each println lands in the buffer at once.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
            // idle runs while output is still captured, so lines printed by callbacks posted to
            // the main looper are caught too.
            idle();
        } finally {
            // Restored in finally even when the action throws, as
            // badAmountOrZoneIdThrowsAndNothingReachesTheSdk expects, so later output goes to the
            // real stream.
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void registerLoginHandsTheSidToTheGameAndShowsTheToolbar() {
        logIn();
        idle();

        assertTrue(activity.isLogin);
        // Each positive click makes a new random UUID, so equality shows the activity copied this
        // login's sid into sessionKey.
        assertEquals(sdk.getSid(), GameActivityUC.sessionKey);
        // showFloatButton only records its x, y and visible arguments, so these checks show a
        // successful login created the button and showed it at 100, 50.
        assertTrue(sdk.floatCreated && sdk.floatVisible);
        assertEquals(100, sdk.floatX);
        assertEquals(50, sdk.floatY);
    }

    @Test
    public void gameLogoutEndsTheSessionAndClearsTheFlags() throws Exception {
        logIn();

        GameActivityUC.GameLogout();
        idle();

        // logout clears sid only for code 0, that is when initialised and signed in; -10 or -11
        // leave it as it was.
        assertNull(sdk.getSid());
        assertFalse(activity.isLogin);
        assertFalse(activity.isRegsterLogin);
        // The one dialog is logIn's login dialog: logging out while signed in opens no new one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A logout from the SDK's own UI also ends the session, so the player can log in again.
        logIn();
        // Called on the SDK directly, as its own UI would; the callback is posted, so isLogin
        // turns false only after idle.
        sdk.logout();
        idle();
        assertFalse(activity.isLogin);
        GameActivityUC.RegisterLogin();
        idle();
        // Three dialogs: the first login, the second login and the one this RegisterLogin opened,
        // so the activity accepts a new login after an SDK-side logout.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void paymentCarriesTheOrderAndOnlyAPaidOneReachesTheGame() {
        String unpaid = printed(() -> GameActivityUC.ShowPayActivity("cp-1", "7", "role-9", "Hero", "12", "6"));

        // The arguments map in order to transactionNumCP, customInfo, roleId, roleName and grade,
        // and the last is parsed to the float amount ("6" becomes 6.0); serverId is left at 0.
        PaymentInfo info = sdk.payment;
        assertEquals("7", info.customInfo);
        assertEquals("cp-1", info.transactionNumCP);
        assertEquals(0, info.serverId);
        assertEquals("role-9", info.roleId);
        assertEquals("Hero", info.roleName);
        assertEquals("12", info.grade);
        assertEquals(6f, info.amount, 0f);
        // Unpaid, pay calls back with -500 and a null order, so the amount must not appear in what
        // was printed.
        assertFalse(unpaid.contains(",6.0,"));

        sdk.paid = true;
        String paid = printed(() -> GameActivityUC.ShowPayActivity("cp-2", "7", "role-9", "Hero", "12", "6"));
        // With paid set, the order carries the same amount 6.0 and pay way 1, so the printed line
        // is expected to hold ",6.0,1,"; the message shows the whole output if it fails.
        assertTrue(paid, paid.contains(",6.0,1,"));
    }

    @Test
    public void loginGameRoleSubmitsTheRoleAsJson() throws Exception {
        GameActivityUC.loginGameRole("role-9", "12", "Hero", "3", "East");

        // submitExtendData stores the object under the type string, so this entry exists only if
        // the activity used the key "loginGameRole".
        JSONObject data = sdk.extendData.get("loginGameRole");
        assertEquals("role-9", data.getString("roleId"));
        assertEquals("Hero", data.getString("roleName"));
        assertEquals("12", data.getString("roleLevel"));
        // The zone id "3" must become the number 3 (get returns it and assertEquals compares with
        // Integer 3), while roleLevel stays the string "12".
        assertEquals(3, data.get("zoneId"));
        assertEquals("East", data.getString("zoneName"));
    }

    @Test
    public void checkUCVipAsksOnlyOnceLoggedIn() {
        // Logged out, the expected output is empty; once logged in, isUCVip answers with the vip
        // field at once, so the printed word follows that field.
        assertEquals("", printed(GameActivityUC::CheckUCVip));

        logIn();
        assertTrue(printed(GameActivityUC::CheckUCVip).contains("CheckUCVip false"));
        sdk.vip = true;
        assertTrue(printed(GameActivityUC::CheckUCVip).contains("CheckUCVip true"));
    }

    @Test
    public void enterVIPUIOpensTheVipScreen() {
        GameActivityUC.EnterVIPUI();
        idle();

        // enterUI records the name it was given; no login is needed for this call.
        assertEquals("vip", sdk.openedUI);
    }

    @Test
    public void toolbarIsHiddenInPlaceAndDestroyedWithTheActivity() {
        GameActivityUC.CreateToolsBar();
        GameActivityUC.ShowToolsBar();
        GameActivityUC.HideToolsBar();
        idle();

        assertTrue(sdk.floatCreated);
        // Hiding keeps the created button and its 100, 50 position; only visibility turns false.
        assertFalse(sdk.floatVisible);
        assertEquals(100, sdk.floatX);
        assertEquals(50, sdk.floatY);

        controller.pause().stop().destroy();
        // destoryFloatButton is the only method that clears floatCreated, so the activity must
        // call it during the pause, stop, destroy sequence.
        assertFalse(sdk.floatCreated);
    }

    @Test
    public void backOpensTheExitDialogOnceAndContinueKeepsTheGame() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // changeTimeRepeat with repeat count 1 makes a held-key repeat; the single shown dialog
        // below means the repeat opened no second exit dialog.
        KeyEvent repeat = KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, repeat);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Continue makes exitSDK call back with -703; the dialog must close and the activity must
        // not finish.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void soundResumesOnFocusOnlyWhileTheGameRuns() {
        controller.pause();
        assertTrue(SoundManager.paused);
        activity.onWindowFocusChanged(true);
        // A focus gain while paused must leave sound paused; only after resume does the same event
        // unpause it.
        assertTrue(SoundManager.paused);

        controller.resume();
        activity.onWindowFocusChanged(true);
        assertFalse(SoundManager.paused);
    }

    @Test
    public void secondRegisterLoginWhilePendingOpensNoSecondDialog() {
        GameActivityUC.RegisterLogin();
        GameActivityUC.RegisterLogin();
        // Both calls come before idle, so no login callback has run and the second call finds the
        // first still pending.
        idle();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedLoginLetsTheNextCallRetry() {
        GameActivityUC.RegisterLogin();
        idle();
        // Cancel reports -600; both flags must drop so a later call may try again.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isLogin);
        assertFalse(activity.isRegsterLogin);

        // Not initialised (-10): the activity initialises the SDK again.
        sdk.initialised = false;
        GameActivityUC.RegisterLogin();
        idle();
        // Only initSDK sets initialised, so this shows the activity initialised the SDK again
        // after login answered -10 with no dialog.
        assertTrue(sdk.initialised);
        // The flag is clear again, so the logIn below can open a fresh dialog.
        assertFalse(activity.isRegsterLogin);

        logIn();
        assertTrue(activity.isLogin);
    }

    @Test
    public void logoutWhileLoggedOutOpensTheLogin() {
        GameActivityUC.GameLogout();
        idle();

        // sid is null from launch, so logout answers a non-zero code through a posted callback
        // (-11 when initialised), and the activity is expected to answer it by opening the login
        // dialog.
        assertTrue(activity.isRegsterLogin);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void badAmountOrZoneIdThrowsAndNothingReachesTheSdk() {
        assertThrows(NumberFormatException.class,
                () -> GameActivityUC.ShowPayActivity("cp-1", "7", "role-9", "Hero", "12", ""));
        assertThrows(NumberFormatException.class,
                () -> GameActivityUC.ShowPayActivity("cp-1", "7", "role-9", "Hero", "12", "six"));
        assertThrows(NumberFormatException.class,
                () -> GameActivityUC.loginGameRole("role-9", "12", "Hero", "east", "East"));
        idle();

        // The exceptions must come before pay and submitExtendData, so payment and extendData stay
        // as launch left them.
        assertNull(sdk.payment);
        assertTrue(sdk.extendData.isEmpty());
    }

    @Test
    public void isScreenLockedFollowsTheKeyguard() {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // The shadow's flag is what KeyguardManager.inKeyguardRestrictedInputMode returns;
        // isScreenLocked must follow it both ways.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        assertTrue(GameActivityUC.isScreenLocked(activity));
        shadowOf(keyguard).setinRestrictedInputMode(false);
        assertFalse(GameActivityUC.isScreenLocked(activity));
    }
}
