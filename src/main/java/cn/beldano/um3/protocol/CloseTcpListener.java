/*
 * Callback interface for the result byte of a type-28 reply; the byte is sign-extended to int.
 */
package cn.beldano.um3.protocol;

public interface CloseTcpListener {
	void onCloseTcpResult(int result);
}
