/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): the SDK's log level.
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
