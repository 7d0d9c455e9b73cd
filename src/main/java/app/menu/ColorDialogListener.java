/*
 * Routes taps on the color dialog to the step named by the tapped actor. Names starting with "c",
 * "u" and "view" each get a short press animation and then the matching selection task. "exit"
 * hides the backdrop, slides the dialog off and then closes it. The dialog is made untouchable
 * before any branch runs, so one tap is handled per step; the queued tasks later either re-enable
 * it or discard it.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.MainGame;

import com.badlogic.gdx.math.Interpolation;

class ColorDialogListener extends InputListener{
	final ShowColorDialog showDialog;
	ColorDialogListener(ShowColorDialog showDialog)
	{
		this.showDialog = showDialog;
	}
	@Override
	public boolean touchDown(InputEvent event,final float x,final float y,int pointer,int button){
		// Only the first pointer is handled, so extra fingers are ignored.
		if(pointer==0)
		{
		// With touchable set to true, hit skips disabled actors such as labels and markers, so a
		// tap on a caption reaches the named button beneath it.
		final Actor hit = showDialog.menu.colorDialog.hit(x, y, true);
		System.out.println("touch down on groupdialog " +hit);
		if(hit!=null && hit.getName()!=null){
			if(!MainGame.soundEnabled)
				MainGame.touchSound.play();
			showDialog.menu.colorDialog.setTouchable(Touchable.disabled);
			// Prefixes are tested in this order; "c" and "u" never match a name starting with
			// "view".
			if(hit.getName().startsWith("c")){
				hit.setTouchable(Touchable.disabled);
				hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1, 1, 0.1f),Actions.run(new SelectColorTask(this, hit))));
			}else if(hit.getName().startsWith("u")){
				hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1, 1, 0.1f),Actions.run(new SelectPlayerTask(this, hit))));
				
			}else if(hit.getName().startsWith("view")){
				hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1, 1, 0.1f),Actions.run(new SelectViewTask(this, hit))));
				
			}else if ("exit".equalsIgnoreCase(hit.getName())) {
				showDialog.backdrop.setVisible(false);
				showDialog.menu.colorDialog.addAction(Actions.sequence(Actions.moveTo(0,MainGame.referenceHeight*MainGame.slideSpan,0.5f,Interpolation.swing),Actions.run(new CloseDialogTask(this))));
			}
		}
		}
		// Returning false leaves the event unhandled, so this listener gets no touchUp or drag for
		// the same touch.
		return false;
	}
}
