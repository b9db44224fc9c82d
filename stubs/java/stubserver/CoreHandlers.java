/*
 * Stand-in for the product's server (not the product's code), written from the client's protocol
 * classes in um3/protocol and um3/net: redirect, activation, login, heartbeat, messages, offline
 * pushes, statuses, profile, cards, contacts backup, calls and the billing stand-in (always unpaid).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stubserver.State.MissedCall;
import stubserver.State.Stored;
import stubserver.State.User;
import stubserver.StubServer.Req;
import stubserver.Wire.R;
import stubserver.Wire.W;

final class CoreHandlers {
	/** Host handed out by 102 (127.0.0.1 here; 10.0.2.2 for an emulator). */
	static final String HOST = System.getProperty("stubserver.host", "127.0.0.1");
	/** Contacts restored per 61 reply frame. */
	static final int RESTORE_PAGE = 100;

	final StubServer s;
	final State st;
	/** Installs reported by 51 (recommended-app statistics), by app name; 50 lists the most installed first. */
	final java.util.Map<String, Integer> appStats = new java.util.HashMap<String, Integer>();

	private CoreHandlers(StubServer s) { this.s = s; this.st = s.state; }

	static void register(StubServer s) {
		final CoreHandlers c = new CoreHandlers(s);
		c.install();
	}

	void install() {
		// 1 register: [ver][s8 version][s8 os] -> [01][i32 result][i32 umid][text]
		s.on(1, q -> {
			R r = q.r; r.u8(); r.s8(); r.s8();
			User u = st.newUser();
			q.reply(new W(1).i32(0).i32(u.umid).tail(Integer.toString(u.umid)).build());
		});
		// 3 heartbeat (UDP): [i32 umid] -> [03][i32 umid]
		s.on(3, q -> {
			int umid = q.r.i32();
			q.bind(umid);
			q.reply(new W(3).i32(umid).build());
		});
		// 5 audio and call control (UDP): [i32 me][i32 to][u8 control][...] relayed to the peer
		s.on(5, q -> {
			R r = q.r; int me = r.i32(); int to = r.i32(); int ctl = r.u8(); byte[] rest = r.raw(r.left());
			q.bind(me);
			int session = rest.length >= 4 && ctl != 6 && ctl != 9 ? new R(rest, 0, 4).i32() : 0;
			if (!s.sendTo(to, q.packet(), true) && ctl == 1) missedCall(me, to, session);
		});
		// 0x11 call control over TCP: [i32 me][i32 to][i16 n][n bytes]; relayed only where UDP cannot reach
		s.on(0x11, q -> {
			R r = q.r; int me = r.i32(); int to = r.i32(); int n = r.i16(); byte[] arg = r.raw(n);
			q.bind(me);
			int ctl = n > 0 ? arg[0] : 0;
			State.Session ps = st.session(to);
			boolean udpOk = ps != null && ps.udp != null && System.currentTimeMillis() - ps.udpSeen < State.UDP_ALIVE_MS;
			if (!udpOk && !s.sendTo(to, q.packet(), false) && ctl == 1)
				missedCall(me, to, n >= 5 ? new R(arg, 1, 5).i32() : 0);
		});
		// 6 peer address query (UDP): [i32 umid] -> [06][u8 1][i32 umid][i32 len]["ip:port"] or [06][u8 0]
		s.on(6, q -> {
			int id = q.r.i32();
			State.Session ps = st.session(id);
			if (ps == null || ps.udp == null) { q.reply(new W(6).u8(0).build()); return; }
			String addr = ps.udp.getAddress().getHostAddress() + ":" + ps.udp.getPort();
			q.reply(new W(6).u8(1).i32(id).i32(Wire.bytes(addr).length).tail(addr).build());
		});
		// 0xC9 peer-to-peer probe (UDP): [i32 from][i32 to][u8 type]... relayed to the peer
		s.on(0xC9, q -> {
			R r = q.r; int from = r.i32(); int to = r.i32(); r.raw(r.left());
			q.bind(from);
			s.sendTo(to, q.packet(), true);
		});
		// 8 login (TCP and UDP): [i32 umid][s8 account][u8 ver][s8 key] -> [08][i32 umid][u8 result]
		s.on(8, q -> {
			R r = q.r; int umid = r.i32(); String account = r.s8(); r.u8(); r.s8();
			int result = login(umid, account);
			if (result == 0) q.bind(umid);
			if (q.tcp()) {
				q.reply(new W(8).i32(umid).u8(result).build());
				if (result == 0) pushOffline(umid);
			}
		});
		// 9 temporary login: [i32 umid][u8 ver][s8 version] -> [09][i32 umid][u8 0][s8 bound phone or ""]
		s.on(9, q -> {
			R r = q.r; int umid = r.i32(); r.u8(); r.s8();
			User u = umid == 0 ? st.newUser() : st.adopt(umid);
			q.bind(u.umid);
			q.reply(new W(9).i32(u.umid).u8(0).s8(u.bound ? u.phone : "").build());
			pushOffline(u.umid);
		});
		// 10 address book change: [i32 me][u8 type 0 add / 1 remove][i32 n][text]
		s.on(10, q -> {
			R r = q.r; int me = r.i32(); int type = r.u8(); String text = r.s32();
			User u = st.adopt(me);
			List<String> nums = new ArrayList<String>();
			for (String e : text.split(":")) {
				if (e.length() == 0) continue;
				int semi = e.indexOf(';');
				String num = semi < 0 ? e : e.substring(0, semi);
				if (type == 1) {
					for (Iterator<String> it = u.contacts.keySet().iterator(); it.hasNext();)
						if (State.norm(it.next()).equals(State.norm(num))) it.remove();
				} else {
					u.contacts.put(num, semi < 0 ? "" : e.substring(semi + 1));
					nums.add(num);
				}
			}
			q.reply(statusReply(new W(10).u8(type).u8(0), nums));
		});
		// 11 status of all my contacts: [i32 me][u8 status] -> [0B][u8 0][sections]
		s.on(11, q -> {
			int me = q.r.i32(); q.r.u8();
			User u = st.adopt(me);
			q.reply(statusReply(new W(11).u8(0), new ArrayList<String>(u.contacts.keySet())));
		});
		// 12 status of some numbers: [i32 me][u8 status][i32 n]["tel:tel"] -> [0C][u8 0][sections]
		s.on(12, q -> {
			R r = q.r; r.i32(); r.u8(); String text = r.s32();
			List<String> nums = new ArrayList<String>();
			for (String e : text.split(":")) {
				int semi = e.indexOf(';');
				String num = semi < 0 ? e : e.substring(0, semi);
				if (num.length() > 0) nums.add(num);
			}
			q.reply(statusReply(new W(12).u8(0), nums));
		});
		// 13 number of a umid: [i32 me][i32 umid] -> [0D][u8 0][i32 umid][s8 tel] or [0D][u8 1]
		s.on(13, q -> {
			q.r.i32(); int umid = q.r.i32();
			User u = st.user(umid);
			if (u == null || !u.bound) q.reply(new W(13).u8(1).build());
			else q.reply(new W(13).u8(0).i32(umid).s8(u.phone).build());
		});
		// 14 chat message: [i32 from][i32 to][i32 txtId][i32 n][text][u8 type][i32 m][ext]
		s.on(14, q -> {
			R r = q.r; int from = r.i32(); int to = r.i32(); int txt = r.i32(); byte[] text = r.b32(); int type = r.u8(); byte[] ext = r.b32();
			q.bind(from);
			long now = System.currentTimeMillis();
			byte[] out = new W(14).i32(from).i32(to).i32(txt).b32(text).u8(type).f64(Wire.wireTime(now)).b32(ext).build();
			boolean delivered = s.sendTo(to, out, true);
			if (!delivered) {
				Stored m = new Stored();
				m.from = from; m.to = to; m.txtId = txt; m.msgType = type; m.time = now; m.text = text; m.ext = ext;
				if (type != 0 || ext.length > 0) m.packet = out;
				synchronized (st) { st.offline.add(m); }
			}
			// 15 delivery status: [i32 to][u8 0 text][u8 1 delivered / 0 stored][i32 txtId]
			q.reply(new W(15).i32(to).u8(0).u8(delivered ? 1 : 0).i32(txt).build());
		});
		// 16 receipt: [i32 me][i32 to][u8 flag][i32 txtId] relayed as is
		s.on(16, q -> {
			R r = q.r; int me = r.i32(); int to = r.i32(); r.u8(); r.i32();
			q.bind(me);
			s.sendTo(to, q.packet(), true);
		});
		// 18 end-of-call report (UDP): [i32 me][u8 state][i32 seconds][s8 peer number, or umid]
		// (CallStateProtocol.sendCallState from CallActivity.endCall); the peer hears the call ended
		s.on(18, q -> {
			R r = q.r; int me = r.i32(); r.u8(); r.i32(); String aid = r.s8();
			q.bind(me);
			User peer = st.byPhone(aid);
			if (peer == null && aid.matches("\\d{1,9}")) peer = st.user(Integer.parseInt(aid));
			if (peer != null) s.sendTo(peer.umid, q.packet(), true);
		});
		// 19 my state to one user (UDP): [i32 me][i32 to][u8 state] -> peer gets [13][i32 me][u8 0][u8 state]
		s.on(19, q -> {
			R r = q.r; int me = r.i32(); int to = r.i32(); int state = r.u8();
			q.bind(me);
			s.sendTo(to, new W(19).i32(me).u8(0).u8(state).build(), true);
		});
		// 25 acknowledgement: [i32 umid]
		s.on(25, q -> q.bind(q.r.i32()));
		// 26 activation of a foreign number: [i32 umid][i32 hash][s8 phone] -> [1A][i32 umid][u8 result]
		s.on(26, q -> {
			R r = q.r; int umid = r.i32(); r.i32(); String phone = r.s8();
			User u = umid == 0 ? st.newUser() : st.adopt(umid);
			boolean ok = st.bindPhone(u, phone);
			if (ok) { q.bind(u.umid); announce(u); }
			q.reply(new W(26).i32(u.umid).u8(ok ? 0 : 1).build());
		});
		// 28 close TCP: [i32 umid] -> [1C][u8 0]; the client closes the socket itself
		s.on(28, q -> { q.r.i32(); q.reply(new W(28).u8(0).build()); });
		// 29 network check: [i32 umid][u8 state], no reply
		s.on(29, q -> { q.r.i32(); q.r.u8(); });
		// 30 update check: [i32 umid][u8 ver][s8 version] -> [1E][i32 umid][u8 0] when the client's version is the
		//   latest held (State.latestVersion, none: the client's own), else [1E][i32 umid][u8 1 suggested]
		//   [s8 latest version][s8 notes, none held][s8 download link on the stand-in's HTTP]
		s.on(30, q -> {
			int umid = q.r.i32(); q.r.u8(); String version = q.r.s8();
			String latest = st.latestVersion == null ? version : st.latestVersion;
			if (compareVersions(latest, version) <= 0) { q.reply(new W(30).i32(umid).u8(0).build()); return; }
			String url = "http://" + HOST + ":" + s.getHttpPort() + "/um-" + latest + ".apk";
			q.reply(new W(30).i32(umid).u8(1).s8(latest).s8("").s8(url).build());
		});
		// 31 notice setting: [i32 umid][u8 style][s8 text] -> [1F][i32 umid][u8 style]
		s.on(31, q -> { int umid = q.r.i32(); int style = q.r.u8(); q.r.s8(); q.reply(new W(31).i32(umid).u8(style).build()); });
		// 34 offline message receipt (UDP): [i32 from][i32 me][f64 time][i32 txtId]
		s.on(34, q -> {
			R r = q.r; int from = r.i32(); int me = r.i32(); r.f64(); int txt = r.i32();
			q.bind(me);
			synchronized (st) {
				for (Iterator<Stored> it = st.offline.iterator(); it.hasNext();) {
					Stored m = it.next();
					if (m.from == from && m.to == me && m.txtId == txt) it.remove();
				}
			}
		});
		// 35 ping (UDP): [i32 umid], keeps the UDP address
		s.on(35, q -> q.bind(q.r.i32()));
		// 37 offline call receipt (UDP): [i32 id][i32 me][f64 time][s8 tel]
		s.on(37, q -> {
			R r = q.r; int id = r.i32(); int me = r.i32(); r.f64(); r.s8();
			synchronized (st) {
				for (Iterator<MissedCall> it = st.missedCalls.iterator(); it.hasNext();) {
					MissedCall m = it.next();
					if (m.id == id && m.to == me) it.remove();
				}
			}
		});
		// 38 register by number: [u8 ver][s8 version][s8 os][s8 tel] -> [26][i32 umid][i32 0][tel], then push 7
		s.on(38, q -> {
			R r = q.r; r.u8(); r.s8(); r.s8(); String tel = r.s8();
			User u = st.byPhone(tel);
			if (u == null) { u = st.newUser(); st.bindPhone(u, tel); announce(u); }
			q.bind(u.umid);
			q.reply(new W(38).i32(u.umid).i32(0).tail(u.phone).build());
			q.reply(new W(7).i32(u.umid).u8(0).s8(u.phone).build());
		});
		// 40 VoIP call to a phone number (UDP): [i32 me][s8 caller][s8 called] -> [28][u8 1]: no balance
		s.on(40, q -> { q.r.i32(); q.r.s8(); q.r.s8(); q.reply(new W(40).u8(balance() > 0 ? 0 : 1).build()); });
		// 41 VoIP recharge (UDP) -> [29][u8 1]: the billing stand-in always answers unpaid
		s.on(41, q -> {
			R r = q.r; r.i32(); r.u8(); r.s8(); r.u8(); r.i32(); r.s8(); r.s8(); r.s8();
			q.reply(new W(41).u8(1).build());
		});
		// 43 VoIP balance (UDP): [i32 me] -> [2B][u8 0][s8 valid-until][i32 balance 0]
		s.on(43, q -> { q.r.i32(); q.reply(new W(43).u8(0).s8("").i32(balance()).build()); });
		// 50 recommended apps: [i32 me][u8 mark] -> [32][i32 me][u8 mark][u8 0][u8 count][i32 size] then per app
		//   [i32 n]["name;description;url"][i32 0: no icon held] (+ [i32 type 0: none held] for mark 2):
		//   the apps held (State.apps), the most installed (51) first
		s.on(50, q -> {
			int me = q.r.i32(); int mark = q.r.u8();
			W body = new W(0);
			int n = 0;
			synchronized (st) {
				List<String> apps = new ArrayList<String>(st.apps);
				apps.sort((a, b) -> installs(b) - installs(a));
				for (String app : apps) {
					body.s32(app).i32(0);
					if (mark == 2) body.i32(0);
					n++;
				}
			}
			byte[] b = body.build();
			q.reply(new W(50).i32(me).u8(mark).u8(0).u8(n).i32(b.length - 1).raw(java.util.Arrays.copyOfRange(b, 1, b.length)).build());
		});
		// 51 recommended-app statistics (UDP): [i32 me][s8 app]
		s.on(51, q -> {
			q.r.i32(); String app = q.r.s8();
			synchronized (st) { appStats.put(app, installs(app) + 1); }
		});
		// 52 SMS code request: [u8 0][s8 tel][u8 ver][s8 version][s8 os] -> [34][u8 result]
		s.on(52, q -> {
			R r = q.r; r.u8(); String tel = r.s8(); r.u8(); r.s8(); r.s8();
			if (State.norm(tel).length() == 0) { q.reply(new W(52).u8(1).build()); return; }
			String code = st.issueCode(tel);
			StubServer.log("SMS code for " + tel + ": " + code);
			q.reply(new W(52).u8(0).build());
		});
		// 53 SMS code check: [u8 0][s8 tel][i32 code] -> [35][u8 0][i32 umid] or [35][u8 result]
		s.on(53, q -> {
			R r = q.r; r.u8(); String tel = r.s8(); int code = r.i32();
			String issued = st.lastCode(tel);
			int res = issued == null ? 2 : st.checkCode(tel, Integer.parseInt(issued) == code ? issued : "-");
			if (res != 0) { q.reply(new W(53).u8(res).build()); return; }
			User u = st.byPhone(tel);
			if (u == null) {
				// A logged-in client re-binds its own umid to the new number (it keeps its umid).
				User mine = st.user(q.who());
				u = mine != null ? mine : st.newUser();
				st.bindPhone(u, tel);
				announce(u);
			}
			q.bind(u.umid);
			q.reply(new W(53).u8(0).i32(u.umid).build());
		});
		// 60 contacts backup page: [i32 me][i32 random][u8 page][i32 users][i32 n][records] -> [3C][i32][i32][u8][u8 0]
		s.on(60, q -> {
			R r = q.r; int me = r.i32(); int rnd = r.i32(); int page = r.u8(); r.i32(); String text = r.s32();
			User u = st.adopt(me);
			if (page <= 1 || rnd != u.backupRandom) u.backup.clear();
			u.backupRandom = rnd;
			for (String rec : text.split(":")) if (rec.length() > 0) u.backup.add(rec);
			q.reply(new W(60).i32(me).i32(rnd).u8(page).u8(0).build());
		});
		// 61 contacts restore: [i32 me][i32 from] -> pages [3D][i32 me][u8 0][i32 total][i32 count][i32 n][records]
		s.on(61, q -> {
			int me = q.r.i32(); int from = Math.max(0, q.r.i32());
			User u = st.user(me);
			if (u == null) { q.reply(new W(61).i32(me).u8(1).build()); return; }
			int total = u.backup.size();
			if (from >= total) { q.reply(new W(61).i32(me).u8(0).i32(total).i32(0).build()); return; }
			for (int i = from; i < total; i += RESTORE_PAGE) {
				List<String> page = u.backup.subList(i, Math.min(total, i + RESTORE_PAGE));
				q.reply(new W(61).i32(me).u8(0).i32(total).i32(page.size()).s32(String.join(":", page)).build());
			}
		});
		// 63 repair one backed-up contact: [i32 me][u8 type][i32 n][record][i32 m][old number] -> [3F][i32 me][u8 result]
		s.on(63, q -> {
			R r = q.r; int me = r.i32(); int type = r.u8(); String rec = r.s32(); String old = r.s32();
			User u = st.adopt(me);
			q.reply(new W(63).i32(me).u8(repair(u, type, rec, old)).build());
		});
		// 64 backed-up contact count: [i32 me][i32 listId] -> [40][i32 me][u8 0][i32 count]
		s.on(64, q -> {
			int me = q.r.i32(); q.r.i32();
			User u = st.user(me);
			q.reply(new W(64).i32(me).u8(0).i32(u == null ? 0 : u.backup.size()).build());
		});
		// 81 profile or avatar: [i32 me][u8 type 0 info / 1 avatar][i32 target umid]
		//   -> [51][i32 target][u8 type][u8 result 0 ok / 2 none] + ok: [i32 gender][i32 n][bytes] (PersonalInfoProtocol)
		s.on(81, q -> {
			R r = q.r; r.i32(); int type = r.u8(); int umid = r.i32();
			if (umid == 0) umid = q.who();
			User u = st.user(umid);
			byte[] data = u == null ? null : type == 1 ? u.avatar : Wire.bytes(u.info);
			if (u == null || (type == 1 ? u.avatar == null : u.info == null)) q.reply(new W(81).i32(umid).u8(type).u8(2).build());
			// No gender is ever uploaded (82 carries only text and avatar), so it goes out as 0.
			else q.reply(new W(81).i32(umid).u8(type).u8(0).i32(0).b32(data).build());
		});
		// 82 upload profile text (type 0) or avatar (type 1): [i32 me][u8 type][i32 n][bytes] -> [52][i32 me][u8 type][u8 0][i32 version]
		s.on(82, q -> {
			R r = q.r; int me = r.i32(); int type = r.u8(); byte[] data = r.b32();
			User u = st.adopt(me);
			int version;
			if (type == 1) { u.avatar = data.length == 0 ? null : data; version = ++u.avatarVersion; }
			else { u.info = Wire.text(data); version = ++u.infoVersion; }
			q.reply(new W(82).i32(me).u8(type).u8(0).i32(version).build());
		});
		// 83 card: [i32 me][i32 to][u8 cmd] + cmd 0/3 [i32 txtId][s8 caption][i32 n][card] | 1 [i32 txtId][s8 caption] | 2 [i32 txtId][u8 reply]
		s.on(83, q -> {
			R r = q.r; int me = r.i32(); int to = r.i32(); int cmd = r.u8(); int txt = r.i32();
			if (cmd == 0 || cmd == 3) { r.s8(); r.b32(); } else if (cmd == 1) r.s8(); else if (cmd == 2) r.u8();
			q.bind(me);
			byte[] out = q.packet();
			boolean delivered = s.sendTo(to, out, false);
			if (!delivered) {
				Stored m = new Stored();
				m.from = me; m.to = to; m.txtId = txt; m.msgType = 3; m.time = System.currentTimeMillis(); m.packet = out;
				synchronized (st) { st.offline.add(m); }
			}
			if (cmd == 0 || cmd == 3) q.reply(new W(15).i32(to).u8(3).u8(delivered ? 1 : 0).i32(txt).build());
		});
		// 86 changed avatars: [i32 me][u8 type] -> [56][i32 me][u8 type][i32 count][i32 umid...]
		s.on(86, q -> {
			int me = q.r.i32(); int type = q.r.u8();
			User u = st.adopt(me);
			List<Integer> ids = new ArrayList<Integer>();
			synchronized (st) {
				for (User o : st.users.values()) {
					if (o.avatar == null) continue;
					Integer seen = u.iconsSeen.get(o.umid);
					if (seen == null || seen != o.avatarVersion) { ids.add(o.umid); u.iconsSeen.put(o.umid, o.avatarVersion); }
				}
			}
			W w = new W(86).i32(me).u8(type).i32(ids.size());
			for (int id : ids) w.i32(id);
			q.reply(w.build());
		});
		// 102 leaf server: [i32 umid] -> [66][i32 len][host][i32 port] (this server)
		s.on(102, q -> {
			q.r.i32();
			q.reply(new W(102).i32(Wire.bytes(HOST).length).tail(HOST).i32(s.getPort()).build());
		});
	}

	/** 0 = logged in, 1 = no such user, 2 = the number belongs to another user. */
	int login(int umid, String account) {
		if (umid == 0) return 1;
		String acc = account.replace("(待验证)", "");
		User other = acc.length() > 0 ? st.byPhone(acc) : null;
		User u = st.user(umid);
		if (other != null && other.umid != umid) return 2;
		if (u == null) {
			u = st.adopt(umid);
			if (acc.length() > 0) st.bindPhone(u, acc);
		}
		return 0;
	}

	/** The billing stand-in: nobody has paid, so every balance is 0. */
	int balance() { return 0; }

	/** Installs that 51 recorded for an app, given its name or its "name;description;url" record (caller holds st). */
	int installs(String app) {
		Integer n = appStats.get(app.split(";")[0]);
		return n == null ? 0 : n;
	}

	/** Compares dotted versions part by part, numerically where both parts are numbers. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", r = i < y.length ? y[i] : "0";
			int c = p.matches("\\d+") && r.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(r)) : p.compareTo(r);
			if (c != 0) return c;
		}
		return 0;
	}

	/**
	 * Status sections used by 10, 11 and 12: [i32 size][u8 role 0][i32 n]["tel:umid:..."] listing
	 * the numbers that belong to users (size 0 when none does).
	 */
	byte[] statusReply(W w, List<String> nums) {
		StringBuilder sb = new StringBuilder();
		for (String n : nums) {
			User u = st.byPhone(n);
			if (u == null || !u.bound) continue;
			if (sb.length() > 0) sb.append(':');
			sb.append(n).append(':').append(u.umid);
		}
		if (sb.length() == 0) return w.i32(0).build();
		byte[] t = Wire.bytes(sb.toString());
		return w.i32(5 + t.length).u8(0).i32(t.length).raw(t).build();
	}

	/** Tells the online users who have u's number in their address book that it is now a user (22). */
	void announce(User u) {
		for (User w : st.watchers(u.phone))
			for (String c : w.contacts.keySet())
				if (State.norm(c).equals(u.phone)) s.sendTo(w.umid, new W(22).u8(0).i32(u.umid).s8(c).build(), false);
	}

	/** Sends what waited for umid: stored messages (34, or the packet itself for typed messages and cards) and missed calls (37). */
	void pushOffline(int umid) {
		List<byte[]> out = new ArrayList<byte[]>();
		synchronized (st) {
			for (Iterator<Stored> it = st.offline.iterator(); it.hasNext();) {
				Stored m = it.next();
				if (m.to != umid) continue;
				if (m.packet != null) { out.add(m.packet); it.remove(); }
				else out.add(new W(34).i32(m.from).i32(m.to).f64(Wire.wireTime(m.time)).i32(m.txtId).b32(m.text).build());
			}
			for (MissedCall c : st.missedCalls) {
				if (c.to != umid) continue;
				User caller = st.user(c.from);
				String tel = caller != null && caller.bound ? caller.phone : Integer.toString(c.from);
				out.add(new W(37).i32(c.from).i32(c.id).f64(Wire.wireTime(c.time)).s8(tel).build());
			}
			out.addAll(st.takeQueued(umid));
		}
		for (byte[] p : out) s.sendTo(umid, p, false);
	}

	void missedCall(int from, int to, int session) {
		synchronized (st) {
			for (MissedCall c : st.missedCalls)
				if (c.from == from && c.to == to && c.session == session && (session != 0 || System.currentTimeMillis() - c.time < 60000L)) return;
			MissedCall c = new MissedCall();
			c.id = st.newId(); c.from = from; c.to = to; c.session = session; c.time = System.currentTimeMillis();
			st.missedCalls.add(c);
		}
	}

	/**
	 * Edits one backup record, matched by its number field ("tels;name;label", numbers joined by
	 * "^#"). Type 1 deletes; otherwise the record is replaced, or added when old matches nothing.
	 * Returns 0 done, 1 nothing to delete.
	 */
	static int repair(User u, int type, String rec, String old) {
		int idx = -1;
		// A delete (type 1) names the contact by its numbers in the record field, with old "".
		String o = type == 1 ? rec.trim() : old == null ? "" : old.trim();
		for (int i = 0; i < u.backup.size() && o.length() > 0; i++) {
			String tels = u.backup.get(i).split(";", -1)[0];
			if (tels.equals(o)) { idx = i; break; }
			for (String t : tels.split("\\^#")) if (State.norm(t).equals(State.norm(o))) { idx = i; break; }
			if (idx >= 0) break;
		}
		if (type == 1 || rec.length() == 0) {
			if (idx < 0) return 1;
			u.backup.remove(idx);
			return 0;
		}
		String full = rec;
		if (!rec.contains(";") && idx >= 0) {
			String[] f = u.backup.get(idx).split(";", -1);
			f[0] = rec;
			full = String.join(";", f);
		}
		if (idx >= 0) u.backup.set(idx, full);
		else u.backup.add(full);
		return 0;
	}
}
