package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.CallActivity;
import cn.beldano.um3.ui.MoreApp_AlumniRecord_Ver1;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.um3.ui.circle.Circle_Name;
import cn.beldano.um3.ui.enterprise.CreateEnterPriseActivity1;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;
import cn.beldano.um3.ui.enterprise.EnterpriseLogin_Ver3;
import cn.beldano.um3.ui.enterprise.EnterpriseLogin_Ver4;
import cn.beldano.um3.ui.enterprise.EnterpriseMembersAcitvity;
import cn.beldano.um3.ui.enterprise.InputActivity;
import stubserver.CircleHandlers;
import stubserver.EnterpriseHandlers;

/** Org login, org upkeep, staff and departments, passwords, notices (bus 87, 89) and the staff multi-select. */
public class EnterpriseTest extends AppTestBase {
	private static int nextOrg = 855000;

	/** Each test starts the program afresh; the org login's static token flags outlive the app in this JVM. */
	@Before
	public void freshLoginFlags() {
		MyApp.tokenAuthEnabled = MyApp.telAuthEnabled = false;
	}

	/** A login popup left open (under the progress dialog, say) closes, as the user would, so it stops listening on the shared bus 87. */
	@After
	public void closePopup() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.dismiss();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An org on the stand-in, department G1 "Office", with the phone as a member (a manager when admin) of password pwd. */
	private static EnterpriseHandlers.Org org(String phone, String pwd, int tokenMode, boolean admin) {
		EnterpriseHandlers.Org o = new EnterpriseHandlers.Org();
		o.id = nextOrg++;
		o.name = "Org" + o.id;
		o.shortName = "O" + o.id;
		o.adminPwd = "admin" + o.id;
		o.staffPwd = "staff";
		o.createName = "Boss";
		o.tokenMode = tokenMode;
		EnterpriseHandlers.Group g = new EnterpriseHandlers.Group();
		g.no = "G1";
		g.name = "Office";
		o.groups.put(g.no, g);
		colleague(o, phone, "Me", false).pwd = pwd;
		o.staff.get(0).type = admin ? 1 : 0;
		o.staff.get(0).umid = server.state.byPhone(phone).umid;
		server.enterprise.orgs.put(o.id, o);
		return o;
	}

	/** A member of the org's G1 with the phone, who is a registered user when user is true. */
	private static EnterpriseHandlers.Staff colleague(EnterpriseHandlers.Org o, String phone, String name, boolean user) {
		EnterpriseHandlers.Staff m = new EnterpriseHandlers.Staff();
		m.phone = m.staffNo = phone;
		m.name = name;
		m.groupNo = "G1";
		if (user) {
			stubserver.State.User u = server.state.newUser();
			server.state.bindPhone(u, phone);
			m.umid = u.umid;
		}
		o.staff.add(m);
		return m;
	}

	private static void member(String phone) throws Exception {
		ProgramDriver.activated(server, phone);
		ProgramDriver.login();
	}

