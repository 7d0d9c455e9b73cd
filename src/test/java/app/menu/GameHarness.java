/*
 * Gives each test a new MainGame running on headless libGDX files, audio and input, with a spied
 * DesktopLauncher, a mocked Net and Application, and preferences kept in a temporary file. Time
 * moves only when render is called, one fixed 1/30 s frame per call. touch and press click an
 * actor's centre through its stage. toMenu and toBoard bring the game to a screen, and piece,
 * hint, tally and label then find actors by cell, cell key, name or text.
 */
package app.menu;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxNativesLoader;

import app.core.MainGame;
import app.desktop.DesktopLauncher;

/**
 * Runs MainGame on the headless backend's files, audio and input, with GL20 and the window mocked
 * (720 x 1280, 30 frames a second), driven frame by frame from the test's thread.
 */
abstract class GameHarness {
    /**
     * Because getDeltaTime is stubbed to this value, each render advances every action by exactly
     * one thirtieth of a second.
     */
    static final float FRAME = 1 / 30f;
    MainGame game;
    DesktopLauncher manager;
    Application app;
    Net net;
    Preferences prefs;
    File prefsFile;

    @BeforeEach
    void startGame(@TempDir File dir) {
        // This loads libGDX's native library, which buffers and textures use even though no window
        // exists.
        GdxNativesLoader.load();
        // stubOnly stops Mockito from recording the many GL calls made each frame, so memory does
        // not grow over long runs.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        // Nonzero handles make shader and program creation look successful, since libGDX's shader
        // loading treats a zero handle as a failure.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writing 1, GL_TRUE, into the status buffer passed as the third argument makes the
        // compile and link checks pass.
        Answer<Void> success = call -> {
            ((IntBuffer) call.getArgument(2)).put(0, 1);
            return null;
        };
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        // Logical and back-buffer size are both 720 x 1280, so screen and stage coordinates
        // coincide and touch can flip y using 1280.
        Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
        when(graphics.getWidth()).thenReturn(720);
        when(graphics.getHeight()).thenReturn(1280);
        when(graphics.getBackBufferWidth()).thenReturn(720);
        when(graphics.getBackBufferHeight()).thenReturn(1280);
        when(graphics.getDeltaTime()).thenReturn(FRAME);
        Gdx.graphics = graphics;
        Gdx.files = new HeadlessFiles();
        Gdx.audio = new MockAudio();
        Gdx.input = new MockInput();
        Gdx.net = net = mock(Net.class);
        prefsFile = new File(dir, "prefs");
        // Every preferences name returns this one object, backed by a file in JUnit's per-test
        // temporary directory, so a test can read back what pause wrote.
        prefs = new HeadlessPreferences(new FileHandle(prefsFile));
        Gdx.app = app = mock(Application.class);
        when(app.getPreferences(anyString())).thenReturn(prefs);
        // Spying keeps the real printing while letting tests verify callbacks such as onGameEnd;
        // create is called by hand because no backend drives the lifecycle.
        game = new MainGame(manager = spy(new DesktopLauncher()));
        game.create();
    }

    void frames(float seconds) {
        // This gives about seconds × 30 renders, for example roughly 15 for 0.5 s, and float
        // rounding of the bound can add one more.
        for (int i = 0; i < seconds / FRAME; i++) {
            game.render();
        }
    }

    /** Touches the stage at the actor's centre, as a click there would. */
    void touch(Actor a) {
        // Stage y grows upward, so 1280 - y turns it into the downward screen y that touchDown
        // expects; a down and an up at the same point with pointer 0 and button 0 make a click.
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        Stage stage = a.getStage();
        stage.touchDown(Math.round(p.x), Math.round(1280 - p.y), 0, 0);
        stage.touchUp(Math.round(p.x), Math.round(1280 - p.y), 0, 0);
    }

    /** Touches the named actor of the group and lets its animations run. */
    void press(Group group, String name, float seconds) {
        // findActor returns null for an unknown name, and touch then fails with a
        // NullPointerException.
        touch(group.findActor(name));
        frames(seconds);
    }

    MenuScreen toMenu() {
        // Renders until the loading screen has handed over, stopping after 900 frames (30 s of
        // game time); another 0.4 s then lets the menu settle.
        for (int i = 0; i < 900 && !(game.getScreen() instanceof MenuScreen); i++) {
            game.render();
        }
        frames(0.4f);
        return (MenuScreen) game.getScreen();
    }

    /** Opens the board the way the setup dialog's last step does, with red and yellow pieces. */
    BoardScreen toBoard(int mode, int view) {
        MenuScreen menu = toMenu();
        MainGame.playerPiece = "s0";
        MainGame.opponentPiece = "s3";
        MainGame.playMode = mode;
        MainGame.viewIndex = view;
        // The board shares the menu's stage and game reference, and it reads the statics set just
        // above when it is built.
        game.setScreen(new BoardScreen(menu.stage, menu.game));
        return (BoardScreen) game.getScreen();
    }

    /**
     * Captured images are skipped, so a piece that has just been taken is never returned; the
     * result is null when no live piece is on the cell.
     */
    static IndexedImage piece(BoardScreen board, int row, int column) {
        for (Actor a : board.boardGroup.getChildren()) {
            if (a instanceof IndexedImage && ((IndexedImage) a).row == row && ((IndexedImage) a).column == column
                    && !((IndexedImage) a).captured) {
                return (IndexedImage) a;
            }
        }
        return null;
    }

    /** Clicks the piece, then the shown hint of the destination, and lets the slide end. */
    void move(BoardScreen board, int row, int column, int toRow, int toColumn) {
        touch(piece(board, row, column));
        frames(0.5f);
        // The hint's user object is the destination key row * 10 + column, so (4,1) is 41.
        touch(hint(board, toRow * 10 + toColumn));
        frames(0.5f);
    }

    /** The last shown highlight line or hint dot whose destination is the cell key. */
    static Actor hint(BoardScreen board, int key) {
        Actor hint = null;
        for (Actor a : board.boardGroup.getChildren()) {
            // Because the loop keeps overwriting, the last visible match wins when several hints
            // carry the same key.
            if (a.isVisible() && !(a instanceof IndexedImage) && Integer.valueOf(key).equals(a.getUserObject())) {
                hint = a;
            }
        }
        return hint;
    }

    /**
     * Finds the uiGroup actor with this name, such as p0 or p1, whose user object is the number k.
     */
    static Actor tally(BoardScreen board, String name, int k) {
        for (Actor a : board.uiGroup.getChildren()) {
            if (name.equals(a.getName()) && Integer.valueOf(k).equals(a.getUserObject())) {
                return a;
            }
        }
        return null;
    }

    static Label label(Group group, String text) {
        for (Actor a : group.getChildren()) {
            // getText returns a StringBuilder, so it is turned into a String before equals.
            if (a instanceof Label && text.equals(((Label) a).getText().toString())) {
                return (Label) a;
            }
        }
        return null;
    }
}
