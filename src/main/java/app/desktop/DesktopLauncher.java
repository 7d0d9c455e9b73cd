/*
 * Stand-in for the platform layer: a phone build shows and hides its ads in onGameCreated,
 * setFlags, onShow and onGameEnd. There is no ad service here and none is rebuilt; each of those
 * calls only prints one line with its arguments.
 */
package app.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.core.MainGame;
import app.core.ScreenManager;

/**
 * Starts the game in a portrait window of half the 720 x 1280 reference size.
 */
public class DesktopLauncher implements ScreenManager {
    /**
     * This address is what getRateUrl returns, and the tests check that the menu's and the
     * result's rate buttons pass exactly this string to Gdx.net.openURI.
     */
    public static final String RATE_URL = "https://example.com/rate";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Sixteen Pieces");
        config.setWindowedMode(360, 640);
        // The launcher passes itself to MainGame as its ScreenManager, so the game's platform
        // callbacks arrive in the printing methods below, and Lwjgl3Application then runs the game
        // loop.
        new Lwjgl3Application(new MainGame(new DesktopLauncher()), config);
    }

    /**
     * The flags are printed exactly as received, and this class keeps no state from any of these
     * calls, so calling them in any order or more than once changes nothing here.
     */
    @Override
    public void onGameCreated(boolean first, boolean second) {
        System.out.println("screen manager: onGameCreated(" + first + ", " + second + ")");
    }

    @Override
    public void setFlags(boolean first, boolean second) {
        System.out.println("screen manager: setFlags(" + first + ", " + second + ")");
    }

    @Override
    public void onShow(boolean first, boolean second) {
        System.out.println("screen manager: onShow(" + first + ", " + second + ")");
    }

    @Override
    public void onGameEnd() {
        System.out.println("screen manager: onGameEnd()");
    }

    @Override
    public String getRateUrl() {
        return RATE_URL;
    }
}
