/*
 * Receives PersonalInfoProtocol2 replies: type, result, and an int that is read only on success.
 */
package cn.beldano.um3.protocol;

public interface PersonalInfoListener2 {
	public void onPersonalInfoResult(int type ,int res , int icon);
}
