/*
 * Singleton front for UpdateManager: register files an updater's listener under the updater's
 * name, execute hands an outcome to the manager's pool, and refresh registers the NotePadUpdater.
 */
package cn.beldano.umlx.data.backstage.update;

public class UpdateCenter {
	
	
	private static UpdateCenter instance = null;
	
	public UpdateManager manager = null;
	
	private UpdateCenter() {
		manager = UpdateManager.getInstance();
	}
	
	public static UpdateCenter getInstance(){
		if(instance == null){
			instance = new UpdateCenter();
		}
		return instance;
	}
	
	public void register(UpdateBase updater){
		manager.register( updater.getName(), updater.listener);
	}
	
	public void execute(boolean isSuccess , UpdateListener listener){
		manager.dispatch(isSuccess, listener);
	}
	
	public void refresh()
	{
		NotePadUpdater.getInstance().registerWithCenter();
	}

}
