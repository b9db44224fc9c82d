/*
 * Receives the message id, converted time, content-control value and decoded text for each type-34
 * packet.
 */
package cn.beldano.um3.protocol;

import java.util.Date;

public interface OfflineMessageListener {
	public void onOfflineMessage(int sender,Date time, int contentControl, String text);
}
