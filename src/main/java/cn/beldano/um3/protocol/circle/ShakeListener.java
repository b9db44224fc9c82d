package cn.beldano.um3.protocol.circle;

import cn.beldano.um3.data.circle.ShakeBean;

import java.util.List;

/**
 * @功能： 摇一摇的监听者，重写此类的方法可以在收到摇一摇的反馈列表后获取到所有附近的用户列表
 * 
 */
public interface ShakeListener {

	/**
	 * 发送摇一摇请求后的回调方法，重写此方法可以接收到摇一摇的反馈列表
	 * 
	 * @param shakeBeans
	 *            摇一摇结果列表
	 */
	public void onShakeResult(List<ShakeBean> shakeBeans);
}
