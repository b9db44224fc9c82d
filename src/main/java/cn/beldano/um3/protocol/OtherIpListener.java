/*
 * Receives QueryOtherIpProtocol results: a request id with ip and port, or null and 0.
 */
package cn.beldano.um3.protocol;

public interface OtherIpListener {
	public void onOtherIp(int requestId , String ip , int port);
}
