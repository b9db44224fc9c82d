/*
 * Drives the More tab and the screens it reaches under Robolectric: each test activates or logs in
 * a phone number, opens a screen through StartDriver, clicks its views, then checks the next
 * started Intent, toasts, saved preferences or the state held by server. Started screens come one
 * at a time from ProgramDriver.nextStarted, so each check takes the next queued Intent and the
 * order of taps and checks must line up. Helpers find the grid by walking the view tree, tap grid
 * entries by caption, and swap little-endian UDP packets whose first byte picks the reply. Changes
 * to server.state or MyApp fields are undone in finally blocks.
 */
package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.Recommend;
import cn.beldano.um3.ui.AboutActivity;
import cn.beldano.um3.ui.AddressBook_Internet;
import cn.beldano.um3.ui.FeedBackActivity;
import cn.beldano.um3.ui.FlowStatActivity2;
import cn.beldano.um3.ui.GuidePageActivity;
import cn.beldano.um3.ui.HelpActivity;
import cn.beldano.um3.ui.InviteActivity;
import cn.beldano.um3.ui.MoreApp_UmTax;
import cn.beldano.um3.ui.UMQRCodeDownload;
import cn.beldano.um3.ui.UMSystemSetting;
import cn.beldano.um3.ui.UMSystemSetting_New;
import cn.beldano.um3.ui.UMWebBowser;
import cn.beldano.um3.ui.UmRecommend;
import cn.beldano.um3.ui.UserAgreementActivity;
import cn.beldano.um3.ui.VoIPPayActivity;
import cn.beldano.um3.ui.tax.Tax_Login;
import cn.beldano.umlx.ui.login.LXActivityLogin;
import cn.beldano.umlx.ui.notepad.LXActivityNotePad;

/** The More tab and the screens it opens. Phone numbers 1390000 52nn. */
public class MoreTest extends AppTestBase {

	@Before
	public void phone() {
		StartDriver.host();
	}

