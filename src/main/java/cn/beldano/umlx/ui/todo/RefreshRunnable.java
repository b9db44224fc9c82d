package cn.beldano.umlx.ui.todo;

/**
 * Refreshes on the calling thread, then posts message 0 so refreshLists runs on the handler's
 * thread.
 */
class RefreshRunnable implements Runnable{
	final LXActivityTodoMain activity;
	
	RefreshRunnable(LXActivityTodoMain activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.onTodoRefresh();
		activity.handler.sendEmptyMessage(0);
	}
}
