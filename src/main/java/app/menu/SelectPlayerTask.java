/*
 * Records the player choice and moves the dialog on to the view step. It sets the game's counters
 * from the tapped button, then marks it with the check, blocks taps and hides the backdrop at
 * once, before the slide begins.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.MainGame;

import com.badlogic.gdx.math.Interpolation;

class SelectPlayerTask implements Runnable{
	final ColorDialogListener listener; 
	final Actor selected;
	SelectPlayerTask(ColorDialogListener listener,Actor selected){
		this.listener = listener;
		this.selected = selected;
	}
	@Override
	public void run() {
		// u0 sets tapCount 1 and lastIndex 1; u1 sets 2 and 0. pendingCount is their sum, so it is
		// 2 in both cases, and playMode takes the button index. Any other name leaves all four
		// unchanged.
		if("u0".equals(selected.getName())){
			MainGame.tapCount = 1;
			MainGame.lastIndex = 1;
			MainGame.pendingCount = MainGame.tapCount+MainGame.lastIndex;
			MainGame.playMode = 0;
		}
		else if("u1".equals(selected.getName())){
			MainGame.tapCount = 2;
			MainGame.lastIndex = 0;
			MainGame.pendingCount = MainGame.tapCount+MainGame.lastIndex;
			MainGame.playMode = 1;
		}
		// The check moves under the tapped button, at a fixed height.
		listener.showDialog.check.setPosition(selected.getX(), MainGame.referenceHeight*0.425f);
		listener.showDialog.menu.colorDialog.setTouchable(Touchable.disabled);
		listener.showDialog.backdrop.setVisible(false);
		// Slide out, rebuild as the view step, slide in with Interpolation.swingOut, then re-enable.
		listener.showDialog.menu.colorDialog.addAction(Actions.sequence(Actions.moveTo(0,MainGame.referenceHeight*MainGame.slideSpan,0.5f,Interpolation.swing),
				Actions.run(new RebuildPlayerDialogTask(this)),
				Actions.moveTo(0,0,0.5f,Interpolation.swingOut),
				Actions.run(new ShowPlayerImageAgainTask(this))));
	}
	
	
}
