/*
 * Callback receiving a verification result and the umid, -1 on failure.
 */
package cn.beldano.um3.protocol;

public interface VerificationCodeListener
{
	void onVerificationCode(int result,int umId);
}
