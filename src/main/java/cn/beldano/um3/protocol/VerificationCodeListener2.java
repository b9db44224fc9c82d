/*
 * Callback interface for the result byte of a type-52 verification code request.
 */
package cn.beldano.um3.protocol;

public interface VerificationCodeListener2 {
	void onVerificationCode(int result);
}
