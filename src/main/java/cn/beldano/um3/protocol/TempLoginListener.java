/*
 * Callback interface for a type-9 login reply: the result, a decoded info string and the umid.
 */
package cn.beldano.um3.protocol;

public interface TempLoginListener {
	void onTempLogin(int result, String info, int umid);
}
