/*
 * Drives the menu's exit dialog, the setup dialog's exit button, the board's pause dialog and the
 * result panel by touching named actors and running frames. Each test then checks that the overlay
 * fields are null again, that the touchable state is restored, and which counters, URIs and
 * screens resulted.
 */
package app.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.core.MainGame;
import app.desktop.DesktopLauncher;

/** The other ways out of the menu's, the board's and the result's dialogs. */
class DialogsTest extends GameHarness {

    @Test
    void theExitDialogClosesByNotByRateAndByTheBackKey() {
        MenuScreen menu = toMenu();
        press(menu.root, "exit", 0.8f);
        // Closing by not has to clear both the overlay field and busy, or the menu is left
        // blocked.
        press(menu.exitOverlay, "not", 0.8f);
        assertNull(menu.exitOverlay);
        assertFalse(menu.busy);
        // Key 4 is libGDX's Keys.BACK: the first press opens the exit overlay and the second
        // closes it, so none is left; 111, Keys.ESCAPE, opens it once more.
        menu.keyDown(4);
        frames(0.6f);
        menu.keyDown(4);
        frames(0.6f);
        assertNull(menu.exitOverlay);
        menu.keyDown(111);
        frames(0.6f);
        press(menu.exitOverlay, "rate", 0.8f);
        verify(net).openURI(DesktopLauncher.RATE_URL);
        assertNull(menu.exitOverlay);
        // After rate the menu root is left at childrenOnly, whereas the setup dialog's exit below
        // leaves it fully enabled.
        assertEquals(Touchable.childrenOnly, menu.root.getTouchable());
    }

    @Test
    void theSetupDialogsExitClosesItAtALaterStep() {
        MenuScreen menu = toMenu();
        press(menu.root, "play", 0.8f);
        press(menu.colorDialog, "c0", 1.6f);
        // The exit is pressed on the player step that follows the colour choice c0, not on the
        // first step.
        press(menu.colorDialog, "exit", 0.8f);
        assertNull(menu.colorDialog);
        assertFalse(menu.busy);
        assertEquals(Touchable.enabled, menu.root.getTouchable());
    }

    @Test
    void thePauseDialogTogglesSoundAndClosesByNo() {
        BoardScreen board = toBoard(0, 0);
        board.keyDown(111);
        frames(0.6f);
        press(board.menuGroup, "son", 0.3f);
        assertTrue(MainGame.soundEnabled);
        press(board.menuGroup, "no", 0.8f);
        assertNull(board.menuGroup);
        assertEquals(Touchable.childrenOnly, board.uiGroup.getTouchable());
    }

    /** Ends a board of the given mode with player 1, the computer or user 2, as the winner. */
    BoardScreen secondPlayerWins(int mode) {
        BoardScreen board = toBoard(mode, 0);
        // showResult treats the current player as the winner, so setting player 1 gives the win to
        // the computer or to user 2, depending on the mode.
        BoardScreen.currentPlayer = 1;
        board.showResult();
        frames(0.8f);
        return board;
    }

    @Test
    void aSecondUsersWinIsCountedForUser2AndRetryStartsANewBoard() {
        BoardScreen board = secondPlayerWins(1);
        assertNotNull(label(board.resultGroup, "USER  2  WIN"));
        // A user 2 win raises totalTwo but leaves winsTwo unchanged; with totalTwo 1 and winsTwo
        // 0, both the total and totalTwo - winsTwo show as "1".
        assertEquals(1, MainGame.totalTwo);
        assertEquals(0, MainGame.winsTwo);
        int ones = 0;
        for (Actor a : board.resultGroup.getChildren()) {
            if (a instanceof Label && "1".contentEquals(((Label) a).getText())) ones++;
        }
        assertEquals(2, ones, "the total and user 2's wins, totalTwo - winsTwo");
        press(board.resultGroup, "retry", 0.8f);
        // retry replaces the finished board with a new BoardScreen instance instead of resetting
        // the old one.
        assertTrue(game.getScreen() instanceof BoardScreen && game.getScreen() != board);
    }

    @Test
    void theResultsRateOpensTheAddressAndReturnsToTheMenu() {
        BoardScreen board = secondPlayerWins(0);
        assertNotNull(label(board.resultGroup, "YOU  LOSE"));
        // Losing to the computer counts no win for player 1.
        assertEquals(0, MainGame.winsOne);
        press(board.resultGroup, "rate", 0.8f);
        verify(net).openURI(DesktopLauncher.RATE_URL);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }
}
