/*
 * Hides the dialog's backdrop before the view step slides away.
 */
package app.menu;

class HideViewImageTask implements Runnable{
	final SelectViewTask task;
	HideViewImageTask(SelectViewTask task){
		this.task = task;
	}
	@Override
	public void run() {
		task.listener.showDialog.backdrop.setVisible(false);
	}
}
