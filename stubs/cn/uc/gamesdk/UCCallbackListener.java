/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): the listener that the SDK calls back.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
