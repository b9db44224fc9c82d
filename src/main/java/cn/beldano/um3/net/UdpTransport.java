package cn.beldano.um3.net;

import android.util.Log;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Locale;

/**
 * UDPTransport:提供udp基本的长连接频道管理, 提供同步发送接口
 * 1.提供两种发送接口: 可发送字节流至指定的地址: sendTo(data,0,len,"ip",port); 
 *   也可使用 send 发送至频道地址; 
 *   
 * 2.使用 start 指定频道地址并启动接收线程
 * 
 * 3.提供AgentManager对象的转发支持: 在AgentManager接收到支持的协议之后将会自己处理消息,
 *   UDP收到socket不会再进行其它操作
 * */



public class UdpTransport implements Runnable{
	public DatagramSocket socket;
	private boolean running;
	public UdpListener listener;	
	
	public String remoteHost = "";
	public int remotePort = 0;
	
	public AgentManager filter;
	
	/**
	 * the socket is created on an ephemeral port.
	 * @param listener   object implement UdpListener to receiving incoming data
	 * @param bindPort   not used
	 * */
	public UdpTransport(UdpListener listener,int bindPort) {
		super();
		this.listener = listener;
		try {
			socket = new DatagramSocket();
			running = false;
		} 
		catch (SocketException e) {
			reportError(513,e.toString(),e,this);
		}
	}
	
	private void reportError(int code,String msg, Exception exception, Object sender)
	{
		exception.printStackTrace();
		if( listener != null)
			listener.onError2(code, msg, exception, sender);
	}
	
	private void deliver(byte[] data,int count)
	{
		listener.onData2(data, count);
	}
	
	private void notifyStart(){
		listener.onStart();
	}
	 
	/**
	 * close and release the socket
	 * */
	public void close()
	{
		try
		{
			running = false;
			if( socket != null)
				socket.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			socket = null;
		}
	}
	
	/**
	 * sets the remote address and starts the receive thread if it is not running
	 * @param host 		remote host, please use IP address !
	 * @param port 		remote port
	 * */
	public void start(String host,int port)
	{
		remoteHost = host;
		remotePort = port;
		
		if(!running){
			Thread t = new Thread(this);
			running = true;
			t.start();
			this.notifyStart();
		}
	}
	
	public void send(byte[] data){
		send(data, 0, data.length);
	}
	
	/**
	 * send count bytes starting at offset to the remote
	 * @param data 		byte[] to be send
	 * @param offset 	send range offset
	 * @param count 	number of bytes to send
	 * */
	public void send(byte[] data,int offset,int count)
	{
		sendTo(data, offset, count, remoteHost, remotePort);
	}
	
	/**
	 * @param data 		byte[] to be send
	 * @param offset 	send range offset from head
	 * @param count 	number of bytes to send
	 * @param host 		send to the host: please use IP address !
	 * @param port 		send to the port
	 * */
	public void sendTo(byte[] data,int offset,int count,String host,int port)
	{
		int len = count;
		MyApp.instance.flowStats.monthUp += len;
		MyApp.instance.flowStats.totalUp += len;
		
		if (MyApp.getNoNetworkText().equals("mobile") ) {
			MyApp.instance.flowStats.monthMobileUp += len;
			MyApp.instance.flowStats.totalMobileUp += len;
		} else if (MyApp.getNoNetworkText().equals("WIFI") ) {
			MyApp.instance.flowStats.monthWifiUp += len;
			MyApp.instance.flowStats.totalWifiUp += len;
		}
		
		byte[] tmp = new byte[len];
		System.arraycopy(data, offset, tmp, 0, len);
		
		try{
			if(!host.equals("") && port!=0) {
				InetSocketAddress address = new InetSocketAddress(host,port);
				DatagramPacket packet = new DatagramPacket(tmp,tmp.length,address);
				if(socket != null)
							socket.send(packet);
				else
					Logger.warn("--sendData socket is null!--");	
			}
			
		}
		catch(SocketException e){
			String str = e.toString();
			if(str.toLowerCase(Locale.getDefault()).indexOf("host is unresolved") != -1)
			{
				reportError(515,e.toString(),e,this);
			}
			else if(str.toLowerCase(Locale.getDefault()).indexOf("network is unreachable") != -1)
			{
				reportError(515,e.toString(),e,this);
			}
			else{
				reportError(513,e.toString(),e,this);
			}
		}
		catch(IOException e){
			reportError(514,e.toString(),e,this);
		}
		catch(NullPointerException e){
			reportError(514,e.toString(),e,this);
		}
		
	}	
	
	@Override
	public void run() {
		Log.v("mylog", "udp run "+running+remoteHost+remotePort);
		try{
			byte[] tmp = new byte[1024];
			InetSocketAddress address = new InetSocketAddress(remoteHost,remotePort);
			DatagramPacket tmpCacheP = new DatagramPacket(tmp,1024,address);
			while(running)
			{
				if(socket == null) socket = new DatagramSocket();
				socket.receive(tmpCacheP);
				int len = tmpCacheP.getLength();
				if(len > 0)
				{
					// packets handled by the agent manager are not delivered to the listener
					if (filter != null) {
						int ret = filter.handlePacket(tmp, len, tmpCacheP);
						if (ret == 0) {
							deliver(tmp, len);
							Arrays.fill(tmp, (byte) 0);
							tmpCacheP.setData(tmp, 0, tmp.length);
						}
					} else {
						deliver(tmp, len);
						Arrays.fill(tmp, (byte) 0);
						tmpCacheP.setData(tmp, 0, tmp.length);
					}
				}
			}
		}
		catch(SocketException e)
		{
			if(running)
				reportError(513,e.toString(),e,this);
		}
		catch(IOException e)
		{
			if(running)
				reportError(514,e.toString(),e,this);
		}
	}
}
