/*
 * Ends the player-to-view transition after the slide-in: it shows the backdrop again and
 * re-enables taps on the dialog's children.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class ShowPlayerImageAgainTask implements Runnable{
	final SelectPlayerTask task;
	ShowPlayerImageAgainTask(SelectPlayerTask task){
		this.task = task;
	}
	@Override
	public void run() {
		task.listener.showDialog.backdrop.setVisible(true);
		task.listener.showDialog.menu.colorDialog.setTouchable(Touchable.childrenOnly);
	}
}
