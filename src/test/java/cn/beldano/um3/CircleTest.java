package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.beldano.um3.adapter.CircleListAdapter;
import cn.beldano.um3.data.DatabaseHelper;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.data.message.CircleMessageTable;
import cn.beldano.um3.ui.MessageActivity;
import cn.beldano.um3.ui.circle.Circle_AdminMember;
import cn.beldano.um3.ui.circle.Circle_Apply;
import cn.beldano.um3.ui.circle.Circle_Board_New;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.um3.ui.circle.Circle_Indroduce;
import cn.beldano.um3.ui.circle.Circle_LBS;
import cn.beldano.um3.ui.circle.Circle_Main;
import cn.beldano.um3.ui.circle.Circle_Member_List;
import cn.beldano.um3.ui.circle.Circle_Name;
import cn.beldano.um3.ui.circle.Circle_Search;
import cn.beldano.um3.ui.circle.Circle_Shake;
import cn.beldano.umlx.ui.LXMultiCard;
import stubserver.CircleHandlers.Circle;
import stubserver.State;
import stubserver.Wire.W;

/** Circles, tab 3, through the screens against the server stand-in. */
public class CircleTest extends AppTestBase {

	/** A user the stand-in knows, with a name in its card. */
	private static State.User user(String phone, String name) {
		State.User u = server.state.newUser();
		server.state.bindPhone(u, phone);
		u.info = name + ":::::" + phone;
		return u;
	}

