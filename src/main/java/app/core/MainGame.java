package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import f1.i_2;

import java.util.Random;

import x0.h_2;
import x0.q_2;

import y0.d_2;

import app.menu.LoadingScreen;
import app.widgets.WidgetFactory;
import b1.b_2;

public class MainGame extends h_2 {

    public static BitmapFont bodyFont, titleFont, captionFont, headerFont, tinyFont, footerFont;
    private Stage stage;
    public d_2 assets = new d_2();
    public static String assetDir = "sholo/";
    public static int frameCount, tapCount;
    public static String sessionTag;
    public static String sessionKey;
    public ScreenManager screenManager;
    public static Color backgroundColor;
    public static Stage overlayStage;
    private i_2 worldCamera;
    public static int levelCount = 2;
    public static final float referenceHeight = 720;
    public static final float referenceWidth = 1280;
    public static MainGame instance;
    public static boolean musicEnabled, soundEnabled;
    public static Random random;
    public static b_2 touchSound, cutSound, successSound, buttonSound, slideSound, cutObjSound;
    public static int pendingCount, lastIndex, currentIndex;
    public static int totalOne, winsOne, totalTwo, winsTwo;

    /**
     * Returns early if the store is null, so every static keeps its current value (false or 0 on
     * first start). The keys must match the ones written in saveSettings.
     */
    public static void loadSettings() {
        q_2 prefs = x0.i_2.a.j("shologuti");
        if (prefs == null) {
            return;
        }
        soundEnabled = prefs.a("sound", false);
        musicEnabled =  prefs.a("music", false);
        totalOne = prefs.c("tot1", 0);
        totalTwo = prefs.c("tot2", 0);
        winsOne = prefs.c("win1", 0);
        winsTwo = prefs.c("win2", 0);
    }

    /**
     * Writes the same six keys that loadSettings reads. Nothing is persisted until flush() is
     * called.
     */
    public static void saveSettings() {
        q_2 prefs = x0.i_2.a.j("shologuti");
        prefs.d("sound", soundEnabled);
        prefs.d("music", musicEnabled);
        prefs.b("tot1", totalOne);
        prefs.b("tot2", totalTwo);
        prefs.b("win1", winsOne);
        prefs.b("win2", winsTwo);
        prefs.flush();
    }

    public MainGame(ScreenManager scr) {
        screenManager = scr;
    }

    @Override
    public void a() {
        super.a();
        // Runs after super.a(), so the statics are refreshed from the stored values.
        loadSettings();
    }

    @Override
    public void b() {
        super.b();
        // Runs after super.b(), so the current flags and counters are persisted at that point.
        saveSettings();
    }

    @Override
    public void d(final int width, final int height) {
        stage.getViewport().p(width, height);
        // centre the camera on the virtual screen
        stage.getCamera().a.c = 360;
        stage.getCamera().a.d = 640;
        stage.getCamera().c();
    }

    @Override
    public void dispose() {
        super.dispose();
        stage.clear();
        stage.dispose();
        successSound.dispose();
        touchSound.dispose();
        cutSound.dispose();
        assets.dispose();
    }

    /**
     * The order matters here. Fonts and overlayStage must exist before LoadingScreen is built,
     * because its constructor and c() use MainGame.overlayStage and MainGame.bodyFont.
     */
    @Override
    public void e() {
        instance = this;
        loadSettings();
        // The components are 64/255 and 128/255, which gives RGB (64, 128, 128).
        backgroundColor = new Color(0.2509804f, 0.5019608f, 0.5019608f, 1);
        // Each scale is a fraction of referenceHeight, e.g. 720 × 0.0025 = 1.8. Each call builds a
        // separate font, so every scale stays independent.
        titleFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceHeight * 0.0025f);
        bodyFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceHeight * 0.00185f);
        captionFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceHeight * 0.0015f);
        headerFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceHeight * 0.002f);
        tinyFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceHeight * 0.001f);
        footerFont = WidgetFactory.loadFont(assetDir + "main.fnt", referenceHeight * 0.00125f);
        currentIndex = 0;
        random = new Random();
        // screenManager may be null, since the constructor accepts whatever it is given.
        if (screenManager != null) {
            screenManager.onGameCreated(false, true);
        }
        touchSound = x0.i_2.c.d(x0.i_2.e.b("sound/touch.mp3"));
        cutSound = x0.i_2.c.d(x0.i_2.e.b("sound/cut.mp3"));
        buttonSound = x0.i_2.c.d(x0.i_2.e.b("sound/button.ogg"));
        successSound = x0.i_2.c.d(x0.i_2.e.b("sound/success.ogg"));
        cutObjSound =  x0.i_2.c.d(x0.i_2.e.b("sound/cutobj.ogg"));
        slideSound =  x0.i_2.c.d(x0.i_2.e.b("sound/slide.mp3"));
        stage = new Stage(new z1.a_2(referenceHeight, referenceWidth));
        stage.getViewport().p((int) referenceHeight, (int) referenceWidth);
        stage.getCamera().c();

        overlayStage = new Stage();
        worldCamera = new i_2(referenceHeight, referenceWidth);
        worldCamera.a.l(worldCamera.j / 2, worldCamera.k / 2, 0);
        worldCamera.c();
        overlayStage.getViewport().k(worldCamera);
        LoadingScreen scr = new LoadingScreen(assets, stage);
        c(scr);
    }

    @Override
    public void f() {
        super.f();
    }

}
