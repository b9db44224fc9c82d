/*
 * Shows the management board for one circle or discussion group passed in the "circleBean" intent
 * extra: name, ID, type label, member count, introduction, notify and sound switches, and a quit
 * or dissolve button chosen by userType. onCreate wires each row to a Board* listener class, while
 * refreshBoard and refreshInfo fill the texts from circleBean and the local member database. The
 * quit, member and cancel callbacks are registered under the key "Circle_Board" in onCreate and
 * onResume and removed in onPause and onDestroy. They pass results to handler as messages told
 * apart by arg1. The self field doubles as a staleness flag: onPause clears it, so the next
 * onResume reloads circleBean from CircleDao and repaints the board.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.protocol.circle.CircleCancelListener;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.protocol.circle.QuitCircleListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MessageListUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.MessageActivity_Ver3;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class Circle_Board_New extends Activity implements CircleCancelListener,
		CircleMemberListener, QuitCircleListener {

	/* 上方title Bar */
	TitleBar titleBar;

	/* 团体头像 */
	TextView iconView;

	/* 团体名称 */
	TextView nameView;

	/* 团体id */
	TextView idView;

	/* 将团体添加到通讯录 */
	CheckBox addContactBox;

	/* 是否为团体模式 */
	boolean isCircleMode;

	/* 自定义项 */
	View ownView;

	/* 退出或解散按钮 */
	Button boardButton;

	MyApp app;
	CircleMemberDao memberDb;

	/* 团体ID */
	int circleId;

	CircleDao circleDb;

	/* 封装了界面控件的引用 */
	BoardViewHolder views;
	/* 应用上下文 */
	Context context = this;

	String[] nameOptions = { "圈子名称", "成员管理" };
	String[] roleOptions = { "创建人" };

	/* 团体Bean */
	CircleBean circleBean = null;

	/* 创建人 */
	CircleMember currentMember = null;

	/* 用户身份 */
	int userType = 0;

	/* 当前Activity引用 */
	Circle_Board_New self = null;

	/**
	 * Spliced into the button text, title, ID line and introduction placeholder; onCreate switches
	 * it to the discussion-group label before initViews reads it.
	 */
	String circleLabel = "圈子";

	/**
	 * Callbacks never touch views directly; they post messages here, and arg1 tells the handler
	 * which case it is handling.
	 */
	Handler handler = new CircleBoardHandler(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_board_new);
		self = this;
		app = (MyApp) getApplication();
		// Listeners are registered before refreshBoard can send a member request, so the answer
		// can reach onMembersLoaded.
		app.quitCircleProtocol.listeners.put("Circle_Board", this);
		app.memberProtocol.listeners.put("Circle_Board", this);
		app.circleCancelProtocol.listeners.put("Circle_Board", this);
		circleDb = new CircleDao(context);
		// An absent "mode" extra means circle mode.
		isCircleMode = getIntent().getBooleanExtra("mode", true);
		// Must exist before initViews, which writes views.key1Text.
		views = new BoardViewHolder(this, self);

		// The label has to change before initViews, because the title bar and the key1 label are
		// built from it there.
		if (!isCircleMode) {
			circleLabel = "讨论组";
			views.topPanel.setVisibility(View.GONE);
		}
		circleBean = (CircleBean) getIntent().getSerializableExtra("circleBean");
		// userType 0 gets the member view (creator shown, quit button, own section hidden); any
		// other value gets the creator view with edit controls and a dissolve button.
		userType = circleBean.getUserType();
		initViews();
		refreshBoard();
		views.row1.setOnClickListener(new BoardMemberClickListener(this));
		// Overrides the key1 label that initViews set.
		if (userType == 0) {
			views.key3Text.setText("成员查看");
			views.key1Text.setText("创建人");
			ownView.setVisibility(View.GONE);
		} else {

			views.value1Text.setText(circleBean.getCircleName());
			ownView.setVisibility(View.VISIBLE);
		}
		if (userType != 0) {
			View.OnClickListener l = new BoardIntroduceListener(this);
			TextView tv = (TextView) findViewById(R.id.circle_edit_icon);
			tv.setVisibility(View.VISIBLE);
			tv.setOnClickListener(l);
			views.value2Text.setOnClickListener(l);
			views.row2.setOnClickListener(l);
		} else {
			titleBar.setRightVisible(false);
		}
		if (views.value2Text != null) {
			String introduce = circleBean.getCircleIntroduce();
			if (StringUtils.isNotEmpty(introduce)) {
				views.value2Text.setText("简介:" + introduce);

			} else {
				views.value2Text.setText(circleLabel + "简介未设置");

			}
		}
		views.value3Text.setText(circleBean.getUserCount() + "人");
		views.row3.setOnClickListener(new BoardAdminClickListener(this));
		Logger.printToStdout("===>>>>>>>>>>>>>>>cb.getShow_in_address:"
				+ circleBean.getNotifyStatus());
		// A notify status of 1 checks the box; 0 or a negative value leaves it unchecked.
		views.value4Check.setChecked((circleBean.getNotifyStatus() > 0));
		views.row4.setOnClickListener(new BoardCheckToggleListener(this));
		views.value4Check.setOnCheckedChangeListener(new BoardCheckChangeListener(this));
		// The box is checked only when the stored sound value is 1. For example, a stored 1 makes
		// getSoundState false, so the box is checked; a missing key reads as 0, which makes it
		// true, so the box is unchecked.
		views.value5Check.setChecked(!getSoundState(circleBean.getCircleId()));
		views.row5.setOnClickListener(new BoardSecondToggleListener(this));
		views.value5Check.setOnCheckedChangeListener(new BoardNotifyCheckListener(this));
		views.row6.setOnClickListener(new BoardClearHistoryListener(this));
	}

	/**
	 * 刷新界面
	 */
	public void refreshBoard() {
		// memberDb is created in initViews, so refreshBoard must not run before it. In the member
		// view, if no creator is stored locally, the full member list is requested;
		// onMembersLoaded then reloads currentMember.
		if (userType == 0) {
			memberDb.open();
			currentMember = memberDb.getCircleCreator(circleBean.getCircleId(),
					1);
			memberDb.release();
			if (currentMember != null) {
				String alias = currentMember.getAlias();
				views.value1Text.setText(alias);
			} else {
				app.memberProtocol.requestAllMembers(0, circleBean.getCircleId(),
						0);
			}
		}
		if (userType == 0) {
			// userType 0 leaves the group; any other userType dissolves it.
			boardButton.setText("退出"+circleLabel);
		} else {
			boardButton.setText("解散"+circleLabel);
		}
		nameView.setText(circleBean.getCircleName());
		idView.setText(circleLabel+"号: " + circleBean.getCircleId());
		Logger.printToStdout("cb.getCircletype():" + circleBean.getCircleType());
		iconView.setText(typeName(circleBean.getCircleType()));
		iconView.setTextSize(24);

		// A new listener is attached on each refresh and replaces the previous one.
		boardButton.setOnClickListener(new BoardExitClickListener(this));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Reads circleBean, so onCreate must load it from the intent first.
		Logger.info("name" + circleBean.getCircleName() + " userType:" + userType);
		ownView = findViewById(R.id.own);

		// 成员数据库操作
		memberDb = new CircleMemberDao(context);
		titleBar = new TitleBar(this);
		titleBar.setTitle(circleLabel+"管理");
		titleBar.rightButton.setVisibility(View.GONE);
		titleBar.leftButton.setOnClickListener(new BoardFinishListener(this));

		// 团体头像
		iconView = (TextView) findViewById(R.id.circle_icon);
		// 团体名称
		nameView = (TextView) findViewById(R.id.circle_name);

		// 团体ID
		idView = (TextView) findViewById(R.id.circle_id);

		// 将团体添加到通讯录
		addContactBox = (CheckBox) findViewById(R.id.addtocontact_cb);

		boardButton = (Button) findViewById(R.id.board);

		// onCreate overwrites this with the creator label when userType is 0.
		views.key1Text.setText(circleLabel+"名");

	}

	/**
	 * 刷新成员名称
	 */
	final void refreshMemberName() {
		if (currentMember != null) {
			// userType < 1 covers 0 and any negative value, so only the member view shows the
			// creator alias.
			if (userType < 1) {
				views.value1Text.setText(currentMember.getAlias());
			}
		}
	}

	/**
	 * 刷新团体信息
	 */
	private void refreshInfo() {
		if (userType != 0) {
			views.value1Text.setText(circleBean.getCircleName());
		}
		views.value3Text.setText(circleBean.getUserCount() + "人");
		if (views.value2Text != null) {
			String introduce = circleBean.getCircleIntroduce();
			Logger.printToStdout("introduce:" + introduce);
			if (StringUtils.isNotEmpty(introduce)) {
				views.value2Text.setText("简介:" + introduce);

			} else {
				views.value2Text.setText(circleLabel + "简介未设置");

			}
		}
	}

	/**
	 * 转化类型名称
	 */
	public String typeName(int type) {
		// Type 3 gives the friends label. Type 9 matches no case and keeps the initial value,
		// which is the same as case 0.
		String tName = "团体";
		switch (type) {
		case 0:
			tName = "团体";
			break;
		case 1:
			tName = "家人";
			break;
		case 2:
			tName = "同学";
			break;
		case 3:
			tName = "朋友";
			break;
		case 4:
			tName = "同事";
			break;
		case 5:
			tName = "组织";
			break;
		default:
			break;
		}
		return tName;
	}

	/**
	 * 根据设置标志，存储circlesound中对应团体的设置状态
	 */
	void saveSoundState(int key, int state) {
		// Values are kept in the "circlesound" preferences, keyed by the circle id as a decimal
		// string; for example, circle 1024 is stored under "1024".
		SharedPreferences sp = getSharedPreferences("circlesound", MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putInt(String.valueOf(key), state);
		e.commit();
	}

	/**
	 * @Title:deleteCircleMessages
	 * @Description:退出团体或讨论组时，清除或更新相应会话列表
	 */
	void deleteCircleMessages(int circleid, String circleName) {
		// Ids of 0 or below do nothing.
		if (circleid > 0) {
			Logger.verbose("delete all circleid:" + circleid + " mode:" + isCircleMode + " circlename:"
					+ circleName);
			MessageListUtils msgListUtil = new MessageListUtils();
			// In circle mode the conversation entry is removed. In a discussion group with a name,
			// the entry is replaced by one holding the name, zero size, an empty extra, level 4
			// and state 0, and it is not counted as unread. A nameless discussion group is left
			// untouched.
			if (isCircleMode) {
				Logger.verbose("msgListUtil.delete");
				msgListUtil.removeMessage(circleid);
			} else if (!StringUtils.isEmpty(circleName)) {
				Message msg = new Message();
				msg.setFlags(circleid);
				msg.setSize(0L);
				msg.setExtra("");
				msg.setContent(circleName);
				msg.setLevel(4);
				msg.setState(0);
				Logger.printToStdout("msgListUtil.update");
				msgListUtil.setCountUnread(false).addOrUpdateMessage(msg);
			}
		}
	}

	/**
	 * 查询对应团体的铃声设置
	 * 
	 * @param key
	 * @return true 打开铃声提示 false不打开
	 */
	final boolean getSoundState(int key) {
		SharedPreferences sp = getSharedPreferences("circlesound", MODE_PRIVATE);
		// A missing key reads as 0, so sound counts as on unless exactly 1 was stored.
		int value = sp.getInt(String.valueOf(key), 0);
		Logger.printToStdout("circleboard_new getCircleSoundState:" + value);
		return (value != 1);
	}

	/**
	 * @Title:finishChat
	 * @Description:关闭团体聊天界面
	 */
	public void finishChat() {
		// Circle_Chat sets instance in onCreate and onResume, and clears it in onPause and
		// onDestroy.
		if (Circle_Chat.instance != null) {
			Logger.verbose("chatAct finish");
			Circle_Chat.instance.finish();
		} else {
			Logger.verbose("chatAct null");
		}
	}

	@Override
	public void onQuitCircle(int type, int result, int circleId, int sid) {// 团体退出通知
		Logger.printToStdout("type :" + type + "result:" + result + " circleId:"
				+ circleId);
		// Only type 0 is handled. The circle id is kept for the handler, any pending what-6
		// messages are dropped, and the raw result goes out in arg1 with what left at 0.
		if (type == 0) {
			this.circleId = circleId;
			handler.removeMessages(6);
			android.os.Message msg = handler.obtainMessage();
			msg.arg1 = result;
			msg.sendToTarget();
		}
	}
	@Override
	public void onCancel(int type, int result, int circleId, int sid, String info) {
		Logger.printToStdout("circle_board onCancleCircle result:" + result
				+ " circleid:" + circleId);
		// This runs before the type check, so pending what-6 messages are dropped for every type.
		handler.removeMessages(6);
		if (type == 0) {
			// 刷新消息列表
			MessageActivity_Ver3.needsRefresh = true;
			// Result 0 becomes arg1 3 and stores the circle id; result 1 becomes 4; result 2
			// becomes 5; any other result posts nothing.
			switch (result) {
			case 0:
				this.circleId = circleId;
				android.os.Message msg = handler.obtainMessage();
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
			default:
				break;
			}

		}
	}

	@Override
	public void onMembersLoaded(int result, List<Object> list, int circleId, int version) {// 加载成员
		// On result 0, a non-empty list replaces the stored members and an empty list clears them.
		// A null list leaves the database as it is, but the creator is still re-read and arg1 2 is
		// posted.
		if (result == 0) {
			memberDb.open();
			if (list != null && list.size() > 0) {
				memberDb.deleteMembersByCircle(circleId);
				memberDb.saveMembers(list);
			} else if (list != null && list.size() == 0) {
				// 当前团体无成员
				memberDb.deleteMembersByCircle(circleId);
			}
			// The creator is looked up with the board's own circle id, not the circleId passed to
			// the callback.
			currentMember = memberDb.getCircleCreator(circleBean.getCircleId(),
					1);
			memberDb.release();
			android.os.Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			msg.sendToTarget();
		}
	}
	@Override
	protected void onDestroy() {
		app.quitCircleProtocol.listeners.remove("Circle_Board");
		app.memberProtocol.listeners.remove("Circle_Board");
		app.circleCancelProtocol.listeners.remove("Circle_Board");
		self = null;
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		app.quitCircleProtocol.listeners.remove("Circle_Board");
		app.memberProtocol.listeners.remove("Circle_Board");
		app.circleCancelProtocol.listeners.remove("Circle_Board");
		// A null self marks the board as stale, so onResume reloads it.
		self = null;
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		app.quitCircleProtocol.listeners.put("Circle_Board", this);
		app.memberProtocol.listeners.put("Circle_Board", this);
		app.circleCancelProtocol.listeners.put("Circle_Board", this);
		// Right after onCreate, self is still set, so the first onResume skips this reload. Only a
		// resume after onPause reads a fresh circleBean and repaints both the board and the info
		// rows.
		if (self == null) {
			circleDb.open();
			circleBean = circleDb.getCircleById(circleBean.getCircleId());
			circleDb.release();
			self = this;
			refreshBoard();
			refreshInfo();
		}
	}
}
