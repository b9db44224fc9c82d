package cn.beldano.um3.protocol;

/**
 * Audio通话状态改变
 */
public interface AudioCallListener {
	/**
	 * 通话过程中发生故障
	 * @param reasion
	 */
	void onError(int reasion);
	
	/**
	 * 通话正常结束
	 */
	void onEnd();
	
	/**
	 * 通话状态发生变化
	 * @param callId
	 * @param oldStatu
	 * @param newStatu
	 */
	void onStateChanged(int oldStatu, int newStatu,int callId,Protocol_audio.RoleType role);
}
