/*
 * Runs one match of a two-sided capture game on a 9-by-5 board of points, drawing it with scene2d
 * actors and handling both user taps and a simple CPU player. The static grid holds each point's
 * state. computeMoves and computeAllowed turn a piece's position into reachable keys (row * 10 +
 * column) in touchedList, with capture landings also in pendingCells; showLegalMoves draws them,
 * and a tap or the CPU picks one. computeCovered, movePiece and animateMove then update the grid,
 * slide the image and remove any jumped piece. After a capture the same piece keeps jumping
 * through tryCutPiece and autoMove, otherwise nextTurn passes play, and a side losing all 16
 * pieces opens showResult while showMenu offers quitting, sound and closing.
 */
package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Random;

import app.core.MainGame;
import app.core.ScreenManager;
import app.widgets.WidgetFactory;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Acts as the Screen and, through InputAdapter, as the first input processor, so keyDown sees back
 * and escape before the stage does.
 */
public class BoardScreen extends InputAdapter implements Screen {

	/**
	 * Board state indexed [row][column] and static, so it is shared by every BoardScreen and
	 * rebuilt by show for each match. Elsewhere a point is packed as row * 10 + column; with 5
	 * columns the packing never collides, e.g. (7, 3) becomes 73.
	 */
	public static int [][] grid;

	/**
	 * Set to 9 and 5 in show; computeAllowed and buildBoard use them as the bounds for every
	 * neighbour test.
	 */
	public static int rowCount, colCount;

	/**
	 * Screen position of row 0, column 0; rows are drawn downward, so row i sits at originY - i *
	 * cellSize.
	 */
	static float originX, originY;
	/**
	 * Computed in show from referenceWidth; cellGap is added once per column, so column j starts
	 * at originX + j * cellSize + (j + 1) * cellGap.
	 */
	static float cellSize;
	static float cellGap;
	/**
	 * Thickness of every drawn board line and move highlight.
	 */
	static float lineWidth;
	/**
	 * Base size for pieces: each piece image is hintSize * 1.4 square and shifted back by 0.2 *
	 * hintSize so it centres on its point.
	 */
	static float hintSize;
	/**
	 * Side to move, 0 or 1. nextTurn flips it, and showResult treats it as the winner because the
	 * game ends right after the capturing side's move.
	 */
	public static int currentPlayer;

	/**
	 * Banner shown after a turn with several captures; nextTurn removes the previous one before
	 * adding another.
	 */
	private Image turnBanner;

	/**
	 * Counts jumped pieces removed during the current turn; animateMove's removal callback raises
	 * it and nextTurn reads it, then sets it back to 0.
	 */
	private int moveCount;

	/**
	 * Image of the piece jumped by the move in progress; movePiece sets it and animateMove removes
	 * and nulls it 0.2 s into the slide.
	 */
	IndexedImage removedPiece;

	/**
	 * Set by pause and cleared by resume; while set, render stops acting both stages, freezing
	 * every animation and timed callback, including the CPU's delayed move.
	 */
	boolean paused;

	/**
	 * Keeps keyDown from opening the menu while a button press, the menu or the result dialog is
	 * in progress.
	 */
	boolean inputLocked;

	/**
	 * Tint for the path highlights, set in show.
	 */
	private Color highlightColor;
	/**
	 * Selection stage flags: firstKey non-null means a piece is selected, secondKey non-null means
	 * its destination was chosen. Only their null state is tested here, and once both are set the
	 * next tap or CPU scan resets both.
	 */
	private String firstKey, secondKey;
	/**
	 * Piece chosen by the user's first tap or by the CPU; the destination tap in handleTouch moves
	 * this piece.
	 */
	private IndexedImage selectedPiece;
	/**
	 * Blinking turn label, created empty at 0,0 by buildUi and placed and worded by nextTurn.
	 */
	private Label turnLabel;

	/**
	 * Capture landings of the last piece passed to computeAllowed; each one is also in
	 * touchedList.
	 */
	ArrayList<Integer> pendingCells  = new ArrayList<Integer>();

	/**
	 * Passed on to every screen this one opens, so the next screen draws on the same stage.
	 */
	public Stage stage;

	public AssetManager assets;

	/**
	 * Key and grid value of the piece last passed to computeMoves; selectedValue lets
	 * computeAllowed treat any other positive value as an opponent.
	 */
	int   selectedPos, selectedValue;
	/**
	 * uiGroup holds buttons and capture counters, boardGroup the lines, highlights and pieces, and
	 * resultGroup and menuGroup the dialogs, which are null until shown and set back to null when
	 * closed.
	 */
	Group uiGroup,  boardGroup, resultGroup; Group menuGroup;
	/**
	 * True when the CPU's chosen move is a capture; animateMove then looks for a further jump.
	 */
	private boolean cutFound;

	/**
	 * Lives on MainGame.overlayStage, which render draws before stage, so the background stays
	 * behind the board.
	 */
	private  Group backgroundGroup;

	/**
	 * touchedCells holds the points joined by a board line to the evaluated piece, touchedList the
	 * legal landings that computeAllowed keeps from them, and coveredCells the cells of the chosen
	 * move as filled by computeCovered.
	 */
	private ArrayList<Integer>  touchedCells, touchedList, coveredCells;

	/**
	 * playerImages and hintImages have one slot per direction: 0 right, 1 left, 2 down, 3 up, 4
	 * down-right, 5 up-left, 6 down-left, 7 up-right. turnImages[0] and [1] are each side's turn
	 * icon.
	 */
	private Image[] playerImages, hintImages, turnImages;

	/**
	 * captures[p] counts pieces side p has lost; when one reaches 16, every piece of that side,
	 * animateMove ends the game.
	 */
	private int[] captures;
	/**
	 * pieces lists the candidates found by a CPU scan or chain check; touchablePieces lists the
	 * user's movable pieces that pulse.
	 */
	private ArrayList<IndexedImage> pieces, touchablePieces;

	/**
	 * Parallel to pieces: entry k holds the destinations of piece k with repeats removed.
	 */
	private ArrayList<ArrayList<Integer>> cutGroups;
	/**
	 * Landings the next automatic move picks from at random; it refers to a list held in
	 * cutPositions or cutGroups rather than a copy.
	 */
	ArrayList<Integer> chosenCut ;
	/**
	 * Parallel to pieces: entry k holds piece k's capture landings, or null if it cannot capture;
	 * a non-null entry marks a preferred capture.
	 */
	private ArrayList<ArrayList<Integer>> cutPositions;

	/**
	 * Creates only the containers and empty collections; layout, board and listeners are built
	 * later in show, which needs the sizes it computes.
	 */
	public BoardScreen(Stage stage, AssetManager assets) {
		this.stage = stage;

		this.assets = assets;

		//create groups
		uiGroup = new Group ();
		stage.addActor(uiGroup);
		// Untouchable until buildUi enables its children, so nothing in the UI responds before the
		// buttons exist.
		uiGroup.setTouchable(Touchable.disabled);

		boardGroup = new Group();
		stage.addActor(boardGroup);

		backgroundGroup = new Group();
		MainGame.overlayStage.addActor(backgroundGroup);

		// Replaces the shared generator; the starting side and every CPU choice draw from it.
		MainGame.random = new Random();

		touchedCells = new ArrayList<Integer>();
		touchedList = new ArrayList<Integer>();
		coveredCells = new ArrayList<Integer>();
		// Eight slots, one per move direction drawn by showLegalMoves.
		playerImages = new Image[8];
		hintImages = new Image[8];
		turnImages = new Image[2];
		captures = new int[2];
		pieces = new ArrayList<IndexedImage>();

		touchablePieces = new ArrayList<IndexedImage>();

		cutGroups = new ArrayList<ArrayList<Integer>>();
		cutPositions = new ArrayList<ArrayList<Integer>>();

		chosenCut = new ArrayList<Integer>();
	}

