/*
 * Receives the message id, converted time and decoded text for each type-37 packet.
 */
package cn.beldano.um3.protocol;

import java.util.Date;

public interface OfflineCallListener {
	public void onOfflineCall(int sender,Date time, String text);
}
