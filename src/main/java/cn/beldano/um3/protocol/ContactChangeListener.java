/*
 * Receives ContactChangeProtocol replies: result, change type, and an account-keyed map or null.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.data.UMer;

import java.util.HashMap;

public interface ContactChangeListener {
	public void onContactChange(int result, int type, HashMap<String, UMer> usermap);
}
