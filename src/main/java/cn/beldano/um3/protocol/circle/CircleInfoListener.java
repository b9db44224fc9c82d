/*
 * Callback for circle-info replies: a result code, the query type, and the parsed items, or null
 * when the query failed.
 */
package cn.beldano.um3.protocol.circle;

import java.util.List;

public interface CircleInfoListener {
	public void onCircleInfo(int result,int type,List<Object> results);

}
