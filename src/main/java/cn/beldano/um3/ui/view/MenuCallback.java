/*
 * Gets close() from AddressPopupMenu.dismiss each time the menu closes.
 */
package cn.beldano.um3.ui.view;

public interface MenuCallback {
	public void close();
}
