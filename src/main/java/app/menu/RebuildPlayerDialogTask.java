package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.core.MainGame;

import app.widgets.WidgetFactory;

/**
 * Turns the dialog into the view step. Backdrop and panel go back first, and the check goes back
 * last.
 */
class RebuildPlayerDialogTask implements Runnable{
	final SelectPlayerTask task;
	RebuildPlayerDialogTask(SelectPlayerTask task)
	{
		this.task = task;
	}
	@Override
	public void run() {
		task.listener.showDialog.menu.colorDialog.clearChildren();
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.backdrop);
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.dialog);
		Actor startClose = WidgetFactory.addTintedImage(task.listener.showDialog.menu.colorDialog, 
				MainGame.assetDir+"btn.png",Color.WHITE, MainGame.referenceHeight*0.725f,MainGame.referenceWidth*0.625f, MainGame.referenceHeight*0.2f,MainGame.referenceHeight*0.11f, 1, true,
				Touchable.enabled,task.listener.showDialog.menu.game,"exit");
		WidgetFactory.addLabel(task.listener.showDialog.menu.colorDialog,"Exit",MainGame.captionFont , Color.WHITE, startClose.getX()+startClose.getWidth()*0.35f, startClose.getY()+startClose.getHeight()*0.8f,
				MainGame.referenceHeight*0.05f,MainGame.referenceHeight*0.05f, true, Touchable.disabled,false,2);
		WidgetFactory.addAlignedLabel(task.listener.showDialog.menu.colorDialog, " Select  View ".toUpperCase(), MainGame.captionFont, Color.WHITE, MainGame.referenceHeight*0.47f, MainGame.referenceWidth*0.605f, MainGame.referenceHeight*0.05f, 1, 
				true, Touchable.disabled);
		// Each view has two touchable images both named "view"+i: a tall preview and a caption
		// strip. A tap on either picks that view. Columns are 0.35 * referenceHeight apart.
		for(byte i=0;i<2;i++){
			WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+"trans.png",Color.WHITE, MainGame.referenceHeight*0.25f+i*MainGame.referenceHeight*0.35f,MainGame.referenceWidth*0.405f, MainGame.referenceHeight*0.15f,MainGame.referenceHeight*0.3f, 1, true,
					Touchable.enabled,"view"+i,task.listener.showDialog.menu.game);
			Actor view = WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+"trans.png",Color.WHITE, MainGame.referenceHeight*0.25f+i*MainGame.referenceHeight*0.35f,MainGame.referenceWidth*0.535f, MainGame.referenceHeight*0.15f,MainGame.referenceHeight*0.07f, 1, true,
					Touchable.enabled,"view"+i,task.listener.showDialog.menu.game);
			WidgetFactory.addAlignedLabel(task.listener.showDialog.menu.colorDialog, "View"+(i+1), MainGame.footerFont, Color.WHITE, view.getX()+view.getWidth()*0.325f, view.getY()+view.getHeight()*0.45f, MainGame.referenceHeight*0.05f, 1, 
					true, Touchable.disabled);
		}
		// Six markers in one column for view 0, stepping down 0.04 * referenceHeight each. For
		// example, i=5 sits at referenceWidth*0.52 - 0.2*referenceHeight. They are disabled, so
		// hit() passes taps to the preview beneath.
		for(byte i=0;i<6;i++){
			// The marker image comes from sessionTag, set in the color step.
			WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+MainGame.sessionTag+".png",Color.WHITE, MainGame.referenceHeight*0.31f,MainGame.referenceWidth*0.52f-i*MainGame.referenceHeight*0.04f, MainGame.referenceHeight*0.03f,MainGame.referenceHeight*0.03f, 1, true,
					Touchable.disabled,"view0",task.listener.showDialog.menu.game);
			
		}
		// Eight markers in a 4x2 grid for view 1: i%4 is the column and i/4 the row. For example,
		// i=5 is column 1, row 1.
		for(byte i=0;i<8;i++){
			WidgetFactory.addTintedNamedImage(task.listener.showDialog.menu.colorDialog, 
					MainGame.assetDir+MainGame.sessionTag+".png",Color.WHITE, MainGame.referenceHeight*0.6f+i%4*MainGame.referenceHeight*0.04f,MainGame.referenceWidth*0.49f-i/4*MainGame.referenceHeight*0.04f, MainGame.referenceHeight*0.03f,MainGame.referenceHeight*0.03f, 1, true,
					Touchable.disabled,"view1",task.listener.showDialog.menu.game);
			
		}
		task.listener.showDialog.menu.colorDialog.addActor(task.listener.showDialog.check);
		task.listener.showDialog.check.setPosition(MainGame.referenceHeight*0.17f,MainGame.referenceWidth*0.59f);
	}
}
