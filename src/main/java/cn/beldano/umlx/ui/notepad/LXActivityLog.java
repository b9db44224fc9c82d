/*
 * Shows the signed-in enterprise's work logs in a two-page ViewPager: the user's own logs on page
 * 0 and colleagues' logs on page 1, with a tab line that tracks the pages. onCreate builds the
 * title bar, tabs, pages and list listeners, queues loadTask and asks the protocol layer for fresh
 * own logs. Later results arrive through addOrUpdateLog, removeLog and onResult, which change
 * ownLogs or othersLogs in memory and send a message to handler. While resumed, the activity is
 * registered as an edit listener and the static instance points at it. onDestroy unregisters it
 * and nulls its view, list and handler references.
 */
package cn.beldano.umlx.ui.notepad;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.callback.EditResultListener;
import cn.beldano.umlx.ui.adapter.LogAdapter;
import cn.beldano.umlx.ui.adapter.LogListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * lx_activity_log
 * 
 */
public class LXActivityLog extends BaseActivity implements EditResultListener {
	/**
	 * Set in onCreate and cleared in onDestroy. It is null before creation, after destruction, and
	 * when onCreate closed the screen for a missing enterprise login.
	 */
	public static LXActivityLog instance = null;
	TitleBar titleBar;
	LogTabView tabBar;
	ViewPager viewPager;
	private LogPagerAdapter pagerAdapter;
	/**
	 * Pixel width of the viewpage_line drawable, measured in initPager to centre the tab line.
	 */
	int lineWidth;


	/**
	 * Page views in pager order: index 0 is ownLogView and index 1 is othersLogView, both added in
	 * initPager.
	 */
	List<View> pageViews = new ArrayList<View>();
	/**
	 * Horizontal shift of the tab line inside half the screen width, computed in initPager.
	 */
	int offset = 0;
	int pageIndex = 0;

	View ownLogView;
	View othersLogView;
	ImageView cursorView;
	ListView ownLogList;
	ListView othersLogList;

	public List<LXLogBean> ownLogs = new ArrayList<LXLogBean>();
	public List<LXLogBean> othersLogs = new ArrayList<LXLogBean>();

	LogListAdapter ownAdapter = null;

	LogAdapter othersAdapter = null;

	/**
	 * Log passed to handler as message 1 when onResult reports success; while it is null, a
	 * success result changes nothing.
	 */
	LXLogBean pendingLog = null;

	/**
	 * Enterprise id, copied in onCreate after initView has run.
	 */
	int orgId = 0;

	/**
	 * Both are created when the fields are initialised, so initView can post loadTask before
	 * onCreate has finished.
	 */
	public Handler handler = new LogMessageHandler(this);
	public Runnable loadTask = new LogLoadTask(this);

	/**
	 * 初始化界面并开始加载数据
	 * */
	private void initView() {

		titleBar = new TitleBar(this);


		titleBar.setTitle("工作日志");
		titleBar.setRightText("新建");
		titleBar.rightButton.setOnClickListener(new NewLogClickListener(this));

		tabBar = new LogTabView(this, this);

		// Loaded on the UI thread ahead of the replies to the request sent in onCreate, so a reply's
		// log is not lost to a reload that read the store before it was saved.
		handler.post(loadTask);


		// initPager needs tabBar from above and assigns ownLogList and othersLogList, which
		// bindListeners then uses, so this order is required.
		initPager();
		bindListeners();

	}


	/**
	 * 注册编辑结果监听
	 * */
	public void register() {
		MyApp.instance.protocolUmlxA.editHandler.editListeners.put(this.getSimpleClassName(), this);

	}

	/**
	 * Receives the edit protocol's answer for a log. what 0 is success, 2 means the edit period
	 * has passed and 3 means the log was already reviewed; 1 and any other code post an empty
	 * message.
	 */
	@Override
	public void onResult(int what, int orgId, int msgId) {

		Logger.warn(this.getSimpleClassName(), "onLXLogDelete result=" + what
				+ ",orgId:" + orgId + ",msgId:" + msgId);
		if (what == 0) {

			if (pendingLog != null) {
				// On success the stored own row with localStatus 1 is deleted before the UI is
				// told. For example, orgId 7 and msgId 42 match only the row that has both values
				// and isOwn 0.
				MyApp.database.deleteByWhere(LXLogBean.class, "orgId=="
						+ orgId + " and msgId==" + msgId
						+ " and isOwn==0 and localStatus==1");
				handler.obtainMessage(1, pendingLog)
						.sendToTarget();
			}

		} else {

			String message = "";
			switch (what) {
				case 1:

					break;
				case 2:
					message = "删除失败，原因：日志已过编辑期";
					break;
				case 3:
					message = "删除失败，原因：日志已被点评";
					break;
			}
			// The failure text goes to handler as message -1; for what 1 or an unknown code it is
			// an empty string.
			handler.obtainMessage(-1, message).sendToTarget();
		}
	}

