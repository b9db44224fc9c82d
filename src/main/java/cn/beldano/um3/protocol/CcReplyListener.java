/*
 * Callback interface for type-16 replies; receives the sender umid, flag byte and text id.
 */
package cn.beldano.um3.protocol;

public interface CcReplyListener {
	void onCcReply(int umid, byte flag, int txtid);
}
