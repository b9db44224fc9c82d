/*
 * Callback that receives the text type, the decoded text and the sender umid from type-7 packets.
 */
package cn.beldano.um3.protocol;

public interface TextListener {
	public void onText(int textType,String text,int from);
}
