/*
 * Main menu screen built from scene2d groups: a background group on the shared overlay stage, a
 * root group of buttons on the screen's own stage, and two pop-ups, an exit overlay and a color
 * dialog, that slide in and out as extra groups. The busy flag and root's touchability gate input
 * together: each way of opening a pop-up sets busy and disables root, and each way of closing one
 * clears busy and re-enables root. Button taps are dispatched by actor name after a short press
 * animation. The back and escape keys open or close the exit overlay, and the color dialog's later
 * steps are handed to the task classes in this package.
 */
package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.MainGame;
import app.core.ScreenManager;
import app.widgets.WidgetFactory;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.assets.AssetManager;

public class MenuScreen extends InputAdapter implements Screen{
	public Stage stage;
	/**
	 * Asset manager passed to the WidgetFactory image calls.
	 */
	public AssetManager game;
	/**
	 * Lives on MainGame.overlayStage, which render draws first, so it sits behind root and ignores
	 * root's touch settings.
	 */
	private Group background;
	Group root;
	private Image shadeImage;
	/**
	 * True while a pop-up is open or a button action is in progress; keyDown uses it to choose
	 * between opening and closing the exit overlay.
	 */
	boolean busy;
	/**
	 * Null whenever the pop-up is not shown. The show methods build a pop-up only when its field
	 * is null, and the closing paths set it back to null.
	 */
	Group exitOverlay,colorDialog;
	/**
	 * Set by pause and resume; while true, render still draws but stops advancing actions.
	 */
	boolean paused;
	/**
	 * root is added to the stage here, but its buttons are only created in show().
	 */
	public MenuScreen(Stage stage,AssetManager g) {
		super();
		this.stage = stage;
		this.game = g;
		root = new Group();
		this.stage.addActor(root);
		background = new Group();
		MainGame.overlayStage.addActor(background);
	}
	/**
	 * Hiding the screen clears and removes all of its groups through dispose().
	 */
	@Override
	public void hide() {
		onHide();
		busy = false;
		dispose();
	}
	public void onHide() {
		
	}
	/**
	 * Builds the exit confirmation off-screen to the left, slides it in and wires its three
	 * buttons. It does nothing if the overlay already exists. The overlay stays untouchable until
	 * the slide-in ends, so a tap cannot land during the animation.
	 */
	public void showExitDialog() {
		if(exitOverlay==null){
			exitOverlay = new Group();
			stage.addActor(exitOverlay);
			// Disabling root stops the menu buttons under the overlay from reacting.
			root.setTouchable(Touchable.disabled);
			exitOverlay.setTouchable(Touchable.disabled);
			// Starts one full span (referenceWidth * slideSpan) to the left. The closing slide
			// moves it the same span to the right.
			exitOverlay.setPosition(-MainGame.referenceWidth*MainGame.slideSpan, 0);
			// The shade spans two spans each way and starts one span back, so it covers the area
			// around the dialog. It is shown only after the slide-in and hidden before any
			// slide-out, and it is the image the shadeImage field refers to.
			shadeImage = WidgetFactory.addNamedImage(exitOverlay, 
					MainGame.assetDir+"transparent.png", -MainGame.referenceWidth*MainGame.slideSpan,-MainGame.referenceHeight*MainGame.slideSpan, MainGame.referenceWidth*MainGame.slideSpan*2, MainGame.referenceHeight*MainGame.slideSpan*2, 1, false,
					Touchable.disabled,null,game);
			WidgetFactory.addTintedNamedImage(exitOverlay, 
					MainGame.assetDir+"bg2.jpg",Color.WHITE, MainGame.referenceWidth*0.1f,MainGame.referenceHeight*0.42f, MainGame.referenceWidth*0.80f,MainGame.referenceWidth*0.35f, 1, true,
					Touchable.disabled,null,game);
			WidgetFactory.addAlignedLabel(exitOverlay, " Do You Want To Exit ? ", MainGame.bodyFont, Color.WHITE, MainGame.referenceWidth*0.47f, MainGame.referenceHeight*0.57f, MainGame.referenceWidth*0.05f, 1, 
					true, Touchable.disabled);
			// Button names are the lowercased captions ("yes", "rate", "not"), and the listener
			// switches on them. Buttons step 0.28 * referenceWidth apart, so i=2 sits at x = 0.68
			// * referenceWidth.
			String[] exitTxt = {"Yes","Rate","Not"};
			for(byte i=0;i<3;i++){
				Image i2  = WidgetFactory.addNamedImage(exitOverlay,
						MainGame.assetDir+"btn.png", MainGame.referenceWidth*0.12f+i*MainGame.referenceWidth*0.28f, MainGame.referenceHeight*0.43f, MainGame.referenceWidth*0.2f, MainGame.referenceWidth*0.12f, 1, true,
						Touchable.enabled, exitTxt[i].toLowerCase(),game);
				Container co = WidgetFactory.addLabelContainer(exitOverlay,exitTxt[i],MainGame.captionFont , Color.WHITE, i2.getX()+i2.getWidth()*0.35f, i2.getY()+i2.getHeight()*0.55f, MainGame.referenceWidth*0.05f, true, Touchable.disabled,false,2,"");
				// The label container is stored as the user object so the listener can animate it
				// together with its button.
				i2.setUserObject(co);
			}
			exitOverlay.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event,final float x,final float y,int pointer,int button){
					if(pointer==0){
					Actor hit;
					// Disabling the overlay here blocks further taps until the chosen action
					// finishes.
					if((hit=exitOverlay.hit(x, y, true))!=null && hit.getName()!=null){
						exitOverlay.setTouchable(Touchable.disabled);
						if(!MainGame.soundEnabled)
							MainGame.touchSound.play();
						// Null for a named actor that has no label container; the next line then
						// skips the container animation.
						final Container container = (Container)hit.getUserObject();
						if(container!=null) container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1, 1, 0.1f)));
						hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1, 1, 0.1f),
								Actions.run(new Runnable(){

									@Override
									public void run() {
										getShadeImage(MenuScreen.this).setVisible(false);
										// Yes fades both stages to transparent over 0.25 s and
										// then exits the application.
										if ("yes".equalsIgnoreCase(hit.getName())) {
											MainGame.overlayStage.addAction(Actions.sequence(Actions.alpha(0, 0.25f)));
											stage.addAction(Actions.sequence(Actions.alpha(0, 0.25f),Actions.run(new Runnable(){

												@Override
												public void run() {
													busy = false;
													Gdx.app.exit();
												}
												
											})));
											
											
										}
										else{
											// Rate opens the rate link and then closes the overlay
											// the same way Not does. With no screen manager the
											// link is skipped, but the overlay still closes.
											if ("rate".equalsIgnoreCase(hit.getName()))
											{
												ScreenManager s = MainGame.instance.screenManager;
												if (s != null) Gdx.net.openURI(s.getRateUrl());
											}
											// Slides one span to the right, to the side opposite
											// where it came in, then tears the overlay down and
											// returns control to the menu.
											exitOverlay.addAction(Actions.sequence(Actions.moveTo(MainGame.referenceWidth*MainGame.slideSpan,0,0.51f, Interpolation.swing),Actions.run(new Runnable(){

												@Override
												public void run() {
													if (exitOverlay != null){
														exitOverlay.clear();
														exitOverlay.remove();
														exitOverlay=null;
													}
													// childrenOnly lets root's buttons take taps while
													// root itself does not.
													root.setTouchable(Touchable.childrenOnly);
													busy = false;
												}
												
											})));
										}
									}
									
								})));
					}
					}
					return false;
				}
			});
			// Slides in to x=0 over 0.51 s. The shade is shown and the buttons made touchable only
			// once the slide ends.
			exitOverlay.addAction(Actions.sequence(Actions.moveTo(0,0,0.51f, Interpolation.swing),Actions.run(new Runnable(){

				@Override
				public void run() {
					getShadeImage(MenuScreen.this).setVisible(true);
					exitOverlay.setTouchable(Touchable.childrenOnly);
				}
				
			})));
		}
	}
	/**
	 * Starts the color selection flow. It builds the dialog one span below the screen, slides it
	 * up, and then hands it to ShowColorDialog, which shows the backdrop and attaches the tap
	 * listener. It does nothing while a dialog already exists.
	 */
	public void showColorDialog()
	{
		if(colorDialog==null){
			busy = true;
			root.setTouchable(Touchable.disabled);
			colorDialog = new Group();
			stage.addActor(colorDialog);
			colorDialog.setPosition(0, -MainGame.referenceHeight*MainGame.slideSpan);
			// This shade is kept only by ShowColorDialog, as its backdrop; the shadeImage field
			// belongs to the exit overlay.
			final Image shadeImage = WidgetFactory.addTintedNamedImage(colorDialog, 
					MainGame.assetDir+"transparent.png",Color.WHITE, -MainGame.referenceWidth*MainGame.slideSpan,-MainGame.referenceHeight*MainGame.slideSpan, MainGame.referenceWidth*MainGame.slideSpan*2, MainGame.referenceHeight*MainGame.slideSpan*2, 1, false,
					Touchable.disabled,null,game);
			Image imageDialog = WidgetFactory.addTintedNamedImage(colorDialog, 
					MainGame.assetDir+"dialog.png",Color.WHITE, MainGame.referenceWidth*0.07f,MainGame.referenceHeight*0.375f, MainGame.referenceWidth*0.86f,MainGame.referenceWidth*0.55f, 1, true,
					Touchable.disabled,null,game);
			// Named "exit" so that ColorDialogListener closes the dialog when it is tapped.
			Actor start = WidgetFactory.addTintedImage(colorDialog, 
					MainGame.assetDir+"btn.png",Color.WHITE, MainGame.referenceWidth*0.725f,MainGame.referenceHeight*0.625f, MainGame.referenceWidth*0.2f,MainGame.referenceWidth*0.11f, 1, true,
					Touchable.enabled,game,"exit");
			WidgetFactory.addLabel(colorDialog,"Exit",MainGame.captionFont , Color.WHITE, start.getX()+start.getWidth()*0.35f, start.getY()+start.getHeight()*0.8f,
					MainGame.referenceWidth*0.05f,MainGame.referenceWidth*0.05f, true, Touchable.disabled,false,2);
			WidgetFactory.addAlignedLabel(colorDialog, " Select  Your  Color ".toUpperCase(), MainGame.captionFont, Color.WHITE, MainGame.referenceWidth*0.47f, MainGame.referenceHeight*0.6f, MainGame.referenceWidth*0.05f, 1, 
					true, Touchable.disabled);
			// Two rows of three swatches: s0..s2 on top and s3..s5 below. Both swatches in a
			// column are named "c"+i, so either one selects the same color pair. For example, i=1
			// puts s1 and s4 at x = 0.425 * referenceWidth.
			for(byte i=0;i<3;i++){
				WidgetFactory.addTintedNamedImage(colorDialog, 
						MainGame.assetDir+"s"+i+".png",Color.WHITE, MainGame.referenceWidth*0.25f+i*MainGame.referenceWidth*0.175f,MainGame.referenceHeight*0.5f, MainGame.referenceWidth*0.11f,MainGame.referenceWidth*0.11f, 1, true,
						Touchable.enabled,"c"+i,game);
				WidgetFactory.addTintedNamedImage(colorDialog, 
						MainGame.assetDir+"s"+(i+3)+".png",Color.WHITE, MainGame.referenceWidth*0.25f+i*MainGame.referenceWidth*0.175f,MainGame.referenceHeight*0.43f, MainGame.referenceWidth*0.11f,MainGame.referenceWidth*0.11f, 1, true,
						Touchable.enabled,"c"+i,game);
			}
			
			// check is passed on and reused as the selection marker in every later step.
			Image check = WidgetFactory.addTintedNamedImage(colorDialog, 
					MainGame.assetDir+"check.png",Color.WHITE, MainGame.referenceWidth*0.14f,MainGame.referenceHeight*0.575f, MainGame.referenceWidth*0.12f,MainGame.referenceWidth*0.12f, 1, true,
					Touchable.disabled,null,game);
			// The tap listener is attached only when the slide-in ends, so taps during the
			// animation reach nothing.
			colorDialog.addAction(Actions.sequence(Actions.moveTo(0,0,0.5f,Interpolation.swing),Actions.run(new ShowColorDialog(this, shadeImage, check,imageDialog))));
		}
	}
	@Override
	public void resume() {
		paused = false;
	}
	@Override
	public void pause() {
		paused = true;
	}
	/**
	 * Builds the menu buttons, attaches a root listener that dispatches taps by name, and sends
	 * input to this screen first (for keys) and then to the stage.
	 */
	@Override
	public void show() {
		ScreenManager s = MainGame.instance.screenManager;
		if (s != null) s.setFlags(false, true);
	
		WidgetFactory.addImage(background, 
				MainGame.assetDir+"bg2.jpg", -MainGame.referenceWidth*0.1f,-MainGame.referenceHeight*0.1f, MainGame.referenceWidth*1.2f,MainGame.referenceHeight*1.2f, 1,1, true,
				Touchable.disabled,game);
		WidgetFactory.addImage(root, 
				MainGame.assetDir+"title.png", MainGame.referenceWidth*0.1f,MainGame.referenceHeight*0.75f, MainGame.referenceWidth*0.8f,MainGame.referenceWidth*0.3f, 1,1, true,
				Touchable.disabled,game);
		Image play = WidgetFactory.addNamedImage(root, 
				MainGame.assetDir+"btn.png", MainGame.referenceWidth*0.25f,MainGame.referenceHeight*0.52f, MainGame.referenceWidth*0.5f,MainGame.referenceWidth*0.225f, 1, true,
				Touchable.enabled, "play",game);
		Container letsPlayCon =  WidgetFactory.addLabelContainer(root,
				"START",MainGame.titleFont , Color.WHITE, play.getX()+play.getWidth()*0.43f, play.getY()+play.getHeight()*0.62f, MainGame.referenceWidth*0.05f, true, Touchable.disabled,false,2,"");
		play.setUserObject(letsPlayCon);
		Image rate = WidgetFactory.addNamedImage(root, 
				MainGame.assetDir+"btn.png", MainGame.referenceWidth*0.1f,MainGame.referenceHeight*0.38f, MainGame.referenceWidth*0.35f,MainGame.referenceWidth*0.18f, 1, true,
				Touchable.enabled,"rate",game);
		Container rateCon =  WidgetFactory.addLabelContainer(root, 
				"RATE",MainGame.bodyFont , Color.WHITE, rate.getX()+rate.getWidth()*0.4f, rate.getY()+rate.getHeight()*0.58f, MainGame.referenceWidth*0.05f, true, Touchable.disabled,false,2,"");
		rate.setUserObject(rateCon);
		// The sound button's name holds the action for its next tap: "soff" when sound is enabled
		// and "son" otherwise. Each tap swaps the name and the dark-gray tint.
		Image sound = WidgetFactory.addNamedImage(root, 
				MainGame.assetDir+"btn.png", MainGame.referenceWidth*0.55f,MainGame.referenceHeight*0.38f, MainGame.referenceWidth*0.35f,MainGame.referenceWidth*0.18f, 1, true,
				Touchable.enabled,(MainGame.soundEnabled?"soff":"son"),game);
		Container soundCon =  WidgetFactory.addLabelContainer(root,"SOUND",MainGame.bodyFont , Color.WHITE, sound.getX()+sound.getWidth()*0.4f, sound.getY()+sound.getHeight()*0.58f, 
				MainGame.referenceWidth*0.05f, true, Touchable.disabled,false,2,"");
		sound.setUserObject(soundCon);
		if(MainGame.soundEnabled){
			sound.setColor(Color.DARK_GRAY);
			soundCon.getActor().setColor(Color.DARK_GRAY);
		}
		Image exit = WidgetFactory.addNamedImage(root, 
				MainGame.assetDir+"btn.png", MainGame.referenceWidth*0.375f,MainGame.referenceHeight*0.26f, MainGame.referenceWidth*0.25f,MainGame.referenceWidth*0.15f, 1, true,
				Touchable.enabled,"exit",game);
		Container exitCon =  WidgetFactory.addLabelContainer(root,
				"EXIT",MainGame.bodyFont , Color.WHITE, exit.getX()+exit.getWidth()*0.38f, exit.getY()+exit.getHeight()*0.58f, MainGame.referenceWidth*0.05f, true,
				Touchable.disabled,false,2,"");
		exit.setUserObject(exitCon);
		root.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event,final float x,final float y,int pointer,int button){
				if(pointer==0)
				{
				final Actor hit;
				// hit skips disabled actors, so a tap on a label container reaches the named
				// button beneath it.
				if((hit=root.hit(x, y, true))!=null && hit.getName()!=null){
					System.out.println(" touch down common group actor "+hit.getName());
					if(!MainGame.soundEnabled)
						MainGame.touchSound.play();
					ScreenManager s = MainGame.instance.screenManager;
					if (s != null) s.setFlags(false, true);
					final Container container = (Container)hit.getUserObject();
					if(container!=null) container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1, 1, 0.1f)));
					// The action runs after the 0.2 s press animation. It first marks the menu
					// busy and disables root, so further taps are ignored until the chosen branch
					// re-enables root or a pop-up takes over.
					hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),Actions.scaleTo(1, 1, 0.1f),
							Actions.run(new Runnable(){

								@Override
								public void run() {
									busy = true;
									root.setTouchable(Touchable.disabled);
									if ("play".equals(hit.getName()))
									{
										// busy stays true and root stays disabled here; the color
										// dialog restores both when it closes.
										showColorDialog();
									}else if ("soff".equals(hit.getName())) {
										// The sound toggles re-enable the menu at once, because no
										// pop-up follows.
										hit.setName("son");
										MainGame.soundEnabled = false;
										hit.setColor(Color.WHITE);
										container.getActor().setColor(Color.WHITE);
										busy = false;
										root.setTouchable(Touchable.enabled);
									}else if ("son".equals(hit.getName())) {
										hit.setName("soff");
										MainGame.soundEnabled = true;
										hit.setColor(Color.DARK_GRAY);
										container.getActor().setColor(Color.DARK_GRAY);
										busy = false;
										root.setTouchable(Touchable.enabled);
									}else if ("rate".equals(hit.getName())) {

										// The menu is re-enabled whether or not a rate URL is
										// available.
										ScreenManager m = MainGame.instance.screenManager;
										if (m != null)
										{
											if (m.getRateUrl() != null)  Gdx.net.openURI(MainGame.instance.screenManager.getRateUrl());
										}
											root.setTouchable(Touchable.enabled);
											busy = false;
									}else if ("exit".equalsIgnoreCase(hit.getName())) {
										// busy stays set and root disabled while the exit overlay
										// is open.
										showExitDialog();
									}
								}
								
							})));
				}
				}
				return false;
			}
		});
		// This screen comes first, so keyDown sees back and escape before the stage does; because
		// keyDown returns false, the stage still receives them.
		Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
		// Catching the back key stops the platform's default back handling, so the key reaches
		// keyDown.
		Gdx.input.setCatchBackKey(true);
	}
	static Image getShadeImage(MenuScreen obj)
	{
		return obj.shadeImage;
	}
	
	/**
	 * Updates the viewport, then sets the camera to fixed coordinates and applies the change.
	 */
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		stage.getCamera().position.x=360.0f;
		stage.getCamera().position.y=640.0f;
		stage.getCamera().update();
	}

	
	/**
	 * Clears and removes each group that exists and skips any that are null.
	 */
	public void dispose() {
		if (root != null )
		{
			root.clear();
			root.remove();
		}
		if (exitOverlay != null)
		{
			exitOverlay.clear();
			exitOverlay.remove();
		}
		if (colorDialog != null )
		{
			colorDialog.clear();
			colorDialog.remove();
		}
		if (background != null)
		{
			background.clear();
			background.remove();
		}
	}
	/**
	 * Clears to black and advances both stages only when not paused. It then draws the overlay
	 * stage, holding the background, beneath the main stage.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(!paused){
			MainGame.overlayStage.act();
			stage.act();
		}
		MainGame.overlayStage.draw();
		stage.draw();
	}
	/**
	 * Back or escape opens the exit overlay when the menu is idle. When busy, it closes the
	 * overlay, but only if the overlay exists and has no running actions, so a press during a
	 * slide is ignored. While the color dialog or a button action holds busy, the key does
	 * nothing.
	 */
	@Override
	public boolean keyDown(int keycode)
	{
		
		
		if (keycode == Input.Keys.BACK  || keycode ==  Input.Keys.ESCAPE)
		{
			System.out.println(" back has been pressed ");
			if(!busy){
				busy = true;
				showExitDialog();
			}else{
				if(exitOverlay!=null && busy && (exitOverlay.getActions().size==0)){
					if(shadeImage!=null) shadeImage.setVisible(false);
					// The same slide-out and teardown as the Not button.
					exitOverlay.addAction(Actions.sequence(Actions.moveTo(MainGame.referenceWidth*MainGame.slideSpan,0,0.5f, Interpolation.swing),Actions.run(new Runnable(){

						@Override
						public void run() {
							if (exitOverlay != null){
								exitOverlay.clear();
								exitOverlay.remove();
								exitOverlay=null;
							}
							root.setTouchable(Touchable.childrenOnly);
							busy = false;
						}
						
					})));
				}
			}
		}
		return false;
	}
}
