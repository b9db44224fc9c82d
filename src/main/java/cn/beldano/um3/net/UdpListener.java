package cn.beldano.um3.net;

public interface UdpListener {
	
	/**
	 * be called to notify that the socket is create and receive thread has be start up.
	 * */
	public void onStart();
	
	/**
	 * be called when there is incoming data in receive buff
	 * @param data 		bytes array of data receive
	 * @param count 	number of valid bytes in data
	 * */ 
	public void onData2(byte[] data,int count);
	
	/**
	 * 
	 * @param code         error code
	 * @param msg          error description
	 * @param exception    exception object 
	 * @param sender       send by
	 * */
	public void onError2(int code,String msg, Exception exception, Object sender);
}
