package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.beldano.business.lytax.ManageModelActivity;
import cn.beldano.business.lytax.ManageModelDetailActivity;
import cn.beldano.business.lytax.TaxModifyPassword;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.tpl.TaxTplAdminDetailActivity;
import cn.beldano.business.lytax.tpl.TaxTplAdminDetailListActivity;
import cn.beldano.business.lytax.tpl.TaxTplDetailActivity;
import cn.beldano.business.lytax.tpl.TaxTplDetailListActivity;
import cn.beldano.business.lytax.tpl.TaxTplListActivity;
import cn.beldano.business.lytax.tpl.TaxTplListDetailActivity;
import cn.beldano.business.lytax.tpl.TaxTplUploadActivity;
import cn.beldano.business.lytax.tpl.TaxTplUploadListActivity;
import cn.beldano.business.tpl.TplImageListActivity;
import cn.beldano.business.tpl.TplPublishDetailActivity;
import cn.beldano.business.tpl.TplUploadPublishActivity;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.data.tax.Tax_LoginBean;
import cn.beldano.um3.protocol.tax.TaxInfoProtocol;
import cn.beldano.um3.ui.MoreApp_AlumniRecord_Ver1;
import cn.beldano.um3.ui.MoreApp_UmTax;
import cn.beldano.um3.ui.UMSystemSetting_New;
import cn.beldano.um3.ui.UMWebBowser;
import cn.beldano.um3.ui.tax.Tax_Login;
import stubserver.EnterpriseHandlers;

/** The tax app grid, tax login, template items, uploads, modules, password, notices. */
public class TaxTest extends AppTestBase {
	/** Tax_Login sends app.taxCode (394) as the org id. */
	static final int ORG = 394;

	/** An activated, logged-in phone that is a member of the tax org with password pwd (manager when admin). */
	static int member(String phone, String pwd, boolean admin) throws Exception {
		int umid = ProgramDriver.activated(server, phone);
		ProgramDriver.login();
		EnterpriseHandlers.Org o = server.enterprise.orgs.get(ORG);
		if (o == null) {
			o = new EnterpriseHandlers.Org();
			o.id = ORG;
			o.name = "税务测试";
			o.shortName = "税务";
			server.enterprise.orgs.put(ORG, o);
		}
		EnterpriseHandlers.Staff m = new EnterpriseHandlers.Staff();
		m.umid = umid;
		m.phone = m.staffNo = phone;
		m.name = "员工" + phone.substring(7);
		m.pwd = pwd;
		m.type = admin ? 1 : 0;
		o.staff.add(m);
		return umid;
	}

	/** Fills the tax login screen as a user does (account type "手机") and taps the login button. */
	static void typeLogin(Tax_Login login, String user, String pwd) {
		login.findViewById(R.id.login_style).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		((TextView) login.findViewById(R.id.username)).setText(user);
		((TextView) login.findViewById(R.id.password)).setText(pwd);
		login.findViewById(R.id.checkbox).performClick();
		login.findViewById(R.id.btn_login).performClick();
	}

	/** Logs in to the tax org through the tax login screen and waits for the token. */
	private static void taxLogin(String phone, String pwd) throws Exception {
		final Tax_Login login = (Tax_Login) ProgramDriver.launch(Tax_Login.class);
		typeLogin(login, phone, pwd);
		assertTrue("tax login", waitFor(() -> login.isFinishing(), 20000));
	}

