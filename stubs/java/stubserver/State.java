/*
 * Stand-in for the product's server (not the product's code), written from the client's code:
 * the core state it keeps (users by phone and umid, sessions, SMS codes, messages and calls
 * waiting for offline users, contacts, profiles, the latest client version, recommended apps).
 */
package stubserver;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class State {
	static final long UDP_ALIVE_MS = 180000L;
	/** An SMS code stays valid this long (53 answers 3 = expired after it). */
	static final long CODE_TTL_MS = 600000L;

	public static final class User {
		public final int umid;
		public String phone = "";
		public boolean bound;
		/** Profile text as uploaded by 82 type 0 (fields joined by ':'), its version, avatar bytes. */
		public String info;
		public int infoVersion;
		public byte[] avatar;
		public int avatarVersion;
		/** Phone numbers of the user's address book (10 adds, 10 type 1 removes) with names. */
		public final Map<String, String> contacts = new LinkedHashMap<String, String>();
		/** Contact backup records "tels;name;label" (60, 61, 63, 64). */
		public final List<String> backup = new ArrayList<String>();
		public int backupRandom;
		/** Avatar versions already announced to this user by 86. */
		public final Map<Integer, Integer> iconsSeen = new HashMap<Integer, Integer>();
		User(int umid) { this.umid = umid; }
	}

	public static final class Session {
		final int umid;
		StubServer.Conn conn;
		InetSocketAddress udp;
		long udpSeen;
		Session(int umid) { this.umid = umid; }
	}

	/** A message (14) or card (83) waiting for its offline recipient. */
	public static final class Stored {
		int from, to, txtId, msgType;
		long time;
		byte[] text, ext;
		byte[] packet;
		boolean pushed;
	}

	/** A call (5 AudioStart) that reached an offline user, pushed as 37 at login. */
	public static final class MissedCall {
		int id, from, to, session;
		long time;
	}

	final StubServer server;
	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<String, User> byPhone = new HashMap<String, User>();
	final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
	final Map<String, String[]> codes = new HashMap<String, String[]>();
	final List<Stored> offline = new ArrayList<Stored>();
	final List<MissedCall> missedCalls = new ArrayList<MissedCall>();
	/** Pushes of the other areas (circles, notices, tax) waiting for a user to log in. */
	final Map<Integer, List<byte[]>> queued = new HashMap<Integer, List<byte[]>>();
	final Random random = new Random();
	int nextUmid = 100001;
	int nextId = 1;
	/** The latest client version (30 offers it to an older client); setting stubserver.version, none: the client's own. */
	public volatile String latestVersion = System.getProperty("stubserver.version");
	/** Recommended apps served by 50, each "name;description;url"; setting stubserver.apps, apps split by '|'. */
	public final List<String> apps = new ArrayList<String>();

	State(StubServer server) {
		this.server = server;
		for (String app : System.getProperty("stubserver.apps", "").split("\\|")) if (app.length() > 0) apps.add(app);
	}

	/** Compares numbers the way the client strips country prefixes (+86, 0086, 86). */
	public static String norm(String p) {
		if (p == null) return "";
		String s = p.replace(" ", "").replace("-", "").trim();
		if (s.startsWith("+86")) s = s.substring(3);
		else if (s.startsWith("0086")) s = s.substring(4);
		else if (s.startsWith("86") && s.length() == 13) s = s.substring(2);
		return s;
	}

	public synchronized User user(int umid) { return users.get(umid); }

	public synchronized User byPhone(String phone) { return byPhone.get(norm(phone)); }

	/** A new user with a fresh umid, not bound to a phone yet. */
	public synchronized User newUser() {
		User u = new User(nextUmid++);
		users.put(u.umid, u);
		return u;
	}

	/** The user with this umid, made known to the server if the client brings one from before. */
	public synchronized User adopt(int umid) {
		User u = users.get(umid);
		if (u == null) {
			u = new User(umid);
			users.put(umid, u);
			if (umid >= nextUmid) nextUmid = umid + 1;
		}
		return u;
	}

	/** Binds phone to the user; false when another user holds the number. */
	public synchronized boolean bindPhone(User u, String phone) {
		String n = norm(phone);
		if (n.length() == 0) return false;
		User other = byPhone.get(n);
		if (other != null && other != u) return false;
		if (u.phone.length() > 0 && !norm(u.phone).equals(n)) byPhone.remove(norm(u.phone));
		u.phone = n;
		u.bound = true;
		byPhone.put(n, u);
		return true;
	}

	/** Issues a new 4-digit SMS code for phone (the client reads 4 digits from the SMS). */
	public synchronized String issueCode(String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(norm(phone), new String[] { code, Long.toString(System.currentTimeMillis()) });
		return code;
	}

	public synchronized String lastCode(String phone) {
		String[] c = codes.get(norm(phone));
		return c == null ? null : c[0];
	}

	/** 0 = the code matches (and is used up), 1 = wrong code, 2 = no code issued, 3 = expired. */
	public synchronized int checkCode(String phone, String code) {
		String[] c = codes.get(norm(phone));
		if (c == null) return 2;
		if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL_MS) return 3;
		if (!c[0].equals(code)) return 1;
		codes.remove(norm(phone));
		return 0;
	}

	public synchronized Session session(int umid) { return sessions.get(umid); }

	public synchronized void bind(int umid, StubServer.Conn conn, InetSocketAddress udp) {
		if (umid == 0) return;
		Session s = sessions.get(umid);
		if (s == null) {
			s = new Session(umid);
			sessions.put(umid, s);
		}
		if (conn != null) {
			s.conn = conn;
			conn.umid = umid;
		}
		if (udp != null) {
			s.udp = udp;
			s.udpSeen = System.currentTimeMillis();
		}
	}

	synchronized Session sessionOf(InetSocketAddress udp) {
		for (Session s : sessions.values()) if (udp != null && udp.equals(s.udp)) return s;
		return null;
	}

	public synchronized void dropConn(StubServer.Conn c) {
		for (Session s : sessions.values()) if (s.conn == c) s.conn = null;
	}

	public synchronized void logout(int umid) { sessions.remove(umid); }

	public synchronized boolean online(int umid) {
		Session s = sessions.get(umid);
		if (s == null) return false;
		return (s.conn != null && s.conn.alive()) || (s.udp != null && System.currentTimeMillis() - s.udpSeen < UDP_ALIVE_MS);
	}

	/** Whether umid has a live TCP connection (logged in over TCP). */
	public synchronized boolean tcpOnline(int umid) {
		Session s = sessions.get(umid);
		return s != null && s.conn != null && s.conn.alive();
	}

	/** Users whose address book holds this number (for status pushes). */
	public synchronized List<User> watchers(String phone) {
		List<User> r = new ArrayList<User>();
		String n = norm(phone);
		for (User u : users.values())
			for (String c : u.contacts.keySet())
				if (norm(c).equals(n)) { r.add(u); break; }
		return r;
	}

	public synchronized Set<Integer> onlineUmids() {
		Set<Integer> r = new LinkedHashSet<Integer>();
		for (Integer id : sessions.keySet()) if (online(id)) r.add(id);
		return r;
	}

	public synchronized int newId() { return nextId++; }

	public synchronized void queue(int umid, byte[] packet) {
		List<byte[]> l = queued.get(umid);
		if (l == null) queued.put(umid, l = new ArrayList<byte[]>());
		l.add(packet);
	}

	public synchronized List<byte[]> takeQueued(int umid) {
		List<byte[]> l = queued.remove(umid);
		return l == null ? new ArrayList<byte[]>() : l;
	}

	/** The name a user shows: first field of the profile text, else the phone, else the umid. */
	public synchronized String name(int umid) {
		User u = users.get(umid);
		if (u == null) return Integer.toString(umid);
		if (u.info != null && u.info.length() > 0) {
			String n = u.info.split(":", -1)[0].replace("^#", ":");
			if (n.length() > 0) return n;
		}
		return u.phone.length() > 0 ? u.phone : Integer.toString(umid);
	}
}
