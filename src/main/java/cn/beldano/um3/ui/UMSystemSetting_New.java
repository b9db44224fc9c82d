/*
 * A settings screen that shows app-wide preferences stored on the MyApp instance and lets the user
 * change them: auto-run, ringing, vibration, default call way and speech mode, plus the network
 * name, the password dialog and a management entry. onCreate copies each stored value from app4
 * into a CheckBox or label. It then wires one listener object to each box and another to its
 * surrounding row, and those objects receive this activity so they can reach its fields. The
 * activity is registered with the notice protocol under "UMSystemSetting" until onDestroy, and
 * onNotice forwards events to a NewSettingReplyHandler. Dialog id 0 builds the user-info dialog
 * and id 2 the call-method dialog, both through onCreateDialog.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.protocol.NoticeListener;
import cn.beldano.um3.protocol.Protocol_audio;
import cn.beldano.um3.toolKits.NetUtil;

public class UMSystemSetting_New extends BaseActivity implements
		NoticeListener {
	/** 修改密码按钮 */
	LinearLayout passwordLayout;
	LinearLayout currentNetLayout;	//当前网络状态
	LinearLayout autorunLayout,bellLayout,vibrateLayout;	//开机自动运行、来电响铃、震动的layout
	LinearLayout callLayout,flowLayout;	//默认呼叫方式、语音优先的layout
	CheckBox autorunCheckBox,bellCheckBox,vibrateCheckBox;
	CheckBox callCheckBox,flowCheckBox;
	LinearLayout functionLayout; // 管理模块
	
	/**
	 * 呼叫方式
	 */
	private static final int CALL_METHOD_DIALOG = 2;

	MyApp app4;

	/**
	 * Assigned when the object is constructed, before onCreate, so it is always this activity
	 * itself.
	 */
	Context context4 = this;
	InputMethodManager inputMethodManager3;

	//快速返回
	TextView backButton;
	/** 用户信息对话框 */
	private static final int COMMON_USER_INFO_DIALOG = 0;
	TextView voiceTypeText;
	TextView netNameText;
	TextView callMethodText;

	/**
	 * Any null or empty name from NetUtil becomes the no_network string, so the label is never
	 * blank; any other name is returned as is.
	 */
	private String getNetworkName() {
		String str = NetUtil.getNetworkName(this);
		if (str == null || str.length() == 0 || str.equals("")) {
			return getString(R.string.no_network);
		} else {
			return str;
		}
	}

	/**
	 * A null context does nothing; otherwise the system Wi-Fi settings screen is started.
	 */
	void openWifiSettings(Context context) {
		if (context != null) {
			Intent intent = new Intent(
					android.provider.Settings.ACTION_WIFI_SETTINGS);
			context.startActivity(intent);
		}
	}

	/**
	 * Assigned only at the end of onCreate; onNotice posts through it.
	 */
	private Handler handler;

	// 创建（默认）呼叫方式对话框
	private Dialog createCallMethodDialog(Context context) {
		LayoutInflater inflater = LayoutInflater
				.from(UMSystemSetting_New.this);
		View alerDialogLayout = inflater.inflate(R.layout.changecallmethod,
				null);
		// 获取选择框的容器
		RadioGroup radioGroup = (RadioGroup) alerDialogLayout
				.findViewById(R.id.callmethod_radioGroup);
		// 根据保存设置选中默认选择
		int defaultWay = app4.defaultWay;
		// Only defaultWay 0 or 2 selects a radio button, so selectedItem.setChecked below needs
		// app4.defaultWay to be one of those two values.
		RadioButton selectedItem = null;
		switch (defaultWay) {
		case 0: // 网络电话
			selectedItem = (RadioButton) alerDialogLayout
					.findViewById(R.id.networkPhone);
			break;
		case 2: // 普通电话
			selectedItem = (RadioButton) alerDialogLayout
					.findViewById(R.id.phone);
			break;
		}
		selectedItem.setChecked(true);
		// 创建对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.default_call_method);
		builder.setView(alerDialogLayout);
		// Cancel only dismisses the dialog; a new call way is applied by the radio group listener
		// as soon as an item is picked.
		builder.setNegativeButton(R.string.cancel, null);
		NewSettingCallWayListener radioGroupClickListener = new NewSettingCallWayListener(
				UMSystemSetting_New.this);
		// The listener is attached after the preselection above, so checking the saved item does
		// not fire it.
		radioGroup.setOnCheckedChangeListener(radioGroupClickListener);
		return builder.create();
	}

	/**
	 * Confirm goes to NewSettingPasswordListener, which is given the inflated layout so it can
	 * read the dialog's fields; cancel goes to ShowingFlagClickListener.
	 */
	private Dialog createUserInfoDialog(Context mContext) {
		View alertDialogLayout = LayoutInflater.from(UMSystemSetting_New.this)
				.inflate(R.layout.edituserinfo, null);

		NewSettingPasswordListener dialogLsn = new NewSettingPasswordListener(
				UMSystemSetting_New.this, alertDialogLayout);
		ShowingFlagClickListener dialogFlagLsn = new ShowingFlagClickListener(
				UMSystemSetting_New.this);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(alertDialogLayout);
		builder.setPositiveButton(R.string.confirm, dialogLsn);
		builder.setNegativeButton(R.string.cancel, dialogFlagLsn);
		return builder.create();
	}

	@Override
	public void onNotice(int type) {
		// Only notice type 0 is handled; it is turned into an arg1 2 message so the work runs on
		// the main thread, where the handler was created.
		if (type == 0) {
			Message message = Message.obtain(handler);
			message.arg1 = 2;
			message.sendToTarget();
		}

	}
	//点击设置语音类型
	public void showVoiceModeDialog(boolean isFlow) {

		// Index 0 is flow priority and index 1 is sound-quality priority; for example, isFlow true
		// checks item 0. A pick goes to NewSettingChoiceListener, and this dialog has no buttons.
		final String[] items = { "流量优先", "音质优先" };
		int checkItem = isFlow ? 0 : 1;

		new AlertDialog.Builder(this)
						.setTitle("选择语音方式")
						.setSingleChoiceItems(items, checkItem,
								new NewSettingChoiceListener(
										UMSystemSetting_New.this))
						.show();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// app4 must be set before any stored preference below is read.
		app4 = (MyApp) getApplication();
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.systemsetting_new);
		
		inputMethodManager3 = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		functionLayout = (LinearLayout) findViewById(R.id.systemset_function_linelayout);	//获取管理模块的layout
		functionLayout.setOnClickListener(new NewSettingManageModelListener(UMSystemSetting_New.this));
	   
		TextView title_bar_test = (TextView) findViewById(R.id.title_bar_test);
		title_bar_test.setOnClickListener(new NewSettingOpenOldListener(UMSystemSetting_New.this));

		backButton = (TextView) findViewById(R.id.systemset_imgbtn_back);	//返回按钮
		backButton.setOnClickListener(new BackClickListener6(UMSystemSetting_New.this));
		
		//初始化开机自动运行、来电响铃、震动的layout和选择框
		autorunLayout = (LinearLayout) findViewById(R.id.systemset_autorun_layout);
		autorunCheckBox = (CheckBox) findViewById(R.id.systemset_autorun_cb);
		// Each box gets its saved state before its change listener is attached, so loading the
		// saved state does not trigger a save. The bell and vibrate boxes below follow the same
		// order.
		autorunCheckBox.setChecked(app4.isAutoRun);
		autorunCheckBox.setOnCheckedChangeListener(new AutoRunCheckListener(UMSystemSetting_New.this));
		// A tap anywhere on the row goes to a separate toggle listener rather than to the box's
		// change listener.
		autorunLayout.setOnClickListener(new AutoRunToggleListener(UMSystemSetting_New.this));

		bellLayout = (LinearLayout) findViewById(R.id.systemset_bell_layout);
		bellCheckBox = (CheckBox) findViewById(R.id.systemset_bell_cb);
		bellCheckBox.setChecked(app4.isBell);
		bellCheckBox.setOnCheckedChangeListener(new BellCheckListener(UMSystemSetting_New.this));
		bellLayout.setOnClickListener(new BellToggleListener(UMSystemSetting_New.this));

		vibrateLayout = (LinearLayout) findViewById(R.id.systemset_vibrate_layout);
		vibrateCheckBox = (CheckBox) findViewById(R.id.systemset_vibrate_cb);
		vibrateCheckBox.setChecked(app4.isVibrate);
		vibrateCheckBox.setOnCheckedChangeListener(new VibrateCheckListener(UMSystemSetting_New.this));
		vibrateLayout.setOnClickListener(new VibrateToggleListener(UMSystemSetting_New.this));
		// 修改密码按钮
		passwordLayout = (LinearLayout) findViewById(R.id.systemset_password_set_linelayout);
		passwordLayout.setOnClickListener(new NewSettingDialogListener(UMSystemSetting_New.this));
		
		// 网络名称显示
		netNameText = (TextView) findViewById(R.id.netname);
		netNameText.setText(getNetworkName());
		//当前网络状态layout
		currentNetLayout = (LinearLayout) findViewById(R.id.systemset_currentNet_layout);
		currentNetLayout.setOnClickListener(new NewSettingRefreshListener(UMSystemSetting_New.this));
		//默认呼叫方式的CheckBox和layout
		callCheckBox = (CheckBox) findViewById(R.id.systemset_call_cb);
		// Checked means defaultWay 0; any other stored value shows as unchecked.
		callCheckBox.setChecked(app4.defaultWay == 0);
		callCheckBox.setOnCheckedChangeListener(new NewSettingDefaultWayListener(UMSystemSetting_New.this));
		callLayout = (LinearLayout) findViewById(R.id.systemset_call_layout);
		callLayout.setOnClickListener(new NewSettingCheckToggleListener(UMSystemSetting_New.this));
		//语音设置按钮
		voiceTypeText = (TextView) findViewById(R.id.voice_type);
		flowCheckBox = (CheckBox) findViewById(R.id.systemset_flow_cb);
		// speechMode 1 counts as flow priority; the label text and the box both come from this one
		// flag.
		boolean flow = app4.speechMode == 1;
		voiceTypeText.setText(flow?"流量优先":"音质优先");
		flowCheckBox.setChecked(flow);
		flowCheckBox.setOnCheckedChangeListener(new NewSettingSpeechModeListener(UMSystemSetting_New.this));
		flowLayout = (LinearLayout) findViewById(R.id.systemset_flow_layout);
		flowLayout.setOnClickListener(new NewSettingFlowCheckListener(UMSystemSetting_New.this));

		// The key must match the one removed in onDestroy.
		app4.noticeProtocol.listeners.put("UMSystemSetting", this);

		handler = new NewSettingReplyHandler(UMSystemSetting_New.this);
	}

	// 创建对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 0 and 2 return null.
		Dialog dialog = null;
		// 根据不同 id 创建不同对话框
		switch (id) {
		case COMMON_USER_INFO_DIALOG:
			dialog = createUserInfoDialog(this);// 创建用户信息对话框
			break;
		case CALL_METHOD_DIALOG:
			dialog = createCallMethodDialog(this);// 创建呼叫方式对话框
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		app4.noticeProtocol.listeners.remove("UMSystemSetting");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// On every resume the flow box is set again, here from the codec type, where CODEC1 means
		// checked, rather than from speechMode. The change listener is already attached at this
		// point, so a state change here reaches NewSettingSpeechModeListener.
		flowCheckBox.setChecked(app4.audioProtocol.getCodecType() == Protocol_audio.CodecType.CODEC1);
		super.onResume();
	}
}
