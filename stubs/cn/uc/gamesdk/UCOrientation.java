/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): the orientation of the SDK's screens.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
    PORTRAIT
}
