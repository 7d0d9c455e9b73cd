/*
 * Replaces the menu with a new BoardScreen that reuses the menu's stage and asset manager.
 */
package app.menu;

import app.core.MainGame;

class ReturnToGameTask implements Runnable{
	final ShowViewDialogTask task;
	ReturnToGameTask(ShowViewDialogTask task){
		this.task = task;
	}
	@Override
	public void run() {
		MenuScreen s = task.task.listener.showDialog.menu;
		MainGame.instance.setScreen(new BoardScreen(s.stage,s.game));
	}
}
