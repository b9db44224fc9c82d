/*
 * Hosts five tab screens in one window: each is run by the LocalActivityManager and shown by
 * placing its window's decor view in a single container. initViews registers tab ids and classes
 * in order, so tab n maps to list entry n-1, and switchTab starts that activity, swaps the view
 * and calls updateTabs to restyle the five bottom buttons. onCreate alternates on a preference
 * key: a creation that finds it unset relaunches the app and finishes, and the relaunched creation
 * clears it and builds the UI through initApp. Static fields such as instance, the pending-tab
 * flags and collapsed let other classes reach this screen, and a NAT check reports back through
 * onResult.
 */
package cn.beldano.um3.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.net.NatChecker;
import cn.beldano.um3.net.NatChecker.NatType;
import cn.beldano.um3.net.NatCheckListener;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.circle.Circle_Main;
import cn.beldano.um3.ui.view.MenuDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActivityGroup implements
		GestureDetector.OnGestureListener, View.OnTouchListener,NatCheckListener {
	
	public static String firstLoadKey = "MainFirstLoad";
	// Pref key: set once the app has been shared to UC, so ActivateMainActivity skips it.
	public static final String KEY_SHARE_UC = "ShareUC";
	// UMService sets these to 1 when a missed call or message notification is due.
	public static int missedCallFlag = 0;
	public static int missedMessageFlag = 0;
	public static MainActivity instance;
	public static boolean initialized = false;
	/**
	 * setCollapsed stores the opposite of its argument here; onFling passes it to the dial pad
	 * toggle and resets it to false when a fling switches to tab 1.
	 */
	public static boolean collapsed = false;


	public static Button callLogButton;
	private Button addressBookButton;
	private Button messageButton;
	private Button moreButton;
	public static Button dialButton;
	LinearLayout unreadMessageLayout;
	TextView unreadMessageText;
	LinearLayout unreadCallLayout;
	TextView unreadCallText;

	MyApp app;
	
	/**
	 * When set to 1 by other code, onResume switches to tab 1 or tab 4 and clears the flag only if
	 * the switch actually happens; the call log request wins if both are set.
	 */
	public static int pendingCallLogTab = 0;
	public static int pendingMessageTab = 0;
	/**
	 * False until the first onResume, so pending tab requests are ignored on the very first
	 * resume.
	 */
	public static boolean resumed = false;
	
	private GestureDetector gestureDetector;
	int currentTab = 0;
	/**
	 * Set in initApp to 90% of the display height; on an 800-pixel-tall screen it is 720, so only
	 * flings starting in the bottom 80 pixels count.
	 */
	float swipeThreshold = 0;
	public boolean menuShown = false;
	LocalActivityManager localActivityManager = null;
	private LinearLayout container;
	/**
	 * Parallel lists filled by addTab; the same position in each describes one tab, and position 0
	 * is tab 1.
	 */
	public List<String> tabIds;
	public List<Class<?>> tabClasses;
	
	/**
	 * Touches callLogButton, so it may only be called after initViews has assigned it.
	 */
	public static void setCollapsed(boolean shouldCollapse) {
		collapsed = !shouldCollapse;

		if (shouldCollapse) {
			callLogButton.setBackgroundResource(R.drawable.calllog_dial_packup);
			callLogButton.setText("收起");
			callLogButton.setTextColor(Color.parseColor("#f0f0f0"));
		} else {
			callLogButton.setBackgroundResource(R.drawable.calllog_dial_spread);
			callLogButton.setText("展开");
			callLogButton.setTextColor(Color.parseColor("#f0f0f0"));
		}
	}
	
	/**
	 * For the current tab, its button gets the pressed background and opaque text while the others
	 * get normal backgrounds and text with a 7f alpha. Tab 1 instead gives the call log button its
	 * collapse label and background, and the other tabs restore the dial label. Any other value
	 * leaves the buttons unchanged.
	 */
	private void updateTabs() {
		switch(currentTab) {
		case 1:
			callLogButton.setBackgroundResource(R.drawable.calllog_dial_packup);
			callLogButton.setText("收起");
			callLogButton.setTextColor(Color.parseColor("#f0f0f0"));
			
			addressBookButton.setBackgroundResource(R.drawable.addressbook);
			dialButton.setBackgroundResource(R.drawable.circle_bg);
			messageButton.setBackgroundResource(R.drawable.message);
			moreButton.setBackgroundResource(R.drawable.others);
			
			addressBookButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			dialButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			messageButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			moreButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			break;
		case 2:
			callLogButton.setText(R.string.main_tab_dial);
			callLogButton.setBackgroundResource(R.drawable.calllog_dial);
			addressBookButton.setBackgroundResource(R.drawable.addressbook_pressed);
			dialButton.setBackgroundResource(R.drawable.circle_bg);
			messageButton.setBackgroundResource(R.drawable.message);
			moreButton.setBackgroundResource(R.drawable.others);
			
			addressBookButton.setTextColor(Color.parseColor("#f0f0f0"));
			callLogButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			dialButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			messageButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			moreButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			break;
		case 3:
			callLogButton.setText(R.string.main_tab_dial);
			callLogButton.setBackgroundResource(R.drawable.calllog_dial);
			addressBookButton.setBackgroundResource(R.drawable.addressbook);
			dialButton.setBackgroundResource(R.drawable.circle_bg_pressed);
			messageButton.setBackgroundResource(R.drawable.message);
			moreButton.setBackgroundResource(R.drawable.others);
			
			addressBookButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			callLogButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			dialButton.setTextColor(Color.parseColor("#f0f0f0"));
			messageButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			moreButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			break;
		case 4:
			callLogButton.setText(R.string.main_tab_dial);
			callLogButton.setBackgroundResource(R.drawable.calllog_dial);
			addressBookButton.setBackgroundResource(R.drawable.addressbook);
			dialButton.setBackgroundResource(R.drawable.circle_bg);
			messageButton.setBackgroundResource(R.drawable.message_pressed);
			moreButton.setBackgroundResource(R.drawable.others);
			
			addressBookButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			callLogButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			dialButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			messageButton.setTextColor(Color.parseColor("#f0f0f0"));
			moreButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			break;
		case 5:
			callLogButton.setText(R.string.main_tab_dial);
			callLogButton.setBackgroundResource(R.drawable.calllog_dial);
			addressBookButton.setBackgroundResource(R.drawable.addressbook);
			dialButton.setBackgroundResource(R.drawable.circle_bg);
			messageButton.setBackgroundResource(R.drawable.message);
			moreButton.setBackgroundResource(R.drawable.others_pressed);
			
			addressBookButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			callLogButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			dialButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			messageButton.setTextColor(Color.parseColor("#7ff0f0f0"));
			moreButton.setTextColor(Color.parseColor("#f0f0f0"));
			break;
		}
	}

	/**
	 * The call order fixes the tab numbers: CallLog 1, AddressBook 2, Circle 3, Message 4, More 5.
	 */
	public void initTabs() {
		addTab("CallLog", Calllog_DialActivity.class);
		addTab("AddressBook", AddressBookActivity_Ver3.class);
		addTab("Circle", Circle_Main.class);
		addTab("Message", MessageActivity_Ver3.class);
		addTab("More", MoreApp_AlumniRecord_Ver1.class);
	}

	/**
	 * tabIndex is 1-based: switchTab(4) reads entry 3, the "Message" id and MessageActivity_Ver3.
	 * Index 0 or above 5 throws from List.get, and asking for the tab already shown does nothing.
	 */
	public void switchTab(int tabIndex) {
		Logger.error("SwapeActivity->"+tabIndex);
		if (currentTab != tabIndex) {
			String id = tabIds.get(tabIndex-1);
			Class<?> clazz = tabClasses.get(tabIndex-1);

			currentTab = tabIndex;
			Intent intent = new Intent(this, clazz);
			// Starting under the same id with SINGLE_TOP lets an already running tab activity
			// receive the intent instead of being recreated.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Window window = localActivityManager.startActivity(id, intent);
			View view = window.getDecorView();
			
			// The container holds exactly one tab view at a time.
			container.removeAllViews();
			container.addView(view);
			updateTabs();
		}
	}
	
	@Override
	public void onResult(NatType natType, Exception e) {
		// Reports only once the cached own user has a nonzero id; the NAT type is passed as its
		// enum ordinal cast to a byte.
		if(UMerCache.getInstance().getSelf().getId()!=0){
			app.notifyProtocolI((byte)(natType.ordinal()));
			Log.v("natchecker", "-------------------------------------");
			Log.i("natchecker", "[type:"+natType.ordinal()+natType.toString()+"]");
			Log.v("natchecker", "-------------------------------------");
		}
	}

	public void addTab(String id, Class<?> clazz) {
		tabIds.add(id);
		tabClasses.add(clazz);
	}

	public void initApp() {
		app = MyApp.instance;
		MainActivity.instance = this;

		gestureDetector = new GestureDetector(this);
		swipeThreshold = (float) (getWindowManager().getDefaultDisplay()
				.getHeight() * 0.9);
		
		localActivityManager = getLocalActivityManager();
		
		initViews();

		Log.i("mainActivity", "mainActivity==oncreate==============");
		
		// Detection runs asynchronously and ends in onResult on this activity.
		new NatChecker(this).detectAsync();
		// The menu is built once here and shown later by onKeyDown on the menu key.
		menuPopup.build();
	}
	
	public void initViews() {
		tabIds = new ArrayList<String>();
		tabClasses = new ArrayList<Class<?>>();
		initTabs();
		
		container = (LinearLayout) findViewById(R.id.container_main);
		
		callLogButton = (Button)findViewById(R.id.callLog_main);
		callLogButton.setOnClickListener(new MainDialClickListener(this));
		
		addressBookButton = (Button) findViewById(R.id.addressBook_main);
		addressBookButton.setOnClickListener(new MainTabClickListener(this));
		// Needs addressBookButton, which is assigned just above.
		updateEnterpriseTab();
		
		dialButton = (Button) findViewById(R.id.dial_main);
		dialButton.setOnClickListener(new MainTabThreeClickListener(this));
		
		messageButton = (Button)findViewById(R.id.message_main);
		messageButton.setOnClickListener(new MainTabFourClickListener(this));
		unreadMessageLayout = (LinearLayout) findViewById(R.id.unreadNum_message_layout_main);
		unreadMessageText = (TextView)findViewById(R.id.unreadNum_message_main);
		// A zero count hides the badge; otherwise the badge shows the count.
		if(app.missedMessageNum == 0)
			unreadMessageLayout.setVisibility(View.GONE);
		else
			unreadMessageText.setText(String.valueOf(app.missedMessageNum));
		
		unreadCallLayout = (LinearLayout) findViewById(R.id.unreadNum_call_layout_main);
		unreadCallText = (TextView)findViewById(R.id.unreadNum_call_main);
		if(app.missedCallNum == 0)
			unreadCallLayout.setVisibility(View.GONE);
		else
			unreadCallText.setText(String.valueOf(app.missedCallNum));
		
		moreButton = (Button)findViewById(R.id.more_main);
		moreButton.setOnClickListener(new MainTabFiveClickListener(this));
		
        // Fires the address book button's listener, so the first tab opens by the same path as a
        // tap; it comes last because updateTabs needs all five buttons assigned.
        addressBookButton.performClick();
	}

	/**
	 * Types 3 and 4 share one label; any other type, or no enterprise login, gives the default
	 * label.
	 */
	public void updateEnterpriseTab() {
		if(MyApp.instance.enterpriseLoggedIn){
			int type = EnterpriseDB.getEnterpriseType(MyApp.instance.enterpriseInfo.getOrgId());
			if(type == 1)
				addressBookButton.setText("校友");
			else if(type == 2)
				addressBookButton.setText("税务");
			else if(type == 3)
				addressBookButton.setText("会员");
			else if(type == 4)
				addressBookButton.setText("会员");
			else
				addressBookButton.setText("通讯录");
		}else{
			addressBookButton.setText("通讯录");
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes through the gesture detector first; its result is ignored, so child
		// views still receive all events.
		this.gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public void runBackgroundTask() {
		MainBadgeTask task = new MainBadgeTask(this);
		task.execute();
	}

	/**
	 * Called by UMService when the missed counts change: refreshes the unread badges.
	 */
	public void updateUnreadCount() {
		runBackgroundTask();
	}

	@Override
	public void onBackPressed() {
		Logger.warn("onBackPressed", "mainActivity onKeyPressed!");
		// Back leaves the whole app through UiUtils.exitApp rather than finishing only this
		// screen.
		UiUtils.exitApp(instance);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Trace: a first run finds the key false, stores true and relaunches; the relaunched run
		// finds true, stores false and builds the UI, so every UI build is preceded by one
		// relaunch.
		SharedPreferences.Editor editor = MyApp.instance.preferences.edit();
		if(MyApp.instance.preferences.getBoolean(firstLoadKey, false)){
			editor.putBoolean(firstLoadKey, false);
			editor.commit();
		}else{
			editor.putBoolean(firstLoadKey, true);
			editor.putBoolean("Blank", true);
			editor.commit();
			
			MessageActivity_Ver3.needsRefresh = true;
			
			// The early return skips setContentView and initApp, and finishing inside onCreate
			// goes straight to onDestroy, so the pause and resume code, which needs app and the
			// views, never runs here.
			Intent intent = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		
		setContentView(R.layout.main);
		initApp();
	}

	@Override
	protected void onDestroy() {
		Log.i("mainActivity","mainActivity==ondestory==============");
		if(MyApp.instance != null)
			MyApp.instance.saveFlowStats("flow", MyApp.instance.flowStats);
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		// A fling counts when it moves more than 10 px vertically and starts below swipeThreshold.
		// On tab 1 a start with x above 90 toggles the dial pad; on any other tab it switches to
		// tab 1. It always returns true.
		if (Math.abs(e1.getY() - e2.getY()) > 10) {
			if (e1.getY() > swipeThreshold) {
				if (currentTab == 1)
					if (e1.getX() > 90)
						Calllog_DialActivity.setDialPadVisible(collapsed);
				if(currentTab != 1) {
					switchTab(1);
					collapsed = false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false in every case; exceptions from showing the menu are logged and dropped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.info("onKeyDown--");
			UiUtils.exitApp(instance);
		}else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			try{
				Logger.error("KeyEvent.KEYCODE_MENU");
				menuPopup.show();
				menuShown = true;
			}catch(Exception e){
				Logger.error("KeyEvent.KEYCODE_MENU Exception");
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent makes later getIntent calls, such as the log in onResume,
		// see this newest intent.
		setIntent(intent);
		
		// Without the extra the tag is -1. A tag equal to the service's mainNotifyId clears the
		// temporary notification flag before the check below, so that check can only pass for
		// other tags.
		int tag = getIntent().getIntExtra("noticeTAG", -1);
		
		Logger.info("mainActivity","mainActivity==onNewIntent======tag:"+tag);
		
		if(UMService.instance != null){
			if(tag == UMService.instance.mainNotifyId)
				UMService.hasTempNotificationShown = false;
		}
		
		if(tag == 1026){
			if(UMService.hasTempNotificationShown){
				UMService.hasTempNotificationShown = false;
				switchTab(5);
				MoreApp_AlumniRecord_Ver1.fromNotification = true;
			}
		}
	}

	@Override
	protected void onPause() {
		Log.i("mainActivity","mainActivity==onpause==============");
		// Flow stats are saved on every pause and again in onDestroy.
		app.saveFlowStats("flow", app.flowStats);
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(this.localActivityManager != null)
			localActivityManager = getLocalActivityManager();
		Logger.verbose("mainActivity","mainActivity==onresume==============tag:"+getIntent().getIntExtra("noticeTAG", -1));
		MyApp.currentActivity = this;
		//红点更新
		if(app.missedMessageNum == 0)
			unreadMessageLayout.setVisibility(View.GONE);
		if(app.missedCallNum == 0)
			unreadCallLayout.setVisibility(View.GONE);
		
		if(resumed){
			if (pendingCallLogTab == 1) {
				if (currentTab != 1) {
					switchTab(1);
					pendingCallLogTab = 0;
				}
			} else if (pendingMessageTab == 1) {
				if (currentTab != 4) {
					switchTab(4);
					pendingMessageTab = 0;
				}
			}
		}
		resumed = true;
		
		// Dismisses the status notification that onStop showed when the app left the foreground.
		if(UMService.instance != null)
			if(app.notificationShown){
			app.notificationShown = false;
			UMService.instance.dismissNotification();
		}
		
		super.onResume();
		// Runs on every resume so a change in enterprise login shows on the address book label.
		updateEnterpriseTab();
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
							float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	
	/**
	 * Built with this activity as a field initializer, before onCreate runs; initApp builds its
	 * content.
	 */
	MenuDialog menuPopup = new MenuDialog(this);

	@Override
	protected void onStop() {
		super.onStop();
		Logger.info("mainactvity","mainactvity onstop UMService.instance null:"+(UMService.instance==null));
		// When the app is no longer in the foreground, shows a status notification for the login
		// state and records it so the next onResume dismisses it.
		if(UMService.instance != null)
		if(!UiUtils.isAppInForeground(app) && app!=null) {
			Logger.printToStdout("AppOnForeground false");
			UMService.instance.showStatusNotification(app.loginState);
			app.notificationShown = true;
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

}
