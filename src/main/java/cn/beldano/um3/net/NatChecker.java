/*
 * Classifies the device's NAT with classic STUN binding requests sent from one UDP socket.
 * findServer picks the first server that returns a mapped address and stores that reply's
 * attributes in responses. isFullCone, isSymmetric and isRestricted all reuse that reply, and all
 * but isSymmetric also reuse respondingServer, so detect runs them only after findServer succeeds.
 * The result is returned, written to the static natCode and handed to the listener.
 */
package cn.beldano.um3.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class NatChecker {

	/**
	 * The code is shared by all instances: 0 while unset or running, then 1 no UDP, 2 symmetric, 3
	 * full cone, 4 restricted, 5 port restricted.
	 */
	public static int natCode = 0;
	
	public NatCheckListener listener;
	public DatagramSocket socket;
	/**
	 * This is the receive wait in ms per attempt. At 5 attempts, one silent server costs about 15
	 * s, and all nine cost about 135 s.
	 */
	public int timeout = 3000;
	private ArrayList<StunServer> servers;
	/**
	 * Holds the last findServer reply's attributes, indexed by attribute type; slot 0 holds the
	 * message type as decimal text.
	 */
	private Object[] responses = new Object[12];
	private StunServer respondingServer = null;
	private String tag = "natchecker";

	/**
	 * If the socket can't be created it stays null, and every send then throws inside the retry
	 * loops, so detect ends with UDP_Unsupported without waiting.
	 */
	public NatChecker(NatCheckListener listener) {
		this.listener = listener;
		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
			socket = null;
		}
		servers = new ArrayList<>();
		servers.add(new StunServer(this, "stun.xten.com", 3478));
		servers.add(new StunServer(this, "stun.iptel.org", 3478));
		servers.add(new StunServer(this, "stun01.sipphone.com", 3478));
		servers.add(new StunServer(this, "stun.iptel.org", 3478));
		servers.add(new StunServer(this, "stun.ekiga.net", 3478));
		servers.add(new StunServer(this, "stun.softjoys.com", 3478));
		servers.add(new StunServer(this, "stun.voipbuster.com", 3478));
		servers.add(new StunServer(this, "stun.voxgratia.org", 3478));
		servers.add(new StunServer(this, "stunserver.org", 3478));
	}

	/**
	 * 将数值型ip地址转换为字符型ip地址
	 */
	private String longToIp(long ipInt) {
		// The value comes from getInt and may be negative, but masking keeps each octet in 0–255;
		// for example, 0x0A000102 gives 10.0.1.2.
		StringBuffer sb = new StringBuffer("");
		sb.append(String.valueOf((ipInt >>> 24) & 0xFF));
		sb.append(".");
		sb.append(String.valueOf((ipInt & 0x00FFFFFF) >>> 16));
		sb.append(".");
		sb.append(String.valueOf((ipInt & 0x0000FFFF) >>> 8));
		sb.append(".");
		sb.append(String.valueOf((ipInt & 0x000000FF)));
		return sb.toString();
	}

	/**
	 * 发送包
	 */
	private void sendPacket(byte[] payload, int pktLen, StunServer server)
			throws IOException {
		InetSocketAddress sa = new InetSocketAddress(server.host, server.port);
		DatagramPacket pkt = new DatagramPacket(payload, pktLen, sa);
		socket.send(pkt);
	}

	private Object[] parseResponse(byte[] responsePayload, int payloadLen) {
		Object[] resps = new Object[12];
		ByteBuffer bb = ByteBuffer.wrap(responsePayload, 0, payloadLen);
		bb.order(ByteOrder.BIG_ENDIAN);
		// The header is a 2-byte type, a 2-byte body length and a 16-byte transaction id.
		// Attributes are then read up to payloadLen.
		short type = bb.getShort();
		short bodyLen = bb.getShort();
		// An empty body leaves every slot null, so a caller reading slot 0 or 1 throws inside its
		// own try and retries.
		if (bodyLen == 0) {
			return resps;
		} else {
			resps[0] = Short.toString(type);
		}
		byte[] transId = new byte[16];
		bb.get(transId);
		// Only attribute types 0–11 are kept, and a repeated type overwrites the earlier one; a
		// zero length stores null.
		while (bb.remaining() > 0) {
			short attrType = bb.getShort();
			short attrLen = bb.getShort();
			byte[] attrVal = null;
			if (attrLen > 0) {
				attrVal = new byte[attrLen];
				bb.get(attrVal);
			}
			if (attrType >= 0 && attrType < 12) {
				resps[attrType] = attrVal;
			}
		}
		return resps;
	}

	/**
	 * 查找可用的STUN服务器
	 */
	private StunServer findServer() {
		ByteBuffer bb = ByteBuffer.allocate(20);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.putShort((short) 0x0001);// 0x0001 = Binding Request
		bb.putShort((short) 0x0000);// Normally, this is Zero.
		bb.put("1234567890123456".getBytes());// transaction id
		bb.flip();
		// Each server gets up to 5 attempts. respondingServer is reset per server, so it ends
		// non-null only for the one that answered.
		for (StunServer srv : servers) {
			byte[] respBuf = new byte[1024];
			respondingServer = null;
			for (int i = 0; i < 5; i++) {
				try {
					sendPacket(bb.array(), bb.limit(), srv);
					InetSocketAddress sa = new InetSocketAddress(srv.host, srv.port);
					DatagramPacket respPkt = new DatagramPacket(respBuf, 1024,
							sa);
					socket.setSoTimeout(timeout);
					socket.receive(respPkt);
					responses = parseResponse(respBuf, respPkt.getLength());
					
					// reading the mapped address fails on a malformed response and triggers a retry
					ByteBuffer b = ByteBuffer.wrap((byte[]) responses[1]);
					b.getShort();
					b.getShort();
					long add = b.getInt();
					respondingServer = srv;
					break;
				} catch (Exception e) {
				}
			}
			if (respondingServer != null) {
				break;
			}
		}
		return respondingServer;
	}

	/**
	 * 测试是否是STUN对称动态端口映射 
	 * 通过同一socket向同一外网服务器的不同端口发送两次STUN请求，
	 * 如果两次STUN服务器返回的网络地址不同，即为对称动态映射。
	 */
	private boolean isSymmetric() {
		ByteBuffer bb = ByteBuffer.allocate(20);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.putShort((short) 0x0001);// 0x0001 = Binding Request
		bb.putShort((short) 0x0000);// Normally, this is Zero.
		bb.put("1234567890123456".getBytes());// transaction id
		bb.flip();
		// The changed-address attribute (type 5) gives the second target; without it, the NAT
		// counts as not symmetric.
		if (responses[5] == null) {
			return false;
		}
		ByteBuffer b = ByteBuffer.wrap((byte[]) responses[5]);
		b.getShort();
		// The port is masked to read unsigned, so bytes 0xD0 0x00 give 53248 rather than a
		// negative number.
		int port = b.getShort() & 0xFFFF;
		String host = longToIp(b.getInt());
		for (int i = 0; i < 5; i++) {
			try {
				byte[] respBuf = new byte[1024];
				StunServer srv = new StunServer(this, host, port);
				sendPacket(bb.array(), bb.limit(), srv);

				InetSocketAddress sa = new InetSocketAddress(host, port);
				DatagramPacket respPkt = new DatagramPacket(respBuf, 1024, sa);
				socket.setSoTimeout(timeout);
				socket.receive(respPkt);
				Object[] rs = parseResponse(respBuf, respPkt.getLength());
				String type = (String) rs[0];
				// Only a Binding Response, stored as "257", is compared. Any other type returns
				// false at once, while a missing type throws and is retried.
				if (Short.parseShort(type) == (short) 0x0101) {
					ByteBuffer bb1 = ByteBuffer.wrap((byte[]) responses[1]);
					ByteBuffer bb2 = ByteBuffer.wrap((byte[]) rs[1]);
					bb1.getShort();
					short mapPort = bb1.getShort();
					long mapAddr = bb1.getInt();
					bb2.getShort();
					short mapPort2 = bb2.getShort();
					int mapAddr2 = bb2.getInt();
					if (mapPort != mapPort2 || mapAddr != mapAddr2) {
						return true;
					} else {
						return false;
					}
				}else{
					return false;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * 测试是否是FULL CONE
	 */
	private boolean isFullCone() {
		ByteBuffer bb = ByteBuffer.allocate(40);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.putShort((short) 0x0001);// 0x0001 = Binding Request
		// 0x0014 = 20 body bytes: attribute 2 with the 8-byte mapped address (4+8) plus attribute
		// 3 (4+4). Together with the 20-byte header, that fills the 40-byte buffer.
		bb.putShort((short) 0x0014);// message length
		bb.put("1234567890123456".getBytes());// transaction id
		bb.putShort((short) 0x0002);
		bb.putShort((short) 0x0008);
		bb.put((byte[]) responses[1]);
		bb.putShort((short) 0x0003);
		bb.putShort((short) 0x0004);
		bb.put((byte) 0);
		bb.put((byte) 0);
		bb.put((byte) 0);
		// In the STUN change-request, flag 6 asks for the reply from another IP and port;
		// isRestricted sends 2, port only.
		bb.put((byte) 6);
		bb.flip();
		for (int i = 0; i < 5; i++) {
			try {
				byte[] respBuf = new byte[1024];
				sendPacket(bb.array(), bb.limit(), respondingServer);
				InetSocketAddress sa = new InetSocketAddress(0);
				DatagramPacket respPkt = new DatagramPacket(respBuf, 1024, sa);
				socket.setSoTimeout(timeout);
				socket.receive(respPkt);
				// A reply from the server's own address proves nothing and uses up an attempt. A
				// reply from anywhere else means unsolicited traffic got through.
				if (respPkt.getSocketAddress().equals(new InetSocketAddress(
						respondingServer.host, respondingServer.port))) {
					continue;
				}
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * 测试是否是RESTRICT
	 */
	private boolean isRestricted() {
		ByteBuffer bb = ByteBuffer.allocate(40);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.putShort((short) 0x0001);// 0x0001 = Binding Request
		bb.putShort((short) 0x0014);// message length
		bb.put("1234567890123456".getBytes());// transaction id
		bb.putShort((short) 0x0002);
		bb.putShort((short) 0x0008);
		bb.put((byte[]) responses[1]);
		bb.putShort((short) 0x0003);
		bb.putShort((short) 0x0004);
		bb.put((byte) 0);
		bb.put((byte) 0);
		bb.put((byte) 0);
		bb.put((byte) 2);
		bb.flip();
		for (int i = 0; i < 5; i++) {
			try {
				byte[] respBuf = new byte[1024];
				sendPacket(bb.array(), bb.limit(), respondingServer);
				InetSocketAddress sa = new InetSocketAddress(respondingServer.host,
						respondingServer.port);
				DatagramPacket respPkt = new DatagramPacket(respBuf, 1024, sa);
				socket.setSoTimeout(timeout);
				socket.receive(respPkt);
				// Any reply within the timeout counts as restricted, because the request asked for
				// the reply to come from a changed port.
				return true;
			} catch (Exception e) {
			}
		}

		return false;
	}

	public NatType detect() {//判断NAT的类型
		NatType retval = NatType.UNKOWN;
		natCode = 0;
		respondingServer = null;
		findServer();
		if (respondingServer == null) {
			retval = NatType.UDP_Unsupported;
			natCode = 1;
		} else {
			// Order matters because each test is read only after the earlier types are ruled out;
			// failing all three leaves port-restricted.
			if (isFullCone()) {
				retval = NatType.NAT_FullCone;
				natCode = 3;
			} else {
				if (isSymmetric()) {
					retval = NatType.NAT_Symmitric;
					natCode = 2;
				} else {
					if (isRestricted()) {
						retval = NatType.NAT_Restricted;
						natCode = 4;
					} else {
						retval = NatType.NAT_Restricted_Port;
						natCode = 5;
					}
				}
			}
		}
		// The listener runs on the calling thread, which is the NatCheckThread when detectAsync
		// started it.
		if (listener != null) {
			listener.onResult(retval, null);
		}
		return retval;
	}

	public void detectAsync() {
		new NatCheckThread(this).start();
	}

	public enum NatType {
		UNKOWN,//未知
		UDP_Unsupported,//UDP不支持
		NAT_Symmitric,//对称型NAT（对称动态地址映射）
		NAT_FullCone,//完全圆锥型NAT（完全开放式）
		NAT_Restricted,//IP地址受限型NAT
		NAT_Restricted_Port//端口地址受限型NAT
	}

}
