package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.ui.MoreApp_AlumniRecord_Ver1;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.bean.notepad.NotePadBean;
import cn.beldano.umlx.bean.todo.LXTodoBean;
import cn.beldano.umlx.ui.LXActivateActivity;
import cn.beldano.umlx.ui.login.LXActivityLogin;
import cn.beldano.umlx.ui.notepad.LXActivityEdit;
import cn.beldano.umlx.ui.notepad.LXActivityLog;
import cn.beldano.umlx.ui.notepad.LXActivityLogReview;
import cn.beldano.umlx.ui.notepad.LXActivityLogReviewLook;
import cn.beldano.umlx.ui.notepad.LXActivityNotePad;
import cn.beldano.umlx.ui.notepad.LXActivityReview;
import cn.beldano.umlx.ui.notepad.LXActivityReviewDetail;
import cn.beldano.umlx.ui.project.plan.LXActivityProjectPlan;
import cn.beldano.umlx.ui.project.plan.LXActivityProjectPlanDetail;
import cn.beldano.umlx.ui.project.plan.LXActivityProjectPlanTreat;
import cn.beldano.umlx.ui.todo.LXActivityTodoDetail;
import cn.beldano.umlx.ui.todo.LXActivityTodoEdit;
import cn.beldano.umlx.ui.todo.LXActivityTodoMain;
import cn.beldano.umlx.ui.todo.LXActivityTodoTreat;
import cn.beldano.umlx.ui.todo.WarningService;
import stubserver.EnterpriseHandlers;
import stubserver.OfficeHandlers;

/** The office tools (todo, work log, review, notepad, project plan) against the stand-in. */
public class OfficeTest extends AppTestBase {
	private static int nextOrg = 866000;

	/** Runs what the screens left queued on the main looper, so none of it runs in the next test. */
	@After
	public void settle() throws Exception {
		waitFor(() -> false, 300);
		shown.clear();
	}

	/** An org on the stand-in whose staff are the phones (the first a manager), password "pw". */
	private static EnterpriseHandlers.Org org(String... phones) {
		EnterpriseHandlers.Org o = new EnterpriseHandlers.Org();
		o.id = nextOrg++;
		o.name = "Org" + o.id;
		o.shortName = "O" + o.id;
		o.staffPwd = "pw";
		EnterpriseHandlers.Group g = new EnterpriseHandlers.Group();
		g.id = o.id;
		g.no = "g1";
		g.name = "Office";
		g.remark = "1";
		o.groups.put(g.no, g);
		for (String phone : phones) {
			EnterpriseHandlers.Staff m = new EnterpriseHandlers.Staff();
			m.phone = m.staffNo = phone;
			m.groupNo = g.no;
			m.remark = "" + o.staff.size();
			m.name = "N" + phone.substring(7);
			m.type = o.staff.isEmpty() ? 1 : 0;
			stubserver.State.User u = server.state.byPhone(phone);
			if (u == null) {
				u = server.state.newUser();
				server.state.bindPhone(u, phone);
			}
			m.umid = u.umid;
			o.staff.add(m);
		}
		server.enterprise.orgs.put(o.id, o);
		return o;
	}

