/*
 * Lets the user review a colleague's work log or read one, chosen by the integer intent extra
 * LXActivityEdit_TYPE. Type 19 edits the user's own review, 20 shows the log with the user's
 * review in a list, and 21 shows passed-in review text read-only. initView finds the log in the
 * local database, by row id or by orgId, userId and msgId, and fills the ReviewFormView. Save
 * results come back through onReview while the activity is registered with the review handler, and
 * are passed on as handler messages. Type 20 rebuilds its view on every resume.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;
import cn.beldano.umlx.bean.notepad.NotePadBean;
import cn.beldano.umlx.callback.LogReViewListener;
import cn.beldano.umlx.ui.adapter.ReviewDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * lx_activity_edit
 * 
 */
public class LXActivityLogReview extends BaseActivity implements
		LogReViewListener {
	/**
	 * Set only when onCreate gets a valid editType, set again on every resume, and cleared in
	 * onDestroy.
	 */
	public static LXActivityLogReview instance = null;
	TitleBar titleBar;
	/**
	 * Static, so every instance shares it: initView sets it to 1000, then to 250 for type 19.
	 */
	public static int maxLength = 250;
	public ReviewFormView reviewHolder;
	public ReviewDetailAdapter reviewAdapter;
	/**
	 * Review rows shown by reviewAdapter; initView replaces this list each time it runs.
	 */
	public List<LXLogReViewBean> reviewBeans;

	long timeoutMillis = 1000 * 30L;

	NotePadBean notePad = null;
	LXLogBean logBean = null;

	ProgressDialog progressDialog = null;

	/**
	 * Stays -1 until onCreate reads the intent; onCreate closes the screen if it is still -1.
	 */
	public int editType = -1;
	String logId = "";
	Handler handler = new LogReviewHandler(this);

	/**
	 * 获取数据
	 * */
	private void initView() {

		reviewBeans = new ArrayList<LXLogReViewBean>();


		titleBar = new TitleBar(this);

		reviewHolder = new ReviewFormView(this, this);

		titleBar.setRightText("保存");
		maxLength = 1000;

		if (logBean != null) {
			Logger.warn("edit:" + logBean.toString());
		}

		// Values other than 19, 20 and 21 match no case, so only the title-bar listeners below are
		// set up.
		switch (editType) {

			case 19:
				maxLength = 250;
				titleBar.setTitle("日志点评");

				logId = this.getIntent().getStringExtra("id");
				if (StringUtils.isNotEmpty(logId)) {

					try {

						// A positive id is a local row key. 0 or a negative value falls back to
						// the orgId, userId and msgId extras, and non-numeric text ends in the
						// catch below.
						int lid = Integer.parseInt(logId);
						Logger.info("lid:" + lid);
						if (lid > 0) {
							logBean = MyApp.database.findById(lid,
									LXLogBean.class);
						} else {

							// 查询log bean
							int orgId = MyApp.instance.enterpriseInfo.getOrgId();
							String userId = this.getIntent().getStringExtra(
									"userId");
							int msgId = this.getIntent().getIntExtra("msgId",
									-1);

							Logger.info("orgId:" + orgId + ",userId:" + userId
									+ ",msgId:" + msgId);
							// All three keys must be valid, with msgId 0 allowed. Single quotes in
							// userId are doubled for the SQL literal, so o'k is written as 'o''k',
							// and only the first matching row is used.
							if (orgId > 0 && StringUtils.isNotEmpty(userId) && msgId > -1) {
								List<LXLogBean> blist = MyApp.database
										.findAllByWhere(LXLogBean.class,
												"orgId==" + orgId
														+ " and userId=='"
														+ userId.replace("'", "''")
														+ "' and msgId=="
														+ msgId);

								if (blist.size() > 0) {
									logBean = blist.get(0);
									Logger.warn("blist size is " + blist.size());
								} else {
									Logger.warn("blist size is zero.");
								}
							}
						}

						if (logBean != null) {
							// refreshTitle needs logBean to be set, since the title is looked up
							// from its userId and orgId.
							refreshTitle();
							reviewHolder.titleEdit.setText(logBean.getTitle()
									+ " 点评");
							reviewHolder.titleEdit.setEnabled(false);

							String mr = logBean.getMyReView();
							Logger.warn("bean ==" + logBean.toString());
							reviewHolder
									.setContent(!StringUtils.isNotEmpty(mr) ? "" : mr);
						} else {
							Logger.warn("log bean is null.");
							UiUtils.showShortToast(context, "加载数据异常！");
							finish();
						}

					} catch (NumberFormatException e) {
						e.printStackTrace();
						UiUtils.showShortToast(context, "加载数据异常！");
						finish();
					}

				} else {
					UiUtils.showShortToast(context, "解析数据异常！");
					finish();
				}

				break;

			case 20:
				titleBar.setTitle("日志详情");
				titleBar.setRightText("点评");
				logId = this.getIntent().getStringExtra("id");
				reviewHolder.tipsText.setVisibility(View.INVISIBLE);
				if (StringUtils.isNotEmpty(logId)) {

					try {

						// Same lookup as type 19, but here any exception, not only a bad number,
						// closes the screen.
						int lid = Integer.parseInt(logId);
						Logger.info("review id:" + lid);
						if (lid > 0) {
							logBean = MyApp.database.findById(lid,
									LXLogBean.class);
						} else {

							// 查询log bean
							int orgId = MyApp.instance.enterpriseInfo.getOrgId();
							String userId = this.getIntent().getStringExtra(
									"userId");
							int msgId = this.getIntent().getIntExtra("msgId",
									-1);

							Logger.info("orgId:" + orgId + ",userId:" + userId
									+ ",msgId:" + msgId);
							if (orgId > 0 && StringUtils.isNotEmpty(userId) && msgId > -1) {
								List<LXLogBean> blist = MyApp.database
										.findAllByWhere(LXLogBean.class,
												"orgId==" + orgId
														+ " and userId=='"
														+ userId.replace("'", "''")
														+ "' and msgId=="
														+ msgId);

								if (blist.size() > 0) {
									logBean = blist.get(0);
									Logger.warn("blist size is " + blist.size());
								} else {
									Logger.warn("blist size is zero.");
								}
							}

						}
						if (logBean != null) {
							refreshTitle();
							reviewHolder.titleEdit.setText(""
									+ logBean.getTitle());
							reviewHolder.titleEdit.setEnabled(false);
							reviewHolder.setContent(logBean.getContent());
							reviewHolder.contentEdit.setEnabled(false);
							// The user counts as having seen the log if it holds the user's review
							// text or has the reviewed flag set.
							boolean hasmy = !StringUtils.isEmpty(logBean.getMyReView())
									|| logBean.getMyReviewIt();

							/**
							 * 首次查看此日志，需同步到服务器，标为已查看
							 * */

							if (!hasmy) {
								LXLogReViewBean bean = new LXLogReViewBean();
								bean.setUserId(logBean.getUserId());
								bean.setMsgId(logBean.getMsgId());
								bean.setOrgId(logBean.getOrgId());
								bean.setDate(0L);
								bean.setReview("");
								bean.setRemark("");
								MyApp.instance.protocolUmlxA.reviewHandler.reviewLog(bean);

							}

							reviewHolder.setListPanelVisible(true);

							// The user's own row uses the cached self id, so addOrUpdateReview
							// keeps one row per user and log. The date is set only when the log's
							// review time is positive.
							String uid = String.valueOf(UMerCache.getInstance().getSelf().getUserId());

							LXLogReViewBean bean = new LXLogReViewBean();

							bean.setReview(logBean.getMyReView());
							bean.setOrgId(logBean.getOrgId());
							bean.setUserId(uid);
							bean.setMsgId(logBean.getMsgId());
							if (logBean.getReview() > 0) {
								bean.setDate(logBean.getReview());
							}

							addOrUpdateReview(bean);

						} else {
							Logger.warn("log bean is null.");
							UiUtils.showShortToast(context, "加载数据异常！");
							finish();
						}

					} catch (Exception e) {
						UiUtils.showShortToast(context, "解析数据异常！");
						finish();
					}

				} else {
					UiUtils.showShortToast(context, "解析数据异常！");
					finish();
				}

				break;

			case 21:

				titleBar.setTitle("日志点评");
				// Type 21 shows the content extra, or a fixed note saying the log was read but not
				// reviewed. The save button and title are hidden and nothing can be edited.
				String content = this.getIntent().getStringExtra("content");
				if (StringUtils.isNotEmpty(content)) {
					reviewHolder.contentEdit.setText(content);
				} else {
					reviewHolder.contentEdit.setText("已查阅未点评");
				}
				titleBar.setRightVisible(false);
				reviewHolder.titleEdit.setVisibility(View.INVISIBLE);
				hide(reviewHolder.tipsText);
				reviewHolder.contentEdit.setEnabled(false);

				break;

		}

		// Both buttons are wired after the switch, even for types that have already called finish.
		titleBar.leftButton.setOnClickListener(new ReviewBackClickListener(
				this));
		titleBar.rightButton.setOnClickListener(new ReviewSaveClickListener(
				this));

	}

	/**
	 * 注册点评结果监听
	 * */
	public void register() {
		MyApp.instance.protocolUmlxA.reviewHandler.listeners.put(this.getSimpleClassName(), this);

	}

	@Override
	public void onReview(int result, int logid) {

		// Only type 19 acts on results. On success the typed text becomes the stored review, the
		// reviewed flag is saved, and message 5 carries the log on; failure posts message 0 with
		// an error text.
		if (editType == 19) {

			if (result == 0) {
				logBean.setMyReView(reviewHolder.contentEdit.getText()
						.toString());
				logBean.setMyReviewIt(true);
				MyApp.database.update(logBean);
				handler.obtainMessage(5, logBean).sendToTarget();
			} else {
				handler.obtainMessage(0, "点评日志失败！").sendToTarget();

			}
		}

	}

	public void addOrUpdateReview(LXLogReViewBean bean) {

		boolean find = false;

		for (LXLogReViewBean item : reviewBeans) {

			// A row matches on orgId, msgId and userId. The first match is overwritten with
			// copyIn, otherwise the bean is appended, and then the list view refreshes.
			if (item.getOrgId() == bean.getOrgId()
					&& item.getMsgId() == bean.getMsgId()
					&& item.getUserId().equals(bean.getUserId())) {
				Logger.info("update bean");
				item.copyIn(bean);
				find = true;
				break;
			}
		}
		if (!find) {
			Logger.info("add bean");
			reviewBeans.add(bean);
		}

		refreshList();

	}

	public void showDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("" + message);
		// The neutral 是 button goes to the save listener and the negative 否 button to the exit
		// listener.
		builder.setNeutralButton("是", new ReviewSaveDialogListener(this));
		builder.setNegativeButton("否", new ReviewExitDialogListener(this));
		builder.show();

	}

	/**
	 * 注销
	 * */
	public void unregister() {
		MyApp.instance.protocolUmlxA.reviewHandler.listeners.remove(this.getSimpleClassName());
	}

	/**
	 * 显示等待框
	 * */
	public void showProgress(String message) {

		// Each call creates a new dialog and overwrites the field, so the field refers only to the
		// latest dialog.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(message);
		progressDialog.show();

	}

	public void refreshTitle() {
		// The title changes only when a staff name is found; otherwise the title set for the case
		// stays.
		String title = this.getStaffName();
		if (StringUtils.isNotEmpty(title))
			titleBar.setTitle(title);
	}

	public String getStaffName() {
		String name = "";
		if (logBean != null) {
			// Staff are matched by a phone equal to the log's userId within the log's enterprise.
			// The first row's name is used, and an empty string means there was no log or no
			// match.
			List<StaffInfoBean> staffs = MyApp.database
					.findAllByWhere(StaffInfoBean.class, "phone=='"
							+ String.valueOf(logBean.getUserId()).replace("'", "''")
							+ "' and enterpriseId=="
							+ logBean.getOrgId());
			if (staffs.size() > 0) {
				name = staffs.get(0).getName();
			}
		}
		return name;
	}

	public void refreshList() {
		Logger.info("buildData");

		// The adapter is created and attached on the first call only.
		if (reviewAdapter != null) {
			reviewAdapter.notifyDataSetChanged();
		} else {
			reviewAdapter = new ReviewDetailAdapter(this);
			reviewHolder.listView.setAdapter(reviewAdapter);
			reviewAdapter.notifyDataSetChanged();
		}

		int size = reviewBeans.size();


		if (editType == 20) {
			Logger.error("my review data size:" + size);
			reviewHolder.reviewCountView.setText("我的点评");
		}

		// With rows, the list is sized to fit its content; with none, it is collapsed.
		if (size > 0) {
			reviewHolder.updateListHeight();
		} else {
			reviewHolder.collapseList();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before setLayoutResource and initView, because initView branches on it.
		editType = this.getIntent().getIntExtra(
				"LXActivityEdit_TYPE", -1);

		setLayoutResource(R.layout.lx_activity_edit);


		if (editType > -1) {
			initView();
			instance = this;
		} else {
			UiUtils.showShortToast(context, "数据异常！");
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Unregistering before the fields are cleared stops review results from arriving after
		// handler and logBean are null.
		this.unregister();
		super.onDestroy();

		reviewHolder = null;
		titleBar = null;
		reviewAdapter = null;
		reviewBeans = null;

		notePad = null;
		logBean = null;

		progressDialog = null;
		handler = null;
		instance = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the soft keyboard hidden whenever the screen returns.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		instance = this;

		// Type 20 reloads the log and its review list on every resume, including right after
		// onCreate. The first-view report is sent again as long as the log still has no review
		// text or flag.
		switch (editType) {

			case 20:
				this.initView();
				refreshList();
				break;
		}
	}




}
