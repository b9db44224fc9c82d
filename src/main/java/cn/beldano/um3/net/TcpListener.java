/*
 * Callbacks that TcpConnection makes from its connector and reader threads; onError can also come
 * from the thread calling send.
 */
package cn.beldano.um3.net;

public interface TcpListener{
	public void onConnected();
	public void onError(int errCode,String errMsg,Exception e,Object obj);
	public void onDisconnected();
	/**
	 * 接收到响应信息，进行处理
	 */
	public void onReceive(byte[] buffer,int length);
}
