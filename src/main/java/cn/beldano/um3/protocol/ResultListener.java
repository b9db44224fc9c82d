/*
 * Single-method callback that is passed one integer result.
 */
package cn.beldano.um3.protocol;

public interface ResultListener {
	
	public void onResult(int result);
}
