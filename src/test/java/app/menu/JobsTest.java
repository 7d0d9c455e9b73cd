/*
 * Each test plays one feature end to end through the harness: loading, the setup dialog, sound,
 * rating, exit, play against the computer and between two users, per-view layout, reset and back,
 * the deciding capture, and saving settings. Tests touch named actors and then run frames, so that
 * animations and the computer's reply finish before the grid, MainGame's static fields or the
 * mocks are checked.
 */
package app.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.core.MainGame;
import app.desktop.DesktopLauncher;

/** One test for each job of JOBS.md, numbered as there. */
class JobsTest extends GameHarness {

    @Test
    void job1_loadingCountsToHundredThenOpensTheMenu() {
        LoadingScreen loading = (LoadingScreen) game.getScreen();
        Set<String> shown = new LinkedHashSet<>();
        // Collects each distinct text of the percent label until it reads "100 % "; the 600-frame
        // cap stops a stalled loader, and more than two texts show that the count passed through
        // values in between.
        for (int i = 0; i < 600 && !shown.contains("100 % "); i++) {
            game.render();
            shown.add(loading.percentLabel.getText().toString());
        }
        assertTrue(shown.contains("100 % "), shown.toString());
        assertTrue(shown.size() > 2, "the label advances: " + shown);
        frames(0.8f);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    void job2_setupDialogLeadsThroughColourPlayersAndViewToTheBoard() {
        MenuScreen menu = toMenu();
        press(menu.root, "play", 0.8f);
        press(menu.colorDialog, "c1", 1.6f);
        assertEquals("s1", MainGame.playerPiece);
        assertEquals("s4", MainGame.opponentPiece);
        // u1 picks two users, playMode 1, which the board then shows with a USER 2 label.
        press(menu.colorDialog, "u1", 1.4f);
        assertEquals(1, MainGame.playMode);
        press(menu.colorDialog, "view1", 1.0f);
        assertEquals(1, MainGame.viewIndex);
        frames(0.6f);
        BoardScreen board = (BoardScreen) game.getScreen();
        assertNotNull(label(board.uiGroup, "USER 2"));
    }

    @Test
    void job3_soundButtonMutesEverySound() {
        MenuScreen menu = toMenu();
        press(menu.root, "son", 0.3f);
        assertTrue(MainGame.soundEnabled);
        // soff is dark grey while sound is on and turns white once sound is off.
        Actor button = menu.root.findActor("soff");
        assertEquals(Color.DARK_GRAY, button.getColor());
        // The touch sound is replaced after the first press, so only later plays are counted:
        // pressing soff plays nothing, and the following son plays it exactly once.
        MainGame.touchSound = mock(Sound.class);
        press(menu.root, "soff", 0.3f);
        verify(MainGame.touchSound, never()).play();
        assertFalse(MainGame.soundEnabled);
        assertEquals(Color.WHITE, button.getColor());
        press(menu.root, "son", 0.3f);
        verify(MainGame.touchSound, times(1)).play();
    }

    @Test
    void job4_rateOpensTheRatingAddress() {
        MenuScreen menu = toMenu();
        press(menu.root, "rate", 0.3f);
        verify(net).openURI(DesktopLauncher.RATE_URL);
        assertFalse(menu.busy);
    }

    @Test
    void job5_backKeyOpensTheExitDialogAndYesQuits() {
        MenuScreen menu = toMenu();
        // 111 is libGDX's Keys.ESCAPE.
        menu.keyDown(111);
        frames(0.6f);
        assertNotNull(menu.exitOverlay);
        press(menu.exitOverlay, "yes", 0.6f);
        // yes quits through Gdx.app.exit, which is checked on the mocked Application.
        verify(app).exit();
    }

    @Test
    void job6_againstTheComputerAMoveIsAnsweredWithACapture() {
        BoardScreen board = toBoard(0, 0);
        // On the opening board the user's row 5 pieces run actions, while the computer's row 3
        // pieces do not.
        assertTrue(piece(board, 5, 1).hasActions(), "own pieces pulse");
        assertFalse(piece(board, 3, 1).hasActions());
        move(board, 5, 1, 4, 1);
        assertEquals(2, BoardScreen.grid[4][1]);
        frames(1.6f);
        // The computer jumps from (3,1) over the moved piece to (5,1) and lights the first tally.
        assertEquals(0, BoardScreen.grid[4][1]);
        assertEquals(1, BoardScreen.grid[5][1]);
        assertEquals(Color.WHITE, tally(board, "p0", 0).getColor());
        // After the computer's answer, the turn is back with player 0, the user.
        assertEquals(0, BoardScreen.currentPlayer);
    }

    @Test
    void job6_anotherOwnPieceHidesTheFirstPiecesMovesAtOnce() {
        BoardScreen board = toBoard(0, 0);
        // The first piece's hint is kept, and then another own piece and that old hint are touched
        // at once; since the hint is already gone, (4,1) stays empty, (5,3) keeps its piece and
        // the turn does not pass.
        touch(piece(board, 5, 1));
        frames(0.5f);
        Actor hint = hint(board, 41);
        touch(piece(board, 5, 3));
        touch(hint);
        frames(0.5f);
        assertEquals(0, BoardScreen.grid[4][1]);
        assertEquals(2, BoardScreen.grid[5][3]);
        assertEquals(0, BoardScreen.currentPlayer);
    }

    @Test
    void job7_twoPlayersTakeTurnsByClicks() {
        BoardScreen board = toBoard(1, 0);
        // The starting user can be either one, so the moves depend on it: player 0 moves from row
        // 5 and player 1 from row 3, and the label reads USER 1 TURN when first is 0.
        int first = BoardScreen.currentPlayer;
        assertNotNull(label(board.uiGroup, "USER " + (first + 1) + " TURN "));
        move(board, first == 0 ? 5 : 3, 1, 4, 1);
        assertEquals(1 - first, BoardScreen.currentPlayer);
        assertNotNull(label(board.uiGroup, "USER " + (2 - first) + " TURN "));
        move(board, first == 0 ? 3 : 5, 3, 4, 3);
        assertEquals(first, BoardScreen.currentPlayer);
        assertTrue(BoardScreen.grid[4][1] > 0 && BoardScreen.grid[4][3] > 0);
    }

    @Test
    void job8_eachViewLaysOutItsOwnTalliesAndLabels() {
        BoardScreen board = toBoard(0, 0);
        // View 0 puts the first p1 tally at 1% of the width and 23.5% of the height, which is 7.2
        // and 300.8 on 720 x 1280.
        assertEquals(720 * 0.01f, tally(board, "p1", 0).getX(), 0.01f);
        assertEquals(1280 * 0.235f, tally(board, "p1", 0).getY(), 0.01f);
        assertEquals(1280 * 0.192f, label(board.uiGroup, "YOUR TURN ").getY(), 0.01f);
        MainGame.viewIndex = 1;
        // A view change needs a new BoardScreen on the old stage and assets, because viewIndex is
        // read when the screen is built.
        game.setScreen(board = new BoardScreen(board.stage, board.assets));
        // View 1 gives 190.8 and 1222.4 for the tally, and 307.2 for the turn label.
        assertEquals(720 * 0.265f, tally(board, "p1", 0).getX(), 0.01f);
        assertEquals(1280 * 0.955f, tally(board, "p1", 0).getY(), 0.01f);
        assertEquals(1280 * 0.24f, label(board.uiGroup, "YOUR TURN ").getY(), 0.01f);
    }

    @Test
    void job9_resetGivesAFreshBoardAndBackEndsTheGame() {
        BoardScreen board = toBoard(0, 0);
        // Moving first shows that reset restores the opening grid: (5,1) holds a 2 again and (4,1)
        // is empty.
        move(board, 5, 1, 4, 1);
        press(board.uiGroup, "reset", 0.8f);
        BoardScreen fresh = (BoardScreen) game.getScreen();
        assertNotSame(board, fresh);
        assertEquals(2, BoardScreen.grid[5][1]);
        assertEquals(0, BoardScreen.grid[4][1]);
        assertNotNull(label(fresh.uiGroup, " CPU"));
        // back opens menuGroup as a confirmation, and its yes calls onGameEnd on the launcher and
        // returns to the menu.
        press(fresh.uiGroup, "back", 0.8f);
        assertNotNull(fresh.menuGroup);
        press(fresh.menuGroup, "yes", 0.8f);
        verify(manager).onGameEnd();
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    void job10_theSixteenthCaptureOpensTheResultAndCountsTheWin() {
        BoardScreen board = toBoard(0, 0);
        // The user's capture count starts at 15, so the recapture below is the sixteenth.
        BoardScreen.getCaptures(board)[1] = 15;
        move(board, 5, 1, 4, 1);
        frames(1.6f);
        // The computer took the piece at (4,1) and stands on (5,1); (6,1) now takes it back.
        move(board, 6, 1, 4, 1);
        frames(1.0f);
        assertNotNull(board.resultGroup);
        assertNotNull(label(board.resultGroup, "YOU  WIN"));
        // The win is counted once in totalOne and once in winsOne.
        assertEquals(1, MainGame.totalOne);
        assertEquals(1, MainGame.winsOne);
        press(board.resultGroup, "home", 0.8f);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    void job11_settingsAreWrittenOnPauseAndReadOnResume() {
        // Values go into the shared preferences object, and resume must copy them into MainGame's
        // statics.
        prefs.putBoolean("sound", true);
        prefs.putInteger("tot1", 4);
        prefs.putInteger("win1", 3);
        prefs.putInteger("tot2", 2);
        prefs.putInteger("win2", 1);
        game.resume();
        assertTrue(MainGame.soundEnabled);
        assertEquals(4, MainGame.totalOne);
        assertEquals(3, MainGame.winsOne);
        assertEquals(2, MainGame.totalTwo);
        assertEquals(1, MainGame.winsTwo);
        MainGame.soundEnabled = false;
        MainGame.winsTwo = 7;
        game.pause();
        // A fresh HeadlessPreferences loads from the file, so these checks prove pause flushed to
        // disk; tot1 is still 4 because pause writes the current values back.
        HeadlessPreferences stored = new HeadlessPreferences(new FileHandle(prefsFile));
        assertFalse(stored.getBoolean("sound", true));
        assertEquals(7, stored.getInteger("win2"));
        assertEquals(4, stored.getInteger("tot1"));
    }
}
