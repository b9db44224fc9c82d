package cn.beldano.um3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.beldano.um3.data.ContactDb;
import cn.beldano.um3.data.DatabaseHelper;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.AddressBook_Internet;
import cn.beldano.um3.ui.InviteActivity;
import cn.beldano.um3.ui.MainActivity;
import cn.beldano.um3.ui.MessageActivity_Ver3;
import cn.beldano.um3.ui.PersonalInfor_Edit_New2;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.TakePhotoActivity;
import cn.beldano.um3.ui.message.SendPersonalCard;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.CallLogOfViewPage;
import cn.beldano.umlx.ui.LXMultiCard;
import cn.beldano.umlx.ui.LXMultiCardPersonalCard;
import cn.beldano.umlx.ui.LXMultiMessageDetail;
import stubserver.EnterpriseHandlers;
import stubserver.State;

/** Address book, org staff tree, contacts cloud backup, invite, business card, multi-card. */
public class ContactsTest extends AppTestBase {

	/** The phone's Contacts and CallLog providers as the app uses them: raw contacts with name and phone rows, calls. */
	public static class PhoneBook extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT, account_name TEXT, deleted INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT)");
			db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, name TEXT, number TEXT, type INTEGER, duration INTEGER, date INTEGER)");
			db.execSQL("CREATE VIEW contacts AS SELECT _id, (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = 'vnd.android.cursor.item/name') AS display_name FROM raw_contacts r");
			db.execSQL("CREATE VIEW alldata AS SELECT d.*, raw_contact_id AS contact_id, c.display_name FROM data d JOIN contacts c ON c._id = raw_contact_id");
			db.execSQL("CREATE VIEW phones AS SELECT * FROM alldata WHERE mimetype = 'vnd.android.cursor.item/phone_v2'");
			return true;
		}

		static String table(Uri uri) {
			List<String> p = uri.getPathSegments();
			return p.size() > 1 && "phones".equals(p.get(1)) ? "phones" : p.get(0);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return db.query("data".equals(table(uri)) ? "alldata" : table(uri), projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = db.insert(table(uri), "_id", values);
			if ("raw_contacts".equals(table(uri))) db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = " + id);
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete(table(uri), selection != null ? selection : uri.getPathSegments().size() > 1 ? "_id = " + ContentUris.parseId(uri) : null, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(table(uri), values, selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/**
	 * A freshly installed, activated and logged-in phone with these contacts ({name, number} pairs),
	 * as a device has it: a named network, an SD card, the app's own broadcast permission, and a
	 * platform that hosts ActivityGroup pages.
	 */
	private static int phone(String phone, String... contacts) throws Exception {
		// The database helper is a process singleton: drop the last test's, as a new install has none.
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "database", null);
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY);
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		for (int i = 0; i < contacts.length; i += 2) {
			long id = ContentUris.parseId(r.insert(Uri.parse("content://com.android.contacts/raw_contacts"), new ContentValues()));
			ContentValues v = new ContentValues();
			v.put("raw_contact_id", id);
			v.put("mimetype", "vnd.android.cursor.item/name");
			v.put("data1", contacts[i]);
			r.insert(Uri.parse("content://com.android.contacts/data"), v);
			v.put("mimetype", "vnd.android.cursor.item/phone_v2");
			v.put("data1", contacts[i + 1]);
			r.insert(Uri.parse("content://com.android.contacts/data"), v);
		}
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		ReflectionHelpers.setField(cm.getActiveNetworkInfo(), "mTypeName", "WIFI");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("cn.beldano.umlx.data.backstage.filter");
		// LocalActivityManager launches pages through the SDK-sandbox check, which the host cannot
		// answer; a device without an SDK sandbox skips it.
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				new com.android.sdksandbox.flags.FeatureFlagsImpl());
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
		int umid = ProgramDriver.activated(server, phone);
		ProgramDriver.login();
		return umid;
	}

	/**
	 * Waits for the fresh install's first status (asked 5 s after the login, then every 15 s while the contacts are
	 * loading): the phone's contacts are compared and uploaded, the stand-in holds the n numbers, its answer empties
	 * addNumbers and, as the service's handling of it ends, queues a reload of the address book behind the program's
	 * background tasks, which a task queued after them sees run; the reload then runs here.
	 */
	private static void uploaded(int umid, int n) throws Exception {
		assertTrue(settle(() -> server.state.user(umid).contacts.size() == n && MyApp.instance.addNumbers.isEmpty() && !MyApp.instance.isComparingContacts
				&& !answering(), 30000));
		CountDownLatch queued = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
		assertTrue(settle(() -> queued.getCount() == 0, 20000));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a thread is still in the service's handling of the stand-in's answer to a contacts change. */
	private static boolean answering() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getMethodName().equals("onContactChange") && frame.getClassName().equals(cn.beldano.um3.service.UMService.class.getName())) return true;
		return false;
	}

	/** Like waitFor, but lets the main looper's clock run too, so delayed messages fire. */
	private static boolean settle(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) return false;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return true;
	}

	private static int phoneContacts() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://com.android.contacts/contacts"), null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** The names of the address book rows, "," after each. */
	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof User) sb.append(((User) list.getAdapter().getItem(i)).getName()).append(',');
		return sb.toString();
	}

	/** The list position of the first row whose texts contain text, or -1. */
	static int row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof User ? ((User) item).getName().equals(text) : item != null && texts(list.getAdapter().getView(i, null, list)).contains(text))
				return i;
		}
		return -1;
	}

	private static void click(ListView list, String text) {
		int i = row(list, text);
		assertTrue(text, i >= 0);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** The list inside the popup window shown last. */
	private static ListView popupList() {
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return first(w.getContentView(), ListView.class);
	}

	private static <T extends View> T first(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = first(((ViewGroup) v).getChildAt(i), type);
			if (t != null) return t;
		}
		return null;
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void confirm() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** What the stand-in keeps for an offline recipient (a message or a card), the last one, or null. */
	private static Object storedFor(int umid) {
		Object found = null;
		synchronized (server.state) {
			for (Object m : (List<?>) ReflectionHelpers.getField(server.state, "offline"))
				if ((Integer) ReflectionHelpers.getField(m, "to") == umid) found = m;
		}
		return found;
	}

	/** Phone contacts listed, side bar, search, a circle row, and a contact's card. */
	@Test
	public void addressBookListsSearchesAndOpensCard() throws Exception {
		// Entered out of name order: the status reload must still list them by name.
		uploaded(phone("13900003001", "张三", "13900003105", "Bob", "13900003102", "Carl", "13900003104", "Alice", "13900003101", "Zoe", "13900003103"), 5);
		AddressBookActivity_Ver3 book = (AddressBookActivity_Ver3) ProgramDriver.launch(AddressBookActivity_Ver3.class);
		ListView list = book.contactsList;
		assertTrue(names(list), settle(() -> names(list).contains("Alice,Bob,Carl,张三,Zoe,"), 20000));
		book.onTouchingLetterChanged("Z");
		settle(() -> false, 300);
		assertEquals("张三", ((User) list.getAdapter().getItem(list.getSelectedItemPosition())).getName());
		click(list, "我的社交");
		assertEquals("cn.beldano.um3.ui.circle.Circle_Main", ProgramDriver.nextStarted().getComponent().getClassName());
		book.searchBox.setText("Bob");
		assertTrue(names(list), settle(() -> names(list).equals("Bob,"), 20000));
		click(list, "Bob");
		Intent card = ProgramDriver.nextStarted();
		assertEquals(LXMultiCard.class.getName(), card.getComponent().getClassName());
		assertEquals(LXMultiCard.MultiCardType.Card, card.getSerializableExtra("LXMultiCardType"));
		Activity multi = Robolectric.buildActivity(LXMultiCard.class, card).setup().get();
		settle(() -> false, 500);
		assertTrue(texts(LXMultiCardPersonalCard.currentCard.getWindow().getDecorView()).contains("13900003102"));
		assertEquals(1, ((android.support.v4.view.ViewPager) multi.findViewById(R.id.viewpager)).getCurrentItem());
	}

	/**
	 * Deleting a contact from its menu removes that contact only, from the phone and the list;
	 * editing one in the phone's editor (a new name and number) keeps it in the app's contacts.
	 */
	@Test
	public void contactMenuDeletesOnlyThatContact() throws Exception {
		phone("13900003002", "Alice", "13900003111", "Bob", "13900003112");
		AddressBookActivity_Ver3 book = (AddressBookActivity_Ver3) ProgramDriver.launch(AddressBookActivity_Ver3.class);
		ListView list = book.contactsList;
		assertTrue(settle(() -> names(list).contains("Alice,Bob,"), 20000));
		int bob = row(list, "Bob");
		list.getOnItemLongClickListener().onItemLongClick(list, null, bob, bob);
		dialog().getListView().performItemClick(null, 2, 2); // 删除
		confirm();
		assertTrue(settle(() -> !names(list).contains("Bob"), 3000));
		assertTrue(names(list).contains("Alice"));
		assertEquals(1, phoneContacts());
		int alice = row(list, "Alice");
		list.getOnItemLongClickListener().onItemLongClick(list, null, alice, alice);
		dialog().getListView().performItemClick(null, 1, 1); // 编辑
		Intent edit = shadowOf(book).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		String id = edit.getData().getLastPathSegment();
		ContentValues v = new ContentValues();
		v.put("data1", "Alicia");
		RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://com.android.contacts/data"), v,
				"raw_contact_id=? AND mimetype='vnd.android.cursor.item/name'", new String[] { id });
		v.put("data1", "13900003119");
		RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://com.android.contacts/data"), v,
				"raw_contact_id=? AND mimetype='vnd.android.cursor.item/phone_v2'", new String[] { id });
		shadowOf(book).receiveResult(edit, Activity.RESULT_OK, new Intent().setData(edit.getData()));
		shadowOf(Looper.getMainLooper()).idle();
		cn.beldano.um3.data.ContactDb stored = new cn.beldano.um3.data.ContactDb(MyApp.instance);
		stored.open();
		assertEquals(id, stored.getContactIdByNumber("13900003119"));
	}

	/**
	 * On a fresh install the phone's contacts reach the stand-in and, without a relaunch, those that are UM
	 * users show as users (their umids) in the address book and name the session of a message from one.
	 */
	@Test
	public void umContactsUploadedAndNamedInMessages() throws Exception {
		MessagesTest.Peer bob = new MessagesTest.Peer("13900003141"), carl = new MessagesTest.Peer("13900003143");
		int me = phone("13900003009", "Alice", "13900003142", "Bob", bob.phone, "Carl", carl.phone);
		Activity main = StartDriver.launcher();
		main.findViewById(R.id.addressBook_main).performClick();
		ListView book = ((AddressBookActivity_Ver3) ServiceTest.tab(main)).contactsList;
		uploaded(me, 3);
		assertEquals(names(book), bob.umid, ((User) book.getAdapter().getItem(row(book, "Bob"))).getFourth().umid());
		assertEquals(carl.umid, ((User) book.getAdapter().getItem(row(book, "Carl"))).getFourth().umid());
		bob.say(me, 1, 0, "hello");
		main.findViewById(R.id.message_main).performClick();
		MessageActivity_Ver3 messages = (MessageActivity_Ver3) ServiceTest.tab(main);
		assertTrue(settle(() -> MessagesTest.position(messages, 0, bob.umid) >= 0, 20000));
		ListView lv = messages.findViewById(R.id.messageList_message);
		assertTrue(settle(() -> lv.getAdapter().getCount() == messages.visibleMessages.size(), 20000));
		assertTrue(texts(MessagesTest.row(lv, MessagesTest.position(messages, 0, bob.umid))).contains("Bob"));
	}

	/** The org switcher lists the user's orgs, logs in, and the staff tree comes from bus 87 via FinalDb. */
	@Test
	public void orgSwitcherAndStaffTree() throws Exception {
		int umid = phone("13900003003");
		EnterpriseHandlers.Org org = new EnterpriseHandlers.Org();
		org.id = 803001;
		org.name = "Contacts Org";
		org.shortName = "COrg";
		org.staffPwd = "123456";
		org.creator = umid;
		EnterpriseHandlers.Group g = new EnterpriseHandlers.Group();
		g.no = "01";
		g.name = "研发部";
		org.groups.put(g.no, g);
		for (String[] m : new String[][] { { "Me", "13900003003" }, { "Carol", "13900003201" } }) {
			EnterpriseHandlers.Staff s = new EnterpriseHandlers.Staff();
			s.groupNo = "01";
			s.name = m[0];
			s.phone = s.staffNo = m[1];
			s.umid = m[0].equals("Me") ? umid : 0;
			org.staff.add(s);
		}
		server.enterprise.orgs.put(org.id, org);
		AddressBookActivity_Ver3 book = (AddressBookActivity_Ver3) ProgramDriver.launch(AddressBookActivity_Ver3.class);
		book.findViewById(R.id.titlebar_title).performClick();
		ListView orgs = popupList();
		assertTrue(settle(() -> row(orgs, "COrg") > 0, 20000));
		click(orgs, "COrg");
		Activity login = ProgramDriver.follow(book);
		((TextView) login.findViewById(R.id.enterprise_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(settle(() -> login.isFinishing(), 20000));
		assertTrue(MyApp.instance.enterpriseLoggedIn);
		// picking the org now shows its tree; the update (87, 0x0e/0x0f) is saved to FinalDb
		book.findViewById(R.id.titlebar_title).performClick();
		ListView orgs2 = popupList();
		assertTrue(settle(() -> row(orgs2, "COrg") > 0, 20000));
		click(orgs2, "COrg");
		assertTrue(settle(() -> MyApp.database.findAllByWhere(StaffInfoBean.class, "enterpriseId==803001").size() == 2, 20000));
		ExpandableListView tree = (ExpandableListView) book.findViewById(R.id.addressbook_expandlistview);
		ExpandableListAdapter ad = tree.getExpandableListAdapter();
		assertTrue(settle(() -> ad.getGroupCount() == 1 && ad.getChildrenCount(0) == 2, 20000));
		assertTrue(texts(ad.getGroupView(0, false, null, tree)).contains("研发部"));
		View carol = ad.getChildView(0, 0, false, null, tree);
		assertTrue(texts(carol).contains("Carol"));
		carol.performClick(); // the staff card
		Intent card = ProgramDriver.nextStarted();
		assertEquals("13900003201", card.getStringExtra("LXMultiCardPhone"));
		assertEquals("enterprise", card.getStringExtra(Personal_Card.EXTRA_TAG));
	}

	/** Backup (60), count (64), restore (61) of the numbers not on the phone, and an edit in the cloud list (63). */
	@Test
	public void backupRestoreAndEditCloudContact() throws Exception {
		int umid = phone("13900003004", "Alice", "13900003121", "Bob", "13900003122");
		Activity net = ProgramDriver.launch(AddressBook_Internet.class);
		// nothing backed up yet: a restore says so
		net.findViewById(R.id.addressbook_internet_linelayout_down).performClick();
		confirm();
		assertTrue(settle(() -> "服务器端还没有数据，请尝试备份后再恢复".equals(ShadowToast.getTextOfLatestToast()), 20000));
		net.findViewById(R.id.addressbook_internet_linelayout_up).performClick();
		confirm();
		assertTrue(settle(() -> server.state.user(umid).backup.size() == 2, 20000));
		assertEquals("[13900003121;Alice;手机, 13900003122;Bob;手机]", server.state.user(umid).backup.toString());
		assertTrue(settle(() -> texts(dialog().getWindow().getDecorView()).contains("备份联系人:2条"), 20000));
		assertTrue(texts(net.findViewById(R.id.addressbook_internet_servercount)).contains("2条"));
		confirm();
		server.state.user(umid).backup.add("13900003199;Dave;手机");
		net.findViewById(R.id.addressbook_internet_linelayout_down).performClick();
		confirm();
		assertTrue(settle(() -> phoneContacts() == 3, 20000));
		assertTrue(settle(() -> texts(net.findViewById(R.id.addressbook_internet_localcount)).contains("3条"), 20000));
		confirm();
		net.findViewById(R.id.addressbook_internet_linelayout_repair).performClick();
		Activity repair = ProgramDriver.follow(net);
		ListView cloud = (ListView) repair.findViewById(R.id.addressbook_repair_list);
		assertTrue(settle(() -> cloud.getAdapter() != null && cloud.getAdapter().getCount() == 3, 20000));
		click(cloud, "Dave");
		Activity edit = ProgramDriver.follow(repair);
		((TextView) edit.findViewById(R.id.editcontact_name)).setText("David");
		edit.findViewById(R.id.editcontact_save).performClick();
		assertTrue(settle(() -> edit.isFinishing(), 20000));
		assertEquals("13900003199;David;手机", server.state.user(umid).backup.get(2));
	}

	/** Contacts go up and come down in pages of 100, each page answered before the next. */
	@Test
	public void backupAndRestoreGoByPages() throws Exception {
		String[] many = new String[300];
		for (int i = 0; i < 150; i++) {
			many[2 * i] = "P" + i;
			many[2 * i + 1] = "139000034" + (10 + i);
		}
		int umid = phone("13900003005", many);
		Activity net = ProgramDriver.launch(AddressBook_Internet.class);
		net.findViewById(R.id.addressbook_internet_linelayout_up).performClick();
		confirm();
		assertTrue(settle(() -> texts(dialog().getWindow().getDecorView()).contains("备份联系人:150条"), 30000));
		assertEquals(150, server.state.user(umid).backup.size());
		confirm();
		for (int i = 0; i < 120; i++) server.state.user(umid).backup.add("139000037" + (10 + i) + ";Q" + i + ";手机");
		net.findViewById(R.id.addressbook_internet_linelayout_down).performClick();
		confirm();
		assertTrue(settle(() -> phoneContacts() == 270, 30000));
	}

	/** The picked friends get the invite text in the SMS editor. */
	@Test
	public void inviteSelectedFriendsBySms() throws Exception {
		phone("13900003006", "Alice", "13900003131", "Bob", "13900003132");
		InviteActivity invite = (InviteActivity) ProgramDriver.launch(InviteActivity.class);
		assertTrue(settle(() -> invite.contactList.getAdapter().getCount() == 2, 20000));
		click(invite.contactList, "Bob");
		assertEquals("确定(1)", ((TextView) invite.findViewById(R.id.cancelSelect_invite)).getText().toString());
		invite.findViewById(R.id.cancelSelect_invite).performClick();
		Intent sms = ProgramDriver.nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900003132", sms.getDataString());
		assertEquals(invite.getString(R.string.invite_sms), sms.getStringExtra("sms_body"));
	}

	/** On first entry the back button opens the main screen and closes the invite screen, whose back key is blocked. */
	@Test
	public void inviteFirstEntryBackClosesInvite() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class).putExtra("isFirst", true);
		InviteActivity invite = (InviteActivity) ProgramDriver.launch(InviteActivity.class, i);
		invite.findViewById(R.id.backButton_invite).performClick();
		assertEquals(MainActivity.class.getName(), ProgramDriver.nextStarted().getComponent().getClassName());
		assertTrue(invite.isFinishing());
	}

	/** Own card from the More tab: edit (82 text), avatar from the album (82 avatar), share to a user (83). */
	@Test
	public void ownCardEditAvatarAndShare() throws Exception {
		int umid = phone("13900003007", "Fred", "13900003502");
		State.User fred = server.state.newUser();
		server.state.bindPhone(fred, "13900003502");
		// the More tab's card entry (MoreApp_AlumniRecord_Ver1.openBusinessCard)
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Intent i = new Intent(host, Personal_Card.class);
		i.putExtra(Personal_Card.EXTRA_TAG, "OthersActivity");
		i.putExtra("LXMultiCardPathName", "更多");
		MultiCardLauncher.startCard(host, i, MyApp.instance.userName, UMerCache.getInstance().getSelf().getPhone(), UMerCache.getInstance().getSelf().getUmid());
		ActivityController<LXMultiCard> multi = Robolectric.buildActivity(LXMultiCard.class, ProgramDriver.nextStarted()).setup();
		LXMultiCardPersonalCard card = LXMultiCardPersonalCard.currentCard;
		assertTrue(texts(card.getWindow().getDecorView()).contains("我的名片"));
		card.findViewById(R.id.titlebar_right_button).performClick();
		popupList().performItemClick(null, 0, 0); // 编辑名片
		Intent editIntent = ProgramDriver.nextStarted();
		assertEquals(PersonalInfor_Edit_New2.class.getName(), editIntent.getComponent().getClassName());
		multi.pause();
		Activity editor = Robolectric.buildActivity(PersonalInfor_Edit_New2.class, editIntent).setup().get();
		first(editor.getWindow().getDecorView(), android.widget.EditText.class).setText("Eve Card");
		editor.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(settle(() -> server.state.user(umid).info != null, 20000));
		assertTrue(server.state.user(umid).info.startsWith("Eve Card:"));
		assertTrue(editor.isFinishing());
		multi.resume();
		settle(() -> false, 500);
		card.findViewById(R.id.icon_layout).findViewById(R.id.icon).performClick();
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // 从相册选一张
		multi.pause();
		Activity photo = Robolectric.buildActivity(TakePhotoActivity.class, ProgramDriver.nextStarted()).setup().get();
		Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(173, 173, Bitmap.Config.ARGB_8888));
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, picked);
		photo.findViewById(R.id.btn_upload).performClick();
		assertTrue(settle(() -> server.state.user(umid).avatar != null && photo.isFinishing(), 20000));
		multi.resume();
		card.findViewById(R.id.titlebar_right_button).performClick();
		popupList().performItemClick(null, 1, 1); // 分享名片
		multi.pause();
		Activity send = Robolectric.buildActivity(SendPersonalCard.class, ProgramDriver.nextStarted()).setup().get();
		assertTrue(texts(send.getWindow().getDecorView()).contains("Eve Card"));
		click((ListView) send.findViewById(R.id.contactsList_createMessage), "Fred");
		// the pick's status lookup (12) answers on the network thread; the send goes by it once it is in
		final cn.beldano.um3.data.EditBean fredBean = (cn.beldano.um3.data.EditBean) ((List<?>) ReflectionHelpers.getField(send, "selectedBeans")).get(0);
		assertTrue(settle(() -> fredBean.getMode() == 0, 20000));
		send.findViewById(R.id.btn_send).performClick();
		assertTrue(settle(() -> storedFor(fred.umid) != null && send.isFinishing(), 20000));
		assertEquals(3, (int) (Integer) ReflectionHelpers.getField(storedFor(fred.umid), "msgType"));
		// a received card (a chat's card row) saved to the phone from its menu, with no org logged in
		Intent look = new Intent().putExtra(Personal_Card.EXTRA_TAG, "cardlook").putExtra("content", "Dora:0:::销售:13900003503");
		MultiCardLauncher.startMultiCardWithTarget(host, look, LXMultiCard.MultiCardType.Card, "Dora", "13900003503", 0, "cardlook");
		Robolectric.buildActivity(LXMultiCard.class, ProgramDriver.nextStarted()).setup();
		LXMultiCardPersonalCard.currentCard.findViewById(R.id.titlebar_right_button).performClick();
		popupList().performItemClick(null, 1, 1); // 保存至本地
		confirm();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, phoneContacts());
	}

	/** From the call log, one contact's pages: its calls, a call, the card, and a message. */
	@Test
	public void multiCardPages() throws Exception {
		phone("13900003008", "Bob", "13900003602");
		State.User bob = server.state.newUser();
		server.state.bindPhone(bob, "13900003602");
		ContentValues v = new ContentValues();
		v.put("name", "Bob");
		v.put("number", "13900003602");
		v.put("type", CallLog.Calls.INCOMING_TYPE);
		v.put("duration", 42);
		v.put("date", System.currentTimeMillis() - 60000);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
		// the call log's row click (adapter/CallLogClickListener)
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Intent i = new Intent();
		i.putExtra("name", "Bob");
		i.putExtra("number", "13900003602");
		i.putExtra("isumer", false);
		i.putExtra("umid", 0);
		i.putExtra("LXMultiCardPathName", "通话");
		MultiCardLauncher.startMultiCardWithTarget(host, i, LXMultiCard.MultiCardType.Call, "Bob", "13900003602", 0, "calldetail");
		Activity multi = ProgramDriver.follow(host);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) multi.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(texts(CallLogOfViewPage.instance.getWindow().getDecorView()).contains("42秒"));
		CallLogOfViewPage.instance.findViewById(R.id.btn_call).performClick();
		Intent call = ProgramDriver.nextStarted();
		assertEquals("cn.beldano.um3.ui.CallActivity", call.getComponent().getClassName());
		multi.findViewById(R.id.tab_card).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(LXMultiCardPersonalCard.currentCard.getWindow().getDecorView()).contains("13900003602"));
		multi.findViewById(R.id.tab_msg).performClick();
		assertEquals(2, pager.getCurrentItem());
		LXMultiMessageDetail chat = LXMultiMessageDetail.latestInstance;
		TextView input = (TextView) chat.findViewById(R.id.editText_messageDetail);
		input.requestFocus();
		shadowOf(chat).setCurrentFocus(input); // the host activity keeps its own record of the focused view
		input.setText("hello Bob");
		chat.findViewById(R.id.send_messageDetail).performClick();
		assertTrue(settle(() -> storedFor(bob.umid) != null, 20000));
		assertEquals("hello Bob", stubserver.Wire.text((byte[]) ReflectionHelpers.getField(storedFor(bob.umid), "text")));
	}

	/** Uploads me's one contact Bob, opens his card from the address book and taps 编辑名片; returns the phone editor's intent. */
	private static Intent editBobFromCard(int me) throws Exception {
		uploaded(me, 1);
		AddressBookActivity_Ver3 book = (AddressBookActivity_Ver3) ProgramDriver.launch(AddressBookActivity_Ver3.class);
		assertTrue(settle(() -> names(book.contactsList).contains("Bob,"), 20000));
		click(book.contactsList, "Bob");
		Robolectric.buildActivity(LXMultiCard.class, ProgramDriver.nextStarted()).setup();
		settle(() -> false, 500);
		LXMultiCardPersonalCard.currentCard.findViewById(R.id.titlebar_right_button).performClick();
		popupList().performItemClick(null, 0, 0); // 编辑名片
		Intent edit = ProgramDriver.nextStarted();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		return edit;
	}

	/** A contact given a new name and number in the phone's editor from its card keeps its rows, and the stand-in swaps its numbers. */
	@Test
	public void cardEditsContactNameAndNumber() throws Exception {
		int me = phone("13900003012", "Bob", "13900003702");
		Intent edit = editBobFromCard(me);
		LXMultiCardPersonalCard card = LXMultiCardPersonalCard.currentCard;
		// the phone's contact editor saves the new name and number
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.put("data1", "Robert");
		r.update(Uri.parse("content://com.android.contacts/data"), v, "mimetype = 'vnd.android.cursor.item/name'", null);
		v.put("data1", "13900003703");
		r.update(Uri.parse("content://com.android.contacts/data"), v, "mimetype = 'vnd.android.cursor.item/phone_v2'", null);
		shadowOf(card).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(edit.getData()));
		ContactDb db = new ContactDb(RuntimeEnvironment.getApplication());
		db.open();
		String saved = db.takeDefaultContactId("13900003703");
		db.close();
		assertEquals(edit.getData().getLastPathSegment(), saved);
		assertTrue(settle(() -> server.state.user(me).contacts.keySet().equals(java.util.Collections.singleton("13900003703")), 20000));
	}

	/** A contact that the phone's editor saves under a new contact id keeps one set of rows, under the new id. */
	@Test
	public void cardEditUnderNewContactIdReplacesRows() throws Exception {
		int me = phone("13900003014", "Bob", "13900003712");
		Intent edit = editBobFromCard(me);
		LXMultiCardPersonalCard card = LXMultiCardPersonalCard.currentCard;
		// the phone's contact editor saves Bob with a new number as a new contact and removes the old one
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		long id = ContentUris.parseId(r.insert(Uri.parse("content://com.android.contacts/raw_contacts"), new ContentValues()));
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", id);
		v.put("mimetype", "vnd.android.cursor.item/name");
		v.put("data1", "Bob");
		r.insert(Uri.parse("content://com.android.contacts/data"), v);
		v.put("mimetype", "vnd.android.cursor.item/phone_v2");
		v.put("data1", "13900003713");
		r.insert(Uri.parse("content://com.android.contacts/data"), v);
		r.delete(Uri.parse("content://com.android.contacts/data"), "raw_contact_id = ?", new String[] { edit.getData().getLastPathSegment() });
		r.delete(Uri.parse("content://com.android.contacts/raw_contacts"), "_id = ?", new String[] { edit.getData().getLastPathSegment() });
		shadowOf(card).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/" + id)));
		ContactDb db = new ContactDb(RuntimeEnvironment.getApplication());
		db.open();
		String saved = db.getContactIdByNumber("13900003713");
		boolean oldKept = db.existsByNumber("13900003712");
		db.close();
		assertEquals(String.valueOf(id), saved);
		assertFalse(oldKept);
	}
}
