/*
 * Runs after the color dialog has slid away: clears the menu's busy flag, makes its root touchable
 * again, and drops the dialog group if it still exists.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class CloseDialogTask implements Runnable{
	final ColorDialogListener listener;
	CloseDialogTask(ColorDialogListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void run() {
		MenuScreen s = listener.showDialog.menu;
		s.busy = false;
		s.root.setTouchable(Touchable.enabled);
		if (s.colorDialog != null){
			s.colorDialog.clear();
			s.colorDialog.remove();
			s.colorDialog=null;
		}
	}
}
