/*
 * Callback for circle text messages and send results from CircleMessageProtocol.
 */
package cn.beldano.um3.protocol.circle;

public interface CircleMessageListener {

	public void onMessage(int Errorcode, int CircleId, int PackID, int mestype, int SenderUMId, String Message);

}
