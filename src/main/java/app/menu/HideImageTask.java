/*
 * Hides the dialog's backdrop before the color step slides out.
 */
package app.menu;

class HideImageTask implements Runnable{
	final SelectColorTask task;
	HideImageTask(SelectColorTask task)
	{
		this.task = task;
	}
	@Override
	public void run() {
		task.listener.showDialog.backdrop.setVisible(false);
		
	}
}
