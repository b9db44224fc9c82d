/*
 * Delivers one update outcome on an UpdateManager pool thread, calling the listener's onSuccess
 * when the flag is true and onFail otherwise.
 */
package cn.beldano.umlx.data.backstage.update;

class ResultRunnable implements Runnable{
	
	final UpdateManager manager;
	private final boolean success;
	private final UpdateListener listener;

	ResultRunnable(UpdateManager manager, boolean isSuccess, UpdateListener listener)
	{
		this.manager = manager;
		this.success = isSuccess;
		this.listener = listener;
	}

	@Override
	public void run() {
		if(success)
		{
			listener.onSuccess();
		}else{
			listener.onFail();
		}
		
	}
	
}
