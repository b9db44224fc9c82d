package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.beldano.um3.data.CallLogDb;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.AudioDevice;
import cn.beldano.um3.ui.CallActivity;
import cn.beldano.um3.ui.CallOnePeopleAllLogActivity;
import cn.beldano.um3.ui.Calllog_DialActivity;
import cn.beldano.um3.ui.message.GobleTest;
import cn.beldano.umlx.config.DebugActivity;
import cn.beldano.umlx.config.LogEntry;

/** Call log and dial pad (tab 1), one person's history, calls, debug and test screens. */
public class CallsTest extends AppTestBase {

	/** The phone's call log and contacts providers, as the app queries them (tables calls, contacts, data). */
	public static class PhoneProvider extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, name TEXT, number TEXT, type INTEGER, duration INTEGER, date INTEGER)");
			db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY, display_name TEXT)");
			db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			try {
				return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sort);
			} catch (RuntimeException e) {
				return null;
			}
		}

		/** Like the platform's providers, changes are announced to the observers. */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = db.insert(uri.getPathSegments().get(0), null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int n = db.delete(uri.getPathSegments().get(0), selection, args);
			getContext().getContentResolver().notifyChange(uri, null);
			return n;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(uri.getPathSegments().get(0), values, selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/**
	 * A second user on a raw UDP socket speaking the wire format: a heartbeat (3) binds its address
	 * at the stand-in, audio and call control (5: [i32 from][i32 to][u8 control][i32 session]) go
	 * through the stand-in's relay.
	 */
	static final class Peer {
		final int umid;
		final DatagramSocket udp;
		final LinkedBlockingQueue<byte[]> in = new LinkedBlockingQueue<byte[]>();

		Peer(String phone) throws Exception {
			stubserver.State.User u = server.state.newUser();
			server.state.bindPhone(u, phone);
			umid = u.umid;
			udp = new DatagramSocket();
			udp.connect(new InetSocketAddress("127.0.0.1", server.getPort()));
			Thread t = new Thread(new Runnable() {
				public void run() {
					byte[] b = new byte[2048];
					while (!udp.isClosed()) {
						DatagramPacket p = new DatagramPacket(b, b.length);
						try {
							udp.receive(p);
						} catch (IOException e) {
							return;
						}
						in.add(Arrays.copyOf(b, p.getLength()));
					}
				}
			});
			t.setDaemon(true);
			t.start();
			send(buf(3).putInt(umid));
		}

		static ByteBuffer buf(int id) {
			return ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN).put((byte) id);
		}

		void send(ByteBuffer b) throws IOException {
			udp.send(new DatagramPacket(b.array(), b.position()));
		}

		/** Audio control (5) to umid: 1 start, 2 accept, 5 stop, 7 ringing, 8 stop reply, 9 voice (no frame). */
		void control(int to, int ctl, int session) throws IOException {
			ByteBuffer b = buf(5).putInt(umid).putInt(to).put((byte) ctl);
			send(ctl == 9 ? b.put((byte) 0).put((byte) 0).put((byte) 0) : b.putInt(session));
		}

		/** The thread that sends this user's voice while the call lasts, or null. */
		private volatile Thread talking;

		/**
		 * Talks to umid as a phone in a call does: voice (9) every 500 ms until quiet(). The app ends a call
		 * after 10 s without the peer's voice, which a slow run can take between the answer and the hang-up.
		 */
		void talk(final int to) {
			final Thread t = new Thread(new Runnable() {
				public void run() {
					while (talking == Thread.currentThread()) {
						try {
							control(to, 9, 0);
							Thread.sleep(500);
						} catch (Exception e) {
							return;
						}
					}
				}
			});
			talking = t;
			t.setDaemon(true);
			t.start();
		}

		void quiet() throws InterruptedException {
			Thread t = talking;
			talking = null;
			if (t != null) {
				t.join();
			}
		}

		/** The next packet with this id (and audio control, for 5) that reached this user, while the app runs. */
		ByteBuffer expect(int id, int ctl) throws Exception {
			return expect(id, ctl, null);
		}

		/**
		 * Calls umid as the app's caller does (ResendPrayThread): AudioStart every 100 ms until the
		 * callee's ringing (7) comes back.
		 */
		ByteBuffer ring(int to, int session) throws Exception {
			return expect(5, 7, buf(5).putInt(umid).putInt(to).put((byte) 1).putInt(session));
		}

		/**
		 * Packets that reached this user and that no expect took yet, oldest first: the app sends from several
		 * threads (the end-of-call report 18 can come before the stop that another thread sends), so a packet
		 * waited for later may come first.
		 */
		private final List<byte[]> kept = new ArrayList<byte[]>();

		private ByteBuffer expect(final int id, final int ctl, final ByteBuffer resend) throws Exception {
			final ByteBuffer[] got = new ByteBuffer[1];
			final long[] next = { 0 };
			waitFor(() -> {
				if (resend != null && System.currentTimeMillis() >= next[0]) {
					send(resend);
					next[0] = System.currentTimeMillis() + 100;
				}
				for (byte[] p; (p = in.poll()) != null;) {
					kept.add(p);
				}
				for (Iterator<byte[]> it = kept.iterator(); got[0] == null && it.hasNext();) {
					byte[] p = it.next();
					if ((p[0] & 0xFF) == id && (id != 5 || p[9] == ctl)) {
						got[0] = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
						it.remove();
					}
				}
				return got[0] != null;
			}, 20000);
			final StringBuilder seen = new StringBuilder();
			for (byte[] p : kept) {
				seen.append(' ').append(p[0] & 0xFF).append('/').append(p.length > 9 ? p[9] : -1);
			}
			assertNotNull("no packet " + id + "/" + ctl + ", got" + seen, got[0]);
			return got[0];
		}
	}

	/**
	 * The phone's providers, media info for the app's sounds (Robolectric plays none without it),
	 * and the active network's type name, which a device always gives ("WIFI", "MOBILE"). The app
	 * starts with no saved contacts, so it indexes the phone's (its database outlives a test).
	 */
	@Before
	public void phoneProviders() {
		cn.beldano.um3.data.DatabaseHelper.getDatabase().delete("contactTable1", null, null);
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		org.robolectric.util.ReflectionHelpers.setField(cm.getActiveNetworkInfo(), "mTypeName", "WIFI");
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
				ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts");
	}

	private static void systemCall(String name, String number, int type, long date) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("number", number);
		v.put("type", type);
		v.put("duration", 12);
		v.put("date", date);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	static void contact(int id, String name, String number) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("display_name", name);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.android.contacts/contacts"), v);
		v.put("contact_id", id);
		v.put("data1", number);
		v.remove("_id");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.android.contacts/data/phones"), v);
	}

	/**
	 * Shows tab 1 as MainActivity.switchTab starts it (the tab host itself cannot run under
	 * Robolectric: LocalActivityManager needs the platform's SDK-sandbox check).
	 */
	private static Calllog_DialActivity dialTab() throws Exception {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), Calllog_DialActivity.class);
		tab.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Calllog_DialActivity dial = Robolectric.buildActivity(Calllog_DialActivity.class, tab).setup().get();
		dial.findViewById(R.id.delNum_dial).performLongClick();
		return dial;
	}

	/** Like waitFor, but the main looper's clock moves on with real time, so delayed messages run. */
	private static boolean running(java.util.concurrent.Callable<Boolean> condition, long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (condition.call()) {
				return true;
			}
		}
		return false;
	}

	/** The texts of every row the list shows, one string per row. */
	private static String[] rows(ListView list) {
		ListAdapter a = list.getAdapter();
		String[] out = new String[a.getCount()];
		for (int i = 0; i < out.length; i++) {
			out[i] = texts(a.getView(i, null, list));
		}
		return out;
	}

	/** The first row holding text, or -1. */
	private static int row(String[] rows, String text) {
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].contains(text)) {
				return i;
			}
		}
		return -1;
	}

	private static long count(String[] rows, String text) {
		return Arrays.stream(rows).filter(r -> r.contains(text)).count();
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Presses the pad's keys, then lets the pad's 200 ms search delay pass. */
	private static void press(Calllog_DialActivity dial, String digits) {
		int[] keys = { R.id.num0_dial, R.id.num1_dial, R.id.num2_dial, R.id.num3_dial, R.id.num4_dial,
				R.id.num5_dial, R.id.num6_dial, R.id.num7_dial, R.id.num8_dial, R.id.num9_dial };
		for (char c : digits.toCharArray()) {
			dial.findViewById(keys[c - '0']).performClick();
		}
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
	}

	/** Tab 1 lists the app's own calls (grouped, with a count) and the phone's calls, newest first. */
	@Test
	public void callLogListsAppAndPhoneCalls() throws Exception {
		ProgramDriver.activated(server, "13900002101");
		long now = System.currentTimeMillis();
		systemCall("李四", "13900002102", CallLog.Calls.MISSED_TYPE, now - 60000);
		CallLogDb db = new CallLogDb(MyApp.instance);
		db.open();
		db.insert("王五", "13900002103", 6, 30, now - 40000, 0, 0, 1, 0);
		db.insert("王五", "13900002103", 5, 10, now - 30000, 0, 0, 1, 0);
		Calllog_DialActivity dial = dialTab();
		String[] rows = rows((ListView) dial.findViewById(R.id.calllog_dial_listview));
		int wang = row(rows, "13900002103"), li = row(rows, "13900002102");
		assertTrue(wang >= 0 && wang < li);
		assertTrue(rows[wang], rows[wang].contains("王五") && rows[wang].contains("(2)"));
		assertTrue(rows[li], rows[li].contains("李四"));
		assertEquals(1, count(rows, "13900002103"));
	}

	/** 未接 shows the missed calls only, 全部 all of them again. */
	@Test
	public void missedAndAllTabsSwitchTheLog() throws Exception {
		ProgramDriver.activated(server, "13900002128");
		long now = System.currentTimeMillis();
		systemCall("李四", "13900002129", CallLog.Calls.MISSED_TYPE, now - 60000);
		systemCall("赵六", "13900002130", CallLog.Calls.INCOMING_TYPE, now - 30000);
		Calllog_DialActivity dial = dialTab();
		ListView list = (ListView) dial.findViewById(R.id.calllog_dial_listview);
		assertEquals(R.drawable.alllinkman_selected_addressbook, shadowOf(dial.findViewById(R.id.allTab_callLog).getBackground()).getCreatedFromResId());
		dial.findViewById(R.id.missedTab_callLog).performClick();
		// Another tab and back: the host resumes tab 1, which still shows 未接.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(dial, "onResume");
		assertTrue(row(rows(list), "李四") >= 0);
		assertEquals(-1, row(rows(list), "赵六"));
		dial.findViewById(R.id.allTab_callLog).performClick();
		assertTrue(row(rows(list), "李四") >= 0 && row(rows(list), "赵六") >= 0);
	}

	/** Digits typed on the pad find contacts by number and by the pinyin keys of the name. */
	@Test
	public void dialPadFindsContactsByDigits() throws Exception {
		ProgramDriver.activated(server, "13900002104");
		contact(2101, "张三", "13900002105");
		contact(2102, "李四", "13900002106");
		ProgramDriver.login();
		Calllog_DialActivity dial = dialTab();
		assertTrue(waitFor(() -> MyApp.instance.contactSearchReady, 20000));
		final ListView list = (ListView) dial.findViewById(R.id.calllog_dial_listview);
		press(dial, "94");
		assertTrue(waitFor(() -> row(rows(list), "张三") >= 0, 20000));
		assertEquals(-1, row(rows(list), "李四"));
		dial.findViewById(R.id.delNum_dial).performClick();
		dial.findViewById(R.id.delNum_dial).performClick();
		press(dial, "0002106");
		assertTrue(waitFor(() -> row(rows(list), "李四") >= 0 && row(rows(list), "张三") < 0, 20000));
	}

	/**
	 * The dial button's rules: an empty input first takes the newest log's number; while logged
	 * out it falls back to a phone call; the own number is refused; a +86 prefix is dropped for an
	 * app call.
	 */
	@Test
	public void dialButtonRules() throws Exception {
		ProgramDriver.activated(server, "13900002116");
		systemCall("孙八", "13900002117", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
		Calllog_DialActivity dial = dialTab();
		View call = dial.findViewById(R.id.message_dial);
		call.performClick();
		assertEquals("13900002117", Calllog_DialActivity.numberInput.getText().toString());
		assertNull(ProgramDriver.nextStarted());
		call.performClick();
		Intent phone = ProgramDriver.nextStarted();
		assertEquals(Intent.ACTION_CALL, phone.getAction());
		assertEquals("tel:13900002117", phone.getDataString());
		ProgramDriver.login();
		dial.findViewById(R.id.delNum_dial).performLongClick();
		dial.findViewById(R.id.num0_dial).performLongClick();
		press(dial, "8613900002116");
		call.performClick();
		assertEquals("不能给自己拨打电话", ShadowToast.getTextOfLatestToast());
		assertNull(ProgramDriver.nextStarted());
		dial.findViewById(R.id.delNum_dial).performLongClick();
		dial.findViewById(R.id.num0_dial).performLongClick();
		press(dial, "8613900002117");
		call.performClick();
		Intent app = ProgramDriver.nextStarted();
		assertEquals(CallActivity.class.getName(), app.getComponent().getClassName());
		assertEquals("13900002117", app.getStringExtra("number"));
	}

	/**
	 * The list's actions: a tap on a log row calls that number, its detail button opens the
	 * person's cards; a long press deletes one phone row, or all the app's rows of a number; a tap
	 * on a search result copies its number.
	 */
	@Test
	public void listActions() throws Exception {
		ProgramDriver.activated(server, "13900002118");
		long now = System.currentTimeMillis();
		systemCall("周九", "13900002119", CallLog.Calls.OUTGOING_TYPE, now - 10000);
		systemCall("周九", "13900002119", CallLog.Calls.MISSED_TYPE, now - 20000);
		CallLogDb db = new CallLogDb(MyApp.instance);
		db.open();
		db.insert("吴十", "13900002120", 6, 3, now - 30000, 0, 0, 1, 0);
		db.insert("吴十", "13900002120", 7, 0, now - 40000, 0, 0, 1, 0);
		contact(2103, "郑一", "13900002121");
		ProgramDriver.login();
		Calllog_DialActivity dial = dialTab();
		final ListView list = (ListView) dial.findViewById(R.id.calllog_dial_listview);
		list.performItemClick(null, row(rows(list), "周九"), 0);
		Intent call = ProgramDriver.nextStarted();
		assertEquals("13900002119", call.getStringExtra("number"));
		assertEquals("周九", call.getStringExtra("name"));
		list.getAdapter().getView(row(rows(list), "周九"), null, list).findViewById(R.id.callogitem_detial_btn).performClick();
		Intent card = ProgramDriver.nextStarted();
		assertEquals(cn.beldano.umlx.ui.LXMultiCard.class.getName(), card.getComponent().getClassName());
		assertEquals("13900002119", card.getStringExtra("LXMultiCardPhone"));
		list.getOnItemLongClickListener().onItemLongClick(list, null, row(rows(list), "周九"), 0);
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, systemCalls("13900002119"));
		list.getOnItemLongClickListener().onItemLongClick(list, null, row(rows(list), "吴十"), 0);
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, db.listByNumber("13900002120").size());
		assertEquals(-1, row(rows(list), "吴十"));
		assertTrue(waitFor(() -> MyApp.instance.contactSearchReady, 20000));
		press(dial, "2121");
		assertTrue(waitFor(() -> row(rows(list), "郑一") >= 0, 20000));
		list.performItemClick(null, row(rows(list), "郑一"), 0);
		assertEquals("13900002121", Calllog_DialActivity.numberInput.getText().toString());
	}

	/** A finger held on a log row asks to delete it, and lifting the finger then places no call. */
	@Test
	public void longPressOnLogRowPlacesNoCall() throws Exception {
		ProgramDriver.activated(server, "13900002133");
		systemCall("钱二", "13900002134", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
		Calllog_DialActivity dial = dialTab();
		ListView list = (ListView) dial.findViewById(R.id.calllog_dial_listview);
		View item = list.getChildAt(row(rows(list), "钱二") - list.getFirstVisiblePosition());
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		long down = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 500));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(ProgramDriver.nextStarted());
	}

	/** Types the number on tab 1 and presses the dial button; returns the call screen it opens. */
	private static ActivityController<CallActivity> callFromPad(String number) throws Exception {
		Calllog_DialActivity dial = dialTab();
		press(dial, number);
		dial.findViewById(R.id.message_dial).performClick();
		Intent started = ProgramDriver.nextStarted();
		assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(CallActivity.class, started).setup();
	}

	/**
	 * A call typed on the dial pad reaches the other user through the stand-in (5 relayed),
	 * rings on the speaker, is answered (earpiece), counts its duration and sends the voice encoded
	 * by liba to the peer; hanging up stops the peer, books the call and reports it (18).
	 */
	@Test
	public void callToUserThroughStandIn() throws Exception {
		int me = ProgramDriver.activated(server, "13900002107");
		ProgramDriver.login();
		Peer peer = new Peer("13900002108");
		ActivityController<CallActivity> screen = callFromPad("13900002108");
		final CallActivity call = screen.get();
		ByteBuffer start = peer.expect(5, 1);
		assertEquals(me, start.getInt(1));
		int session = start.getInt(10);
		assertTrue(AudioDevice.isSpeakerMode());
		peer.control(me, 7, session);
		peer.control(me, 2, session);
		peer.talk(me);
		final View duration = call.findViewById(R.id.duration_ctn_call);
		assertTrue(waitFor(() -> duration.getVisibility() == View.VISIBLE, 20000));
		assertTrue(!AudioDevice.isSpeakerMode());
		peer.control(me, 9, session);
		peer.expect(5, 9);
		final TextView time = (TextView) call.findViewById(R.id.duration_call);
		assertTrue(waitFor(() -> time.getText().toString().contains("00:01"), 20000));
		peer.quiet();
		call.findViewById(R.id.calling_silence_btn).performClick();
		call.findViewById(R.id.calling_end_or_hangup_btn).performClick();
		peer.expect(5, 5);
		peer.control(me, 8, session);
		ByteBuffer report = peer.expect(18, 0);
		assertEquals(me, report.getInt(1));
		assertTrue(report.getInt(6) >= 1);
		assertEquals(6, booked("13900002108"));
		assertTrue("the next call starts muted", !MyApp.instance.isMute);
		assertTrue(running(() -> call.isFinishing(), 20000));
		screen.pause().stop().destroy();
		audioEnded();
	}

	/** A number the server knows no user for gets the "not a user" prompt; "call" dials it as a phone call. */
	@Test
	public void callToNonUserOffersPhoneCall() throws Exception {
		ProgramDriver.activated(server, "13900002127");
		ProgramDriver.login();
		ActivityController<CallActivity> screen = callFromPad("13900002122");
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		TextView text = (TextView) prompt.findViewById(R.id.offline_prompt_text);
		assertEquals(MyApp.instance.getString(R.string.can_not_call_unumer_prompt), text.getText().toString());
		confirm(prompt);
		Intent phone = ProgramDriver.nextStarted();
		assertEquals(Intent.ACTION_CALL, phone.getAction());
		assertEquals("tel:13900002122", phone.getDataString());
		assertTrue(running(() -> screen.get().isFinishing(), 20000));
		screen.pause().stop().destroy();
		audioEnded();
	}

	/**
	 * A call the other user rejects ends with "busy" and is not booked; a call from the other
	 * user that stops before it is answered is booked as missed and counted.
	 */
	@Test
	public void rejectedAndMissedCalls() throws Exception {
		int me = ProgramDriver.activated(server, "13900002123");
		ProgramDriver.login();
		Peer peer = new Peer("13900002124");
		ActivityController<CallActivity> screen = callFromPad("13900002124");
		peer.control(me, 4, peer.expect(5, 1).getInt(10));
		assertTrue(running(() -> screen.get().isFinishing(), 20000));
		assertEquals("对方正忙", ShadowToast.getTextOfLatestToast());
		screen.pause().stop().destroy();
		CallLogDb db = new CallLogDb(MyApp.instance);
		db.open();
		assertEquals(0, db.listByNumber("13900002124").size());
		int missed = MyApp.instance.missedCallNum;
		peer.ring(me, 77);
		// the app answers the caller's start (7) first and opens the call screen afterwards, on the network thread
		final ActivityController<CallActivity> incoming = Robolectric.buildActivity(CallActivity.class, ProgramDriver.started()).setup();
		peer.control(me, 5, 77);
		assertTrue(running(() -> incoming.get().isFinishing(), 20000));
		incoming.pause().stop().destroy();
		audioEnded();
		assertEquals(7, booked(Integer.toString(peer.umid)));
		assertEquals(missed + 1, MyApp.instance.missedCallNum);
	}

	/**
	 * VoIP way (protocol 40): with no balance the recharge prompt offers a phone call instead;
	 * with a stored balance the call goes to the server, whose billing stand-in answers unpaid.
	 */
	@Test
	public void voipCallIsUnpaid() throws Exception {
		ProgramDriver.activated(server, "13900002125");
		RuntimeEnvironment.getApplication().getSharedPreferences("UM2config", 0).edit().putInt("defaultWay", 1).commit();
		MyApp.instance.loadSettings(RuntimeEnvironment.getApplication());
		ProgramDriver.login();
		Calllog_DialActivity dial = dialTab();
		press(dial, "13900002126");
		dial.findViewById(R.id.message_dial).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(MyApp.instance.getString(R.string.voip_balance_less), shadowOf(prompt).getMessage().toString());
		confirm(prompt);
		assertEquals("tel:13900002126", ProgramDriver.nextStarted().getDataString());
		MyApp.instance.voipBalance = 5;
		dial.findViewById(R.id.message_dial).performClick();
		assertTrue(waitFor(() -> MyApp.instance.getString(R.string.voip_call_fail).equals(ShadowToast.getTextOfLatestToast()), 20000));
	}

	/** A call from another user opens the call screen ringing; answering accepts it, the caller's stop ends it. */
	@Test
	public void incomingCallOpensCallScreen() throws Exception {
		int me = ProgramDriver.activated(server, "13900002109");
		ProgramDriver.login();
		Peer peer = new Peer("13900002110");
		peer.ring(me, 4242);
		Intent started = ProgramDriver.started();
		assertNotNull(started);
		assertEquals(7, started.getIntExtra("type", 0));
		ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, started).setup();
		final CallActivity call = screen.get();
		assertEquals(View.VISIBLE, call.findViewById(R.id.bottom_layout).getVisibility());
		call.findViewById(R.id.answer_call).performClick();
		assertEquals(4242, peer.expect(5, 2).getInt(10));
		peer.control(me, 5, 4242);
		peer.expect(5, 8);
		assertTrue(running(() -> call.isFinishing(), 20000));
		screen.pause().stop().destroy();
		audioEnded();
		assertEquals(5, booked(Integer.toString(peer.umid)));
		// a call from the other user whose audio device fails to start (10) opens the screen, which ends with the device prompt
		cn.beldano.um3.service.UMService.instance.onStateChanged(peer.umid, 10, 5, cn.beldano.um3.protocol.Protocol_audio.RoleType.ResponseRole);
		ActivityController<CallActivity> failed = Robolectric.buildActivity(CallActivity.class, ProgramDriver.started()).setup();
		assertTrue(running(() -> failed.get().isFinishing(), 20000));
		assertEquals(MyApp.instance.getString(R.string.audio_device_error), ShadowToast.getTextOfLatestToast());
		failed.pause().stop().destroy();
	}

	/** A call that rings while a voice note is recorded, which stops as the call screen opens, still sends its voice once answered. */
	@Test
	public void callDuringVoiceNoteSendsVoice() throws Exception {
		int me = ProgramDriver.activated(server, "13900002141");
		ProgramDriver.login();
		Peer peer = new Peer("13900002142");
		cn.beldano.um3.toolKits.RecordToFile note = cn.beldano.um3.toolKits.RecordToFile.getInstance();
		note.startRecording(new java.io.File(MyApp.instance.getCacheDir(), "note").getPath());
		peer.ring(me, 4343);
		note.stopRecording();
		ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, ProgramDriver.started()).setup();
		screen.get().findViewById(R.id.answer_call).performClick();
		peer.expect(5, 2);
		peer.talk(me);
		peer.expect(5, 9);
		peer.quiet();
		peer.control(me, 5, 4343);
		peer.expect(5, 8);
		assertTrue(running(() -> screen.get().isFinishing(), 20000));
		screen.pause().stop().destroy();
		audioEnded();
	}

	/** Waits until the call's audio thread has ended, as it does once a call is over. */
	private static void audioEnded() throws Exception {
		assertTrue("audio still running", waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof AudioDevice), 20000));
	}

	/** Presses the dialog's positive button (its click comes through the main looper). */
	private static void confirm(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The type the app booked its newest call with this number (or umid) as. */
	private static int booked(String number) {
		CallLogDb db = new CallLogDb(MyApp.instance);
		db.open();
		return ((cn.beldano.um3.data.TaskInfo) db.listByNumber(number).get(0)).getType();
	}

	/** Rows of the phone's call log with this number. */
	private static int systemCalls(String number) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number=?", new String[] { number }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * One person's history (opened with the extras the call log's detail button puts; the button
	 * itself now opens the multi-card) lists the
	 * app's and the phone's calls with that number; one entry, then all, are deleted.
	 */
	@Test
	public void historyWithOnePersonAndDelete() throws Exception {
		ProgramDriver.activated(server, "13900002111");
		long now = System.currentTimeMillis();
		CallLogDb db = new CallLogDb(MyApp.instance);
		db.open();
		db.insert("赵六", "13900002112", 6, 65, now - 50000, 0, 0, 1, 0);
		systemCall("赵六", "13900002112", CallLog.Calls.MISSED_TYPE, now - 80000);
		systemCall("赵六", "13900002112", CallLog.Calls.INCOMING_TYPE, now - 90000);
		systemCall("钱七", "13900002113", CallLog.Calls.INCOMING_TYPE, now);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CallOnePeopleAllLogActivity.class);
		open.putExtra("name", "赵六").putExtra("number", "13900002112").putExtra("isumer", true);
		Activity history = Robolectric.buildActivity(CallOnePeopleAllLogActivity.class, open).setup().get();
		ListView list = (ListView) history.findViewById(R.id.calllog_oneall_listview);
		String[] rows = rows(list);
		assertEquals(3, rows.length);
		assertTrue(rows[0], rows[0].contains("1分5秒"));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(1, systemCalls("13900002112"));
		history.findViewById(R.id.titlebar_right_button).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView items = (ListView) menu.findViewById(R.id.list);
		items.performItemClick(null, 0, 0);
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(history.isFinishing());
		assertEquals(0, db.listByNumber("13900002112").size());
		assertEquals(0, systemCalls("13900002112"));
		assertEquals(1, systemCalls("13900002113"));
	}

	/** 000 and a long press on 1 open the debug log viewer, which follows the app's log as it grows. */
	@Test
	public void debugLogViewer() throws Exception {
		ProgramDriver.activated(server, "13900002114");
		Calllog_DialActivity dial = dialTab();
		press(dial, "000");
		dial.findViewById(R.id.num1_dial).performLongClick();
		Intent started = ProgramDriver.nextStarted();
		assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());
		Activity debug = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
		final ListView list = (ListView) debug.findViewById(R.id.list);
		final int before = list.getAdapter().getCount();
		LogEntry entry = new LogEntry();
		entry.setLevel("e");
		entry.setMessage("debug viewer entry");
		MyApp.instance.addDebugEntry(entry);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == before + 1, 3000));
		assertTrue(rows(list)[before].contains("debug viewer entry"));
	}

	/** The test number and a long press on 1 open the test menu; its entries start their screens. */
	@Test
	public void testMenu() throws Exception {
		ProgramDriver.activated(server, "13900002115");
		Calllog_DialActivity dial = dialTab();
		press(dial, "1795982303");
		dial.findViewById(R.id.num1_dial).performLongClick();
		Intent started = ProgramDriver.nextStarted();
		assertEquals(GobleTest.class.getName(), started.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(GobleTest.class, started).setup().get();
		ListView items = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(7, items.getAdapter().getCount());
		items.performItemClick(null, 4, 4);
		assertEquals(cn.beldano.umlx.ui.LXActivateActivity.class.getName(), ProgramDriver.nextStarted().getComponent().getClassName());
		items.performItemClick(null, 3, 3);
		assertEquals(cn.beldano.umlx.ui.LXMultiCard.class.getName(), ProgramDriver.nextStarted().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}
}
