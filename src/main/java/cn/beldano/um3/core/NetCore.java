/*
 * Receives data and errors from a TCP and a UDP transport, and passes each complete packet to the
 * first protocol handler that accepts it. TCP bytes arrive in onData, which rebuilds
 * length-prefixed frames across calls using pendingBytes and hands each frame to onData2. onData2
 * adds the length to the download statistics and offers the packet to the handlers in the order
 * they were registered. Certain error codes start one ReconnectThread, which swaps tcpClient,
 * udpClient and pendingBytes directly and logs in again.
 */
package cn.beldano.um3.core;

import android.util.Log;

import cn.beldano.business.lytax.notify.ManageModel;
import cn.beldano.business.lytax.notify.NoticeModel;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.net.TcpListener2;
import cn.beldano.um3.net.TcpTransport;
import cn.beldano.um3.net.UdpListener;
import cn.beldano.um3.net.UdpTransport;
import cn.beldano.um3.protocol.ActiveProtocol;
import cn.beldano.um3.protocol.AckProtocol;
import cn.beldano.um3.protocol.ChinaRegistProtocol;
import cn.beldano.um3.protocol.CallStateProtocol;
import cn.beldano.um3.protocol.CcReplyProtocol;
import cn.beldano.um3.protocol.CloseTcpProtocol;
import cn.beldano.um3.protocol.ContactBackupProtocol;
import cn.beldano.um3.protocol.ContactChangeProtocol;
import cn.beldano.um3.protocol.ContactCountProtocol;
import cn.beldano.um3.protocol.ContactRestoreProtocol;
import cn.beldano.um3.protocol.HeartbeatProtocol;
import cn.beldano.um3.protocol.HostPortProtocol;
import cn.beldano.um3.protocol.IconStackProtocol;
import cn.beldano.um3.protocol.LeafServerProtocol;
import cn.beldano.um3.protocol.LoginProtocol;
import cn.beldano.um3.protocol.MessageProtocol;
import cn.beldano.um3.protocol.NetCheckProtocol;
import cn.beldano.um3.protocol.NoticeProtocol;
import cn.beldano.um3.protocol.OfflineCallProtocol;
import cn.beldano.um3.protocol.OfflineMessageProtocol;
import cn.beldano.um3.protocol.PersonalCardProtocol;
import cn.beldano.um3.protocol.PersonalInfoProtocol;
import cn.beldano.um3.protocol.PersonalInfoProtocol2;
import cn.beldano.um3.protocol.PingProtocol;
import cn.beldano.um3.protocol.Protocol_audio;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.protocol.QueryAllUserStatusProtocol;
import cn.beldano.um3.protocol.QueryOtherIpProtocol;
import cn.beldano.um3.protocol.QueryPartUserStatusProtocol;
import cn.beldano.um3.protocol.RecommendAppProtocol;
import cn.beldano.um3.protocol.RecommendAppStatProtocol;
import cn.beldano.um3.protocol.RegisterProtocol;
import cn.beldano.um3.protocol.RepairContactProtocol;
import cn.beldano.um3.protocol.StatusProtocol;
import cn.beldano.um3.protocol.StatusProtocol2;
import cn.beldano.um3.protocol.TempLoginProtocol;
import cn.beldano.um3.protocol.TextMessageProtocol;
import cn.beldano.um3.protocol.TextMessageProtocol2;
import cn.beldano.um3.protocol.TextProtocol;
import cn.beldano.um3.protocol.UpdateProtocol;
import cn.beldano.um3.protocol.UserByTelProtocol;
import cn.beldano.um3.protocol.VerificationCodeProtocol;
import cn.beldano.um3.protocol.VerificationCodeProtocol2;
import cn.beldano.um3.protocol.VoipBalanceProtocol;
import cn.beldano.um3.protocol.VoipCallProtocol;
import cn.beldano.um3.protocol.VoipRechargeProtocol;
import cn.beldano.um3.protocol.VoipRegisterProtocol;
import cn.beldano.um3.protocol.circle.CircleApplyProtocol;
import cn.beldano.um3.protocol.circle.CircleCancelProtocol;
import cn.beldano.um3.protocol.circle.CircleInfoProtocol;
import cn.beldano.um3.protocol.circle.CircleListProtocol;
import cn.beldano.um3.protocol.circle.CircleMayKnowProtocol;
import cn.beldano.um3.protocol.circle.CircleMemberProtocol;
import cn.beldano.um3.protocol.circle.CircleMessageProtocol;
import cn.beldano.um3.protocol.circle.CircleMessageProtocol2;
import cn.beldano.um3.protocol.circle.CircleProtocol;
import cn.beldano.um3.protocol.circle.CircleRenameProtocol;
import cn.beldano.um3.protocol.circle.QuitCircleProtocol;
import cn.beldano.um3.protocol.circle.RepairMemberProtocol;
import cn.beldano.um3.protocol.circle.ShakeProtocol;
import cn.beldano.um3.protocol.enterprise.EnterpriseProtocolBus;
import cn.beldano.um3.protocol.notice.NoticeBusHandler;
import cn.beldano.um3.protocol.tax.TaxInfoProtocol;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.callback.LogDispatchProtocol;
import cn.beldano.umlx.callback.NotePadBus;
import cn.beldano.umlx.plan.PlanProtocolDispatcher;
import cn.beldano.umlx.todo.protocol.ToDoEntranceProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class NetCore implements UdpListener,TcpListener2 
{
	/**
	 * Created by getInstance on first call; the private constructor keeps it the one shared core.
	 */
	static NetCore instance = null;	
	
	/**
	 * The current reconnect loop, or null; stopReconnect sets it back to null.
	 */
	ReconnectThread reconnectThread = null;//重连线程

	static int restartCount = 0;
	/**
	 * TCP bytes that do not yet form a whole frame; onData puts them in front of the next chunk,
	 * and onTick and ReconnectThread.reset(true) empty it.
	 */
	byte[] pendingBytes = new byte[0];
	/**
	 * Package-visible so ReconnectThread can replace both transports; the object can change, so
	 * fetch it through the getter each time.
	 */
	TcpTransport tcpClient = new TcpTransport(this);
	UdpTransport udpClient = new UdpTransport(this,7890);

	/**
	 * List order decides which handler sees a packet first in onData2 and which one getProtocol
	 * returns when two share a packet type.
	 */
	ArrayList<ProtocolHandler> protocols = new ArrayList<ProtocolHandler>();
	
	/**
	 * A handler placed earlier gets first claim on a packet; for example,
	 * VerificationCodeProtocol2 is offered packets before VerificationCodeProtocol.
	 */
	private NetCore()
	{
		//按顺序注册各协议处理
		protocols.add(new RegisterProtocol());
		protocols.add(new HostPortProtocol());
		protocols.add(new HeartbeatProtocol());
		protocols.add(new Protocol_audio());
		protocols.add(new QueryOtherIpProtocol());
		protocols.add(new ContactChangeProtocol());
		protocols.add(new LeafServerProtocol());
		protocols.add(new LoginProtocol());
		protocols.add(new QueryAllUserStatusProtocol());
		protocols.add(new QueryPartUserStatusProtocol());
		protocols.add(new TextProtocol());
		protocols.add(new TempLoginProtocol());
		protocols.add(new CcReplyProtocol());
		protocols.add(new MessageProtocol());
		protocols.add(new StatusProtocol());
		protocols.add(new CallStateProtocol());
		protocols.add(new StatusProtocol2());
		protocols.add(new TextMessageProtocol());
		protocols.add(new ActiveProtocol());
		protocols.add(new UserByTelProtocol());
		protocols.add(new NetCheckProtocol());
		protocols.add(new VoipRechargeProtocol());
		protocols.add(new VoipBalanceProtocol());
		protocols.add(new VoipCallProtocol());
		protocols.add(new VoipRegisterProtocol());
		protocols.add(new AckProtocol());
		protocols.add(new UpdateProtocol());
		protocols.add(new CloseTcpProtocol());
		protocols.add(new OfflineMessageProtocol());
		protocols.add(new PingProtocol());
		protocols.add(new ChinaRegistProtocol());
		protocols.add(new OfflineCallProtocol());
		protocols.add(new NoticeProtocol());
		protocols.add(new TextMessageProtocol2());
		protocols.add(new RecommendAppProtocol());
		protocols.add(new RecommendAppStatProtocol());
		protocols.add(new ContactBackupProtocol());
		protocols.add(new ContactRestoreProtocol());
		protocols.add(new RepairContactProtocol());
		protocols.add(new VerificationCodeProtocol2());
		protocols.add(new VerificationCodeProtocol());
		protocols.add(new ContactCountProtocol());
		protocols.add(new PersonalInfoProtocol());
		protocols.add(new PersonalInfoProtocol2());
		protocols.add(new PersonalCardProtocol());
		protocols.add(new ShakeProtocol());
		protocols.add(new IconStackProtocol());
		protocols.add(new CircleProtocol());
		protocols.add(new CircleListProtocol());
		protocols.add(new RepairMemberProtocol());
		protocols.add(new CircleMemberProtocol());
		protocols.add(new CircleInfoProtocol());
		protocols.add(new QuitCircleProtocol());
		protocols.add(new CircleMessageProtocol());
		protocols.add(new CircleApplyProtocol());
		protocols.add(new CircleRenameProtocol());
		protocols.add(new CircleMessageProtocol2());
		protocols.add(new CircleCancelProtocol());
		protocols.add(new CircleMayKnowProtocol());
		protocols.add(new EnterpriseProtocolBus());
		protocols.add(new NoticeBusHandler());
		protocols.add(new NotePadBus());	
		protocols.add(new LogDispatchProtocol());	
		protocols.add(new TaxInfoProtocol());
		protocols.add(new NoticeModel());
		protocols.add(new ManageModel());
		protocols.add(new ToDoEntranceProtocol());
		protocols.add(new PlanProtocolDispatcher());
	}
	public static NetCore getInstance() 
	{
		if (instance == null) 
		{
			instance = new NetCore();
		}
		return instance;
	}
	
	/**
	 * 根据协议类型取得协议处理
	 */
	public ProtocolHandler getProtocol(byte type)
	{
		ProtocolHandler ret = null;
		// Returns the first handler whose getPacketType equals type, or null; ReconnectThread
		// casts the results for 102, 8 and 9 and so needs those types registered.
		for(ProtocolHandler i:protocols)
		{
			if(i.getPacketType() == type)
			{
				return i;
			}
		}
		return ret;
	}
	
	
	@Override
	public void onError2(int errCode, String errMsg, Exception ex,Object pkt) 
	{
		Log.i("core","onError errCode:" + errCode);
		
		// Only 0x201 and 0x202 start reconnecting; other codes are just logged.
		switch(errCode)
		{
			case 0x201:
			case 0x202:
				startReconnect();
				break;
		}
	}

	//统计流量并把单个数据包交给各协议处理
	@Override
	public void onData2(byte[] packet, int len_of_packet) 
	{	
		
		// Total and monthly counters always grow; the per-network ones grow only when
		// getNoNetworkText returns exactly "mobile" or "WIFI".
		MyApp.instance.flowStats.totalDown+=len_of_packet;
		MyApp.instance.flowStats.monthDown+=len_of_packet;
		if(MyApp.getNoNetworkText().equals("mobile"))
		{
		MyApp.instance.flowStats.totalMobileDown+=len_of_packet;
		MyApp.instance.flowStats.monthMobileDown+=len_of_packet;
		}else if(MyApp.getNoNetworkText().equals("WIFI"))
		{
		MyApp.instance.flowStats.totalWifiDown+=len_of_packet;
		MyApp.instance.flowStats.monthWifiDown+=len_of_packet;
		}
		
		// The first handler returning true consumes the packet; if none does, it is dropped
		// without notice.
		for(ProtocolHandler i:protocols)
		{
			if(i.handlePacket(packet, len_of_packet))
			{
				break;
			}
		}
	}
	
	public TcpTransport getTcpClient() {
		return tcpClient;
	}
	
	@Override
	public void onError(int errCode, String errMsg, Exception ex,Object pkt) 
	{
		Log.i("core","onErrorTCP errCode:" + errCode);
		
		// Only these four codes start reconnecting; others are just logged.
		switch(errCode)
		{
			case 0x100:
			case 0x102:
			case 0x103:
			case 0x105:
				startReconnect();
				break;
		}
	}
	//接收TCP通道数据
	@Override
	public synchronized void onData(byte[] packet, int len_of_packet) 
	{	
		Log.v("mylog","Core onReceiveTCP buffer.length:" + pendingBytes.length + " recvlen:" + len_of_packet);
		
		// Joining leftover and new bytes lets a frame split across reads be parsed as one; the
		// method is synchronized so chunks cannot interleave in pendingBytes.
		byte[] buf = new byte[pendingBytes.length + len_of_packet];
		System.arraycopy(pendingBytes, 0, buf, 0, pendingBytes.length);
		System.arraycopy(packet, 0, buf, pendingBytes.length, len_of_packet);
		
		ByteBuffer bb = ByteBuffer.wrap(buf);		
		bb.order(ByteOrder.LITTLE_ENDIAN);	//低位在前高位在后
		pendingBytes = buf;
		// A frame is a two-byte little-endian length, not counting itself, then that many bytes.
		// For 05 00 plus six bytes, packetSize is 5, five bytes go to onData2, one byte stays in
		// pendingBytes, and with fewer than two left the loop ends.
		while(bb.remaining()>=2)
		{
			// mark()函数，用于暂时记住bb.position()，然后就可以放心地进行读取，
			// reset()函数用于恢复bb.position()
			bb.mark();// 先“mark”住当前的pos
			// 读取一个short用于指示数据包的长度
			int packetSize = bb.getShort();
			// getShort sign-extends, so FF FF reads as -1; the mask turns it into 65535, so the
			// value is never negative.
			packetSize = 0x0000FFFF & packetSize;//长度按无符号处理

			if(packetSize < 0)
			{
				Logger.debug("Core onReceiveTCP size:" + packetSize + " remainning:" + bb.remaining() + " proto:" + (bb.remaining()>0?buf[2]:"nil"));
			}
			else
			{
				Logger.debug("Core onReceiveTCP size:" + packetSize + " remainning:" + bb.remaining() + " proto:" + (bb.remaining()>0?buf[2]:"nil"));
			}
			// A zero length is handled like an incomplete frame, so its bytes stay in pendingBytes
			// until onTick or a reset clears them.
			if(packetSize > bb.remaining() || packetSize <= 0)
			{
				bb.reset();// 恢复bb.position到mark所在的位置

				// Rewinding puts the length bytes back, so pendingBytes starts at the incomplete
				// frame's prefix.
				pendingBytes = new byte[bb.remaining()];
				bb.get(pendingBytes);
				break;// 跳出解包的过程，等待更多数据到来再进行解包
			}
			else	//解包
			{
				packet = new byte[packetSize];
				bb.get(packet);
				Log.v("mylog","debug " + packet[0]);
				// The tail is saved to pendingBytes before dispatch and the position restored, so
				// parsing continues here while pendingBytes already holds what is unparsed.
				bb.mark();// 先“mark”住当前的pos
				
				pendingBytes = new byte[bb.remaining() ];
				bb.get(pendingBytes);
				bb.reset();// 恢复bb.position到mark所在的位置
				
				onData2(packet, packet.length);
			}
		}
	}

	public UdpTransport getUdpClient() {
		return udpClient;
	}


	@Override
	public void onStart() {
		Log.i("core","onConnected()");
	}


	@Override
	public void onDisconnect() {
		Log.i("core","onDisConnected()");
		
	}

	@Override
	public void onTick() {
		// After this, the next received byte is read as the start of a length prefix.
		pendingBytes = new byte[0];	//若有数据残缺丢掉残余数据包
		restartCount = 0;
	}
	
	/**
	 * 自动重连
	 */
	public synchronized void startReconnect()
	{	
		Logger.info("startReconnect");
		// isRunning reads the flag, not whether the thread is alive, so a stopped loop still
		// sleeping does not block a new one; the lock keeps two error callbacks from each starting
		// a thread.
		if(reconnectThread == null || (!reconnectThread.isRunning()))
		{
			Logger.info("startReconnect: new ReconnectThread.");
			reconnectThread = new ReconnectThread(this);
			reconnectThread.start();
		}
	}
	/**
	 * Drops both transports and connects again from the start: with no UDP leaf known, the
	 * reconnect loop asks for the leaf server and then logs in. restartCount counts restarts
	 * since the last tick.
	 */
	public void restart()
	{
		Logger.info("restart");
		restartCount++;
		// tcpClient is only shut down here; a new TcpTransport comes from
		// ReconnectThread.reset(true) when the loop takes its full path.
		stopReconnect();
		tcpClient.shutdown();
		udpClient.close();
		udpClient = new UdpTransport(this, 7890);
		startReconnect();
	}
	/**
	 * 关闭自动重连
	 */
	public void stopReconnect()
	{
		Logger.info("stopReconnect");
		if(reconnectThread != null && reconnectThread.isAlive())
		{
			Logger.info("stopReconnect:stopThread");
			// stopThread only clears the flag, so the old thread may sleep up to ten seconds
			// before exiting; dropping the reference lets startReconnect create a fresh one
			// meanwhile.
			reconnectThread.stopThread();
			reconnectThread = null;
		}
	}
}
