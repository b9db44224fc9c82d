/*
 * Stand-in for the product's server (not the product's code), written from the client's circle
 * protocol classes (um3/protocol/circle): circles with members, create (91), members edit (92),
 * list (93), members (94), search (95), quit (96), chat (97), apply and invite (98), rename and
 * introduction (99), stranger card (100), dissolve (112), people you may know (32), shake (84).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.User;
import stubserver.Wire.R;
import stubserver.Wire.W;

public final class CircleHandlers {
	public static final class Member {
		public int umid;
		/** As the client reads it: 1 = creator, 0 = member. */
		public int userType = 0;
		/** The member's card text ("name:industry:position:company:department:mobile:..."). */
		public String card = "";
		public String phone = "";
	}

	public static final class Circle {
		public int id, version = 1, type, prop, creator, orgId;
		long created;
		public String name = "", intro = "";
		/** Keyed by umid, or by "tel:" + number for members who are not users. */
		public final Map<String, Member> members = new LinkedHashMap<String, Member>();
		public Member member(int umid) { return members.get(Integer.toString(umid)); }
	}

	/** A join request (98 type 0) or a member's recommendation (98 type 4) waiting for its answer. */
	static final class Pending {
		int packId, circle, from, to, target;
		boolean invite;
		String text = "", card = "", phone = "";
	}

	/** Last shake position of a user (84). */
	static final class Spot {
		double lat, lon;
		long time;
	}

	final StubServer s;
	final State st;
	final Map<Integer, Circle> circles = new LinkedHashMap<Integer, Circle>();
	final Map<Integer, Pending> pending = new HashMap<Integer, Pending>();
	final Map<Integer, Spot> spots = new HashMap<Integer, Spot>();
	int nextCircle = 5001;

	CircleHandlers(StubServer s) {
		this.s = s;
		this.st = s.state;
		install();
	}

	void install() {
		// 91 create: [i32 me][u8 mode][i32 len][s8 name][u8 type][u8 prop](mode 1, an org's discussion group: [i32 org])
		//   -> [5B][i32 me][u8 type][u8 0][i32 id][i32 org]
		s.on(91, q -> {
			R r = q.r; int me = r.i32(); int mode = r.u8(); r.i32(); String name = r.s8(); int type = r.u8(); int prop = r.u8();
			int org = mode == 1 ? r.i32() : 0;
			q.bind(me);
			if (name.trim().length() == 0) { q.reply(new W(91).i32(me).u8(type).u8(1).build()); return; }
			Circle c = new Circle();
			c.id = nextCircle++; c.name = name; c.type = type; c.prop = prop; c.creator = me; c.created = System.currentTimeMillis();
			c.orgId = org;
			addMember(c, me, 1, cardOf(me), phoneOf(me));
			circles.put(c.id, c);
			q.reply(new W(91).i32(me).u8(type).u8(0).i32(c.id).i32(org).build());
		});
		// 92 members edit: [i32 me][u8 type][i32 circle][i32 count][i32 size] count x [u8 i][i32 umid][u8 mark][i32 n][card]
		//   type 1/2 remove, other types add or update -> [5C][i32 me][u8 type][i32 circle][u8 result]
		s.on(92, q -> {
			R r = q.r; int me = r.i32(); int type = r.u8(); int cid = r.i32(); int count = r.i32(); r.i32();
			int[] ids = new int[Math.max(0, count)];
			String[] cards = new String[ids.length];
			for (int i = 0; i < ids.length; i++) { r.u8(); ids[i] = r.i32(); r.u8(); cards[i] = r.s32(); }
			Circle c = circles.get(cid);
			int result;
			if (c == null) result = 1;
			else if (c.member(me) == null) result = 2;
			else {
				for (int i = 0; i < ids.length; i++) {
					String phone = field(cards[i], 5);
					int umid = ids[i];
					if (umid <= 0 && phone.length() > 0) { User u = st.byPhone(phone); if (u != null) umid = u.umid; }
					if (type == 1 || type == 2) {
						c.members.remove(umid > 0 ? Integer.toString(umid) : "tel:" + State.norm(phone));
					} else {
						Member m = addMember(c, umid, 0, cards[i], phone);
						if (type == 3 || m.card.length() == 0) m.card = cards[i];
					}
				}
				c.version++;
				result = 0;
			}
			q.reply(new W(92).i32(me).u8(type).i32(cid).u8(result).build());
		});
		// 93 my circles: [i32 me][u8 oType][i32 ver](oType 1: [i32 org])
		//   -> [5D][i32 me][u8 oType]([i32 org])[u8 0][i32 ver][i32 n] n x circle
		s.on(93, q -> {
			R r = q.r; int me = r.i32(); int oType = r.u8(); r.i32(); int org = oType == 1 ? r.i32() : 0;
			q.bind(me);
			List<Circle> mine = new ArrayList<Circle>();
			int ver = 0;
			for (Circle c : circles.values())
				if (c.member(me) != null && (oType != 1 || c.orgId == org)) { mine.add(c); ver += c.version; }
			W w = new W(93).i32(me).u8(oType);
			if (oType == 1) w.i32(org);
			w.u8(0).i32(ver).i32(mine.size());
			int i = 0;
			for (Circle c : mine) {
				w.u8(i++).i32(c.id).i32(c.version).s8(c.name).u8(c.type).u8(c.prop).i32(c.creator)
					.f64(c.created).u8(c.member(me).userType).i32(c.members.size()).s8(c.intro);
			}
			q.reply(w.build());
		});
		// 94 members: [i32 me][u8 oType][i32 circle][i32 ver]
		//   -> [5E][i32 me][u8 oType][i32 circle][u8 0][i32 ver][i32 n] n x [i32 i][u8 0][i32 umid][u8 userType][i32 n][card]
		s.on(94, q -> {
			R r = q.r; int me = r.i32(); int oType = r.u8(); int cid = r.i32(); r.i32();
			Circle c = circles.get(cid);
			if (c == null) { q.reply(new W(94).i32(me).u8(oType).i32(cid).u8(1).build()); return; }
			W w = new W(94).i32(me).u8(oType).i32(cid).u8(0).i32(c.version).i32(c.members.size());
			int i = 0;
			for (Member m : c.members.values())
				w.i32(i++).u8(0).i32(m.umid).u8(m.userType).s32(m.card.length() > 0 ? m.card : m.umid > 0 ? cardOf(m.umid) : m.phone);
			q.reply(w.build());
		});
		// 95 search: [i32 me][u8 what 0 circles / else people][u8 type] then [u8 key][u8 n][value] pairs to the end
		//   -> [5F][i32 me][u8 0][u8 0][i32 n] circles, or [5F][i32 me][u8 1][u8 0][i32 n] people
		s.on(95, q -> {
			R r = q.r; int me = r.i32(); int what = r.u8(); r.u8();
			Map<Integer, String> args = new HashMap<Integer, String>();
			while (r.left() >= 2) { int k = r.u8(); args.put(k, r.s8()); }
			String text = args.containsKey(0) ? args.get(0) : args.containsKey(3) ? args.get(3) : "";
			text = text.trim();
			if (what == 0) {
				List<Circle> found = new ArrayList<Circle>();
				for (Circle c : circles.values())
					if (text.length() == 0 || c.name.contains(text) || Integer.toString(c.id).equals(text)) found.add(c);
				W w = new W(95).i32(me).u8(0).u8(0).i32(found.size());
				int i = 0;
				for (Circle c : found)
					w.u8(i++).i32(c.id).i32(c.version).s8(c.name).u8(c.type).u8(c.prop).i32(c.creator).f64(c.created).i32(c.members.size());
				q.reply(w.build());
			} else {
				List<User> found = new ArrayList<User>();
				synchronized (st) {
					for (User u : st.users.values()) {
						if (u.umid == me || !u.bound) continue;
						String name = st.name(u.umid);
						if (text.length() == 0 || name.contains(text) || u.phone.contains(State.norm(text)) || Integer.toString(u.umid).equals(text)) found.add(u);
					}
				}
				W w = new W(95).i32(me).u8(1).u8(0).i32(found.size());
				int i = 0;
				for (User u : found) w.u8(i++).i32(u.umid).s8(st.name(u.umid)).s8(u.phone).u8(2);
				q.reply(w.build());
			}
		});
		// 96 quit: [i32 me][u8 oType][i32 circle] -> [60][i32 circle][u8 oType][i32 me][u8 result];
		//   the other members get it with type 1 (someone else left)
		s.on(96, q -> {
			R r = q.r; int me = r.i32(); int oType = r.u8(); int cid = r.i32();
			Circle c = circles.get(cid);
			int result = c == null || c.member(me) == null ? 1 : 0;
			byte[] out = new W(96).i32(cid).u8(oType).i32(me).u8(result).build();
			q.reply(out);
			if (result != 0) return;
			c.members.remove(Integer.toString(me));
			c.version++;
			if (c.creator == me) {
				Member next = null;
				for (Member m : c.members.values()) if (m.umid > 0) { next = m; break; }
				if (next == null) { circles.remove(cid); return; }
				next.userType = 1;
				c.creator = next.umid;
			}
			toMembers(c, new W(96).i32(cid).u8(1).i32(me).u8(0).build(), 0);
		});
		// 97 chat: [i32 me][i32 circle][u8 type][i32 packId][i32 n][text]
		//   members get [61][i32 me][i32 circle][u8 type][i32 packId][i32 me][i32 n][text]; sender [61][i32 me][i32 circle][u8 2][i32 packId][u8 result]
		s.on(97, q -> {
			R r = q.r; int me = r.i32(); int cid = r.i32(); int type = r.u8(); int pack = r.i32(); byte[] text = r.b32();
			q.bind(me);
			Circle c = circles.get(cid);
			int result = c == null ? 1 : c.member(me) == null ? 2 : 0;
			if (result == 0) toMembers(c, new W(97).i32(me).i32(cid).u8(type).i32(pack).i32(me).b32(text).build(), me);
			q.reply(new W(97).i32(me).i32(cid).u8(2).i32(pack).u8(result).build());
		});
		// 98 apply / recommend: [i32 me][u8 type][i32 circle] + 0: [s8 reason] | 2: [i32 applicant umid][u8 result] | 4: [s8 "umid:name:mobile:company"] | 6: [i32 recommender umid][u8 result][s8 that text]
		s.on(98, q -> {
			R r = q.r; int me = r.i32(); int type = r.u8(); int cid = r.i32();
			String text = ""; int pack = 0, res = 0;
			if (type == 0 || type == 4) text = r.s8();
			else if (type == 2) { pack = r.i32(); res = r.u8(); }
			else if (type == 6) { pack = r.i32(); res = r.u8(); text = r.s8(); }
			q.bind(me);
			apply(q, me, type, cid, text, pack, res);
		});
		// 99 rename or introduction: [i32 me][i32 circle][i32 packId][u8 1][u8 field 3 = introduction, else name][s8 text]
		//   -> [63][i32 me][i32 circle][i32 packId][u8 result]
		s.on(99, q -> {
			R r = q.r; int me = r.i32(); int cid = r.i32(); int pack = r.i32(); r.u8(); int field = r.u8(); String text = r.s8();
			Circle c = circles.get(cid);
			int result = c == null ? 1 : c.member(me) == null || c.member(me).userType != 1 ? 2 : 0;
			if (result == 0) {
				if (field == 3) c.intro = text; else c.name = text;
				c.version++;
			}
			q.reply(new W(99).i32(me).i32(cid).i32(pack).u8(result).build());
		});
		// 100 stranger card: [i32 me][i32 target][u8 type]
		//   -> [64][i32 target][i32 target][u8 type][u8 0]([i32 n]["name:nickname:sex:birthday:signature:avatar"] for type 0)
		s.on(100, q -> {
			R r = q.r; r.i32(); int target = r.i32(); int type = r.u8();
			User u = st.user(target);
			if (u == null) { q.reply(new W(100).i32(target).i32(target).u8(type).u8(1).build()); return; }
			W w = new W(100).i32(target).i32(target).u8(type).u8(0);
			if (type == 0) {
				String name = st.name(target).replace(":", " ");
				String position = field(u.info, 2);
				w.s32(name + ":" + name + ":0:-:" + (position.length() > 0 ? position : "-") + ":" + target);
			}
			q.reply(w.build());
		});
		// 112 dissolve (type 0) or remove a member (type 1, umid in text): [i32 me][u8 type][i32 circle][s8 text]
		//   -> [70][i32 me][u8 0][i32 circle][u8 result]; members get [70][i32 me][u8 1][i32 circle][i32 me][s8 circle name]
		s.on(112, q -> {
			R r = q.r; int me = r.i32(); int type = r.u8(); int cid = r.i32(); String text = r.s8();
			Circle c = circles.get(cid);
			int result = c == null ? 1 : c.creator != me ? 2 : 0;
			if (result == 0) {
				byte[] note = new W(112).i32(me).u8(1).i32(cid).i32(me).s8(c.name).build();
				if (type == 1) {
					int who = parseInt(text.trim());
					Member m = c.member(who);
					if (m == null) result = 3;
					else { c.members.remove(Integer.toString(who)); c.version++; s.deliver(who, note); }
				} else {
					toMembers(c, note, me);
					circles.remove(cid);
				}
			}
			q.reply(new W(112).i32(me).u8(0).i32(cid).u8(result).build());
		});
		// 32 people you may know: [i32 me][i32 group][i32 ver]
		//   -> [20][i32 me][i32 group][u8 0][i32 ver][i32 n][i32 size] n x [i32 n]["i;umid;name;avatar;distance;reason"][i32 0]
		//   (the client lists the avatar field as the person's name, so it carries the name too)
		s.on(32, q -> {
			R r = q.r; int me = r.i32(); int group = r.i32(); r.i32();
			User self = st.adopt(me);
			Map<Integer, String> found = new LinkedHashMap<Integer, String>();
			synchronized (st) {
				for (String tel : self.contacts.keySet()) {
					User u = st.byPhone.get(State.norm(tel));
					if (u != null && u.umid != me) found.put(u.umid, "通讯录好友");
				}
				for (User u : st.users.values())
					if (u.umid != me && !found.containsKey(u.umid) && self.bound)
						for (String tel : u.contacts.keySet()) if (State.norm(tel).equals(self.phone)) { found.put(u.umid, "TA的通讯录中有你"); break; }
			}
			for (Circle c : circles.values())
				if (c.member(me) != null)
					for (Member m : c.members.values()) if (m.umid > 0 && m.umid != me && !found.containsKey(m.umid)) found.put(m.umid, "共同圈子：" + c.name);
			List<byte[]> recs = new ArrayList<byte[]>();
			int size = 0, i = 0;
			for (Map.Entry<Integer, String> e : found.entrySet()) {
				String name = st.name(e.getKey()).replace(";", ",");
				byte[] b = Wire.bytes(i++ + ";" + e.getKey() + ";" + name + ";" + name + ";0;" + e.getValue());
				recs.add(b);
				size += 8 + b.length;
			}
			W w = new W(32).i32(me).i32(group).u8(0).i32(1).i32(recs.size()).i32(size);
			for (byte[] b : recs) w.b32(b).i32(0);
			q.reply(w.build());
		});
		// 84 shake: [i32 me][u8 mode] + (mode 2 clears: nothing | [f64 lat][f64 lon][f64 alt])
		//   -> [84][i32 me][u8 mode][u8 n] n x [i32 umid][i32 n][name][i32 distance m][i32 seconds since epoch]
		s.on(84, q -> {
			R r = q.r; int me = r.i32(); int mode = r.u8();
			if (mode == 2) { spots.remove(me); return; }
			double lat = r.f64(), lon = r.f64(); r.f64();
			q.bind(me);
			long now = System.currentTimeMillis();
			Spot mine = new Spot();
			mine.lat = lat; mine.lon = lon; mine.time = now;
			spots.put(me, mine);
			// mode 0: who shook in the last minute; other modes: everyone seen in the last day
			long window = mode == 0 ? 60000L : 86400000L;
			W body = new W(0);
			int n = 0;
			for (Map.Entry<Integer, Spot> e : spots.entrySet()) {
				Spot o = e.getValue();
				if (e.getKey() == me || now - o.time > window || n >= 100) continue;
				body.i32(e.getKey()).s32(st.name(e.getKey())).i32((int) distance(lat, lon, o.lat, o.lon)).i32((int) (o.time / 1000));
				n++;
			}
			byte[] b = body.build();
			q.reply(new W(84).i32(me).u8(mode).u8(n).raw(java.util.Arrays.copyOfRange(b, 1, b.length)).build());
		});
	}

	/** 98: join requests (0, answered by 2) and members' recommendations (4, answered by the creator with 6). */
	void apply(StubServer.Req q, int me, int type, int cid, String text, int pack, int res) {
		Circle c = circles.get(cid);
		if (type == 0) {
			// results as the client reads them: 0 sent, 1 failed (already a member), 3 no such circle
			int result = c == null ? 3 : c.member(me) != null ? 1 : 0;
			int id = st.newId();
			q.reply(new W(98).i32(id).u8(0).i32(cid).u8(result).build());
			if (result != 0) return;
			Pending p = new Pending();
			p.packId = id; p.circle = cid; p.from = me; p.to = c.creator;
			pending.put(id, p);
			// as the client reads it: the applicant's umid, the request's text, the applicant's name,
			// the sex code (no gender is ever uploaded: "0") and the avatar address (none)
			s.deliver(c.creator, new W(98).i32(id).u8(1).i32(cid).i32(me).s8(text).s8(st.name(me)).s8("0").s8("").build());
		} else if (type == 2) {
			// the answer names the request by its applicant's umid (what the client got in type 1)
			Pending p = null;
			for (Pending x : pending.values())
				if (!x.invite && x.circle == cid && x.from == pack && x.to == me) p = x;
			int result = p == null ? 1 : 0;
			if (result == 0) {
				pending.remove(p.packId);
				if (res == 0 && c != null) { addMember(c, p.from, 0, cardOf(p.from), phoneOf(p.from)); c.version++; }
				s.deliver(p.from, new W(98).i32(p.packId).u8(2).i32(cid).i32(p.from).u8(res).build());
			}
			q.reply(new W(98).i32(p == null ? 0 : p.packId).u8(3).i32(cid).i32(pack).u8(result).build());
		} else if (type == 4) {
			// a member recommends someone ("umid:name:mobile:company", umid 0 when the phone knows
			// none); the creator decides (6)
			String[] f = text.split(":", -1);
			String phone = f.length > 2 ? f[2] : "";
			int target = f.length > 0 ? parseInt(f[0]) : 0;
			if (target <= 0) { User u = st.byPhone(phone); target = u == null ? 0 : u.umid; }
			// results as the client reads them: 1 failed, 2 no such user, 3 no such circle, 4 sent for review
			int result = c == null ? 3 : c.member(me) == null ? 1 : target > 0 && st.user(target) == null || target <= 0 && phone.length() == 0 ? 2
					: c.members.containsKey(target > 0 ? Integer.toString(target) : "tel:" + State.norm(phone)) ? 1 : 4;
			int id = st.newId();
			// the client reads the name back from the echoed text
			q.reply(new W(98).i32(id).u8(5).i32(cid).u8(result).s8(text).build());
			if (result != 4) return;
			Pending p = new Pending();
			p.packId = id; p.circle = cid; p.from = me; p.to = c.creator; p.invite = true; p.target = target; p.text = text; p.phone = phone;
			p.card = target > 0 ? cardOf(target) : (f.length > 1 ? f[1] : "") + ":::" + (f.length > 3 ? f[3] : "") + "::" + phone;
			pending.put(id, p);
			// as the client reads it: the recommender's umid in the header (looked up among the
			// circle's members on the creator's phone) and the recommendation's text
			s.deliver(c.creator, new W(98).i32(me).u8(4).i32(cid).s8(text).build());
		} else if (type == 6) {
			// the creator's answer names the recommendation by its recommender and its text
			Pending p = null;
			for (Pending x : pending.values())
				if (x.invite && x.circle == cid && x.from == pack && x.to == me && x.text.equals(text)) p = x;
			int result = p == null ? 1 : 0;
			if (result == 0) {
				pending.remove(p.packId);
				if (res == 0 && c != null) {
					addMember(c, p.target, 0, p.card, p.target > 0 ? phoneOf(p.target) : p.phone);
					c.version++;
					// the recommended user: [s8 circle name][u8 circle type][i32 recommender][s8 recommender's name]
					if (p.target > 0)
						s.deliver(p.target, new W(98).i32(p.packId).u8(7).i32(cid).s8(c.name).u8(c.type).i32(p.from).s8(st.name(p.from)).build());
				}
				// the recommender (own umid in the header): the result and the recommendation's text
				s.deliver(p.from, new W(98).i32(p.from).u8(9).i32(cid).u8(res).s8(text).build());
			}
			q.reply(new W(98).i32(pack).u8(8).i32(cid).i32(pack).u8(result).build());
		}
	}

	Member addMember(Circle c, int umid, int userType, String card, String phone) {
		String key = umid > 0 ? Integer.toString(umid) : "tel:" + State.norm(phone);
		Member m = c.members.get(key);
		if (m == null) {
			m = new Member();
			m.umid = Math.max(0, umid);
			m.userType = userType;
			m.card = card == null ? "" : card;
			m.phone = phone == null ? "" : State.norm(phone);
			c.members.put(key, m);
		}
		return m;
	}

	/** Sends to every member user except one (0 = none), keeping it for those offline. */
	void toMembers(Circle c, byte[] p, int except) {
		for (Member m : c.members.values()) if (m.umid > 0 && m.umid != except) s.deliver(m.umid, p);
	}

	String cardOf(int umid) {
		User u = st.user(umid);
		if (u != null && u.info != null) return u.info;
		return st.name(umid) + ":::::" + (u == null ? "" : u.phone);
	}

	String phoneOf(int umid) {
		User u = st.user(umid);
		return u == null ? "" : u.phone;
	}

	/** Field i of a ':'-joined card text ("^#" stands for ':' inside a field). */
	static String field(String card, int i) {
		if (card == null) return "";
		String[] f = card.split(":", -1);
		return i < f.length ? f[i].replace("^#", ":") : "";
	}

	static int parseInt(String t) {
		try { return Integer.parseInt(t.trim()); } catch (Exception e) { return 0; }
	}

	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** A circle made by creator with the given users as members, as 91 and 92 leave it (tests and other areas). */
	public Circle seed(String name, int creator, int... umids) {
		synchronized (s.lock) {
			Circle c = new Circle();
			c.id = nextCircle++; c.name = name; c.creator = creator; c.created = System.currentTimeMillis();
			addMember(c, creator, 1, cardOf(creator), phoneOf(creator));
			for (int u : umids) addMember(c, u, 0, cardOf(u), phoneOf(u));
			circles.put(c.id, c);
			return c;
		}
	}

	public Circle circle(int id) { return circles.get(id); }

	/** Whether the user's last shake position is kept (84). */
	public boolean located(int umid) { return spots.containsKey(umid); }

	/** Circles a user belongs to (used by the other areas). */
	List<Circle> circlesOf(int umid) {
		List<Circle> l = new ArrayList<Circle>();
		for (Iterator<Circle> it = circles.values().iterator(); it.hasNext();) { Circle c = it.next(); if (c.member(umid) != null) l.add(c); }
		return l;
	}
}
