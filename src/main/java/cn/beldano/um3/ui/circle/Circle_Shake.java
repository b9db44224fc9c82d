/*
 * Runs a shake-to-exchange-cards screen: an accelerometer reading above a threshold starts a shake
 * request with the app's coordinates, plays sound, vibration and split-image animations, and shows
 * a loading panel. Protocol callbacks for shake results, user status, card messages and icon loads
 * are turned into handler messages whose what codes CircleShakeHandler processes. Listener entries
 * in the app's protocol maps are keyed by getSimpleClassName(); they are added in onCreate and
 * onResume and removed in onPause and onDestroy. showState switches among four panels, while
 * sendNameCard and sendCardSms send this user's own card, read from the role "0" record.
 */
package cn.beldano.um3.ui.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ShakeListAdapter;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.data.circle.ShakeInfo;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.protocol.PartUserStatusListener;
import cn.beldano.um3.protocol.PersonalCardListener;
import cn.beldano.um3.protocol.circle.ShakeListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("HandlerLeak")
public class Circle_Shake extends BaseActivity implements 
SensorEventListener, ShakeListener, PartUserStatusListener, PersonalCardListener, IconCallback{
	
	EditText singleEdit;
	private SensorManager sensorManager;
	private Vibrator vibrator;
	com.baidu.location.e locationClient;
	TitleBar titleBar;
	ImageButton handleButton;
	ImageView shakeUpImage;
	ImageView shakeDownImage;
	ImageView bgImage;
	View lineUp;
	View lineDown;
	View hiddenView;
	SlidingDrawer drawer;
	ListView slidingList;
	ShakeListAdapter shakeAdapter;
	LinearLayout singlePeopleLayout;
	LinearLayout othersLayout;
	RelativeLayout loadingLayout;
	TextView shakeTips;
	AvatarView singleCard;
	TextView nameText;
	TextView sexText;
	TextView umidText;
	Button shakeSendButton;
	Button sendSingleButton;
	ShakeInfo pendingUser; 
	/**
	 * Gates onSensorChanged; a shake start and onPause clear it, while initViews and onResume set
	 * it.
	 */
	boolean listening = false;
	boolean ready = true;
	int singleUmid = 0;
	String pendingName = "";
	boolean locationReady = false;
	boolean running = true;
	long locatePolls = 0;
	String queriedPhone = "";

	/**
	 * Started on its own thread from onCreate only when locationClient.b() returns false.
	 */
	Runnable locationTask = new ShakePollingTask(this);
	Handler handler = new CircleShakeHandler(this);
	
	/**
	 * Reads this user's role "0" record and builds card text from it; the SMS is sent only when
	 * that text is not empty, otherwise a failure toast is shown.
	 */
	void sendCardSms(String phone, String userName){
		PersonalInfor info;
		PersonalInforDao dao = new PersonalInforDao(context);
		dao.open();
		info = dao.queryByRole("0");
		dao.close();
		String note = PersonalInfor.buildCardText(info);
		if(StringUtils.isNotEmpty(note)){
			UiUtils.showShortToast(context, userName + "正在生成名片系统短信");
			NetworkUtil.sendSms(context, phone, note);
		}else{
			UiUtils.showShortToast(context, "获取个人信息失败");
		}
	}
	
	private void initViews(){
		shakeTips = (TextView)findViewById(R.id.shake_tips);
		loadingLayout = (RelativeLayout)findViewById(R.id.loading);
		othersLayout = (LinearLayout)findViewById(R.id.others);
		singlePeopleLayout = (LinearLayout)findViewById(R.id.single_people);
		singleCard = new AvatarView(singlePeopleLayout);
		nameText = (TextView)findViewById(R.id.name);
		sexText = (TextView)findViewById(R.id.sex);
		umidText = (TextView)findViewById(R.id.umid);
		
		singleEdit = (EditText)findViewById(R.id.ed_single);
		shakeSendButton = (Button)findViewById(R.id.shake_send);
		shakeSendButton.setOnClickListener(new ExchangeCardClickListener(this));
		sendSingleButton = (Button)findViewById(R.id.send_single);
		sendSingleButton.setOnClickListener(new SingleQueryClickListener(this));
		
		titleBar = new TitleBar(this);
		titleBar.leftButton.setOnClickListener(new BackClickListener(this));
		titleBar.setRightText(" 手动发送 ");
		titleBar.setTitle("交换名片");
		
		shakeUpImage = (ImageView)findViewById(R.id.shake_img_up);
		shakeDownImage = (ImageView)findViewById(R.id.shake_img_down);
		handleButton = (ImageButton)findViewById(R.id.handle_button);
		lineUp = findViewById(R.id.shake_line_up);
		lineDown = findViewById(R.id.shake_line_down);
		hiddenView = findViewById(R.id.shake_hiden);
		drawer = (SlidingDrawer)findViewById(R.id.slidingdrawer);
		slidingList = (ListView)findViewById(R.id.sliding_list);
		bgImage = (ImageView)findViewById(R.id.bg);
		BitmapDrawable bgDrawable = UiUtils.createTiledDrawable(context, R.drawable.bg_circle_shake);
		bgImage.setBackgroundDrawable(bgDrawable);
		ShakeClickListener sensorListener = new ShakeClickListener(this);
		shakeUpImage.setOnClickListener(sensorListener);
		shakeDownImage.setOnClickListener(sensorListener);
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		slidingList.setOnItemClickListener(new ShakeListItemClickListener(this));
		titleBar.rightButton.setOnClickListener(new ShakeSendCardClickListener(this));
		// Starts with only the tips panel shown and shakes accepted; the sensor itself is
		// registered later, in onResume.
		showState(0);
		listening = true;
	}
	
	public void unregisterSensor(){
		sensorManager.unregisterListener(this);
	}
	
	@Override
	public void onIconLoaded(int uuid) {
		// Only posts what 3; the uuid is not passed on.
		Message msg = handler.obtainMessage();
		msg.what = 3;
		msg.sendToTarget();
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }
	
	
	
	@Override
	public void onBackPressed() {
		setSoftInputVisible(getCurrentFocus(), false);
		// With the drawer open, back only closes it and restores the tips panel; the activity is
		// left only when the drawer is already closed.
		if(drawer.isOpened()){
			showState(0);
			drawer.animateClose();
		}else{
			running = false;
			super.onBackPressed();
		}
	}
	
	@Override
	public void onPersonalCardMessage(int type, int result, int status,
			String statusDescription, PersonalInfor commandPush, int replay) {
		Logger.info("messagetype->messagetype:" + type);
		// Only type 1 is acted on, posting what -3 after one second; onPause removes that message
		// if it is still pending.
		if(type == 1){
			Message msg = handler.obtainMessage();
			msg.what = -3;
			handler.sendMessageDelayed(msg, 1000);
		}
	}
	
	public void registerSensor(){
		sensorManager.registerListener(this, 
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
				SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void sendNameCard(int typeFlag){
		// A typeFlag of 0 or below does nothing.
		if(typeFlag > 0){
			String userName = app.userName;
			if(userName == null || userName.length() == 0){
				UiUtils.showShortToast(context, "个人名片姓名未设置");
			}else{
				long messageId;
				int applyId;
				PersonalInfor info;
				PersonalInforDao dao = new PersonalInforDao(context);
				dao.open();
				info = dao.queryByRole("0");
				dao.close();
				String company = "";
				String position = "";
				String industry = "0";
				if(info != null){
					company = info.getCompany();
					position = info.getPosition();
					industry = info.getIndustry();
				}
				
				// Content is name:industry:company:position; with no stored record and a user name
				// of A it is "A:0::".
				String content = new StringBuilder(userName)
				.append(":").append(industry).append(":")
				.append(company).append(":").append(position).
				toString();
				app.personalCardProtocol.sendPersonalCardMessage(
						typeFlag, 1, app.messageId, 
						content, "", 0);
				// The card goes out with the current app.messageId, which is then incremented, so
				// the apply table below stores the next id, not the one that was sent.
				app.messageId ++;
				
				messageId = System.currentTimeMillis();
				
				String pendingInfo = "";
				String receiverSex = "0";
				// pendingUser is consumed here, so a later send without a new selection uses empty
				// info and sex "0", giving a pendingUId of ":0".
				if(pendingUser != null){
					receiverSex = pendingUser.getPart2();
					pendingInfo = pendingUser.getPart0();
					Logger.printToStdout("single_shakeuser tosex:" + receiverSex);
					pendingUser = null;
				}
				String pendingUId = new StringBuilder(pendingInfo).
						append(":").append(receiverSex).toString();
				
				ApplyMessageTable table = new ApplyMessageTable(context);
				table.open();
				
				// A result of -1 means no matching apply row, so a new row is inserted; otherwise
				// the found row is updated.
				applyId = table.findApplyIdByType(typeFlag, -1, 0);
				Logger.printToStdout("===============key:" + applyId);
				if(applyId != -1){
					Logger.printToStdout("===============updatePersoncardApplyForLocal result:" + table.updateApplyById(
							pendingInfo, pendingUId, applyId, 
							receiverSex, messageId, -1, app.messageId));
				}else{
					table.insertApply(
							messageId, content, 
							typeFlag + "", typeFlag, 
							pendingInfo, 0, -1, 0, 
							0, 
							receiverSex, app.messageId, "", 0, 0, "", "");
				}
				
				table.release();
				
				UiUtils.showShortToast(context, "名片申请已发出...");
			}
		}
	}
	
	@Override
	public void onPartUserStatus(int result, HashMap<String, UMer> userStatus) {
		// A reply has arrived, so any pending what 6 message is cancelled.
		handler.removeMessages(6);
		if(result == 0){
			Logger.verbose("请求此人是否是UM用户反馈成功");
			if(userStatus != null){
				Set<String> set;
				Logger.info("size:" + userStatus.size());
					set = userStatus.keySet();
					// Each number with a status above 0 posts one message: role 0 gives what 5
					// with the status, any other role gives what 4 with arg1 1. Numbers with
					// status 0 post nothing, and the method returns after the loop, so a non-null
					// map, even an empty one, never reaches the what 4, arg1 0 message below.
					for(String number : set){
						Logger.info("-->" + userStatus.get(number));
						UMer um = userStatus.get(number);
						int status = um.getStatus();
						if(status > 0){
							if(um.getRole() == 0){
								Message msg = handler.obtainMessage();
								msg.what = 5;
								msg.arg1 = status;
								msg.sendToTarget();
							}else{
								Message msg = handler.obtainMessage();
								msg.what = 4;
								msg.arg1 = 1;
								msg.sendToTarget();
							}
						}
					}
					return;
			}
			// Reached only with a successful result and a null map; a failed result posts the same
			// what 4, arg1 0.
			Message msg = handler.obtainMessage();
			msg.what = 4;
			msg.arg1 = 0;
			msg.sendToTarget();
		}else{
			Logger.info("用户资料失败");
			Message msg = handler.obtainMessage();
			msg.what = 4;
			msg.arg1 = 0;
			msg.sendToTarget();
		}
	}
	
	public void setViewVisible(View view,boolean visible){
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onShakeResult(List<ShakeBean> shakeResult) {
		Logger.error("Shake->" + shakeResult.size());
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = shakeResult;
		// The list itself travels as msg.obj with a 10 ms delay, so the handler's thread updates
		// the views.
		handler.sendMessageDelayed(msg, 10);
	}
	
	public void startShake() {
		// An empty user name blocks the shake before any state changes.
		if(app.userName.length() == 0){
			UiUtils.showShortToast(context, getString(R.string.name_not_set_no_shake));
			return;
		}
		// Clearing listening stops further sensor events from starting another shake until
		// something sets it again.
		listening = false;ready = true;
		showState(3);
		double longitude = app.getLongitude();
		double latitude = app.getLatitude();
		double altitude = app.getAltitude();
		app.shakeProtocol.sendShakeRequest(latitude, longitude, altitude, 0);
		app.stopRingtone();
		app.playSound(R.raw.phonering,false,false);
		vibrator.vibrate(500);
		// Removing any earlier what -2 leaves only one 10-second message pending per shake.
		handler.removeMessages(-2);
		Message msg = handler.obtainMessage();
		msg.what = -2;
		handler.sendMessageDelayed(msg, 10000);
		// The top set moves up by 0.7 of the view's height in 500 ms, then after a 1000 ms offset
		// moves down 0.7 in 300 ms, ending where it started; the same set drives the image and its
		// line so the two move together.
		AnimationSet up = new AnimationSet(true);
		TranslateAnimation ti = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -0.7f);
		ti.setDuration(500);
		up.setAnimationListener(new ShowAnimationListener(this));
		TranslateAnimation to = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.7f);
		to.setDuration(300);
		to.setStartOffset(1000);
		up.addAnimation(ti);
		up.addAnimation(to);
		shakeUpImage.startAnimation(up);
		lineUp.startAnimation(up);
		
		
		// The bottom set mirrors this with a full height down, then a full height back up.
		AnimationSet down = new AnimationSet(true);
		TranslateAnimation tia = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		tia.setDuration(500);
		TranslateAnimation toa = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		down.setAnimationListener(new HideAnimationListener(this));
		toa.setDuration(300);
		toa.setStartOffset(1000);
		down.addAnimation(tia);
		down.addAnimation(toa);
		shakeDownImage.startAnimation(down);
		lineDown.startAnimation(down);
	}
	
	/**
	 * Hides all four panels, then shows one: 0 tips, 1 single person, 2 others, 3 loading; any
	 * other value leaves all four hidden.
	 */
	public void showState(int state){
		setViewVisible(shakeTips, false);
		setViewVisible(singlePeopleLayout, false);
		setViewVisible(othersLayout, false);
		setViewVisible(loadingLayout, false);
		switch(state){
		case 0:
			setViewVisible(shakeTips, true);
			break;
		case 1:
			setViewVisible(singlePeopleLayout, true);
			break;
		case 2:
			setViewVisible(othersLayout, true);
			break;
		case 3:
			setViewVisible(loadingLayout, true);
			break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the "auto" extra is true, a shake starts right after setup.
		boolean autoStart = this.getIntent().getBooleanExtra("auto", false);
		super.setContentView(R.layout.circle_shake);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		locationClient = app.locationClient;
		app.setStarted(false);
		// When locationClient.b() is false, this calls c() and starts the polling task on a new
		// thread.
		if (!locationClient.b()) {
			locationClient.c();
			app.onEmptyHook("摇一摇获取位置");
			new Thread(locationTask).start();
		}
		initViews();
		// With loginState not 2, it returns before registering the shake and card listeners and
		// before any auto start; onResume still registers them afterwards.
		if (app.loginState != 2) {
			UiUtils.showShortToast(context, getString(R.string.no_net_contect));
			return;
		}
		app.shakeProtocol.shakeListeners.put(getSimpleClassName(), this);
		app.personalCardProtocol.listeners.put(getSimpleClassName(), this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if(autoStart){
			startShake();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterSensor();
		running = false;
		// d() is called only when b() returns true, and the client reference is then dropped.
		if (locationClient.b())
			locationClient.d();
		locationClient = null;
		app.iconLoader.callbacks.remove(getSimpleClassName());
		app.shakeProtocol.shakeListeners.remove(getSimpleClassName());
		app.partStatusProtocol.listeners.remove(getSimpleClassName());
		app.personalCardProtocol.listeners.remove(getSimpleClassName());
		sensorManager = null;vibrator = null;handler = null;
	}
	
	@Override
	protected void onPause() {
		// onPause keeps the icon callback registered and releases the sensor listener, which
		// onResume registers again. Clearing listening stops sensor events from starting a shake
		// while paused.
		handler.removeMessages(-3);
		listening = false;
		unregisterSensor();
		app.shakeProtocol.shakeListeners.remove(getSimpleClassName());
		app.partStatusProtocol.listeners.remove(getSimpleClassName());
		app.personalCardProtocol.listeners.remove(getSimpleClassName());
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers what onPause released, plus the icon callback, which onPause leaves
		// registered.
		registerSensor();
		listening = true;
		app.shakeProtocol.shakeListeners.put(getSimpleClassName(), this);
		app.iconLoader.callbacks.put(getSimpleClassName(), this);
		app.partStatusProtocol.listeners.put(getSimpleClassName(), this);
		app.personalCardProtocol.listeners.put(getSimpleClassName(), this);
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Only the x axis is checked: a reading of -20.5 m/s² gives 20.5, which is above 19
			// and starts a shake if listening is set; a reading of 18 does nothing.
			double x = Math.abs(event.values[0]);
			if (x > 19 && listening) {
				if(drawer.isOpened()){
					drawer.animateClose();
				}
				// When not logged in, the drawer still closes but no shake starts.
				if(app.loginState != 2){
					UiUtils.showShortToast(context, getString(R.string.no_net_contect));
					return;
				}
				// hide the soft keyboard before shaking
				View view = getWindow().peekDecorView();  
		        if (view != null) {  
		        	setSoftInputVisible(view, false);
		        }  
				startShake();
			}
		}
	}
}
