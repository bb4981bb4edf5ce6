/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): how the login screen is shown.
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
