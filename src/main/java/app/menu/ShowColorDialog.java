/*
 * Runs once the color dialog has slid into place: it shows the backdrop and attaches the tap
 * listener. It also holds the dialog images that the later steps reuse through the listener.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ShowColorDialog implements Runnable{
	final Image backdrop,check,dialog;
	final MenuScreen menu;
	ShowColorDialog(MenuScreen menu, Image backdrop, Image check,Image dialog){
		this.menu = menu;
		this.backdrop = backdrop;
		this.check = check;
		this.dialog = dialog;
	}
	@Override
	public void run() {
		backdrop.setVisible(true);
		menu.colorDialog.addListener(new ColorDialogListener(this));
	}
	
}
