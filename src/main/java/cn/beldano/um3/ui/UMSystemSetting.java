/*
 * Settings screen that reads its starting values from the application object (default call way,
 * autorun, ring, vibrate, direct dial), from AudioDevice and from the audio protocol codec. It
 * shows them in checkboxes, radio buttons and text, and hands each click to a separate listener
 * class built with this activity. Dialogs come from the legacy onCreateDialog ids 0 (user info)
 * and 2 (call method). The activity registers as a notice listener, and a type-0 notice becomes a
 * handler message with arg1 2. Codec radios are refreshed each time the activity resumes.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.protocol.NoticeListener;
import cn.beldano.um3.protocol.Protocol_audio.CodecType;
import cn.beldano.um3.toolKits.AudioDevice;
import cn.beldano.um3.toolKits.NetworkUtil;

/**
 * 系统设置Activity
 */
public class UMSystemSetting extends Activity implements NoticeListener
{
	private TextView networkText;
	MyApp app;
	private String callMethodName;
	TextView callMethodText;
	InputMethodManager inputMethodManager;
	CheckBox calltipCheckBox;
	CheckBox echoCancelCheckBox; //回音消除选择框
	RadioButton flowRadio;
	RadioButton qualityRadio;
	/**
	 * Created near the end of onCreate; onNotice builds its message from it.
	 */
	private Handler handler;

	/**
	 * Falls back to the no-network string when the reported name is null or empty; the length and
	 * equals checks test the same empty case.
	 */
	private String getNetworkName()
	{
		String networkName = NetworkUtil.getCurrentNetworkName(this);
		if (networkName == null
				|| networkName.length() == 0
				|| networkName.equals(""))
		{
			networkName = getString(R.string.no_network);
		}
		return networkName;
	}
	
	/**
	 * Opens the system wireless settings; does nothing for a null context.
	 */
	void openWirelessSettings(Context context) {
		if (context != null) {
			Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			context.startActivity(intent);
		}
	}

	/**
	 * Pre-checks the radio for app.defaultWay 0 or 2; for 1 or any other value nothing is checked.
	 * The dialog has only a cancel button, and a choice is handled by the group's change listener.
	 */
	private Dialog createCallMethodDialog(Context context)
	{
		LayoutInflater myInflate = LayoutInflater.from(this);
		View view = myInflate.inflate(R.layout.changecallmethod, null);
		RadioGroup radioGroup = (RadioGroup) view
				.findViewById(R.id.callmethod_radioGroup);
		switch (app.defaultWay)
		{
		case 0:
			((RadioButton) view.findViewById(R.id.networkPhone))
					.setChecked(true);
			break;
		case 2:
			((RadioButton) view.findViewById(R.id.phone)).setChecked(true);
			break;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.default_call_method)
				.setView(view)
				.setNegativeButton(R.string.cancel, null);
		// Attached after the initial check, so pre-selecting the current way does not fire it.
		radioGroup.setOnCheckedChangeListener(new SystemSettingCallWayListener(
				this));

		return builder.create();
	}

	/**
	 * 调用此方法显示提示框
	 * @param type 提示类型: 1为取消勾选,2为勾选
	 */
	void showCallMethodTip(int type){
		// Type values other than 1 and 2 show the dialog with an empty message.
		String message = "";
		if(type == 1)
			message = "取消后,若对方离线或者非UM用户,直接拨打普通电话";
		else if(type == 2){
			message = "勾选后,若对方离线或者非UM用户,将弹出是否拨打普通电话的提示框";
		}
		
		new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(message)
				.setNegativeButton(R.string.cancel, new SystemSettingEmptyDialogListener(this))
				.setPositiveButton(R.string.confirm, new SystemSettingDirectDialListener(this))
				.show();
	}
	
