/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): thrown where a listener is null.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException() {
        super("listener is null");
    }
}