	/** Activates and logs in phone with a name set (as after activation and the profile), on Wi-Fi. */
	private static int login(String phone, String name) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		RuntimeEnvironment.getApplication().getSharedPreferences("UM2config", 0).edit().putString("name", name).commit();
		int umid = ProgramDriver.activated(server, phone);
		server.state.user(umid).info = name + ":::::" + phone;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ProgramDriver.login();
		return umid;
	}

	/** The phone holds a position from an earlier fix (the location stand-in's point, Qingdao). */
	private static void located() {
		MyApp.instance.locationClient.start();
		shadowOf(Looper.getMainLooper()).idle();
		MyApp.instance.locationClient.stop();
	}

	/** Another client of the stand-in, on its own TCP connection; it hides its position when it leaves. */
	private static final class Peer implements AutoCloseable {
		final Socket s;
		final InputStream in;
		final int umid;

		Peer(int umid) throws IOException {
			this.umid = umid;
			s = new Socket("127.0.0.1", server.getPort());
			s.setSoTimeout(30000);
			in = s.getInputStream();
			send(new W(93).i32(umid).u8(0).i32(0).build());
			next(93);
		}

		void send(byte[] p) throws IOException {
			s.getOutputStream().write(p);
			s.getOutputStream().flush();
		}

		/** The next packet with this id that reaches this client. */
		byte[] next(int id) throws IOException {
			while (true) {
				int lo = in.read(), hi = in.read();
				if (hi < 0) throw new EOFException();
				byte[] b = new byte[lo | hi << 8];
				for (int n = 0; n < b.length;) n += Math.max(0, in.read(b, n, b.length - n));
				if ((b[0] & 0xFF) == id) return b;
			}
		}

		public void close() throws IOException {
			send(new W(84).i32(umid).u8(2).build());
			s.close();
		}
	}

	/** The screens shown, front first; the host pauses and stops the front one when another is shown over it. */
	private static final ArrayDeque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();

	/** The user leaves: every screen of the test is closed, so none keeps listening. */
	@After
	public void closeScreens() {
		if (!screens.isEmpty()) screens.pop().pause().stop().destroy();
		while (!screens.isEmpty()) screens.pop().destroy();
	}

	private static <T extends Activity> T show(Class<T> cls, Intent i) {
		if (!screens.isEmpty()) screens.peek().pause().stop();
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		screens.push(c);
		return c.get();
	}

	/** Waits until the front screen closes itself; the host then brings back the one below. */
	private static void closes(Activity a) throws Exception {
		assertTrue(until(() -> a.isFinishing(), 30000));
		assertTrue(screens.peek().get() == a);
		screens.pop().pause().stop().destroy();
		screens.peek().restart().resume();
	}

	/** The user goes back from the front screen. */
	private static void back() throws Exception {
		Activity a = screens.peek().get();
		a.onBackPressed();
		closes(a);
	}

	/**
	 * As waitFor, but the main thread's clock moves on a frame each round, so layout passes (and
	 * the messages queued behind them) run as on a device.
	 */
	private static boolean until(Callable<Boolean> condition, long millis) throws Exception {
		return waitFor(() -> { later(16); return condition.call(); }, millis);
	}

	/** Lets the given time pass on the main thread (delayed work runs). */
	private static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static <T extends Activity> T show(Class<T> cls) {
		return show(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	private static Circle_Main circleTab(int rows) throws Exception {
		Circle_Main main = show(Circle_Main.class);
		final ListView l = (ListView) main.findViewById(R.id.circle_list);
		assertTrue(until(() -> l.getAdapter().getCount() == rows + 1, 30000));
		return main;
	}

	/** Clicks the list row at position (header rows count) as a finger would. */
	private static void clickRow(ListView l, int position) {
		l.performItemClick(l.getAdapter().getView(position, null, l), position, l.getAdapter().getItemId(position));
	}

	/** The row view of a list, as the list shows it. */
	private static View row(ListView l, int position) {
		return l.getAdapter().getView(position, null, l);
	}

	/** The next screen started within millis; null if none. */
	private static Intent started(long millis) throws Exception {
		final Intent[] i = new Intent[1];
		until(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
		return i[0];
	}

	/** The next screen started, shown as the host shows it. */
	private static Activity next(long millis) throws Exception {
		Intent i = started(millis);
		return show(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Opens the circle's board from the circle tab (the type icon of its row). */
	private static Circle_Board_New board(int rows, int position) throws Exception {
		ListView l = (ListView) circleTab(rows).findViewById(R.id.circle_list);
		row(l, position).findViewById(R.id.icon).performClick();
		return (Circle_Board_New) next(30000);
	}

	private static void confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills and submits the add/edit member dialog. */
	private static void memberDialog(String name, String phone) {
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.name)).setText(name);
		((TextView) d.findViewById(R.id.cell)).setText(phone);
		d.findViewById(R.id.btn_sure).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types into a field as a user does: the field takes the focus first. */
	private static void setText(Activity a, int id, String s) {
		focus(a, id);
		((TextView) a.findViewById(id)).setText(s);
	}

	private static void focus(Activity a, int id) {
		a.findViewById(id).requestFocus();
		shadowOf(a).setCurrentFocus(a.findViewById(id));
	}

	private static CircleBean local(Context c, int id) {
		CircleDao dao = new CircleDao(c);
		dao.open();
		CircleBean b = dao.getCircleById(id);
		dao.release();
		return b;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A tap as a finger gives it (down, up, then the double-tap wait) on the child of target. */
	private static void tap(View target, View child) {
		int[] at = new int[2], me = new int[2];
		child.getLocationOnScreen(at);
		target.getLocationOnScreen(me);
		float x = at[0] + child.getWidth() / 2f, y = at[1] + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		for (MotionEvent e : new MotionEvent[] { MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0),
				MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0) }) {
			e.setLocation(x - me[0], y - me[1]);
			target.dispatchTouchEvent(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	// My circles come from the server into the list and the local store; a row opens the members,
	// the menu strip opens search, a strong shake opens the card exchange.
	@Test
	public void circleHomeListsMenuAndShake() throws Exception {
		State.User b = user("13900071002", "乙");
		int me = login("13900071001", "甲");
		Circle c = server.circles.seed("G1家人圈", me, b.umid);
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Circle_Main main = circleTab(1);
		ListView l = (ListView) main.findViewById(R.id.circle_list);
		assertEquals("G1家人圈", ((CircleBean) l.getAdapter().getItem(1)).getCircleName());
		assertEquals("G1家人圈", local(main, c.id).getCircleName());

		clickRow(l, 1);
		Intent open = started(30000);
		assertEquals(Circle_Member_List.class.getName(), open.getComponent().getClassName());
		assertEquals(c.id, open.getIntExtra("circleid", 0));

		AdapterView<?> menu = (AdapterView<?>) main.findViewById(R.id.horizontalListView1);
		assertEquals(4, menu.getChildCount());
		tap(menu, menu.getChildAt(3));
		assertEquals(Circle_Search.class.getName(), started(30000).getComponent().getClassName());

		// one strong shake gives several events above the threshold; it opens one card exchange
		for (int k = 0; k < 3; k++)
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] { 25f, 0f, 9.8f }).build());
		Intent shake = started(30000);
		assertEquals(Circle_Shake.class.getName(), shake.getComponent().getClassName());
		assertTrue(shake.getBooleanExtra("auto", false));
		assertNull(started(1000));
	}

	// With no circles the tab offers to create one; create from the category menu (91), then
	// rename it from its board (99).
	@Test
	public void createAndRenameCircle() throws Exception {
		int me = login("13900071011", "丙");
		final Circle_Main main = show(Circle_Main.class);
		assertTrue(until(() -> main.findViewById(R.id.circle_new).getVisibility() == View.VISIBLE, 30000));
		main.findViewById(R.id.circle_new).performClick();
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list), 2);
		Activity form = next(30000);
		assertEquals("丙的朋友", text(form, R.id.name));
		focus(form, R.id.name);
		form.findViewById(R.id.titlebar_right_button).performClick();
		Intent admin = started(30000);
		assertEquals(Circle_AdminMember.class.getName(), admin.getComponent().getClassName());
		Circle c = server.circles.circle(admin.getIntExtra("circleId", 0));
		assertEquals("丙的朋友", c.name);
		assertEquals(3, c.type);
		assertEquals(me, c.creator);

		Circle_Board_New board = board(1, 1);
		board.findViewById(R.id.kv1).performClick();
		Activity rename = next(30000);
		assertTrue(rename instanceof Circle_Name);
		setText(rename, R.id.name, "丙的书友");
		rename.findViewById(R.id.titlebar_right_button).performClick();
		closes(rename);
		assertEquals("丙的书友", c.name);
		assertEquals("丙的书友", local(rename, c.id).getCircleName());
	}

	// A name over 10 Chinese characters is refused before anything is sent.
	@Test
	public void nameTooLongIsRefused() throws Exception {
		login("13900071012", "丁");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Circle_Name.class).putExtra("isnew", true).putExtra("type", "家人").putExtra("index", 1);
		Activity form = show(Circle_Name.class, i);
		setText(form, R.id.name, "一二三四五六七八九十十一");
		form.findViewById(R.id.titlebar_right_button).performClick();
		assertEquals("圈子名称仅限10个汉字", toast());
		assertTrue(form.findViewById(R.id.name).isEnabled());
	}

	// Search circles by name and open one to apply; search people and open a card.
	@Test
	public void searchCirclesAndPeople() throws Exception {
		State.User b = user("13900071022", "书虫乙");
		login("13900071021", "戊");
		Circle c = server.circles.seed("G3读书会", b.umid);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Circle_Search.class).putExtra("title", "搜索").putExtra("type", 3);
		Activity search = show(Circle_Search.class, i);
		search.findViewById(R.id.fragment_2).performClick();
		setText(search, R.id.circle_key, "G3读书");
		search.findViewById(R.id.circle_search).performClick();
		final Activity result = next(30000);
		final ListView l = (ListView) result.findViewById(R.id.list);
		assertTrue(until(() -> l.getAdapter().getCount() == 1, 30000));
		assertEquals(c.id, ((CircleBean) l.getAdapter().getItem(0)).getCircleId());
		clickRow(l, 0);
		Intent apply = started(30000);
		assertEquals(Circle_Apply.class.getName(), apply.getComponent().getClassName());
		assertEquals("G3读书会", ((CircleBean) apply.getSerializableExtra("circleBean")).getCircleName());
		back();

		search.findViewById(R.id.fragment_1).performClick();
		setText(search, R.id.circle_key, "书虫");
		search.findViewById(R.id.circle_search).performClick();
		final ListView people = (ListView) next(30000).findViewById(R.id.list);
		assertTrue(until(() -> people.getAdapter().getCount() == 1, 30000));
		CircleMember m = (CircleMember) people.getAdapter().getItem(0);
		assertEquals(b.umid, m.getUmid());
		clickRow(people, 0);
		Intent card = started(30000);
		assertEquals(LXMultiCard.class.getName(), card.getComponent().getClassName());
		assertEquals(b.umid, ((CircleMember) card.getSerializableExtra("data")).getUmid());
	}

	// A search that finds nothing says so and closes the results.
	@Test
	public void emptySearchClosesResults() throws Exception {
		login("13900071023", "己");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Circle_Search.class);
		Activity search = show(Circle_Search.class, i);
		search.findViewById(R.id.fragment_2).performClick();
		setText(search, R.id.circle_key, "没有这样的圈子");
		search.findViewById(R.id.circle_search).performClick();
		final Activity result = next(30000);
		assertTrue(until(() -> result.isFinishing(), 30000));
		assertEquals("没有查询到数据", toast());
	}

	// Apply to join: the creator's name shows, the request reaches the creator with the reason,
	// and the circle is kept locally as applied.
	@Test
	public void applyToJoin() throws Exception {
		State.User b = user("13900071032", "圈主庚");
		login("13900071031", "辛");
		Circle c = server.circles.seed("G4球队", b.umid);
		CircleBean bean = new CircleBean();
		bean.setCircleId(c.id);
		bean.setCircleName(c.name);
		try (Peer creator = new Peer(b.umid)) {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), Circle_Apply.class).putExtra("circleBean", bean);
			final Activity apply = show(Circle_Apply.class, i);
			assertTrue(until(() -> "圈主庚".equals(text(apply, R.id.circle_apply_creater)), 30000));
			setText(apply, R.id.circle_msg, "我想加入");
			apply.findViewById(R.id.apply).performClick();
			String got = new String(creator.next(98), StandardCharsets.UTF_8);
			assertTrue(got.contains("我想加入"));
			assertTrue(until(() -> apply.isFinishing(), 30000));
			assertEquals("申请已发送", toast());
			assertEquals(3, local(apply, c.id).getStatus());
		}
	}

	// A circle already joined (kept locally, not as an application) is not applied to again.
	@Test
	public void joinedCircleIsNotAppliedTo() throws Exception {
		State.User b = user("13900071033", "圈主辛");
		int me = login("13900071034", "壬午");
		Circle c = server.circles.seed("G4已加入", b.umid, me);
		CircleBean bean = (CircleBean) ((ListView) circleTab(1).findViewById(R.id.circle_list)).getAdapter().getItem(1);
		Activity apply = show(Circle_Apply.class, new Intent(RuntimeEnvironment.getApplication(), Circle_Apply.class).putExtra("circleBean", bean));
		apply.findViewById(R.id.apply).performClick();
		assertEquals("你已加入此圈子", toast());
		assertTrue(apply.isFinishing());
		assertEquals(c.id, local(apply, c.id).getCircleId());
	}

	// Chat in a circle: a sent message reaches the other member and is marked delivered; a
	// member's message shows in the open chat.
	@Test
	public void chatInCircle() throws Exception {
		State.User b = user("13900071042", "壬");
		int me = login("13900071041", "癸");
		Circle c = server.circles.seed("G5聊天圈", me, b.umid);
		ListView l = (ListView) circleTab(1).findViewById(R.id.circle_list);
		row(l, 1).findViewById(R.id.more).performClick();
		final Circle_Chat chat = (Circle_Chat) next(30000);
		try (Peer other = new Peer(b.umid)) {
			setText(chat, R.id.message_text, "大家好");
			chat.findViewById(R.id.circle_chat_send).performClick();
			assertTrue(new String(other.next(97), StandardCharsets.UTF_8).contains("大家好"));
			final CircleMessageTable t = new CircleMessageTable(chat);
			t.open();
			assertTrue(until(() -> ((CircleMessage) t.getMessagesByCircle(c.id).get(0)).getReadStatus() == 1, 30000));

			byte[] text = "你好".getBytes(StandardCharsets.UTF_8);
			other.send(new W(97).i32(b.umid).i32(c.id).u8(0).i32(7).i32(text.length).raw(text).build());
			final ListView log = (ListView) chat.findViewById(R.id.loglist);
			assertTrue(until(() -> log.getAdapter().getCount() == 2, 30000));
			assertEquals("你好", ((TextView) row(log, 1).findViewById(R.id.chat_text)).getText().toString());
			assertEquals(2, t.getMessagesByCircle(c.id).size());
		}
	}

	// A member's message for a circle the phone has not synced yet (no circle screen opened
	// since joining) is kept in the circle chat.
	@Test
	public void messageForCircleNotYetSyncedIsKept() throws Exception {
		State.User b = user("13900071044", "甲午");
		int me = login("13900071043", "乙未");
		Circle c = server.circles.seed("G5新圈", b.umid, me);
		assertNull(local(RuntimeEnvironment.getApplication(), c.id));
		try (Peer other = new Peer(b.umid)) {
			byte[] text = "欢迎".getBytes(StandardCharsets.UTF_8);
			other.send(new W(97).i32(b.umid).i32(c.id).u8(0).i32(8).i32(text.length).raw(text).build());
			other.next(97);
		}
		final CircleMessageTable t = new CircleMessageTable(RuntimeEnvironment.getApplication());
		t.open();
		assertTrue(until(() -> t.getMessagesByCircle(c.id).size() == 1, 30000));
		// the table hands the text back in the sender field
		assertEquals("欢迎", ((CircleMessage) t.getMessagesByCircle(c.id).get(0)).getSender());
	}

	// The creator's board: mute, introduction, clear history, dissolve.
	@Test
	public void boardOfCreator() throws Exception {
		State.User b = user("13900071052", "子");
		int me = login("13900071051", "丑");
		Circle c = server.circles.seed("G6社团", me, b.umid);
		final Circle_Board_New board = board(1, 1);
		assertEquals("解散圈子", text(board, R.id.board));

		board.findViewById(R.id.kv5).performClick();
		assertEquals(1, board.getSharedPreferences("circlesound", 0).getInt(String.valueOf(c.id), 0));

		board.findViewById(R.id.kv2).performClick();
		final Activity intro = next(30000);
		assertTrue(intro instanceof Circle_Indroduce);
		setText(intro, R.id.circle_introduce_content, "周末活动");
		intro.findViewById(R.id.titlebar_right_button).performClick();
		closes(intro);
		assertEquals("周末活动", c.intro);
		assertEquals("周末活动", local(board, c.id).getCircleIntroduce());

		CircleMessageTable t = new CircleMessageTable(board);
		t.open();
		t.insertMessage(System.currentTimeMillis(), "旧消息", "", b.umid, "子", c.id, 1, 0, 1, 1);
		board.findViewById(R.id.kv6).performClick();
		confirm();
		assertEquals(0, t.getMessagesByCircle(c.id).size());

		board.findViewById(R.id.board).performClick();
		confirm();
		assertTrue(until(() -> board.isFinishing(), 30000));
		assertNull(server.circles.circle(c.id));
		assertNull(local(board, c.id));
	}

	// The board for a member: quitting from the board drops the member on the server and the circle
	// locally; a circle its creator dissolves goes from the member's phone too.
	@Test
	public void memberQuitsAndSeesDissolve() throws Exception {
		State.User b = user("13900071053", "寅");
		int me = login("13900071054", "卯");
		Circle c = server.circles.seed("G6退出圈", b.umid, me);
		Circle gone = server.circles.seed("G6解散圈", b.umid, me);
		final Circle_Board_New board = board(2, 1);
		assertEquals("退出圈子", text(board, R.id.board));
		board.findViewById(R.id.board).performClick();
		confirm();
		assertTrue(until(() -> board.isFinishing(), 30000));
		assertNull(c.member(me));
		assertNull(local(board, c.id));

		assertNotNull(local(board, gone.id));
		try (Peer creator = new Peer(b.umid)) {
			creator.send(new W(112).i32(b.umid).u8(0).i32(gone.id).u8(0).build());
			creator.next(112);
		}
		assertTrue(until(() -> local(board, gone.id) == null, 30000));
	}

	// Members list: creator first, search by name, add a member by phone and invite them by SMS.
	@Test
	public void membersSearchAndInvite() throws Exception {
		State.User b = user("13900071062", "辰");
		int me = login("13900071061", "巳");
		Circle c = server.circles.seed("G7成员圈", me, b.umid);
		ListView home = (ListView) circleTab(1).findViewById(R.id.circle_list);
		clickRow(home, 1);
		final Activity list = next(30000);
		final ListView l = (ListView) list.findViewById(R.id.list);
		assertTrue(until(() -> l.getAdapter() != null && l.getAdapter().getCount() == 3, 30000));
		assertEquals(me, ((CircleMember) l.getAdapter().getItem(1)).getUmid());
		assertEquals("巳", ((TextView) row(l, 1).findViewById(R.id.name)).getText().toString());

		setText(list, R.id.searchBox_addressBook, "辰");
		assertTrue(until(() -> l.getAdapter().getCount() == 2, 30000));
		assertEquals(b.umid, ((CircleMember) l.getAdapter().getItem(1)).getUmid());
		setText(list, R.id.searchBox_addressBook, "");
		assertTrue(until(() -> l.getAdapter().getCount() == 3, 30000));

		list.findViewById(R.id.invate_left).performClick();
		memberDialog("午", "13900071063");
		assertTrue(until(() -> c.members.size() == 3 && l.getAdapter().getCount() == 4, 30000));
		View added = row(l, 3);
		assertEquals(View.VISIBLE, added.findViewById(R.id.invate).getVisibility());
		added.findViewById(R.id.invate).performClick();
		Intent sms = started(30000);
		assertEquals("smsto:13900071063", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("G7成员圈"));
		assertTrue(sms.getStringExtra("sms_body").endsWith("安装加入http://download.example/um/dl"));
	}

	// The creator adds, edits and deletes members from the member management screen.
	@Test
	public void adminAddsEditsDeletes() throws Exception {
		State.User b = user("13900071072", "未");
		int me = login("13900071071", "申");
		Circle c = server.circles.seed("G8管理圈", me, b.umid);
		circleTab(1);
		Circle_Board_New board = board(1, 1);
		board.findViewById(R.id.kv3).performClick();
		final Activity admin = next(30000);
		final ListView l = (ListView) admin.findViewById(R.id.list);
		assertTrue(until(() -> l.getAdapter() != null && l.getAdapter().getCount() == 3, 30000));

		admin.findViewById(R.id.circle_add).performClick();
		memberDialog("酉", "13900071073");
		assertTrue(until(() -> c.members.size() == 3, 30000));
		assertTrue(until(() -> "添加成功".equals(toast()), 30000));

		int pos = 1;
		while (((CircleMember) l.getAdapter().getItem(pos)).getUmid() != b.umid) pos++;
		clickRow(l, pos);
		memberDialog("未改", "13900071072");
		assertTrue(until(() -> c.member(b.umid).card.startsWith("未改:"), 30000));

		l.getOnItemLongClickListener().onItemLongClick(l, row(l, pos), pos, pos);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		confirm();
		assertTrue(until(() -> c.member(b.umid) == null, 30000));
	}

	// A plain member recommends someone; the server hands the recommendation to the creator.
	@Test
	public void memberRecommends() throws Exception {
		State.User b = user("13900071074", "戌");
		user("13900071076", "亥");
		int me = login("13900071075", "甲子");
		Circle c = server.circles.seed("G8推荐圈", b.umid, me);
		Circle_Board_New board = board(1, 1);
		board.findViewById(R.id.kv3).performClick();
		Activity admin = next(30000);
		assertEquals("推荐成员", text(admin, R.id.circle_add));
		try (Peer creator = new Peer(b.umid)) {
			admin.findViewById(R.id.circle_add).performClick();
			memberDialog("亥", "13900071076");
			byte[] p = creator.next(98);
			stubserver.Wire.R got = new stubserver.Wire.R(p, 1, p.length);
			assertEquals(me, got.i32());
			assertEquals(4, got.u8());
			assertEquals(c.id, got.i32());
			assertTrue(got.s8().contains(":亥:13900071076:"));
			assertTrue(until(() -> "申请已发送，请等待审核".equals(toast()), 30000));
		}
	}

	/** The phone's address book as the Contacts provider serves it: {id, name, number} rows. */
	public static class PhoneBook extends ContentProvider {
		static final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public Cursor query(Uri uri, String[] p, String sel, String[] args, String sort) {
			String path = uri.getPath();
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "contact_id", "raw_contact_id", "display_name", "data1", "data2", "data4", "data5", "mimetype" });
			for (String[] r : rows) {
				if (args != null && args.length > 0 && !r[0].equals(args[0])) continue;
				if (path.startsWith("/data") && !path.startsWith("/data/phones"))
					c.addRow(new Object[] { r[0], r[0], r[0], r[1], r[1], 0, "", "", "vnd.android.cursor.item/name" });
				c.addRow(new Object[] { r[0], r[0], r[0], r[1], r[2], 2, "", "", "vnd.android.cursor.item/phone_v2" });
			}
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	// The creator adds a member from the phone's contacts; the member list shows them after.
	@Test
	public void addMembersFromContacts() throws Exception {
		PhoneBook.rows.clear();
		PhoneBook.rows.add(new String[] { "1", "通讯录甲", "13900071081" });
		PhoneBook.rows.add(new String[] { "2", "通讯录乙", "13900071082" });
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		int me = login("13900071080", "乙丑");
		assertTrue(until(() -> new ArrayList<User>(MyApp.instance.contacts).stream().anyMatch(u -> "通讯录乙".equals(u.getName())), 30000));
		Circle c = server.circles.seed("G9通讯录圈", me);
		clickRow((ListView) circleTab(1).findViewById(R.id.circle_list), 1);
		Activity members = next(30000);
		final ListView ml = (ListView) members.findViewById(R.id.list);
		assertTrue(until(() -> ml.getAdapter() != null && ml.getAdapter().getCount() == 2, 30000));
		members.findViewById(R.id.invate_right).performClick();
		Activity pick = next(30000);
		ListView l = (ListView) pick.findViewById(R.id.list);
		assertEquals(2, l.getAdapter().getCount());
		int pos = "通讯录乙".equals(((User) l.getAdapter().getItem(0)).getName()) ? 0 : 1;
		clickRow(l, pos);
		pick.findViewById(R.id.titlebar_right_button).performClick();
		closes(pick);
		assertEquals("添加成员成功", toast());
		assertTrue(c.members.containsKey("tel:13900071082"));
		assertTrue(c.members.get("tel:13900071082").card.startsWith("通讯录乙:"));
		assertTrue(until(() -> ml.getAdapter().getCount() == 3, 30000));
	}

	// People you may know (from a shared circle) and people nearby (who shook) at their
	// distance, with the sex filter and hiding one's own position.
	@Test
	public void mayKnowAndNearby() throws Exception {
		State.User b = user("13900071092", "邻居丙");
		int me = login("13900071091", "丙寅");
		server.circles.seed("G10共同圈", b.umid, me);
		try (Peer near = new Peer(b.umid)) {
			near.send(new W(84).i32(b.umid).u8(0).f64(39.9).f64(116.4).f64(0).build());
			near.next(84);
			Circle_Main main = circleTab(1);
			AdapterView<?> menu = (AdapterView<?>) main.findViewById(R.id.horizontalListView1);
			tap(menu, menu.getChildAt(1));
			Activity mayKnow = next(30000);
			final ListView l = (ListView) mayKnow.findViewById(R.id.list);
			assertTrue(until(() -> l.getAdapter() != null && l.getAdapter().getCount() == 1, 30000));
			assertEquals("邻居丙", ((TextView) row(l, 0).findViewById(R.id.name)).getText().toString());
			assertTrue(((TextView) row(l, 0).findViewById(R.id.data)).getText().toString().contains("G10共同圈"));
			clickRow(l, 0);
			assertEquals(LXMultiCard.class.getName(), started(30000).getComponent().getClassName());
			back();

			tap(menu, menu.getChildAt(2));
			final Circle_LBS nearby = (Circle_LBS) next(30000);
			final ListView n = (ListView) nearby.findViewById(R.id.list);
			final String[] far = new String[1];
			// a fresh phone holds no position: the search the fix brings is sent from our point
			// (Qingdao), and gives the neighbour's (Beijing) distance
			until(() -> {
				for (int i = 0; n.getAdapter() != null && i < n.getAdapter().getCount(); i++)
					if ("邻居丙".equals(((TextView) row(n, i).findViewById(R.id.name)).getText().toString()))
						far[0] = ((TextView) row(n, i).findViewById(R.id.data)).getText().toString();
				return "550.8公里".equals(far[0]);
			}, 30000);
			assertEquals("550.8公里", far[0]);
			assertTrue(server.circles.located(me));
			nearby.findViewById(R.id.titlebar_right_button).performClick();
			ListView filter = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
			clickRow(filter, 0);
			assertEquals(View.GONE, n.getVisibility());
			clickRow(filter, 2);
			assertEquals(View.VISIBLE, n.getVisibility());
			clickRow(filter, 3);
			assertTrue(until(() -> !server.circles.located(me), 30000));
		}
	}

	// The old message screen's circle tab, with no circles stored yet, lists them once the server's reply is saved.
	@Test
	public void messageScreenCircleTabFillsOnReply() throws Exception {
		int me = login("13900071111", "庚午");
		server.circles.seed("G1旧圈", me);
		DatabaseHelper.getDatabase().delete("circletable", null, null);
		MessageActivity m = show(MessageActivity.class);
		m.findViewById(R.id.fragment_circle).performClick();
		ListView l = (ListView) m.findViewById(R.id.messageList_message);
		assertTrue(until(() -> l.getAdapter() instanceof CircleListAdapter, 30000));
	}

	// Shaking finds the one person who shook at the same time, at their distance; exchanging
	// cards sends ours to them.
	@Test
	public void shakeToExchangeCards() throws Exception {
		State.User b = user("13900071102", "摇友丁");
		login("13900071101", "丁卯");
		located();
		try (Peer other = new Peer(b.umid)) {
			other.send(new W(84).i32(b.umid).u8(0).f64(39.9).f64(116.4).f64(0).build());
			other.next(84);
			Intent i = new Intent(RuntimeEnvironment.getApplication(), Circle_Shake.class).putExtra("auto", true);
			final Activity shake = show(Circle_Shake.class, i);
			assertTrue(until(() -> { return "摇友丁".equals(text(shake, R.id.name)); }, 30000));
			assertEquals(View.VISIBLE, shake.findViewById(R.id.single_people).getVisibility());
			assertEquals("550.8公里", text(shake, R.id.umid));
			// with our own card stored, the request carries its company and position
			PersonalInfor own = new PersonalInfor();
			own.setName("丁卯");
			own.setIndustry("1");
			own.setCompany("某公司");
			own.setDepartment("销售部");
			own.setPosition("经理");
			PersonalInforDao cards = new PersonalInforDao(shake);
			cards.open();
			cards.savePersonalInfor(own, 0);
			shake.findViewById(R.id.shake_send).performClick();
			String sent = new String(other.next(83), StandardCharsets.UTF_8);
			// the database outlives the test: the next ones start without this card
			cards.deleteByUmid("0");
			assertTrue(sent.contains("丁卯:1:某公司:经理"));
			assertTrue(until(() -> "名片申请已发出...".equals(toast()), 30000));
		}
	}
}
