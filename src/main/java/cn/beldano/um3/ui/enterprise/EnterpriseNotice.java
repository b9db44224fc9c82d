/*
 * Lists the current enterprise's notices, with a send panel whose button starts the send flow. The
 * static instance points to this activity from onCreate or onResume until onPause or onDestroy
 * clears it. Each onResume registers the mark listener, reloads the adapter, clears the service's
 * notice notification and shows the publish button only for admins outside bar mode.
 * onMarkCallback writes sign-off results to the local notice rows and posts messages to handler.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.NoticeListAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.protocol.notice.NoticeMarkListener;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.PersonalCardSelectActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

/**
 * 组织通知页面
 */
public class EnterpriseNotice extends BaseActivity implements NoticeMarkListener {
	/**
	 * Non-null only while the activity is between onResume and onPause, plus the time from
	 * onCreate to its first pause.
	 */
	public static EnterpriseNotice instance;

	TitleBar titleBar;
	ChatMenuPanel binding;

	public NoticeListAdapter adapter;
	// 组织信息
	EnterpriseInfoBean enterpriseInfo;

	/**
	 * 是否有发布通知的权限
	 */
	boolean canPublish;
	/**
	 * From the "bar" extra, default false; when true, userList is read from the intent and the
	 * publish button is hidden.
	 */
	boolean barMode;

	// 用户选择的发送范围
	String userList;

	Handler handler = new EnterpriseNoticeHandler(this);

	private void initViews() {
		titleBar = new TitleBar(this);
		binding = new ChatMenuPanel(this, this);
		titleBar.setTitle(enterpriseInfo.getShortname() + "通知");
		hide(binding.expressionGrid);
		adapter = new NoticeListAdapter(context);
		binding.logList.setAdapter(adapter);
	}

	/**
	 * Uses request code 2 and tag 1; onActivityResult does not look at the request code.
	 */
	final void openCardSelect() {
		Intent intent = new Intent(context, PersonalCardSelectActivity.class);
		intent.putExtra("tag", 1);
		startActivityForResult(intent, 2);
	}

	public void bindListeners() {
		binding.sendButton.setOnClickListener(new SendNoticeClickListener(this));
	}

	@Override
	public void onMarkCallback(int result, int textId, int orgId) {
		// Result -1 is ignored. Result 0 marks every local row for this textId and org as signed,
		// then posts refresh message 0. Other results report failure.
		if (result != -1) {
			if (result == 0) {
				handler.obtainMessage(1, "签阅成功！").sendToTarget();
				// The filter is built from the numbers, for example textId 5 and orgId 9 give
				// "textId==5 and orgId==9".
				List<ENoticeMsgBean> list = MyApp.database.findAllByWhere(ENoticeMsgBean.class,
						"textId==" + textId + " and orgId==" + orgId);
				for (ENoticeMsgBean e : list) {
					e.setUnMark(false);
					MyApp.database.update(e);
				}
				handler.sendEmptyMessage(0);
			} else {
				handler.obtainMessage(1, "签阅失败！").sendToTarget();
			}
		}
	}

	void registerInstance() {
		// Called on every resume; putting the same key again replaces the entry, so only one is
		// kept.
		app.enterpriseNoticeProtocol.markProtocol.listeners.put(getSimpleClassName(), this);
	}

	void unregisterInstance() {
		app.enterpriseNoticeProtocol.markProtocol.listeners.remove(getSimpleClassName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMerCache.getInstance().getSelf().getUmid();
		// Refreshes the cached self record for every request and result code, since the switch has
		// only a default branch.
		UMerCache.getInstance().getSelf().refresh();
		switch (requestCode) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		if (!app.loggedIn) {
			UiUtils.showShortToast(context, "请先登录组织");
			finish();
		}
		barMode = getIntent().getBooleanExtra("bar", false);
		setLayoutResource(R.layout.activity_enterprise_notice);
		enterpriseInfo = app.enterpriseInfo;
		initViews();
		if (barMode) {
			userList = getIntent().getStringExtra("UserList");
		}
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		unregisterInstance();
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume sets it back, so instance tracks whether the screen is in the foreground.
		instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (instance == null)
			instance = this;
		registerInstance();

		// Re-read on each resume so a change to app.isAdmin shows up on return.
		canPublish = app.isAdmin;
		// The notification is cancelled only when the service is running and reports one as shown.
		if (null != UMService.instance) {
			if (UMService.instance.enterpriseNoticeShown) {
				UMService.instance.cancelEnterpriseNotification();
			}
		}
		// Reloaded on each resume so notices that arrived while the screen was away appear.
		adapter.reload();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (canPublish && !barMode) {
			titleBar.setRightText("发布通知");
			titleBar.rightButton.setOnClickListener(new OpenMultiSelectClickListener(this));
		} else {
			titleBar.setRightVisible(false);
		}
	}

}
