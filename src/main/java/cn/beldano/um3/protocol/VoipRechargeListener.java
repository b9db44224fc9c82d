/*
 * Callback receiving the result byte of a VoIP recharge reply.
 */
package cn.beldano.um3.protocol;

public interface VoipRechargeListener {
	void onRecharge(int result);
}
