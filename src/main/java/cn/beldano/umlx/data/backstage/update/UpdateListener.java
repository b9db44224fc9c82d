/*
 * Callbacks for one updater: onStart begins a run, and onSuccess or onFail reports each item's
 * outcome.
 */
package cn.beldano.umlx.data.backstage.update;

public interface UpdateListener {
	
	public void onSuccess();
	public void onFail();
	public void onStart();

}
