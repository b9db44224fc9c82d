/*
 * Wraps one TCP client socket. connect records host and port and starts a ConnectThread, which
 * installs a new socket and calls start. start sets running, runs this object on a new reader
 * thread and fires onConnected. run hands each received chunk to the listener and ends with
 * onDisconnected when the peer closes. send writes on the caller's thread and adds the byte count
 * to the app's flow statistics.
 */
package cn.beldano.um3.net;

import android.util.Log;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Reading runs on its own thread. Connecting is done by ConnectThread, which calls start on
 * success.
 */
public class TcpConnection implements Runnable{
	public Socket socket = new Socket();
	/** The connect attempt last started, alive while it connects. */
	ConnectThread connector;
	
	public TcpListener listener;
	public String host = "";
	public int port = 0;
	
	public TcpConnection(TcpListener listener){
		this.listener = listener;
		running = false;
	}
	
	/**
	 * e must be non-null, because its stack trace is printed before the listener gets the error.
	 */
	final void reportError(int errCode,String errMsg,Exception e , Object obj){
		e.printStackTrace();
		listener.onError(errCode, errMsg, e,obj);
	}
	
	private void onReceive(byte[] buffer,int length){
		String head = "RECV:[length:"+length+"]";
		Logger.debug(head+TextCodec.toHex(buffer, length));
		listener.onReceive(buffer, length);
	}
	
	private void onDisconnected(){
		listener.onDisconnected();
	}
	
	
	final void start(){
		running = true;
		new Thread(this).start();
		listener.onConnected();
	}
	
	public void connect(String host,int port){
		Log.i("netTCP", "netTCP connectServer address:"+host+":"+port);
		this.host = host;
		this.port = port;
		// The open socket is closed first; its reader then sees running false and reports nothing.
		if(isConnected()){
			close();
		}
		connector = new ConnectThread(this);
		connector.start();
	}
	
	public  void send(byte[] buffer)throws IOException{
		send(buffer,0,buffer.length);
	}
	public void send(byte[] buffer,int start,int length)throws IOException{
		// Bytes are counted before the write, so they are added even if the write fails. The
		// mobile or WIFI bucket depends on the text from getNoNetworkText.
		MyApp.instance.flowStats.monthUp += length;//所有的
		MyApp.instance.flowStats.totalUp += length;
		if(MyApp.getNoNetworkText().equals("mobile")) {
			MyApp.instance.flowStats.monthMobileUp +=length;
			MyApp.instance.flowStats.totalMobileUp +=length;
		}else if(MyApp.getNoNetworkText().equals("WIFI")) {
			MyApp.instance.flowStats.monthWifiUp +=length;
			MyApp.instance.flowStats.totalWifiUp +=length;
		}
		
		Logger.debug("SEND:[length:"+length+"]"+TextCodec.toHex(buffer, length));
		try{
			OutputStream out = socket.getOutputStream();
			out.write(buffer, start, length);
			out.flush();
		}catch(IOException e1){
			reportError(259 ,e1.toString(),e1,this);
			throw e1;
		}catch(Exception e1){
			reportError(256,e1.toString(),e1,this);
			throw e1;
		}
	}
	
	public boolean isConnected(){
		return (socket != null && !socket.isClosed() && socket.isConnected());
	}
	
	public boolean isConnecting(){
		return connector != null && connector.isAlive() && !isConnected();
	}
	
	public void close() {
		try{
			running = false;
			if(socket != null){
				socket.close();
			}
		}catch(Exception e1){
			e1.printStackTrace();
		}finally{
			// socket is nulled even when close threw, so isConnected turns false and a later run
			// takes its null-socket branch.
			socket = null;
		}
	}
	
	private boolean running;
	
	@Override
	public void run() {
		byte[] buf = new byte[0x8000];

		InputStream in = null;
		try {
			if(socket == null){
				Logger.warn("socket is null, reconnect after 5 sec.");
				// A reader started without a socket waits 5 s and, if there is still none, begins
				// a new connect attempt.
				Thread.sleep(5000);
				if(socket == null){
					Logger.info("socket is reconnectting..");
					connect(host,port);
				}
			}
			
			in = socket.getInputStream();
			Log.v("mylog", "netTCP running");
			while (running && in != null) {
				int length = in.read(buf);
				if(length > 0){
					onReceive(buf,length);
					// A fresh 32768-byte buffer is used per chunk, so the listener may keep the
					// array it was given.
					buf = new byte[0x8000];
				}else{
					break;
				}
			}
			Log.v("mylog", "netTCP out");
			// The loop ends when the peer closes (read returns -1) or close() cleared running;
			// either way the connection is gone.
			onDisconnected();
		}catch(SocketTimeoutException e1){
			if(running){
				reportError(264,e1.toString(),e1,this);
			}
		}catch(SocketException e1){
			String errMsg = e1.toString();
			// "Socket closed" comes from close() and is ignored. Other socket errors are reported
			// only while running is true.
			if(errMsg.indexOf("Socket closed") == -1){
				if(running){
					reportError(258, e1.toString(),e1,this);
				}
			}
		}catch(IOException e1){
			if(running){
				reportError(259, e1.toString(),e1,this);
			}
			// Only the plain IOException path drops the socket and signals onDisconnected; the
			// other catch paths end without it.
			socket = null;
			onDisconnected();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			if(running){
				reportError(259, e.toString(),e,this);
			}
		}  catch(Exception e1){
			if(running){
				reportError(256, e1.toString(),e1,this);
			}
		}finally{
			if(in != null){
				try{
					in.close();
				}catch(Exception e1){
					e1.printStackTrace();
				}
			}
		}
	}

	
}