	/**
	 * For each of the eight directions at most one landing from touchedList is drawn: a line
	 * stretched along the path and a marker on the landing, both carrying the landing key as user
	 * object so a tap on either reports the destination to handleTouch. Each test checks
	 * touchedList first and && stops there, so grid is indexed only for keys that computeAllowed
	 * built in range.
	 */
	private void showLegalMoves(final IndexedImage startImg, final int i, final int j, ArrayList<Integer> touchedList) {

		// Emptied so animateMove's capture test cannot see cells from an earlier move.
		coveredCells.clear();

		// Step across the gap at column j + 1 on rows 0 and 8 to the point two columns away; the
		// line spans two cells and two gaps, e.g. from (0, 0) the key is 2 and the width (cellSize
		// + cellGap) * 2.
		if (touchedList.contains(i * 10 + (j + 2))     &&  grid[i][j+1] == -1   && grid[i][j+2] == 0 ){

			playerImages[0].setPosition(originX + j * cellSize + cellGap * (j+1) + 0.5f * cellSize,  originY - i * cellSize  + 0.45f * cellSize );
			playerImages[0].setVisible(true);
			playerImages[0].setSize((cellSize + cellGap )  * 2, playerImages[0].getHeight());
			playerImages[0].setColor(highlightColor);
			playerImages[0].setUserObject((i * 10 + (j + 2)));
			// Pulse OUT partially
			animatePulse(playerImages[0]);

			hintImages[0].setPosition(originX + (j + 2) * cellSize + cellGap * ((j + 2)+1) +  0.25f * cellSize,  originY - i * cellSize  + 0.25f * cellSize );
			hintImages[0].setVisible(true);
			hintImages[0].setUserObject((i * 10 + (j + 2)));

		}else if (touchedList.contains(i * 10 + (j + 4))  &&  grid[i][j+3] == -1  && grid[i][j+4] == 0   ){

			// Capture along a gap row, over the opponent at j + 2 to j + 4, so the line spans four
			// cells.
			playerImages[0].setPosition(originX + j * cellSize + cellGap * (j+1) + 0.5f * cellSize,  originY - i * cellSize  + 0.45f * cellSize );
			playerImages[0].setVisible(true);
			playerImages[0].setSize((cellSize + cellGap )  * 4, playerImages[0].getHeight());
			playerImages[0].setColor(highlightColor);
			playerImages[0].setUserObject( (i * 10 + (j + 4)));
			// Pulse OUT partially
			animatePulse(playerImages[0]);

			hintImages[0].setPosition(originX + (j + 4) * cellSize + cellGap * ((j + 4)+1) +  0.25f * cellSize, originY - i * cellSize  + 0.25f * cellSize );
			hintImages[0].setVisible(true);
			hintImages[0].setUserObject( (i * 10 + (j + 4)));

		}

		// Plain step right; this test runs after the gap checks and reuses slot 0, so when it
		// matches it redraws that slot with its own landing.
		if (  touchedList.contains(i * 10 + (j + 1))    &&  grid[i][j+1] == 0  ){
			playerImages[0].setPosition(originX + j * cellSize + cellGap * (j+1) + 0.5f * cellSize,  originY - i * cellSize  + 0.45f * cellSize );
			playerImages[0].setVisible(true);
			playerImages[0].setSize((cellSize + cellGap )  * 1, playerImages[0].getHeight());
			playerImages[0].setColor(highlightColor);
			playerImages[0].setUserObject( (i * 10 + (j + 1)));
			// Pulse OUT partially
			animatePulse(playerImages[0]);

			hintImages[0].setPosition(originX + (j+1) * cellSize + cellGap * ((j+1)+1) +  0.25f * cellSize,  originY - i * cellSize  + 0.25f * cellSize );
			hintImages[0].setVisible(true);
			hintImages[0].setUserObject( (i * 10 + (j + 1)));
		}  else

			if (  touchedList.contains(i * 10 + (j + 2))    && grid[i][j+2] == 0   ){

				// Capture to the right over the piece at j + 1. Slot 0 keeps one user object, so
				// only one landing per direction can be tapped.
				playerImages[0].setPosition(originX + j * cellSize + cellGap * (j+1) + 0.5f * cellSize,  originY - i * cellSize  + 0.45f * cellSize );
				playerImages[0].setSize((cellSize + cellGap )  * 2, playerImages[0].getHeight());
				playerImages[0].setVisible(true);
				playerImages[0].setColor(highlightColor);
				playerImages[0].setUserObject( (i * 10 + (j + 2)));
				// Pulse OUT partially
				animatePulse(playerImages[0]);

				hintImages[0].setPosition(originX + (j + 2) * cellSize + cellGap * ((j + 2)+1) +  0.25f * cellSize,  originY - i * cellSize  + 0.25f * cellSize );
				hintImages[0].setVisible(true);
				hintImages[0].setUserObject( (i * 10 + (j + 2)));
			}

		// Left-hand mirror of the gap moves in slot 1; the line starts at the landing column and
		// spans back to the piece.
		if (touchedList.contains(i * 10 + (j - 2))   &&  grid[i][j-1] == -1   && grid[i][j-2] == 0  ){

			playerImages[1].setPosition(originX + (j - 2) * cellSize +  (j - 2 + 1) * cellGap   +  0.5f * cellSize, originY - i * cellSize  +  0.45f * cellSize  );
			playerImages[1].setVisible(true);
			playerImages[1].setColor(highlightColor);
			playerImages[1].setSize((cellSize + cellGap ) * 2, playerImages[1].getHeight());
			playerImages[1].setUserObject( (i * 10 + (j - 2)));
			// Pulse OUT partially
			animatePulse(playerImages[1]);

			hintImages[1].setPosition(originX + (j-2) * cellSize + cellGap * ((j-2)+1) + 0.25f * cellSize , originY - i * cellSize  +  0.25f * cellSize  );
			hintImages[1].setVisible(true);
			hintImages[1].setUserObject( (i * 10 + (j - 2)));
		}  else
			if (touchedList.contains(i * 10 + (j - 4))    &&  grid[i][j-3] == -1   && grid[i][j-4] == 0 ){
				System.out.println(" 04  2nd part   " + (i * 10 + (j - 4 )));
				playerImages[1].setPosition(originX + (j - 4) * cellSize +  (j - 4 + 1) * cellGap   +  0.5f * cellSize, originY - i * cellSize  +  0.45f * cellSize  );
				playerImages[1].setVisible(true);
				playerImages[1].setColor(highlightColor);
				playerImages[1].setSize((cellSize + cellGap ) * 4, playerImages[1].getHeight());
				playerImages[1].setUserObject( (i * 10 + (j - 4)));
				// Pulse OUT partially
				animatePulse(playerImages[1]);

				hintImages[1].setPosition(originX + (j - 4) * cellSize + cellGap * ((j-4)+1) + 0.25f * cellSize , originY - i * cellSize  +  0.25f * cellSize  );
				hintImages[1].setVisible(true);
				hintImages[1].setUserObject( (i * 10 + (j - 4)));

			}

		// Plain step left; the line starts at column j - 1 and spans one cell and one gap.
		if (  touchedList.contains(i * 10 + (j - 1))    &&  grid[i][j-1] == 0  ) {
			playerImages[1].setPosition(originX + (j - 1) * cellSize + cellGap * j + 0.5f * cellSize, originY - i * cellSize  +  0.45f * cellSize  );
			playerImages[1].setVisible(true);
			playerImages[1].setColor(highlightColor);
			playerImages[1].setSize((cellSize + cellGap ) * 1, playerImages[1].getHeight());
			playerImages[1].setUserObject( (i * 10 + (j - 1)));
			// Pulse OUT partially
			animatePulse(playerImages[1]);

			hintImages[1].setPosition(originX + (j-1) * cellSize + cellGap * ((j-1)+1) + 0.25f * cellSize , originY - i * cellSize  +  0.25f * cellSize  );
			hintImages[1].setVisible(true);
			hintImages[1].setUserObject( (i * 10 + (j - 1)));

		}  else
			if (touchedList.contains(i * 10 + (j-2))   && grid[i][j-2] == 0   ){

				playerImages[1].setPosition(originX + (j - 2) * cellSize +  (j - 1) * cellGap   +  0.5f * cellSize, originY - i * cellSize  +  0.45f * cellSize  );
				playerImages[1].setVisible(true);
				playerImages[1].setColor(highlightColor);
				playerImages[1].setSize((cellSize + cellGap ) * 2, playerImages[1].getHeight());
				playerImages[1].setUserObject( (i * 10 + (j - 2)));
				// Pulse OUT partially
				animatePulse(playerImages[1]);

				hintImages[1].setPosition(originX + (j-2) * cellSize + cellGap * ((j-2)+1) + 0.25f * cellSize , originY - i * cellSize  +  0.25f * cellSize  );
				hintImages[1].setVisible(true);
				hintImages[1].setUserObject( (i * 10 + (j - 2)));

			}

		// Vertical moves use slot 2 for down and 3 for up; lineWidth is the height because
		// buildBoard rotates these images 90 degrees, and a jump doubles the length.
		if (  touchedList.contains((i+1) * 10 + j)    &&  grid[i+1][j] == 0   ){
			System.out.println(" 3rd  " + ((i+1) * 10 + j));
			playerImages[2].setPosition(originX + j * cellSize + cellGap *  (j+1)  -  0.0f * cellSize, originY - i * cellSize  -  0.05f * cellSize );
			playerImages[2].setVisible(true);
			playerImages[2].setColor(highlightColor);
			playerImages[2].setSize( cellSize, lineWidth);
			playerImages[2].setUserObject((i+1) * 10 + j);

			// Pulse OUT partially
			animatePulse(playerImages[2]);

			hintImages[2].setPosition(originX + (j+0) * cellSize +  cellGap *  ((j+0)+1) +  0.25f * cellSize , originY - (i+1) * cellSize  +  0.25f * cellSize  );
			hintImages[2].setVisible(true);
			hintImages[2].setUserObject( (j+0) + (i+1) * 10);
		}
		else if( touchedList.contains((i+2) * 10 + j)    &&   grid[i+2][j] == 0   ){
			System.out.println(" 3rd 2 " + ((i+2) * 10 + j));
			playerImages[2].setPosition(originX + j * cellSize + cellGap *  (j+1)  -  0.0f * cellSize, originY - (i+1) * cellSize  -  0.05f * cellSize );
			playerImages[2].setVisible(true);
			playerImages[2].setColor(highlightColor);
			playerImages[2].setUserObject( (i+2) * 10 + j);
			playerImages[2].setSize( cellSize * 2, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[2]);

			hintImages[2].setPosition(originX + (j+0) * cellSize +  cellGap *  ((j+0)+1) +  0.25f * cellSize  , originY - (i+2) * cellSize  +  0.25f * cellSize  );
			hintImages[2].setVisible(true);
			hintImages[2].setUserObject( (j+0) + (i+2) * 10);
		}

		// The up-step line sits where a down step from row i - 1 puts it, so both directions
		// highlight the same segment.
		if (touchedList.contains((i-1) * 10 + j)    &&  grid[i-1][j] == 0   ){
			playerImages[3].setPosition(originX + j * cellSize + cellGap * (j+1)  -  0.0f * cellSize, originY - (i-1) * cellSize  -  0.05f * cellSize );
			playerImages[3].setVisible(true);
			playerImages[3].setColor(highlightColor);
			playerImages[3].setUserObject( (i-1) * 10 + j);
			playerImages[3].setSize( cellSize, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[3]);

			hintImages[3].setPosition(originX + (j+0) * cellSize +  cellGap *  ((j+0)+1) +  0.25f * cellSize , originY - (i-1) * cellSize  +  0.25f * cellSize  );
			hintImages[3].setVisible(true);
			hintImages[3].setUserObject( (j+0) + (i-1) * 10);
		}
		else if(  touchedList.contains((i-2) * 10 + j)    &&  grid[i-2][j] == 0  ) {
			playerImages[3].setPosition(originX + j * cellSize + cellGap * (j+1)  -  0.0f * cellSize, originY - (i-1) * cellSize  -  0.05f * cellSize );
			playerImages[3].setVisible(true);
			playerImages[3].setColor(highlightColor);
			playerImages[3].setUserObject( (i-2) * 10 + j);
			playerImages[3].setSize( cellSize * 2, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[3]);

			hintImages[3].setPosition(originX + (j+0) * cellSize +  cellGap *  ((j+0)+1) +  0.25f * cellSize , originY - (i-2) * cellSize  +  0.25f * cellSize  );
			hintImages[3].setVisible(true);
			hintImages[3].setUserObject( (j+0) + (i-2) * 10);

		}

		// Diagonal slots 4 and 5 use the 142-degree image, cellSize * 1.6 long per step as in
		// buildBoard's diagonals, doubled for a jump.
		if (touchedList.contains((i+1) * 10 + (j+1))    &&  grid[i+1][j+1] == 0 ){
			playerImages[4].setPosition(originX + j * cellSize + cellGap * (j+1) + (0.375f) * cellSize, originY -  i * cellSize  -  0.05f * cellSize );
			playerImages[4].setVisible(true);
			playerImages[4].setColor(highlightColor);
			playerImages[4].setUserObject((i+1) * 10 + (j+1));
			playerImages[4].setSize(cellSize * 1.60f, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[4]);

			hintImages[4].setPosition(originX + (j+1) * cellSize +  cellGap *  ((j+1)+1) +  0.25f * cellSize , originY - (i+1) * cellSize  +  0.25f * cellSize  );
			hintImages[4].setVisible(true);
			hintImages[4].setUserObject( (j+1) + (i+1) * 10);
		}  else if (   touchedList.contains((i+2) * 10 + (j+2))    &&  grid[i+2][j+2] == 0   ){
			playerImages[4].setPosition(originX + (j+1) * cellSize + cellGap * (j+2) + (0.375f) * cellSize, originY -  (i+1) * cellSize  -  0.05f * cellSize );
			playerImages[4].setVisible(true);
			playerImages[4].setColor(highlightColor);
			playerImages[4].setUserObject((i+2) * 10 + (j+2));
			playerImages[4].setSize(cellSize * 1.60f * 2, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[4]);

			hintImages[4].setPosition(originX + (j+2) * cellSize +  cellGap *  ((j+2)+1) +  0.25f * cellSize , originY - (i+2) * cellSize  +  0.25f * cellSize  );
			hintImages[4].setVisible(true);
			hintImages[4].setUserObject( (j+2) + (i+2) * 10);
		}

		// The up-left line reuses the position of a down-right step from (i - 1, j - 1).
		if (  touchedList.contains((i-1) * 10 + (j-1))    &&  grid[i-1][j-1] == 0   ){
			playerImages[5].setPosition(originX + (j-1) * cellSize + cellGap * (j) + (0.375f) * cellSize , originY -  (i-1) * cellSize  -  0.05f * cellSize );
			playerImages[5].setVisible(true);
			playerImages[5].setColor(highlightColor);
			playerImages[5].setUserObject((i-1) * 10 + (j-1));
			playerImages[5].setSize(cellSize * 1.60f, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[5]);

			hintImages[5].setPosition(originX + (j-1) * cellSize +  cellGap *  ((j-1)+1) +  0.25f * cellSize , originY - (i-1) * cellSize  +  0.25f * cellSize  );
			hintImages[5].setVisible(true);
			hintImages[5].setUserObject( (j-1) + (i-1) * 10);

		} else if (   touchedList.contains((i-2) * 10 + (j-2))    &&  grid[i-2][j-2] == 0  ){
			playerImages[5].setPosition(originX + (j-1) * cellSize + cellGap * (j) + (0.375f) * cellSize , originY -  (i-1) * cellSize  -  0.05f * cellSize );
			playerImages[5].setVisible(true);
			playerImages[5].setColor(highlightColor);
			playerImages[5].setUserObject((i-2) * 10 + (j-2));
			playerImages[5].setSize(cellSize * 1.60f * 2, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[5]);

			hintImages[5].setPosition(originX + (j-2) * cellSize +  cellGap *  ((j-2)+1) +  0.25f * cellSize , originY - (i-2) * cellSize  +  0.25f * cellSize  );
			hintImages[5].setVisible(true);
			hintImages[5].setUserObject( (j-2) + (i-2) * 10);

		}

		// Slots 6 and 7 use the 38-degree image, moved left by 1.3 * cellSize like buildBoard's
		// anti-diagonals.
		if (   touchedList.contains((i+1) * 10 + (j-1))    &&  grid[i+1][j-1] == 0  ){
			playerImages[6].setPosition(originX + (j-0) * cellSize + cellGap * (j+1) + (0.375f) * cellSize  - 1.3f * cellSize  , originY -  i * cellSize  -  0.05f * cellSize );
			playerImages[6].setVisible(true);
			playerImages[6].setColor(highlightColor);
			playerImages[6].setUserObject((i+1) * 10 + (j-1));
			playerImages[6].setSize(cellSize * 1.60f * 1, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[6]);

			hintImages[6].setPosition(originX + (j-1) * cellSize +  cellGap *  ((j-1)+1) +  0.25f * cellSize , originY - (i+1) * cellSize  +  0.25f * cellSize  );
			hintImages[6].setVisible(true);
			hintImages[6].setUserObject( (j-1) + (i+1) * 10);

		} else if  (    touchedList.contains((i+2) * 10 + (j-2))    &&  grid[i+2][j-2] == 0  ){
			playerImages[6].setPosition(originX + (j-1) * cellSize + cellGap * (j) + (0.375f) * cellSize  - 1.3f * cellSize  , originY -  (i+1) * cellSize  -  0.05f * cellSize );
			playerImages[6].setVisible(true);
			playerImages[6].setColor(highlightColor);
			playerImages[6].setUserObject((i+2) * 10 + (j-2));
			playerImages[6].setSize(cellSize * 1.60f * 2, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[6]);

			hintImages[6].setPosition(originX + (j-2) * cellSize +  cellGap *  ((j-2)+1) +  0.25f * cellSize , originY - (i+2) * cellSize  +  0.25f * cellSize  );
			hintImages[6].setVisible(true);
			hintImages[6].setUserObject( (j-2) + (i+2) * 10);
		}

		// The up-right line reuses the position of a down-left step from (i - 1, j + 1).
		if (   touchedList.contains((i-1) * 10 + (j+1))    &&  grid[i-1][j+1] == 0  ){
			playerImages[7].setPosition(originX + (j+1) * cellSize +  cellGap  * (j+2) + (0.375f) * cellSize  - 1.3f * cellSize  , originY -  (i-1) * cellSize  -  0.05f * cellSize );
			playerImages[7].setVisible(true);
			playerImages[7].setColor(highlightColor);
			playerImages[7].setUserObject((i-1) * 10 + (j+1));
			playerImages[7].setSize(cellSize * 1.60f * 1, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[7]);

			hintImages[7].setPosition(originX + (j+1) * cellSize +  cellGap *  ((j+1)+1) +  0.25f * cellSize , originY - (i-1) * cellSize  +  0.25f * cellSize  );
			hintImages[7].setVisible(true);
			hintImages[7].setUserObject( (i-1) * 10 + (j+1));

		}  else if   (    touchedList.contains((i-2) * 10 + (j+2))    &&  grid[i-2][j+2] == 0 ){
			playerImages[7].setPosition(originX + (j+1) * cellSize +  cellGap  * (j+2) + (0.375f) * cellSize  - 1.3f * cellSize  , originY -  (i-1) * cellSize  -  0.05f * cellSize );
			playerImages[7].setVisible(true);
			playerImages[7].setColor(highlightColor);
			playerImages[7].setUserObject((i-2) * 10 + (j+2));
			playerImages[7].setSize(cellSize * 1.60f * 2, lineWidth);
			// Pulse OUT partially
			animatePulse(playerImages[7]);

			hintImages[7].setPosition(originX + (j+2) * cellSize +  cellGap *  ((j+2)+1) +  0.25f * cellSize , originY - (i-2) * cellSize  +  0.25f * cellSize  );
			hintImages[7].setVisible(true);
			hintImages[7].setUserObject( (i-2) * 10 + (j+2));
		}

		// Runs over all eight markers, shown or not: each becomes 0.6 * cellSize square and shifts
		// down and left by 0.05 * cellSize, so the 0.25 * cellSize offsets above end 0.2 *
		// cellSize in from the cell's corner.
		for(int h=0; h<hintImages.length; h++) {
			hintImages[h].setSize( 0.6f * cellSize, 0.6f * cellSize);
			hintImages[h].setPosition(hintImages[h].getX() - 0.05f * cellSize, hintImages[h].getY() -  0.05f * cellSize);
		}

	}

	/**
	 * Runs when another screen replaces this one: clears game state, unlocks input, then releases
	 * the actor groups.
	 */
	@Override
	public void hide(){
		clearBoard();

		inputLocked = false;
		// Calling dispose here means leaving the screen removes its groups from both stages; a
		// later BoardScreen builds fresh ones.
		dispose();
	}

	/**
	 * Loops forever: stretches the image to 1.2 wide while fading out over 0.21 s, then returns
	 * and fades in, a 0.42 s cycle. It adds without clearing, so callers run
	 * setHintsVisible(false) first to remove older loops.
	 */
	public void animatePulse(Image buttonImg) {
		// Reset initial state
		buttonImg.setScale(1f, 1f);
		buttonImg.addAction(Actions.forever(
			Actions.sequence(
				Actions.parallel(Actions.scaleTo(1.2f, 1f, 0.21f), Actions.fadeOut(0.21f)),
				Actions.parallel(Actions.scaleTo(1f, 1f, 0.21f), Actions.fadeIn(0.21f))
			)
		));
	}

