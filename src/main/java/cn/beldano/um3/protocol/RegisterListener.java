/*
 * Receives RegisterProtocol replies: the result code and the message text after it.
 */
package cn.beldano.um3.protocol;

/**
 * 注册回调接口
 */
public interface RegisterListener {
	public void onRegister(int resultCode , String msg);
}
