/*
 * Background loop that, every ten seconds while NetStatusBroadcast reports the network
 * connectable, rebuilds the NetCore transports and logs in again. With no UDP leaf address known,
 * or after twelve light retries, it replaces both transports and requests a leaf server, logging
 * in from onLeafServer; otherwise it reconnects to the known leaf. Any login or temp-login reply
 * clears the running flag, ending the loop.
 */
package cn.beldano.um3.core;

import cn.beldano.um3.broadcast.HeartbeatBroadcast;
import cn.beldano.um3.broadcast.NetStatusBroadcast;
import cn.beldano.um3.net.TcpTransport;
import cn.beldano.um3.net.UdpTransport;
import cn.beldano.um3.protocol.LeafServerListener;
import cn.beldano.um3.protocol.LeafServerProtocol;
import cn.beldano.um3.protocol.LoginListener;
import cn.beldano.um3.protocol.LoginProtocol;
import cn.beldano.um3.protocol.TempLoginListener;
import cn.beldano.um3.protocol.TempLoginProtocol;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;

class ReconnectThread extends Thread 
	implements LeafServerListener,LoginListener,TempLoginListener
{
	final NetCore core;
	int retryCount = 0;
	final long retrySpan = 1000 * 10;
	
	/**
	 * Volatile because stopThread may clear it from another thread while run reads it.
	 */
	volatile boolean running = false;
	
	ReconnectThread(NetCore core)
	{
		this.core = core;
	}
	
	public void stopThread()
	{
		running = false;
	}
	
	private void reset(boolean bClearLeaf)
	{
		if(bClearLeaf)
		{
			//重开完全新链接
			
			TcpTransport oldtcp = core.tcpClient;
			UdpTransport oldudp = core.udpClient;
			
			// New transports go in before the old ones are shut down.
			core.tcpClient = new TcpTransport(core);
			core.udpClient = new UdpTransport(core,7890);
			core.pendingBytes = new byte[0];
			
			if(oldtcp != null)
				oldtcp.shutdown();
			if(oldudp != null)
				oldudp.close();
		}
		else
		{
			//仅重连接，不清除leaf
			if(core.tcpClient != null)
				core.tcpClient.shutdown();
			
			UdpTransport oldudp = core.udpClient;
			core.udpClient = new UdpTransport(core,7890);//清除旧值
			
			if(oldudp != null)
			{
				// The old leaf address carries over only when host and port are both set.
				if(oldudp.remoteHost != null && oldudp.remoteHost.length() > 0 && oldudp.remotePort != 0)
					core.udpClient.start(oldudp.remoteHost, oldudp.remotePort);//复制老的UDPclient中的信息
				oldudp.close();//断开旧连接
			}
		}
	}
	
	private void sendRequestLeaf()
	{
		LeafServerProtocol p = (LeafServerProtocol)core.getProtocol((byte) 102);
		p.listeners.put("reconnect", this);
		p.sendRequest();
	}
	//取得节点服务器IP:PORT回应后重新登录
	@Override
	public void onLeafServer(String host, int port) 
	{
		if(core.udpClient != null)
			core.udpClient.start(host, port);
		else
			Logger.warn("Reconnect onGetLeafServer but udp is null!");
				
		Logger.info("Reconnect onGetLeafServer:" + host +":" + port);
			
		login(false);//重发登录
	}
	
	public void login(boolean bCheckEntrance)
	{
		Logger.info("Reconnect login");
		// Registers this thread for replies of types 8 and 9; checkLoginEntrance runs only when
		// bCheckEntrance is true.
		LoginProtocol p = (LoginProtocol)core.getProtocol((byte) 8);
		p.listeners.put("reconnect", this);
		
		TempLoginProtocol p2= (TempLoginProtocol)core.getProtocol((byte) 9);
		p2.listeners.put("reconnect", this);
		
		if(UMService.instance != null && bCheckEntrance)
			UMService.instance.checkLoginEntrance();
	}
	
	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() 
	{
		try
		{
			while(this.running) 
			{	
				{
					Logger.info("Reconnect Test: " + retryCount);
					if(NetStatusBroadcast.getInstance().refreshConnected())//当前的网络环境是否可以连接
					{
						Logger.info("Reconnect Try: " + retryCount);
						// retryCount restarts at 0 after a full reset, so the 13th connected pass
						// after a leaf request takes the full path again.
						if(core.udpClient.remoteHost == null || core.udpClient.remoteHost.length() == 0 || core.udpClient.remotePort == 0 || retryCount >= 12)
						{
							reset(true);	
							sendRequestLeaf();	
							retryCount = 0;
						}
						else
						{
							reset(false);
							login(true);
							retryCount++;
						}
					}

					sleep(retrySpan);
				}
			}
			
			Logger.info("Reconnect Test is Stop.");
			this.running = false;
		}catch(InterruptedException e)
		{
			e.printStackTrace();
			this.running = false;
		}
	}

	@Override
	public void start() 
	{
		// Set before starting so the loop condition holds on entry and isRunning is true at once.
		this.running = true;
		super.start();
	}
	@Override
	public void onLogin(int errorcode) {
		if(errorcode == 0)
		{
			HeartbeatBroadcast.errorCount = 0;
			if(UMService.instance != null)
				UMService.instance.startHeartbeat();
		}
		stopThread();
	}
	@Override
	public void onTempLogin(int errorCode, String info,int umid) 
	{
		if(errorCode == 0 )
		{
			HeartbeatBroadcast.errorCount = 0;
			if(UMService.instance != null)
				UMService.instance.startHeartbeat();
		}
		stopThread();
	}

}
