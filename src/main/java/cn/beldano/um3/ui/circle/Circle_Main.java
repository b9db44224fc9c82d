/*
 * Main social screen: a list of the user's circles read from a local store, topped by a header row
 * of four shortcut entries, with an accelerometer that opens the shake screen. onResume registers
 * this activity under the key "Circle_Main" with the circle-list and member protocols, reloads
 * local circles, starts the sensor and asks the server for circles. onPause undoes the
 * registration and stops the sensor. Server replies land in onCirclesLoaded and onMembersLoaded,
 * which write them to the stores and post messages to handler: arg1 2 for a circle-list refresh,
 * arg1 4 with the circle id in arg2 after a member update.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleBeanAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.protocol.circle.CircleListListener;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.BottomListDialog;
import cn.beldano.um3.ui.view.CircleListView;
import cn.beldano.um3.ui.view.HorizontalListView;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class Circle_Main extends Activity implements SensorEventListener,
		CircleListListener, CircleMemberListener {

	private SensorManager sensorManager;
	private List<String> categories;

	/**
	 * Holds the most recently created instance; onCreate also publishes it as
	 * MyApp.currentActivity.
	 */
	public static Circle_Main instance;

	private Handler handler = new MainHandler(this);

	CircleDao circleStore;
	CircleMemberDao memberStore;
	HorizontalListView tabList;
	CircleListView circleList;

	BottomListDialog categoryAdapter;
	CircleBeanAdapter circleAdapter;

	TextView newTip;
	ImageView emptyImage;

	Context context = this;
	List<CircleBean> circles;
	View.OnClickListener menuClickListener = new MainAddClickListener(this);

	View headerView;
	MyApp app;

	/**
	 * Reset to 0 when the server reports no circles; otherwise kept across reloads and logged in
	 * onResume.
	 */
	public int selectPos;

	String tag = "";

	private TitleBar titleBar;

	/**
	 * A failing store read is ignored and leaves circles as it was, but the refresh message is
	 * still posted.
	 */
	private void loadCircles() {

		try {
			circleStore = new CircleDao(this);
			circleStore.open();
			circles = circleStore.listNonOrgCircles();
			circleStore.release();
		} catch (Exception e) {
		}

		requestRefresh();
	}

	private void initViews() {

		// The header is inflated first because tabList lives inside it and initMenu sets tabList's
		// adapter.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.plus_circle_main_list_header, null);
		tabList = (HorizontalListView) headerView
				.findViewById(R.id.horizontalListView1);

		// initialize the menu items
		initMenu();

		circleStore = new CircleDao(this);
		memberStore = new CircleMemberDao(this);

		// The five category labels keep this order in the bottom dialog.
		categories = new ArrayList<String>();
		categories.add("家人");
		categories.add("同学");
		categories.add("朋友");
		categories.add("同事");
		categories.add("团体");

		categoryAdapter = new BottomListDialog(context, categories);

		titleBar = new TitleBar(this);
		titleBar.setTitle("我的社交");
		titleBar.setLeftVisible(true);
		titleBar.setRightIcon(R.drawable.x_bg_circle_t_new);
		newTip = (TextView) findViewById(R.id.circle_new);
		circleList = (CircleListView) findViewById(R.id.circle_list);

		emptyImage = (ImageView) findViewById(R.id.circlenodata_tip);

		circleList.addHeaderView(headerView);
		// The adapter starts on an empty list; local circles arrive through loadCircles, which
		// onCreate calls after this.
		circles = new ArrayList<CircleBean>();
		circleAdapter = new CircleBeanAdapter(context, circles);
		circleList.setAdapter(circleAdapter);

		categoryAdapter.setItemListener(new CircleTypeItemClickListener(this));

		titleBar.rightButton.setOnClickListener(menuClickListener);
		circleList.setOnItemClickListener(new CircleListItemClickListener(this));

	}

	public void stopSensor() {
		// Removes this listener from every sensor; called from onPause and right after a shake is
		// detected.
		sensorManager.unregisterListener(this);
	}

	/****************
	 * Listener *
	 ****************/

	@Override
	public void onCirclesLoaded(int result, int listSize,
			List<CircleBean> circle) {
		Logger.printToStdout("result:" + result + " list.size:" + listSize);

		try {
			// Only result 0 is handled; any other result changes nothing and posts no refresh.
			if (result == 0) {
				circleStore.open();
				// A non-empty reply is saved and re-read; a size of 0 clears the stored non-shake
				// circles. A null list with a positive size only releases the store and refreshes.
				if (circle != null && listSize > 0) {
					/*
					 * 保存最新圈子到本地后，从本地读取最新圈子列表
					 */
					circleStore.saveCircles(circle);
					circles = circleStore.fillCircleDetailsShort(circle);
				} else if (listSize == 0) {

					selectPos = 0;
					circleStore.deleteNonShakeCircles();
					circles = new ArrayList<CircleBean>();

				}
				circleStore.release();

				requestRefresh();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onMembersLoaded(int result, List<Object> list, int circleId,
			int circleVersion) {

		System.out.println("result:" + result + " list.size" + (list == null ? "null" : list.size())
				+ "circleId:" + circleId);

		// On a non-zero result nothing is written and no message is sent.
		if (result == 0) {
			memberStore.open();

			// Both branches first delete the circle's stored members, so afterwards the store
			// holds exactly the received list. list must be non-null here.
			if (list.size() > 0) {

				memberStore.deleteMembersByCircle(circleId);
				memberStore.saveMembers(list);

			} else if (list.size() == 0) {
				memberStore.deleteMembersByCircle(circleId);
			}

			memberStore.release();

			Message msg = handler.obtainMessage();
			msg.arg1 = 4;
			msg.arg2 = circleId;
			msg.sendToTarget();
		}
	}

	/*
	 * 判断账号验证状态，未通过时弹出验证对话框
	 */
	public boolean checkAccess(String tag) {

		// Example: state 2 opens the verify dialog with 2 and returns false. An unknown state
		// returns false without any dialog; only 0 grants access.
		int state = UiUtils.getAccountState();

		switch (state) {
		case 0:
			return true;
		case 1:
			UiUtils.showVerifyDialog(context, 1);
			return false;

		case 2:
			UiUtils.showVerifyDialog(context, 2);
			return false;

		default:
			return false;

		}
	}

	public void startSensor() {
		// Game-rate sampling delivers accelerometer readings quickly enough to catch a short
		// shake.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	/*
	 * 通知handler刷新圈子列表
	 */
	public void requestRefresh() {
		Message msg = handler.obtainMessage();

		msg.arg1 = 2;
		msg.sendToTarget();

	}

	public void initMenu() {
		// The four entries appear in the header row in this order.
		List<CircleMenuItem> items = new ArrayList<CircleMenuItem>();
		CircleMenuItem item1 = new CircleMenuItem(this, " 交换名片 ",
				R.drawable.circle_shake);
		CircleMenuItem item2 = new CircleMenuItem(this, " 可能认识 ", R.drawable.fun2);
		CircleMenuItem item3 = new CircleMenuItem(this, " 附近的人 ", R.drawable.fun3);
		CircleMenuItem item4 = new CircleMenuItem(this, "  搜 索   ",
				R.drawable.fun4);

		items.add(item1);

		items.add(item2);
		items.add(item3);
		items.add(item4);

		tabList.setAdapter(new CircleMenuAdapter(this, context, items));
		tabList.setOnItemClickListener(new CircleMainItemClickListener(this));

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.circle_main);

		// The sensor manager must exist before onResume calls startSensor.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		app = MyApp.instance;
		instance = this;
		MyApp.currentActivity = instance;

		// Views and adapter are built before loadCircles posts its refresh. onResume calls
		// loadCircles again, so local circles are read twice at start-up.
		initViews();
		loadCircles();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// 删除监听
		app.circleListProtocol.listeners.remove("Circle_Main");
		app.memberProtocol.listeners.remove("Circle_Main");

		sensorManager = null;
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {

		app.circleListProtocol.listeners.remove("Circle_Main");
		app.memberProtocol.listeners.remove("Circle_Main");

		stopSensor();
		super.onPause();

	}

	@Override
	protected void onResume() {

		Logger.printToStdout("onResume    selectPos:" + selectPos);
		// Registering before requestCircles below makes sure the reply reaches onCirclesLoaded.
		app.circleListProtocol.listeners.put("Circle_Main", this);
		app.memberProtocol.listeners.put("Circle_Main", this);

		loadCircles();

		// 激活摇一摇传感器
		startSensor();

		app.circleListProtocol.requestCircles(0, 0);
		super.onResume();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

			// Only the x axis counts. 19 m/s² is about 1.9 g, so tilting the phone at rest (at
			// most about 9.8) never triggers it. The first event above the threshold starts the
			// shake screen and stops the sensor until onResume registers it again.
			if (Math.abs(event.values[0]) > 19 && MyApp.instance.isActivated) {
				stopSensor();
				Intent i = new Intent(context, Circle_Shake.class);
				i.putExtra("auto", true);
				startActivity(i);
			}
		}
	}

}
