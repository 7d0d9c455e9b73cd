/*
 * Shows a progress screen while textures load, then moves to the menu. show() blocks to load the
 * three textures it draws itself. It places the background on the shared overlay stage and the bar
 * and percentage label on the main stage, then queues the preload list. On each render(), unless
 * paused, the asset manager advances one step, and the label and bar are updated from
 * getProgress(). When progress reaches 1, the stage fades out, the content is cleared, and the
 * same stage and assets are handed to a new MenuScreen.
 */
package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.core.MainGame;
import app.widgets.ProgressBar;
import app.widgets.WidgetFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

public class LoadingScreen extends InputAdapter implements Screen {
    private Stage stage;
    private AssetManager assets;
    private ProgressBar progressBar;
    /**
     * Set once progress hits 1, so the fade-and-switch action is added to the stage only once.
     */
    private boolean finished;
    private InputMultiplexer inputRouter;
    private Group contentGroup, backgroundGroup;
    public Label percentLabel;
    float progress;
    /**
     * Toggled by pause() and resume(). While it is set, render() still draws but neither runs
     * actions nor advances loading.
     */
    boolean paused;
    /**
     * Names are relative to MainGame.assetDir. Each one is queued as a Texture.
     */
    public static String[] preloadFiles = new String[]{"transparent.png", "pv.png", "dialog.png", "well.png", "btn.png", "hint.png",
            "title.png", "s0.png", "s1.png", "s2.png", "s3.png", "s4.png", "s5.png", "trans.png", "white.png",
            "check.png", "line.png"};

    public LoadingScreen(AssetManager assets, Stage stage) {
        this.stage = stage;
        this.assets = assets;
        contentGroup = new Group();
        this.stage.addActor(contentGroup);
        inputRouter = new InputMultiplexer();
        // The stage is added before this screen, so actors get each event first and keyDown here
        // sees only what they leave unhandled. The multiplexer takes effect only when show()
        // installs it.
        inputRouter.addProcessor(stage);
        inputRouter.addProcessor(this);
        backgroundGroup = new Group();
        // Requires MainGame.overlayStage to exist already. MainGame.create() creates it before building
        // this screen.
        MainGame.overlayStage.addActor(backgroundGroup);
    }

    /**
     * Only enqueues: nothing is loaded until update() or finishLoading() runs. An empty array
     * queues nothing.
     */
    public static void queueFiles(String baseDir, String files[], AssetManager assets) {
        for (int i = 0; i < files.length; i++) {
            assets.load(baseDir + files[i], Texture.class);
        }
    }

    @Override
    public void hide() {
        // Game.setScreen() calls this when MenuScreen replaces this screen. finishLoading() blocks
        // until every queued texture is ready, and then the groups are removed.
        assets.finishLoading();
        dispose();
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(inputRouter);
        // The back key is then delivered to the input processors instead of being handled by the
        // system.
        Gdx.input.setCatchBackKey(true);
        // textures of the loading screen itself
        assets.load(MainGame.assetDir + "bg2.jpg", Texture.class);
        assets.load(MainGame.assetDir + "poutside.png", Texture.class);
        assets.load(MainGame.assetDir + "pinside.png", Texture.class);
        // This blocking load is required because WidgetFactory.loadTexture() uses
        // AssetManager.get(), which works only on textures already loaded.
        assets.finishLoading();
        assets.update();
        // The offset of −10% and size of 120% make the background overfill the virtual screen: 72
        // px past each side and 128 px past top and bottom, for a size of 864 × 1536.
        WidgetFactory.addScaledImage(backgroundGroup, MainGame.assetDir + "bg2.jpg", -MainGame.referenceWidth * 0.10000f,
                -MainGame.referenceHeight * 0.10000f, MainGame.referenceWidth * 1.2f, MainGame.referenceHeight * 1.2f,
                1f, true, Touchable.disabled, assets);
        WidgetFactory.addImage(contentGroup, MainGame.assetDir + "pinside.png", MainGame.referenceWidth * 0.255f,
                MainGame.referenceHeight * 0.3f, MainGame.referenceWidth * 0.49f,
                MainGame.referenceWidth * 0.08f, 1, 1, true, Touchable.disabled, assets);
        // With the reference size, the bar sits at (187.2, 386.56) and is 345.6 × 52.56, slightly
        // inside the image added above.
        progressBar = new ProgressBar(contentGroup,
                WidgetFactory.loadTexture(MainGame.assetDir + "poutside.png", assets),
                MainGame.referenceWidth * 0.26f, MainGame.referenceHeight * 0.302f, MainGame.referenceWidth * 0.48f,
                MainGame.referenceWidth * 0.073f);
        // In libGDX, alignment 2 is Align.top.
        percentLabel = WidgetFactory.addLabel(contentGroup, "0 %", MainGame.bodyFont, Color.WHITE, MainGame.referenceWidth * 0.41f,
                MainGame.referenceHeight * 0.21f, MainGame.referenceWidth * 0.2f, MainGame.referenceWidth * 0.2f, true,
                Touchable.disabled, false, 2);
        // These files are only queued; they load gradually in render().
        queueFiles(MainGame.assetDir, preloadFiles, assets);
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
        // centre the camera on the virtual screen
        stage.getCamera().position.x = 360;
        stage.getCamera().position.y = 640;
        stage.getCamera().update();
    }

    /**
     * Only the two groups are cleared and detached. The stage and asset manager are left alone
     * because they are passed on to MenuScreen.
     */
    public void dispose() {
        if (contentGroup != null) {
            contentGroup.clear();
            contentGroup.remove();
        }
        if (backgroundGroup != null) {
            backgroundGroup.clear();
            backgroundGroup.remove();
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // clear the colour buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Skipping act() while paused freezes actions and the fade, and skipping update() stops
        // loading.
        if (!paused) {
            MainGame.overlayStage.act();
            stage.act();
            assets.update();
        }
        MainGame.overlayStage.draw();
        stage.draw();
        // Progress runs from 0 to 1. For example, 0.42 gives the label "42 % " and a bar 0.42 ×
        // its width. The int cast truncates, so 0.999 shows 99.
        progress = assets.getProgress();
        if (percentLabel != null) {
            percentLabel.setText(((int) (assets.getProgress() * 100f)) + " % ");
            if (progressBar != null) {
                progressBar.updateProgress(progress * progressBar.getWidth(), progressBar.getY());
            }
        }
        // getProgress() returns exactly 1 once every queued asset has loaded, so the exact
        // comparison triggers.
        if (assets.getProgress() == 1 && !finished) {
            finished = true;
            // Fade out for 0.35 s, switch screens, then fade back in for 0.35 s so the shared
            // stage is visible again for MenuScreen.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    contentGroup.clear();
                    // setScreen() calls this screen's hide(), which finishes loading and detaches
                    // both groups.
                    MainGame.instance.setScreen(new MenuScreen(stage, assets));
                }

            }), Actions.fadeIn(0.35f)));
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

}
