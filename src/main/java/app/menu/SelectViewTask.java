/*
 * Stores the chosen view and ends the dialog flow. After a 0.1 s pause the backdrop is hidden, the
 * dialog slides off, and ShowViewDialogTask switches to the game.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.MainGame;

import com.badlogic.gdx.math.Interpolation;

class SelectViewTask implements Runnable{
	final ColorDialogListener listener;
	final Actor selected;
	SelectViewTask(ColorDialogListener listener,Actor selected){
		this.listener = listener;
		this.selected = selected;
	}
	@Override
	public void run() {
		// Any name other than view0, including view1, selects view 1.
		if("view0".equals(selected.getName()))
			MainGame.viewIndex = 0;
		else
			MainGame.viewIndex = 1;
		// The check goes to the tapped actor's own position, whether that is the preview or the
		// caption strip.
		listener.showDialog.check.setPosition(selected.getX(), selected.getY());
		listener.showDialog.menu.colorDialog.setTouchable(Touchable.disabled);
		listener.showDialog.menu.colorDialog.addAction(Actions.sequence(Actions.delay(0.1f),
				Actions.run(new HideViewImageTask(this)),Actions.moveTo(0,MainGame.referenceHeight*MainGame.slideSpan,0.5f,Interpolation.swing)
				,Actions.run(new ShowViewDialogTask(this))));
	}
}
