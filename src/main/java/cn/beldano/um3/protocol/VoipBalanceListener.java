/*
 * Callback receiving a balance result, description text and balance value.
 */
package cn.beldano.um3.protocol;

public interface VoipBalanceListener {
	void onVoipBalance(int result,String desc,int value);
}
