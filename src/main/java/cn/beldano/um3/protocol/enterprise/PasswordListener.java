/*
 * Receives the edit type, result and user id from password change replies.
 */
package cn.beldano.um3.protocol.enterprise;

public interface PasswordListener {
	public void onPasswordModified(int editType,int result,String userid );
}