	/**
	 * Slides the piece to finalKey over 0.35 s, then decides what follows: count a capture, end
	 * the game, continue a capture chain or pass the turn. movePiece must already have updated
	 * grid and coveredCells, since the completion callback reads coveredCells to learn whether
	 * this move captured.
	 */
	public void animateMove(final IndexedImage pieceImg, final int finalKey, final boolean continueCut) {
		// The jumped piece vanishes 0.2 s in, before the 0.35 s slide ends, so moveCount already
		// includes it when nextTurn runs from the slide's callback.
		if(removedPiece != null)
			removedPiece.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
				@Override
				public void run() {

					moveCount++;
					removedPiece.clearActions();
					removedPiece.remove();
					removedPiece = null;
				}
			})));

		// Uses the same offsets as buildBoard's piece placement. With referenceWidth 360 and
		// finalKey 32 (row 3, column 2), x = 36 + 2 * 43.2 + 12 * 3 + 12.96 - 3.456 = 167.904.
		pieceImg.addAction(Actions.sequence(
				Actions.moveTo(originX
						+ (finalKey % 10) * cellSize
						+ cellGap * ((finalKey % 10) + 1)
						+ 0.3f * cellSize -  0.2f * hintSize,
						originY
						- (finalKey / 10) * cellSize
						+ 0.3f * cellSize -  0.2f * hintSize,
						0.35f , Interpolation.circle),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// animation complete callback
						cutPositions.clear();
						// Emptied so that tryCutPiece's search sees only the piece that just
						// moved.
						pieces.clear();

						// Two covered cells mean a jump. The loser's counter at the current count
						// is lit before the count rises, so counter k marks the (k + 1)th lost
						// piece.
						if(coveredCells.size() == 2) {
							if(currentPlayer == 0) {
								findPieceImage(1, captures[1]);
								captures[1]++;
							}else if(currentPlayer == 1) {
								findPieceImage(0, captures[0]);
								captures[0]++;
							}
						}

						// 16 is every piece of a side, so 15 or less on both sides keeps play
						// going; otherwise the side that just moved has won.
						if(captures[0] <= 15 && captures[1] <= 15) {

							firstKey = secondKey = null;

							// After a capture the same piece jumps again if it can; tryCutPiece
							// returns -1 when it cannot, and the turn passes.
							if(continueCut == true){
								if(tryCutPiece(pieceImg) > -1){
									autoMove(pieceImg); }
								else  nextTurn(true);
							}
							else  nextTurn(true);

						}
						else showResult();
					}
				})
		));

	}
	/**
	 * Static package-level accessors for one screen's private state, letting other classes in the
	 * package read and change it; the lists come back as raw ArrayList and are the live lists, not
	 * copies.
	 */
	static ArrayList getCutGroups(BoardScreen g) {
		return g.cutGroups;
	}
	static ArrayList getCoveredCells(BoardScreen g) {
		return g.coveredCells;
	}
	static ArrayList getPieces(BoardScreen g) {
		return g.pieces;
	}
	static ArrayList getCutPositions(BoardScreen g) {
		return g.cutPositions;
	}
	static ArrayList getTouchedList(BoardScreen g) {
		return g.touchedList;
	}
	static int[] getCaptures(BoardScreen g) {
		return g.captures;
	}
	static boolean isCutFound(BoardScreen g) {
		return g.cutFound;
	}
	static int getMoveCount(BoardScreen g) {
		return g.moveCount;
	}
	static IndexedImage getSelectedPiece(BoardScreen g) {
		return g.selectedPiece;
	}
	static String getFirstKey(BoardScreen g) {
		return g.firstKey;
	}
	static String getSecondKey(BoardScreen g) {
		return g.secondKey;
	}
	static void setCutFound(BoardScreen g, boolean b) {
		g.cutFound = b;
	}
	static void setMoveCount(BoardScreen g,int m) {
		g.moveCount = m;
	}
	static void setSelectedPiece(BoardScreen g, IndexedImage pieceImg) {
		g.selectedPiece = pieceImg;
	}

	static void setFirstKey(BoardScreen g, String s) {
		g.firstKey = s;
	}
	static void setSecondKey(BoardScreen g, String s) {
		g.secondKey = s;
	}

	/**
	 * Package-level entry to the private showLegalMoves.
	 */
	static void showCoveredMoves(BoardScreen g, final IndexedImage startImg, final int i, final int j, ArrayList<Integer> touchedList) {
		g.showLegalMoves( startImg,   i,  j, touchedList);
	}

	/**
	 * Starts a 0.4 s grow-and-shrink loop on each piece collectTouchables found; stopPulse ends it
	 * when a piece is selected.
	 */
	public void pulseTouchable() {

		for(int i=0; i<touchablePieces.size();i++) {

			touchablePieces.get(i).addAction(Actions.forever(Actions.sequence(
					Actions.scaleTo(1.21f, 1.21f, 0.2f),
					Actions.scaleTo(1f, 1f, 0.2f))));

		}
	}

	@Override
	public void resume() {  paused = false;}

	/**
	 * Places the background, Reset and Back buttons, each side's turn icon, 16 grey capture
	 * counters per side and the side names, then the empty turn label. nextTurn and findPieceImage
	 * depend on the turnImages, turnLabel and p0/p1 counters built here.
	 */
	public void buildUi() {

		//background
		WidgetFactory.addScaledImage(backgroundGroup, MainGame.assetDir + "bg2.jpg", 0, 0, MainGame.referenceWidth, MainGame.referenceHeight, 1f, true, Touchable.disabled, assets);

		// From now on only the children, the buttons, can be hit; the group itself stays inert.
		uiGroup.setTouchable(Touchable.childrenOnly);

		//reset
		Actor cha = WidgetFactory.addNamedImage(uiGroup, MainGame.assetDir + "btn.png", MainGame.referenceWidth * 0.85f,   MainGame.referenceHeight * 0.9f, MainGame.referenceWidth * 0.14f, MainGame.referenceWidth * 0.08f, 1f, true, Touchable.enabled, "reset", assets);
		Container<Label> resLabel = WidgetFactory.addLabelContainer(uiGroup, "Reset", MainGame.tinyFont, Color.WHITE, cha.getX() + 0.3f * cha.getWidth(), cha.getY() + 0.45f * cha.getHeight(), MainGame.referenceWidth * 0.05f, true, Touchable.disabled, false, 2, "");
		// The label container rides on the button as its user object, so the press animation can
		// shrink both together.
		cha.setUserObject(resLabel);

		//back
		cha = WidgetFactory.addNamedImage(uiGroup, MainGame.assetDir + "btn.png", MainGame.referenceWidth * 0.85f,   MainGame.referenceHeight * 0.95f, MainGame.referenceWidth * 0.14f, MainGame.referenceWidth * 0.08f, 1f, true, Touchable.enabled, "back", assets);
		resLabel = WidgetFactory.addLabelContainer(uiGroup, "Back", MainGame.tinyFont, Color.WHITE, cha.getX() + 0.3f * cha.getWidth(), cha.getY() + 0.45f * cha.getHeight(), MainGame.referenceWidth * 0.05f, true, Touchable.disabled, false, 2, "");
		cha.setUserObject(resLabel);

		uiGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first finger counts, so a second simultaneous touch cannot press
				// another button.
				if(pointer != 0) return false;
				final Actor hit = uiGroup.hit(x, y, true);
				// Only named actors are buttons; labels and unnamed images fall through.
				if (hit == null || hit.getName() == null) return false;
				if (!MainGame.soundEnabled) {
					MainGame.touchSound.play();
				}

				// Stays set: Back's showMenu locks input as well, and Reset replaces the whole
				// screen.
				inputLocked = true;

				Container a = (Container)hit.getUserObject();
				if(a != null)
					a.addAction(Actions.sequence(
							Actions.scaleTo(0.95f, 0.95f, 0.1f),
							Actions.scaleTo(1.0f, 1.0f, 0.1f)
					));

				// The action runs once the 0.2 s press animation ends, so the menu or screen
				// switch starts after the button is back at full size.
				hit.addAction(Actions.sequence(
						Actions.scaleTo(0.95f, 0.95f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.run(new Runnable() {
							@Override
							public void run() {

								if("reset".equalsIgnoreCase(hit.getName())) {
									MainGame.overlayStage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f)));
									// Fades the stage out, swaps in a new BoardScreen while it is
									// dark, then fades back in; the new screen reuses this stage.
									stage.addAction(Actions.sequence(
											Actions.fadeOut(0.35f),
											Actions.run(new Runnable() {
												@Override
												public void run() {

													MainGame.instance.setScreen(new BoardScreen(stage, assets));
												}
											}),
											Actions.fadeIn(0.35f)));
								}
								if("back".equalsIgnoreCase(hit.getName())) {
									showMenu();

								}

							}
						})));

				// Returning false leaves the event unhandled, so no touchUp or drag for this
				// pointer comes back here.
				return false;

			}
		});

		// Layout for viewIndex 1: counters run in two rows of eight, counter i at column i % 8 and
		// row i / 8, so i = 9 sits one step along the second row; side 0's counters run right to
		// left from 0.6 of the width.
		if(MainGame.viewIndex == 1) {

			WidgetFactory.addTintedImage(uiGroup, MainGame.assetDir + "trans.png", Color.WHITE, MainGame.referenceWidth * 0.03f,  0.17f * MainGame.referenceHeight , MainGame.referenceWidth * 0.94f, MainGame.referenceWidth * 0.15f, 1f, true, Touchable.disabled, assets, "");
			WidgetFactory.addTintedImage(uiGroup, MainGame.assetDir + "trans.png", Color.WHITE, MainGame.referenceWidth * 0.0f,  0.91f * MainGame.referenceHeight  , MainGame.referenceWidth * 0.82f, MainGame.referenceWidth * 0.15f, 1f, true, Touchable.disabled, assets, "");

			//user
			turnImages[1] = WidgetFactory.addScaledImage(uiGroup, MainGame.assetDir + MainGame.opponentPiece + ".png", MainGame.referenceWidth * 0.01f,   0.935f * MainGame.referenceHeight +  0.01f * MainGame.referenceWidth , MainGame.referenceWidth * 0.1f, MainGame.referenceWidth * 0.1f, 1f, true, Touchable.disabled, assets);
			//cpu
			turnImages[0] = WidgetFactory.addScaledImage(uiGroup, MainGame.assetDir + MainGame.playerPiece + ".png", MainGame.referenceWidth * 0.85f,   0.165f * MainGame.referenceHeight +  0.005f  * MainGame.referenceWidth , MainGame.referenceWidth * 0.1f, MainGame.referenceWidth * 0.1f, 1f, true, Touchable.disabled, assets);

			//p1
			for(int i=0; i<16; i++)
				WidgetFactory.addUserImage(uiGroup, MainGame.assetDir + MainGame.opponentPiece + ".png",  (0.265f * MainGame.referenceWidth  + (i % 8) * (0.07f * MainGame.referenceWidth)  ),  0.955f * MainGame.referenceHeight -(i / 8) * (0.077f * MainGame.referenceWidth ) , MainGame.referenceWidth  * 0.06f, MainGame.referenceWidth  * 0.06f, 1f, true, Touchable.disabled, assets, "p1", i).setColor(Color.GRAY);

			//p0
			for(int i=0; i<16; i++)
				WidgetFactory.addUserImage(uiGroup, MainGame.assetDir + MainGame.playerPiece + ".png",   (0.6f  * MainGame.referenceWidth  - (i % 8) * (0.08f * MainGame.referenceWidth)  ),  0.217f * MainGame.referenceHeight  - (i / 8) * (0.077f * MainGame.referenceWidth ), MainGame.referenceWidth  * 0.06f, MainGame.referenceWidth  * 0.06f, 1f, true, Touchable.disabled, assets, "p0", i).setColor(Color.DARK_GRAY);

			// The names depend on playMode: 0 shows YOU against CPU, any other value USER 1
			// against USER 2.
			WidgetFactory.addWrappedLabel(uiGroup, MainGame.playMode == 0 ? " YOU":"USER 1", MainGame.tinyFont, Color.WHITE, MainGame.referenceWidth * 0.72f, MainGame.referenceHeight   * 0.19f, MainGame.referenceWidth * 0.05f, true, Touchable.disabled, false, 2);
			WidgetFactory.addWrappedLabel(uiGroup, MainGame.playMode == 0 ? " CPU":"USER 2", MainGame.tinyFont, Color.WHITE, MainGame.referenceWidth * 0.16f, MainGame.referenceHeight   * 0.98f, MainGame.referenceWidth * 0.05f, true, Touchable.disabled, false, 2);

		}else {

			turnImages[1] = WidgetFactory.addScaledImage(uiGroup, MainGame.assetDir + MainGame.opponentPiece + ".png", MainGame.referenceWidth * 0.1f,   MainGame.referenceHeight * 0.89f +  MainGame.referenceWidth * 0.01f , MainGame.referenceWidth * 0.1f, MainGame.referenceWidth * 0.1f, 1f, true, Touchable.disabled, assets);
			//cpu
			turnImages[0] = WidgetFactory.addScaledImage(uiGroup, MainGame.assetDir + MainGame.playerPiece + ".png", MainGame.referenceWidth * 0.79f,   0.143f * MainGame.referenceHeight +  0.005f  * MainGame.referenceWidth , MainGame.referenceWidth * 0.1f, MainGame.referenceWidth * 0.1f, 1f, true, Touchable.disabled, assets);

			//pvertical
			WidgetFactory.addScaledImage(uiGroup, MainGame.assetDir + "pv.png", MainGame.referenceWidth * 0.0f,   MainGame.referenceHeight * 0.225f, MainGame.referenceWidth * 0.08f, MainGame.referenceWidth * 1.25f, 1f, true, Touchable.disabled, assets);
			WidgetFactory.addScaledImage(uiGroup, MainGame.assetDir + "pv.png", MainGame.referenceWidth * 0.92f,   MainGame.referenceHeight * 0.17f, MainGame.referenceWidth * 0.08f, MainGame.referenceWidth * 1.25f, 1f, true, Touchable.disabled, assets);

			//p0
			WidgetFactory.addTintedImage(uiGroup, MainGame.assetDir + "white.png", Color.DARK_GRAY, MainGame.referenceWidth * 0.35f,   MainGame.referenceHeight * 0.14f, MainGame.referenceWidth * 0.57f, MainGame.referenceWidth * 0.125f, 1f, true, Touchable.disabled, assets, "");
			//p1
			WidgetFactory.addTintedImage(uiGroup, MainGame.assetDir + "white.png", Color.DARK_GRAY, MainGame.referenceWidth * 0.085f,   MainGame.referenceHeight * 0.89f, MainGame.referenceWidth * 0.55f, MainGame.referenceWidth * 0.125f, 1f, true, Touchable.disabled, assets, "");

			// Other layouts: one column of 16 counters per side, 0.077 of the width apart, rising
			// on the left for side 1 and falling on the right for side 0.
			for(int i=0; i<16; i++)
				WidgetFactory.addUserImage(uiGroup, MainGame.assetDir + MainGame.opponentPiece + ".png",   MainGame.referenceWidth  * 0.01f,  MainGame.referenceHeight  * 0.235f + i * (0.077f * MainGame.referenceWidth ) , MainGame.referenceWidth  * 0.06f, MainGame.referenceWidth  * 0.06f, 1f, true, Touchable.disabled, assets, "p1", i).setColor(Color.DARK_GRAY);

			for(int i=0; i<16; i++)
				WidgetFactory.addUserImage(uiGroup, MainGame.assetDir + MainGame.playerPiece + ".png",   MainGame.referenceWidth  * 0.93f,   MainGame.referenceHeight  * 0.83f  - i * (0.077f * MainGame.referenceWidth ), MainGame.referenceWidth  * 0.06f, MainGame.referenceWidth  * 0.06f, 1f, true, Touchable.disabled, assets, "p0", i).setColor(Color.DARK_GRAY);

			WidgetFactory.addWrappedLabel(uiGroup, MainGame.playMode == 0 ? " YOU":"USER 1", MainGame.tinyFont, Color.WHITE, MainGame.referenceWidth * 0.65f, MainGame.referenceHeight   * 0.157f, MainGame.referenceWidth * 0.05f, true, Touchable.disabled, false, 2);
			WidgetFactory.addWrappedLabel(uiGroup, MainGame.playMode == 0 ? " CPU":"USER 2", MainGame.tinyFont, Color.WHITE, MainGame.referenceWidth * 0.264f, MainGame.referenceHeight   * 0.943f, MainGame.referenceWidth * 0.05f, true, Touchable.disabled, false, 2);

		}

		//turn label
		turnLabel = WidgetFactory.addWrappedLabel(uiGroup, "", MainGame.tinyFont, Color.WHITE, 0, 0, MainGame.referenceWidth * 0.05f, false, Touchable.disabled, false, 2);

	}

	@Override
	public void pause(){ paused = true;}

	/**
	 * Gives play to the other side, or keeps it when changeTurn is false, updates the label and
	 * pulses, then either enables touch for a user or schedules the CPU's move one second later.
	 * moveCount is read and then zeroed here, so it must hold only the captures of the turn just
	 * ended.
	 */
	public void nextTurn(boolean changeTurn) {
		// More than one piece removed in the finished turn, a capture chain, earns the banner.
		if(moveCount > 1) {
			if(turnBanner != null) {
				turnBanner.clearActions();
				turnBanner.remove();
				turnBanner = null;
			}
			//create new banner
			turnBanner = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "well.png", MainGame.referenceWidth * 0.1f,   MainGame.referenceHeight * 0.5f -  0 * MainGame.referenceWidth , MainGame.referenceWidth * 0.8f, MainGame.referenceWidth * 0.2f, 0, true, Touchable.disabled, assets);
			// Grows with a swing ease, holds 0.5 s, then shrinks away, 1.3 s in all.
			turnBanner.addAction(Actions.sequence(
					Actions.scaleTo(1, 1, 0.4f, Interpolation.swing),
					Actions.delay(0.5f),
					Actions.scaleTo(0, 0, 0.4f, Interpolation.swing)));
		}
		moveCount = 0;

		// 0 becomes 1; 1 becomes 2, which the wrap below turns back into 0.
		if(changeTurn) currentPlayer += 1;

		if(currentPlayer > 1)
			currentPlayer = 0;

		//disable moves
		boardGroup.setTouchable(Touchable.disabled);

		if(turnLabel != null) {
			turnLabel.setVisible(true);
			if(MainGame.viewIndex == 0)
				turnLabel.setPosition(MainGame.referenceWidth * 0.48f, currentPlayer == 0 ? MainGame.referenceHeight  * 0.192f : MainGame.referenceHeight   * 0.91f);
			else
				turnLabel.setPosition(currentPlayer == 0 ? MainGame.referenceWidth * 0.8f : MainGame.referenceWidth * 0.09f, currentPlayer == 0 ? MainGame.referenceHeight  * 0.24f : MainGame.referenceHeight   * 0.925f);

			turnLabel.setText(MainGame.playMode == 0 ? (currentPlayer == 0 ? "YOUR TURN " : " CPU TURN ") : (currentPlayer == 0 ? "USER 1 TURN " : "USER 2 TURN "));
			// The blink loop is added only when none is running, so repeated turns do not stack
			// loops; clearBoard removes it.
			if(turnLabel.getActions().size == 0)
				turnLabel.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.3f), Actions.fadeIn(0.3f))));
		}

		// User turn: mark the movable pieces, reset both turn icons, enable board touch and pulse
		// the mover's icon.
		if(isUserTurn()) {
			collectTouchables();
			System.out.println(" inside is user ");
			for(int i=0; i<turnImages.length; i++) {
				turnImages[i].clearActions();
				turnImages[i].setScale(1);
			}
			//enable moves
			boardGroup.setTouchable(Touchable.childrenOnly);
			if(currentPlayer == 0) {
				turnImages[0].addAction(Actions.forever(Actions.sequence(
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f))));
			}else {

				turnImages[1].addAction(Actions.forever(Actions.sequence(
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f))));
			}
		}else {
			System.out.println(" working for system ");
			for(int i=0; i<turnImages.length; i++) {
				turnImages[i].clearActions();
				turnImages[i].setScale(1);
			}

			// CPU turn: board touch stays off so taps cannot interfere, and icon 1 pulses; in
			// playMode 0 the CPU is side 1.
			boardGroup.setTouchable(Touchable.disabled);
			turnImages[1].addAction(Actions.forever(Actions.sequence(
					Actions.scaleTo(1.32f, 1.32f, 0.2f),
					Actions.scaleTo(1f, 1f, 0.2f))));

			// The scan below rebuilds these three lists in parallel, entry k of each describing
			// the same piece.
			pieces.clear();
			cutGroups.clear();
			cutPositions.clear();

			// The CPU moves one second after its turn starts; the delay is a stage action, so it
			// stops while paused.
			boardGroup.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
				@Override
				public void run() {

					for (int i = 0; i < boardGroup.getChildren().size; i++) {

						if(boardGroup.getChildren().get(i) instanceof IndexedImage) {
							IndexedImage hit = (IndexedImage)boardGroup.getChildren().get(i);

							// captured marks an image taken this turn and still awaiting
							// removal, so it is skipped.
							if(!hit.captured && hit.index == currentPlayer) {
								// This reset makes the next test always pass, so every own
								// uncaptured piece is evaluated.
								if(firstKey != null && secondKey != null) firstKey = secondKey = null;
								if (!(firstKey != null && secondKey != null)) {
									firstKey = "sholo";

									// Fills touchedCells, touchedList and pendingCells for this
									// piece; the scan copies them at once because the next piece
									// overwrites them.
									computeMoves(hit.row, hit.column);

									setHintsVisible(false);
									// Draws this piece's highlights and empties coveredCells; the
									// hints are hidden again before the chosen move animates.
									showCoveredMoves(BoardScreen.this, hit, hit.row, hit.column, touchedList);
								}

								//for all that have a cut list
								if(touchedList.size() > 0) {
									pieces.add(hit);

									ArrayList<Integer> pos = new ArrayList<Integer>();

									System.out.println( hit + "system found object at " + touchedList);
									// touchedList can hold a key more than once, so only the first
									// copy of each is kept.
									for(int a=0; a<touchedList.size(); a++) {
										if(!pos.contains(touchedList.get(a))) pos.add(touchedList.get(a));
									}
									cutGroups.add(pos);

									// A copy of the capture landings, or null when there are none,
									// keeps cutPositions aligned with pieces and cutGroups.
									if(pendingCells.size() > 0) {
										ArrayList<Integer> ps = new ArrayList<Integer>();
										for(int a=0; a<pendingCells.size(); a++) {
											ps.add(pendingCells.get(a));
										}
										cutPositions.add(ps);
									}else if(pendingCells.size() == 0) {
										cutPositions.add(null);
									}
								}
							}
						}

					}
					System.out.println(pieces.size() + " system time " + cutGroups );
					System.out.println(" alcutpos " + cutPositions );

					// Reset on each scan; set below only when a capture is chosen.
					cutFound = false;

					// When no CPU piece can move, nothing further is scheduled and the turn does
					// not pass.
					if(cutGroups.size() > 0) {

						int index = -1;

						// prefer a piece that can capture
						for(int i=0; i<cutPositions.size(); i++) {

							// The first capturing piece in child order wins, so a capture is taken
							// whenever one exists, and its capture landings become the choice.
							if(cutPositions.get(i) != null) {
								chosenCut = cutPositions.get(i);
								cutFound = true;
								index = i;

								break;
							}

						}

						// No capture anywhere: a random piece, then a random destination of it.
						// With three movable pieces nextInt(3) picks index 0, 1 or 2, the same
						// entry in all three lists.
						if(index == -1) {
							index = MainGame.random.nextInt(cutGroups.size());
							chosenCut = cutGroups.get(index);
						}

						selectedPiece = pieces.get(index);

						// With chosenCut [32, 34], nextInt(2) returns 0 or 1 and picks 32 or 34.
						int finalKey = chosenCut.get(MainGame.random.nextInt(chosenCut.size()));

						// Marks the selection complete, as a user's destination tap would.
						secondKey = "img";
						System.out.println(finalKey + "  system second touch " + chosenCut);
						// Same order as a user move: covered cells, then the grid update, then the
						// animation, which reads coveredCells when it ends.
						computeCovered(selectedPiece.row, selectedPiece.column, finalKey / 10,  finalKey % 10, chosenCut);

						movePiece(selectedPiece);

						setHintsVisible(false);
						animateMove(selectedPiece, finalKey, BoardScreen.isCutFound(BoardScreen.this));
					}

				}
			})));

		}

	}

	/**
	 * Runs when the screen becomes current: sets the static geometry and starting state, builds UI
	 * then board, and routes input. buildUi must come first, since buildBoard ends with nextTurn,
	 * which uses the turn icons and label built there.
	 */
	@Override
	public void show() {
		// board layout: 9 rows, 5 columns
		rowCount = 9;
		colCount = 5;
		originX = 0.1f * MainGame.referenceWidth;
		originY = MainGame.referenceHeight * 0.8f;
		// Gaps and margins take 0.4 of the width and five cells share the rest. With
		// referenceWidth 360: originX 36, cellGap 12, cellSize 43.2, lineWidth 2.16, hintSize
		// 17.28. Column j starts at originX + j * cellSize + (j + 1) * cellGap, so column 4 ends
		// at 312, and one more gap reaches 324, which is 360 - originX.
		cellGap = 0.2f * MainGame.referenceWidth / (colCount + 1);
		cellSize = (MainGame.referenceWidth - (originX * 2 + cellGap * (colCount + 1))) / colCount;
		// A fresh grid for each showing; buildBoard fills it.
		grid = new int[rowCount][colCount];
		lineWidth = 0.05f * cellSize;
		hintSize = cellSize * 0.4f;
		currentPlayer = MainGame.random.nextInt(2);
		highlightColor = Color.RED;
		buildUi();
		buildBoard();
		// This screen gets each event before the stage, so keyDown handles back and escape first
		// and, by returning false, still passes them on.
		Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
		// Keeps the Android back key from closing the app so keyDown can open the menu instead.
		Gdx.input.setCatchBackKey(true);
		ScreenManager manager = MainGame.instance.screenManager;
		// The screen manager is optional and notified only when present.
		if (manager != null) {
			manager.onShow(false, true);
		}
	}

	/**
	 * Checks whether hit can capture again after its jump. It evaluates the piece as the CPU scan
	 * does, appending to pieces, cutGroups and cutPositions, then returns the index of the first
	 * non-null capture list, with chosenCut set to it, or -1. animateMove clears pieces and
	 * cutPositions before calling, so the result is 0 or -1.
	 */
	public int tryCutPiece(IndexedImage hit) {
		int index = -1;
		// A captured piece or one of the other side adds nothing, so the search below finds no
		// entry and -1 results.
		if(!hit.captured && hit.index == currentPlayer) {
			if(firstKey != null && secondKey != null) firstKey = secondKey = null;
			if (!(firstKey != null && secondKey != null)) {
				firstKey = "sholo";

				System.out.println( " system first touch on " + hit);

				computeMoves(hit.row, hit.column);

				setHintsVisible(false);

			}

			//for all that have a cut list
			if(touchedList.size() > 0) {
				pieces.add(hit);
				ArrayList<Integer> pos = new ArrayList<Integer>();

				System.out.println( hit + "system found object at " + touchedList);
				for(int i=0; i<touchedList.size(); i++) {
					if(!pos.contains(touchedList.get(i))) pos.add(touchedList.get(i));
				}
				cutGroups.add(pos);

				if(pendingCells.size() > 0) {
					ArrayList<Integer> ps = new ArrayList<Integer>();
					for(int i=0; i<pendingCells.size(); i++) {
						ps.add(pendingCells.get(i));
					}
					cutPositions.add(ps);
				}else if(pendingCells.size() == 0) {
					cutPositions.add(null);
				}
			}

		}

		System.out.println(pieces.size() + " system time " + cutGroups );
		System.out.println(" alcutpos " + cutPositions );

		// Leaving the block by break skips the reset below, so index keeps the position found;
		// running off the loop's end, or finding no lists, sets it back to -1.
		found: {
			if(cutPositions.size() > 0) {

				for( index = 0; index < cutPositions.size(); index++) {

					if(cutPositions.get(index) != null) {

						chosenCut = cutPositions.get(index);

						break found;
					}

				}
			}
			index = -1;
		}

		if(index > -1) System.out.println( " another cut found" );
		else {
			System.out.println( " no another found " );
		}

		return index;
	}

	/**
	 * Updates the viewport for the new window size, then re-centres the camera on the fixed point
	 * (360, 640) each time.
	 */
	@Override
	public void resize(int w, int h) {
		stage.getViewport().update(w, h);
		stage.getCamera().position.x = 360;
		stage.getCamera().position.y = 640;
		stage.getCamera().update();
	}

	/**
	 * Rebuilds touchablePieces from the current side's uncaptured pieces that have at least one
	 * destination, then starts their pulse.
	 */
	public void collectTouchables() {
		touchablePieces.clear();
		for (int i = 0; i < boardGroup.getChildren().size; i++) {
			if (boardGroup.getChildren().get(i) instanceof IndexedImage) {
				IndexedImage piece = (IndexedImage) boardGroup.getChildren().get(i);
				if (!piece.captured && piece.index == currentPlayer) {
					computeMoves(piece.row, piece.column);
					if (touchedList.size() > 0) {
						touchablePieces.add(piece);
					}
				}
			}
		}
		// computeMoves left the last piece's destinations here; clearing stops a later check from
		// reading them.
		touchedList.clear();
		pulseTouchable();
	}

	/**
	 * Clears and detaches uiGroup, boardGroup and backgroundGroup from their stages, each only if
	 * non-null; menuGroup is only emptied.
	 */
	public void dispose() {
		if(uiGroup != null) {
			uiGroup.clear();
			uiGroup.remove();
		}
		if(boardGroup != null) {
			boardGroup.clear();
			boardGroup.remove();
		}
		if(menuGroup != null) {
			menuGroup.clear();
		}
		if(backgroundGroup != null) {
			backgroundGroup.clear();
			backgroundGroup.remove();
		}

	}

	/**
	 * Removes every actor from the board and UI groups and resets selection, move and capture
	 * state, keeping the background on the overlay stage. It calls methods on turnImages, so
	 * buildUi must have run first.
	 */
	public void clearBoard() {

		boardGroup.clear();
		uiGroup.clear();//leave background

		firstKey = null;
		secondKey = null;

		coveredCells.clear();
		touchedList.clear();

		touchablePieces.clear();

		touchedCells.clear();

		for(int i=0;i<captures.length;i++)  captures[i] = 0;
		// Stops the turn icons' pulse and restores their size.
		for(int i=0;i<turnImages.length;i++) {  turnImages[i].clearActions(); turnImages[i].setScale(1); }

		cutGroups.clear();
		chosenCut.clear();

		coveredCells.clear();
		pieces.clear();
		cutPositions.clear();

		pendingCells.clear();

		touchedList.clear();
		touchedCells.clear();
		moveCount =0;
		turnBanner = null;

		if(turnLabel != null) {
			turnLabel.clearActions();
			// Clearing actions can leave the label part-faded mid-blink; a zero-length fadeIn
			// restores full opacity.
			turnLabel.addAction(Actions.sequence(Actions.fadeIn(0)));
		}
	}

	/**
	 * Ends the pulse started by pulseTouchable and returns each piece to normal size.
	 */
	public void stopPulse() {
		for(int i=0; i<touchablePieces.size();i++) {

			touchablePieces.get(i).clearActions();
			touchablePieces.get(i).setScale(1, 1);

		}
	}

	/**
	 * Lights capture counter k of side r by tinting it white and returns it, or null when none
	 * matches. A counter is matched by the name "p" + r and an Integer user object equal to k; the
	 * name test comes first, so the Integer cast is reached only for counters, never for buttons
	 * holding a label container.
	 */
	public Image findPieceImage(int r, int k) {

		System.out.println(" drawing for player " + r + "  " + k);
		for(int i=0; i< uiGroup.getChildren().size; i++) {
			final Actor hit = uiGroup.getChildren().get(i);
			if(hit != null && hit instanceof Image)
				if(( ("p" + r).equals(hit.getName())) && ((Integer)hit.getUserObject() == k)) {
					hit.setColor(Color.WHITE); return (Image)hit;
				}

		}
		return null;
	}

	/**
	 * Acts both stages only while not paused, then draws the overlay stage with the background
	 * first and the game stage on top.
	 */
	@Override
	public void render(float delta) {
		// Clear everything
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if(!paused) {
			MainGame.overlayStage.act();
			stage.act();
		}
		MainGame.overlayStage.draw();
		stage.draw();
	}

	/**
	 * Opens the quit dialog once; while it is open menuGroup is non-null, which also stops keyDown
	 * from opening another. The group starts slideSpan widths to the right and slides to 0 in 0.5
	 * s, and its tap listener is attached only after the slide, so taps during it do nothing.
	 */
	public void showMenu() {

		if(menuGroup == null) {
			menuGroup = new Group();
			stage.addActor(menuGroup);
			menuGroup.setPosition(MainGame.referenceWidth  * (MainGame.slideSpan ), 0);

			inputLocked = true;

			// The buttons underneath stop responding until No or the sound toggle enables them
			// again.
			uiGroup.setTouchable(Touchable.disabled);
			// Hidden until the slide ends; then, touchable and reaching slideSpan screen sizes
			// each way from the group's origin, it takes the taps that miss the dialog.
			final Image overlay = WidgetFactory.addImage(menuGroup, MainGame.assetDir + "transparent.png",  -MainGame.referenceWidth  * (MainGame.slideSpan ),   -MainGame.referenceHeight  * (MainGame.slideSpan ),  MainGame.referenceWidth  * (MainGame.slideSpan * 2),    MainGame.referenceHeight  * (MainGame.slideSpan * 2), 1f, 1f, false, Touchable.enabled, assets);

			WidgetFactory.addImage(menuGroup, MainGame.assetDir + "dialog.png",    MainGame.referenceWidth  * 0.07f,   MainGame.referenceHeight  * 0.4f, MainGame.referenceWidth  * 0.86f, MainGame.referenceWidth  * 0.45f, 1f, 1f, true, Touchable.enabled, assets);
			// Dialog title
			WidgetFactory.addLabel(menuGroup, "End  Current  Progress ? ".toUpperCase(), MainGame.footerFont, Color.WHITE, 0.44f *  MainGame.referenceWidth , 0.53f * MainGame.referenceHeight, cellSize, cellSize, true, Touchable.disabled, false, 2);

			// Yes, Sound, No buttons
			String[] labels = {"Yes", "Sound", "No"};
			// Button i sits at 0.13 + i * 0.2775 of the width: with referenceWidth 360 that is x =
			// 46.8, 146.7 and 246.6, each 64.8 wide.
			for (byte i = 0; i < 3; i++) {
				// The middle button's name records what a tap will do: soff while sound is on, son
				// while it is off; the tap handler swaps the name each time.
				Actor cha = WidgetFactory.addNamedImage(menuGroup, MainGame.assetDir + "btn.png",  0.13f * MainGame.referenceWidth + i * (0.2775f * MainGame.referenceWidth), 0.45f * MainGame.referenceHeight, 0.18f * MainGame.referenceWidth, 0.11f * MainGame.referenceWidth, 1f, true, Touchable.enabled, i == 1 ? (MainGame.soundEnabled ? "soff" : "son"): labels[i].toLowerCase(), assets);
				Container<Label> resLabel = WidgetFactory.addLabelContainer(menuGroup, labels[i], MainGame.footerFont, Color.WHITE, cha.getX() + 0.35f * cha.getWidth(), cha.getY() + 0.52f * cha.getHeight(), MainGame.referenceWidth * 0.05f, true, Touchable.disabled, false, 2, "");
				cha.setUserObject(resLabel);

				// Darkened while sound is on, as the tap handler does when it switches sound on.
				if(i == 1 && MainGame.soundEnabled) {
					cha.setColor(Color.DARK_GRAY);
					resLabel.getActor().setColor(Color.DARK_GRAY);

				}

			}

			menuGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolation.swing),  // slide in
					Actions.run(new Runnable() {
						@Override
						public void run() {

							overlay.setVisible(true);
							// Attach listener for menu buttons
							menuGroup.addListener(new InputListener() {
								@Override
								public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									if(pointer != 0) return false;
									final Actor hit = menuGroup.hit(x, y, true);
									if (hit == null || hit.getName() == null) return false;

									final Container a = (Container)hit.getUserObject();
									if(a != null)
										a.addAction(Actions.sequence(
												Actions.scaleTo(0.95f, 0.95f, 0.1f),
												Actions.scaleTo(1.0f, 1.0f, 0.1f)
										));

									hit.addAction(Actions.sequence(
											Actions.scaleTo(0.95f, 0.95f, 0.1f),
											Actions.scaleTo(1.0f, 1.0f, 0.1f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													// Yes ends the game: notifies the screen manager,
													// removes the dialog, then fades to a new MenuScreen
													// and unlocks input once it is set.
													if ("yes".equals(hit.getName())) {

														if (MainGame.instance.screenManager != null)
															MainGame.instance.screenManager.onGameEnd();

														if (menuGroup != null) {
															menuGroup.clear();
															menuGroup.remove();
															menuGroup = null;
														}

														MainGame.overlayStage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f)));

														stage.addAction(Actions.sequence(
																Actions.fadeOut(0.35f),
																Actions.run(new Runnable() {
																	@Override
																	public void run() {

																		MainGame.instance.setScreen(new MenuScreen(stage, assets));
																		inputLocked = false;

																	}
																}),
																Actions.fadeIn(0.35f)));

													} else if("soff".equals(hit.getName())) {
														// Switches sound off and renames the button son, so
														// the next tap turns it back on.
														hit.setName("son");

														MainGame.soundEnabled = false;
														hit.setColor(Color.WHITE);
														a.getActor().setColor(Color.WHITE);
														inputLocked = false;
														uiGroup.setTouchable(Touchable.enabled);
													}else if("son".equals(hit.getName())) {
														hit.setName("soff");

														MainGame.soundEnabled = true;
														hit.setColor(Color.DARK_GRAY);
														a.getActor().setColor(Color.DARK_GRAY);
														inputLocked = false;
														uiGroup.setTouchable(Touchable.enabled);
													}else if("no".equals(hit.getName())) {
														// No hides the overlay at once, slides the dialog
														// out to the left, then removes it and restores the
														// buttons.
														overlay.setVisible(false);

														menuGroup.addAction(Actions.sequence(Actions.moveTo(-MainGame.referenceWidth , 0, 0.51f, Interpolation.swing), // slide out
																Actions.run(new Runnable() {
																	@Override
																	public void run() {
																		if (menuGroup != null) {
																			menuGroup.clear();
																			menuGroup.remove();
																			menuGroup = null;
																		}

																		inputLocked = false;
																		uiGroup.setTouchable(Touchable.childrenOnly);

																	}
																})
														));
													}

												}
											})
									));

									return false;
								}
							});
						}

					})

			));

		}
	}

	/**
	 * Finds the move from (i, j) that lands on (sRow, dCol) among the keys in touchedList and
	 * lists its cells in coveredCells: the landing alone for a step, or the jumped cell then the
	 * landing for a capture, the order movePiece reads. From (5, 2) to (3, 2) over an opponent at
	 * (4, 2) the result is [42, 32]; a target matching no branch leaves it empty.
	 */
	public void computeCovered(int i, int j, int sRow, int dCol, ArrayList<Integer> touchedList) {

		coveredCells.clear();

		// Crossing a gap on rows 0 and 8 is a step even though it spans two columns, so one cell
		// is recorded.
		if (touchedList.contains(i * 10 + (j + 2))    &&  grid[i][j+1] == -1   && grid[i][j+2] == 0 &&  (   i * 10 + (j + 2) == sRow * 10 + dCol)        ){

			if(!coveredCells.contains(i  * 10 + (j + 2))    ) coveredCells.add(i  * 10 + (j + 2));

		}  else if (touchedList.contains(i * 10 + (j + 4))  &&  grid[i][j+3] == -1  && grid[i][j+4] == 0  && (   i  * 10 + (j + 4) == sRow * 10 + dCol)     )
		{
			// Capture along a gap row: the opponent at j + 2 is recorded first, then the landing
			// at j + 4.
			if(!coveredCells.contains(i  * 10 + (j + 2))    ) coveredCells.add(i  * 10 + (j + 2));
			if(!coveredCells.contains(i  * 10 + (j + 4))    ) coveredCells.add(i  * 10 + (j + 4));

		}

		if (  touchedList.contains(i * 10 + (j - 2))   &&  grid[i][j-1] == -1   && grid[i][j-2] == 0 &&   (   i  * 10 + (j - 2) == sRow * 10 + dCol)   ){
			if(!coveredCells.contains(i  * 10 + (j - 2))    ) coveredCells.add(i  * 10 + (j - 2));

		}  else   if (touchedList.contains(i * 10 + (j - 4))    &&  grid[i][j-3] == -1   && grid[i][j-4] == 0 && (   i  * 10 + (j - 4) == sRow * 10 + dCol)  ){
			if(!coveredCells.contains(i  * 10 + (j - 2))    ) coveredCells.add(i  * 10 + (j - 2));
			if(!coveredCells.contains(i  * 10 + (j - 4))    ) coveredCells.add(i  * 10 + (j - 4));

		}

		if (  touchedList.contains(i * 10 + (j + 1))    &&  grid[i][j+1] == 0    &&  (   i * 10 + (j+1) == sRow * 10 + dCol)   ){
			if(!coveredCells.contains(i  * 10 + (j + 1))) coveredCells.add( i  * 10 + (j + 1));

		}  else  if (  touchedList.contains(i  * 10 + (j + 2))    && grid[i][j+1]  > 0 &&   grid[i][j+2] == 0   && (   i  * 10 + (j + 2) == sRow * 10 + dCol)   ){

			// grid[i][j+1] > 0 separates this capture from the gap step above, which needs -1
			// there.
			if(!coveredCells.contains(i *10 + (j + 1))) coveredCells.add( i  * 10 + (j + 1));
			if(!coveredCells.contains(i *10 + (j + 2))) coveredCells.add( i  * 10 + (j + 2));

		}

		if (touchedList.contains(i * 10 + (j - 1))    &&  grid[i][j-1] == 0  &&    (   i * 10 + (j-1) == sRow * 10 + dCol)   ) {
			if(!coveredCells.contains(i *10 + (j - 1))) coveredCells.add( i  * 10 + (j - 1));
		}  else if (touchedList.contains(i * 10 + (j - 2))   && grid[i][j-1]  > 0 &&    grid[i][j-2] == 0          && (   i * 10 + (j - 2) == sRow * 10 + dCol)       ) {
			if(!coveredCells.contains(i  * 10 + (j - 1)))  coveredCells.add(i  * 10 + (j - 1));
			if(!coveredCells.contains(i  * 10 + (j - 2))) coveredCells.add(i  * 10 + (j - 2));

		}

		if (  touchedList.contains((i+1) * 10 + j)    &&  grid[i+1][j] == 0 &&  (   (i+1) * 10 + j == sRow * 10 + dCol)){

			if(!coveredCells.contains((i+1) * 10 + j )) coveredCells.add((i+1) * 10 + j);

		}  else   if(touchedList.contains((i+2) * 10 + j)    &&  grid[i+2][j] == 0 &&    (   (i+2)* 10 + j  == sRow * 10 + dCol)      ){

			// Vertical and diagonal captures also add the middle cell before the landing.
			if(!coveredCells.contains((i+1)   * 10 + j  )) coveredCells.add((i+1)   * 10 + j );
			if(!coveredCells.contains((i+2) * 10 + j  )) coveredCells.add((i+2) * 10 + j          );

		}

		if ( touchedList.contains((i-1) * 10 + j)    &&  grid[i-1][j] == 0  &&(   (i-1) * 10 + j == sRow * 10 + dCol)        ){

			if(!coveredCells.contains((i-1) * 10 + j +  0)) coveredCells.add((i-1) * 10 + j  + 0);

		} else  if(  touchedList.contains((i-2) * 10 + j)    && grid[i-2][j] == 0    && (   (i-2) * 10 + j == sRow * 10 + dCol)  ) {

			if(!coveredCells.contains((i-1) * 10 + (j +  0))  ) coveredCells.add((i-1) * 10 + (j +  0));
			if(!coveredCells.contains((i-2) * 10 + (j + 0  ))  ) coveredCells.add((i-2) * 10 + (j + 0  ));

		}

		if (  touchedList.contains((i+1) * 10 + (j+1))    &&  grid[i+1][j+1] == 0 &&    (   (i+1) * 10 + (j+1) == sRow * 10 + dCol  ) ){

			if(!coveredCells.contains((i+1) * 10 + (j+1))         )coveredCells.add((i+1) * 10 + (j+1));

		} else if   (   touchedList.contains((i+2) * 10 + (j+2))    && grid[i+2][j+2] == 0 &&   (   (i+2) * 10 + (j+2) == sRow * 10 + dCol  )      ) {

			if(!coveredCells.contains((i+1) * 10 + (j+1))          )coveredCells.add((i+1) * 10 + (j+1));
			if(!coveredCells.contains((i+2) * 10 + (j+2))          )coveredCells.add((i+2) * 10 + (j+2));

		}

		if (touchedList.contains((i-1) * 10 + (j-1))    &&  grid[i-1][j-1] == 0  && (   (i-1) * 10 + (j-1) == sRow * 10 + dCol  )      ) {

			if(!coveredCells.contains((i-1) * 10 + (j-1))) coveredCells.add((i-1) * 10 + (j-1));

		} else if  (  touchedList.contains((i-2) * 10 + (j-2))    && grid[i-2][j-2] == 0 &&     (   (i-2) * 10 + (j-2) == sRow * 10 + dCol  )       ){
			if(!coveredCells.contains((i-1) * 10 + (j-1))) coveredCells.add((i-1) * 10 + (j-1));
			if(!coveredCells.contains((i-2) * 10 + (j-2))) coveredCells.add((i-2) * 10 + (j-2));

		}

		if(  touchedList.contains((i+1) * 10 + (j-1))    &&  grid[i+1][j-1]   ==  0   &&   (   (i+1) * 10 + (j-1) == sRow * 10 + dCol  )     ){
			if(!coveredCells.contains((i+1) * 10 + (j-1))) coveredCells.add((i+1) * 10 + (j-1));

		} else    if(touchedList.contains((i+2) * 10 + (j-2))    && grid[i+2][j-2] == 0  &&  (   (i+2) * 10 + (j-2) == sRow * 10 + dCol  )    ) {
			if(!coveredCells.contains((i+1) * 10 + (j-1))) coveredCells.add((i+1) * 10 + (j-1));
			if(!coveredCells.contains((i+2) * 10 + (j-2))) coveredCells.add((i+2) * 10 + (j-2));
		}

		if( touchedList.contains((i-1) * 10 + (j+1))    &&  grid[i-1][j+1] == 0   &&  (   (i-1) * 10 + (j+1) == sRow * 10 + dCol  )      ) {
			if(!coveredCells.contains((i-1) * 10 + (j+1))) coveredCells.add((i-1) * 10 + (j+1));

		} else  if (touchedList.contains((i-2) * 10 + (j+2))    && grid[i-2][j+2] == 0  &&  (   (i-2) * 10 + (j+2) == sRow * 10 + dCol  ) ) {
			if(!coveredCells.contains((i-1) * 10 + (j+1))) coveredCells.add((i-1) * 10 + (j+1));
			if(!coveredCells.contains((i-2) * 10 + (j+2))) coveredCells.add((i-2) * 10 + (j+2));

		}
		System.out.println( " covered position " + coveredCells);
	}

	/**
	 * Loads touchedCells with the points joined to (i, j) by a board line, from a fixed table
	 * keyed by the packed position, then calls computeAllowed to keep the legal moves. For example
	 * 22 lists all eight neighbours, 12 lists four, and corner 0 lists 2, across the gap, and 11.
	 * Every table key is a playable point; any other key leaves touchedCells empty.
	 */
	public void computeMoves(int i, int j) {

		// cells connected to the selected point
		selectedPos = i * 10 + j;
		selectedValue = grid[i][j];

		// Cleared first, so a key missing from the table yields no moves rather than the previous
		// piece's.
		touchedCells.clear();

		if(selectedPos == 0) {

			touchedCells.add( (i+0)*10    + (j + 2)   );
			touchedCells.add(  (i + 1)*10    + (j + 1) );
		}
		else if (selectedPos == 2) {

			touchedCells.add( (i+0) * 10 + (j-2 ) );
			touchedCells.add( (i+0) * 10 + (j + 2) );

			touchedCells.add(  (i + 1) * 10 + (j + 0));

		}
		else if (selectedPos == 4) {

			touchedCells.add( (i+0)*10    + (j-2)   );
			touchedCells.add(  (i+1)*10    + (j-1)    );

		}
		else if (selectedPos == 11) {

			touchedCells.add(  (i - 1)*10 + (j - 1));
			touchedCells.add( i*10 +    ((j + 1)));
			touchedCells.add(   (i + 1)*10 + (j + 1) );

		}
		else if(selectedPos == 12) {

			touchedCells.add(  (i - 1)*10 + (j));
			touchedCells.add( (i + 1) * 10 +   (j + 0));
			touchedCells.add( i*10 +  (j + 1));
			touchedCells.add( i*10 +  (j - 1));

		}

		else if (selectedPos == 13) {

			touchedCells.add( (i - 1) * 10 + (j + 1));
			touchedCells.add(           (i+0) * 10 + (j  - 1) );
			touchedCells.add( (i + 1) * 10 +     (j  - 1)  );

		}
		else if (selectedPos == 20) {

			touchedCells.add( (i+0) * 10 + (j+1) );
			touchedCells.add( (i+1) * 10 + (j+0) );
			touchedCells.add( (i+1) * 10 + (j+1) );

		}
		else if (selectedPos == 21
				|| selectedPos == 23) {
			touchedCells.add(  (i+0) * 10  + (j - 1));
			touchedCells.add(  (i+0) * 10 + (j + 1));
			touchedCells.add(  (i + 1) * 10 + (j + 0));

		} else if (selectedPos == 22
				|| selectedPos == 31
				|| selectedPos == 51
				|| selectedPos == 33
				|| selectedPos == 53
				|| selectedPos == 62 || selectedPos == 42) {  //center point

			touchedCells.add( (i+0) * 10 +    (j - 1));//left
			touchedCells.add( (i+0) * 10 +    (j + 1));

			touchedCells.add( (i + 1) * 10 + (j + 0) );
			touchedCells.add( (i - 1) * 10 + (j + 0) );

			touchedCells.add(   (i - 1) * 10 + (j - 1));
			touchedCells.add(   (i - 1) * 10 + (j + 1));

			touchedCells.add(  (i + 1) * 10 + (j - 1));
			touchedCells.add(   (i + 1) * 10 + (j + 1));

		}
		else if (selectedPos == 24
				) {

			touchedCells.add( (i+0) * 10 +    (j - 1));

			touchedCells.add( (i + 1) * 10 + (j - 1));
			touchedCells.add(   (i + 1) * 10 + (j + 0) );

		} else  if (selectedPos == 40) {
			touchedCells.add( (i-1) * 10 +    (j + 0));
			touchedCells.add( (i + 1) * 10 + (j + 0) );

			touchedCells.add(   (i + 0) * 10 + (j + 1) );
			touchedCells.add(   (i - 1) * 10 + (j + 1) );
			touchedCells.add(   (i + 1) * 10 + (j + 1) );

		}
		else if ( selectedPos == 30
				|| selectedPos == 50) {

			touchedCells.add( (i-1) * 10 +    (j + 0));

			touchedCells.add( (i + 1) * 10 + (j + 0) );

			touchedCells.add(   (i + 0) * 10 + (j + 1) );

		} else if ( selectedPos == 32
				|| selectedPos == 41
				|| selectedPos == 43
				|| selectedPos == 52 || selectedPos == 72) {

			touchedCells.add( (i+0) * 10 +    (j - 1));
			touchedCells.add( (i+0) * 10 +    (j + 1));

			touchedCells.add( (i + 1) * 10 + (j + 0) );
			touchedCells.add( (i - 1) * 10 + (j + 0) );

		} else if (   selectedPos == 34 ) {

			touchedCells.add( (i+0) * 10 +    (j - 1));

			touchedCells.add( (i-1) * 10 + (j + 0) );
			touchedCells.add( (i+1) * 10 + (j + 0) );

		} else if (selectedPos == 54 ) {

			touchedCells.add( (i+0) * 10 +    (j - 1));

			touchedCells.add( (i+1) * 10 + (j + 0) );
			touchedCells.add( (i-1) * 10 + (j + 0) );

		}

		else if (selectedPos == 60 ) {

			touchedCells.add( (i-1) * 10 +    (j + 0));
			touchedCells.add( (i + 0) * 10 + (j + 1) );

			touchedCells.add(   (i - 1) * 10 + (j + 1) );

		}  else if (selectedPos == 61
				|| selectedPos == 63 ) {
			touchedCells.add( (i- 1) * 10 +    (j + 0));
			touchedCells.add( (i+0) * 10 + (j + 1) );
			touchedCells.add( (i+0) * 10 + (j  - 1) );

		} else   if (selectedPos == 64 ) {

			touchedCells.add( (i-1) * 10 +    (j + 0));
			touchedCells.add( (i+0) * 10 + (j - 1) );

			touchedCells.add(     (i - 1) * 10 + (j - 1) );

		}
		else if (   selectedPos == 71 ) {
			touchedCells.add( (i-1) * 10 +    (j + 1));
			touchedCells.add( (i + 0) * 10 + (j + 1) );
			touchedCells.add(   (i + 1) * 10 + (j - 1) );

		}  else if (    selectedPos == 73 ) {
			touchedCells.add( (i-1) * 10 +    (j - 1));
			touchedCells.add( (i+0) * 10 + (j - 1) );
			touchedCells.add(   (i + 1) * 10 + (j + 1) );

		} else if (   selectedPos == 80  ) {
			touchedCells.add( (i-1) * 10 +    (j+1));
			touchedCells.add( (i+0) * 10 + (j + 2) );

		}else if (   selectedPos == 82 ) {
			touchedCells.add( (i-1) * 10 +    (j));
			touchedCells.add( (i+0) * 10 + (j + 2) );
			touchedCells.add( (i+0) * 10 + (j - 2) );

		}else if ( selectedPos == 84 ) {
			touchedCells.add( (i-1) * 10 +    (j-1));
			touchedCells.add( (i+0) * 10 + (j - 2) );

		}  else if (selectedPos == 44) {
			touchedCells.add(  (i+0) * 10  + (j - 1));
			touchedCells.add( (i + 1) * 10 + (j + 0) );
			touchedCells.add( (i - 1) * 10 + (j + 0) );
			touchedCells.add( (i - 1) * 10 + (j - 1) );
			touchedCells.add( (i + 1) * 10 + (j - 1) );

		}
		// computeAllowed also refreshes touchedList and pendingCells, so every caller gets all
		// three lists for this piece.
		computeAllowed(i, j);
	}

	@Override
	public boolean keyDown(int keycode) {

		// Back or escape opens the quit menu only when nothing holds inputLocked and no menu is
		// open.
		if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && !inputLocked && menuGroup == null) {
			inputLocked = true;
			showMenu();
		}
		// Not consuming the key lets the stage, next in the multiplexer, see it too.
		return false;
	}
	/**
	 * playMode 0 is play against the CPU, where only player 0 is the user. With 1, both players
	 * are users and every turn is a user turn. Any other value gives no user turn.
	 */
	public boolean isUserTurn() {
		return MainGame.playMode == 0 ? currentPlayer == 0 : MainGame.playMode == 1;
	}

	/**
	 * Shows or hides all eight highlight lines and markers and stops their pulse loops; the
	 * zero-length fadeIn restores full opacity that a stopped pulse may have left lower.
	 */
	public void setHintsVisible(boolean b) {
		for(int j=0; j<playerImages.length; j++) {
			playerImages[j].setVisible(b);
			playerImages[j].clearActions();
			playerImages[j].addAction(Actions.fadeIn(0));

			hintImages[j].setVisible(b);
			hintImages[j].clearActions();
			hintImages[j].addAction(Actions.fadeIn(0));

		}
	}

	/**
	 * Fills the grid, draws the board lines, creates the hidden move highlights and markers,
	 * places the 32 pieces, starts the first turn and attaches the board's tap listener. Pieces
	 * are added last, and scene2d hit-tests a group's children from last to first, so a tap on a
	 * piece reaches the piece before any highlight under it.
	 */
	public  void buildBoard() {

		// -1 marks a gap in the corner rows, 1 and 2 are the two sides, 0 is empty
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < colCount; j++) {

				// Rows 0 and 8 lose columns 1 and 3 and rows 1 and 7 lose columns 0 and 4, leaving
				// three points on each of those rows; rows 0 to 3 then hold 16 pieces of value 1
				// and rows 5 to 8 16 of value 2.
				if(  (i == 0 || i == rowCount - 1) && (j == 1 || j == colCount - 2)) {
					grid[i][j] = -1;
				}else if( (i == 1 || i == rowCount - 2) && (j == 0 || j == colCount - 1)) {
					grid[i][j] = -1;
				}else if(i < 4)
					grid[i][j] = 1;
				else if (i == 4)
					grid[i][j] = 0;
				else if(i > 4)
					grid[i][j] = 2;
			}
		}

		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < colCount; j++) {

				if(grid[i][j] != -1   ) {

					// A horizontal segment runs right from each point; when the next column is a
					// gap it spans two cells and two gaps to the point beyond. (0, 0) gets one
					// long segment to (0, 2), while (1, 3) gets none because column 4 of row 1 is
					// a gap and also the last column.
					if(j + 1 < colCount  &&    ( grid[i][j+1] != -1   || j+1 != colCount -1 )) {

						WidgetFactory.addAnimatedImage(boardGroup, MainGame.assetDir + "line.png", i, j, 0,    originX + j * cellSize + cellGap * (j+1)   +   0.5f * cellSize  ,   originY - i * cellSize  +  0.45f * cellSize , (  grid[i][j+1] == -1    ?    cellSize * 2 + cellGap * 2 : cellSize  + cellGap), lineWidth, 1f, true, Touchable.disabled, assets);
					}
				}

				if( grid[i][j]  != -1 && i + 1 < rowCount && grid[i+1][j] != -1 ){

					// Vertical segments join rows 2 to 6 in every column, and the whole board only
					// in column 2.
					if(  ((i > 1 && i <  rowCount -3)     ||  (j== 2)   )  )
						WidgetFactory.addAnimatedImage(boardGroup, MainGame.assetDir + "line.png", i, j,   0,    originX + j * cellSize + cellGap * (j+1)  -  0.0f * cellSize, originY - i * cellSize  -  0.05f * cellSize , cellSize * 1.0f, lineWidth, 1f, true, Touchable.disabled, assets).setRotation(90);
				}

				// Segments at 142 degrees start on the line i == j, (0, 0) through (3, 3), and at
				// points below it with an even i + j, limited to columns 2 and 3 from row 6 on;
				// column 4 never starts one.
				if(    grid[i][j]  != -1 &&   (j != colCount -1 )   &&
						(i ==	   j         ||  (  (i  <   rowCount- 1 && i >j && (i+j) % 2 == 0 )  &&
								( (i >= 6  && j > 1)              ||   (i < 6)       )                    )   )
				) {
					WidgetFactory.addAnimatedImage(boardGroup, MainGame.assetDir + "line.png", i, j,  0,    originX + j * cellSize + cellGap * (j+1) + (0.375f) * cellSize, originY -  i * cellSize  -  0.05f * cellSize, cellSize * 1.60f, lineWidth, 1f, true, Touchable.disabled, assets).setRotation( 142);
				}

				// Segments at 38 degrees start where i + j is 4, 6 or 8, except in column 0; (0,
				// 4), (1, 3), (2, 2) and (3, 1) lie on the first of these lines.
				if(  grid[i][j]    != -1 && j > 0 && ( ((i+j) == colCount -1) ||  ((i+j) ==  6)  || ((i+j) == rowCount -1))  ) {
					WidgetFactory.addAnimatedImage(boardGroup, MainGame.assetDir + "line.png", i, j,   0,    originX + j * cellSize + cellGap * (j+1) + (0.35f) * cellSize  - 1.3f * cellSize  , originY -  i * cellSize  -  0.05f * cellSize, cellSize * 1.65f, lineWidth, 1f, true, Touchable.disabled, assets).setRotation( 38);
				}

			}
		}

		// The eight direction highlights start hidden but touchable; showLegalMoves places, sizes
		// and shows them, and their user object carries the destination to handleTouch.
		playerImages[0] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "line.png",     originX + 1 * cellSize +  2  * cellGap +     0.5f * cellSize ,  originY - 0 * cellSize  + 0.45f * cellSize , (cellSize + cellGap)  , lineWidth, 1f, false, Touchable.enabled, assets);

		playerImages[1] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "line.png",     originX + (-1) * cellSize +   0 * cellGap +   0.5f * cellSize,  originY - 0 * cellSize  + 0.45f * cellSize , (cellSize + cellGap), lineWidth, 1f, false, Touchable.enabled, assets);
		playerImages[2] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "line.png",     originX + 0 * cellSize + cellGap * 1  -  0.0f * cellSize, originY - 0 * cellSize   -  0.05f * cellSize , cellSize * 1.0f, lineWidth, 1f, false, Touchable.enabled, assets);
		playerImages[2].setRotation(90);

		playerImages[3] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "line.png",  originX + 0 * cellSize + cellGap * 1  -  0 *  cellSize,   originY - 0 * cellSize   -  0.05f * cellSize , cellSize * 1.0f, lineWidth, 1f, false, Touchable.enabled, assets);
		playerImages[3].setRotation(90);

		playerImages[4] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "line.png",     originX + 0 * cellSize + cellGap * 1 + (0.375f) * cellSize , originY -  0 * cellSize  -  0.05f * cellSize , cellSize * 1.60f, lineWidth, 1f, false, Touchable.enabled, assets);
		playerImages[4].setRotation(142);

		playerImages[5] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "line.png",     originX + 0 * cellSize + cellGap * 1 + (0.375f) * cellSize , originY -  0 * cellSize  -  0.05f * cellSize , cellSize * 1.60f, lineWidth, 1f, false, Touchable.enabled, assets);
		playerImages[5].setRotation(142);

		playerImages[6] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "line.png",     originX + 0 * cellSize + cellGap * 1 + (0.3f) * cellSize  - 1.3f * cellSize  , originY -  0 * cellSize  -  0.05f * cellSize , cellSize * 1.60f, lineWidth, 1f, false, Touchable.enabled, assets);
		playerImages[6].setRotation( 38);

		playerImages[7] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "line.png",     originX + 0 * cellSize + cellGap * 1 + (0.3f) * cellSize  - 1.3f * cellSize  , originY -  0 * cellSize  -  0.05f * cellSize , cellSize * 1.60f, lineWidth, 1f, false, Touchable.enabled, assets);
		playerImages[7].setRotation( 38);

		// One hidden, touchable marker per direction, sized and placed by showLegalMoves.
		for(int h=0; h<hintImages.length; h++) {
			hintImages[h] = WidgetFactory.addScaledImage(boardGroup, MainGame.assetDir + "hint.png", 0, 0, cellSize, lineWidth, 1f, false, Touchable.enabled, assets);
		}

		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < colCount; j++) {
				// Rows above 4 belong to side 1 with opponentPiece, the rest to side 0 with
				// playerPiece; the grid value becomes the piece's value, which computeAllowed
				// compares to find opponents.
				if (grid[i][j] > 0) {

					WidgetFactory.addIndexedImage(boardGroup, MainGame.assetDir + (i<4 ? MainGame.opponentPiece : MainGame.playerPiece) + ".png", i, j, grid[i][j], i<4 ? 1 : 0,   originX + j * cellSize + cellGap * (j+1)   +   0.3f * cellSize  -  0.2f * hintSize,
							originY - i * cellSize  +  0.3f * cellSize -  0.2f * hintSize, hintSize * 1.4f, hintSize * 1.4f, 1f, true, Touchable.enabled, assets, Color.WHITE);

				}
			}
		}

		// Against the CPU the user, side 0, starts; two users start at random. This replaces the
		// random pick made in show.
		currentPlayer = MainGame.playMode == 0 ? 0 : MainGame.random.nextInt(2);

		// false keeps currentPlayer as just chosen instead of flipping it.
		nextTurn(false);

		//listen  clicks
		boardGroup.addListener(new InputListener() {

			@Override
			public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
				if(pointer != 0) return false;
				Actor hit = boardGroup.hit(x, y, true);
				// A finished move leaves both flags set; clearing them lets this tap start a new
				// selection.
				if (firstKey != null && secondKey != null)  firstKey = secondKey = null;

				handleTouch(hit, true);

				return false;
			}

		});
	}

	/**
	 * Builds the end dialog once: locks input, stops the turn pulses, names the winner from
	 * currentPlayer, updates the session tallies and offers Home, Rate and Retry. The group slides
	 * in from the right over 0.7 s, and the shade, the game-end notice and the button listener all
	 * start only when the slide ends.
	 */
	public void showResult() {

		if(resultGroup== null) {
			// show game result and navigation buttons
			resultGroup = new Group();

			resultGroup.setPosition(MainGame.referenceWidth, 0);

			inputLocked = true;

			boardGroup.setTouchable(Touchable.disabled);
			uiGroup.setTouchable(Touchable.disabled);

			stage.addActor(resultGroup);

			for(int k=0; k<turnImages.length; k++) {
				turnImages[k].clearActions(); turnImages[k].setScale(1);
			}

			// Four screen sizes wide and high and offset two back, so at rest it reaches two
			// screen sizes past every edge; it appears after the slide and hides on any button
			// tap.
			final Image shade = WidgetFactory.addScaledImage(resultGroup, MainGame.assetDir + "transparent.png", -MainGame.referenceWidth  * (2),   -MainGame.referenceHeight   * (2), MainGame.referenceWidth   * 4, MainGame.referenceHeight * 4, 1f, false, Touchable.disabled, assets);

			WidgetFactory.addScaledImage(resultGroup, MainGame.assetDir + "dialog.png",MainGame.referenceWidth  * 0.07f,  MainGame.referenceHeight  * 0.4f, MainGame.referenceWidth  * 0.86f, MainGame.referenceWidth  * 0.55f, 1f, true, Touchable.disabled, assets);

			if(MainGame.playMode == 0)
				WidgetFactory.addAlignedLabel(resultGroup, currentPlayer == 0 ? "YOU  WIN" : "YOU  LOSE", MainGame.bodyFont, Color.WHITE, MainGame.referenceWidth * 0.48f, MainGame.referenceHeight   * 0.68f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);
			else if(MainGame.playMode == 1)
				WidgetFactory.addAlignedLabel(resultGroup, "USER  " + (currentPlayer + 1) + "  WIN", MainGame.bodyFont, Color.WHITE, MainGame.referenceWidth * 0.48f, MainGame.referenceHeight  * 0.68f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);

			// Against the CPU each result adds to totalOne and a user win to winsOne. In other
			// modes winsTwo counts user 1's wins, so user 2's are totalTwo - winsTwo: with
			// totalTwo 5 and winsTwo 2, a user 2 win shows 3.
			if(MainGame.playMode == 0) {
				MainGame.totalOne++;
				if(currentPlayer == 0) MainGame.winsOne++;
				//YOU
				WidgetFactory.addAlignedLabel(resultGroup, "Total".toUpperCase(), MainGame.captionFont, Color.WHITE, MainGame.referenceWidth * 0.25f, MainGame.referenceHeight   * 0.6f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);
				WidgetFactory.addAlignedLabel(resultGroup, "You  Won".toUpperCase(), MainGame.captionFont, Color.WHITE, MainGame.referenceWidth * 0.65f, MainGame.referenceHeight   * 0.6f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);
				WidgetFactory.addAlignedLabel(resultGroup, "" + MainGame.totalOne , MainGame.captionFont, Color.WHITE, MainGame.referenceWidth * 0.25f, MainGame.referenceHeight   * 0.55f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);
				WidgetFactory.addAlignedLabel(resultGroup, "" + MainGame.winsOne , MainGame.captionFont, Color.WHITE, MainGame.referenceWidth * 0.65f, MainGame.referenceHeight   * 0.55f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);
			}
			else  {
				MainGame.totalTwo++;
				if(currentPlayer == 0) MainGame.winsTwo++;

				//USER1 or 2
				WidgetFactory.addAlignedLabel(resultGroup, "Total".toUpperCase(), MainGame.captionFont, Color.WHITE, MainGame.referenceWidth * 0.25f, MainGame.referenceHeight   * 0.6f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);
				WidgetFactory.addAlignedLabel(resultGroup, "User " + (currentPlayer +1) + " Won".toUpperCase(), MainGame.captionFont, Color.WHITE, MainGame.referenceWidth * 0.65f, MainGame.referenceHeight   * 0.6f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);
				WidgetFactory.addAlignedLabel(resultGroup, "" + MainGame.totalTwo , MainGame.captionFont, Color.WHITE, MainGame.referenceWidth * 0.25f, MainGame.referenceHeight   * 0.55f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);
				WidgetFactory.addAlignedLabel(resultGroup, "" + (currentPlayer == 0 ? MainGame.winsTwo : (MainGame.totalTwo - MainGame.winsTwo)) , MainGame.captionFont, Color.WHITE, MainGame.referenceWidth * 0.65f, MainGame.referenceHeight   * 0.55f, MainGame.referenceWidth * 0.05f, 1, true, Touchable.disabled);

			}

			String[] labels = {  "Home",  "Rate", "Retry" };
			for (byte i = 0; i < 3; i++) {
				// Button i sits at 0.12 + i * 0.28 of the width; its name is the label in lower
				// case, which the tap handler compares.
				Actor cha = WidgetFactory.addNamedImage(resultGroup, MainGame.assetDir + "btn.png", 0.12f * MainGame.referenceWidth + (i) *  (0.28f * MainGame.referenceWidth), MainGame.referenceHeight  * 0.42f, 0.2f * MainGame.referenceWidth, 0.12f * MainGame.referenceWidth, 1f, true, Touchable.enabled, labels[i].toLowerCase(), assets);
				Container<Label> resLabel = WidgetFactory.addLabelContainer(resultGroup, labels[i], MainGame.captionFont, Color.WHITE, cha.getX() + 0.35f * cha.getWidth(), cha.getY() + 0.565f * cha.getHeight(), MainGame.referenceWidth * 0.05f, true, Touchable.disabled, false, 2, "");
				cha.setUserObject(resLabel);

			}

			// Slide in animation
			resultGroup.addAction(Actions.sequence(
					Actions.moveTo(0, 0, 0.7f, Interpolation.swing),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							shade.setVisible(true);
							if(MainGame.instance.screenManager != null)
								MainGame.instance.screenManager.onGameEnd();

							resultGroup.addListener(new InputListener() {
								@Override
								public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									if(pointer != 0) return false;
									final Actor hit = resultGroup.hit(x, y, true);
									if (hit == null || hit.getName() == null) return false;

									inputLocked = true;

									Container a = (Container)hit.getUserObject();
									if(a != null)
										a.addAction(Actions.sequence(
												Actions.scaleTo(0.95f, 0.95f, 0.1f),
												Actions.scaleTo(1.0f, 1.0f, 0.1f)
										));

									hit.addAction(Actions.sequence(
											Actions.scaleTo(0.95f, 0.95f, 0.1f),
											Actions.scaleTo(1.0f, 1.0f, 0.1f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													shade.setVisible(false);
													if(hit.getName().equals("home")) {
														MainGame.overlayStage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f)));
														stage.addAction(Actions.sequence(
																Actions.fadeOut(0.35f),
																Actions.run(new Runnable() {
																	@Override
																	public void run() {
																		if (resultGroup != null) {
																			resultGroup.clear();
																			resultGroup.remove();
																			resultGroup = null;
																		}

																		MainGame.instance.setScreen(new MenuScreen(stage, assets));
																	}
																}),
																Actions.fadeIn(0.35f)));

													} else if(hit.getName().equals("rate")) {

														// The rate link is opened only when a screen manager
														// exists; either way the game returns to the menu.
														if(MainGame.instance.screenManager != null)
															Gdx.net.openURI(MainGame.instance.screenManager.getRateUrl());

														MainGame.overlayStage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f)));
														stage.addAction(Actions.sequence(
																Actions.fadeOut(0.35f),
																Actions.run(new Runnable() {
																	@Override
																	public void run() {
																		if (resultGroup != null) {
																			resultGroup.clear();
																			resultGroup.remove();
																			resultGroup = null;
																		}

																		MainGame.instance.setScreen(new MenuScreen(stage, assets));
																	}
																}),
																Actions.fadeIn(0.35f)));

													} else if(hit.getName().equals("retry")) {
														// Retry starts a fresh match on the same stage; the
														// new screen's show rebuilds the static grid and
														// layout.
														MainGame.overlayStage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f)));
														stage.addAction(Actions.sequence(
																Actions.fadeOut(0.35f),
																Actions.run(new Runnable() {
																	@Override
																	public void run() {
																		if (resultGroup != null) {
																			resultGroup.clear();
																			resultGroup.remove();
																			resultGroup = null;
																		}

																		MainGame.instance.setScreen(new BoardScreen(stage, assets));
																	}
																}),
																Actions.fadeIn(0.35f)));

													}
												}
											})
									));

									return false;
								}});
						}}))
			);

		}

	}

	/**
	 * Turns touchedCells into legal landings for the piece at (i, j). In each direction it tries a
	 * step onto an empty neighbour, else a jump over an adjacent piece of another value onto the
	 * empty cell beyond; jump landings also go into pendingCells, and every test checks bounds
	 * first. A value-2 piece at (5, 2), with a value-1 piece at (4, 2) and (3, 2) empty, gets 32
	 * in both lists.
	 */
	public void computeAllowed(int i, int j) {

		touchedList.clear();
		pendingCells.clear();

		// The mover's own value; any other positive value counts as an opponent.
		selectedValue = grid[i][j];

		// On rows 0 and 8 a neighbouring gap is crossed: the point beyond is a step when empty,
		// or, when it holds an opponent followed by another gap and an empty point, a jump to j +
		// 4.
		if(j+1 < colCount && grid[i][j+1] == -1 && j+2 < colCount && grid[i][j+2] == 0) {
			touchedList.add(i*10 + j+2);
		}else if( j+1 < colCount && grid[i][j+1] == -1   &&  j+2 < colCount &&  grid[i][j+2] > 0 && grid[i][j+2] != selectedValue && j+3 < colCount && grid[i][j+3] == -1 && j+4 < colCount && grid[i][j+4] == 0  && touchedCells.contains(i*10 + j + 2)) {

			touchedList.add(i*10 + j+4);
			pendingCells.add(i*10 + j+4);
		}

		if( j-1 >= 0 &&           grid[i][j-1] == -1 &&     j-2 >= 0 &&  grid[i][j-2] == 0 ) {
			touchedList.add(i*10 + j-2);
		}else if( j-1 >= 0 &&           grid[i][j-1] == -1 &&     j-2 >= 0 &&  grid[i][j-2] > 0 && grid[i][j-2] != selectedValue && j-3 >= 0 &&  grid[i][j-3] == -1 &&  j-4 >= 0 && grid[i][j-4] == 0 && touchedCells.contains(i*10 + j-2)) {

			touchedList.add(i*10 + j-4);
			pendingCells.add(i*10 + j-4);
		}

		// Right step or jump; either one needs the adjacent point listed in touchedCells.
		if( j+1 < colCount &&     grid[i][j+1] == 0  && touchedCells.contains(i*10 + j+1)) {
			touchedList.add(i*10 + j+1);
		}else if( j+2 < colCount &&       grid[i][j+1] > 0  && grid[i][j+1] != selectedValue &&     grid[i][j+2] == 0 && touchedCells.contains(i*10 + j+1)) {

			touchedList.add(i*10 + j+2);
			pendingCells.add(i*10 + j+2);
		}

		if( j-1 >= 0  && grid[i][j-1] == 0  && touchedCells.contains(i*10 + j-1)) {
			touchedList.add(i*10 + j-1);
		}  else if(  j -1 >= 0 &&  grid[i][j-1] > 0 && grid[i][j-1] != selectedValue &&  j - 2  >= 0  && grid[i][j-2] == 0   && touchedCells.contains(i*10 + j-1))    {

			touchedList.add(i*10 + j-2);
			pendingCells.add(i*10 + j-2);
		}

		// Down: a step onto an empty point below, or a jump over an opponent to two rows down
		// under the row 7 rule that follows.
		if( i +1 < rowCount  &&   grid[i+1][j] == 0 && touchedCells.contains((i+1)*10 + j)){
			touchedList.add((i+1) * 10 + j + 0);
		}  else if( i +1 <  rowCount  &&    grid[i+1][j] > 0 &&   grid[i+1][j] != selectedValue &&  i + 2 < rowCount ) {

			// a vertical jump may not land on row 7 at columns 1 or 3
			if(((grid[i+2][j] == 0 && i + 2 != 7) || (i + 2 == 7 && grid[i+2][j] == 0 && j != 1 && j != 3))
					&& touchedCells.contains((i+1)*10 + (j + 0))) {
				touchedList.add((i+2) * 10 + (j + 0));
				pendingCells.add((i+2) * 10 + (j + 0));
			}
		}

		if( i-1 >= 0 &&           grid[i-1][j] == 0  && touchedCells.contains((i-1)*10 + j)){
			touchedList.add((i-1) * 10 + j + 0);
		} else if(   i-1 >= 0 &&     grid[i-1][j] > 0 && grid[i-1][j] != selectedValue &&  i - 2 >= 0 ) {
			// a vertical jump may not land on row 1 at columns 1 or 3
			if(((grid[i-2][j] == 0 && i - 2 != 1) || (i - 2 == 1 && grid[i-2][j] == 0 && j != 1 && j != 3))
					&& touchedCells.contains((i-1)*10 + (j + 0))) {
				touchedList.add((i-2) * 10 + (j + 0));
				pendingCells.add((i-2) * 10 + (j + 0));
			}
		}

		// The diagonals follow the same pattern; needing the neighbour in touchedCells keeps
		// diagonal moves to points that the table joins diagonally.
		if(  i +1 < rowCount && j + 1 < colCount  &&          grid[i+1][j+1] == 0 && touchedCells.contains((i+1)*10 + (j + 1))){
			touchedList.add((i+1) * 10 + (j + 1));
		} else if(   i + 1 < rowCount && j + 1 < colCount && grid[i+1][j+1] > 0 && grid[i+1][j+1] != selectedValue
				&&      i +2 < rowCount  &&  j + 2 < colCount &&    grid[i+2][j+2] == 0 && touchedCells.contains((i+1)*10 + (j + 1))){

			touchedList.add((i+2) * 10 + (j + 2));
			pendingCells.add((i+2) * 10 + (j + 2));
		}

		if(   i + 1 < rowCount &&      j-1 >= 0  &&   grid[i+1][j-1]   ==  0  && touchedCells.contains((i+1)*10 + (j - 1))) {
			touchedList.add((i+1) * 10 + (j-1));

		}   else if(   i + 1 < rowCount && j - 1 >= 0 && grid[i+1][j-1] > 0 && grid[i+1][j-1] != selectedValue
				&&      i + 2 < rowCount && j - 2 >= 0 &&  grid[i+2][j-2] == 0 && touchedCells.contains((i+1)*10 + (j - 1))) {
			touchedList.add((i+2) * 10 + (j - 2));
			pendingCells.add((i+2) * 10 + (j - 2));
		}

		if(  i - 1 >= 0 && j-1 >= 0 &&                      grid[i-1][j-1] == 0  && touchedCells.contains((i-1)*10 + (j - 1))){
			touchedList.add((i-1) * 10 + (j-1));

		}   else if(   i-1 >= 0 && j -1 >= 0  &&    grid[i-1][j-1] > 0 && grid[i-1][j-1] != selectedValue  &&    i-2 >= 0  && j-2 >= 0   &&      grid[i-2][j-2] == 0 && touchedCells.contains((i-1)*10 + (j - 1))) {
			touchedList.add((i-2) * 10 + (j - 2));
			pendingCells.add((i-2) * 10 + (j - 2));
		}

		if(    i-1 >= 0   && j + 1 < colCount  &&      grid[i-1][j+1] == 0  && touchedCells.contains((i-1)*10 + (j + 1))){
			touchedList.add((i-1) * 10 + (j+1));

		} else if(  i-1 >= 0 && j + 1 < colCount && grid[i-1][j+1] < colCount && grid[i-1][j+1] != selectedValue
				&&      i - 2 >= 0 && j + 2 < colCount  &&      grid[i-2][j+2] == 0 && touchedCells.contains((i-1)*10 + (j + 2))) {
			touchedList.add((i-2) * 10 + (j+2));
			pendingCells.add((i-2) * 10 + (j+2));
		}

		if(    i-1 >= 0   && j + 1 < colCount  &&      grid[i-1][j+1] == 0  && touchedCells.contains((i-1)*10 + (j + 1))){
			touchedList.add((i-1) * 10 + (j+1));

		} else if(  i-1 >= 0 && j + 1 < colCount && grid[i-1][j+1] > 0 && grid[i-1][j+1] != selectedValue
				&&      i - 2 >= 0 && j + 2 < colCount  &&      grid[i-2][j+2] == 0 && touchedCells.contains((i-1)*10 + (j + 1))) {
			touchedList.add((i-2) * 10 + (j+2));
			pendingCells.add((i-2) * 10 + (j+2));
		}

		if(   i + 1 < rowCount &&      j-1 >= 0  &&   grid[i+1][j-1]   ==  0  && touchedCells.contains((i+1)*10 + (j - 1))) {
			touchedList.add((i+1) * 10 + (j-1));

		}   else if(   i + 1 < rowCount && j - 1 >= 0 && grid[i+1][j-1] > 0 && grid[i+1][j-1] != selectedValue
				&&      i + 2 < rowCount && j - 2 >= 0 &&  grid[i+2][j-2] == 0 && touchedCells.contains((i-1)*10 + (j + 1))) {
			touchedList.add((i+2) * 10 + (j - 2));
			pendingCells.add((i+2) * 10 + (j - 2));
		}

	}

	/**
	 * Applies coveredCells to grid and to the piece's row and column; the image itself is moved
	 * later by animateMove. With two cells, index 1 is the landing and index 0 the captured piece.
	 * The jumped piece's image is marked captured, so the selection scans skip it until animateMove
	 * removes it. Any other size leaves the board unchanged.
	 */
	public void movePiece(final IndexedImage startPos) {

		if(touchedList == null) return;

		if(coveredCells.size() == 1) {
			System.out.println(coveredCells.size() + " inside removing size1  " + startPos);

			// The start point is emptied before the landing is written.
			grid[startPos.row][startPos.column] = 0;
			//new position
			int finalKey =  coveredCells.get(0);
			startPos.row = finalKey / 10;
			startPos.column = finalKey % 10;

			// The piece's value, not its side index, goes into the grid, matching the values
			// buildBoard wrote.
			grid[startPos.row][startPos.column] = startPos.value;

			if(!MainGame.soundEnabled) MainGame.slideSound.play();

		} else if(coveredCells.size() == 2 ) {
			System.out.println(coveredCells + " inside removing size2  " + startPos);
			grid[startPos.row][startPos.column] = 0;
			//new position
			int finalKey =  coveredCells.get(1);
			startPos.row = finalKey / 10;
			startPos.column = finalKey % 10;

			grid[startPos.row][startPos.column] = startPos.value;

			// captured piece
			finalKey =  coveredCells.get(0);

			// The jumped cell empties at once in the grid, while its image stays until animateMove
			// removes it.
			grid[finalKey / 10][finalKey % 10] = 0;

			// Finds the jumped image by its stored row and column; the mover already carries the
			// landing, so it cannot match.
			for(int i=0; i< this.boardGroup.getChildren().size; i++) {
				if(boardGroup.getChildren().get(i) instanceof IndexedImage) {
					IndexedImage hHit = (IndexedImage)boardGroup.getChildren().get(i);

					if(hHit.row == finalKey / 10 && hHit.column == finalKey % 10) {
						removedPiece = hHit;
						removedPiece.captured = true;
						System.out.println( " found and removing obj " + hHit);
						break;
					}
				}}
			if(!MainGame.soundEnabled) MainGame.cutSound.play();

		}}

	/**
	 * Handles one board tap as a selection or a destination. A tap on a piece of the side to move
	 * selects it, flashes it, then shows its moves; a later tap on a highlight or marker whose
	 * user object is a packed key moves the selected piece there. hasDelay false makes the flash
	 * instant.
	 */
	public void handleTouch(final Actor h, boolean hasDelay) {
		if (firstKey != null && secondKey != null)
			firstKey = secondKey = null;

		if (h != null && h instanceof IndexedImage) {
			IndexedImage piece = (IndexedImage) h;
			// Tapping another own piece before choosing a destination just reselects, since
			// secondKey is still null.
			if (piece.index == currentPlayer && (firstKey == null || secondKey == null)) {
				stopPulse();
				setHintsVisible(false);
				if (!MainGame.soundEnabled) MainGame.buttonSound.play();
				firstKey = "sholo";
				selectedPiece = piece;
				// Moves are computed inside the action, after the 0.4 s flash, so the highlights
				// appear when it ends.
				h.addAction(
						Actions.sequence(Actions.fadeOut(hasDelay ? 0.2f : 0), // fade out selected
								Actions.fadeIn(hasDelay ? 0.2f : 0),

								Actions.run(new Runnable() {
									@Override
									public void run() {

										IndexedImage startImg = (IndexedImage) h;
										System.out.println( " first touch on " + h);
										computeMoves(startImg.row, startImg.column);

										setHintsVisible(false);

										showCoveredMoves(BoardScreen.this, startImg, startImg.row, startImg.column, touchedList);
									}

								}
								)));
				return;
			}
		}
		// A destination counts only after a selection and before one is chosen; the tapped
		// highlight or marker holds the key set by showLegalMoves.
		if (h != null && h instanceof Image && h.getUserObject() != null && firstKey != null && secondKey == null) {
			secondKey = "img";
			Image hitImage = (Image)h;
			int finalKey = (Integer)hitImage.getUserObject();
			System.out.println( " second touch " + hitImage);
			// Board touch stays off until nextTurn enables it for the next user turn.
			boardGroup.setTouchable(Touchable.disabled);
			// The user's touchedList is passed, so the key must be one computeAllowed produced for
			// this piece.
			computeCovered(selectedPiece.row, selectedPiece.column, finalKey / 10,  finalKey %  10, touchedList);
			movePiece(selectedPiece);

			setHintsVisible(false);
			// Two covered cells mark a capture, which makes animateMove check for another jump.
			animateMove(selectedPiece, finalKey, coveredCells.size() == 2);

		}

	}

	/**
	 * Makes the follow-up jump of a capture chain: picks a random landing from chosenCut, which
	 * tryCutPiece just set to the piece's capture landings, and moves there with continueCut true
	 * so animateMove checks again after landing. With landings [13, 31], nextInt(2) picks either.
	 */
	public void autoMove(IndexedImage pieceImg) {

		int finalKey = chosenCut.get( MainGame.random.nextInt(chosenCut.size()));

		secondKey = "img";
		System.out.println(finalKey + "  system second touch " + chosenCut );
		computeCovered(pieceImg.row, pieceImg.column, finalKey / 10,  finalKey %  10, chosenCut);
		movePiece(pieceImg);

		setHintsVisible(false);
		animateMove(pieceImg, finalKey, true);
	}
}
