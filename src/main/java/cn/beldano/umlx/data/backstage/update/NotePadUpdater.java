/*
 * Singleton that re-sends every stored note and counts how many edit results have come back. Its
 * handler, load task and status listener all point back to it and share loading, doneCount and
 * totalCount. onItemDone unregisters the status listener once all items have answered.
 */
package cn.beldano.umlx.data.backstage.update;

import android.os.Handler;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.notepad.NotePadBean;
import cn.beldano.umlx.callback.NotePadEditListener;

public class NotePadUpdater extends UpdateBase{
	
	
	private static NotePadUpdater instance = null;
	
	public boolean loading = false;
	public int doneCount = 0;
	public int totalCount = 0;
	
	/**
	 * A Handler built without a Looper argument binds to the thread that first calls getInstance,
	 * so that thread must have a Looper.
	 */
	Handler handler = new UpdateHandler(this);
	Runnable loadTask = new NotePadLoadTask(this);
	NotePadEditListener statusListener = new NotePadStatusListener(this);
	
	public static NotePadUpdater getInstance(){
		
		if(instance == null){
			instance = new NotePadUpdater();
		}
		
		return instance;
	}
	
	private NotePadUpdater(){
		Logger.verbose("---------- NotePadUpdate create");
		this.setName(NotePadBean.class.getSimpleName()+ "");
		
		loading = false;
		
		doneCount = 0;
		
		listener = new NotePadCallback(this);
	}
	
	/**
	 * Synchronized because results arrive on UpdateManager's pool threads; with totalCount 3, the
	 * third call makes doneCount 3 and removes the listener.
	 */
	public synchronized void onItemDone(){
		doneCount ++;
		if(totalCount <= doneCount){
			MyApp.instance.notePadProtocol.editProtocol.editListeners.remove("BaseUpdater");
		}
	}
	
	/**
	 * 注册到更新中心
	 */
	public void registerWithCenter(){
		UpdateCenter.getInstance().register(this);
	}
	
}
