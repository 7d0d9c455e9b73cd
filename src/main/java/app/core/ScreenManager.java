/*
 * Declares the calls MainGame makes to its platform layer: four notifications, three of them
 * carrying two flags, and a lookup of the rating address.
 */
package app.core;

/**
 * What the game asks of the platform that starts it. The launcher hands its implementation to
 * MainGame's constructor.
 */
public interface ScreenManager {

    void onGameCreated(boolean first, boolean second);

    void setFlags(boolean first, boolean second);

    void onShow(boolean first, boolean second);

    void onGameEnd();

    String getRateUrl();
}
