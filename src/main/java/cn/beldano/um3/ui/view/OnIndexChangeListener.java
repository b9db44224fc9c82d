/*
 * Callback that receives the row index picked in the message popup.
 */
package cn.beldano.um3.ui.view;

public interface OnIndexChangeListener {
	public void onIndexChanged(int index);
}
