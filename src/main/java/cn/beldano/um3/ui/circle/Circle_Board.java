/*
 * Management screen for a circle the user belongs to, built from a serialized CircleBean extra.
 * circleType holds the user's role from getUserType. Role 0 gets a one-row menu showing the
 * creator and a "退出圈子" button; any other role gets the circle name and member count. Member,
 * cancel and quit replies arrive through callbacks registered under "Circle_Board" and are passed
 * to the handler as arg1 codes. onMembersLoaded also rewrites the local member table. activeBoard
 * is cleared on pause, so the next onResume reloads the circle from the database and rebuilds the
 * menu.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.MenuAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.protocol.circle.CircleCancelListener;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.protocol.circle.QuitCircleListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class Circle_Board extends Activity implements CircleCancelListener,
		CircleMemberListener, QuitCircleListener {

	TextView iconView;
	TextView nameView;
	TextView idView;
	TextView countView;
	TextView addContactView;
	CheckBox addContactCheck;
	ListView menuList;
	Button quitButton;
	TitleBar titleBar;
	MenuAdapter menuAdapter;
	/**
	 * Menu labels pair by position with the values added in bindMenu: two labels with name and
	 * count, or one label with the creator name.
	 */
	String memberMenuItems[] = new String[] { "圈子名称", "成员管理" };
	String creatorMenuItems[] = new String[] { "创建人" };

	CircleBean circleBean = null;
	CircleMember adminMember = null;
	int circleType = 0;
	MyApp app;
	CircleMemberDao circleDao;
	Context context = this;
	int circleId;
	CircleDao circleBeanDao;
	Handler handler = new BoardHandler(this);
	Circle_Board activeBoard = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.circle_board);

		this.app = (MyApp) this.getApplication();

		app.circleCancelProtocol.listeners.put("Circle_Board", this);
		app.memberProtocol.listeners.put("Circle_Board", this);
		app.quitCircleProtocol.listeners.put("Circle_Board", this);

		circleBeanDao = new CircleDao(context);

		circleBean = (CircleBean) getIntent().getSerializableExtra("circleBean");
		// The extra must be present, since getUserType is called on it directly.
		circleType = circleBean.getUserType();

		// Setting this here makes the first onResume after onCreate skip the database reload.
		activeBoard = this;

		this.initViews();
	}

	private void initViews() {
		Logger.info("name" + circleBean.getCircleName() + " userType:"
				+ circleType);

		circleDao = new CircleMemberDao(context);

		titleBar = new TitleBar(this);
		titleBar.setTitle("圈子管理");
		titleBar.rightButton.setVisibility(View.GONE);
		titleBar.leftButton.setOnClickListener(new BoardBackListener(this));

		iconView = (TextView) this.findViewById(R.id.circle_icon);
		nameView = (TextView) this.findViewById(R.id.circle_name);
		idView = (TextView) this.findViewById(R.id.circle_id);
		countView = (TextView) this.findViewById(R.id.circle_count);
		addContactView = (TextView) this.findViewById(R.id.addtocontact);
		addContactCheck = (CheckBox) this.findViewById(R.id.addtocontact_cb);

		addContactView.setOnClickListener(new BoardCheckListener(this));

		menuList = (ListView) this.findViewById(R.id.list_menu);
		menuList.setCacheColorHint(0);
		quitButton = (Button) this.findViewById(R.id.board);

		bindMenu();
	}

	/**
	 * 刷新 成员管理 text
	 */
	final void refreshMemberView() {
		// With no creator known, the adapter values stay unchanged but the list is still told to
		// redraw.
		if (this.adminMember != null) {
			if (circleType < 1) {
				String userName = adminMember.getUserName();
				menuAdapter.values.clear();
				menuAdapter.values.add(userName);
			} else {
				menuAdapter.values.clear();
				menuAdapter.values.add(circleBean.getCircleName());
				menuAdapter.values.add(circleBean.getMemberCount()
						+ "人");
			}
		}
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Same labels as the apply screen. Case 0 is spelled out, and any value above 4 or below 0
	 * also gives "团体".
	 */
	public String circleTypeName(int circleType) {
		String circleTypeStr = "团体";
		switch (circleType) {
		case 0:
			circleTypeStr = "团体";
			break;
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

	/**
	 * Builds a fresh adapter on every call, so values never pile up across calls. For role 0 the
	 * creator comes from the local table. When it is missing, the name shows empty until the
	 * requested member list arrives and onMembersLoaded posts arg1 2.
	 */
	public void bindMenu() {
		if (circleType == 0) {
			String userName = "";
			circleDao.open();
			this.adminMember = circleDao.getMember(
					circleBean.getCircleId(), 1);
			circleDao.close();

			if (adminMember != null) {
				userName = adminMember.getUserName();
			} else {
				app.memberProtocol.requestAllMembers(0,
						circleBean.getCircleId(), 0);
			}
			menuAdapter = new MenuAdapter(context, creatorMenuItems);
			menuAdapter.values.add(userName);
		} else {
			menuAdapter = new MenuAdapter(context, memberMenuItems);
			menuAdapter.values.add(circleBean.getCircleName());
			menuAdapter.values.add(circleBean.getMemberCount()
					+ "人");
		}

		menuList.setAdapter(menuAdapter);
		if (circleType == 0) {
			quitButton.setText("退出圈子");
		}
		nameView.setText(circleBean.getCircleName());
		countView.setText("成员: " + circleBean.getMemberCount());
		idView.setText("圈号: " + circleBean.getCircleId());
		iconView.setText(circleTypeName(circleBean.getCircleType()));

		// Click listeners are attached again each time the menu is rebuilt.
		quitButton.setOnClickListener(new BoardExitListener(this));
		menuList.setOnItemClickListener(new BoardItemClickListener(this));

	}

	@Override
	public void onQuitCircle(int type, int result, int circleid, int umid) {
		System.out.println("result:" + result + " circleId:" + circleid);
		this.circleId = circleid;
		Message msg;
		// removeMessages matches on what, not arg1. This drops any queued message with what 6
		// before the quit result is posted as arg1.
		handler.removeMessages(6);
		msg = handler.obtainMessage();
		msg.arg1 = result;
		msg.sendToTarget();
	}

	/**
	 * Replies with type other than 0 only clear the what 6 messages.
	 */
	@Override
	public void onCancel(int type, int result, int circleid, int code,
			String cb_data) {
		Logger.printToStdout("circle_board onCancleCircle result:"
				+ result + " circleid:" + circleid);
		Message msg;

		handler.removeMessages(6);
		// Only type 0 posts anything. Results 0, 1 and 2 become arg1 3, 4 and 5, and other
		// results post nothing. circleId is kept only on result 0.
		if (type == 0) {
			switch (result) {
			case 0:
				this.circleId = circleid;
				msg = handler.obtainMessage();
				msg.arg1 = 3;
				msg.sendToTarget();
				break;
			case 1:
				msg = handler.obtainMessage();
				msg.arg1 = 4;
				msg.sendToTarget();
				break;
			case 2:
				msg = handler.obtainMessage();
				msg.arg1 = 5;
				msg.sendToTarget();
				break;
			}
		}
	}

	/**
	 * 在圈成员表中删除原有的成员，再保存新取得的成员
	 */
	@Override
	public void onMembersLoaded(int result, List<Object> listBean,
			int circleid, int type) {
		if (result == 0) {
			circleDao.open();
			// The circle's member rows are replaced rather than merged. A successful empty list
			// leaves no members stored, and adminMember turns null.
			circleDao.deleteByCircleId(circleid);
			if (listBean.size()>0)
				circleDao.insertMembers(listBean);
			// The creator is re-read by role 1 using the bean's circle id, not the callback's
			// circleid.
			adminMember = circleDao.getMember(
					circleBean.getCircleId(), 1);
			circleDao.close();

			Message message = handler.obtainMessage();
			message.arg1 = 2;
			message.sendToTarget();
		}
	}

	@Override
	protected void onDestroy() {
		app.circleCancelProtocol.listeners.remove("Circle_Board");
		app.memberProtocol.listeners.remove("Circle_Board");
		app.quitCircleProtocol.listeners.remove("Circle_Board");
		activeBoard = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		app.circleCancelProtocol.listeners.remove("Circle_Board");
		app.memberProtocol.listeners.remove("Circle_Board");
		app.quitCircleProtocol.listeners.remove("Circle_Board");
		// Clearing this marks the screen as needing a reload when it comes back.
		activeBoard = null;
		super.onPause();
	}

	@Override
	protected void onResume() {

		app.circleCancelProtocol.listeners.put("Circle_Board", this);
		app.memberProtocol.listeners.put("Circle_Board", this);
		app.quitCircleProtocol.listeners.put("Circle_Board", this);
		super.onResume();
		// True only after a pause. The circle is read again from the local table by its id and the
		// whole menu is rebuilt. This way changes stored while another screen was open, such as a
		// new member count, appear on return.
		if (activeBoard == null) {
			circleBeanDao.open();
			circleBean = circleBeanDao.getCircle(circleBean.getCircleId());
			circleBeanDao.close();
			activeBoard = this;
			bindMenu();
		}
	}
}