	/**
	 * Builds an explicit Intent for cls on the Robolectric application and returns the activity
	 * StartDriver.show brings up.
	 */
	private static Activity open(Class<? extends Activity> cls) throws Exception {
		return StartDriver.show(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	private static String started() throws Exception {
		Intent next = ProgramDriver.nextStarted();
		return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
	}

	/**
	 * The "UM2config" file in private mode (0); reading it checks that a value was saved, not only
	 * set in memory.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UM2config", 0);
	}

	/** Tab 5's system grid opens each of its entries; "clear cache" confirms with a toast. */
	@Test
	public void moreTabGridOpensItsEntries() throws Exception {
		ProgramDriver.activated(server, "13900005201");
		Activity main = StartDriver.launcher();
		main.findViewById(R.id.more_main).performClick();
		Activity more = ServiceTest.tab(main);
		more.findViewById(R.id.main_btn2).performClick();
		// 15 is the entry count the grid must have; if none matches, grid returns null and the
		// first tap throws a NullPointerException.
		GridView grid = grid(more.getWindow().getDecorView(), 15);
		// Expected class suffixes for entries 0 to 8 in grid order; null expects no Intent at all.
		String[] targets = { "enterprise.ConfigEnterpriseActivity1", "umlx.ui.LXMultiCard", "UMSystemSetting_New", "FlowStatActivity2",
				"message.FileExplorerNext", "UMQRCodeDownload", "FeedBackActivity", null, "AboutActivity" };
		for (int i = 0; i < targets.length; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			// A "umlx" suffix gets "cn.beldano." (giving "cn.beldano.umlx.ui.LXMultiCard"); others
			// get "cn.beldano.um3.ui." (giving "cn.beldano.um3.ui.AboutActivity").
			String name = targets[i] == null ? null : (targets[i].startsWith("umlx") ? "cn.beldano." : "cn.beldano.um3.ui.") + targets[i];
			assertEquals("grid entry " + i, name, started());
		}
		// Only the latest toast is read, after all nine taps, so it must come from the last
		// toast-raising entry.
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The six entries after the nine open the screens only old screens started (or none), and one step of each
	 * runs there against the stand-in.
	 */
	@Test
	public void moreTabOpensOldScreens() throws Exception {
		// me is the id later used to find this user's backup and notes in server's state.
		final int me = TaxTest.member("13900005208", "pw8", false);
		Activity main = StartDriver.launcher();
		main.findViewById(R.id.more_main).performClick();
		Activity more = ServiceTest.tab(main);
		more.findViewById(R.id.main_btn2).performClick();
		GridView grid = grid(more.getWindow().getDecorView(), 15);

		// Two device contacts, so a finished upload leaves exactly two backup entries for me.
		CallsTest.contact(1, "Alice", "13900005281");
		CallsTest.contact(2, "Bob", "13900005282");
		Activity book = entry(grid, "云通讯录", AddressBook_Internet.class);
		book.findViewById(R.id.addressbook_internet_linelayout_up).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls for up to 20000 ms; StartTest.later(100) is evaluated before each look at the
		// backup count.
		assertTrue(waitFor(() -> StartTest.later(100) && server.state.user(me).backup.size() == 2, 20000));

		Activity pad = entry(grid, "云记事本", LXActivityNotePad.class);
		pad.findViewById(R.id.titlebar_right_button).performClick();
		// follow returns the screen that pad started, here the note editor.
		Activity edit = StartDriver.follow(pad);
		StartDriver.type(edit, R.id.et_content, "Buy milk");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		// A note counts only if both its owner is me and its text matches.
		assertTrue(waitFor(() -> server.office.notes.stream().anyMatch(n -> n.owner == me && n.content.equals("Buy milk")), 20000));

		Activity help = entry(grid, "帮助", HelpActivity.class);
		assertTrue(ServiceTest.texts(help).contains(help.getString(R.string.more_help_text)));

		// A name;description;link record, the same shape whose first part the recommend list shows
		// as the title.
		String held = "O1日历;日程提醒;http://apps.example/o1";
		server.state.apps.add(held);
		try {
			final ListView apps = (ListView) entry(grid, "精品推荐", UmRecommend.class).findViewById(R.id.recommend_listview);
			// Expecting exactly 1 assumes server.state.apps held nothing else before held was
			// added.
			assertTrue(waitFor(() -> apps.getAdapter().getCount() == 1, 20000));
		} finally {
			// Removed even on failure, so later tests do not list this app.
			server.state.apps.remove(held);
		}

		Activity tax = entry(grid, "税务应用", MoreApp_UmTax.class);
		tax.findViewById(R.id.titlebar_right_button).performClick();
		final Tax_Login login = (Tax_Login) StartDriver.follow(tax);
		TaxTest.typeLogin(login, "13900005208", "pw8");
		assertTrue(waitFor(() -> login.isFinishing(), 20000));
		// The tax login leaves TaxTest.ORG as the enterprise org id in MyApp.
		assertEquals(TaxTest.ORG, MyApp.instance.enterpriseInfo.getOrgId());

		Activity office = entry(grid, "办公登录", LXActivityLogin.class);
		office.findViewById(R.id.btn_login).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// The notepad is only checked as started here; it is not shown.
		assertEquals(LXActivityNotePad.class.getName(), started());
	}

	/** Taps the grid's entry with the caption and shows the screen it starts, which must be cls. */
	private static Activity entry(GridView grid, String caption, Class<? extends Activity> cls) throws Exception {
		// Scans items by their "text" key with no bound, so a caption not in the grid runs the
		// scan past the adapter's last item.
		int i = 0;
		while (!caption.equals(((java.util.Map<?, ?>) grid.getAdapter().getItem(i)).get("text"))) {
			i++;
		}
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		// The tap must have started something; a null Intent fails on getComponent.
		Intent next = ProgramDriver.nextStarted();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return StartDriver.show(next);
	}

	/** The grid with n entries under v. */
	private static GridView grid(View v, int n) {
		// Depth-first, parent before children: the first GridView with exactly n items wins.
		if (v instanceof GridView && ((GridView) v).getAdapter().getCount() == n) {
			return (GridView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GridView g = grid(((ViewGroup) v).getChildAt(i), n);
				if (g != null) {
					return g;
				}
			}
		}
		// Null when no view under v matches, which also ends a branch in the recursion above.
		return null;
	}

	/** Settings toggles (bell, vibrate, auto-run, network call first) take effect and are saved; the old page opens. */
	@Test
	public void settingsTogglesAreSaved() throws Exception {
		ProgramDriver.activated(server, "13900005202");
		Activity settings = open(UMSystemSetting_New.class);
		MyApp app = MyApp.instance;
		// Old values are captured so the test passes whatever state earlier tests left.
		boolean bell = app.isBell, vibrate = app.isVibrate, autoRun = app.isAutoRun;
		settings.findViewById(R.id.systemset_bell_layout).performClick();
		settings.findViewById(R.id.systemset_vibrate_layout).performClick();
		settings.findViewById(R.id.systemset_autorun_layout).performClick();
		settings.findViewById(R.id.systemset_call_layout).performClick();
		// Bell is checked both in MyApp and in the file; vibrate and auto-run only in the file.
		assertEquals(!bell, app.isBell);
		// The default is the old value, so a key that was never written fails.
		assertEquals(!bell, prefs().getBoolean("isBell", bell));
		assertEquals(!vibrate, prefs().getBoolean("isVibrate", vibrate));
		assertEquals(!autoRun, prefs().getBoolean("isAutoRun", autoRun));
		// The call toggle leaves defaultWay at 2, whatever it was before.
		assertEquals(2, app.defaultWay);
		// Default 0, so an unsaved value fails instead of matching.
		assertEquals(2, prefs().getInt("defaultWay", 0));
		settings.findViewById(R.id.title_bar_test).performClick();
		assertEquals(UMSystemSetting.class.getName(), started());
	}

	/** Flow statistics show the traffic of the login; clearing (after confirming) starts them again. */
	@Test
	public void flowStatsCountTrafficAndClear() throws Exception {
		ProgramDriver.activated(server, "13900005203");
		ProgramDriver.login();
		StartDriver.quiet();
		Activity stats = open(FlowStatActivity2.class);
		TextView wifi = (TextView) stats.findViewById(R.id.flowstat_total_wifi);
		// The login's traffic must already have been counted as Wi-Fi download.
		long counted = MyApp.instance.flowStats.totalWifiDown;
		assertTrue(counted > 0);
		assertFalse(wifi.getText().toString().contains("下行 0B"));
		stats.findViewById(R.id.flowstat_clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work so the cleared totals reach the view before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifi.getText().toString().contains("下行 0B"));
		// The stored clear time must equal MyApp's, and the start-time label must show it at
		// minute precision in the default time zone.
		long cleared = prefs().getLong("clearFlowTimestamp", 0);
		assertEquals(MyApp.instance.clearFlowTimestamp, cleared);
		assertEquals("统计起始时间:" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(cleared),
				((TextView) stats.findViewById(R.id.flowstat_start_time)).getText().toString());
	}

	/** Feedback goes as a message to the feedback account 800; an empty text is refused. */
	@Test
	public void feedbackReachesFeedbackAccount() throws Exception {
		ProgramDriver.activated(server, "13900005204");
		ProgramDriver.login();
		// The account is bound before submitting, so the feedback packet has somewhere to go.
		DatagramSocket account = account(800);
		Activity feedback = open(FeedBackActivity.class);
		// A first submit with empty input must raise the toast rather than finish the screen.
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
		StartDriver.type(feedback, R.id.feedback_input, "通话质量很好");
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertTrue(feedback.isFinishing());
		// After the id byte: one skipped int, the recipient 800, another skipped int, then a
		// length and that many UTF-8 bytes.
		ByteBuffer m = receive(account, 14);
		m.getInt();
		assertEquals(800, m.getInt());
		m.getInt();
		byte[] text = new byte[m.getInt()];
		m.get(text);
		assertEquals("通话质量很好", new String(text, StandardCharsets.UTF_8));
		// Reached only if every assertion passed.
		account.close();
	}

	/** A UDP socket that the stand-in knows as umid (its heartbeat binds the address). */
	private static DatagramSocket account(int umid) throws Exception {
		DatagramSocket s = new DatagramSocket();
		s.connect(new InetSocketAddress("127.0.0.1", server.getPort()));
		// Receives give up after 20000 ms with a SocketTimeoutException instead of hanging.
		s.setSoTimeout(20000);
		// Five bytes: id 3, then umid as a little-endian int; for 800 that is 03 20 03 00 00.
		byte[] beat = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 3).putInt(umid).array();
		s.send(new DatagramPacket(beat, beat.length));
		// Waits for a reply starting with 3 before returning, so the server has bound this address
		// before the caller acts.
		receive(s, 3);
		return s;
	}

	/**
	 * Drops packets whose first byte differs from id; packets over 2048 bytes are cut short.
	 */
	private static ByteBuffer receive(DatagramSocket s, int id) throws Exception {
		while (true) {
			DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
			s.receive(p);
			// Masking with 0xFF compares the first byte as unsigned, so ids 128 to 255 can match.
			if ((p.getData()[0] & 0xFF) == id) {
				// The buffer starts at index 1 and ends at the packet length, so reads skip the id
				// byte.
				return (ByteBuffer) ByteBuffer.wrap(p.getData(), 1, p.getLength() - 1).order(ByteOrder.LITTLE_ENDIAN);
			}
		}
	}

	/** About: the update check (30) offers the stand-in's newer version and its link; guide, agreement and help open and close. */
	@Test
	public void aboutUpdateCheckGuideAgreementHelp() throws Exception {
		ProgramDriver.activated(server, "13900005205");
		ProgramDriver.login();
		Activity about = open(AboutActivity.class);
		// Set before the tap so the check sees 9.0.1; cleared in finally for later tests.
		server.state.latestVersion = "9.0.1";
		try {
			about.findViewById(R.id.updateCheckTextView_about).performClick();
			assertTrue(waitFor(() -> MyApp.instance.lastStatus == 1, 20000));
		} finally {
			server.state.latestVersion = null;
		}
		// The dialog inspected is the one from this second tap, after lastStatus became 1.
		about.findViewById(R.id.updateCheckTextView_about).performClick();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本号：9.0.1\n更新内容：", shadowOf(update).getMessage().toString());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The link is built from server's HTTP port and the offered version.
		assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1:" + server.getHttpPort() + "/um-9.0.1.apk", started());

		about.findViewById(R.id.userguideTextView_about).performClick();
		Activity guide = StartDriver.follow(about);
		assertEquals(GuidePageActivity.class, guide.getClass());
		// The start button must finish the guide.
		guide.findViewById(R.id.startBtn).performClick();
		assertTrue(guide.isFinishing());
		about.findViewById(R.id.userAgreementTextView_about).performClick();
		assertEquals(UserAgreementActivity.class.getName(), started());

		Activity help = open(HelpActivity.class);
		help.findViewById(R.id.help_back).performClick();
		assertTrue(help.isFinishing());
	}

	/** The download page opens its link and the invitation; the stand-in's recommended apps (50) are listed and open their links; the browser loads its page. */
	@Test
	public void downloadRecommendAndBrowser() throws Exception {
		ProgramDriver.activated(server, "13900005206");
		ProgramDriver.login();
		Activity qr = open(UMQRCodeDownload.class);
		qr.findViewById(R.id.qrcode_url).performClick();
		// A fixed download link, not one taken from server.
		assertEquals(Intent.ACTION_VIEW + " http://www.app-download.example/dl", started());
		qr.findViewById(R.id.btn_invite_friends).performClick();
		assertEquals(InviteActivity.class.getName(), started());

		// Two name;description;link records; the list must show both, in this order.
		java.util.List<String> apps = java.util.Arrays.asList("O5日历;日程提醒;http://apps.example/calendar", "O5地图;离线地图;http://apps.example/map");
		server.state.apps.addAll(apps);
		final ListView list;
		try {
			list = (ListView) open(UmRecommend.class).findViewById(R.id.recommend_listview);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2, 20000));
		} finally {
			server.state.apps.removeAll(apps);
		}
		// After StartTest.later(5000) the latest dialog, the loading one, must have been
		// dismissed.
		StartTest.later(5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// getView(1) builds the second row; tapping its detail view opens that record's link.
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("O5日历", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.recommend_item_textview_title)).getText().toString());
		assertEquals("O5地图", ((TextView) second.findViewById(R.id.recommend_item_textview_title)).getText().toString());
		second.findViewById(R.id.recommend_item_textview_detail).performClick();
		assertEquals(Intent.ACTION_VIEW + " http://apps.example/map", started());