	/** Activates phones[0], logs in, and logs in to a new org of all the phones from the More tab; returns the More tab. */
	private static MoreApp_AlumniRecord_Ver1 orgLogin(String... phones) throws Exception {
		// The app holds its own broadcast permission, which the background data bus sends with.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("cn.beldano.umlx.data.backstage.filter");
		ProgramDriver.activated(server, phones[0]);
		ProgramDriver.login();
		EnterpriseHandlers.Org o = org(phones);
		MoreApp_AlumniRecord_Ver1 more = show(MoreApp_AlumniRecord_Ver1.class, null);
		more.findViewById(R.id.titlebar_right_button).performClick();
		final Dialog d = ShadowDialog.getLatestDialog();
		final String name = o.shortName;
		assertTrue(waitFor(() -> name.equals(((TextView) d.findViewById(R.id.enterprise_id)).getText().toString()), 20000));
		((EditText) d.findViewById(R.id.enterprise_pwd)).setText("pw");
		d.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> MyApp.instance.enterpriseLoggedIn, 20000));
		// The login shows the address book tab (MainActivity.switchTab(2)), which asks for the org's changes
		// (AddressBookHandler2 message 7) and so stores its groups and staff, one by one in the org's order:
		// the last staff member stored means all are.
		final int last = umid(phones[phones.length - 1]);
		MyApp.instance.protocolBi.notifyProtocol.sendOrgUpdate(3, "", phones[0], "");
		assertTrue(waitFor(() -> MyApp.database.findAllByWhere(StaffInfoBean.class, "umid==" + last).size() > 0, 20000));
		return more;
	}

	/** Taps the More tab's grid entry with the caption and follows the screen it opens. */
	private static Activity open(MoreApp_AlumniRecord_Ver1 more, String caption) throws Exception {
		GridView grid = (GridView) find(more.getWindow().getDecorView(), v -> v instanceof GridView && ((GridView) v).getAdapter() == more.taxAdapter);
		for (int i = 0; i < more.taxAdapter.getCount(); i++)
			if (caption.equals(more.taxAdapter.items.get(i).getSCaption())) {
				grid.performItemClick(null, i, i);
				return next(more);
			}
		throw new AssertionError("no entry " + caption);
	}

	/** The first view under root (depth first) that the test accepts. */
	private static View find(View root, java.util.function.Predicate<View> test) {
		if (test.test(root))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), test);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The list on the screen with a row (bound by its adapter) that shows the text, and the row's position; or null. */
	private static Object[] row(Activity a, final String text) {
		final Object[] hit = new Object[2];
		find(a.getWindow().getDecorView(), v -> {
			if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) {
				Adapter ad = ((AbsListView) v).getAdapter();
				for (int i = 0; i < ad.getCount() && hit[0] == null; i++)
					if (find(ad.getView(i, null, (ViewGroup) v), t -> t instanceof TextView && text.equals(((TextView) t).getText().toString())) != null) {
						hit[0] = v;
						hit[1] = i;
					}
			}
			return hit[0] != null;
		});
		return hit[0] == null ? null : hit;
	}

	/** The screens this class showed, with their controllers, so the host's lifecycle can be played. */
	private static final Map<Activity, ActivityController<? extends Activity>> shown = new HashMap<>();

	/** Builds and shows a screen as the host does. */
	private static <T extends Activity> T show(Class<T> cls, Intent i) {
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		shown.put(c.get(), c);
		return c.get();
	}

	/** Shows the screen the current one started (some only on the stand-in's answer), pausing the current one as the host does. */
	private static Activity next(Activity current) throws Exception {
		Intent i = ProgramDriver.started();
		assertNotNull("nothing started from " + current, i);
		shown.get(current).pause();
		return show(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Waits for the screen to finish, then destroys it and resumes the one below, as the host does. */
	private static void back(Activity closing, Activity below) throws Exception {
		assertTrue("still open: " + closing, waitFor(() -> closing.isFinishing(), 20000));
		shown.remove(closing).pause().stop().destroy();
		shown.get(below).resume();
	}

	/** Waits for the latest dialog to show and presses its neutral ("确定"/"是") button. */
	private static void confirm() throws Exception {
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
	}

	/** Waits for a list row that shows the text: the list and the row's position. */
	private static Object[] await(Activity a, String text) throws Exception {
		final Object[][] hit = new Object[1][];
		assertTrue("no row " + text, waitFor(() -> (hit[0] = row(a, text)) != null, 20000));
		return hit[0];
	}

	/** Waits for the row that shows the text, taps it and follows the screen it opens. */
	private static Activity tapRow(Activity a, String text) throws Exception {
		Object[] h = await(a, text);
		AbsListView list = (AbsListView) h[0];
		int i = (Integer) h[1];
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return next(a);
	}

	/** Waits for the row that shows the text and long-presses it. */
	private static void longPress(Activity a, String text) throws Exception {
		Object[] h = await(a, text);
		AbsListView list = (AbsListView) h[0];
		int i = (Integer) h[1];
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
	}

	/** Picks an item of the popup menu shown last. */
	private static void menuItem(int i) {
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list)).performItemClick(null, i, i);
	}

	/** A todo of the current org on the stand-in, created by the phone for the assignees. */
	private static OfficeHandlers.Job seedTodo(String creator, String name, String msg, String committers) {
		OfficeHandlers.Job j = server.office.newJob(server.office.todos, MyApp.instance.enterpriseInfo.getOrgId(), umid(creator));
		j.name = name;
		j.msg = msg;
		j.source = "2:" + creator;
		j.committers = committers;
		j.last = server.office.stamp();
		return j;
	}

	private static int umid(String phone) {
		return server.state.byPhone(phone).umid;
	}

	// After the host stops the background service and starts it again, the org's staff that the next update sends are still stored.
	@Test
	public void restartedServiceStoresOrgStaff() throws Exception {
		orgLogin("13900088311", "13900088312");
		ProgramDriver.login().destroy();
		Robolectric.buildService(UMService.class).create();
		final int staff = umid("13900088312");
		MyApp.database.deleteByWhere(StaffInfoBean.class, "umid==" + staff);
		MyApp.instance.protocolBi.notifyProtocol.setLastDate(0);
		MyApp.instance.protocolBi.notifyProtocol.sendOrgUpdate(3, "", "13900088311", "");
		assertTrue(waitFor(() -> MyApp.database.findAllByWhere(StaffInfoBean.class, "umid==" + staff).size() > 0, 20000));
	}

	// The todo list shows a colleague's todo that names me, fetched from the stand-in (125 sub 1).
	@Test
	public void todoListShowsTodosForMe() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088001", "13900088002");
		seedTodo("13900088002", "Report", "Write the report", "13900088001");
		Activity list = open(more, "待办事项");
		assertEquals(LXActivityTodoMain.class, list.getClass());
		assertTrue(waitFor(() -> row(list, "Write the report") != null, 20000));
		assertEquals(1, MyApp.database.findAllByWhere(LXTodoBean.class, "sname=='Report'").size());
	}

	// Long-pressing a todo row (a touch held past the long-press time) asks to delete it and opens nothing else.
	@Test
	public void longPressOnTodoAsksToDeleteOnly() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088211", "13900088212");
		seedTodo("13900088212", "Tidy", "Tidy the desk", "13900088211");
		Activity list = open(more, "待办事项");
		Object[] h = await(list, "Tidy the desk");
		final AbsListView lv = (AbsListView) h[0];
		final int i = (Integer) h[1];
		assertTrue(waitFor(() -> lv.getChildAt(i - lv.getFirstVisiblePosition()) != null, 20000));
		View row = lv.getChildAt(i - lv.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		long down = android.os.SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 10, y, 0));
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
		assertEquals(null, ProgramDriver.nextStarted());
	}

	// A todo whose name takes more than 127 bytes (54 Chinese characters) is listed (125 sub 1).
	@Test
	public void todoWithLongNameIsListed() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088251", "13900088252");
		seedTodo("13900088252", "本周工作总结".repeat(9), "Sort the mail", "13900088251");
		await(open(more, "待办事项"), "Sort the mail");
	}

	// A todo's detail shows it with the progress reports (125 sub 2) and marks it read for its executor (sub 4).
	@Test
	public void todoDetailMarksReadAndShowsProgress() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088021", "13900088022");
		OfficeHandlers.Job j = seedTodo("13900088022", "Audit", "Audit the books", "13900088021");
		OfficeHandlers.Commit c = new OfficeHandlers.Commit();
		c.userId = "13900088022";
		c.msg = "Half done";
		c.rate = 50;
		c.time = server.office.stamp();
		j.commits.add(c);
		final Activity detail = tapRow(open(more, "待办事项"), "Audit the books");
		assertEquals(LXActivityTodoDetail.class, detail.getClass());
		assertEquals("Audit", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(waitFor(() -> j.seen.contains(umid("13900088021")), 20000));
		assertTrue(waitFor(() -> row(detail, "Half done") != null, 20000));
	}

	// The creator edits a todo from the detail's menu (125 sub 0, etype 1), then deletes it (etype 2); the list loses it.
	@Test
	public void creatorEditsThenDeletesTodo() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088031");
		final OfficeHandlers.Job j = seedTodo("13900088031", "Old", "Old task", "13900088031");
		final Activity list = open(more, "待办事项");
		Activity detail = tapRow(list, "Old task");
		detail.findViewById(R.id.titlebar_right_button).performClick();
		menuItem(0);
		Activity edit = next(detail);
		assertEquals("Old task", ((EditText) edit.findViewById(R.id.et_todo_content)).getText().toString());
		((EditText) edit.findViewById(R.id.et_todo_content)).setText("Older task");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		back(edit, detail);
		assertEquals("Older task", j.msg);
		assertEquals("Older task", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
		detail.findViewById(R.id.titlebar_right_button).performClick();
		menuItem(2);
		confirm();
		back(detail, list);
		assertTrue(j.deleted);
		assertEquals(0, MyApp.database.findAllByWhere(LXTodoBean.class, "jobid==" + j.id).size());
		assertEquals(null, row(list, "Older task"));
	}

	// A stopped todo asks to be restarted (125 sub 3 with status 0), then opens the treat screen.
	@Test
	public void stoppedTodoRestarts() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088041", "13900088042");
		final OfficeHandlers.Job j = seedTodo("13900088042", "Halt", "Halted task", "13900088041");
		j.status = 2;
		Activity detail = tapRow(open(more, "待办事项"), "Halted task");
		detail.findViewById(R.id.titlebar_right_button).performClick();
		confirm();
		assertTrue(waitFor(() -> j.status == 0 && j.commits.size() == 1, 20000));
		assertEquals("重新启用", j.commits.get(0).msg);
		assertEquals(LXActivityTodoTreat.class, next(detail).getClass());
	}

	// The executor reports progress and completes the todo (125 sub 3); the treat screen closes.
	@Test
	public void executorCompletesTodo() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088051", "13900088052");
		final OfficeHandlers.Job j = seedTodo("13900088052", "Ship", "Ship the order", "13900088051");
		Activity detail = tapRow(open(more, "待办事项"), "Ship the order");
		detail.findViewById(R.id.titlebar_right_button).performClick();
		final Activity treat = next(detail);
		((EditText) treat.findViewById(R.id.et_status)).setText("Shipped");
		((EditText) treat.findViewById(R.id.et_status_per)).setText("100");
		((CheckBox) treat.findViewById(R.id.cb_complete)).setChecked(true);
		treat.findViewById(R.id.titlebar_right_button).performClick();
		back(treat, detail);
		assertEquals(1, j.status);
		assertEquals(100, j.rate);
		assertEquals("Shipped", j.commits.get(0).msg);
		assertEquals("13900088051", j.commits.get(0).userId);
	}

	// The reminder service, started as the launcher starts it, notifies (1026) a todo that ends within the hour.
	@Test
	public void reminderForTodoDueWithinTheHour() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088061", "13900088062");
		// Due in three days but asking only for the one-day reminder, then due in six days with the
		// three-day one: neither is due a reminder now.
		OfficeHandlers.Job soon = seedTodo("13900088062", "Soon", "Pay the rent", "13900088061");
		soon.w2 = 1;
		soon.end = stubserver.Wire.wireTime(System.currentTimeMillis() + 3 * 86400000L);
		OfficeHandlers.Job later = seedTodo("13900088062", "Later", "Renew the lease", "13900088061");
		later.w1 = 1;
		later.end = stubserver.Wire.wireTime(System.currentTimeMillis() + 6 * 86400000L);
		OfficeHandlers.Job j = seedTodo("13900088062", "Call", "Call the bank", "13900088061");
		j.w3 = 1;
		j.end = stubserver.Wire.wireTime(System.currentTimeMillis() + 3600000L);
		Activity list = open(more, "待办事项");
		assertTrue(waitFor(() -> row(list, "Call the bank") != null, 20000));
		WarningService.start(more);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(WarningService.class, start).create().startCommand(0, 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
		android.app.Notification n = shadowOf((android.app.NotificationManager) more.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(1026);
		assertNotNull(n);
		assertTrue(n.tickerText.toString().contains("\"Call\" 待办事宜一小时后到期"));
		assertEquals("(有1条待办)", ((TextView) n.contentView.apply(more, null).findViewById(R.id.warn_count)).getText().toString());
	}

	/** A work log of the current org on the stand-in, by the author for the targets. */
	private static OfficeHandlers.WorkLog seedLog(String author, String title, String content, String targets) {
		OfficeHandlers.WorkLog g = new OfficeHandlers.WorkLog();
		g.id = server.office.nextId++;
		g.org = MyApp.instance.enterpriseInfo.getOrgId();
		g.author = umid(author);
		g.title = title;
		g.content = content;
		g.targets = targets;
		g.created = g.last = server.office.stamp();
		server.office.logs.add(g);
		return g;
	}

	// The work log shows my logs (123 sub 3) and, on the second tab, colleagues' logs sent to me (sub 1).
	@Test
	public void workLogListsOwnAndColleagues() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088071", "13900088072");
		seedLog("13900088071", "Monday", "Fixed the printer", "13900088072");
		seedLog("13900088072", "Tuesday", "Wrote the offer", "13900088071");
		Activity log = open(more, "工作日志");
		assertEquals(LXActivityLog.class, log.getClass());
		assertTrue(waitFor(() -> row(log, "Fixed the printer") != null, 20000));
		log.findViewById(R.id.tab_btn_others).performClick();
		assertTrue(waitFor(() -> row(log, "Wrote the offer") != null, 20000));
	}

	// Logs whose titles take more than 127 bytes (54 Chinese characters) are listed: mine (123 sub 3), a
	// colleague's (sub 1) and, on the colleague's page, that colleague's logs (sub 2).
	@Test
	public void logsWithLongTitlesAreListed() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088261", "13900088262");
		String title = "本周工作总结".repeat(9);
		seedLog("13900088261", title, "Fixed the fence", "13900088262");
		seedLog("13900088262", title, "Painted the fence", "13900088261");
		Activity log = open(more, "工作日志");
		await(log, "Fixed the fence");
		log.findViewById(R.id.tab_btn_others).performClick();
		Activity review = tapRow(log, "Painted the fence");
		await(review, "●" + title);
	}

	// A colleague's log opens their log list (123 sub 2) and its detail; "点评" writes a review (sub 4).
	@Test
	public void reviewColleaguesLog() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088121", "13900088122");
		final OfficeHandlers.WorkLog g = seedLog("13900088122", "Wed", "Closed the deal", "13900088121");
		Activity log = open(more, "工作日志");
		log.findViewById(R.id.tab_btn_others).performClick();
		Activity review = tapRow(log, "Closed the deal");
		assertEquals(LXActivityReview.class, review.getClass());
		Activity detail = tapRow(review, "●Wed");
		assertEquals("Closed the deal", ((TextView) detail.findViewById(R.id.et_content)).getText().toString());
		detail.findViewById(R.id.titlebar_right_button).performClick();
		Activity write = next(detail);
		assertEquals(LXActivityLogReview.class, write.getClass());
		((EditText) write.findViewById(R.id.et_content)).setText("Well done");
		write.findViewById(R.id.titlebar_right_button).performClick();
		back(write, detail);
		// The detail's read mark is the log's first review too; the written one fills it in.
		assertTrue(waitFor(() -> !g.reviews.isEmpty() && "Well done".equals(g.reviews.get(0).text), 20000));
		assertEquals(umid("13900088121"), g.reviews.get(0).umid);
	}

	// The author sees who read and reviewed a log (123 sub 5) and reads a review.
	@Test
	public void authorReadsReviews() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088131", "13900088132");
		OfficeHandlers.WorkLog g = seedLog("13900088131", "Thu", "Fixed the roof", "13900088132");
		OfficeHandlers.Review v = new OfficeHandlers.Review();
		v.umid = umid("13900088132");
		v.userId = "13900088132";
		v.text = "Nice roof";
		v.time = server.office.stamp();
		g.reviews.add(v);
		Activity log = open(more, "工作日志");
		Object[] h = await(log, "Fixed the roof");
		AbsListView list = (AbsListView) h[0];
		list.getAdapter().getView((Integer) h[1], null, list).findViewById(R.id.btn_read).performClick();
		Activity readers = next(log);
		assertEquals(LXActivityReviewDetail.class, readers.getClass());
		assertTrue(waitFor(() -> row(readers, "点评：Nice roof") != null, 20000));
		readers.onBackPressed();
		back(readers, log);
		Activity edit = tapRow(log, "Fixed the roof");
		Activity look = tapRow(edit, "点评：Nice roof");
		assertEquals(LXActivityLogReviewLook.class, look.getClass());
		assertEquals("Nice roof", ((TextView) look.findViewById(R.id.et_content)).getText().toString());
	}

	// A review changed on the stand-in after the phone stored it is stored anew, both from the readers'
	// list and from the log's editor (123 sub 5).
	@Test
	public void changedReviewIsStoredAgain() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088271", "13900088272");
		final OfficeHandlers.WorkLog g = seedLog("13900088271", "Sun", "Swept the yard", "13900088272");
		OfficeHandlers.Review v = new OfficeHandlers.Review();
		v.umid = umid("13900088272");
		v.userId = "13900088272";
		v.text = "Clean yard";
		v.time = server.office.stamp();
		g.reviews.add(v);
		Activity log = open(more, "工作日志");
		for (String text : new String[] { "Clean yard", "Very clean yard" }) {
			v.text = text;
			Object[] h = await(log, "Swept the yard");
			AbsListView list = (AbsListView) h[0];
			list.getAdapter().getView((Integer) h[1], null, list).findViewById(R.id.btn_read).performClick();
			Activity readers = next(log);
			assertTrue(waitFor(() -> row(readers, "点评：" + text) != null, 20000));
			readers.onBackPressed();
			back(readers, log);
			assertEquals(text, MyApp.database.findAllByWhere(cn.beldano.umlx.bean.notepad.LXLogReViewBean.class, "msgId==" + g.id).get(0).getReview());
		}
		v.text = "Spotless yard";
		Activity edit = tapRow(log, "Swept the yard");
		await(edit, "点评：Spotless yard");
		assertEquals("Spotless yard", MyApp.database.findAllByWhere(cn.beldano.umlx.bean.notepad.LXLogReViewBean.class, "msgId==" + g.id).get(0).getReview());
	}

	/** On a plan or todo editor, picks the plan with the text as a source project (the 项目 row of the source dialog) and confirms. */
	private static void pickSourceProject(Activity edit, String text) throws Exception {
		edit.findViewById(R.id.iv_from).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Activity select = next(edit);
		Object[] h = await(select, text);
		AbsListView list = (AbsListView) h[0];
		list.getAdapter().getView((Integer) h[1], null, list).findViewById(R.id.rl_main).performClick();
		select.findViewById(R.id.titlebar_right_button).performClick();
		back(select, edit);
	}

	/** Picks the staff with the names in the org's staff picker (EnterpriseMultiSelect) and confirms. */
	private static void pickStaff(Activity picker, String... names) throws Exception {
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.exlist);
		ExpandableListAdapter ad = list.getExpandableListAdapter();
		for (String name : names)
			for (int i = 0; i < ad.getChildrenCount(0); i++) {
				View child = ad.getChildView(0, i, false, null, list);
				if (find(child, t -> t instanceof TextView && name.equals(((TextView) t).getText().toString())) != null)
					child.performClick();
			}
		picker.findViewById(R.id.titlebar_right_button).performClick();
	}

	// Deleting my log (123 sub 0, action 2) drops it from the list and the phone; a reviewed log is refused (result 3).
	@Test
	public void deleteOwnLog() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088201", "13900088202");
		final OfficeHandlers.WorkLog g = seedLog("13900088201", "Fri", "Cleaned the desk", "13900088202");
		OfficeHandlers.WorkLog reviewed = seedLog("13900088201", "Sat", "Painted the wall", "13900088202");
		OfficeHandlers.Review v = new OfficeHandlers.Review();
		v.umid = umid("13900088202");
		v.text = "Good";
		reviewed.reviews.add(v);
		final Activity log = open(more, "工作日志");
		longPress(log, "Cleaned the desk");
		confirm();
		assertTrue(waitFor(() -> g.deleted && row(log, "Cleaned the desk") == null, 20000));
		assertEquals(0, MyApp.database.findAllByWhere(LXLogBean.class, "msgId==" + g.id).size());
		longPress(log, "Painted the wall");
		confirm();
		assertTrue(waitFor(() -> "删除失败，原因：日志已被点评".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20000));
		assertTrue(!reviewed.deleted && row(log, "Painted the wall") != null);
	}

	// A new work log (editor type 17) goes to the colleagues picked for it (123 sub 0) and joins my list.
	@Test
	public void writeLogForColleague() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088081", "13900088082", "13900088083");
		Activity log = open(more, "工作日志");
		log.findViewById(R.id.titlebar_right_button).performClick();
		final Activity edit = next(log);
		assertEquals(LXActivityEdit.class, edit.getClass());
		((EditText) edit.findViewById(R.id.et_content)).setText("Met the client");
		edit.findViewById(R.id.add_contact).performClick();
		Activity picker = next(edit);
		pickStaff(picker, "N8082");
		back(picker, edit);
		edit.findViewById(R.id.titlebar_right_button).performClick();
		back(edit, log);
		OfficeHandlers.WorkLog g = server.office.logs.get(server.office.logs.size() - 1);
		assertEquals("Met the client", g.content);
		assertEquals("13900088082", g.targets);
		assertTrue(waitFor(() -> row(log, "Met the client") != null, 20000));
	}

	// A log titled "1." and 102 Chinese characters (308 bytes, more than its one length byte holds) is saved with
	// the title cut to whole characters within 255 bytes.
	@Test
	public void logWithLongTitleIsSaved() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088281");
		Activity log = open(more, "工作日志");
		log.findViewById(R.id.titlebar_right_button).performClick();
		final Activity edit = next(log);
		String title = "1." + "本周工作总结".repeat(17);
		((EditText) edit.findViewById(R.id.et_title)).setText(title);
		((EditText) edit.findViewById(R.id.et_content)).setText("Counted the stock");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		back(edit, log);
		OfficeHandlers.WorkLog g = server.office.logs.get(server.office.logs.size() - 1);
		assertEquals("Counted the stock", g.content);
		assertEquals(title.substring(0, 86), g.title);
	}

	/** The stand-in's live notes of the user with the content. */
	private static int notes(int owner, String content) {
		int n = 0;
		for (OfficeHandlers.Note x : server.office.notes)
			if (x.owner == owner && !x.deleted && x.content.equals(content))
				n++;
		return n;
	}

	/** Writes a new note from the notepad's "新建" (editor type 1) and saves it. */
	private static Activity writeNote(Activity pad, String content) throws Exception {
		pad.findViewById(R.id.titlebar_right_button).performClick();
		Activity edit = next(pad);
		((EditText) edit.findViewById(R.id.et_content)).setText(content);
		edit.findViewById(R.id.titlebar_right_button).performClick();
		return edit;
	}

	// A new note is saved to the stand-in (122 sub 0) and listed; editing it (editor type 2) updates it there.
	@Test
	public void writeAndEditNote() throws Exception {
		final int me = ProgramDriver.activated(server, "13900088091");
		ProgramDriver.login();
		final Activity pad = show(LXActivityNotePad.class, null);
		final Activity edit = writeNote(pad, "Buy milk");
		back(edit, pad);
		assertEquals(1, notes(me, "Buy milk"));
		final Activity edit2 = tapRow(pad, "Buy milk");
		((EditText) edit2.findViewById(R.id.et_content)).setText("Buy oat milk");
		edit2.findViewById(R.id.titlebar_right_button).performClick();
		back(edit2, pad);
		assertEquals(1, notes(me, "Buy oat milk"));
		assertEquals(0, notes(me, "Buy milk"));
	}

	// The notepad lists my notes from the stand-in (122 sub 1); a long press deletes one there and on the phone.
	@Test
	public void notepadListsAndDeletesNotes() throws Exception {
		int me = ProgramDriver.activated(server, "13900088101");
		ProgramDriver.login();
		final OfficeHandlers.Note n = new OfficeHandlers.Note();
		n.id = server.office.nextId += 100; // far from the phone's own row ids
		n.owner = me;
		n.title = "Keys";
		n.content = "Spare keys in the drawer";
		n.created = n.last = server.office.stamp();
		server.office.notes.add(n);
		Activity pad = show(LXActivityNotePad.class, null);
		longPress(pad, "Spare keys in the drawer");
		confirm();
		assertTrue(waitFor(() -> n.deleted && row(pad, "Spare keys in the drawer") == null, 20000));
		assertEquals(0, MyApp.database.findAllByWhere(NotePadBean.class, "msgId==" + n.id).size());
	}

	// A note whose title takes more than 127 bytes (54 Chinese characters) is listed from the stand-in (122 sub 1).
	@Test
	public void noteWithLongTitleIsListed() throws Exception {
		int me = ProgramDriver.activated(server, "13900088231");
		ProgramDriver.login();
		OfficeHandlers.Note n = new OfficeHandlers.Note();
		n.id = server.office.nextId += 100; // far from the phone's own row ids
		n.owner = me;
		n.title = "本周工作总结".repeat(9);
		n.content = "Water the plants";
		n.created = n.last = server.office.stamp();
		server.office.notes.add(n);
		await(show(LXActivityNotePad.class, null), "Water the plants");
	}

	// Notes written offline are kept as drafts; the background sync (test menu) sends every draft (122 sub 0).
	@Test
	public void offlineDraftsSyncInBackground() throws Exception {
		int me = ProgramDriver.activated(server, "13900088111");
		Activity pad = show(LXActivityNotePad.class, null);
		for (String text : new String[] { "Draft one", "Draft two" }) {
			Activity edit = writeNote(pad, text);
			confirm();
			back(edit, pad);
		}
		assertEquals(2, MyApp.database.findAllByWhere(NotePadBean.class, "msgId==0").size());
		ProgramDriver.login();
		Activity menu = show(cn.beldano.um3.ui.message.GobleTest.class, null);
		((ListView) find(menu.getWindow().getDecorView(), v -> v instanceof ListView)).performItemClick(null, 2, 2);
		assertTrue(waitFor(() -> notes(me, "Draft one") == 1 && notes(me, "Draft two") == 1, 20000));
	}

	/** A project plan of the current org on the stand-in, by the creator for the executors and readers. */
	private static OfficeHandlers.Job seedPlan(String creator, String name, String msg, String committers, String readers) {
		OfficeHandlers.Job j = server.office.newJob(server.office.plans, MyApp.instance.enterpriseInfo.getOrgId(), umid(creator));
		j.name = name;
		j.msg = msg;
		j.committers = committers;
		j.readers = readers;
		j.begin = stubserver.Wire.now();
		j.end = j.begin + 7;
		j.last = server.office.stamp();
		return j;
	}

	// The plan list shows my open and done plans (124 sub 1) and, on the third tab, plans I may read (sub 2).
	@Test
	public void planListShowsMineDoneAndToRead() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088141", "13900088142");
		seedPlan("13900088141", "Launch", "Launch the shop", "13900088141", "");
		seedPlan("13900088141", "Old", "Open the office", "13900088141", "").status = 1;
		seedPlan("13900088142", "Hire", "Hire two people", "13900088142", "13900088141");
		Activity plans = open(more, "项目计划");
		assertEquals(LXActivityProjectPlan.class, plans.getClass());
		assertTrue(waitFor(() -> row(plans, "Launch the shop") != null && row(plans, "Open the office") != null, 20000));
		assertEquals(null, row(plans, "Hire two people"));
		plans.findViewById(R.id.tab_btn_others).performClick();
		assertTrue(waitFor(() -> row(plans, "Hire two people") != null, 20000));
	}

	// A plan whose name takes more than 127 bytes (54 Chinese characters) is listed (124 sub 1).
	@Test
	public void planWithLongNameIsListed() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088241");
		seedPlan("13900088241", "本周工作总结".repeat(9), "Paint the shop", "13900088241", "");
		await(open(more, "项目计划"), "Paint the shop");
	}

	/** The stand-in's live plan of this org with the name, or null. */
	private static OfficeHandlers.Job plan(String name) {
		for (OfficeHandlers.Job j : server.office.plans.values())
			if (j.org == MyApp.instance.enterpriseInfo.getOrgId() && j.name.equals(name) && !j.deleted)
				return j;
		return null;
	}

	// A new plan with a picked executor and a picked source project (picked twice, kept once) is sent (124 sub 0).
	@Test
	public void createPlanWithExecutorAndProject() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088151", "13900088152");
		OfficeHandlers.Job shop = seedPlan("13900088151", "Shop", "Open a shop", "13900088151", "");
		Activity plans = open(more, "项目计划");
		assertTrue(waitFor(() -> row(plans, "Open a shop") != null, 20000));
		plans.findViewById(R.id.titlebar_right_button).performClick();
		Activity edit = next(plans);
		((EditText) edit.findViewById(R.id.et_title)).setText("Ads");
		((EditText) edit.findViewById(R.id.et_content)).setText("Run the ads");
		edit.findViewById(R.id.iv_to).performClick();
		Activity picker = next(edit);
		pickStaff(picker, "N8152");
		back(picker, edit);
		for (int k = 0; k < 2; k++)
			pickSourceProject(edit, "Shop");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		back(edit, plans);
		OfficeHandlers.Job j = plan("Ads");
		assertEquals("Run the ads", j.msg);
		assertEquals("13900088151;13900088152", j.committers);
		assertEquals("0:" + shop.id, j.source);
	}

	// The executor opens a colleague's plan (read mark, 124 sub 5) and reports progress from "管理" (sub 4).
	@Test
	public void executorReportsPlanProgress() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088161", "13900088162");
		final OfficeHandlers.Job j = seedPlan("13900088162", "Move", "Move the office", "13900088161", "");
		Activity detail = tapRow(open(more, "项目计划"), "Move the office");
		assertEquals(LXActivityProjectPlanDetail.class, detail.getClass());
		assertTrue(waitFor(() -> j.seen.contains(umid("13900088161")), 20000));
		detail.findViewById(R.id.titlebar_right_button).performClick();
		Activity treat = next(detail);
		assertEquals(LXActivityProjectPlanTreat.class, treat.getClass());
		((EditText) treat.findViewById(R.id.et_status)).setText("Boxes packed");
		((EditText) treat.findViewById(R.id.et_status_per)).setText("40");
		treat.findViewById(R.id.titlebar_right_button).performClick();
		back(treat, detail);
		assertEquals(40, j.rate);
		assertEquals("Boxes packed", j.commits.get(0).msg);
		assertTrue(waitFor(() -> row(detail, "Boxes packed") != null, 20000));
	}

	// The creator edits a plan from the detail's menu (124 sub 0, etype 1), then deletes it (etype 2).
	@Test
	public void creatorEditsThenDeletesPlan() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088171");
		final OfficeHandlers.Job j = seedPlan("13900088171", "Fair", "Book the fair", "13900088171", "");
		Activity plans = open(more, "项目计划");
		Activity detail = tapRow(plans, "Book the fair");
		detail.findViewById(R.id.titlebar_right_button).performClick();
		menuItem(0);
		Activity edit = next(detail);
		assertEquals("Book the fair", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
		((EditText) edit.findViewById(R.id.et_content)).setText("Book the spring fair");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		back(edit, detail);
		assertEquals("Book the spring fair", j.msg);
		assertEquals("Book the spring fair", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
		detail.findViewById(R.id.titlebar_right_button).performClick();
		menuItem(2);
		confirm();
		back(detail, plans);
		assertTrue(j.deleted);
		assertEquals(null, row(plans, "Book the spring fair"));
	}

	// Editing a plan whose source is a project sends that source back as a project ("0:<id>", 124 sub 0, etype 1).
	@Test
	public void editedPlanKeepsItsSourceProject() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088301");
		OfficeHandlers.Job shop = seedPlan("13900088301", "Shop", "Open a shop", "13900088301", "");
		final OfficeHandlers.Job j = seedPlan("13900088301", "Ads", "Run the ads", "13900088301", "");
		j.source = "0:" + shop.id;
		Activity detail = tapRow(open(more, "项目计划"), "Run the ads");
		detail.findViewById(R.id.titlebar_right_button).performClick();
		menuItem(0);
		Activity edit = next(detail);
		((EditText) edit.findViewById(R.id.et_content)).setText("Run the spring ads");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		back(edit, detail);
		assertEquals("Run the spring ads", j.msg);
		assertEquals("0:" + shop.id, j.source);
	}

	// A plan whose source holds an entry without a colon (a bare staff number) opens in the editor.
	@Test
	public void planWithBareSourceEntryOpensInEditor() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088321");
		seedPlan("13900088321", "Fair", "Book the fair", "13900088321", "").source = "13900088321";
		Activity detail = tapRow(open(more, "项目计划"), "Book the fair");
		detail.findViewById(R.id.titlebar_right_button).performClick();
		menuItem(0);
		assertEquals("Book the fair", ((EditText) next(detail).findViewById(R.id.et_content)).getText().toString());
	}

	// The office activation screen (test menu item 4) waits for the activated profile, then opens the main screen;
	// without the user agreement ticked it does nothing.
	@Test
	public void officeActivationOpensMainScreen() throws Exception {
		ProgramDriver.activated(server, "13900088181");
		ProgramDriver.login();
		Activity menu = show(cn.beldano.um3.ui.message.GobleTest.class, null);
		((ListView) find(menu.getWindow().getDecorView(), v -> v instanceof ListView)).performItemClick(null, 4, 4);
		Activity activate = next(menu);
		assertEquals(LXActivateActivity.class, activate.getClass());
		((EditText) activate.findViewById(R.id.phone_activate)).setText("13900088181");
		((CheckBox) activate.findViewById(R.id.checkbox_user_agreement)).setChecked(false);
		activate.findViewById(R.id.activateButton).performClick();
		assertEquals("你还没有同意用户协议", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(null, ProgramDriver.nextStarted());
		((CheckBox) activate.findViewById(R.id.checkbox_user_agreement)).setChecked(true);
		activate.findViewById(R.id.activateButton).performClick();
		Intent main = ProgramDriver.started();
		assertEquals(cn.beldano.um3.ui.MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(activate.isFinishing());
	}

	// The office login screen fills an account from its list and offers the notepad or the work log.
	@Test
	public void officeLoginOffersNotepadOrLog() throws Exception {
		ProgramDriver.activated(server, "13900088191");
		Activity login = show(LXActivityLogin.class, null);
		login.findViewById(R.id.dropdown1).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
		assertEquals("800011", ((EditText) login.findViewById(R.id.value1)).getText().toString());
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		assertEquals(LXActivityLog.class.getName(), ProgramDriver.nextStarted().getComponent().getClassName());
	}

	/** The stand-in's todo of this org with the name, or null. */
	private static OfficeHandlers.Job todo(String name) {
		for (OfficeHandlers.Job j : server.office.todos.values())
			if (j.org == MyApp.instance.enterpriseInfo.getOrgId() && j.name.equals(name) && !j.deleted)
				return j;
		return null;
	}

	// "新建" on the todo list opens the editor; saving sends the todo (125 sub 0), assigned to myself by default.
	@Test
	public void createTodo() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088011");
		Activity list = open(more, "待办事项");
		list.findViewById(R.id.titlebar_right_button).performClick();
		final Activity edit = next(list);
		assertEquals(LXActivityTodoEdit.class, edit.getClass());
		((EditText) edit.findViewById(R.id.et_todo_title)).setText("Budget");
		((EditText) edit.findViewById(R.id.et_todo_content)).setText("Plan the budget");
		((CheckBox) edit.findViewById(R.id.cb_notif_day1)).setChecked(true);
		edit.findViewById(R.id.titlebar_right_button).performClick();
		back(edit, list);
		OfficeHandlers.Job j = todo("Budget");
		assertEquals("Plan the budget", j.msg);
		assertEquals("2:13900088011", j.source);
		assertEquals("13900088011", j.committers);
		assertEquals(1, j.w2);
	}

	// A project picked twice as the todo's source is sent once (125 sub 0).
	@Test
	public void todoSourceProjectPickedTwiceSentOnce() throws Exception {
		MoreApp_AlumniRecord_Ver1 more = orgLogin("13900088221");
		OfficeHandlers.Job shop = seedPlan("13900088221", "Shop", "Open a shop", "13900088221", "");
		Activity plans = open(more, "项目计划");
		await(plans, "Open a shop");
		plans.finish();
		back(plans, more);
		Activity list = open(more, "待办事项");
		list.findViewById(R.id.titlebar_right_button).performClick();
		Activity edit = next(list);
		((EditText) edit.findViewById(R.id.et_todo_title)).setText("Stock");
		((EditText) edit.findViewById(R.id.et_todo_content)).setText("Stock the shop");
		for (int k = 0; k < 2; k++)
			pickSourceProject(edit, "Shop");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		back(edit, list);
		assertEquals("0:" + shop.id, todo("Stock").source);
	}
}
