/*
 * Receives QueryAllUserStatusProtocol results: a result code and an account-keyed map, or null.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.data.UMer;

import java.util.HashMap;

public interface UserStatusListener {
	public void onUserStatus(int result,HashMap<String,UMer> userStatusMap);
}
