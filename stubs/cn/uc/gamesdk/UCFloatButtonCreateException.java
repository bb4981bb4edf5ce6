/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): thrown where no float button can be made.
 */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
    public UCFloatButtonCreateException(String message) {
        super(message);
    }
}
