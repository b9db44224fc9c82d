/*
 * Callback for code that must learn when the current page index changes.
 */
package cn.beldano.um3.ui;

public interface PageIndexListener {

	public void onPageIndexChanged(int index);
}
