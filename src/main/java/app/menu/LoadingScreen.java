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

import x0.i_2;
import x0.l_2;
import x0.m_2;
import x0.r_2;

import y0.d_2;

/**
 * Loads its own three textures first, then streams the preload list while showing progress. Once
 * the load is done it moves on to MenuScreen.
 */
public class LoadingScreen extends l_2 implements r_2 {
    private Stage stage;
    private d_2 assets;
    private ProgressBar progressBar;
    private boolean finished;
    private m_2 inputRouter;
    private Group contentGroup, backgroundGroup;
    public Label percentLabel;
    float progress;
    boolean paused;
    public static String[] preloadFiles = new String[]{"transparent.png", "pv.png", "dialog.png", "well.png", "btn.png", "hint.png",
            "title.png", "s0.png", "s1.png", "s2.png", "s3.png", "s4.png", "s5.png", "trans.png", "white.png",
            "check.png", "line.png"};

    public LoadingScreen(d_2 assets, Stage stage) {
        this.stage = stage;
        this.assets = assets;
        contentGroup = new Group();
        this.stage.addActor(contentGroup);
        inputRouter = new m_2();
        inputRouter.a(stage);
        inputRouter.a(this);
        backgroundGroup = new Group();
        // Requires MainGame.overlayStage to exist already. MainGame.e() creates it before building
        // this screen.
        MainGame.overlayStage.addActor(backgroundGroup);
    }

    /**
     * Only queues each file as a texture and does not load anything. An empty array queues
     * nothing.
     */
    public static void queueFiles(String baseDir, String files[], d_2 assets) {
        for (int i = 0; i < files.length; i++) {
            assets.V(baseDir + files[i], f1.l_2.class);
        }
    }

    @Override
    public void E() {
        assets.E();
        dispose();
    }

    @Override
    public void a() {
        paused = false;
    }

    @Override
    public void b() {
        paused = true;
    }

    @Override
    public void c() {
        i_2.d.i(inputRouter);
        i_2.d.c(true);
        // textures of the loading screen itself
        assets.V(MainGame.assetDir + "bg2.jpg", f1.l_2.class);
        assets.V(MainGame.assetDir + "poutside.png", f1.l_2.class);
        assets.V(MainGame.assetDir + "pinside.png", f1.l_2.class);
        // These three must be fully loaded here, because the images below read them straight from
        // assets.
        assets.E();
        assets.d0();
        // This covers a 10% margin on every side: the offset is (-72, -128) and the size is 864 ×
        // 1536.
        WidgetFactory.addScaledImage(backgroundGroup, MainGame.assetDir + "bg2.jpg", -MainGame.referenceHeight * 0.10000f,
                -MainGame.referenceWidth * 0.10000f, MainGame.referenceHeight * 1.2f, MainGame.referenceWidth * 1.2f,
                1f, true, Touchable.disabled, assets);
        WidgetFactory.addImage(contentGroup, MainGame.assetDir + "pinside.png", MainGame.referenceHeight * 0.255f,
                MainGame.referenceWidth * 0.3f, MainGame.referenceHeight * 0.49f,
                MainGame.referenceHeight * 0.08f, 1, 1, true, Touchable.disabled, assets);
        // The bar sits slightly inside pinside: x 187.2 against 183.6, and width 345.6 against
        // 352.8.
        progressBar = new ProgressBar(contentGroup,
                WidgetFactory.loadTexture(MainGame.assetDir + "poutside.png", assets),
                MainGame.referenceHeight * 0.26f, MainGame.referenceWidth * 0.302f, MainGame.referenceHeight * 0.48f,
                MainGame.referenceHeight * 0.073f);
        // Alignment 2 is Align.top.
        percentLabel = WidgetFactory.addLabel(contentGroup, "0 %", MainGame.bodyFont, Color.WHITE, MainGame.referenceHeight * 0.41f,
                MainGame.referenceWidth * 0.21f, MainGame.referenceHeight * 0.2f, MainGame.referenceHeight * 0.2f, true,
                Touchable.disabled, false, 2);
        // These files are only queued; they load gradually in i().
        queueFiles(MainGame.assetDir, preloadFiles, assets);
    }

    @Override
    public void d(int width, int height) {
        stage.getViewport().p(width, height);
        // centre the camera on the virtual screen
        stage.getCamera().a.c = 360;
        stage.getCamera().a.d = 640;
        stage.getCamera().c();
    }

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
    public void i(float delta) {
        i_2.g.d(0, 0, 0, 1);
        // clear the colour buffer
        i_2.g.b0(16384);

        // While paused, both stages are still drawn, but nothing acts and loading does not
        // advance.
        if (!paused) {
            MainGame.overlayStage.act();
            stage.act();
            assets.d0();
        }
        MainGame.overlayStage.draw();
        stage.draw();
        progress = assets.O();
        if (percentLabel != null) {
            // The fraction is truncated, e.g. 0.375 shows "37 % ".
            percentLabel.setText(((int) (assets.O() * 100f)) + " % ");
            if (progressBar != null) {
                progressBar.updateProgress(progress * progressBar.getWidth(), progressBar.getY());
            }
        }
        // finished guarantees the transition is queued only once, even though the progress stays
        // at 1 on later frames.
        if (assets.O() == 1 && !finished) {
            finished = true;
            // The stage fades out over 0.35 s, then the screen switches, then it fades back in
            // over 0.35 s.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    contentGroup.clear();
                    MainGame.instance.c(new MenuScreen(stage, assets));
                }

            }), Actions.fadeIn(0.35f)));
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning false leaves key events unconsumed.
        return false;
    }

}
