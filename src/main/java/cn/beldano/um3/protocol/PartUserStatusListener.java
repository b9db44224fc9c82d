/*
 * Receives QueryPartUserStatusProtocol results: a result code and an account-keyed map, possibly
 * null.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.data.UMer;

import java.util.HashMap;

public interface PartUserStatusListener {
	public void onPartUserStatus(int result, HashMap<String, UMer> userInfos);
}