		String url = "http://127.0.0.1:" + server.getHttpPort() + "/";
		// The Recommend extra carries the title shown in the bar and the URL the WebView loads.
		Activity browser = StartDriver.show(new Intent(RuntimeEnvironment.getApplication(), UMWebBowser.class)
				.putExtra("Recommend", new Recommend("推荐", url)));
		assertEquals("推荐", ((TextView) browser.findViewById(R.id.title)).getText().toString());
		assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.webrowser_webview)).getLastLoadedUrl());
	}

	/** VoIP recharge is refused (billing answers unpaid); the balance query (43) shows the stand-in's 0. */
	@Test
	public void voipRechargeRefusedBalanceZero() throws Exception {
		ProgramDriver.activated(server, "13900005207");
		ProgramDriver.login();
		Activity pay = open(VoIPPayActivity.class);
		StartDriver.type(pay, R.id.cardNo_edit, "1234567890");
		StartDriver.type(pay, R.id.cardPwd_edit, "9876");
		StartDriver.type(pay, R.id.money_edit, "50");
		pay.findViewById(R.id.recharge_Button_voippay).performClick();
		// Refused at once after the tap, with all three fields filled.
		assertEquals("暂不支持充值", ShadowToast.getTextOfLatestToast());

		// configVersion 2 makes the balance query button visible; finally sets it back to 0.
		MyApp.instance.configVersion = 2;
		try {
			Activity debugPay = open(VoIPPayActivity.class);
			View query = debugPay.findViewById(R.id.balance_Button_voippay);
			assertEquals(View.VISIBLE, query.getVisibility());
			query.performClick();
			final TextView balance = (TextView) debugPay.findViewById(R.id.balance_textView);
			// The reply is shown as a decimal followed by 元, so a balance of 0 reads "0.0元".
			assertTrue(waitFor(() -> balance.getText().toString().equals("0.0元"), 20000));
		} finally {
			MyApp.instance.configVersion = 0;
		}
	}
}