	/**
	 * 从列表中移除日志
	 * */
	public void removeLog(boolean isOwn, LXLogBean log) {


		// At most the first matching entry is removed, because the loop breaks right after remove
		// and so never reads the shifted indexes.
		if (isOwn) {
			Logger.warn("B >>" + log.toString());
			for (int i = 0, len = ownLogs.size(); i < len; i++) {
				LXLogBean bean = ownLogs.get(i);

				/**
				 * 避免 msgId 为0时删除错误数据
				 * */
				boolean has_oids = (log.getOrgId() > 0 && log.getMsgId() > 0);
				// Synced logs (localStatus true, or both ids positive) match on orgId plus msgId;
				// other drafts match on orgId plus local id. Example: orgId 5, msgId 0 and
				// localStatus false match by getId, so they cannot hit another entry that also has
				// msgId 0.
				if (log.getLocalStatus() || has_oids) {

					if (bean.getOrgId() == log.getOrgId()) {
						Logger.warn("非草稿元素对比>>" + bean.toString());
						if (bean.getMsgId() == log.getMsgId()) {

							ownLogs.remove(i);
							break;
						}
					}
				} else {

					if (bean.getOrgId() == log.getOrgId()) {
						Logger.warn("草稿元素对比>>" + bean.toString());
						if (bean.getId() == log.getId()) {

							ownLogs.remove(i);
							break;
						}
					}
				}
			}// end for
		} else {
			for (int i = 0, len = othersLogs.size(); i < len; i++) {
				LXLogBean bean = othersLogs.get(i);
				// A colleague's log must match on userId, orgId and msgId, and every list entry
				// needs a non-null userId.
				if (bean.getUserId().equals(log.getUserId())) {
					if (bean.getOrgId() == log.getOrgId()) {
						if (bean.getMsgId() == log.getMsgId()) {
							othersLogs.remove(i);
							break;
						}
					}
				}
			}// end for
		}// end if

		// Message 0 is sent after every removal attempt, even when nothing matched.
		handler.sendEmptyMessage(0);

	}

	/**
	 * 注销
	 * */
	public void unregister() {
		MyApp.instance.protocolUmlxA.editHandler.editListeners.remove(this.getSimpleClassName());
	}


	/**
	 * Merges a log into the in-memory lists, then posts message 0. Own logs with msgId above 0
	 * match on orgId plus msgId, otherwise on orgId plus local id. That loop does not break, so
	 * every matching entry is overwritten through copyIn, and an unmatched log is appended.
	 */
	public void addOrUpdateLog(boolean isOwn, LXLogBean log) {

		boolean find = false;

		if (isOwn) {

			int nums = ownLogs.size();
			Logger.info("own data len:" + nums);
			for (int i = 0; i < nums; i++) {
				LXLogBean bean = ownLogs.get(i);

				if (log.getMsgId() > 0) {
					if (bean.getOrgId() == log.getOrgId()) {
						Logger.info("log darf orgId eqlus.");
						if (bean.getMsgId() == log.getMsgId()) {
							Logger.info("log darf msgId eqlus.");
							bean.copyIn(log);
							find = true;
						}
					}
				} else {
					if (bean.getOrgId() == log.getOrgId()) {
						Logger.info("log darf orgId eqlus.");
						if ((bean.getId() == log.getId())) {
							Logger.info("log darf id eqlus.");
							bean.copyIn(log);
							find = true;
						}
					}
				}// endif

			}// end for

			if (!find) {
				Logger.info("own data can't find in mem,add new");
				ownLogs.add(log);
			}

		} else {

			for (int i = 0, len = othersLogs.size(); i < len; i++) {
				LXLogBean bean = othersLogs.get(i);

				// Colleague entries match on userId and orgId only. A second log from the same
				// author in the same enterprise therefore overwrites the first existing entry
				// instead of adding a row.
				if (bean.getUserId().equals(log.getUserId())) {
					Logger.info("userid eq");
					if (bean.getOrgId() == log.getOrgId()) {
						Logger.info("orgid eq");
						bean.copyIn(log);
						find = true;
						break;
					}
				}

			}// end for

			if (!find) {
				othersLogs.add(log);
			}

		}// end if

		handler.sendEmptyMessage(0);
	}

