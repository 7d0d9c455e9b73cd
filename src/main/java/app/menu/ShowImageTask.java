/*
 * Ends the color-to-player transition after the slide-in: it shows the backdrop again and lets the
 * dialog's children take taps.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class ShowImageTask implements Runnable{
	final SelectColorTask task;
	ShowImageTask(SelectColorTask task)
	{
		this.task = task;
	}
	@Override
	public void run() {
		task.listener.showDialog.backdrop.setVisible(true);
		task.listener.showDialog.menu.colorDialog.setTouchable(Touchable.childrenOnly);
		
	}
}
