/*
 * Callback through which CircleApplyProtocol hands each decoded circle apply, invite or remove
 * packet to listeners.
 */
package cn.beldano.um3.protocol.circle;

import cn.beldano.um3.data.circle.CircleApply;

public interface CircleApplyListener {

	public void onApply(int resultcode, int qid, CircleApply apply, int type, int resultcode2, String Reason, String errMsg, int level, int toUID);

}