	/**
	 * Needs ownLogList and othersLogList from initPager; only the own list gets a long-click
	 * handler.
	 */
	public void bindListeners() {

		ownLogList.setOnItemClickListener(new LogItemClickListener(this));
		ownLogList
				.setOnItemLongClickListener(new LogItemLongClickListener(this));

		othersLogList.setOnItemClickListener(new LogItemClickListener2(this));

	}

	public void loadLogs() {

		// isOwn==0 selects the user's own logs and isOwn==1 colleagues' logs. Both lists are
		// replaced by new objects, so references taken earlier keep the old data.
		// MyApp.instance.enterpriseInfo must be non-null.
		ownLogs = MyApp.database.findAllByWhere(LXLogBean.class,
				"isOwn==0 and orgId==" + MyApp.instance.enterpriseInfo.getOrgId());
		Logger.info("get own data size:" + ownLogs.size());
		othersLogs = MyApp.database.findAllByWhere(LXLogBean.class,
				"isOwn==1 and orgId==" + MyApp.instance.enterpriseInfo.getOrgId());
		Logger.info("get colleague data size:" + othersLogs.size());

	}

	/**
	 * The first call creates each adapter and attaches it to its ListView; later calls only notify
	 * the existing adapter.
	 */
	public void refreshAdapters() {

		if (ownAdapter != null) {
			ownAdapter.notifyDataSetChanged();
		} else {
			ownAdapter = new LogListAdapter(this);
			ownLogList.setAdapter(ownAdapter);
		}

		if (othersAdapter != null) {
			othersAdapter.notifyDataSetChanged();
		} else {
			othersAdapter = new LogAdapter(this);
			othersLogList.setAdapter(othersAdapter);
		}


	}

	public void initPager() {

		// The drawable is decoded only to read its width.
		lineWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.viewpage_line).getWidth();


		DisplayMetrics metrics = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mw = metrics.widthPixels,

				w2 = mw / 2, rest = w2 - lineWidth;
		// Centres the line within the left half of the screen. With a 1080-pixel screen and a
		// 200-pixel line, w2 is 540, rest is 340 and offset is 170.
		offset = rest / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		tabBar.tabLine.setImageMatrix(matrix);

		tabBar.tabOwns.setOnClickListener(new LogOwnTabClickListener(this));
		tabBar.tabOthers.setOnClickListener(new LogOthersTabClickListener(this));

		ownLogView = getLayoutInflater().inflate(R.layout.lx_plus_log_owns,
				null);
		othersLogView = getLayoutInflater().inflate(
				R.layout.lx_plus_log_others, null);

		// Both layouts use R.id.list for their ListView, so each one is looked up inside its own
		// inflated view.
		ownLogList = (ListView) this.findChildViewById(ownLogView, R.id.list);
		othersLogList = (ListView) this.findChildViewById(othersLogView,
				R.id.list);

		pageViews.add(ownLogView);
		pageViews.add(othersLogView);

		viewPager = (ViewPager) this.findViewById(R.id.viewpagerLayout);

		pagerAdapter = new LogPagerAdapter(this);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new LogPageChangeListener(this));

		cursorView = (ImageView) findViewById(R.id.cursor);


	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without an enterprise login the screen closes before any layout is set, and instance
		// stays untouched.
		if (!MyApp.instance.enterpriseLoggedIn) {
			UiUtils.showShortToast(this.context, "使用此功能必须先登录企业");
			finish();
			return;
		}

		setLayoutResource(R.layout.lx_activity_log);

		initView();

		orgId = MyApp.instance.enterpriseInfo.getOrgId();

		instance = this;

		/**
		 * 获取最新数据
		 * */
		MyApp.instance.protocolUmlxA.ownLogHandler.refreshOwnLog();


	}

	@Override
	protected void onDestroy() {

		// Unregistering first stops the edit handler from routing results here. After this,
		// handler and the lists are null, so removeLog, addOrUpdateLog and onResult need a live
		// activity.
		this.unregister();
		super.onDestroy();

		tabBar = null;
		titleBar = null;
		viewPager = null;
		pagerAdapter = null;
		pageViews = null;
		ownLogView = null;
		othersLogView = null;
		cursorView = null;
		ownLogList = null;
		othersLogList = null;
		ownLogs = null;
		othersLogs = null;
		ownAdapter = null;
		othersAdapter = null;
		pendingLog = null;
		handler = null;
		instance = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration is keyed by the simple class name, so repeated resumes replace the same
		// entry instead of adding more.
		this.register();
	}




}
