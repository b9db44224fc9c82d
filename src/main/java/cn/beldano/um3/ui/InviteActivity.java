/*
 * Shows a contact list for choosing whom to invite, filled by a ContactSelectAdapter whose data is
 * loaded by loadTask on a thread started at the end of onCreate. A letter side bar calls
 * onTouchingLetterChanged, which flashes the touched letter and scrolls the list to the first
 * contact whose pinyin starts with it. Clicks are handled by separate listener objects that each
 * receive this activity. The static isFirstEntry flag, taken from the "isFirst" intent extra, both
 * swallows the back key and makes goBack open MainActivity instead of popping back.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactSelectAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.MySideBar;
import cn.beldano.um3.toolKits.OnTouchingLetterChangedListener;
import cn.beldano.um3.toolKits.PinyinHelper;
import cn.beldano.um3.ui.view.AddContactDialog;

public class InviteActivity extends Activity implements OnTouchingLetterChangedListener {

	/**
	 * With the back key blocked on first entry, leaving this screen opens MainActivity and closes
	 * this one instead of returning to whatever launched it.
	 */
	final void goBack() {
		if(InviteActivity.isFirstEntry) {
			startActivity(new Intent(this,MainActivity.class));
			finish();
		}else {
			onBackPressed();
		}
	}
	
	/**
	 * Static, so it outlives any one screen; onCreate overwrites it from the intent, so the
	 * initial true only holds until the first onCreate.
	 */
	public static boolean isFirstEntry = true;
	InputMethodManager inputMethodManager;
	Context context = this;
	boolean loaded = false;
	public static InviteActivity instance;
	int itemCount = 0;
	Button selectAllButton;
	Button cancelSelectButton;
	boolean selectMode = true;
    TextView inviteContent;
	public ListView contactList;
	
	private MySideBar sideBar;
	TextView letterView;
	AddContactDialog popupView;
	
	public ContactSelectAdapter adapter;
	private MyApp app;
	
	@Override
	public void onTouchingLetterChanged(String s) {
		letterView.setText(s);
		letterView.setVisibility(View.VISIBLE);
		// Removing the pending hide task before posting it again restarts the 500 ms timer, so the
		// letter stays visible while the finger keeps moving and disappears half a second after
		// the last change.
		letterHandler.removeCallbacks(hideLetterTask);
		letterHandler.postDelayed(hideLetterTask, 500);
		// Only a positive index scrolls the list, so a match on row 0 leaves the list where it is,
		// the same as no match; on a match the whole list is converted to pinyin twice.
		if(findPosition(s) > 0){
			int pos = findPosition(s);
			Log.i("coder","position:"+pos);
			contactList.setSelection(pos);
		}
	}
	private Handler letterHandler = new InviteHandler(this);
	
	// Index of the first contact whose pinyin starts with the given letter, or 0 if none
	public int findPosition(String s){
		int i;
		for(i = 0; i < adapter.users.size(); i++){
			String name = adapter.users.get(i).getName();
			// A new helper is made for every row, and the test is a case-sensitive prefix check of
			// the full pinyin string against the side bar's letter.
			String firstLetter = new PinyinHelper().toPinyin(name);
			if(firstLetter!=null && firstLetter.startsWith(s))
				return i;
		}
		return 0;
	}
	
	private InviteHideProgressRunnable hideLetterTask = new InviteHideProgressRunnable(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();

		// While isFirstEntry is true the back key is consumed here, before onBackPressed can run,
		// so the system back action cannot leave the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && InviteActivity.isFirstEntry) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
/*****************控件初始化*****************/	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (MyApp)this.getApplication();
		app.isFirstIn = false;
		instance = this;
		this.inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must come before setContentView, or Android refuses the feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.invite);
		contactList = (ListView) findViewById(R.id.contactList_invite);
		
		TextView back = (TextView) this.findViewById(R.id.backButton_invite);
		ImageButton btnInvite = (ImageButton) this.findViewById(R.id.inviteButton_invite);
		inviteContent = (TextView)findViewById(R.id.inviteContent);
		selectAllButton = (Button)findViewById(R.id.selectAll_invite);
		cancelSelectButton = (Button)findViewById(R.id.cancelSelect_invite);
		adapter = new ContactSelectAdapter(this, 2);
		contactList.setAdapter(adapter);	
		
		//标示出首字母
		letterView = (TextView) findViewById(R.id.tvLetter);
        letterView.setVisibility(View.GONE);
        
		sideBar = (MySideBar) findViewById(R.id.mySideBarView);
	    sideBar.setOnTouchingLetterChangedListener(this);
		
		// A launch without the extra gets false, which restores normal back handling and makes
		// goBack simply go back.
		isFirstEntry = getIntent().getBooleanExtra("isFirst", false);
		back.setOnClickListener(new InviteClickListener(this));

		btnInvite.setOnClickListener(new InviteSendClickListener(this));
		
		selectAllButton.setText("手动邀请");
		
		selectAllButton.setOnClickListener(new InviteDialogClickListener(this));

		// Read right after the adapter is attached and before loadTask is started, so it reflects
		// the adapter's contents at that moment.
		itemCount = adapter.getCount();
		cancelSelectButton.setText("确定(0)");
		cancelSelectButton.setOnClickListener(new InviteSmsClickListener2(this));
       
		contactList.setOnItemClickListener(new InviteItemClickListener(this));
		// The loading thread is started only after super.onCreate and after every view and the
		// adapter are in place, so loadTask never runs against unset fields.
		super.onCreate(savedInstanceState);
		 new Thread(loadTask).start();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	Handler uiHandler = new InviteAnimationHandler(this);
	
	Runnable loadTask = new InviteAnimationRunnable(this);

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are made only when configVersion is 0.
		if (app.configVersion == 0)
			com.mobclick.android.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MyApp.currentActivity = this;//当前Activity
		super.onResume();
			// Both buttons are enabled again on every resume, so they work after returning from
			// another screen.
			selectAllButton.setEnabled(true);
			cancelSelectButton.setEnabled(true);//恢复按钮
		if (app.configVersion == 0)
			com.mobclick.android.MobclickAgent.onResume(this);
	}
	
}
