/*
 * Refills the dialog as the player step while it is off-screen, between the slide-out and slide-in
 * queued by SelectColorTask. It keeps the backdrop, dialog frame and check image that
 * ShowColorDialog holds, re-adding them in layers, and recreates the exit button, the title and
 * two player buttons.
 */
package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.MainGame;

import app.widgets.WidgetFactory;

class RebuildColorDialogTask implements Runnable{
	final SelectColorTask task;
	RebuildColorDialogTask(SelectColorTask task)
	{
		this.task = task;
	}
	@Override
	public void run() {
		// clearChildren removes only the children, so the ColorDialogListener and the action
		// sequence now running on the group both survive.
		task.listener.showDialog.menu.colorDialog.clearChildren();
		// Re-added in the original order, backdrop and then frame, so both draw beneath the new
		// buttons.
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.backdrop);
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.dialog);
		// The exit button is recreated so the dialog can still be closed at this step.
		Actor startClose = WidgetFactory.addTintedImage(task.listener.showDialog.menu.colorDialog, 
				MainGame.assetDir+"btn.png",Color.WHITE, MainGame.referenceWidth*0.725f,MainGame.referenceHeight*0.625f, MainGame.referenceWidth*0.2f,MainGame.referenceWidth*0.11f, 1, true,
				Touchable.enabled,task.listener.showDialog.menu.game,"exit");
		WidgetFactory.addLabel(task.listener.showDialog.menu.colorDialog,"Exit",MainGame.captionFont , Color.WHITE, startClose.getX()+startClose.getWidth()*0.35f, startClose.getY()+startClose.getHeight()*0.8f,
				MainGame.referenceWidth*0.05f,MainGame.referenceWidth*0.05f, true, Touchable.disabled,false,2);
		WidgetFactory.addAlignedLabel(task.listener.showDialog.menu.colorDialog, " Select  Your  Player ".toUpperCase(), MainGame.captionFont, Color.WHITE, MainGame.referenceWidth*0.47f, MainGame.referenceHeight*0.57f, MainGame.referenceWidth*0.05f, 1, 
				true, Touchable.disabled);
		// Two buttons, "u0" and "u1", spaced 0.2 * referenceWidth apart and labelled 1 and 2.
		for(byte i=0;i<2;i++){
			// For i=1 the button sits at x = 0.525 * referenceWidth; its label is placed at 0.225
			// of the button's width.
			Image  i2 = WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+"trans.png",Color.WHITE, MainGame.referenceWidth*0.325f+i*MainGame.referenceWidth*0.2f,MainGame.referenceHeight*0.45f, MainGame.referenceWidth*0.11f,MainGame.referenceWidth*0.11f, 1, true,
					Touchable.enabled,"u"+i,task.listener.showDialog.menu.game);
			WidgetFactory.addAlignedLabel(task.listener.showDialog.menu.colorDialog, ""+(i+1), MainGame.bodyFont, Color.WHITE, i2.getX()+i2.getWidth()*0.225f, i2.getY()+i2.getHeight()*0.55f, MainGame.referenceWidth*0.05f, 1, 
					true, Touchable.disabled);
		}
		// check is added last so it draws above the buttons. It waits beside the title until a
		// player is picked.
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.check);
		task.listener.showDialog.check.setPosition(MainGame.referenceWidth*0.1f,MainGame.referenceHeight*0.55f);
	}
}
