/*
 * Builds the game-wide state and hands control to the first screen. Fonts, sounds, stages, the
 * asset manager, a random source and saved flags and counters are kept in public fields, mostly
 * static, which LoadingScreen reads directly. create() first restores the saved settings. It then
 * builds six fonts at different scales, loads six sounds, and creates the main stretch-viewport
 * stage and an overlay stage with its own camera. Finally it shows a LoadingScreen that shares the
 * asset manager and the main stage. pause() and resume() write and read one Preferences store, and
 * dispose() releases what create() made.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Random;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.assets.AssetManager;

import app.menu.LoadingScreen;
import app.widgets.WidgetFactory;
import com.badlogic.gdx.audio.Sound;

public class MainGame extends Game {

    /**
     * All six are built in create() from the same font file and released in dispose(), so they are
     * null before create() runs.
     */
    public static BitmapFont bodyFont, titleFont, captionFont, headerFont, tinyFont, footerFont;
    private Stage stage;
    /**
     * Created with the game and handed to LoadingScreen. It is disposed last in dispose(), after
     * every stage and font.
     */
    public AssetManager assets = new AssetManager();
    /**
     * Texture and font paths are built by appending a file name to this prefix, whereas sounds
     * load from a separate "sound/" folder.
     */
    public static String assetDir = "sholo/";
    public static int playMode, tapCount;
    public static String playerPiece;
    public static String opponentPiece;
    public ScreenManager screenManager;
    public static Color backgroundColor;
    public static Stage overlayStage;
    private OrthographicCamera worldCamera;
    public static int slideSpan = 2;
    /**
     * The virtual screen is 720 × 1280. The camera centre of (360, 640) used in resize() is half
     * of each side.
     */
    public static final float referenceWidth = 720;
    public static final float referenceHeight = 1280;
    /**
     * Assigned in create(). LoadingScreen calls setScreen through it, so it is null until create()
     * runs.
     */
    public static MainGame instance;
    public static boolean musicEnabled, soundEnabled;
    public static Random random;
    public static Sound touchSound, cutSound, successSound, buttonSound, slideSound, cutObjSound;
    public static int pendingCount, lastIndex, viewIndex;
    /**
     * These are saved under the keys tot1, win1, tot2 and win2.
     */
    public static int totalOne, winsOne, totalTwo, winsTwo;

    /**
     * Missing keys fall back to the defaults given, so on first launch sound and music are off and
     * all four counters are 0. If no Preferences object comes back, the statics keep their current
     * values.
     */
    public static void loadSettings() {
        Preferences prefs = Gdx.app.getPreferences("shologuti");
        if (prefs == null) {
            return;
        }
        soundEnabled = prefs.getBoolean("sound", false);
        musicEnabled =  prefs.getBoolean("music", false);
        totalOne = prefs.getInteger("tot1", 0);
        totalTwo = prefs.getInteger("tot2", 0);
        winsOne = prefs.getInteger("win1", 0);
        winsTwo = prefs.getInteger("win2", 0);
    }

    /**
     * Writes the same keys that loadSettings() reads. Without the final flush() the values might
     * not reach storage.
     */
    public static void saveSettings() {
        Preferences prefs = Gdx.app.getPreferences("shologuti");
        prefs.putBoolean("sound", soundEnabled);
        prefs.putBoolean("music", musicEnabled);
        prefs.putInteger("tot1", totalOne);
        prefs.putInteger("tot2", totalTwo);
        prefs.putInteger("win1", winsOne);
        prefs.putInteger("win2", winsTwo);
        prefs.flush();
    }

    /**
     * The argument may be null, because create() checks it before calling onGameCreated.
     */
    public MainGame(ScreenManager scr) {
        screenManager = scr;
    }

    @Override
    public void resume() {
        super.resume();
        // Runs after super.resume(), so the statics are refreshed from the stored values.
        loadSettings();
    }

    @Override
    public void pause() {
        super.pause();
        // Runs after super.pause(), so the current flags and counters are persisted at that point.
        saveSettings();
    }

    @Override
    public void resize(final int width, final int height) {
        stage.getViewport().update(width, height);
        // centre the camera on the virtual screen
        stage.getCamera().position.x = 360;
        stage.getCamera().position.y = 640;
        // The camera matrices are recomputed only after both coordinates are set, so the new
        // centre takes effect on the next draw.
        stage.getCamera().update();
    }

    /**
     * Requires that create() has run, since every field released here is assigned there.
     */
    @Override
    public void dispose() {
        // In libGDX, Game.dispose() first hides the current screen, so that screen's hide() runs
        // while the stage and asset manager still exist.
        super.dispose();
        stage.clear();
        stage.dispose();
        successSound.dispose();
        touchSound.dispose();
        cutSound.dispose();
        buttonSound.dispose();
        slideSound.dispose();
        cutObjSound.dispose();
        overlayStage.dispose();
        titleFont.dispose();
        bodyFont.dispose();
        captionFont.dispose();
        headerFont.dispose();
        tinyFont.dispose();
        footerFont.dispose();
        assets.dispose();
    }

    /**
     * The order matters here. Fonts and overlayStage must exist before LoadingScreen is built,
     * because its constructor and show() use MainGame.overlayStage and MainGame.bodyFont.
     */
    @Override
    public void create() {
        instance = this;
        loadSettings();
        backgroundColor = new Color(0.2509804f, 0.5019608f, 0.5019608f, 1);
        // Each scale is a fraction of referenceWidth, e.g. 720 × 0.0025 = 1.8. Each call builds a
        // separate font, so every scale stays independent.
        titleFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceWidth * 0.0025f);
        bodyFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceWidth * 0.00185f);
        captionFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceWidth * 0.0015f);
        headerFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceWidth * 0.002f);
        tinyFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceWidth * 0.001f);
        footerFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceWidth * 0.00125f);
        viewIndex = 0;
        random = new Random();
        if (screenManager != null) {
            screenManager.onGameCreated(false, true);
        }
        // Each sound is loaded directly from internal files, not through the AssetManager, which
        // is why each one is disposed one by one.
        touchSound = Gdx.audio.newSound(Gdx.files.internal("sound/touch.mp3"));
        cutSound = Gdx.audio.newSound(Gdx.files.internal("sound/cut.mp3"));
        buttonSound = Gdx.audio.newSound(Gdx.files.internal("sound/button.ogg"));
        successSound = Gdx.audio.newSound(Gdx.files.internal("sound/success.ogg"));
        cutObjSound =  Gdx.audio.newSound(Gdx.files.internal("sound/cutobj.ogg"));
        slideSound =  Gdx.audio.newSound(Gdx.files.internal("sound/slide.mp3"));
        // The stretch viewport keeps world coordinates at 720 × 1280 on any window size. The
        // immediate update sizes the viewport before the first resize() call arrives.
        stage = new Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(referenceWidth, referenceHeight));
        stage.getViewport().update((int) referenceWidth, (int) referenceHeight);
        stage.getCamera().update();

        overlayStage = new Stage();
        // The overlay stage gets its own camera, sized to the reference resolution and centred at
        // (360, 640) like the main stage's camera.
        worldCamera = new OrthographicCamera(referenceWidth, referenceHeight);
        worldCamera.position.set(worldCamera.viewportWidth / 2, worldCamera.viewportHeight / 2, 0);
        worldCamera.update();
        overlayStage.getViewport().setCamera(worldCamera);
        // The screen shares this game's asset manager and main stage. setScreen() calls its
        // show(), which queues and loads textures.
        LoadingScreen scr = new LoadingScreen(assets, stage);
        setScreen(scr);
    }

    @Override
    public void render() {
        // Game.render() renders the current screen, so the frame logic lives in each screen.
        super.render();
    }

}
