/*
 * Refills the dialog as the view step, queued by SelectPlayerTask while the dialog is off-screen.
 * Like the player step, it keeps the backdrop, dialog frame and check image and recreates the exit
 * button and the title. Each of the two views gets a preview and a caption strip that both select
 * it, plus a small pattern of markers drawn with the player's piece image.
 */
package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.core.MainGame;

import app.widgets.WidgetFactory;

class RebuildPlayerDialogTask implements Runnable{
	final SelectPlayerTask task;
	RebuildPlayerDialogTask(SelectPlayerTask task)
	{
		this.task = task;
	}
	@Override
	public void run() {
		// clearChildren keeps the group's listener and its running action sequence, which still
		// has to slide the dialog back in.
		task.listener.showDialog.menu.colorDialog.clearChildren();
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.backdrop);
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.dialog);
		Actor startClose = WidgetFactory.addTintedImage(task.listener.showDialog.menu.colorDialog, 
				MainGame.assetDir+"btn.png",Color.WHITE, MainGame.referenceWidth*0.725f,MainGame.referenceHeight*0.625f, MainGame.referenceWidth*0.2f,MainGame.referenceWidth*0.11f, 1, true,
				Touchable.enabled,task.listener.showDialog.menu.game,"exit");
		WidgetFactory.addLabel(task.listener.showDialog.menu.colorDialog,"Exit",MainGame.captionFont , Color.WHITE, startClose.getX()+startClose.getWidth()*0.35f, startClose.getY()+startClose.getHeight()*0.8f,
				MainGame.referenceWidth*0.05f,MainGame.referenceWidth*0.05f, true, Touchable.disabled,false,2);
		// The title sits at 0.605 * referenceHeight, slightly higher than in the player step.
		WidgetFactory.addAlignedLabel(task.listener.showDialog.menu.colorDialog, " Select  View ".toUpperCase(), MainGame.captionFont, Color.WHITE, MainGame.referenceWidth*0.47f, MainGame.referenceHeight*0.605f, MainGame.referenceWidth*0.05f, 1, 
				true, Touchable.disabled);
		// Each view has two touchable images both named "view"+i: a tall preview and a caption
		// strip. A tap on either picks that view. Columns are 0.35 * referenceWidth apart.
		for(byte i=0;i<2;i++){
			// The preview is 0.15 * referenceWidth wide and 0.3 * referenceWidth tall, at y =
			// 0.405 * referenceHeight. For i=1 it sits at x = 0.6 * referenceWidth.
			WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+"trans.png",Color.WHITE, MainGame.referenceWidth*0.25f+i*MainGame.referenceWidth*0.35f,MainGame.referenceHeight*0.405f, MainGame.referenceWidth*0.15f,MainGame.referenceWidth*0.3f, 1, true,
					Touchable.enabled,"view"+i,task.listener.showDialog.menu.game);
			// The caption strip sits above the preview at y = 0.535 * referenceHeight; the
			// returned actor anchors the "View"+(i+1) label.
			Actor view = WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+"trans.png",Color.WHITE, MainGame.referenceWidth*0.25f+i*MainGame.referenceWidth*0.35f,MainGame.referenceHeight*0.535f, MainGame.referenceWidth*0.15f,MainGame.referenceWidth*0.07f, 1, true,
					Touchable.enabled,"view"+i,task.listener.showDialog.menu.game);
			WidgetFactory.addAlignedLabel(task.listener.showDialog.menu.colorDialog, "View"+(i+1), MainGame.footerFont, Color.WHITE, view.getX()+view.getWidth()*0.325f, view.getY()+view.getHeight()*0.45f, MainGame.referenceWidth*0.05f, 1, 
					true, Touchable.disabled);
		}
		// Six markers in one column for view 0, stepping down 0.04 * referenceWidth each. For
		// example, i=5 sits at referenceHeight*0.52 - 0.2*referenceWidth. They are disabled, so
		// hit() passes taps to the preview beneath.
		for(byte i=0;i<6;i++){
			// The marker image comes from playerPiece, set in the color step.
			WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+MainGame.playerPiece+".png",Color.WHITE, MainGame.referenceWidth*0.31f,MainGame.referenceHeight*0.52f-i*MainGame.referenceWidth*0.04f, MainGame.referenceWidth*0.03f,MainGame.referenceWidth*0.03f, 1, true,
					Touchable.disabled,"view0",task.listener.showDialog.menu.game);
			
		}
		// Eight markers in a 4x2 grid for view 1, 0.04 * referenceWidth apart: i%4 gives the
		// column and i/4 the row. For example, i=5 sits at x = 0.64 * referenceWidth, y = 0.49 *
		// referenceHeight - 0.04 * referenceWidth. They are disabled too, so taps reach the
		// preview beneath.
		for(byte i=0;i<8;i++){
			WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+MainGame.playerPiece+".png",Color.WHITE, MainGame.referenceWidth*0.6f+i%4*MainGame.referenceWidth*0.04f,MainGame.referenceHeight*0.49f-i/4*MainGame.referenceWidth*0.04f, MainGame.referenceWidth*0.03f,MainGame.referenceWidth*0.03f, 1, true,
					Touchable.disabled,"view1",task.listener.showDialog.menu.game);
			
		}
		// check is added last so it draws on top, and it starts near the title.
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.check);
		task.listener.showDialog.check.setPosition(MainGame.referenceWidth*0.17f,MainGame.referenceHeight*0.59f);
	}
}
