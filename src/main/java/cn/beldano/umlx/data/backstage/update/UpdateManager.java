/*
 * Singleton registry of update listeners keyed by updater name, plus a fixed pool of 50 threads on
 * which each dispatched outcome is delivered.
 */
package cn.beldano.umlx.data.backstage.update;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateManager {
	
	
	
	private static UpdateManager instance = null;;
	
	private HashMap<String, UpdateListener> listeners = new HashMap<String, UpdateListener>();
	
	private ExecutorService executor = Executors.newFixedThreadPool(50);
	
	private UpdateManager() {
		init();
	}
	
	public static UpdateManager getInstance(){
		if(instance == null){
			instance = new UpdateManager();
		}
		return instance;
	}
	
	private void init(){
		
	}
	
	public void startByClass(Class<?> cls){
		// Keys are UpdateBase names, so NotePadBean.class reaches the listener NotePadUpdater
		// registered; an unknown class does nothing.
		UpdateListener listener = listeners.get( cls.getSimpleName() + "");
		if(listener != null)
		{
			listener.onStart();
		}
	}
	
	public void register(String name, UpdateListener listener){
		// A second registration under the same name replaces the first.
		listeners.put(name, listener);
	}
	
	public void dispatch(boolean isSuccess , UpdateListener listener){
		executor.submit(new ResultRunnable(this, isSuccess, listener));
	}

}
