/*
 * Shows the call log above a dial pad and places calls to the typed number. Digit presses go
 * through appendDigit into the static numberInput. performDial picks a call route from
 * app.defaultWay. The list comes from reloadCallLog, which fills two cursors (the app's own
 * CallLogDb and the system CallLog provider, all calls or missed only), and refreshList, which
 * merges them into a new CallLogAdapter. The static views, inputNumber and instance are shared
 * with the helper listener classes and the static setDialPadVisible, so onCreate must run before
 * any of them is used. The activity registers itself as a part-user-status listener in onCreate
 * and onResume and removes itself in onPause and onDestroy.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CallLogAdapter;
import cn.beldano.um3.adapter.ContactSearchAdapter;
import cn.beldano.um3.data.CallLogDb;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.protocol.PartUserStatusListener;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Calllog_DialActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener,PartUserStatusListener {
	/**
	 * Cached target of the next call. appendDigit clears targetName and targetUmid, so a contact
	 * picked earlier is forgotten once a digit is typed. onPartUserStatus fills targetUmid by
	 * matching targetNumber.
	 */
	String targetNumber;
	int targetUmid = 0;
	String targetName = "";
	
	Context context = this;
	private GestureDetector gestureDetector;

	/**
	 * refreshList uses this to scroll the rebuilt list back near the row the user had reached.
	 */
	public int selectedIndex;

	/**
	 * These static views are assigned in onCreate and point at the most recently created
	 * instance's views. They stay null until then.
	 */
	public static EditText numberInput;
	static LinearLayout dialLayout;
	static Button deleteButton, addContactButton;
	public static CallLogAdapter callLogAdapter;
	ImageView emptyTip;

	private Button allTabButton;
	/**
	 * onResume reloads the log only while this is 0.
	 */
	int loadState;
	int pendingCount;
	boolean pendingFlag;
	/**
	 * 1 means the 全部 tab is showing every call; 2 means the 未接 tab is showing missed calls only.
	 * The tab listener sets it and reloadCallLog reads it.
	 */
	private int callLogType = 1;
	
	CallLogDb callLogDb;
	ContentResolver resolver;
	/**
	 * Slot 0 holds the app database query and slot 1 the system provider query, which may be null.
	 * refreshList closes both after building the adapter.
	 */
	private Cursor[] cursors;
	private Cursor mergedCursor;

	static String inputNumber = "";
	InputMethodManager inputMethodManager;

	MyApp app;
	public ContactSearchAdapter contactAdapter;

	ListView listView;
	private DialCallLogObserver observer;

	/**
	 * Set in onCreate; onBackPressed passes it to UiUtils.exitApp.
	 */
	public static Calllog_DialActivity instance;
	private Handler delayedHandler;
	Handler dialHandler;

	/**
	 * Minimum vertical distance between the fling's start and end events before onFling hides the
	 * dial pad.
	 */
	int flingThreshold = 10;
	private RelativeLayout topBar;
	
	private final int baseValue = 0;

	/**
	 * Instead of calling startActivity, hands the built intent and target details to
	 * MultiCardLauncher with the Msg card type. The launcher therefore decides how the message
	 * screen opens.
	 */
	final void jumpToMessageDetail(final String number, final String name,
			final int umid) {
		Logger.trace("jumpToMessagedetail number:" + number + " name:" + name + " umid:"
				+ umid);
		Intent intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra("number", number);
		intent.putExtra("name", name);
		intent.putExtra("umid", umid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("LXMultiCardPathName", "通话");
		MultiCardLauncher.startMultiCardWithTarget(context, intent, LXMultiCard.MultiCardType.Msg,
				name, number, umid, null);
		return;
	}

	/**
	 * Static, and it works on the static dialLayout, so it needs onCreate to have run. It does
	 * nothing while no current activity is set. It animates only when the visibility actually
	 * changes. MainActivity's collapsed flag is set false when the pad is shown and true when it
	 * is hidden.
	 */
	public static void setDialPadVisible(boolean foreceVisiable) {

		// Visibility is read before the currentActivity check, so dialLayout must already be set
		// even when the method then does nothing.
		int visiable = dialLayout.getVisibility();
		if (MyApp.currentActivity != null) {
			Context context = MyApp.instance.getApplicationContext();
			if (context == null) {
				return;
			}

			if (foreceVisiable) {
				if (visiable == View.GONE) {
					// The animation starts before the visibility change, so the slide plays while
					// the view appears; in the hide branch the view is set GONE after its
					// slide-out starts.
					Animation animation = UiUtils.loadAnimation(context, R.anim.down_in);
					dialLayout.startAnimation(animation);
					dialLayout.setVisibility(View.VISIBLE);
					MainActivity.setCollapsed(true);
				}
			} else {
				
				if(visiable == View.VISIBLE){
					Animation animation = UiUtils.loadAnimation(
							context, R.anim.down_out);
					dialLayout.startAnimation(animation);
					MainActivity.setCollapsed(false);
					dialLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Inserts subject at the cursor. For example, with inputNumber "1380", the cursor at 2 and
	 * subject "5", the result is "13580" and the cursor moves to 3. The index comes from the view
	 * but the split uses inputNumber, so both must hold the same text.
	 */
	final void appendDigit(String subject) {
		// length comes from inputNumber while index comes from the view. An index past length
		// would make substring throw.
		int length = inputNumber.length();
		int index = numberInput.getSelectionStart();
		if (index == 0) {
			numberInput.setText(subject + inputNumber);
		} else if (index == length) { // 在尾部追加数字
			numberInput.setText(inputNumber + subject);
		} else { // 在中间插入
			String prefix = inputNumber.substring(0, index);
			String suffix = inputNumber.substring(index, length);
			numberInput.setText(prefix + subject + suffix);

		}
		// The new cursor position assumes the inserted subject is one character long.
		++index;
		numberInput.setSelection(index);

		targetName = "";
		targetUmid = 0;
	}

	/**
	 * With an empty number, the first press only copies the first adapter record's number into the
	 * field, and a second press dials it. If that record's number is empty, the field is set to an
	 * empty string.
	 */
	final void performDial() {
		if (inputNumber.length() == 0) {
			if (callLogAdapter.records.size() > 0) {
				final TaskInfo rec = callLogAdapter.records.get(0);
				if (rec.getNumber().length() > 0) {
					inputNumber = rec.getNumber();
				}

				numberInput.setText(inputNumber);
				moveCursorToEnd();
			} else {
				UiUtils.showToast(context, "请先输入对方电话号码");
			}
		} else {
			// defaultWay 2 places an ordinary phone call, 1 starts a VoIP task, and 0 uses the
			// app's own call screen when loginState is 2 and otherwise falls back to a phone call.
			switch (app.defaultWay) {
			case 2: {
				startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + inputNumber)));
			}
				break;
			case 1: {
				String task_name = null;
				TaskInfo task = null;
				// A cached name from a picked contact is used as it stands. Otherwise the user
				// lookup by number supplies the name, or the unknown-contact string when no user
				// is found.
				if (!targetName.equals("") && targetName != null) {
					task = new TaskInfo(targetName, inputNumber,
							4, 0, System.currentTimeMillis());
				} else {
					User user = app.findUserByNumber(inputNumber);
					task_name = user == null ? getString(R.string.unknown_contact)
							: user.getName();
					task = new TaskInfo(task_name, inputNumber,
							4, 0, System.currentTimeMillis());
				}

				app.startVoipCall(UMerCache.getInstance()
						.getSelf().getAccount(), task);

			}
				break;
			case 0: {
				// Only this copy is stripped of its country prefix; the fallback phone call below
				// dials the unstripped inputNumber.
				String number = inputNumber;
				if (app.loginState != 2) {

					if (inputNumber != null && inputNumber.length() > 0) {
						UiUtils.showTip(this,
								"网络连接失败，自动转为普通电话");
						startActivity(new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + inputNumber)));
					} else {
						app.showNoNetToast(Calllog_DialActivity.this);
					}

				} else {
					// Prefixes are tested in this order, so "+8612345" becomes "12345", "8612345"
					// becomes "12345" and "008612345" becomes "12345".
					if (number.indexOf("+86") == 0) {
						number = number.substring(3);
					} else if (number.indexOf("86") == 0) {
						number = number.substring(2);
					} else if (number.indexOf("0086") == 0) {
						number = number.substring(4);
					}

					// An unknown number becomes its own display name, and targetUmid keeps its
					// current value (0 after any typed digit).
					if (targetName.equals("")) {
						User user = app.findUserByNumber(number);
						if (user == null) {
							targetName = number;
						} else {
							targetName = user.getName();
							targetUmid = user.getUmInfo().getUmid();
						}
					}

					// The call is refused when the stripped number equals the user's own account
					// or the target umid equals the user's own umid.
					if (!number.equals(UMerCache.getInstance()
							.getSelf().getAccount())
							&& targetUmid != UMerCache.getInstance()
									.getSelf().getUmid()) {
						app.jumpToCall(Calllog_DialActivity.this, number,
								targetName, targetUmid,0);
					} else {
						UiUtils.showToast(context, "不能给自己拨打电话");
					}
				}
			}
			default:
				break;
			}

		}
	}

	private void refreshList() {
		// The adapter is built from the merged cursor before the two source cursors are closed
		// below. cursors[0] is closed without a null check, so a load must have filled it first.
		mergedCursor = new MergeCursor(cursors);
		callLogAdapter = new CallLogAdapter(this, mergedCursor);
		if (callLogAdapter.getCount() == 0) {
			emptyTip.setVisibility(View.VISIBLE);
		} else {
			if (emptyTip.getVisibility() == View.VISIBLE)
				emptyTip.setVisibility(View.GONE);
		}
		this.listView.setAdapter(callLogAdapter);
		cursors[0].close();
		if (cursors[1] != null)
			cursors[1].close();
		// For example, a selectedIndex of 10 selects row 7, leaving the earlier row a few rows
		// below the top.
		this.listView.setSelection(selectedIndex - 3); // 定位到此前停留位置
		// The cursor is moved to the end only when the text is longer than one character.
		if (numberInput.getText().toString().length() > 1)
			numberInput.setSelection(numberInput.getText().toString().length());
	}

	private void loadSystemCallLog() {
		// Opens callLogDb if the missed-call path has closed it. The resolver
		// may return null, which the log line below guards against.
		if (callLogDb.getDb() == null || !callLogDb.getDb().isOpen()) {
			callLogDb.open();
		}
		// Both sources sort newest first, and MergeCursor lists every app-database row before any
		// system row.
		cursors[0] = callLogDb.queryGroupedLogs();
		cursors[1] = resolver.query(CallLog.Calls.CONTENT_URI, new String[] {
				"name", "number", "type", "duration", "date" }, null,
				null, "date DESC");
		
		Logger.info("calllog_dialactivity","load system calllog count:"+(cursors[1]!=null?cursors[1].getCount():0));
		
	}

	/**
	 * The database is closed right after its query, which is why loadSystemCallLog and onResume
	 * check whether it is open again. type=3 is CallLog.Calls.MISSED_TYPE.
	 */
	private void loadMissedCallLog() {
		callLogDb.open();
		cursors[0] = callLogDb.queryType7Logs();
		callLogDb.close();
		cursors[1] = resolver.query(CallLog.Calls.CONTENT_URI, new String[] {
				"name", "number", "type", "duration", "date" },
				"type=3", null,
				"date DESC");
		
	}

	/**
	 * Both loaders fill cursors before refreshList merges them, so this order is required.
	 */
	final void reloadCallLog() {
		if (callLogType == 1)
			loadSystemCallLog();
		else
			loadMissedCallLog();
		refreshList();
	}

	/**
	 * Posts message 0 to DialCallHandler after 1000 ms. delayedHandler is only created at the end
	 * of onCreate, so calling this earlier would fail.
	 */
	final void scheduleDelayedCheck() {
		Message msg = delayedHandler.obtainMessage();
		msg.what = 0;
		delayedHandler.sendMessageDelayed(msg, 1000);
	}

	public void moveCursorToEnd() {
		int position = numberInput.getText().toString().length();
		numberInput.setSelection(position);
	}

	// 长短号求UMID的回调
	@Override
	public void onPartUserStatus(int result, HashMap<String, UMer> umerMap) {
		Logger.trace("calllog_dial onGetPartUserStatus result:" + result
				+ " umermap isNull " + (umerMap == null));
		if (result == 0 && umerMap != null) {
			Logger.log("-->umerMap not null");
			Logger.log("-->umerMap size :" + umerMap.size());
			if (umerMap.size() > 0) {

				Iterator<String> it = umerMap.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();

					UMer um = umerMap.get(key);
					Logger.trace("1um.key():" + um.getKey());
					if (um.getKey().equals(targetNumber)) {
						targetUmid = um.getUmid();
						break;
					} else {
						if (key.indexOf("+86") == 0) {
							key = key.substring(3);
						} else if (key.indexOf("86") == 0) {
							key = key.substring(2);
						} else if (key.indexOf("0086") == 0) {
							key = key.substring(4);
						}
						if (key.equals(targetNumber)) {
							targetUmid = um.getUmid();
							break;
						}
					}

				}

			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is fed to the gesture detector before normal dispatch, so a fling is seen
		// even over the list and buttons. The detector's return value is ignored.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.trace("requestCode:" + requestCode + ",resultCode" + resultCode
				+ "data:" + data);
		// Request 0 returns a picked contact whose URI ends in its numeric id. A non-numeric id
		// throws NumberFormatException, which the broad catch logs. Only number1 is saved; number2
		// is just logged.
		if ((data != null) && (requestCode == 0) && (resultCode == RESULT_OK)) {
			final Uri result = data.getData();
			final String contactId = result.getLastPathSegment();
			Logger.trace("contactId:" + contactId);
			try {
				final PersonalInfor pinfor = ContactUtils.getPersonalInfor(
						Integer.parseInt(contactId), context);
				if (pinfor != null) {
					final String name = pinfor.getName();
					final String number1 = pinfor.getNumber1();
					final String number2 = pinfor.getNumber2();
					Logger.trace("name:" + name + " number1:" + number1
							+ " number2:" + number2);
					if (number1 != null && number1.length() > 0) {
						UserListUtils.saveContact(number1, name, contactId,
								context);
					}
				} else {
					Logger.trace("Calllog_DialActivity requestCode == 0 onActivityResult>>>>>>>>>pinfor null:");
				}
			} catch (final Exception e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		Logger.debug("onBackPressed", "CallLog Dial Activity onKeyPressed!");
		UiUtils.exitApp(instance);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.info("calllog_dialactivity", "onCreate>>>>>>>>>>>>");
		app = (MyApp) getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calllog_dial);
		instance = this;
		app.partStatusProtocol.listeners.put("Calllog_DialActivity", this);
		MyApp.currentActivity = instance;

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		gestureDetector = new GestureDetector(this);
		topBar = (RelativeLayout) this
				.findViewById(R.id.calllog_dial_relative_topbar);
		
		dialLayout = (LinearLayout) findViewById(R.id.calllog_dialLL_dial);
		final Button missedTabButton = (Button) findViewById(R.id.missedTab_callLog);
		allTabButton = (Button) findViewById(R.id.allTab_callLog);
		// 全部 and 未接 switch the log type, reload, and swap the two buttons' highlights.
		View.OnClickListener tabListener = new View.OnClickListener() {
			public void onClick(View v) {
				callLogType = v == allTabButton ? 1 : 2;
				reloadCallLog();
				allTabButton.setBackgroundResource(callLogType == 1 ? R.drawable.alllinkman_selected_addressbook : R.drawable.alllinkman_addressbook);
				missedTabButton.setBackgroundResource(callLogType == 1 ? R.drawable.umlinkman_addressbook : R.drawable.umlinkman_selected_addressbook);
			}
		};
		allTabButton.setOnClickListener(tabListener);
		missedTabButton.setOnClickListener(tabListener);
		
		numberInput = (EditText) findViewById(R.id.numEditText_dial);

		// TYPE_NULL keeps the soft keyboard from editing the field, so only the pad buttons change
		// it; the visible cursor marks where appendDigit inserts.
		numberInput.setInputType(InputType.TYPE_NULL);
		numberInput.setCursorVisible(true);
		
		// inputNumber is static, so the typed number survives the activity being recreated.
		numberInput.setText(inputNumber);
		
		listView = (ListView) findViewById(R.id.calllog_dial_listview);
		emptyTip = (ImageView) findViewById(R.id.callognone_tip);

		deleteButton = (Button) findViewById(R.id.delNum_dial);
		addContactButton = (Button) findViewById(R.id.addContact_dial);
		final ImageButton num1 = (ImageButton) findViewById(R.id.num1_dial), num2 = (ImageButton) findViewById(R.id.num2_dial), num3 = (ImageButton) findViewById(R.id.num3_dial), num4 = (ImageButton) findViewById(R.id.num4_dial), num5 = (ImageButton) findViewById(R.id.num5_dial), num6 = (ImageButton) findViewById(R.id.num6_dial), num7 = (ImageButton) findViewById(R.id.num7_dial), num8 = (ImageButton) findViewById(R.id.num8_dial), num9 = (ImageButton) findViewById(R.id.num9_dial), num0 = (ImageButton) findViewById(R.id.num0_dial);
		final ImageButton logButton = (ImageButton) findViewById(R.id.message_dial), callButton = (ImageButton) findViewById(R.id.call_dial);
		
		// num1 gets both this long-click handler and a normal click listener further down.
		num1.setOnLongClickListener(new DialDebugLongClickListener(this));

		// 初始化联系人搜索
		dialHandler = new DialSearchHandler(this);
		contactAdapter = new ContactSearchAdapter(this, R.layout.contactitem,
				new ArrayList<User>());

		callLogDb = new CallLogDb(this);

		numberInput.addTextChangedListener(new DialInputWatcher(this));

		this.resolver = getContentResolver();
		this.cursors = new Cursor[2];

		this.observer = new DialCallLogObserver(this);

		// Opened here and closed in onPause; onResume reopens it only when getDb returns a closed
		// database.
		callLogDb.open();

	    inputMethodManager.hideSoftInputFromWindow(
				numberInput.getWindowToken(), 0);
	    getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		numberInput.setOnClickListener(new DialHideKeyboardClickListener(this));
		numberInput.setOnFocusChangeListener(new DialFocusChangeListener(this));
		numberInput.setOnTouchListener(new DialTouchListener(this));

		addContactButton.setOnClickListener(new DialAddContactClickListener(this));

		deleteButton.setOnClickListener(new DialBackspaceClickListener(this));

		deleteButton.setOnLongClickListener(new DialClearLongClickListener(this));

		num1.setOnClickListener(new DialOneClickListener(this));
		num2.setOnClickListener(new DialTwoClickListener(this));
		num3.setOnClickListener(new DialThreeClickListener(this));
		num4.setOnClickListener(new DialFourClickListener(this));
		num5.setOnClickListener(new DialFiveClickListener(this));
		num6.setOnClickListener(new DialSixClickListener(this));
		num7.setOnClickListener(new DialSevenClickListener(this));
		num8.setOnClickListener(new DialEightClickListener(this));
		num9.setOnClickListener(new DialNineClickListener(this));
		num0.setOnClickListener(new DialZeroClickListener(this));
		// num0 has a long-click handler as well as its digit click.
		num0.setOnLongClickListener(new DialPlusLongClickListener(this));
		logButton.setOnClickListener(new DialLogClickListener(this));

		// 打电话
		callButton.setOnClickListener(new DialCallClickListener(this));
		callButton.setOnLongClickListener(new DialCallLongClickListener(this));

		listView.setOnItemClickListener(new DialListItemClickListener(this));
		listView.setOnItemLongClickListener(new DialListItemLongClickListener(this));

		// MyApp.currentActivity is already set above, so this call is not skipped.
		this.setDialPadVisible(true);

		// Created last, so messages can only be scheduled once onCreate has finished.
		delayedHandler = new DialCallHandler(this);

		super.onCreate(savedInstanceState);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onMenuItemSelected turns into UiUtils.quitApp.
		menu.add(0, 0, 0, R.string.exit);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		Logger.info("calllog_dialactivity", "onDestroy>>>>>>>>>>>>");
		// onPause has usually closed the database and removed the listener already; this repeats
		// both on destruction.
		callLogDb.close();
		app.partStatusProtocol.listeners.remove("Calllog_DialActivity");
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Logger.note("-->MainActivity dialIsDismiss1=" + MainActivity.collapsed);
		// Only the vertical distance counts and velocity is ignored. With the threshold at 10, a
		// 15-pixel vertical fling hides the pad when MainActivity.collapsed is false.
		if (Math.abs(e1.getY() - e2.getY()) > flingThreshold) {
			if (!MainActivity.collapsed) {
				setDialPadVisible(false);
				dialLayout.setAnimation(null);
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			UiUtils.quitApp(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		Logger.info("calllog_dialactivity", "onPause>>>>>>>>>>>>");

		callLogDb.close();
		app.partStatusProtocol.listeners.remove("Calllog_DialActivity");
		// The pad is hidden on pause when not collapsed; onResume shows it again when collapsed.
		if (!MainActivity.collapsed) {
			setDialPadVisible(false);
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {

		long start = System.currentTimeMillis();

		// Re-registers the listener that onPause removed, so lookups answered while paused are not
		// delivered here.
		app.partStatusProtocol.listeners.put("Calllog_DialActivity", this);

		// A null getDb skips the reopen, unlike the check in loadSystemCallLog.
		if (callLogDb.getDb() != null && !callLogDb.getDb().isOpen()) {
			callLogDb.open();
			Logger.trace("calllogdb open");
		}

		if (MainActivity.collapsed) {
			setDialPadVisible(true);
		}

		long start1 = System.currentTimeMillis();
		Logger.info("calllog_dialactivity", "onresume open callogdb use time" + (start1 - start) + "毫秒");

		// Only loadState 0 reloads the log (of the tab chosen, 全部 or 未接) on each resume. Other
		// values keep the current list.
		if (loadState == 0) {
			reloadCallLog();
		}

		long start2 = System.currentTimeMillis();
		Logger.info("calllog_dialactivity", "onresume load calllog use time" + (start2 - start1) + "毫秒");


		// Clears the unread missed-call count, saves the zero under "missedCallNum" in the
		// UM2config preferences, and asks MainActivity to run its background task. This requires
		// MainActivity.instance to exist.
		if (app.missedCallNum > 0) {
			app.missedCallNum = 0;
			SharedPreferences preferences = getSharedPreferences("UM2config", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("missedCallNum", app.missedCallNum);
			editor.commit();
			MainActivity.instance.runBackgroundTask();
		}
		
		long start3 = System.currentTimeMillis();
		Logger.info("calllog_dialactivity", "onresume load all use time" + (start3 - start) + "毫秒");
		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

};
