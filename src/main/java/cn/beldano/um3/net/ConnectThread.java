/*
 * Makes one connection attempt for a TcpConnection on its own thread. It bumps the app's retry
 * counter, puts a fresh socket into the connection and connects with a 15 s timeout. On success it
 * calls start, which begins reading and fires onConnected. Each failure is mapped to a numeric
 * code and passed to reportError with the connection as the object.
 */
package cn.beldano.um3.net;

import cn.beldano.um3.data.MyApp;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Locale;

class ConnectThread extends Thread {
	final TcpConnection connection;
	
	ConnectThread(TcpConnection owner) {
		this.connection = owner;
	}
	
	

	@Override
	public void run() {
		try{
			MyApp.instance.retryCount++;
			connection.socket = new Socket();
			connection.socket.connect(new InetSocketAddress(connection.host,connection.port),15000);
			connection.start();
		}catch(BindException e1){
			connection.reportError(260, e1.toString(), e1 ,connection);
		}catch(ConnectException e1){
			connection.reportError(261, e1.toString(), e1 ,connection);
		} catch (NoRouteToHostException e) {
			connection.reportError(262, e.toString(), e ,connection);
		} catch (PortUnreachableException e) {
			connection.reportError(263, e.toString(), e ,connection);
		}catch(SocketException e1){
			String errMsg = e1.toString();
			if(errMsg.indexOf("Host is unresolved") != -1){
				connection.reportError(257, e1.toString(), e1 ,connection);
			}else if(errMsg.toLowerCase(Locale.getDefault()).indexOf("network is unreachable") != -1){
				connection.reportError(257, e1.toString(), e1 ,connection);
			}else{
				connection.reportError(258, e1.toString(), e1 ,connection);
			}
			
		} catch (SocketTimeoutException e) {
			connection.reportError(264, e.toString(), e ,connection);
		} catch (IOException e) {
			connection.reportError(259, e.toString(), e ,connection);
		}catch (Exception e) {
			connection.reportError(256, e.toString(), e ,connection);
		}
	}
}
