/*
 * Callback receiving the list of MayKnowBean rows decoded by CircleMayKnowProtocol.
 */
package cn.beldano.um3.protocol.circle;

import java.util.List;

public interface CircleMayKnowListener {

	public void onMayKnowList(List<Object> list);

}
