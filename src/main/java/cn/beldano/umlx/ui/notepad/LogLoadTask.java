/*
 * Runs loadLogs, then posts message 0 so the handler sorts both lists and refreshes the adapters.
 */
package cn.beldano.umlx.ui.notepad;

class LogLoadTask implements Runnable {
	
	final LXActivityLog activity;
	
	LogLoadTask(LXActivityLog logActivity){
		activity = logActivity;
	}
	
	@Override
	public void run() {
		activity.loadLogs();
		activity.handler.sendEmptyMessage(0);
	}
}
