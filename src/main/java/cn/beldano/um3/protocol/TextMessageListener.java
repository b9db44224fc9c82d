/*
 * Receives the sender id, sender type byte and decoded text of each text message.
 */
package cn.beldano.um3.protocol;

public interface TextMessageListener {
	public void onTextMessage(int sender, byte text_type, String text);
}