	private static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The texts a view shows, joined. */
	private static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
		return b.toString();
	}

	/** The org login screen as the address book's org switcher opens it (ORG as the org list gives it); logs in with pwd. */
	private static Activity loginScreen(EnterpriseHandlers.Org o, String pwd) throws Exception {
		return loginScreen(EnterpriseLogin_Ver4.class, o, pwd);
	}

	private static Activity loginScreen(Class<? extends Activity> screen, EnterpriseHandlers.Org o, String pwd) throws Exception {
		EnterpriseSimpleBean esb = new EnterpriseSimpleBean();
		esb.setOrgId(o.id);
		esb.setShortName(o.shortName);
		esb.setRemark("" + o.tokenMode);
		Activity login = ProgramDriver.launch(screen, intent(screen).putExtra("ORG", esb).putExtra("index", 1));
		type(login, R.id.enterprise_pwd, pwd);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Activates and logs in the phone, makes it a member of a new org and logs in to the org. */
	private static EnterpriseHandlers.Org orgLogin(String phone, boolean admin) throws Exception {
		member(phone);
		EnterpriseHandlers.Org o = org(phone, "pw", 0, admin);
		final Activity login = loginScreen(o, "pw");
		assertTrue(waitFor(() -> login.isFinishing(), 20000));
		return o;
	}

	/** The More tab's login popup, as its title button opens it, once it shows the org; logs in with pwd. */
	private static void loginPopup(final EnterpriseHandlers.Org o, String pwd) throws Exception {
		final Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> o.shortName.equals(((TextView) d.findViewById(R.id.enterprise_id)).getText().toString()), 20000));
		((EditText) d.findViewById(R.id.enterprise_pwd)).setText(pwd);
		d.findViewById(R.id.btn_login).performClick();
	}

	/** Opens the address book in org mode, as the login switches to it, and lets it fetch the org (87 sub 0x0e/0x0f) into the local store. */
	private static void syncOrg(final String phone) throws Exception {
		ActivityController<AddressBookActivity_Ver3> book = Robolectric.buildActivity(AddressBookActivity_Ver3.class).setup();
		assertTrue(waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return staff(phone) != null;
		}, 30000));
		book.pause().stop().destroy();
	}

	/** The local store's row of the phone in the current org, or null. */
	private static StaffInfoBean staff(String phone) {
		List<StaffInfoBean> l = MyApp.database.findAllByWhere(StaffInfoBean.class, "phone=='" + phone + "' and enterpriseId==" + MyApp.instance.enterpriseInfo.getOrgId());
		return l.isEmpty() ? null : l.get(0);
	}

	private static GroupInfoBean group(String no) {
		List<GroupInfoBean> l = MyApp.database.findAllByWhere(GroupInfoBean.class, "no=='" + no + "' and enterpriseId==" + MyApp.instance.enterpriseInfo.getOrgId());
		return l.isEmpty() ? null : l.get(0);
	}

	/** Taps the More tab's grid entry with the caption (office page, or system page when system) and follows the screen it opens. */
	private static Activity openFromMore(MoreApp_AlumniRecord_Ver1 more, String caption, boolean system) throws Exception {
		ViewGroup pager = (ViewGroup) more.findViewById(R.id.viewpagerLayout);
		for (int p = 0; p < pager.getChildCount(); p++) {
			GridView grid = (GridView) pager.getChildAt(p).findViewById(R.id.app_gridlist);
			if ((grid.getAdapter() instanceof SimpleAdapter) != system)
				continue;
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				if (texts(grid.getAdapter().getView(i, null, grid)).contains(caption)) {
					grid.performItemClick(null, i, i);
					return ProgramDriver.follow(more);
				}
		}
		throw new AssertionError("no entry " + caption);
	}

	private static Activity openFromMore(String caption) throws Exception {
		return openFromMore((MoreApp_AlumniRecord_Ver1) ProgramDriver.launch(MoreApp_AlumniRecord_Ver1.class), caption, false);
	}

	/** Adds a department on the form the address book's menu opens. */
	private static void addDepartment(String no, String name) throws Exception {
		final Activity add = ProgramDriver.launch(InputActivity.class, intent(InputActivity.class).putExtra("mode", true));
		type(add, R.id.input, name);
		type(add, R.id.input_no, no);
		add.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> add.isFinishing(), 20000));
	}

	/** The department's member screen, as the address book's group menu opens it. */
	private static ActivityController<EnterpriseMembersAcitvity> members(String no) {
		return Robolectric.buildActivity(EnterpriseMembersAcitvity.class, intent(EnterpriseMembersAcitvity.class).putExtra("no", no)).setup();
	}

	/** Row i of the notice list. */
	private static View row(Activity notice, int i) {
		ListView list = (ListView) notice.findViewById(R.id.loglist);
		return list.getAdapter().getView(i, null, list);
	}

	// The More tab's login button opens the org popup; the org list comes from the stand-in (87 sub 8), the login (sub 0x0c) stores the org.
	@Test
	public void orgLoginPopup() throws Exception {
		member("13900055001");
		EnterpriseHandlers.Org o = org("13900055001", "pw1", 0, true);
		Activity more = ProgramDriver.launch(MoreApp_AlumniRecord_Ver1.class);
		more.findViewById(R.id.titlebar_right_button).performClick();
		loginPopup(o, "pw1");
		assertTrue(waitFor(() -> MyApp.instance.enterpriseLoggedIn, 20000));
		assertEquals(o.id, MyApp.instance.enterpriseInfo.getOrgId());
		assertEquals(1, MyApp.database.findAllByWhere(EnterpriseInfoBean.class, "orgId=" + o.id).size());
		assertEquals(o.id, MyApp.instance.getLong("LastOrg"));
	}

	/** Taps the row showing text in the popup shown last (the org switcher or a menu), once the row is there. */
	private static void pick(final String text) throws Exception {
		View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		while (!(v instanceof ListView))
			v = ((ViewGroup) v).getChildAt(0);
		final ListView list = (ListView) v;
		final int[] at = { -1 };
		assertTrue(text, waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (texts(list.getAdapter().getView(i, null, list)).contains(text))
					at[0] = i;
			return at[0] >= 0;
		}, 20000));
		list.performItemClick(null, at[0], at[0]);
	}

	// On the main screen, a login to an org from the address book's switcher (the first pick then shows its
	// groups and staff), 登出组织, a login to another org and a second logout: the title and the tree follow each step.
	@Test
	public void orgLogoutThenAnotherOrg() throws Exception {
		member("13900055021");
		Activity main = StartDriver.launcher();
		AddressBookActivity_Ver3 book = (AddressBookActivity_Ver3) ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
		TextView title = (TextView) book.findViewById(R.id.titlebar_title);
		for (EnterpriseHandlers.Org o : new EnterpriseHandlers.Org[] { org("13900055021", "pw", 0, true), org("13900055021", "pw", 0, true) }) {
			colleague(o, "139" + o.id, "Staff" + o.id, false);
			title.performClick();
			pick(o.shortName);
			final Activity login = StartDriver.follow(main);
			type(login, R.id.enterprise_pwd, "pw");
			login.findViewById(R.id.btn_login).performClick();
			assertTrue(waitFor(() -> login.isFinishing(), 20000));
			StartDriver.returnTo(main);
			title.performClick();
			pick(o.shortName);
			final ExpandableListView tree = (ExpandableListView) book.findViewById(R.id.addressbook_expandlistview);
			assertTrue(waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return tree.getExpandableListAdapter().getGroupCount() == 1 && tree.getExpandableListAdapter().getChildrenCount(0) == 2;
			}, 30000));
			assertEquals(o.shortName + "▼", title.getText().toString());
			book.findViewById(R.id.titlebar_right_button).performClick();
			pick("登出组织");
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(waitFor(() -> !MyApp.instance.enterpriseLoggedIn, 20000));
			assertEquals("通讯录 ▼", title.getText().toString());
			assertEquals(0, tree.getExpandableListAdapter().getGroupCount());
		}
	}

	// The org login screen for an org that asks for an HTTP token (mode 1): the token comes from the stand-in's /token.
	@Test
	public void orgLoginScreenWithToken() throws Exception {
		member("13900055002");
		EnterpriseHandlers.Org o = org("13900055002", "pw2", 1, false);
		MyApp.instance.httpToken = "";
		final Activity login = loginScreen(o, "pw2");
		assertTrue(waitFor(() -> login.isFinishing(), 20000));
		assertTrue(MyApp.instance.httpToken.matches("[0-9a-f]{32}"));
		assertTrue(MyApp.instance.enterpriseLoggedIn);
		assertEquals(o.id, MyApp.instance.enterpriseInfo.getOrgId());
		assertEquals(3, MyApp.instance.loginType);
	}

	// The older org login screen logs in with the org's login request (87 sub 2) and takes the stand-in's answer (sub 3).
	@Test
	public void orgLoginScreenVer3() throws Exception {
		member("13900055025");
		EnterpriseHandlers.Org o = org("13900055025", "pw", 0, false);
		final Activity login = loginScreen(EnterpriseLogin_Ver3.class, o, "pw");
		assertTrue(waitFor(() -> login.isFinishing(), 20000));
		assertTrue(MyApp.instance.enterpriseLoggedIn);
		assertEquals(o.id, MyApp.instance.enterpriseInfo.getOrgId());
	}

	// Org entries of the More tab open the login popup until an org is logged in; a wrong password is refused (87 sub 0x0c).
	@Test
	public void orgEntryNeedsLoginAndWrongPasswordIsRefused() throws Exception {
		member("13900055019");
		EnterpriseHandlers.Org o = org("13900055019", "pw", 0, true);
		MoreApp_AlumniRecord_Ver1 more = (MoreApp_AlumniRecord_Ver1) ProgramDriver.launch(MoreApp_AlumniRecord_Ver1.class);
		assertEquals(more, openFromMore(more, "组织通知", false));
		loginPopup(o, "bad");
		assertTrue(waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertFalse(MyApp.instance.enterpriseLoggedIn);
	}

	// "网络配置" on the More tab's system page opens the create form; the stand-in registers the org (87 sub 1), the form stores it and offers its login.
	@Test
	public void createOrg() throws Exception {
		member("13900055004");
		Activity form = openFromMore((MoreApp_AlumniRecord_Ver1) ProgramDriver.launch(MoreApp_AlumniRecord_Ver1.class), "网络配置", true);
		type(form, R.id.et_fullname, "Create Org 55004");
		type(form, R.id.et_shortname, "C55004");
		type(form, R.id.et_admin, "Boss");
		type(form, R.id.et_admin_pwd, "adm");
		form.findViewById(R.id.titlebar_right_button).performClick();
		final EnterpriseHandlers.Org[] made = new EnterpriseHandlers.Org[1];
		assertTrue(waitFor(() -> {
			for (EnterpriseHandlers.Org o : server.enterprise.orgs.values())
				if (o.name.equals("Create Org 55004")) made[0] = o;
			// The form's progress dialog shows before the request; the reply's dialog replaces it.
			return made[0] != null && ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		}, 20000));
		assertEquals("adm", made[0].adminPwd);
		assertEquals(1, server.enterprise.findStaff(made[0], "13900055004").type);
		assertEquals(1, MyApp.database.findAllByWhere(EnterpriseInfoBean.class, "orgId==" + made[0].id).size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent login = ProgramDriver.nextStarted();
		assertEquals(EnterpriseLogin_Ver4.class.getName(), login.getComponent().getClassName());
		assertEquals(made[0].id, ((EnterpriseSimpleBean) login.getSerializableExtra("ORG")).getOrgId());
	}

	// After the org login the More tab's "组织维护" opens the form filled from the org; saving renames it on the stand-in (87 sub 1 edit) and locally.
	@Test
	public void maintainOrg() throws Exception {
		final EnterpriseHandlers.Org o = orgLogin("13900055005", true);
		Activity form = openFromMore("组织维护");
		assertEquals(o.name, ((TextView) form.findViewById(R.id.et_fullname)).getText().toString());
		type(form, R.id.et_fullname, "Renamed 55005");
		form.findViewById(R.id.titlebar_right_button).performClick();
		// The form's progress dialog shows before the request; the reply's dialog replaces it.
		assertTrue(waitFor(() -> "Renamed 55005".equals(o.name) && ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 20000));
		assertEquals("admin" + o.id, o.adminPwd);
		assertEquals("Renamed 55005", MyApp.database.findAllByWhere(EnterpriseInfoBean.class, "orgId==" + o.id).get(0).getName());
	}

	// A staff member edits the company tel from the address book's org settings; the stand-in and the local row get it (87 sub 5).
	@Test
	public void editCompanyTel() throws Exception {
		final EnterpriseHandlers.Org o = orgLogin("13900055003", false);
		syncOrg("13900055003");
		Activity tel = ProgramDriver.launch(CreateEnterPriseActivity1.class, intent(CreateEnterPriseActivity1.class).putExtra("type", false));
		assertEquals(o.name, ((TextView) tel.findViewById(R.id.et_fullname)).getText().toString());
		type(tel, R.id.et_tel, "010-5550003");
		tel.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> "010-5550003".equals(server.enterprise.findStaff(o, "13900055003").tel), 20000));
		assertTrue(waitFor(() -> "010-5550003".equals(staff("13900055003").getTel()), 20000));
	}

	// The member screen's "添加员工" adds a staff member to the department (87 sub 5), the list shows it, and its edit saves a change.
	@Test
	public void membersAddAndEditStaff() throws Exception {
		EnterpriseHandlers.Org o = orgLogin("13900055007", true);
		addDepartment("D7", "Ops");
		ActivityController<EnterpriseMembersAcitvity> c = members("D7");
		c.get().findViewById(R.id.invate_left).performClick();
		final Activity add = ProgramDriver.follow(c.get());
		assertEquals("Ops", ((TextView) add.findViewById(R.id.input_group)).getText().toString());
		type(add, R.id.input_name, "Li");
		type(add, R.id.input_phone, "13900055070");
		type(add, R.id.input_no, "E70");
		add.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> add.isFinishing(), 20000));
		EnterpriseHandlers.Staff m = server.enterprise.findStaff(o, "E70");
		assertEquals("D7", m.groupNo);
		c.pause().resume();
		ListView list = (ListView) c.get().findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final Activity edit = ProgramDriver.follow(c.get());
		type(edit, R.id.input_job, "Driver");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> edit.isFinishing(), 20000));
		assertEquals("Driver", m.job);
		assertEquals("Driver", staff("13900055070").getJob());
		// Staff made on the form are of type 0, which the list keeps as managers that cannot be deleted.
		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("不允许删除管理员", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.enterprise.findStaff(o, "E70"));
	}

	// Online, the call button beside a colleague who is a user opens the in-app call to the colleague, not a plain phone call.
	@Test
	public void membersCallColleagueInApp() throws Exception {
		EnterpriseHandlers.Org o = orgLogin("13900055026", false);
		EnterpriseHandlers.Staff li = colleague(o, "13900055027", "Li", true);
		syncOrg("13900055027");
		ListView list = (ListView) members("G1").get().findViewById(R.id.list);
		int row = texts(list.getAdapter().getView(0, null, list)).contains("Li") ? 0 : 1;
		list.getAdapter().getView(row, null, list).findViewById(R.id.status_contact).performClick();
		Intent call = ProgramDriver.nextStarted();
		assertEquals(CallActivity.class.getName(), call.getComponent() == null ? call.getAction() : call.getComponent().getClassName());
		assertEquals(li.umid, call.getIntExtra("umid", 0));
	}

	// "通讯录添加" adds a phone contact to the department; the staff member it makes can be deleted from the list (87 sub 5 add, remove).
	@Test
	public void membersAddFromContactsAndDelete() throws Exception {
		Robolectric.setupContentProvider(CallsTest.PhoneProvider.class, "com.android.contacts");
		ContentValues v = new ContentValues();
		v.put("_id", 8);
		v.put("display_name", "Wang");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.android.contacts/contacts"), v);
		v.put("contact_id", 8);
		v.put("data1", "13900055080");
		v.remove("_id");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.android.contacts/data/phones"), v);
		EnterpriseHandlers.Org o = orgLogin("13900055008", true);
		addDepartment("D8", "Ops");
		ActivityController<EnterpriseMembersAcitvity> c = members("D8");
		// The picker lists the contacts that the service's background load (started with the login) has read.
		assertTrue(waitFor(() -> MyApp.instance.hasLoadedUser, 20000));
		// Contacts saved by an earlier test are loaded first; the phone's Wang joins them after.
		assertTrue(waitFor(() -> new ArrayList<User>(MyApp.instance.contacts).stream().anyMatch(u -> "Wang".equals(u.getName())), 20000));
		c.get().findViewById(R.id.invate_right).performClick();
		final Activity pick = ProgramDriver.follow(c.get());
		ListView contacts = (ListView) pick.findViewById(R.id.list);
		int row = texts(contacts.getAdapter().getView(0, null, contacts)).contains("Wang") ? 0 : 1;
		contacts.performItemClick(contacts.getAdapter().getView(row, null, contacts), row, row);
		pick.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> pick.isFinishing(), 20000));
		EnterpriseHandlers.Staff m = server.enterprise.findStaff(o, "13900055080");
		assertEquals("Wang", m.name);
		assertEquals("D8", m.groupNo);
		c.pause().resume();
		final ListView list = (ListView) c.get().findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 0, 20000));
		assertNull(server.enterprise.findStaff(o, "13900055080"));
	}

	// A manager edits a colleague's job on the staff editor (87 sub 5 edit); the colleague's password stays as it was.
	@Test
	public void editStaffKeepsPassword() throws Exception {
		EnterpriseHandlers.Org o = orgLogin("13900055023", true);
		EnterpriseHandlers.Staff zhao = colleague(o, "13900055024", "Zhao", false);
		zhao.pwd = "zhao1";
		syncOrg("13900055024");
		final Activity edit = ProgramDriver.launch(EditStaffActivity.class, intent(EditStaffActivity.class).putExtra("mode", false).putExtra("phone", "13900055024"));
		type(edit, R.id.input_job, "Driver");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> edit.isFinishing(), 20000));
		assertEquals("Driver", zhao.job);
		assertEquals("zhao1", zhao.pwd);
	}

	// The address book's menu adds a department and its group menu edits it (87 sub 4); a number the org has is refused.
	@Test
	public void addAndEditDepartment() throws Exception {
		EnterpriseHandlers.Org o = orgLogin("13900055006", true);
		addDepartment("D6", "Sales");
		assertEquals("Sales", o.groups.get("D6").name);
		assertEquals("Sales", group("D6").getName());
		final Activity edit = ProgramDriver.launch(InputActivity.class, intent(InputActivity.class).putExtra("type", false).putExtra("no", "D6"));
		assertEquals("Sales", ((TextView) edit.findViewById(R.id.input)).getText().toString());
		type(edit, R.id.input, "Sales East");
		edit.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> edit.isFinishing(), 20000));
		assertEquals("Sales East", o.groups.get("D6").name);
		assertEquals("Sales East", group("D6").getName());
		Activity again = ProgramDriver.launch(InputActivity.class, intent(InputActivity.class).putExtra("mode", true));
		type(again, R.id.input, "Other");
		type(again, R.id.input_no, "D6");
		again.findViewById(R.id.titlebar_right_button).performClick();
		assertEquals("此部门编号已存在！", ShadowToast.getTextOfLatestToast());
		assertEquals("Sales East", o.groups.get("D6").name);
	}

	// A department number that another manager gave the org after the login (so not in the local store) is refused by
	// the stand-in (87 sub 4); the refusal closes the form's progress and no timeout prompt follows it.
	@Test
	public void departmentRefusedByServerClosesProgress() throws Exception {
		EnterpriseHandlers.Org o = orgLogin("13900055022", true);
		EnterpriseHandlers.Group g = new EnterpriseHandlers.Group();
		g.no = "D22";
		g.name = "Ops";
		o.groups.put(g.no, g);
		final Activity add = ProgramDriver.launch(InputActivity.class, intent(InputActivity.class).putExtra("mode", true));
		type(add, R.id.input, "Other");
		type(add, R.id.input_no, "D22");
		add.findViewById(R.id.titlebar_right_button).performClick();
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> "添加失败！".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertFalse(progress.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals(progress, ShadowDialog.getLatestDialog());
		assertFalse(add.isFinishing());
		assertEquals("Ops", o.groups.get("D22").name);
	}

	// From the company screen a staff member changes the own password (87 sub 9); a wrong old password is refused and the screen stays.
	@Test
	public void changeOwnPassword() throws Exception {
		EnterpriseHandlers.Org o = orgLogin("13900055009", false);
		syncOrg("13900055009");
		Activity company = ProgramDriver.launch(CreateEnterPriseActivity1.class, intent(CreateEnterPriseActivity1.class).putExtra("type", false));
		company.findViewById(R.id.pwd_panel).performClick();
		final Activity pwd = ProgramDriver.follow(company);
		type(pwd, R.id.input_old, "wrong");
		type(pwd, R.id.input_new, "pw9");
		pwd.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> "修改失败！".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertFalse(pwd.isFinishing());
		type(pwd, R.id.input_old, "pw");
		pwd.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> pwd.isFinishing(), 20000));
		assertEquals("pw9", server.enterprise.findStaff(o, "13900055009").pwd);
	}

	// A manager resets a staff member's password from the staff editor (no old password; 87 sub 9).
	@Test
	public void resetStaffPassword() throws Exception {
		EnterpriseHandlers.Org o = orgLogin("13900055010", true);
		EnterpriseHandlers.Staff zhao = colleague(o, "13900055011", "Zhao", false);
		zhao.pwd = "old";
		syncOrg("13900055011");
		Activity edit = ProgramDriver.launch(EditStaffActivity.class, intent(EditStaffActivity.class).putExtra("mode", false).putExtra("phone", "13900055011"));
		edit.findViewById(R.id.pwd_panel).performClick();
		final Activity pwd = ProgramDriver.follow(edit);
		assertEquals(View.GONE, pwd.findViewById(R.id.oldPanel).getVisibility());
		type(pwd, R.id.input_new, "new1");
		pwd.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(waitFor(() -> pwd.isFinishing(), 20000));
		assertEquals("new1", zhao.pwd);
	}

	// A manager publishes a notice from "组织通知" to colleagues picked on the multi-select (mode 0; 89 sub 0); the
	// delivery status comes from the stand-in (sub 3/4) and a recipient who is no user gets the notice by SMS.
	@Test
	public void publishNoticeAndResendSms() throws Exception {
		final EnterpriseHandlers.Org o = orgLogin("13900055012", true);
		colleague(o, "13900055013", "Qian", true);
		colleague(o, "13900055014", "Sun", false);
		syncOrg("13900055014");
		Activity notice = openFromMore("组织通知");
		notice.findViewById(R.id.titlebar_right_button).performClick();
		Activity pick = ProgramDriver.follow(notice);
		pick.findViewById(R.id.select_btn).performClick();
		pick.findViewById(R.id.titlebar_right_button).performClick();
		final Activity bar = ProgramDriver.follow(pick);
		type(bar, R.id.notice_inputtext, "Meeting at 3");
		bar.findViewById(R.id.notice_send).performClick();
		assertTrue(waitFor(() -> !MyApp.database.findAllByWhere(ENoticeMsgBean.class, "orgId==" + o.id).isEmpty(), 20000));
		final int textId = MyApp.database.findAllByWhere(ENoticeMsgBean.class, "orgId==" + o.id).get(0).getTextId();
		assertTrue(waitFor(() -> server.enterprise.status(o.id, textId, "13900055013") == 0, 20000));
		assertTrue(waitFor(() -> texts(row(bar, 0)).contains("Meeting at 3"), 20000));
		row(bar, 0).findViewById(R.id.notice_btn).performClick();
		Activity detail = ProgramDriver.follow(bar);
		final ListView status = (ListView) detail.findViewById(R.id.list);
		assertTrue(waitFor(() -> status.getAdapter().getCount() == 2 && texts(status).contains("已发送离线消息") && texts(status).contains("发送失败"), 20000));
		int sun = texts(status.getAdapter().getView(0, null, status)).contains("Sun") ? 0 : 1;
		status.performItemClick(null, sun, sun);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(waitFor(() -> texts(status).contains("已发送短信"), 20000));
		// The host has no SMS service; the screen names the number it texts.
		assertEquals("发送普通短信到13900055014", ShadowToast.getTextOfLatestToast());
	}

	// A colleague's notice pushed by the stand-in (89 sub 0, twice) is listed once; signing it marks it on the stand-in (sub 2).
	@Test
	public void receiveAndSignNotice() throws Exception {
		final EnterpriseHandlers.Org o = orgLogin("13900055015", false);
		EnterpriseHandlers.Staff boss = colleague(o, "13900055016", "Zhou", true);
		server.enterprise.send(o.id, boss.umid, "13900055015", 0, 5501500, "Fire drill", "");
		server.enterprise.send(o.id, boss.umid, "13900055015", 0, 5501500, "Fire drill", "");
		assertTrue(waitFor(() -> MyApp.database.findAllByWhere(ENoticeMsgBean.class, "orgId==" + o.id).size() > 0, 20000));
		final Activity notice = openFromMore("组织通知");
		final ListView list = (ListView) notice.findViewById(R.id.loglist);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1, 20000));
		assertTrue(texts(row(notice, 0)).contains("Fire drill"));
		row(notice, 0).findViewById(R.id.notice_btn).performClick();
		assertTrue(waitFor(() -> server.enterprise.status(o.id, 5501500, "13900055015") == 2 && texts(row(notice, 0)).contains("已签阅"), 20000));
	}

	// Multi-select mode 1: after a discussion group is named (91 with the org), the multi-select counts the colleagues checked, adds
	// the picked one to it (92), reloads the org's circles (93, 94) and opens its chat under its name.
	@Test
	public void multiSelectFillsNewDiscussionGroup() throws Exception {
		EnterpriseHandlers.Org o = orgLogin("13900055017", false);
		EnterpriseHandlers.Staff wu = colleague(o, "13900055018", "Wu", true);
		EnterpriseHandlers.Staff zheng = colleague(o, "13900055020", "Zheng", true);
		syncOrg("13900055020");
		Activity name = ProgramDriver.launch(Circle_Name.class, intent(Circle_Name.class).putExtra("isnew", true).putExtra("mode", false));
		StartDriver.type(name, R.id.name, "Talk");
		name.findViewById(R.id.titlebar_right_button).performClick();
		// The multi-select opens once the stand-in has answered the new group (91).
		assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000));
		Activity pick = ProgramDriver.follow(name);
		CircleHandlers.Circle c = server.circles.circle(pick.getIntent().getIntExtra("id", 0));
		ExpandableListView list = (ExpandableListView) pick.findViewById(R.id.exlist);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		assertEquals(2, a.getChildrenCount(0));
		a.getChildView(0, 0, true, null, list).performClick();
		a.getChildView(0, 1, true, null, list).performClick();
		assertEquals("已选2人", ((TextView) pick.findViewById(R.id.select_tips)).getText().toString());
		a.getChildView(0, texts(a.getChildView(0, 0, true, null, list)).contains("Zheng") ? 0 : 1, true, null, list).performClick();
		assertEquals("已选1人", ((TextView) pick.findViewById(R.id.select_tips)).getText().toString());
		pick.findViewById(R.id.titlebar_right_button).performClick();
		Intent chat = ProgramDriver.started();
		assertNotNull(chat);
		assertEquals(Circle_Chat.class.getName(), chat.getComponent().getClassName());
		assertEquals(c.id, chat.getIntExtra("circleid", -1));
		assertEquals("Talk", chat.getStringExtra("circlename"));
		assertTrue(c.members.containsKey(Integer.toString(wu.umid)));
		assertFalse(c.members.containsKey(Integer.toString(zheng.umid)));
	}
}
