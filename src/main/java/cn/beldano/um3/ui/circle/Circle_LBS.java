/*
 * Shows either people the user may know (type 1) or people nearby (type 2) in a list; the "type"
 * intent extra picks which. onCreate registers the activity with the matching protocol and with
 * the icon loader. initViews then builds the title bar, list, empty tip and filter menu and calls
 * startSearch to send the request. Replies arrive through onMayKnowList, onShakeResult and
 * onIconLoaded, which only post a message to handler tagged by arg1. refreshList rebuilds the
 * adapter from results, narrowed by sexFilter through getDisplayList. onPause unregisters every
 * listener and onResume puts them back.
 */
package cn.beldano.um3.ui.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleResultAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.protocol.circle.CircleMayKnowListener;
import cn.beldano.um3.protocol.circle.ShakeListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.CountdownDialog;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class Circle_LBS extends BaseActivity implements
		CircleMayKnowListener, ShakeListener, IconCallback {
	TitleBar titleBar;
	/**
	 * Set to a fresh instance in onCreate and to null in onPause. onResume re-registers only when
	 * it is null, so the first resume after onCreate, which already registered, does not register
	 * again.
	 */
	Circle_LBS current;

	TextView emptyTips;
	ListView listView;

	CircleResultAdapter adapter;

	Handler handler = new LbsHandler(this);
	Runnable locateTask = new LbsPollRunnable(this);
	/**
	 * 1 可能认识的人 2 附近的人
	 */
	int lbsType = -1;

	boolean alive = true;
	long locatePolls = 0;

	/**
	 * For type 2, getDisplayList maps 1 to entries whose sex is not "1" and any other non-2 value
	 * to entries whose sex is "1"; refreshList uses the full results when it is 2.
	 */
	int sexFilter = 2;// 2 查看全部

	PopupMenu popupMenu;

	com.baidu.location.e locationClient;

	List<Object> results;

	CountdownDialog loadingDialog;

	private void initViews() {
		String title = this.getIntent().getStringExtra("title");
		// A missing extra gives -1, which matches no branch of startSearch, so no request is sent.
		lbsType = getIntent().getIntExtra("type", -1);
		Logger.error(">>>>>>lbs get type=" + lbsType);

		titleBar = new TitleBar(this);
		titleBar.setTitle(title);
		titleBar.setRightIcon(R.drawable.x_bg_btn_more);

		// The filter menu button is hidden for may-know results and shown for every other type.
		if (lbsType == 1) {
			this.hide(titleBar.rightButton);
		} else
			this.show(titleBar.rightButton);

		titleBar.leftButton.setOnClickListener(new LbsCloseClickListener(this));
		titleBar.rightButton.setOnClickListener(new LbsButtonClickListener(this));

		// 附近的人
		if (this.lbsType == 2) {

			// 获取locationclient的引用
			locationClient = app.locationClient;
			app.setStarted(false);
			// 检测存活，如果死了，手动调用进行再次操作
			if (!locationClient.b()) {
				locationClient.c();
				app.onEmptyHook("获取附近的人");
				new Thread(locateTask).start();
			}

			loadingDialog.setTips("正在检索附近的人...");
		} else {
			loadingDialog.setTips("正在检索可能认识的人...");
		}

		listView = (ListView) this.findViewById(R.id.list);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(new LbsItemClickListener(this));

		emptyTips = (TextView) findViewById(R.id.tips_null);
		emptyTips.setOnClickListener(new LbsRefreshClickListener(this));

		List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
		PopupMenuItem item = new PopupMenuItem(R.drawable.pop_female, "只看女生");
		PopupMenuItem item2 = new PopupMenuItem(R.drawable.pop_male, "只看男生");
		PopupMenuItem item3 = new PopupMenuItem(R.drawable.pop_all, "查看全部");
		PopupMenuItem item4 = new PopupMenuItem(R.drawable.pop_clearlbs, "清除位置");

		items.add(item);
		items.add(item2);
		items.add(item3);
		items.add(item4);
		LbsFilterItemClickListener listener = new LbsFilterItemClickListener(this);

		popupMenu = new PopupMenu(context, items);
		popupMenu.setItemListener(listener);

		Logger.debug(context, "type:" + lbsType);
		Logger.debug(context, "title:" + title);

		// The timeout listener is attached before the dialog can be shown below.
		loadingDialog.setTimeoutListener(new LbsReloadCallback(this));

		startSearch();// 设置初始数据

		// Without a network the search is still started but no loading dialog appears.
		if (UiUtils.checkNetwork(context))
			loadingDialog.show();
	}

	// filter the results by the sex field of each entry
	public List<Object> filterBySex(boolean female) {

		List<Object> list = new ArrayList<Object>();
		// results must be non-null here; refreshList checks that before reaching this path.
		// Example: sexes "1", "2" and null give the "2" and null entries for female=true and only
		// the "1" entry for female=false.
		for (Object obj : results) {
			ShakeBean lbs = (ShakeBean) obj;

			String sex = lbs.getInfo().getSex();
			if ("1".equals(sex)) {
				if (!female) {
					list.add(lbs);
				}
			} else {
				if (female) {
					list.add(lbs);
				}
			}
		}

		return list;
	}

	/**
	 * 只能用于可能认识的人，附近的人，刷新数据
	 */
	public void refreshList() {

		Logger.error("swipe sex type");

		// With null results nothing changes and the list keeps its current adapter.
		if (results != null) {
			if (results.size() > 0) {

				listView.setVisibility(View.VISIBLE);

				// Filter 2 shows everything without building a filtered copy.
				if (sexFilter == 2) {
					adapter = new CircleResultAdapter(context, lbsType, results);
				} else {
					List<Object> list = getDisplayList();
					if (list != null) {

						if (list.size() > 0) {
							listView.setVisibility(View.VISIBLE);
							adapter = new CircleResultAdapter(context, lbsType,
									list);
						} else {
							this.showEmpty();
						}
					}
				}
				listView.setAdapter(adapter);
			} else {
				this.showEmpty();
			}
		}
	}

	public void showEmpty() {
		emptyTips.setText("没有查询到数据，重试一下吧~");
		listView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.printToStdout("onCreate====================");
		loadingDialog = new CountdownDialog(this);
		current = new Circle_LBS();

		app = MyApp.instance;

		setContentView(R.layout.circle_lbs);
		// The listener goes in before initViews sends the request, so a quick reply is not lost.
		lbsType = getIntent().getIntExtra("type", -1);
		if (lbsType == 2) {
			app.shakeProtocol.shakeListeners.put(getSimpleClassName(), this);
		} else if (lbsType == 1) {
			app.mayKnowProtocol.listeners.put(getSimpleClassName(), this);
		}
		// The icon callback is registered for both result types.
		app.iconLoader.callbacks.put(getSimpleClassName(), this);
		initViews();

	}

	@Override
	protected void onDestroy() {

		Logger.printToStdout("onDestroy====================");

		super.onDestroy();
		// The protocol listeners were already removed in onPause, so only the icon callback is
		// dropped here.
		app.iconLoader.callbacks.remove(this.getSimpleClassName());
		
		
		alive = false;
		// The location client is only set for type 2, so the null check covers the may-know
		// screen.
		if (locationClient != null && locationClient.b()) {
			locationClient.d();
		}

		locationClient = null;

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	@Override
	protected void onPause() {

		Logger.printToStdout("onPause====================");

		current = null;

		app.iconLoader.callbacks.remove(this.getSimpleClassName());

		app.shakeProtocol.shakeListeners.remove(this.getSimpleClassName());
		app.mayKnowProtocol.listeners.remove(this.getSimpleClassName());
		super.onPause();
	}

	/**
	 * 从..切换回来
	 */
	@Override
	protected void onResume() {
		Logger.printToStdout("onResume====================");

		super.onResume();
		if (current == null) {
			this.current = this;
			app.iconLoader.callbacks.put(this.getSimpleClassName(), this);
			if (lbsType == 2) {
				app.shakeProtocol.shakeListeners.put(getSimpleClassName(), this);
			} else if (lbsType == 1) {
				app.mayKnowProtocol.listeners.put(getSimpleClassName(), this);
			}
		}
	}

	/**
	 * Type 2 filters by sex; every other type returns results itself, so the may-know list is
	 * never narrowed. Example: type 2 with sexFilter 1 calls filterBySex(true).
	 */
	public List<Object> getDisplayList() {
		List<Object> list = null;

		switch (lbsType) {
		case 2:
			list = filterBySex(sexFilter == 1 ? true : false);
			break;
		case 1:
			if (this.sexFilter == 1 || sexFilter == 0)
				list = results;
		default:
			list = results;
		}

		return list;
	}

	public void startSearch() {

		// Any type other than 1 or 2 sends nothing.
		switch (lbsType) {
		case 1:
			app.mayKnowProtocol.requestMayKnow();
			break;
		case 2:
			// The position is read from the app at call time and passed as latitude, longitude,
			// altitude.
			double longi = app.getLongitude();
			double lati = app.getLatitude();
			double alti = app.getAltitude();
			app.shakeProtocol.sendShakeRequest(lati, longi, alti, 1);
			break;
		}
	}

	@Override
	public void onShakeResult(final List<ShakeBean> list) {

		// list must be non-null, since its size is logged before posting.
		Logger.printToStdout("listsize;" + list.size());
		Message msg = handler.obtainMessage();
		// arg1 uses the same codes as lbsType (1 may-know, 2 nearby) so the handler can tell the
		// reply kind; 3 marks an icon load.
		msg.arg1 = 2;
		msg.obj = list;
		msg.sendToTarget();
	}

	@Override
	public void onMayKnowList(List<Object> list) {

		Message msg = handler.obtainMessage();
		msg.arg1 = 1;
		msg.obj = list;
		msg.sendToTarget();

	}

	@Override
	public void onIconLoaded(int circleOrUserId) {
		Logger.info("get " + circleOrUserId + " icon");
		// No payload is attached; only the code 3 in what and arg1 is sent.
		Message msg = handler.obtainMessage(3);
		msg.arg1 = 3;
		msg.sendToTarget();
	}

}