	/** As waitFor, with the clock of the main looper moving on, so that delayed messages run. */
	private static boolean settle(Callable<Boolean> condition, long millis) throws Exception {
		return waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		}, millis);
	}

	/** Tab 5 as the main screen shows it, once it lists the item with this caption. */
	private static MoreApp_AlumniRecord_Ver1 moreTab(final String caption) throws Exception {
		final MoreApp_AlumniRecord_Ver1 more = (MoreApp_AlumniRecord_Ver1) ProgramDriver.launch(MoreApp_AlumniRecord_Ver1.class);
		assertTrue(caption, settle(() -> position(more.taxAdapter.items, caption) >= 0, 20000));
		return more;
	}

	/** Opens tab 5 (the tax org logged in) and taps the item with this caption in its office grid; returns the screen it leads to. */
	private static Activity openItem(final String caption) throws Exception {
		MoreApp_AlumniRecord_Ver1 more = moreTab(caption);
		ViewGroup pager = (ViewGroup) more.findViewById(R.id.viewpagerLayout);
		GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.app_gridlist);
		for (int p = 1; grid.getAdapter() != more.taxAdapter; p++) {
			grid = (GridView) pager.getChildAt(p).findViewById(R.id.app_gridlist);
		}
		int p = position(more.taxAdapter.items, caption);
		grid.performItemClick(null, p, p);
		return ProgramDriver.follow(more);
	}

	/** Taps the title bar's right button and returns the screen it leads to. */
	private static Activity right(Activity a) throws Exception {
		a.findViewById(R.id.titlebar_right_button).performClick();
		return ProgramDriver.follow(a);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of view id in row of the screen's list (as its adapter draws it), "" when there is no such row. */
	private static String row(Activity a, int row, int id) {
		return row((ListView) a.findViewById(R.id.list), row, id);
	}

	private static String row(ListView list, int row, int id) {
		if (list.getAdapter() == null || list.getAdapter().getCount() <= row) {
			return "";
		}
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** The message of the next dialog the screen shows (one shown earlier may still be open), once it is shown. */
	private static String dialogMessage() throws Exception {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		final AlertDialog[] d = new AlertDialog[1];
		boolean shown = settle(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != before && d[0].isShowing(), 20000);
		return shown ? shadowOf(d[0]).getMessage().toString() : null;
	}

	/**
	 * The host does not pause the screens a test finishes: drop the protocol listeners their onPause/onDestroy would.
	 * The next test is a new start of the program, whose static flags start cleared.
	 */
	@After
	public void dropScreenListeners() {
		MyApp.instance.protocolBi.sessionProtocol.listeners.remove("Tax_Login");
		MyApp.instance.taxInfoProtocol.listeners.remove("MoreApp_UmTax");
		MyApp.instance.taxInfoProtocol.listeners.remove("MoreApp_AlumniRecord_Ver1");
		MyApp.instance.manageModelProtocol.listeners.remove("ManageModelDetailActivity");
		MyApp.tokenAuthEnabled = MyApp.manageModelEnabled = false;
	}

	private static int position(List<UMTaxBean> items, String caption) {
		for (int i = 0; i < items.size(); i++) {
			if (caption.equals(items.get(i).getSCaption())) {
				return i;
			}
		}
		return -1;
	}

	private static String captions(List<UMTaxBean> items) {
		StringBuilder sb = new StringBuilder();
		for (UMTaxBean item : items) {
			sb.append(sb.length() > 0 ? " " : "").append(item.getSCaption());
		}
		return sb.toString();
	}

	/**
	 * From the grid's login button, a wrong password is refused; the right one logs in to the org and fetches a token
	 * from the token URL. The org's items that arrive after the grid is left are kept under the org.
	 */
	@Test
	public void taxLoginFromGridFetchesToken() throws Exception {
		member("13900077001", "pw1", false);
		server.tax.addItem(ORG, "办税须知", 1, 0, 0);
		Activity main = StartDriver.launcher();
		main.findViewById(R.id.more_main).performClick(); // tab 5, shown before the login, keeps the items that arrive
		MoreApp_UmTax grid = (MoreApp_UmTax) StartDriver.show(new Intent(main, MoreApp_UmTax.class));
		grid.findViewById(R.id.titlebar_right_button).performClick();
		final Tax_Login login = (Tax_Login) StartDriver.follow(grid);
		typeLogin(login, "13900077001", "wrong");
		assertTrue(waitFor(() -> ShadowToast.showedToast("登录失败"), 20000));
		assertTrue(!login.isFinishing());
		typeLogin(login, "13900077001", "pw1");
		assertTrue(waitFor(() -> login.isFinishing(), 20000));
		assertEquals(ORG, MyApp.instance.enterpriseInfo.getOrgId());
		assertEquals(MyApp.TaxType.loginUser, MyApp.instance.taxType);
		assertEquals(32, MyApp.instance.httpToken.length());
		assertEquals(1, MyApp.database.findAllByWhere(Tax_LoginBean.class, "username=='13900077001'").size());
		synchronized (ReflectionHelpers.getField(server, "lock")) { // the stand-in holds its reply (130) until the grid is left
			StartDriver.follow(login); // back on the grid, which asks for the org's items
			StartDriver.returnTo(main);
		}
		assertTrue(settle(() -> MyApp.database.findAllByWhere(UMTaxBean.class, "sCaption=='办税须知'").size() == 1, 20000));
		assertEquals(ORG, MyApp.database.findAllByWhere(UMTaxBean.class, "sCaption=='办税须知'").get(0).getOrgid());
	}

	/** A remembered account logged in again with its changed password shows the new password next time. */
	@Test
	public void rememberedPasswordFollowsChange() throws Exception {
		member("13900077016", "pw16", false);
		taxLogin("13900077016", "pw16");
		server.enterprise.findStaff(server.enterprise.orgs.get(ORG), "13900077016").pwd = "neu16";
		final Tax_Login again = (Tax_Login) ProgramDriver.launch(Tax_Login.class);
		assertEquals("pw16", text(again, R.id.password));
		((TextView) again.findViewById(R.id.password)).setText("neu16");
		again.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> again.isFinishing(), 20000));
		Tax_Login next = (Tax_Login) ProgramDriver.launch(Tax_Login.class);
		assertEquals("13900077016", text(next, R.id.username));
		assertEquals("neu16", text(next, R.id.password));
	}

	/**
	 * Logged in, tab 5 left for another tab before the items' reply (130) lists them when shown again; the grid
	 * shows the org's items ahead of the built-in entries and opens them.
	 */
	@Test
	public void gridShowsOrgItemsAndOpensThem() throws Exception {
		member("13900077002", "pw2", false);
		taxLogin("13900077002", "pw2");
		server.tax.addItem(ORG, "办税指南", 1, 0, 0);
		server.tax.addItem(ORG, "办税日历", 1, 0, 0);
		server.tax.addItem(ORG, "办税地图", 1, 0, 0);
		Activity main = StartDriver.launcher();
		synchronized (ReflectionHelpers.getField(server, "lock")) { // the stand-in holds its reply (130) until the call tab shows
			main.findViewById(R.id.more_main).performClick();
			main.findViewById(R.id.callLog_main).performClick();
		}
		assertTrue(waitFor(() -> TaxInfoProtocol.getTaxInforTime() > 0, 20000));
		main.findViewById(R.id.more_main).performClick();
		final MoreApp_AlumniRecord_Ver1 more = (MoreApp_AlumniRecord_Ver1) ServiceTest.tab(main);
		assertTrue(settle(() -> captions(more.taxAdapter.items).contains("办税指南 办税日历 办税地图 项目计划"), 20000));
		final MoreApp_UmTax grid = (MoreApp_UmTax) ProgramDriver.launch(MoreApp_UmTax.class);
		assertTrue(settle(() -> position(grid.taxItems, "办税指南") >= 0, 20000));
		assertEquals("注销", ((TextView) grid.findViewById(R.id.titlebar_right_button)).getText().toString());
		GridView view = (GridView) grid.findViewById(R.id.app_gridlist);
		int p = position(grid.taxItems, "办税指南");
		view.performItemClick(null, p, p);
		Intent next = ProgramDriver.nextStarted();
		assertEquals(TaxTplDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(grid.taxItems.get(p).getId(), ((UMTaxBean) next.getSerializableExtra("TAX")).getId());
		p = position(grid.taxItems, "系统设置");
		view.performItemClick(null, p, p);
		assertEquals(UMSystemSetting_New.class.getName(), ProgramDriver.nextStarted().getComponent().getClassName());
	}

	/**
	 * Tab 5 lists the org's items (by show order) with its built-in entries; a web item opens its page,
	 * a mode 0 item shows its template; a mode 7 item lists what its form uploads, and a listed entry opens the form
	 * again to edit it.
	 */
	@Test
	public void moreTabShowsOrgItemsAndOpensThem() throws Exception {
		member("13900077003", "pw3", true);
		taxLogin("13900077003", "pw3");
		int web = server.tax.addItem(ORG, "网上办税", 0, 0, 0);
		server.tax.addItem(ORG, "政策解读", 1, 0, 0);
		server.tax.addItem(ORG, "申报资料", 1, 7, 2);
		final MoreApp_AlumniRecord_Ver1 more = moreTab("申报资料");
		// the stand-in's org may hold items of earlier tests, with lower show orders
		assertTrue((" " + captions(more.taxAdapter.items)).endsWith(" 网上办税 政策解读 申报资料 项目计划 待办事项 工作日志 组织通知 组织维护"));
		Activity page = openItem("网上办税");
		assertEquals(UMWebBowser.class, page.getClass());
		String url = shadowOf((WebView) page.findViewById(R.id.webrowser_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getHttpPort() + "/page/" + web + "?org=394&id=" + web));
		final Activity detail = openItem("政策解读");
		assertEquals(TaxTplDetailActivity.class, detail.getClass());
		assertTrue(settle(() -> "政策解读".equals(text(detail, R.id.title)), 20000));

		Activity form = right(openItem("申报资料"));
		assertEquals(TaxTplUploadActivity.class, form.getClass());
		((TextView) form.findViewById(R.id.et_title)).setText("季度申报");
		((TextView) form.findViewById(R.id.et_content)).setText("增值税 一季度");
		form.findViewById(R.id.type_left).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		form.findViewById(R.id.titlebar_right_button).performClick();
		assertEquals("提交成功", dialogMessage());
		final Activity list = openItem("申报资料");
		assertEquals(TaxTplAdminDetailListActivity.class, list.getClass());
		assertTrue(settle(() -> "增值税 一季度".equals(row(list, 0, R.id.content)), 20000));
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Activity edit = ProgramDriver.follow(list);
		assertEquals("季度申报", text(edit, R.id.et_title));
		assertEquals("3", text(edit, R.id.type_left));
		((TextView) edit.findViewById(R.id.et_content)).setText("增值税 二季度");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		assertEquals("提交成功", dialogMessage());
		final Activity list2 = openItem("申报资料");
		assertTrue(settle(() -> "增值税 二季度".equals(row(list2, 0, R.id.content)), 20000));
		assertEquals(1, ((ListView) list2.findViewById(R.id.list)).getAdapter().getCount());
	}

	/** Of the staff picked for an upload, one removed from the form again is not sent with it. */
	@Test
	public void removedStaffIsNotSent() throws Exception {
		member("13900077013", "pw13", true);
		EnterpriseHandlers.Org o = server.enterprise.orgs.get(ORG);
		EnterpriseHandlers.Group g = new EnterpriseHandlers.Group();
		g.no = g.remark = "1";
		g.name = "征管科";
		o.groups.put(g.no, g);
		for (String phone : new String[] { "13900077014", "13900077015" }) {
			EnterpriseHandlers.Staff m = new EnterpriseHandlers.Staff();
			m.phone = m.staffNo = phone;
			m.groupNo = g.no;
			m.remark = "" + o.staff.size();
			m.name = "员工" + phone.substring(7);
			o.staff.add(m);
		}
		taxLogin("13900077013", "pw13");
		MyApp.instance.protocolBi.notifyProtocol.sendOrgUpdate(3, "", "13900077013", "");
		assertTrue(settle(() -> MyApp.database.findAllByWhere(StaffInfoBean.class, "phone=='13900077015'").size() > 0, 20000));
		server.tax.addItem(ORG, "纳税申报", 1, 7, 2);
		Activity form = right(openItem("纳税申报"));
		((TextView) form.findViewById(R.id.et_title)).setText("个税申报");
		((TextView) form.findViewById(R.id.et_content)).setText("二季度个税");
		form.findViewById(R.id.add_contact).performClick();
		Activity picker = ProgramDriver.follow(form);
		ExpandableListView staff = (ExpandableListView) picker.findViewById(R.id.exlist);
		ExpandableListAdapter ad = staff.getExpandableListAdapter();
		for (int k = 0; k < ad.getGroupCount(); k++)
			for (int i = 0; i < ad.getChildrenCount(k); i++)
				if (((StaffInfoBean) ad.getChild(k, i)).getPhone().startsWith("1390007701"))
					ad.getChildView(k, i, false, null, staff).performClick();
		picker.findViewById(R.id.titlebar_right_button).performClick();
		ViewGroup area = (ViewGroup) form.findViewById(R.id.area);
		for (int i = 0; i < area.getChildCount(); i++)
			if ("员工7014".equals(((TextView) area.getChildAt(i).findViewById(R.id.title)).getText().toString()))
				area.getChildAt(i).performClick();
		form.findViewById(R.id.titlebar_right_button).performClick();
		assertEquals("提交成功", dialogMessage());
		final Activity list = openItem("纳税申报");
		assertTrue(settle(() -> "二季度个税".equals(row(list, 0, R.id.content)), 20000));
		assertEquals("员工7015", row(list, 0, R.id.userList));
	}

	/**
	 * After tab 5's org login, 功能定制 is not available; after the tax login, once tab 5 has the org's items,
	 * 系统设置 → 功能定制 opens the module list; switching a server item off (132) drops it from tab 5, a built-in
	 * entry of the tax grid off (preference) drops it from that grid.
	 */
	@Test
	public void manageModulesSwitchesItemsOff() throws Exception {
		member("13900077005", "pw5", true);
		server.tax.addItem(ORG, "纳税提醒", 1, 0, 0);
		ProgramDriver.launch(MoreApp_AlumniRecord_Ver1.class).findViewById(R.id.titlebar_right_button).performClick();
		final Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> "税务".equals(((TextView) d.findViewById(R.id.enterprise_id)).getText().toString()), 20000));
		((TextView) d.findViewById(R.id.enterprise_pwd)).setText("pw5");
		d.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> MyApp.instance.enterpriseLoggedIn, 20000));
		moreTab("纳税提醒");
		ProgramDriver.launch(UMSystemSetting_New.class).findViewById(R.id.systemset_function_linelayout).performClick();
		assertTrue(ShadowToast.showedToast("当前功能暂时不可用"));
		taxLogin("13900077005", "pw5");
		server.tax.addItem(ORG, "发票查验", 1, 0, 0);
		moreTab("发票查验");
		for (String caption : new String[] { "发票查验", "文件夹" }) {
			Activity settings = ProgramDriver.launch(UMSystemSetting_New.class);
			settings.findViewById(R.id.systemset_function_linelayout).performClick();
			Activity manage = ProgramDriver.follow(settings);
			assertEquals(ManageModelActivity.class, manage.getClass());
			ListView top = (ListView) manage.findViewById(R.id.toplist);
			int p = 0;
			while (!caption.equals(row(top, p, R.id.title))) {
				p++;
			}
			top.performItemClick(null, p, p);
			final Activity detail = ProgramDriver.follow(manage);
			assertEquals(ManageModelDetailActivity.class, detail.getClass());
			assertEquals("禁用", text(detail, R.id.btn_manage));
			detail.findViewById(R.id.btn_manage).performClick();
			assertTrue(caption, waitFor(() -> detail.isFinishing(), 20000));
			assertTrue(ShadowToast.showedToast("操作成功!"));
		}
		assertEquals(1, MyApp.database.findAllByWhere(UMTaxBean.class, "sCaption=='发票查验' and localShowState==1").size());
		assertEquals(-1, position(moreTab("项目计划").taxAdapter.items, "发票查验"));
		final MoreApp_UmTax grid = (MoreApp_UmTax) ProgramDriver.launch(MoreApp_UmTax.class);
		assertTrue(settle(() -> position(grid.taxItems, "系统设置") >= 0, 5000));
		assertEquals(-1, position(grid.taxItems, "文件夹"));
	}

	/** A new tax password is posted to the tax password service and takes effect there. */
	@Test
	public void modifyTaxPassword() throws Exception {
		member("13900077006", "pw6", false);
		taxLogin("13900077006", "pw6");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxModifyPassword.class);
		intent.putExtra("mode", TaxModifyPassword.MODE_NEW_PASSWORD);
		intent.putExtra("id", "13900077006");
		final Activity a = ProgramDriver.launch(TaxModifyPassword.class, intent);
		((TextView) a.findViewById(R.id.input_new)).setText("neu6");
		a.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(settle(() -> a.isFinishing(), 20000));
		assertTrue(ShadowToast.showedToast("修改成功！"));
		assertEquals("neu6", server.enterprise.findStaff(server.enterprise.orgs.get(ORG), "13900077006").pwd);
	}

	/** Once tab 5 has kept the org's items, a notice the server pushes on one rings and posts a notification that opens the item. */
	@Test
	public void taxNoticeShowsNotification() throws Exception {
		member("13900077007", "pw7", false);
		taxLogin("13900077007", "pw7");
		int id = server.tax.addItem(ORG, "通知公告", 1, 0, 0);
		moreTab("通知公告");
		// the host plays the notice sound as a device would
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		assertTrue(server.tax.notice(id, "新政策发布"));
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(settle(() -> shadowOf(nm).getAllNotifications().size() > 0, 20000));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("新政策发布", n.tickerText.toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(TaxTplDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(id, ((UMTaxBean) open.getSerializableExtra("TAX")).getId());
	}

	/** A notice whose title runs past 127 bytes (45 Chinese characters) is shown too. */
	@Test
	public void longTaxNoticeShowsNotification() throws Exception {
		member("13900077012", "pw12", false);
		taxLogin("13900077012", "pw12");
		int id = server.tax.addItem(ORG, "政策解读", 1, 0, 0);
		moreTab("政策解读");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		final String title = "国家税务总局关于办理二〇二六年度个人所得税综合所得汇算清缴有关事项的公告（第二号）政策解读";
		assertTrue(server.tax.notice(id, title));
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(settle(() -> shadowOf(nm).getAllNotifications().size() > 0, 20000));
		assertEquals(title, shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
	}

	/** Each template mode opens its own screen with the item; an unknown mode opens none. */
	@Test
	public void eachModeOpensItsScreen() throws Exception {
		member("13900077008", "pw8", true);
		taxLogin("13900077008", "pw8");
		Class<?>[] screens = { TaxTplDetailActivity.class, TaxTplListActivity.class, TaxTplDetailListActivity.class,
				TaxTplListDetailActivity.class, TaxTplUploadActivity.class, TaxTplUploadListActivity.class,
				TaxTplAdminDetailActivity.class, TaxTplAdminDetailListActivity.class, TplImageListActivity.class,
				TplPublishDetailActivity.class, TplUploadPublishActivity.class, null };
		for (int mode = 0; mode < screens.length; mode++) {
			server.tax.addItem(ORG, "模式" + mode, 1, mode, 0);
		}
		final MoreApp_UmTax grid = (MoreApp_UmTax) ProgramDriver.launch(MoreApp_UmTax.class);
		assertTrue(settle(() -> position(grid.taxItems, "模式11") >= 0, 20000));
		for (int mode = 0; mode < screens.length; mode++) {
			int p = position(grid.taxItems, "模式" + mode);
			((GridView) grid.findViewById(R.id.app_gridlist)).performItemClick(null, p, p);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (screens[mode] == null) {
				assertEquals(null, next);
				assertTrue(ShadowToast.showedToast("数据模板未定义！"));
				continue;
			}
			assertEquals(screens[mode].getName(), next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[mode].asSubclass(Activity.class), next).setup().get();
			assertTrue("mode " + mode, !screen.isFinishing());
		}
	}

	/** An article posted in GBK with spaces and line breaks reads back the same in its detail screen. */
	@Test
	public void publishedArticleReadsBack() throws Exception {
		member("13900077009", "pw9", true);
		taxLogin("13900077009", "pw9");
		server.tax.addItem(ORG, "局长信箱", 1, 9, 9);
		Activity detail = openItem("局长信箱");
		assertEquals(TplPublishDetailActivity.class, detail.getClass());
		assertTrue(settle(() -> ShadowToast.showedToast("服务器没有此条数据"), 20000));
		final Activity form = right(detail);
		assertEquals(TplUploadPublishActivity.class, form.getClass());
		((TextView) form.findViewById(R.id.et_title)).setText("纳税信用公告");
		((TextView) form.findViewById(R.id.et_content)).setText("第一条 说明\n第二条");
		((TextView) form.findViewById(R.id.et_submitter)).setText("张三");
		((TextView) form.findViewById(R.id.et_editor)).setText("李四");
		form.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(settle(() -> form.isFinishing(), 20000));
		final Activity again = openItem("局长信箱");
		assertTrue(settle(() -> "纳税信用公告".equals(text(again, R.id.tv_title)), 20000));
		assertEquals("第一条 说明\n第二条", text(again, R.id.tv_content));
		assertEquals("作者:张三", text(again, R.id.tv_submitter));
	}

	/** Template mode 3: the search key and the read filter narrow the list; a row (below the header) opens its entry. */
	@Test
	public void listFiltersBySearchAndReadState() throws Exception {
		member("13900077010", "pw10", true);
		taxLogin("13900077010", "pw10");
		server.tax.addItem(ORG, "涉税查询", 1, 3, 2);
		Activity list = openItem("涉税查询");
		assertEquals(TaxTplListDetailActivity.class, list.getClass());
		for (String title : new String[] { "增值税申报", "个税汇算" }) {
			Activity form = right(list);
			((TextView) form.findViewById(R.id.et_title)).setText(title);
			form.findViewById(R.id.titlebar_right_button).performClick();
			assertEquals("提交成功", dialogMessage());
		}
		final Activity list2 = openItem("涉税查询");
		final ListView view = (ListView) list2.findViewById(R.id.list);
		assertTrue(settle(() -> view.getAdapter() != null && view.getAdapter().getCount() == 3, 20000));
		TextView search = (TextView) list2.findViewById(R.id.searchBox_addressBook);
		search.setText("个税");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(settle(() -> view.getAdapter().getCount() == 2 && "个税汇算".equals(row(view, 1, R.id.title)), 20000));
		view.performItemClick(null, 1, 1);
		final Activity entry = ProgramDriver.follow(list2);
		assertEquals(TaxTplAdminDetailActivity.class, entry.getClass());
		assertTrue(settle(() -> "个税汇算".equals(text(entry, R.id.title)), 20000));

		list2.findViewById(R.id.btn_del).performClick();
		list2.findViewById(R.id.btn_left).performClick();
		ViewGroup status = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// the list searched for 个税 shows the same rows: wait for the filtered reply's list
		final Object searched = ReflectionHelpers.getField(list2, "tplList");
		status.getChildAt(1).performClick(); // 已读
		assertTrue(settle(() -> ReflectionHelpers.getField(list2, "tplList") != searched && view.getAdapter().getCount() == 2
				&& "个税汇算".equals(row(view, 1, R.id.title)), 20000));
	}

	/** Template mode 3: the list screen, once left and destroyed, is no longer kept by the HTTP helper for its replies. */
	@Test
	public void leftListDetailStopsTakingReplies() throws Exception {
		UMTaxBean bean = new UMTaxBean();
		bean.setItype(1);
		bean.setSUrl("http://127.0.0.1:" + server.getHttpPort() + "/tpl/" + server.tax.addItem(ORG, "办税清单", 1, 3, 0) + "?org=" + ORG);
		Activity list = Robolectric.buildActivity(TaxTplListDetailActivity.class, new Intent().putExtra("TAX", bean)).setup().pause().stop().destroy().get();
		assertEquals(null, ((android.util.SparseArray<?>) ReflectionHelpers.getField(MyApp.instance.httpUtils, "listeners")).get(list.hashCode()));
	}

	/** Token rule: after the tax login, web items of the tax org carry its token, other orgs' do not, and with the org left the pages still load. */
	@Test
	public void authParamsFollowTheTaxOrg() throws Exception {
		member("13900077011", "pw11", false);
		taxLogin("13900077011", "pw11");
		server.tax.addItem(ORG, "在线咨询", 0, 0, 0);
		Activity page = openItem("在线咨询");
		String url = shadowOf((WebView) page.findViewById(R.id.webrowser_webview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&token=" + MyApp.instance.httpToken));
		server.tax.addItem(ORG + 1, "外单位咨询", 0, 0, 0);
		MyApp.instance.enterpriseInfo.setOrgId(ORG + 1); // logged in to another org
		page = openItem("外单位咨询");
		url = shadowOf((WebView) page.findViewById(R.id.webrowser_webview)).getLastLoadedUrl();
		assertTrue(url, !url.contains("token="));
		MyApp.instance.enterpriseInfo = null; // the org is left
		MoreApp_UmTax grid = (MoreApp_UmTax) ProgramDriver.launch(MoreApp_UmTax.class);
		grid.findViewById(R.id.tax_sample).performClick();
		assertEquals(TplImageListActivity.class, ProgramDriver.follow(grid).getClass());
		assertTrue(settle(() -> ShadowToast.showedToast("解析网络数据异常！"), 20000));
	}
}
