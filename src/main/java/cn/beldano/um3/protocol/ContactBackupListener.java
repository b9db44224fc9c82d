/*
 * Callback for a backup reply's result, list id and echoed random number.
 */
package cn.beldano.um3.protocol;

public interface ContactBackupListener {
	void onContactBackupResult(int result,int countid,int randomNumber);
}
