/*
 * Closes the dialog and hands over to the game. It clears busy and discards the dialog, then fades
 * both stages out and back in over 0.5 s each.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.MainGame;

class ShowViewDialogTask implements Runnable{
	final SelectViewTask task;
	ShowViewDialogTask(SelectViewTask task){
		this.task = task;
	}
	@Override
	public void run() {
		task.listener.showDialog.menu.busy = false;
		if (task.listener.showDialog.menu.colorDialog != null){
			task.listener.showDialog.menu.colorDialog.clear();
			task.listener.showDialog.menu.colorDialog.remove();
			task.listener.showDialog.menu.colorDialog=null;
		}
		MainGame.overlayStage.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.fadeIn(0.5f)));
		// ReturnToGameTask runs between fadeOut and fadeIn, so the board screen is set while the
		// stage is transparent.
		task.listener.showDialog.menu.stage.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.run(new ReturnToGameTask(this)),Actions.fadeIn(0.5f)));
	}
}
