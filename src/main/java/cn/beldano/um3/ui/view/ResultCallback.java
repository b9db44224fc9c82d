/*
 * Receives a dialog's style tag together with its result string.
 */
package cn.beldano.um3.ui.view;

public interface ResultCallback {
	public void onResult(int style,String data);
}
