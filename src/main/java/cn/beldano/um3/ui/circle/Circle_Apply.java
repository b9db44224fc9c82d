/*
 * Shows a circle the user does not belong to and lets them send a request to join it. The circle
 * comes either as a serialized CircleBean extra or, when that is absent, from a server request by
 * the "circleid" extra, answered in onCirclesLoaded. The activity registers under the key
 * "Circle_Apply" with three protocol listener maps while visible. Protocol callbacks do not touch
 * views; they post messages whose arg1 carries a result or a code (5, 6) to the handler.
 * submitApply checks the profile state and message length, tidies the local member table, then
 * sends the request and records it in the apply message table.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.protocol.circle.CircleApplyListener;
import cn.beldano.um3.protocol.circle.CircleListListener;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CircleInfoHolder;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class Circle_Apply extends Activity implements CircleApplyListener,
		CircleListListener, CircleMemberListener {

	Context context = this;
	int circleId;
	int circleType;
	/**
	 * Holds -1 when the intent has no "circleid" extra; only a positive id triggers a request.
	 */
	int pendingCircleId;
	String circleName = "";
	CircleBean circleBean;
	CircleMember adminMember = null;
	RelativeLayout creatorLayout;
	TitleBar titleBar;
	CircleInfoHolder infoView;
	TextView creatorNameView;
	EditText messageEdit;
	Button applyButton;
	MyApp app;
	/**
	 * Callbacks below hand their outcome to this handler through arg1, so the UI work runs on the
	 * main thread's message queue.
	 */
	Handler handler = new ApplyHandler(this);
	int memberCount;
	CircleDao circleBeanDao;
	CircleMemberDao circleDao;
	ApplyMessageTable messageDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.circle_apply);

		app = (MyApp) getApplication();
		// The key must match the one used in onPause and onDestroy, or the entry would stay behind
		// after the screen is gone.
		app.circleApplyProtocol.listeners.put("Circle_Apply", this);
		app.memberProtocol.listeners.put("Circle_Apply", this);
		app.circleListProtocol.listeners.put("Circle_Apply", this);

		circleDao = new CircleMemberDao(context);
		circleBeanDao = new CircleDao(context);
		messageDao = new ApplyMessageTable(context);

		this.circleBean = (CircleBean) getIntent().getSerializableExtra(
				"circleBean");

		// circleId, circleName and circleType are filled only from a passed bean; the fallback
		// path below only sets circleBean later, in onCirclesLoaded.
		if (circleBean != null) {
			this.circleId = circleBean.getCircleId();
			this.circleName = circleBean.getCircleName();
			this.circleType = circleBean.getCircleType();
			Logger.printToStdout("circleId:" + circleId + " circleName:"
					+ circleName + " circleType:" + circleType);
		} else {
			pendingCircleId = getIntent().getIntExtra("circleid", -1);
			// The reply arrives in onCirclesLoaded, which keeps the first circle and posts arg1 6.
			if (pendingCircleId > 0)
				app.circleListProtocol
						.requestCircles(
								1,
								pendingCircleId);
		}

		this.initViews();
	}

	private void initViews() {

		messageEdit = (EditText) this.findViewById(R.id.circle_msg);
		creatorNameView = (TextView) this
				.findViewById(R.id.circle_apply_creater);
		creatorLayout = (RelativeLayout) this
				.findViewById(R.id.circle_apply_relative_creater);
		messageEdit.setHint("请输入验证消息");
		applyButton = (Button) this.findViewById(R.id.apply);

		titleBar = new TitleBar(this);

		titleBar.leftButton.setOnClickListener(new ApplyFinishListener(this));
		titleBar.rightButton.setVisibility(View.GONE);

		titleBar.setTitle("圈子查看");

		infoView = new CircleInfoHolder(this);

		// With no bean yet, the card stays empty until refreshCircleInfo runs.
		if (circleBean != null) {
			infoView.setInfo(circleTypeName(circleBean
					.getCircleType()), circleBean
					.getCircleName(), circleBean
					.getCircleId() + "", circleBean
					.getMemberCount() + "");

			// The creator is looked up in the local member table by role 1. If it is not stored,
			// all members are requested and the answer comes back through onMembersLoaded.
			circleDao.open();
			adminMember = circleDao.getCircleCreator(
					circleBean.getCircleId(), 1);
			circleDao.close();

			if (adminMember != null) {
				creatorNameView.setText(adminMember.getUserName());
				// Member count and introduction are filled only when the creator is already known
				// locally.
				infoView.countView
						.setText(circleBean.getMemberCount()
								+ "人");
				String content = circleBean
						.getIntroduction();
				if (StringUtils.isNotEmpty(content)) {
					infoView.introView.setText("" + content);
				} else {
					infoView.introView.setText("圈子简介未设置");
				}
			} else {
				app.memberProtocol.requestAllMembers(
						0,
						circleId, 0);
			}
		}

		applyButton.setOnClickListener(new ApplySubmitListener(this));

		creatorLayout.setOnClickListener(new ApplyCardListener(this));

	}

	/**
	 * 申请加入圈子
	 */
	final void submitApply() {
		if (!checkApplyAllowed())
			return;
		String apply_msg = this.messageEdit.getText().toString();
		// The limit is in whatever units StringUtils.getByteLength returns; the toast pairs the
		// limit of 60 with 30 Chinese characters.
		int apply_msgLen = StringUtils
				.getByteLength(apply_msg);
		if (apply_msgLen <= 60) {
			CircleBean existingBean = null;
			// A local circle row decides the cleanup. If it exists, only the member row keyed by
			// this circle and the user's own status is deleted; otherwise every member row of the
			// circle is dropped.
			circleBeanDao.open();
			existingBean = circleBeanDao
					.getCircle(this
							.circleId);
			circleBeanDao.close();
			circleDao.open();
			if (existingBean!=null) {
				circleDao.deleteMember(String.valueOf(circleId), String.valueOf(UMerCache
						.getInstance().getSelf()
						.getStatus()));
			}else{
				circleDao.deleteByCircleId(circleId);
			}
			circleDao.close();

			// A local circle whose status is not 3 counts as already joined, so the screen closes
			// without sending. Status 3 or no local row goes on to send.
			if (existingBean != null
					&& existingBean != null
					&& existingBean
							.getStatus() != 3) {
				UiUtils.showToast(context,
						"你已加入此圈子");
				this.finish();
			} else {
				// Nothing is sent or saved while circleId is not positive.
				if (circleId > 0) {
					app.circleApplyProtocol.sendApply(0,
							circleId,
							apply_msg, 0, 0);

					// 将申请加入圈子的消息保存到数据库中
					UMer umer = UMerCache.getInstance()
							.getSelf();
					messageDao.open();
					// The record is written right after sendApply, without waiting for onApply, so
					// it exists whatever the server answers.
					messageDao.insertMessage(
							System.currentTimeMillis(),
							this.messageEdit.getText()
									.toString(),
							this.circleName,
							umer.getStatus(),
							app.userName, 1, 3,
							this.circleType,
							this.circleId, "0",
							0, "", 0, 0, circleName, "");
					messageDao.close();
				}
			}
		} else {
			UiUtils.showToast(context,
					"申请内容仅限30个汉字");
			return;
		}

	}

	/**
	 * 显示圈子信息
	 */
	final void refreshCircleInfo() {
		Logger.printToStdout("initStrangerCircleInfor");
		// Only the header fields are redrawn; creator name, member count and introduction are left
		// as they are.
		if (circleBean != null) {
			infoView.setInfo(circleTypeName(circleBean
					.getCircleType()), circleBean
					.getCircleName(), circleBean
					.getCircleId() + "", circleBean
					.getMemberCount() + "");
		}
	}

	/**
	 * Types 1 to 4 get their own label; any other value, 0 included, falls back to "团体".
	 */
	private String circleTypeName(int circleType) {
		String circleTypeStr = "团体";
		switch (circleType) {
		case 1:
			circleTypeStr = "家人";
			break;
		case 2:
			circleTypeStr = "同学";
			break;
		case 3:
			circleTypeStr = "朋友";
			break;
		case 4:
			circleTypeStr = "同事";
			break;
		}
		return circleTypeStr;
	}

	@Override
	public void onApply(int result, int circleid, CircleApply apply, int type,
			int status, String reason, String errorMsg, int count, int extra) {
		System.out.println("result:" + result + " circleid:" + circleid
				+ " type:" + type);
		// 只处理自己加入圈子的申请
		if (type == 0) {
			// The handler receives the raw result as arg1 and decides how to report it.
			Message msg = handler.obtainMessage();
			msg.arg1 = result;
			msg.sendToTarget();
		}
	}

	@Override
	public void onCirclesLoaded(int result, int count,
			List<CircleBean> listBean) {

		Logger.printToStdout("onGetCirclesInfroFromServer  result:" + result
				+ " circlecount:" + count);
		// A non-zero result, a null list or an empty list posts nothing. Only the first circle in
		// the list is kept.
		if ((result == 0 && listBean != null)) {
			if (listBean.size() > 0) {
				circleBean = listBean.get(0);
				Message message = new Message();
				message = this.handler.obtainMessage();
				message.arg1 = 6;
				message.sendToTarget();
			}
		}

	}

	@Override
	public void onMembersLoaded(int result, List<Object> listBean,
			int circleid, int version) {
		// On success the list is scanned for the first member with usertype 1. That member and the
		// full list size are stored, and the scan stops. If none is found, adminMember and
		// memberCount keep their earlier values, but arg1 5 is still posted.
		if (result == 0) {
			int count = listBean.size();
			for (int i = 0; i < count; i++) {
				CircleMember cm = (CircleMember) listBean.get(i);
				System.out.println("circle_board cm.getCircleId():"
						+ cm.getCircleId());
				System.out.println("cm.getContent():" + cm.getContent());
				System.out.println("cm.getUserumid():" + cm.getUserumid());
				System.out.println("cm.getUsertype():" + cm.getUsertype());
				if (cm.getUsertype() == 1) {// 创建人
					if (cm != null) {
						adminMember = cm;
						memberCount = count;
						break;
					}
				}
			}
			Logger.printToStdout("this.cm:" + adminMember
					+ " usercount:" + memberCount);
			Message message = handler.obtainMessage();
			message.arg1 = 5;
			message.sendToTarget();
		}
	}

	/**
	 * 判断申请条件
	 */
	public boolean checkApplyAllowed() {
		// State 0 allows the request. States 1 and 2 show a toast and the matching profile tip.
		// Any other state refuses silently.
		switch (UiUtils.getProfileState()) {
		case 0:
			return true;
		case 1:
			UiUtils.showToast(Circle_Apply.this,
					"当前号码未验证，不能申请加入圈子");
			UiUtils.showProfileTip(Circle_Apply.this, 1);
			return false;
		case 2:
			UiUtils.showToast(Circle_Apply.this,
					"你未设置姓名，不能申请加入圈子");
			UiUtils.showProfileTip(Circle_Apply.this, 2);
			return false;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		this.app.circleApplyProtocol.listeners.remove("Circle_Apply");
		this.app.memberProtocol.listeners.remove("Circle_Apply");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// All three registrations are removed while paused, and onResume puts them back. This way
		// the screen leaves the maps whenever it is not in front.
		this.app.circleApplyProtocol.listeners.remove("Circle_Apply");
		this.app.memberProtocol.listeners.remove("Circle_Apply");
		this.app.circleListProtocol.listeners.remove("Circle_Apply");
		super.onPause();

	}

	@Override
	protected void onResume() {
		this.app.circleApplyProtocol.listeners.put("Circle_Apply", this);
		this.app.memberProtocol.listeners.put("Circle_Apply", this);
		this.app.circleListProtocol.listeners.put("Circle_Apply", this);
		super.onResume();

	}
}
