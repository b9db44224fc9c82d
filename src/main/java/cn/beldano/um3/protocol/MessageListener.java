/*
 * Callback interface for an incoming chat message and its decoded extension strings.
 */
package cn.beldano.um3.protocol;

import java.util.ArrayList;
import java.util.Date;

public interface MessageListener {
	void onMessage(int id, int txtid, String txt, byte msgType, Date time,
			ArrayList<String> extInfo);
}
