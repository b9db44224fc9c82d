/*
 * Callback that receives the sender umid and three fields parsed from type-15 status packets.
 */
package cn.beldano.um3.protocol;

/**
 * 状态更新通知
 *
 */
public interface StatusListener {
    public void onStatus(int umid, byte type, byte level, int var);

}
