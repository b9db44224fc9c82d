/*
 * Stand-in for the product's server (not the product's code), written from the client's office
 * protocol classes (umlx/callback, umlx/plan, umlx/todo/protocol): cloud notepad (122), work logs
 * and reviews (123), project plans (124) and todos (125), kept per org and user. Each list answers
 * what changed after the client's last date (i64 dates are the bits of the f64 wire time).
 * 123/124/125 requests are [id][i32 org][i32 umid][u8 sub][i32 len][len bytes].
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.EnterpriseHandlers.Org;
import stubserver.EnterpriseHandlers.Staff;
import stubserver.StubServer.Req;
import stubserver.Wire.R;
import stubserver.Wire.W;

public final class OfficeHandlers {
	/** A notepad entry (122, per user). */
	public static final class Note {
		public int id, owner, type;
		public String title = "", content = "", remark = "";
		public double created, last;
		public boolean deleted;
	}

	/** A work log (123) with its reviews. */
	public static final class WorkLog {
		public int id, org, author, type;
		public String title = "", content = "", targets = "", remark = "";
		public double created, last;
		public boolean deleted;
		public final List<Review> reviews = new ArrayList<Review>();
	}

	public static final class Review {
		public int umid;
		public String userId = "", text = "", remark = "";
		public double time;
	}

	/** A project plan (124) or a todo (125). */
	public static final class Job {
		public int id, org, creator, kind, rate, status, important, w1, w2, w3;
		public String name = "", msg = "", source = "", committers = "", readers = "", extra = "";
		public double begin, end, created, last;
		public boolean deleted;
		public int edit;
		public final List<Commit> commits = new ArrayList<Commit>();
		/** Users who opened it (todo edittype 1 / plan referstatue 1). */
		public final Set<Integer> seen = new HashSet<Integer>();
	}

	public static final class Commit {
		public int umid, rate, daily;
		public String userId = "", msg = "", extra = "";
		public double time;
	}

	final StubServer s;
	final State st;
	public final List<Note> notes = new ArrayList<Note>();
	public final List<WorkLog> logs = new ArrayList<WorkLog>();
	public final Map<Integer, Job> plans = new HashMap<Integer, Job>();
	public final Map<Integer, Job> todos = new HashMap<Integer, Job>();
	public int nextId = 1;
	/** Keeps change times strictly increasing, so "changed after" never misses an edit made in the same millisecond. */
	double lastStamp;

	OfficeHandlers(StubServer s) {
		this.s = s;
		this.st = s.state;
		s.on(122, this::notepad);
		s.on(123, this::log);
		s.on(124, this::plan);
		s.on(125, this::todo);
	}

	public double stamp() {
		double t = Wire.now();
		if (t <= lastStamp) t = lastStamp + 1e-9;
		return lastStamp = t;
	}

	/** 122: [7A][i32 umid][u8 sub] + 0 edit [u8 etype][i32 id][u8 type][s8 title][i32 n][content][i32 n][remark] | 1 list [i64 last] */
	void notepad(Req q) {
		R r = q.r; int umid = r.i32(); int sub = r.u8();
		if (sub == 0) {
			int etype = r.u8(); int id = r.i32(); int type = r.u8(); String title = r.s8(); String content = r.s32(); String remark = r.s32();
			q.bind(umid);
			Note n = null;
			for (Note x : notes) if (x.id == id && x.owner == umid) n = x;
			int result = 0;
			if (etype == 0) {
				n = new Note(); n.id = nextId++; n.owner = umid; n.created = stamp(); notes.add(n);
			} else if (n == null || n.deleted) result = 1;
			if (result == 0) {
				if (etype == 2) n.deleted = true;
				else { n.type = type; n.title = title; n.content = content; n.remark = remark; }
				n.last = stamp();
			}
			q.reply(new W(122).i32(umid).u8(0).u8(etype).i32(n == null ? id : n.id).u8(type).u8(result)
					.i64(Double.doubleToLongBits(n == null ? Wire.now() : n.last)).build());
		} else {
			double last = Double.longBitsToDouble(r.i64());
			List<Note> l = new ArrayList<Note>();
			for (Note n : notes) if (n.owner == umid && n.last > last && !(n.deleted && n.created > last)) l.add(n);
			W w = new W(122).i32(umid).u8(1).i64(Double.doubleToLongBits(maxLast(l, last))).i16(l.size()).i16(l.size());
			for (Note n : l)
				w.i32(n.id).i64(Double.doubleToLongBits(n.created)).i64(Double.doubleToLongBits(n.last)).u8(n.deleted ? 2 : n.created > last ? 0 : 1)
				.u8(n.type).s8(n.title).s32(n.content).s32(n.remark);
			q.reply(w.build());
		}
	}

	static double maxLast(List<Note> l, double last) {
		double m = last;
		for (Note n : l) m = Math.max(m, n.last);
		return m;
	}

	/** 123: work logs; subs 0 edit, 1 colleagues' logs for me, 2 one person's logs, 3 my logs, 4 review, 5 reviews of a log. */
	void log(Req q) {
		R r = q.r; int org = r.i32(); int umid = r.i32(); int sub = r.u8(); byte[] body = r.raw(r.i32());
		R b = new R(body, 0, body.length);
		q.bind(umid);
		switch (sub) {
		case 0: {
			// result 0 done, 1 no such log, 2 not the author's, 3 already reviewed
			// [u8 action 0 add / 1 edit / 2 delete][i32 msgId][u8 type][s8 title][i32 n][content][i16 n][targets][i32 n][remark]
			int action = b.u8(); int id = b.i32(); int type = b.u8(); String title = b.s8(); String content = b.s32();
			String targets = Wire.text(b.raw(b.i16() & 0xFFFF)); String remark = b.s32();
			WorkLog g = findLog(org, id);
			int result = 0;
			if (action == 0) { g = new WorkLog(); g.id = nextId++; g.org = org; g.author = umid; g.created = stamp(); logs.add(g); }
			else if (g == null || g.deleted) result = 1;
			else if (g.author != umid) result = 2;
			else if (reviewed(g)) result = 3;
			if (result == 0) {
				if (action == 2) g.deleted = true;
				else { g.type = type; g.title = title; g.content = content; g.targets = targets; g.remark = remark; }
				g.last = stamp();
			}
			q.reply(new W(123).i32(org).i32(umid).u8(0).u8(action).i32(g == null ? id : g.id).u8(type).u8(result).build());
			return;
		}
		case 1: {
			// [i64 last][i16 page][u8 count] -> [i16 all][i16 n] n x [s8 author][i32 id][i64 created][i64 last][u8 etype][u8 type][s8 title][i32 n][content][i32 n][remark]
			double last = Double.longBitsToDouble(b.i64()); int page = b.i16(); int count = b.u8();
			Set<String> me = ids(org, umid);
			List<WorkLog> l = new ArrayList<WorkLog>();
			for (WorkLog g : logs) if (g.org == org && g.author != umid && g.last > last && listed(g.targets, me)) l.add(g);
			List<WorkLog> p = page(l, page, count);
			W w = new W(123).i32(org).i32(umid).u8(1).i16(l.size()).i16(p.size());
			for (WorkLog g : p)
				w.s8(userId(org, g.author)).i32(g.id).i64(bits(g.created)).i64(bits(g.last)).u8(etype(g.deleted, g.created, last)).u8(g.type)
				.s8(g.title).s32(g.content).s32(g.remark);
			q.reply(w.build());
			return;
		}
		case 2: {
			// [s8 phone][i64 last][i16 page][u8 count] -> [s8 phone][i16 all][i16 n] n x [i32 id][i64][i64][u8 etype][u8 type][s8 title][i32 n][content][u8 reviewed][i16 n][my review][i64 review date][i32 n][remark]
			String phone = b.s8(); double last = Double.longBitsToDouble(b.i64()); int page = b.i16(); int count = b.u8();
			Set<String> me = ids(org, umid);
			int author = umidOf(org, phone);
			List<WorkLog> l = new ArrayList<WorkLog>();
			for (WorkLog g : logs)
				if (g.org == org && g.author == author && author != 0 && g.last > last && (author == umid || listed(g.targets, me))) l.add(g);
			List<WorkLog> p = page(l, page, count);
			W w = new W(123).i32(org).i32(umid).u8(2).s8(phone).i16(l.size()).i16(p.size());
			for (WorkLog g : p) {
				Review mine = null;
				for (Review v : g.reviews) if (v.umid == umid) mine = v;
				byte[] text = Wire.bytes(mine == null ? "" : mine.text);
				w.i32(g.id).i64(bits(g.created)).i64(bits(g.last)).u8(etype(g.deleted, g.created, last)).u8(g.type).s8(g.title).s32(g.content)
				.u8(mine == null ? 0 : 1).i16(text.length).raw(text).i64(bits(mine == null ? 0 : mine.time)).s32(g.remark);
			}
			q.reply(w.build());
			return;
		}
		case 3: {
			// [i64 last][i16 from][u8 count] -> [i16 all][i16 n] n x [i32 id][i64][i64][u8 op][u8 type][s8 title][i32 n][content][u8 status][i16 n][targets][i16 reviews][i32 n][remark]
			double last = Double.longBitsToDouble(b.i64()); int page = b.i16(); int count = b.u8();
			List<WorkLog> l = new ArrayList<WorkLog>();
			for (WorkLog g : logs) if (g.org == org && g.author == umid && g.last > last) l.add(g);
			List<WorkLog> p = page(l, page, count);
			W w = new W(123).i32(org).i32(umid).u8(3).i16(l.size()).i16(p.size());
			for (WorkLog g : p) {
				byte[] t = Wire.bytes(g.targets);
				w.i32(g.id).i64(bits(g.created)).i64(bits(g.last)).u8(etype(g.deleted, g.created, last)).u8(g.type).s8(g.title).s32(g.content)
				.u8(g.reviews.isEmpty() ? 0 : 1).i16(t.length).raw(t).i16(g.reviews.size()).s32(g.remark);
			}
			q.reply(w.build());
			return;
		}
		case 4: {
			// [s8 userId][i32 msgId][i16 n][review][i32 n][remark] -> [i32 msgId][u8 result]
			String userId = b.s8(); int id = b.i32(); String text = Wire.text(b.raw(b.i16() & 0xFFFF)); String remark = b.s32();
			WorkLog g = findLog(org, id);
			int result = g == null || g.deleted ? 1 : 0;
			if (result == 0) {
				Review v = null;
				for (Review x : g.reviews) if (x.umid == umid) v = x;
				if (v == null) { v = new Review(); v.umid = umid; g.reviews.add(v); }
				v.userId = userId.length() > 0 ? userId : userId(org, umid); v.text = text; v.remark = remark; v.time = stamp();
				g.last = v.time;
			}
			q.reply(new W(123).i32(org).i32(umid).u8(4).i32(id).u8(result).build());
			return;
		}
		case 5: {
			// [i32 msgId][i32 n][userId] -> [i32 msgId][i16 n] n x [s8 userId][i16 n][review][i64 date][i32 n][remark]
			int id = b.i32(); String user = b.s32();
			WorkLog g = findLog(org, id);
			List<Review> l = new ArrayList<Review>();
			if (g != null) for (Review v : g.reviews) if (user.length() == 0 || user.equals(v.userId)) l.add(v);
			W w = new W(123).i32(org).i32(umid).u8(5).i32(id).i16(l.size());
			for (Review v : l) { byte[] t = Wire.bytes(v.text); w.s8(v.userId).i16(t.length).raw(t).i64(bits(v.time)).s32(v.remark); }
			q.reply(w.build());
			return;
		}
		default:
			StubServer.log("123: unknown sub " + sub);
		}
	}

	/** 124: plans; subs 0 manage, 1 mine (created or to carry out), 2 to read, 3 progress of one, 4 commit progress, 5 mark read. */
	void plan(Req q) {
		R r = q.r; int org = r.i32(); int umid = r.i32(); int sub = r.u8(); byte[] body = r.raw(r.i32());
		R b = new R(body, 0, body.length);
		q.bind(umid);
		switch (sub) {
		case 0: {
			// [u8 etype][i32 id][u8 kind][s8 name][i16 n][msg][f64 begin][f64 end][i16 n][source][i16 n][committers][i16 n][readers][i32 n][extra]
			int etype = b.u8(); int id = b.i32(); int kind = b.u8(); String name = b.s8(); String msg = s16(b);
			double begin = b.f64(), end = b.f64(); String source = s16(b), committers = s16(b), readers = s16(b), extra = b.s32();
			Job j = plans.get(id);
			int result = manage(plans, j, etype, org, umid);
			if (result == 0) {
				if (etype == 0) { j = newJob(plans, org, umid); id = j.id; }
				if (etype != 2) { j.kind = kind; j.name = name; j.msg = msg; j.begin = begin; j.end = end; j.source = source; j.committers = committers; j.readers = readers; j.extra = extra; }
				touch(j, etype);
			}
			q.reply(new W(124).i32(org).i32(umid).u8(0).u8(etype).i32(id).u8(result).build());
			return;
		}
		case 1: case 2: {
			// [f64 last][i16 page][u8 count] -> [i16 all][i16 n] n x plan
			double last = b.f64(); int page = b.i16(); int count = b.u8();
			Set<String> me = ids(org, umid);
			List<Job> l = new ArrayList<Job>();
			for (Job j : plans.values())
				if (j.org == org && j.last > last && (sub == 1 ? j.creator == umid || listed(j.committers, me) : listed(j.readers, me))) l.add(j);
			List<Job> p = page(l, page, count);
			W w = new W(124).i32(org).i32(umid).u8(sub).i16(l.size()).i16(p.size());
			for (Job j : p)
				w.u8(j.edit).i32(j.id).u8(j.kind).i32(j.creator).s8(j.name).raw(s16(j.msg)).f64(j.begin).f64(j.end).raw(s16(j.source))
				.raw(s16(j.committers)).raw(s16(j.readers)).u8(j.rate).u8(j.status).f64(j.created).f64(j.last).u8(j.seen.contains(umid) ? 1 : 0).s32(j.extra);
			q.reply(w.build());
			return;
		}
		case 3: {
			// [i32 id][f64 last][i32 n][extra] -> [i32 id][i16 n] n x [s8 user][i16 n][msg][u8 rate][f64 time][u8 daily][i32 n][extra]
			int id = b.i32(); double last = b.f64(); b.s32();
			q.reply(commits(new W(124).i32(org).i32(umid).u8(3).i32(id), plans.get(id), last));
			return;
		}
		case 4: {
			// [i32 id][s8 user][i16 n][msg][u8 rate][u8 status][u8 daily][i32 n][extra] -> [i32 id][u8 result]
			int id = b.i32(); String user = b.s8(); String msg = s16(b); int rate = b.u8(); int status = b.u8(); int daily = b.u8(); String extra = b.s32();
			Job j = plans.get(id);
			int result = j == null || j.deleted ? 1 : 0;
			if (result == 0) commit(j, org, umid, user, msg, rate, status, daily, extra);
			q.reply(new W(124).i32(org).i32(umid).u8(4).i32(id).u8(result).build());
			return;
		}
		case 5: {
			// [i32 id][s8 user][i32 n][extra] -> [i32 id][u8 result]
			int id = b.i32(); b.s8(); b.s32();
			Job j = plans.get(id);
			if (j != null) j.seen.add(umid);
			q.reply(new W(124).i32(org).i32(umid).u8(5).i32(id).u8(j == null ? 1 : 0).build());
			return;
		}
		default:
			StubServer.log("124: unknown sub " + sub);
		}
	}

	/**
	 * 125: todos; subs 0 manage, 1 list (created or to carry out), 2 progress of one, 3 commit progress, 4 mark read.
	 * In the list, status is the todo's state (0 open, 1 done, 2 stopped, 3 cancelled) and edittype 1 means read by the asker.
	 */
	void todo(Req q) {
		R r = q.r; int org = r.i32(); int umid = r.i32(); int sub = r.u8(); byte[] body = r.raw(r.i32());
		R b = new R(body, 0, body.length);
		q.bind(umid);
		switch (sub) {
		case 0: {
			// [u8 etype][i32 id][i16 n][name][i16 n][msg][f64 begin][f64 end][i16 n][source][i16 n][committers][u8 important][u8 w1][u8 w2][u8 w3][i32 n][extra]
			int etype = b.u8(); int id = b.i32(); String name = s16(b), msg = s16(b); double begin = b.f64(), end = b.f64();
			String source = s16(b), committers = s16(b); int imp = b.u8(), w1 = b.u8(), w2 = b.u8(), w3 = b.u8(); String extra = b.s32();
			Job j = todos.get(id);
			int result = manage(todos, j, etype, org, umid);
			if (result == 0) {
				if (etype == 0) { j = newJob(todos, org, umid); id = j.id; }
				if (etype != 2 && etype != 3) {
					j.name = name; j.msg = msg; j.begin = begin; j.end = end; j.source = source; j.committers = committers;
					j.important = imp; j.w1 = w1; j.w2 = w2; j.w3 = w3; j.extra = extra;
				}
				if (etype == 3) { j.status = 0; j.rate = 0; j.seen.clear(); }
				touch(j, etype);
			}
			q.reply(new W(125).i32(org).i32(umid).u8(0).u8(etype).i32(id).u8(result).build());
			return;
		}
		case 1: {
			// [f64 last][i16 page][u8 count] -> [i16 all][i16 n] n x todo
			double last = b.f64(); int page = b.i16(); int count = b.u8();
			Set<String> me = ids(org, umid);
			List<Job> l = new ArrayList<Job>();
			for (Job j : todos.values()) if (j.org == org && !j.deleted && j.last > last && (j.creator == umid || listed(j.committers, me))) l.add(j);
			List<Job> p = page(l, page, count);
			W w = new W(125).i32(org).i32(umid).u8(1).i16(l.size()).i16(p.size());
			for (Job j : p)
				w.i32(j.id).i32(j.creator).s8(j.name).raw(s16(j.msg)).f64(j.begin).f64(j.end).raw(s16(j.source)).raw(s16(j.committers))
				.u8(j.status).f64(j.created).f64(j.last).u8(j.seen.contains(umid) ? 1 : 0).u8(j.important).u8(j.w1).u8(j.w2).u8(j.w3).s32(j.extra);
			q.reply(w.build());
			return;
		}
		case 2: {
			// [i32 id][f64 last][i32 n][user] -> [i32 id][i16 n] n x commit
			int id = b.i32(); double last = b.f64(); b.s32();
			q.reply(commits(new W(125).i32(org).i32(umid).u8(2).i32(id), todos.get(id), last));
			return;
		}
		case 3: {
			// [i32 id][s8 user][i16 n][msg][u8 rate][u8 status][u8 daily][i32 n][extra] -> [i32 id][u8 result]
			int id = b.i32(); String user = b.s8(); String msg = s16(b); int rate = b.u8(); int status = b.u8(); int daily = b.u8(); String extra = b.s32();
			Job j = todos.get(id);
			int result = j == null || j.deleted ? 1 : 0;
			if (result == 0) commit(j, org, umid, user, msg, rate, status, daily, extra);
			q.reply(new W(125).i32(org).i32(umid).u8(3).i32(id).u8(result).build());
			return;
		}
		case 4: {
			// [i32 id][s8 user] -> [i32 id][u8 result]
			int id = b.i32(); b.s8();
			Job j = todos.get(id);
			if (j != null) j.seen.add(umid);
			q.reply(new W(125).i32(org).i32(umid).u8(4).i32(id).u8(j == null ? 1 : 0).build());
			return;
		}
		default:
			StubServer.log("125: unknown sub " + sub);
		}
	}

	/** 0 = allowed; 1 = no such job; 2 = only its creator may change it. etype 0 add, 1 edit, 2 delete, 3 restart. */
	static int manage(Map<Integer, Job> jobs, Job j, int etype, int org, int umid) {
		if (etype == 0) return 0;
		if (j == null || j.deleted || j.org != org) return 1;
		return j.creator == umid ? 0 : 2;
	}

	public Job newJob(Map<Integer, Job> jobs, int org, int umid) {
		Job j = new Job();
		j.id = nextId++; j.org = org; j.creator = umid; j.created = stamp();
		jobs.put(j.id, j);
		return j;
	}

	void touch(Job j, int etype) {
		j.edit = etype;
		if (etype == 2) j.deleted = true;
		j.last = stamp();
	}

	void commit(Job j, int org, int umid, String user, String msg, int rate, int status, int daily, String extra) {
		Commit c = new Commit();
		c.umid = umid; c.userId = user.length() > 0 ? user : userId(org, umid); c.msg = msg; c.rate = rate; c.daily = daily; c.extra = extra; c.time = stamp();
		j.commits.add(c);
		j.rate = rate;
		j.status = status;
		j.edit = 1;
		j.last = c.time;
	}

	byte[] commits(W w, Job j, double last) {
		List<Commit> l = new ArrayList<Commit>();
		if (j != null) for (Commit c : j.commits) if (c.time > last) l.add(c);
		w.i16(l.size());
		for (Commit c : l) w.s8(c.userId).raw(s16(c.msg)).u8(c.rate).f64(c.time).u8(c.daily).s32(c.extra);
		return w.build();
	}

	/** A log with a written review (not only a read mark) can no longer be edited or deleted (client result 3). */
	static boolean reviewed(WorkLog g) {
		for (Review v : g.reviews) if (v.text.length() > 0) return true;
		return false;
	}

	WorkLog findLog(int org, int id) {
		for (WorkLog g : logs) if (g.org == org && g.id == id) return g;
		return null;
	}

	/** 0 added, 1 changed, 2 removed (relative to the client's last date). */
	static int etype(boolean deleted, double created, double last) { return deleted ? 2 : created > last ? 0 : 1; }

	static long bits(double d) { return Double.doubleToLongBits(d); }

	static <T> List<T> page(List<T> l, int page, int count) {
		if (count <= 0) return l;
		int from = Math.min(l.size(), Math.max(0, page) * count);
		return l.subList(from, Math.min(l.size(), from + count));
	}

	static String s16(R b) { return Wire.text(b.raw(b.i16() & 0xFFFF)); }

	/** [i16 len][utf8]. */
	static byte[] s16(String v) {
		byte[] t = Wire.bytes(v);
		byte[] r = new byte[t.length + 2];
		r[0] = (byte) t.length;
		r[1] = (byte) (t.length >> 8);
		System.arraycopy(t, 0, r, 2, t.length);
		return r;
	}

	/** The names a user goes by in an org: umid, staff number and phone. */
	Set<String> ids(int org, int umid) {
		Set<String> r = new HashSet<String>();
		r.add(Integer.toString(umid));
		State.User u = st.user(umid);
		if (u != null && u.bound) r.add(u.phone);
		Org o = s.enterprise.orgs.get(org);
		if (o != null)
			for (Staff m : o.staff)
				if (!m.deleted && (m.umid == umid || (u != null && u.bound && State.norm(m.phone).equals(u.phone)))) {
					if (m.staffNo.length() > 0) r.add(m.staffNo);
					if (m.phone.length() > 0) r.add(State.norm(m.phone));
				}
		return r;
	}

	/** Whether a list of people ("2:staffNo;…", "phone:phone", …) names one of ids. */
	static boolean listed(String list, Set<String> ids) {
		for (String t : list.split("[;:,|\\s]+")) if (t.length() > 0 && (ids.contains(t) || ids.contains(State.norm(t)))) return true;
		return false;
	}

	/** How a user is named in log and progress lists: the phone, else the staff number, else the umid. */
	String userId(int org, int umid) {
		State.User u = st.user(umid);
		if (u != null && u.bound) return u.phone;
		Org o = s.enterprise.orgs.get(org);
		if (o != null) for (Staff m : o.staff) if (!m.deleted && m.umid == umid) return m.phone.length() > 0 ? m.phone : m.staffNo;
		return Integer.toString(umid);
	}

	int umidOf(int org, String key) {
		State.User u = st.byPhone(key);
		if (u != null) return u.umid;
		Org o = s.enterprise.orgs.get(org);
		if (o != null) {
			Staff m = s.enterprise.findStaff(o, key);
			if (m != null) return m.umid;
		}
		return CircleHandlers.parseInt(key);
	}
}
