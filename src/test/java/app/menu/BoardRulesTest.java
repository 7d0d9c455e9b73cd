/*
 * Tests BoardScreen's move generation, capture bookkeeping and turn switching by writing straight
 * into the static grid and calling the screen's package-visible methods. Cell keys in move lists
 * are row * 10 + column, so 41 is (4,1). In the grid, 0 is empty, 2 is the user's piece, 1 is the
 * opponent's, and the negative gap cells are never touched by position. Each test starts on a
 * fresh board in mode 0, the user against the computer.
 */
package app.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.core.MainGame;

/** The move rules, captures and turns that the board's jobs rest on. */
class BoardRulesTest extends GameHarness {
    BoardScreen board;

    @BeforeEach
    void openBoard() {
        board = toBoard(0, 0);
    }

    /** Empties every cell but the gaps, then sets the given cells (row, column, value). */
    static void position(int... cells) {
        // The grid is static and shared with the screen, so the layout written here is exactly
        // what computeMoves and tryCutPiece read.
        for (int[] row : BoardScreen.grid) {
            for (int j = 0; j < row.length; j++) {
                if (row[j] > 0) row[j] = 0;
            }
        }
        // Cells come in triples: position(5, 2, 2, 4, 2, 1) puts a 2 on (5,2) and a 1 on (4,2); an
        // incomplete trailing triple throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < cells.length; k += 3) {
            BoardScreen.grid[cells[k]][cells[k + 1]] = cells[k + 2];
        }
    }

    @SuppressWarnings("unchecked")
    List<Integer> moves(int row, int column) {
        // computeMoves fills the board's touched list as a side effect, and copying it keeps the
        // returned list from changing on the next call.
        board.computeMoves(row, column);
        return new ArrayList<Integer>(BoardScreen.getTouchedList(board));
    }

    @Test
    void aFrontRowPieceOfTheOpeningBoardStepsForwardWithoutCapture() {
        // From (5,1) on the opening board the piece reaches (4,1), (4,2) and (4,0), and the empty
        // pendingCells means no capture is offered.
        assertEquals(Set.of(41, 42, 40), new HashSet<Integer>(moves(5, 1)));
        assertTrue(board.pendingCells.isEmpty());
    }

    @Test
    void stepsFollowTheDrawnLinesAndCrossTheCornerGaps() {
        position(7, 1, 2, 0, 0, 1);
        List<Integer> fromRow7 = moves(7, 1);
        assertFalse(fromRow7.contains(61), "no line joins (7,1) and (6,1)");
        assertTrue(fromRow7.containsAll(List.of(62, 72, 80)));
        assertTrue(moves(0, 0).containsAll(List.of(2, 11)), "(0,0) steps over the gap to (0,2)");
    }

    @Test
    void aJumpOverAnEnemyCaptures() {
        // A 2 on (5,2) faces a 1 on (4,2) with (3,2) empty, so the jump lands on key 32, and
        // pendingCells records that landing cell rather than the jumped one.
        position(5, 2, 2, 4, 2, 1);
        assertTrue(moves(5, 2).contains(32));
        assertEquals(List.of(32), board.pendingCells);
    }

    @Test
    void verticalJumpsOntoRows1And7AreRefusedAtColumns1And3() {
        // The triples give three jumps: (3,1) over (2,1) to (1,1), (5,3) over (6,3) to (7,3), and
        // (3,2) over (2,2) to (1,2); only the last one is offered.
        position(3, 1, 2, 2, 1, 1, 5, 3, 1, 6, 3, 2, 3, 2, 2, 2, 2, 1);
        assertFalse(moves(3, 1).contains(11));
        assertFalse(moves(5, 3).contains(73));
        assertTrue(moves(3, 2).contains(12), "column 2 has the line");
    }

    @Test
    void noJumpOverAnOwnPiece() {
        // (4,2) and (3,2) both hold 2s, so (2,2) is not offered and nothing becomes pending.
        position(4, 2, 2, 3, 2, 2);
        assertFalse(moves(4, 2).contains(22));
        assertTrue(board.pendingCells.isEmpty());
    }

    @Test
    void aCaptureEmptiesTheJumpedCellAndMarksItsImage() {
        // The image from (3,1) is relabelled as row 4 and the grid is changed to match, so image
        // and grid agree on an enemy at (4,1) before the jump.
        IndexedImage enemy = piece(board, 3, 1);
        enemy.row = 4;
        BoardScreen.grid[3][1] = 0;
        BoardScreen.grid[4][1] = 1;
        IndexedImage mover = piece(board, 5, 1);
        board.computeMoves(5, 1);
        // computeCovered takes the from and to cells plus the touched list, and gives the path as
        // the jumped cell 41 followed by the landing cell 31.
        board.computeCovered(5, 1, 3, 1, BoardScreen.getTouchedList(board));
        assertEquals(List.of(41, 31), BoardScreen.getCoveredCells(board));
        // movePiece follows that path: the origin and the jumped cell become 0, the landing cell
        // gets the mover's 2, and the jumped image is flagged captured.
        board.movePiece(mover);
        assertEquals(0, BoardScreen.grid[4][1]);
        assertEquals(0, BoardScreen.grid[5][1]);
        assertEquals(2, BoardScreen.grid[3][1]);
        assertEquals(3, mover.row);
        assertTrue(enemy.captured);
    }

    @Test
    void aFurtherCaptureIsFoundOnlyWhereOneStands() {
        IndexedImage mover = piece(board, 5, 2);
        mover.row = 4;
        position(4, 2, 2, 3, 2, 1);
        // tryCutPiece returns 0 and stores the landing key in chosenCut when a further jump exists
        // from the mover's cell, and returns -1 when none does.
        assertEquals(0, board.tryCutPiece(mover));
        assertEquals(List.of(22), board.chosenCut);
        // Clearing the stored cut positions and pieces keeps the first call's findings out of the
        // second call.
        BoardScreen.getCutPositions(board).clear();
        BoardScreen.getPieces(board).clear();
        position(4, 2, 2);
        assertEquals(-1, board.tryCutPiece(mover));
    }

    @Test
    void turnsPassToTheComputerOrToTheOtherUser() {
        // In mode 0 player 1 is the computer, so its turn locks the board group against touches.
        assertTrue(board.isUserTurn());
        board.nextTurn(true);
        assertEquals(1, BoardScreen.currentPlayer);
        assertFalse(board.isUserTurn());
        assertEquals(Touchable.disabled, board.boardGroup.getTouchable());
        // With both players now users, the turn goes back to player 0, and the next turn is a
        // user's as well, so the board becomes touchable again for its children.
        MainGame.playMode = 1;
        board.nextTurn(true);
        assertEquals(0, BoardScreen.currentPlayer);
        board.nextTurn(true);
        assertTrue(board.isUserTurn());
        assertEquals(Touchable.childrenOnly, board.boardGroup.getTouchable());
    }

    @Test
    void aChainOfCapturesContinuesByItselfAndShowsTheBanner() {
        // The computer's piece on (2,2) takes (3,2), then goes on over (5,2) to (6,2).
        IndexedImage cpu = piece(board, 0, 0), first = piece(board, 3, 2), second = piece(board, 5, 2);
        // Removing every other piece image leaves the computer a single piece to move, and it
        // makes the child count below measure only the two captures and the banner.
        for (Actor a : board.boardGroup.getChildren().toArray()) {
            if (a instanceof IndexedImage && a != cpu && a != first && a != second) a.remove();
        }
        cpu.row = 2;
        cpu.column = 2;
        // The first victim gets the user's grid value 2, so its image matches the grid set by
        // position below.
        first.index = 0;
        first.value = 2;
        position(2, 2, 1, 3, 2, 2, 5, 2, 2);
        int children = board.boardGroup.getChildren().size;
        board.nextTurn(true);
        // At 30 frames a second, 2.5 seconds is about 75 renders, which covers both jumps and the
        // banner.
        frames(2.5f);
        assertEquals(1, BoardScreen.grid[6][2]);
        assertEquals(0, BoardScreen.grid[3][2] + BoardScreen.grid[5][2]);
        // Index 0 of the capture counts belongs to the computer, which made both captures.
        assertEquals(2, BoardScreen.getCaptures(board)[0]);
        assertEquals(children - 2 + 1, board.boardGroup.getChildren().size, "two pieces gone, the banner added");
    }
}