	/**
	 * The confirm listener receives the inflated view along with this activity.
	 */
	private Dialog createUserInfoDialog(Context context)
	{
		LayoutInflater myInflate = LayoutInflater.from(this);
		View view = myInflate.inflate(R.layout.edituserinfo, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		builder.setPositiveButton(R.string.confirm,
				new SystemSettingPasswordListener(this, view));
		builder.setNegativeButton(R.string.cancel,
				new SystemSettingPasswordCancelListener(this));
		return builder.create();
	}
	
	@Override
	public void onNotice(int noticeType)
	{
		// Only notice type 0 is passed on, as a message with arg1 2 and what left at 0.
		if (noticeType == 0)
		{
			Message msg = Message.obtain(handler);
			msg.arg1 = 2;
			msg.sendToTarget();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// app must be set first, since most widgets below take their state from its fields.
		app = (MyApp) getApplication();
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.systemsetting);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		ImageButton backButton = (ImageButton) this
				.findViewById(R.id.systemset_imgbtn_back);
		backButton.setOnClickListener(new SystemSettingBackListener(this));
		LinearLayout currentNetLayout = (LinearLayout) this
				.findViewById(R.id.systemset_currentNet_layout);
		LinearLayout callmethodLayout = (LinearLayout) this
				.findViewById(R.id.systemset_callmethod_Linearlayout);
		CheckBox cb_autorun = (CheckBox) this
				.findViewById(R.id.systemset_autorun_cb);
		cb_autorun.setChecked(app.isAutoRun);
		LinearLayout autoRunLayout = (LinearLayout) this
				.findViewById(R.id.systemset_autorun_layout);
		callMethodText = (TextView) this
				.findViewById(R.id.systemset_callmethod_textView);

		networkText = (TextView) this.findViewById(R.id.systemset_currentNet_text);
		networkText.setText(getString(R.string.current_network_colon)
				+ getNetworkName());

		// Values 0, 1 and 2 each pick a label string; any other value leaves callMethodName null,
		// which the concatenation below prints as "null".
		switch (app.defaultWay)
		{
		case 0:
			callMethodName = getString(R.string.umcall_network_phone);
			break;
		case 1:
			callMethodName = getString(R.string.voip_phone_call);
			break;
		case 2:
			callMethodName = getString(R.string.phone);
			break;
		}
		callMethodText.setText(getString(R.string.default_call_colon)
				+ callMethodName);
		currentNetLayout.setOnClickListener(new SystemSettingRefreshListener(this));
		autoRunLayout.setOnClickListener(new SystemSettingAutoRunListener(this,cb_autorun));

		CheckBox cb_bell = (CheckBox) this
				.findViewById(R.id.systemset_bell_cb);
		cb_bell.setChecked(app.isBell);
		LinearLayout ll_bell = (LinearLayout) this
				.findViewById(R.id.systemset_bell_layout);
		ll_bell.setOnClickListener(new SystemSettingBellListener(this, cb_bell));
		CheckBox cb_vibrate = (CheckBox) this
				.findViewById(R.id.systemset_vibrate_cb);
		cb_vibrate.setChecked(app.isVibrate);
		LinearLayout ll_vibrate = (LinearLayout) this
				.findViewById(R.id.systemset_vibrate_layout);
		ll_vibrate.setOnClickListener(new SystemSettingVibrateListener(this, cb_vibrate));
		
		//直接拨打
		calltipCheckBox = (CheckBox)this.findViewById(R.id.systemset_calltip_cb);
		//回音消除
		echoCancelCheckBox = (CheckBox)this.findViewById(R.id.systemset_echo_cancellation_checkbox);
		// The checkbox shows the inverse of isDirectlyDial: checked means the prompt described by
		// showCallMethodTip type 2.
		calltipCheckBox.setChecked(!app.isDirectlyDial);
		LinearLayout ll_calltip = (LinearLayout)this.findViewById(R.id.systemset_calltip_layout);
		ll_calltip.setOnClickListener(new SystemSettingDirectDialToggleListener(this));
		
		LinearLayout ll_echo_cancellation = (LinearLayout)this.findViewById(R.id.systemset_echo_cancellation_layout);
		// Mirrors the static AudioDevice.echoCancelEnabled flag.
		if(AudioDevice.echoCancelEnabled){
			echoCancelCheckBox.setChecked(true);
		}
		else{
			echoCancelCheckBox.setChecked(false);
		}
		ll_echo_cancellation.setOnClickListener(new SystemSettingCheckToggleListener(this));
		
		RadioGroup speechGroup = (RadioGroup) findViewById(R.id.systemset_choose_model_group);
		flowRadio = (RadioButton) findViewById(R.id.systemset_flow_radio);
		qualityRadio = (RadioButton) findViewById(R.id.systemset_quality_radio);
		speechGroup.setOnCheckedChangeListener(new SystemSettingSpeechModeListener(this));
		callmethodLayout.setOnClickListener(new SystemSettingDialogTwoListener(this));
		((LinearLayout) this
				.findViewById(R.id.systemset_password_set_linelayout))
				.setOnClickListener(new SystemSettingDialogZeroListener(this));

		((MyApp) this.getApplication()).noticeProtocol.listeners.put(
				"UMSystemSetting", this);

		handler = new SystemSettingReplyHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Ids other than 0 and 2 return null.
		Dialog dialog = null;
		switch (id)
		{
		case 0:
			dialog = createUserInfoDialog(this);
			break;
		case 2:
			dialog = createCallMethodDialog(this);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy()
	{
		((MyApp) this.getApplication()).noticeProtocol.listeners
				.remove("UMSystemSetting");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// CODEC1 checks the flow radio and any other codec checks the quality radio; both are set
		// each time, and setting them inside the group may fire the speech group's change
		// listener.
		if(app.audioProtocol.getCodecType() == CodecType.CODEC1){
			flowRadio.setChecked(true);
			qualityRadio.setChecked(false);
		}else{
			flowRadio.setChecked(false);
			qualityRadio.setChecked(true);
		}
		super.onResume();
	}
}
