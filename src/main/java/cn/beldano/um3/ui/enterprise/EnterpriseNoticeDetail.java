/*
 * Shows the per-recipient send status of the notice given by the "id" extra and asks the server
 * for fresh status. onCreate marks local rows with status 10 as 13, then gathers the phones still
 * not in status 2, 12 or 13, registers the status listener and sends one status request with them.
 * Each reply in onStatusReceived overwrites the matching local row and posts message 0. onResume
 * registers the listener again and rebuilds the views.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.NoticeStatusAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;
import cn.beldano.um3.protocol.notice.NoticeSender;
import cn.beldano.um3.protocol.notice.NoticeStatusListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

/**
 * 通知详情页面
 */
public class EnterpriseNoticeDetail extends BaseActivity implements NoticeStatusListener {

	TitleBar titleBar;
	ListView listView;
	NoticeStatusAdapter adapter;

	/**
	 * -1 when the extra is missing; any negative value finishes the screen.
	 */
	int noticeId;

	Handler handler = new NoticeDetailHandler(this);

	private void initViews() {
		titleBar = new TitleBar(this);
		titleBar.setTitle("发送详情");
		titleBar.rightButton.setOnClickListener(new ClearNoticeDataClickListener(this));
		listView = (ListView) findViewByResource(R.id.list);
		adapter = new NoticeStatusAdapter(context, noticeId);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NoticeStatusItemClickListener(this));
	}

	/**
	 * Collects phones whose status is not 2, 12 or 13, comma-joined with the trailing comma cut;
	 * statuses 5, 2 and 7 for phones A, B and C give "A,C". The counter guards the cut, so an
	 * empty result stays "".
	 */
	public String buildUpdatePhones(List<ENoticeStatusBean> list) {
		String phones = "";
		int updateListSize = 0;
		for (ENoticeStatusBean status : list) {
			int value = status.getStatus();
			Logger.info("status:" + value);
			if (value != 2 && value != 12 && value != 13) {
				updateListSize++;
				phones += status.getToPhone() + ",";
			}
		}
		if (updateListSize > 0) {
			phones = phones.substring(0, phones.length() - 1);
		}
		Logger.info("update list:" + phones);
		return phones;
	}

	void registerInstance() {
		app.enterpriseNoticeProtocol.statusProtocol.listeners.put(getSimpleClassName(), this);
	}

	@Override
	public void onStatusReceived(ENoticeStatusBean bean) {
		if (bean != null) {
			Logger.verbose("onENoticeStatusReponse:" + bean.toString());
			// Single quotes in the phone are doubled for the SQL literal, and a null phone becomes
			// the text "null". A reply with no matching local row is dropped.
			List<ENoticeStatusBean> list = MyApp.database.findAllByWhere(ENoticeStatusBean.class,
					"textId==" + bean.getTextId() + " and toPhone='"
							+ String.valueOf(bean.getToPhone()).replace("'", "''") + "'");
			if (list.size() > 0) {
				// Copying the stored id makes update overwrite that row instead of creating one.
				bean.setId(list.get(0).getId());
				MyApp.database.update(bean);
				handler.sendEmptyMessage(0);
			}
		}
	}

	void unregisterInstance() {
		app.enterpriseNoticeProtocol.statusProtocol.listeners.remove(getSimpleClassName());
	}

	public void markStatusRead(List<ENoticeStatusBean> list) {
		for (ENoticeStatusBean bean : list) {
			// Only status 10 is changed; because this runs before buildUpdatePhones, those rows,
			// now 13, are left out of the request.
			if (bean.getStatus() == 10) {
				bean.setStatus(13);
				MyApp.database.update(bean);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noticeId = getIntent().getIntExtra("id", -1);
		if (noticeId > -1) {
			setLayoutResource(R.layout.activity_enterprise_notice_detail);
			List<ENoticeMsgBean> msgs = MyApp.database.findAllByWhere(ENoticeMsgBean.class,
					"textId==" + noticeId);
			if (msgs.size() > 0) {
				ENoticeMsgBean msgBean = msgs.get(0);
				List<ENoticeStatusBean> statuses = MyApp.database.findAllByWhere(ENoticeStatusBean.class,
						"textId==" + noticeId);
				if (statuses.size() > 0) {
					markStatusRead(statuses);
					String updatePhones = buildUpdatePhones(statuses);
					// Sent only when both the notice and its status rows exist locally. The listener is
					// registered first, as the reply can come before onResume.
					registerInstance();
					NoticeSender.sendNoticeStatusRequest(noticeId, msgBean.getMsgType(), 3, updatePhones);
				}
			}
		} else {
			UiUtils.showShortToast(context, "数据异常！");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterInstance();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerInstance();
		// Runs on every resume, so the title bar, adapter and click listeners are rebuilt from
		// noticeId each time.
		this.initViews();
	}
}
