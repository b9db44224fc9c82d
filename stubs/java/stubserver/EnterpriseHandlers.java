/*
 * Stand-in for the product's server (not the product's code), written from the client's
 * enterprise and notice protocol classes (um3/protocol/enterprise, um3/protocol/notice,
 * um3/protocol/tax/TaxLoginProtocol): orgs with groups and staff on bus 87, org notices on bus 89.
 * Bus 87 requests are [57][i32 umid][u8 sub][i32 len][len bytes]; replies repeat the sub byte, but the
 * login (sub 2) is answered as sub 3.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.User;
import stubserver.StubServer.Req;
import stubserver.Wire.R;
import stubserver.Wire.W;

public final class EnterpriseHandlers {
	public static final class Org {
		public int id, version = 1, port, creator;
		public String name = "", shortName = "", host = "", adminPwd = "", staffPwd = "", createName = "", createTel = "", createPhone = "";
		public boolean diyServer;
		/** Login mode the org list (sub 8) carries as its remark: 0 plain, 1 HTTP token, 2 phone. Set by whoever runs the stand-in. */
		public int tokenMode;
		public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
		public final List<Staff> staff = new ArrayList<Staff>();
		/** Wire time of the last change to groups or staff (for 0x0e/0x0f). */
		double changed;
		String remark() { return createName + ":" + createTel; }
	}

	public static final class Group {
		public int id;
		public String no = "", parent = "", name = "", remark = "";
		double changed;
		boolean deleted;
	}

	public static final class Staff {
		public int umid;
		public String groupNo = "", staffNo = "", name = "", phone = "", tel = "", pwd = "", job = "", remark = "";
		/** 0 = staff member, 1 = manager. On the wire (subs 5, 7, 0x0f) the client's staff type is the reverse: 0 = admin, 1 = staff. */
		public int type;
		double changed;
		boolean deleted;
	}

	/** An org notice (89 sub 0) and what became of it at each recipient. */
	static final class Notice {
		int org, textId, from, to, type;
		String toPhone = "";
		/** As the sender's status list reads it: 0 = kept for an offline user, 1 = delivered, 2 = signed (marked). */
		int status;
		long time;
	}

	final StubServer s;
	final State st;
	public final Map<Integer, Org> orgs = new LinkedHashMap<Integer, Org>();
	final List<Notice> notices = new ArrayList<Notice>();
	int nextOrg = 800001, nextGroup = 1;
	/** Counts the tax logins, so each gets its own token. */
	int logins;

	EnterpriseHandlers(StubServer s) {
		this.s = s;
		this.st = s.state;
		s.on(87, this::bus);
		s.on(89, this::notice);
	}

	void bus(Req q) {
		R r = q.r; int umid = r.i32(); int sub = r.u8(); int len = r.i32();
		byte[] body = r.raw(len);
		R b = new R(body, 0, body.length);
		switch (sub) {
		case 0x01: register(q, umid, b); break;
		case 0x02: login(q, umid, b); break;
		case 0x04: group(q, umid, b); break;
		case 0x05: staff(q, umid, b); break;
		case 0x06: groups(q, umid, b); break;
		case 0x07: staffList(q, umid, b); break;
		case 0x08: myOrgs(q, umid); break;
		case 0x09: password(q, umid, b); break;
		case 0x0c: taxLogin(q, umid, b); break;
		case 0x0e: case 0x0f: updates(q, umid, b); break;
		default: StubServer.log("87: unknown sub " + sub);
		}
	}

	/** 1: [u8 mode 0 add / 1 edit / 2 delete][i32 org][s8 name][s8 short][u8 diy][s8 host][i32 port][s8 admin pwd][s8 staff pwd][s8 name][s8 tel][s8 phone][i32 0] -> [57][i32 umid][u8 1][u8 result][i32 org][i32 version] */
	void register(Req q, int umid, R b) {
		int mode = b.u8(); int id = b.i32();
		String name = b.s8(), shortName = b.s8(); boolean diy = b.u8() == 1; String host = b.s8(); int port = b.i32();
		String adminPwd = b.s8(), staffPwd = b.s8(), cName = b.s8(), cTel = b.s8(), cPhone = b.s8();
		Org o = orgs.get(id);
		int result = 0;
		if (mode == 0) {
			if (name.trim().length() == 0) result = 1;
			else {
				o = new Org();
				o.id = nextOrg++;
				o.creator = umid;
				orgs.put(o.id, o);
			}
		} else if (o == null) result = 2;
		else if (o.creator != umid && !isManager(o, umid)) result = 3;
		if (result == 0 && mode == 2) { orgs.remove(o.id); q.reply(new W(87).i32(umid).u8(1).u8(0).i32(o.id).i32(o.version).build()); return; }
		if (result == 0) {
			o.name = name; o.shortName = shortName; o.diyServer = diy; o.host = host; o.port = port;
			// The maintenance form (mode 1) shows no passwords to change: they change through sub 9.
			if (mode == 0) { o.adminPwd = adminPwd; o.staffPwd = staffPwd; }
			o.createName = cName; o.createTel = cTel; o.createPhone = cPhone;
			o.version++;
			if (mode == 0 && cPhone.length() > 0 && findStaff(o, cPhone) == null) {
				Staff m = new Staff();
				m.phone = cPhone; m.name = cName; m.tel = cTel; m.staffNo = cPhone; m.type = 1;
				User u = st.byPhone(cPhone);
				m.umid = u != null ? u.umid : umid;
				touch(o, m);
				o.staff.add(m);
			}
		}
		q.reply(new W(87).i32(umid).u8(1).u8(result).i32(o == null ? 0 : o.id).i32(o == null ? 0 : o.version).build());
	}

	/** 2: [i32 org][s8 user][s8 pwd][i32 0] -> [57][i32 umid][u8 3][u8 0][u8 state 0 admin / 1 staff][i32 org][i32 ver][s8 name][s8 short][u8 diy][s8 host][i32 port][i32 n][remark] */
	void login(Req q, int umid, R b) {
		int id = b.i32(); String user = b.s8(); String pwd = b.s8();
		Org o = orgs.get(id);
		int state = o == null ? -1 : auth(o, user, pwd);
		if (state < 0) { q.reply(new W(87).i32(umid).u8(3).u8(1).build()); return; }
		Staff m = findStaff(o, user);
		if (m != null && m.umid <= 0 && umid > 0) m.umid = umid;
		q.reply(new W(87).i32(umid).u8(3).u8(0).u8(state).i32(o.id).i32(o.version).s8(o.name).s8(o.shortName)
				.u8(o.diyServer ? 1 : 0).s8(o.host).i32(o.port).s32(o.remark()).build());
	}

	/** 4: [u8 mode][i32 org][s8 parent][s8 no][s8 name][i32 n][remark] -> [57][i32 umid][u8 4][u8 result][i32 org][i32 ver] */
	void group(Req q, int umid, R b) {
		int mode = b.u8(); int id = b.i32(); String parent = b.s8(), no = b.s8(), name = b.s8(), remark = b.s32();
		Org o = orgs.get(id);
		Group g = o == null ? null : o.groups.get(no);
		int result = o == null ? 1 : !isManager(o, umid) ? 3 : 0;
		if (result == 0) {
			if (mode == 0) {
				if (g != null && !g.deleted) result = 2;
				else { g = new Group(); g.id = nextGroup++; g.no = no; o.groups.put(no, g); }
			} else if (g == null || g.deleted) result = 2;
		}
		if (result == 0) {
			if (mode == 2) g.deleted = true;
			else { g.parent = parent; g.name = name; g.remark = remark; g.deleted = false; }
			o.version++;
			g.changed = o.changed = Wire.now();
		}
		q.reply(new W(87).i32(umid).u8(4).u8(result).i32(id).i32(o == null ? 0 : o.version).build());
	}

	/** 5: [u8 action 0 add / 1 remove / 2 edit][i32 org][s8 group][s8 staffNo][s8 name][s8 phone][s8 tel][s8 pwd][s8 job][u8 type][i32 n][remark] -> [57][i32 umid][u8 5][u8 result][i32 org][i32 ver] */
	void staff(Req q, int umid, R b) {
		int action = b.u8(); int id = b.i32();
		String groupNo = b.s8(), staffNo = b.s8(), name = b.s8(), phone = b.s8(), tel = b.s8(), pwd = b.s8(), job = b.s8();
		int type = b.u8() == 0 ? 1 : 0; String remark = b.s32();
		Org o = orgs.get(id);
		int who = q.who() != 0 ? q.who() : umid;
		int result = o == null ? 1 : 0;
		Staff m = result == 0 ? findStaff(o, staffNo.length() > 0 ? staffNo : phone) : null;
		// A member may edit the own record (the company tel screen); anything else needs a manager.
		if (result == 0 && !isManager(o, who) && !(action == 2 && m != null && m.umid == who)) result = 3;
		if (result == 0) {
			if (action == 0) {
				if (m != null) result = 2;
				else { m = new Staff(); o.staff.add(m); }
			} else if (m == null) result = 2;
		}
		if (result == 0) {
			if (action == 1) m.deleted = true;
			else {
				m.groupNo = groupNo; m.staffNo = staffNo; m.name = name; m.phone = phone; m.tel = tel; m.job = job; m.type = type; m.remark = remark;
				if (pwd.length() > 0) m.pwd = pwd;
				User u = st.byPhone(phone);
				m.umid = u != null ? u.umid : umid;
				m.deleted = false;
			}
			touch(o, m);
		}
		q.reply(new W(87).i32(umid).u8(5).u8(result).i32(id).i32(o == null ? 0 : o.version).build());
	}

	/** 6: [i32 org][i32 0] -> [57][i32 umid][u8 6][u8 result][i32 org][i32 ver][i32 total][u8 n] n x [s8 parent][s8 no][s8 name][i32 members][i32 n][remark] */
	void groups(Req q, int umid, R b) {
		int id = b.i32(); b.i32();
		Org o = orgs.get(id);
		if (o == null) { q.reply(new W(87).i32(umid).u8(6).u8(1).i32(id).i32(0).i32(0).u8(0).build()); return; }
		List<Group> all = new ArrayList<Group>();
		for (Group g : o.groups.values()) if (!g.deleted) all.add(g);
		int i = 0;
		do {
			List<Group> page = all.subList(i, Math.min(all.size(), i + 100));
			W w = new W(87).i32(umid).u8(6).u8(0).i32(id).i32(o.version).i32(all.size()).u8(page.size());
			for (Group g : page) w.s8(g.parent).s8(g.no).s8(g.name).i32(members(o, g.no)).s32(g.remark);
			q.reply(w.build());
			i += 100;
		} while (i < all.size());
	}

	/** 7: [i32 org][s8 group ("" = all)][i32 0] -> [57][i32 umid][u8 7][u8 result][i32 org][i32 ver][i32 total][u8 n] n x staff */
	void staffList(Req q, int umid, R b) {
		int id = b.i32(); String groupNo = b.s8(); b.i32();
		Org o = orgs.get(id);
		if (o == null) { q.reply(new W(87).i32(umid).u8(7).u8(1).i32(id).i32(0).i32(0).u8(0).build()); return; }
		List<Staff> all = new ArrayList<Staff>();
		for (Staff m : o.staff) if (!m.deleted && (groupNo.length() == 0 || groupNo.equals(m.groupNo))) all.add(m);
		int i = 0;
		do {
			List<Staff> page = all.subList(i, Math.min(all.size(), i + 100));
			W w = new W(87).i32(umid).u8(7).u8(0).i32(id).i32(o.version).i32(all.size()).u8(page.size());
			for (Staff m : page) w.i32(m.umid).s8(m.groupNo).s8(m.staffNo).s8(m.name).s8(m.phone).s8(m.tel).s8(m.job).u8(m.type != 0 ? 0 : 1).s32(m.remark);
			q.reply(w.build());
			i += 100;
		} while (i < all.size());
	}

	/** 8: [i32 0] -> [57][i32 umid][u8 8][u8 0][u8 n] n x [i32 org][i32 ver][s8 short][i32 n][remark = token mode] */
	void myOrgs(Req q, int umid) {
		User u = st.user(umid);
		List<Org> mine = new ArrayList<Org>();
		for (Org o : orgs.values()) {
			boolean in = o.creator == umid;
			for (Staff m : o.staff)
				if (!m.deleted && (m.umid == umid || (u != null && u.bound && State.norm(m.phone).equals(u.phone)))) in = true;
			if (in) mine.add(o);
		}
		W w = new W(87).i32(umid).u8(8).u8(0).u8(mine.size());
		// The client reads this remark as the org's token mode (LoginHandler, LoginVer4Handler).
		for (Org o : mine) w.i32(o.id).i32(o.version).s8(o.shortName).s32(Integer.toString(o.tokenMode));
		q.reply(w.build());
	}

	/**
	 * 9: [i32 org][s8 user][u8 mode][s8 old][s8 new] -> [57][i32 umid][u8 9][i32 org][s8 user][u8 mode][u8 result].
	 * Mode 0 changes the admin password, 1 the staff password, 2 one member's own; an empty old
	 * password is a reset, allowed to managers. Result 0 done, 1 wrong password, 2 no such org or member.
	 */
	void password(Req q, int umid, R b) {
		int id = b.i32(); String user = b.s8(); int mode = b.u8(); String old = b.s8(); String pwd = b.s8();
		Org o = orgs.get(id);
		int result = o == null ? 2 : 0;
		if (result == 0) {
			boolean reset = old.length() == 0 && isManager(o, umid);
			if (mode == 0) { if (reset || old.equals(o.adminPwd)) o.adminPwd = pwd; else result = 1; }
			else if (mode == 1) { if (reset || old.equals(o.staffPwd)) o.staffPwd = pwd; else result = 1; }
			else {
				Staff m = findStaff(o, user);
				if (m == null) result = 2;
				else if (reset || old.equals(m.pwd.length() > 0 ? m.pwd : o.staffPwd)) m.pwd = pwd;
				else result = 1;
			}
		}
		q.reply(new W(87).i32(umid).u8(9).i32(id).s8(user).u8(mode).u8(result).build());
	}

	/**
	 * 0x0c tax login: [i32 org][u8 account type 1 QQ / 2 taxpayer id / 3 phone / 4 Email][s8 user][s8 pwd][i32 0] -> [57][i32][u8 0x0c][u8 0][u8 state][i32 org][i32 ver]
	 * [s8 name][s8 short][u8 diy][s8 host][i32 port][i16 n][token url][i32 n][remark]; the token url is this server's HTTP /token.
	 */
	void taxLogin(Req q, int umid, R b) {
		int id = b.i32(); b.u8(); String user = b.s8(); String pwd = b.s8();
		Org o = orgs.get(id);
		int state = o == null ? -1 : auth(o, user, pwd);
		if (state < 0) { q.reply(new W(87).i32(umid).u8(0x0c).u8(1).build()); return; }
		String url = s.tax.baseUrl() + "/token?org=" + id;
		byte[] u = Wire.bytes(url);
		q.reply(new W(87).i32(umid).u8(0x0c).u8(0).u8(state).i32(o.id).i32(o.version).s8(o.name).s8(o.shortName)
				.u8(o.diyServer ? 1 : 0).s8(o.host).i32(o.port).i16(u.length).raw(u).s32(o.remark()).build());
	}

	/**
	 * 0x0e/0x0f org changes since lastDate: [u8 org type][s8 org][s8 node][i32 org][s8 umid][f64 last][i32 n][ex]
	 * -> a 0x0e frame of groups and a 0x0f frame of staff changed since then, all of them when lastDate is 0 (op 0 changed, 2 removed, as the client reads it).
	 */
	void updates(Req q, int umid, R b) {
		int orgType = b.u8(); String orgText = b.s8(); b.s8(); int id = b.i32(); b.s8(); double last = b.f64(); b.s32();
		if (id == 0) id = CircleHandlers.parseInt(orgText);
		Org o = orgs.get(id);
		if (o == null) { q.reply(new W(87).i32(umid).u8(0x0e).u8(1).i32(id).i32(orgType).f64(0).i32(0).i32(0).u8(0).build()); return; }
		double now = Math.max(o.changed, Wire.now());
		List<Group> gs = new ArrayList<Group>();
		for (Group g : o.groups.values()) if (last <= 0 || g.changed > last) gs.add(g);
		List<Staff> ms = new ArrayList<Staff>();
		for (Staff m : o.staff) if (last <= 0 || m.changed > last) ms.add(m);
		for (int i = 0; i == 0 || i < gs.size(); i += 100) {
			List<Group> page = gs.subList(Math.min(i, gs.size()), Math.min(gs.size(), i + 100));
			W w = new W(87).i32(umid).u8(0x0e).u8(0).i32(id).i32(orgType).f64(now).i32(0).i32(gs.size()).u8(page.size());
			for (Group g : page) w.s8(g.parent).s8(g.no).s8(g.name).i32(members(o, g.no)).u8(g.deleted ? 2 : 0).s32(g.remark);
			q.reply(w.build());
		}
		for (int i = 0; i == 0 || i < ms.size(); i += 100) {
			List<Staff> page = ms.subList(Math.min(i, ms.size()), Math.min(ms.size(), i + 100));
			W w = new W(87).i32(umid).u8(0x0f).u8(0).i32(id).i32(orgType).f64(now).i32(0).i32(ms.size()).u8(page.size());
			for (Staff m : page)
				w.i32(m.umid).s8(m.groupNo).s8(m.staffNo).s8(m.name).s8(m.phone).s8(m.tel).s8(m.job).u8(m.type != 0 ? 0 : 1).u8(m.deleted ? 2 : 0).s32(m.remark);
			q.reply(w.build());
		}
	}

	/**
	 * 89: [59][i32 umid][u8 sub] + sub 0 [i32 len][i32 org][u8 send type][i32 n][phones][u8 type][i32 textId][i32 n][content][i32 n][remarks]
	 * | 2 [i32 org][u8 type][i32 textId][i32 n][export] | 3 [i32 org][u8 type][i32 textId][u8 n][i32 n][content].
	 * In sub 0 the client puts the comma-separated phones in the title field and the textId in the recipient field.
	 */
	void notice(Req q) {
		R r = q.r; int umid = r.i32(); int sub = r.u8();
		if (sub == 0) {
			byte[] body = r.raw(r.i32());
			R b = new R(body, 0, body.length);
			int org = b.i32(); b.u8(); String phones = b.s32(); int type = b.u8(); int textId = b.i32(); String msg = b.s32(); String remarks = b.s32();
			q.bind(umid);
			int result = 1;
			for (String phone : phones.split(","))
				if (send(org, umid, phone, type, textId, msg, remarks)) result = 0;
			q.reply(new W(89).i32(umid).u8(1).i32(org).u8(type).i32(textId).u8(result).build());
		} else if (sub == 2) {
			int org = r.i32(); int type = r.u8(); int textId = r.i32(); r.s32();
			Notice hit = null;
			for (Notice n : notices) if (n.org == org && n.textId == textId && n.to == umid) { n.status = 2; hit = n; }
			q.reply(new W(89).i32(umid).u8(2).i32(org).u8(type).i32(textId).u8(hit == null ? 1 : 0).build());
			if (hit != null) s.sendTo(hit.from, statusPush(hit.from, org, textId), false);
		} else if (sub == 3) {
			int org = r.i32(); r.u8(); int textId = r.i32(); r.u8(); r.s32();
			q.reply(statusPush(umid, org, textId));
		} else {
			StubServer.log("89: unknown sub " + sub);
			r.raw(r.left());
		}
	}

	/** Delivers a notice from a member to the user with the phone (pushed, or kept while offline); false when the phone is no user's. */
	public boolean send(int org, int from, String phone, int type, int textId, String msg, String remarks) {
		User u = st.byPhone(phone);
		if (u == null) return false;
		Notice n = new Notice();
		n.org = org; n.textId = textId; n.from = from; n.to = u.umid; n.type = type; n.time = System.currentTimeMillis(); n.toPhone = phone;
		byte[] push = new W(89).i32(u.umid).u8(0).i32(from).i32(org).u8(type).i32(textId).s32(msg).i64(n.time).s32(remarks).build();
		n.status = s.sendTo(u.umid, push, false) ? 1 : 0;
		if (n.status == 0) st.queue(u.umid, push);
		notices.add(n);
		return true;
	}

	/** The status of the notice at the phone's user, or -1 when none was kept. */
	public int status(int org, int textId, String phone) {
		for (Notice n : notices) if (n.org == org && n.textId == textId && n.toPhone.equals(phone)) return n.status;
		return -1;
	}

	/** 89 sub 4: [59][i32 umid][u8 4][i32 org][i32 textId][i32 n] n x [i32 to][s8 phone][u8 status][i64 time][i32 n][remark] */
	byte[] statusPush(int umid, int org, int textId) {
		List<Notice> l = new ArrayList<Notice>();
		for (Notice n : notices) if (n.org == org && n.textId == textId) l.add(n);
		W w = new W(89).i32(umid).u8(4).i32(org).i32(textId).i32(l.size());
		for (Notice n : l) w.i32(n.to).s8(n.toPhone).u8(n.status).i64(n.time).s32("");
		return w.build();
	}

	/** 0 = admin, 1 = staff member, -1 = refused. A member logs in with an own password, else the org's staff password; the admin password admits managers and, without a member, the admin. */
	int auth(Org o, String user, String pwd) {
		Staff m = findStaff(o, user);
		boolean admin = o.adminPwd.length() > 0 && pwd.equals(o.adminPwd);
		if (m == null) return admin ? 0 : -1;
		String want = m.pwd.length() > 0 ? m.pwd : o.staffPwd;
		if (pwd.equals(want)) return m.type != 0 ? 0 : 1;
		return admin && m.type != 0 ? 0 : -1;
	}

	boolean isManager(Org o, int umid) {
		if (o.creator == umid) return true;
		for (Staff m : o.staff) if (!m.deleted && m.umid == umid && m.type != 0) return true;
		return false;
	}

	/** A live member by staff number or phone. */
	public Staff findStaff(Org o, String key) {
		if (key == null || key.length() == 0) return null;
		for (Staff m : o.staff)
			if (!m.deleted && (key.equals(m.staffNo) || State.norm(key).equals(State.norm(m.phone)))) return m;
		return null;
	}

	/** Orgs whose staff holds this user (by umid or bound phone). */
	public List<Org> orgsOf(int umid) {
		User u = st.user(umid);
		List<Org> l = new ArrayList<Org>();
		for (Org o : orgs.values()) {
			if (o.creator == umid) { l.add(o); continue; }
			for (Staff m : o.staff)
				if (!m.deleted && (m.umid == umid || (u != null && u.bound && State.norm(m.phone).equals(u.phone)))) { l.add(o); break; }
		}
		return l;
	}

	int members(Org o, String groupNo) {
		int n = 0;
		for (Staff m : o.staff) if (!m.deleted && groupNo.equals(m.groupNo)) n++;
		return n;
	}

	void touch(Org o, Staff m) {
		o.version++;
		m.changed = o.changed = Wire.now();
	}
}
