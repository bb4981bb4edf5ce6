/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): only the calls
 * that GameActivityUC makes. Sign-in and exit are plain dialogs; billing answers unpaid and VIP
 * answers "not VIP" unless a test sets paid or vip itself. The public fields are the kept state.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Every caller shares the one instance from defaultSDK, so state set by one call, such as
 * initialised from initSDK or sid from login, is what later calls and tests read; the stored game
 * parameters, orientation and login face are never read, so they change nothing here.
 */
public class UCGameSDK {

    private static final int NO_INIT = -10;
    private static final int NO_LOGIN = -11;
    private static final int LOGIN_EXIT = -600;
    private static final int EXIT = -702;
    private static final int CONTINUE = -703;
    private static final int UNPAID = -500;

    private static final UCGameSDK SDK = new UCGameSDK();

    private GameParamInfo gameParams;
    private UCOrientation orientation;
    private UCLoginFaceType loginFace;
    public boolean initialised;
    public String sid;
    public boolean floatCreated;
    public boolean floatVisible;
    public int floatX;
    public int floatY;
    public String openedUI;
    public PaymentInfo payment;
    public final Map<String, JSONObject> extendData = new HashMap<>();
    /** Set only by a test's own call. */
    public boolean paid;
    public boolean vip;

    private UCCallbackListener<String> logoutListener;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setLoginUISwitch(UCLoginFaceType loginFace) {
        this.loginFace = loginFace;
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo params,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        gameParams = params;
        initialised = true;
        listener.callback(0, "init succeeded");
    }

    public void login(Activity activity, final UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        if (!initialised) {
            listener.callback(NO_INIT, "not initialised");
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Log in").setCancelable(false)
                .setPositiveButton("Log in", (dialog, which) -> {
                    sid = UUID.randomUUID().toString();
                    listener.callback(0, "login succeeded");
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.callback(LOGIN_EXIT, "login cancelled"))
                .show();
    }

    public String getSid() {
        return sid;
    }

    /** The outcome reaches the logout notify listener afterwards, on the main thread. */
    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        final UCCallbackListener<String> listener = logoutListener;
        final int code = !initialised ? NO_INIT : sid == null ? NO_LOGIN : 0;
        sid = code == 0 ? null : sid;
        new Handler(Looper.getMainLooper()).post(() -> listener.callback(code, "logout"));
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        if (!initialised) {
            throw new UCFloatButtonCreateException("not initialised");
        }
        // Only the flag is set; no button is drawn, and the listener is never called.
        floatCreated = true;
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible)
            throws UCCallbackListenerNullException {
        floatX = x;
        floatY = y;
        floatVisible = visible;
    }

    public void destoryFloatButton(Activity activity) {
        floatCreated = false;
        floatVisible = false;
    }

    public void isUCVip(Context context, UCCallbackListener<Boolean> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        listener.callback(0, vip);
    }

    public void enterUI(Context context, String name, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        openedUI = name;
        listener.callback(0, name);
    }

    public void submitExtendData(String type, JSONObject data) {
        // Nothing is sent anywhere; a second submission of the same type replaces the first.
        extendData.put(type, data);
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        payment = info;
        if (paid) {
            listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.amount, 1, "stand-in pay"));
        } else {
            listener.callback(UNPAID, null);
        }
    }

    public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
        new AlertDialog.Builder(activity).setTitle("Exit the game?").setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> listener.callback(EXIT, "exit"))
                .setNegativeButton("Continue", (dialog, which) -> listener.callback(CONTINUE, "continue"))
                .show();
    }
}
