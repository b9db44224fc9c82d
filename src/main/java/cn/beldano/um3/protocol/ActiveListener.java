/*
 * Callback interface with one method that takes an int result and an int count.
 */
package cn.beldano.um3.protocol;

public interface ActiveListener {
	public void onActive(int result, int count);
}
