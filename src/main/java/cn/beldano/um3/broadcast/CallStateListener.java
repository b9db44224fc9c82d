package cn.beldano.um3.broadcast;

/**通话状态改变*/
public interface CallStateListener {
	
	/**
	 * 表示通话状态
	 * <p>idle状态不会通知</p>
	 * 
	 */
	public void onCallState();
}
