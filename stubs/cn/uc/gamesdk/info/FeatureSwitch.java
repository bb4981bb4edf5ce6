/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): the game's feature switches, kept as given.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {

    private final boolean[] switches;

    public FeatureSwitch(boolean first, boolean second) {
        switches = new boolean[] { first, second };
    }
}
