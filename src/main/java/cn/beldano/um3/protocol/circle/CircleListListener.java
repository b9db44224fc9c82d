/*
 * Callback for circle-list replies: a status code, the announced circle count, and the parsed
 * beans.
 */
package cn.beldano.um3.protocol.circle;

import cn.beldano.um3.data.circle.CircleBean;

import java.util.List;

public interface CircleListListener {

	/**
	 *
	 * @param statusCode 0：success
	 */
	public void onCirclesLoaded(int statusCode,int count,List<CircleBean> bean);
}
