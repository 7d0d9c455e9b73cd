/*
 * Records the chosen color and moves the dialog on to the player step. After storing the piece
 * names, it puts the check under the tapped swatch's column. It then queues one sequence on the
 * dialog: hide the backdrop, slide off-screen, rebuild the contents, slide back, and show the
 * backdrop and re-enable taps.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.MainGame;

import com.badlogic.gdx.math.Interpolation;

/**
 * Maps "c0".."c2" to a pair of swatch asset names ("s"+i and "s"+(i+3)). playerPiece later picks
 * the marker image in the view step.
 */
class SelectColorTask implements Runnable{
	final ColorDialogListener listener;
	final Actor selected;
	SelectColorTask(ColorDialogListener listener,Actor selected)
	{
		this.listener = listener;
		this.selected = selected;
	}
	@Override
	public void run() {
		
		// A name outside c0..c2 leaves both piece names unchanged, and the dialog still advances.
		if("c0".equals(selected.getName())){
			MainGame.playerPiece = "s0";
			MainGame.opponentPiece = "s3";
		}
		else if("c1".equals(selected.getName())){
			MainGame.playerPiece = "s1";
			MainGame.opponentPiece = "s4";
		}
		else if("c2".equals(selected.getName())){
			MainGame.playerPiece = "s2";
			MainGame.opponentPiece = "s5";
		}
		// x comes from the tapped swatch, so tapping s1 or s4 both place the check in column 1.
		listener.showDialog.check.setPosition(selected.getX(), MainGame.referenceHeight*0.43f);
		listener.showDialog.menu.colorDialog.addAction(
				Actions.sequence(Actions.delay(0.2f),Actions.run(
						new HideImageTask(this)),
						Actions.moveTo(0,MainGame.referenceHeight*MainGame.slideSpan,0.5f,Interpolation.swing),
						Actions.run(new RebuildColorDialogTask(this)),
						Actions.moveTo(0,0,0.5f,Interpolation.swing),
						Actions.run(new ShowImageTask(this))));
		
	}

}
