/*
 * Stand-in for the product's server (not the product's code), written from the client's code
 * (um3/core/NetCore, um3/net, um3/protocol/**, umlx, business/lytax). It listens on 127.0.0.1,
 * TCP and UDP on the same port number.
 *
 * Wire: client to server is raw [u8 id][payload] on TCP (no length prefix, so the stream is cut by
 * parsing each id's payload) and in UDP datagrams; server to client is [u16 LE len][u8 id][payload]
 * on TCP (len counts the bytes after the prefix) and plain [u8 id][payload] on UDP.
 * Each area registers one handler per id (CoreHandlers, CircleHandlers, EnterpriseHandlers,
 * TaxHandlers, OfficeHandlers); a handler reads its whole request first and only then acts, so a
 * request cut short on TCP is simply read again when more bytes arrive.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

	/** One request handler per packet id. */
	public interface Handler {
		void handle(Req q) throws Exception;
	}

	/** One client TCP connection. */
	public static final class Conn {
		final Socket socket;
		final OutputStream out;
		volatile int umid;
		Conn(Socket s) throws IOException { socket = s; out = s.getOutputStream(); }
		boolean alive() { return !socket.isClosed(); }
		/** Writes [u16 len][packet]. */
		public synchronized void send(byte[] packet) {
			try {
				byte[] f = new byte[packet.length + 2];
				f[0] = (byte) packet.length;
				f[1] = (byte) (packet.length >> 8);
				System.arraycopy(packet, 0, f, 2, packet.length);
				out.write(f);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}
		void close() { try { socket.close(); } catch (IOException e) { } }
	}

	/** One parsed request: id, reader after the id byte, and where it came from. */
	public final class Req {
		public final int id;
		public final Wire.R r;
		public final Conn conn;
		public final InetSocketAddress from;
		final int start;
		Req(int id, Wire.R r, Conn conn, InetSocketAddress from) { this.id = id; this.r = r; this.conn = conn; this.from = from; this.start = r.pos - 1; }
		public boolean tcp() { return conn != null; }
		/** The request bytes read so far, id byte included. */
		public byte[] packet() { byte[] p = new byte[r.pos - start]; System.arraycopy(r.b, start, p, 0, p.length); return p; }
		/** Answers on the channel the request came by (TCP of the same user when too big for the client's UDP buffer). */
		public void reply(byte[] p) {
			if (conn != null) conn.send(p);
			else if (p.length <= UDP_MAX) udpSend(from, p);
			else sendTo(state.sessionOf(from), p, false);
		}
		/** The umid this TCP connection or UDP address was last bound to (0 if none). */
		public int who() { if (conn != null) return conn.umid; State.Session s = state.sessionOf(from); return s == null ? 0 : s.umid; }
		/** Records this channel as the session of umid (TCP connection or UDP address). */
		public void bind(int umid) { state.bind(umid, conn, from); }
		public StubServer server() { return StubServer.this; }
	}

	public final State state = new State(this);
	final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	final CopyOnWriteArrayList<Conn> conns = new CopyOnWriteArrayList<Conn>();
	ServerSocket tcp;
	DatagramSocket udp;
	volatile boolean running;
	int port;
	final Object lock = new Object();
	public CircleHandlers circles;
	public EnterpriseHandlers enterprise;
	public TaxHandlers tax;
	public OfficeHandlers office;
	public FtpStandIn ftp;

	public StubServer() {
		CoreHandlers.register(this);
		circles = new CircleHandlers(this);
		enterprise = new EnterpriseHandlers(this);
		tax = new TaxHandlers(this);
		office = new OfficeHandlers(this);
	}

	public void on(int id, Handler h) { handlers.put(id & 0xFF, h); }

	/** Binds TCP and UDP on 127.0.0.1 with one port number (0 = a free one), then the HTTP and FTP parts. */
	public synchronized void start(int tcpPort) throws IOException {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		for (int attempt = 0; ; attempt++) {
			tcp = new ServerSocket();
			tcp.setReuseAddress(true);
			tcp.bind(new InetSocketAddress(lo, tcpPort));
			try {
				udp = new DatagramSocket(new InetSocketAddress(lo, tcp.getLocalPort()));
				break;
			} catch (IOException e) {
				tcp.close();
				if (tcpPort != 0 || attempt > 20) throw e;
			}
		}
		port = tcp.getLocalPort();
		running = true;
		Thread a = new Thread(this::acceptLoop, "stub-tcp-accept");
		a.setDaemon(true);
		a.start();
		Thread u = new Thread(this::udpLoop, "stub-udp");
		u.setDaemon(true);
		u.start();
		tax.startHttp();
		ftp = new FtpStandIn(this);
		ftp.start();
	}

	public int getPort() { return port; }
	public int getHttpPort() { return tax.httpPort(); }
	public int getFtpPort() { return ftp == null ? 0 : ftp.port; }
	/** Resets the TCP connection of umid's session (RST), as a server crash or a network cut would. */
	public void dropTcp(int umid) throws IOException {
		State.Session s = state.session(umid);
		if (s != null && s.conn != null) {
			s.conn.socket.setSoLinger(true, 0);
			s.conn.close();
		}
	}

	/** The SMS code last issued to phone by id 52 (tests read it here). */
	public String lastCode(String phone) { return state.lastCode(phone); }

	public synchronized void stop() {
		running = false;
		try { if (tcp != null) tcp.close(); } catch (IOException e) { }
		if (udp != null) udp.close();
		for (Conn c : conns) c.close();
		conns.clear();
		tax.stopHttp();
		if (ftp != null) ftp.stop();
	}

	void acceptLoop() {
		while (running) {
			try {
				Socket s = tcp.accept();
				s.setTcpNoDelay(true);
				Conn c = new Conn(s);
				conns.add(c);
				Thread t = new Thread(() -> readLoop(c), "stub-tcp-" + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) log("accept: " + e);
			}
		}
	}

	void readLoop(Conn c) {
		ByteArrayOutputStream pending = new ByteArrayOutputStream();
		byte[] buf = new byte[65536];
		try {
			InputStream in = c.socket.getInputStream();
			int n;
			while ((n = in.read(buf)) > 0) {
				pending.write(buf, 0, n);
				byte[] data = pending.toByteArray();
				int off = 0;
				while (off < data.length) {
					int used = dispatch(data, off, data.length, c, null);
					if (used <= 0) break;
					off += used;
				}
				pending.reset();
				pending.write(data, off, data.length - off);
			}
		} catch (IOException e) {
			// connection ended
		} finally {
			c.close();
			conns.remove(c);
			state.dropConn(c);
		}
	}

	void udpLoop() {
		byte[] buf = new byte[65536];
		while (running) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				udp.receive(p);
				byte[] d = new byte[p.getLength()];
				System.arraycopy(p.getData(), p.getOffset(), d, 0, d.length);
				if (d.length > 0) dispatch(d, 0, d.length, null, (InetSocketAddress) p.getSocketAddress());
			} catch (IOException e) {
				if (running) log("udp: " + e);
			}
		}
	}

	/**
	 * Handles one packet at data[off]. Returns the bytes it used, 0 when a TCP packet is not all
	 * here yet, or the rest of the buffer when it cannot be parsed (the stream cannot be resynced).
	 */
	int dispatch(byte[] data, int off, int end, Conn c, InetSocketAddress from) {
		int id = data[off] & 0xFF;
		Handler h = handlers.get(id);
		if (h == null) {
			log("no handler for id " + id + (c != null ? " on TCP, dropping " + (end - off) + " bytes" : ""));
			return end - off;
		}
		Wire.R r = new Wire.R(data, off + 1, end);
		Req q = new Req(id, r, c, from);
		try {
			synchronized (lock) {
				h.handle(q);
			}
			return r.pos - off;
		} catch (Wire.Incomplete e) {
			if (c != null) return 0;
			log("short datagram for id " + id);
			return end - off;
		} catch (Exception e) {
			log("id " + id + ": " + e);
			e.printStackTrace();
			return end - off;
		}
	}

	public void udpSend(InetSocketAddress to, byte[] p) {
		if (to == null) return;
		try {
			udp.send(new DatagramPacket(p, p.length, to));
		} catch (IOException e) {
			log("udp send: " + e);
		}
	}

	/** Sends to a user's session, UDP first when asked and known; false when the user is offline. */
	public boolean sendTo(int umid, byte[] p, boolean udpFirst) {
		return sendTo(state.session(umid), p, udpFirst);
	}

	/** Sends now, or keeps the packet for the user's next login. */
	public void deliver(int umid, byte[] p) {
		if (!sendTo(umid, p, false)) state.queue(umid, p);
	}

	boolean sendTo(State.Session s, byte[] p, boolean udpFirst) {
		if (s == null) return false;
		boolean tcpOk = s.conn != null && s.conn.alive();
		boolean udpOk = s.udp != null && System.currentTimeMillis() - s.udpSeen < State.UDP_ALIVE_MS;
		if (p.length > UDP_MAX) udpOk = false;
		if (udpFirst && udpOk) { udpSend(s.udp, p); return true; }
		if (tcpOk) { s.conn.send(p); return true; }
		if (udpOk) { udpSend(s.udp, p); return true; }
		return false;
	}

	/** The client receives UDP into a 1024-byte buffer. */
	static final int UDP_MAX = 1024;

	static void log(String s) { System.err.println("[stubserver] " + s); }

	public static void main(String[] args) throws Exception {
		StubServer s = new StubServer();
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stubserver port " + s.getPort() + " http " + s.getHttpPort() + " ftp " + s.getFtpPort());
		Thread.currentThread().join();
	}
}
