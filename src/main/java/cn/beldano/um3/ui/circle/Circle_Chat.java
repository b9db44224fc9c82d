/*
 * Runs the chat screen for the circle or discussion group named by the "circleid" extra. onCreate
 * takes the name, version, type and user type from CircleDao, or from intent extras when that
 * lookup fails, builds the views, and requests members from the server when none are stored
 * locally. refreshMessages reads stored messages into a new CircleMessageAdapter. resendMessage
 * stores a resent message under a fresh pack id and registers it in app.circleMessages. The
 * onMessage and onMembersLoaded callbacks, registered under "Circle_Chat" while the screen is
 * active, forward their results to handler through arg1 and arg2. The public statics instance,
 * needReload and pendingSelection let other code reach this screen, force a reload and choose the
 * row to show.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleMessageAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.data.message.CircleMessageTable;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.protocol.circle.CircleMessageListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class Circle_Chat extends Activity implements CircleMessageListener,
		CircleMemberListener {
	int popupState = 0;
	/**
	 * Guards only the launch of load tasks in loadMessagesAsync.
	 */
	private Object lock = new Object();

	/* 当前Activity实例 */
	public static Circle_Chat instance;

	/* 是否需要重新载入 */
	public static boolean needReload;

	/* 待定位的列表位置 */
	public static int pendingSelection = -1;

	/* 标题栏 */
	/** 左侧返回键 */
	TextView leftButton;
	/** 右侧弹出团体面板 */
	ToggleButton rightToggle;
	/** 大标题，为所在团体名称 */
	TextView titleView;
	/** 小标题，团体ID */
	TextView subtitleView;

	/* 消息展示列表 */
	ListView messageList;

	/* ListView使用的消息列表Adapter */
	CircleMessageAdapter adapter;

	/* GridView，展示表情的区域 */
	GridView expressionGrid;
	/* 表情按钮 */
	ImageButton faceButton;

	/* 当前团体ID */
	int circleId;

	/* 当前团体版本信息 */
	int circleVersion;

	/* 当前团体类型 */
	int circleType;

	/** 用户身份 */
	int userType;

	/** 消息输入框 */
	EditText inputEdit;

	/** 消息发送按钮 */
	Button sendButton;

	/* 是否刚创建 */
	boolean started;

	/* 剪切板 Manager */
	ClipboardManager clipboard;

	// Message相关操作
	/* 消息数据库操作对象 */
	CircleMessageTable messageDb;

	/* 团体数据库操作对象 */
	CircleDao circleDb;

	/* 团体成员数据库操作对象 */
	CircleMemberDao memberDb;

	/* 是否为团体模式 */
	boolean isCircleMode;

	/* 应用上下文 */
	Context context = this;

	/* 当前应用全局对象 */
	MyApp app;

	boolean expressionShown = false;
	boolean keyboardShown = false;
	boolean softInputShown = false;

	/* 软键盘操作对象 */
	InputMethodManager inputMethodManager;
	/**
	 * 当前Chat对应的团体名称
	 */
	String circleName = "";

	/**
	 * 团体成员列表
	 */
	List<Object> messages = new ArrayList<Object>();

	long lastSendTime;

	/** 消息处理句柄 */
	Handler handler = new ChatHandler(this);

	/** 加载线程 */
	Runnable loadRunnable = new ChatTriggerRunnable(this);

	/** 弹出窗口的关闭监听器 */
	PopupWindow.OnDismissListener popupDismissListener = new ChatPopupDismissListener(
			this);

	/**
	 * @Title:resendMessage
	 * @Description:消息重发
	 * @param message
	 */
	final void resendMessage(CircleMessage message, int position) {
		// A resend is only attempted when loginState is 2; otherwise a no-network toast is shown.
		if (app.loginState != 2) {
			app.showNoNetToast(Circle_Chat.this);
		} else {
			if (message != null) {
				String imei = message.getSender();
				// The current app.messageId is the pack id for the send, the new database row, the
				// retry count and the circleMessages key. It is incremented only afterwards. For
				// example, with id 41 all four use 41, and the next send gets 42; onMessage later
				// reports 41 back as packId.
				app.circleMessageProtocol.sendMessage(circleId, 0, message.getSender(), app.messageId);
				messageDb.open();
				// The stored row is removed and a new one is inserted with the same send time and
				// the new pack id.
				messageDb.deleteByDate(message.getReadStatus(),
						message.getSendTime());
				messageDb.insertMessage(message.getSendTime(),
						imei, "", UMerCache.getInstance().getSelf().getUmid(), app.userName, circleId, app.messageId, 0, 0, 0);
				messageDb.release();

				message.setRetryCount(app.messageId);
				// Read status 0 is set on the resent copy, both in memory and in the new row.
				message.setReadStatus(0);
				app.circleMessages.put(app.messageId, message);

				app.messageId++;
				// Replaces the entry in place, so position must be a valid index into
				// adapter.messages.
				adapter.messages.set(position, message);
				adapter.notifyDataSetChanged();
			} else {
				UiUtils.showShortToast(this.context, "重发消息为空，不能发送");
			}
		}
	}

	/**
	 * @Title:initViews
	 * @Description:初始化控件
	 */
	private void initViews() {
		leftButton = (TextView) findViewById(R.id.titlebar_left_button);
		rightToggle = (ToggleButton) findViewById(R.id.titlebar_right_button);
		titleView = (TextView) findViewById(R.id.big_title);
		subtitleView = (TextView) findViewById(R.id.small_title);
		// Uses circleId, so onCreate must set it before calling initViews.
		subtitleView.setText("ID:" + String.valueOf(circleId));

		inputEdit = (EditText) findViewById(R.id.message_text);

		sendButton = (Button) findViewById(R.id.circle_chat_send);
		messageList = (ListView) findViewById(R.id.loglist);
		// In circle mode the title gets a trailing bullet and opens the board when tapped. A
		// discussion group shows the plain name and a different toggle background.
		Spanned dis = Html.fromHtml(circleName
				+ "<font size=\"3\">&nbsp;•</font>");
		if (isCircleMode) {
			titleView.setOnClickListener(new ChatBoardClickListener(this));
			titleView.setText(dis);
		} else {
			titleView.setText(circleName);
			rightToggle.setBackgroundResource(R.drawable.x_bg_temp_chat);
		}
		messageList.setDivider(null);
		// Needs messageList, assigned above, and instance, set in onCreate, because
		// refreshMessages passes instance to the adapter.
		refreshMessages(true);
		messageList.setCacheColorHint(0);
		/** 长按事件处理器 */
		messageList.setOnItemLongClickListener(new ChatLogLongClickListener(this));

		expressionGrid = (GridView) findViewById(R.id.chat_expression);
		faceButton = (ImageButton) findViewById(R.id.message_face);

		faceButton.setOnClickListener(new EmojiToggleListener(
				this));
		leftButton.setOnClickListener(new ChatBackClickListener(this));
		rightToggle
		.setOnClickListener(new CircleInfoClickListener(this));
		inputEdit
		.addTextChangedListener(new SendButtonTextWatcher(this));
		UiUtils.setBackgroundRes(sendButton, R.drawable.send_sms_image_pressed);
		sendButton.setOnClickListener(new ChatSendListener(this));
		messageList
		.setOnScrollListener(new ChatScrollListener(this));
		// 初始化表情
		expressionGrid.setVisibility(View.GONE);
		inputEdit.setOnClickListener(new ChatInputClickListener(this));

		// 实例化表情Adapter
		SimpleAdapter sim_adapter = new SimpleAdapter(context, app.expressionList,
				R.layout.expressionitem, new String[] { "expressionImage",
			"expressionDescription" }, new int[] {
			R.id.expressionIV_expressionItem,
			R.id.expressionItem_description });

		expressionGrid.setAdapter(sim_adapter);
		expressionGrid
		.setOnItemClickListener(new ChatEmojiClickListener(this));
		inputEdit.setFocusableInTouchMode(true);
		inputEdit.setFocusable(true);
		inputEdit.requestFocus();
	}

	/**
	 * @Title:scrollToSelection
	 * @Description:ListView最后一行滚动
	 */
	private void scrollToSelection() {
		// pendingSelection is one-shot: it is used once and reset to -1. Without it, the list
		// jumps to its last row.
		if (pendingSelection != -1) {
			messageList.setSelection(pendingSelection); // 下标从0开始
			pendingSelection = -1;
		} else {
			messageList.setSelection(adapter.getCount() - 1);
		}
	}

	/**
	 * @Title:onBackPressed
	 * @Description:返回键重写
	 */
	@Override
	public void onBackPressed() {
		hideKeyboard();
		super.onBackPressed();
	}

	/**
	 * @Title:hideKeyboard
	 * @Description:隐藏软键盘
	 */
	public void hideKeyboard() {

		// 得到InputMethodManager对象
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘 ,隐藏输入法
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public void loadMessagesAsync(int searchKey) {
		// Only the call that launches the task is inside the lock.
		synchronized (lock) {
			new CircleChatLoadTask(this).execute(searchKey);
		}

	}

	/**
	 * 消息发送回调
	 */
	@Override
	public void onMessage(int result, int circleId, int packId, int type,
			int sid, String info) {
		System.out.println("chat result:" + result + " circleid:" + circleId
				+ " packid:" + packId + "type:" + type);
		// Only type 2 reaches the handler, with the result in arg1 and packId in arg2; packId is
		// the messageId assigned when the message was sent.
		if (type == 2) {
			Message msg = handler.obtainMessage();
			msg.arg1 = result;
			msg.arg2 = packId;
			msg.sendToTarget();
		}
	}

	/**
	 * 成员加载回调
	 */
	@Override
	public void onMembersLoaded(int result, List<Object> list, int circleId,
			int version) {
		System.out.println("circle_chat  result:" + result + " list.size"
				+ (list == null ? "null" : list.size()) + "circleId:" + circleId + " version:"
				+ version + " this.version:" + circleVersion);
		try {
			if (result == 0 && list != null) {
				if (memberDb != null) {
					// Members are reloaded only when the server version is newer or nothing is
					// loaded yet. For example, a local version of 3 and an incoming 5 reloads and
					// sets 5; a later callback with 5 is ignored unless the list is still empty.
					if (circleVersion < version
							|| messages.size() == 0) {
						memberDb.open();
						if (list.size() > 0) {
							memberDb.deleteMembersByCircle(circleId);
							memberDb.saveMembers(list);
						} else if (list.size() == 0) {
							// 当前团体无成员
							memberDb.deleteMembersByCircle(circleId);
						}
						// The delete and save above use the callback's circleId, but the reload
						// uses this screen's circleId. The messages field holds members here.
						messages = memberDb.listMembersByCircle(String.valueOf(this.circleId));
						memberDb.release();
						circleVersion = version;
						Message msg = handler.obtainMessage();
						msg.arg1 = 2;
						msg.arg2 = circleId;
						msg.sendToTarget();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 刷新Message内容
	 */
	public void refreshMessages(boolean shouldMarkRead) {
		// An id of 0 or below does nothing and leaves adapter as it was.
		if (this.circleId > 0) {
			// onDestroy nulls messageDb, so it is recreated on demand.
			if (messageDb == null) {
				messageDb = new CircleMessageTable(context);
			}
			messageDb.open();
			// 将所有发自来源circleId的Message的ReadStatus置为已阅读
			if (shouldMarkRead) {
				// When asked to, marks this circle's messages as read for the current user's umid
				// before they are loaded.
				messageDb.markCircleMessagesRead(circleId,
						UMerCache.getInstance().getSelf().getUmid());
			}
			List<Object> msgs = messageDb.getMessagesByCircle(circleId);
			messageDb.release();
			// A new adapter is built on every refresh, and the list is then scrolled.
			adapter = new CircleMessageAdapter(Circle_Chat.instance, msgs);
			messageList.setAdapter(adapter);
			scrollToSelection();
		}
	}

	/**
	 * 当前Activity创建时处理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MyApp.instance;
		// instance must be set before initViews, because refreshMessages hands it to the adapter.
		instance = this;
		MyApp.currentActivity = instance;
		isCircleMode = getIntent().getBooleanExtra("mode", true);
		messageDb = new CircleMessageTable(context);
		memberDb = new CircleMemberDao(context);
		circleDb = new CircleDao(context);
		setContentView(R.layout.circle_chat);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// A missing extra gives 0, which skips the message load and the member request.
		circleId = getIntent().getIntExtra("circleid", 0);
		circleDb.open();
		CircleBean circle = circleDb.getCircleById(circleId);
		circleDb.release();
		Logger.verbose("circleid=" + circleId);
		if (circle != null)
			Logger.verbose("CircleBean=" + circle.toString());
		else
			Logger.verbose("CircleBean=null");

		// Extras are used when the circle is not stored or the id is 0; an absent usertype extra
		// gives -1.
		if (circle==null||circleId == 0) {
			circleName = getIntent().getStringExtra("circlename");
			circleVersion = getIntent().getIntExtra("circleversion", 0);
			circleType = getIntent().getIntExtra("circletype", 0);
			userType = getIntent().getIntExtra("usertype",-1);
		} else {
			circleName = circle.getCircleName();
			circleVersion = circle.getVersion();
			circleType = circle.getCircleType();
			userType = circle.getUserType();
		}
		// Registered before the member request below, so the answer can reach onMembersLoaded.
		app.memberProtocol.listeners.put("Circle_Chat", this);
		app.circleMessageProtocol.listeners.put("Circle_Chat", this);
		initViews();
		// 如果当前团体没有成员，则向服务器请求成员列表
		if (circleId > 0) {
			memberDb.open();
			boolean hadMembers = memberDb.hasMembersInCircle(circleId);
			if (!hadMembers) {
				app.memberProtocol.requestAllMembers(0, circleId, circleVersion);
			}
			memberDb.release();
		}

		if (getIntent().getIntExtra("loadType", 0) == 1) {
			// A loadType of 1 runs loadRunnable on a separate thread.
			new Thread(loadRunnable).start();
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Set here so the first onResume keeps the name just loaded.
		started = true;
	}

	@Override
	protected void onDestroy() {
		if (messageDb != null) {

			try {
				// Any exception from release is ignored.
				messageDb.release();
			} catch (Exception e) {
			}
		}
		app.memberProtocol.listeners.remove("Circle_Chat");
		app.circleMessageProtocol.listeners.remove("Circle_Chat");
		adapter = null;
		lock = null;
		inputMethodManager = null;
		messageDb = null;
		instance = null;
		clipboard = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		app.memberProtocol.listeners.remove("Circle_Chat");
		app.circleMessageProtocol.listeners.remove("Circle_Chat");
		instance = null;
		// While paused, instance is null and started is false, so the next onResume re-reads the
		// circle name.
		started = false;
		super.onPause();
	}

	/**
	 * 当Activity重新回到前台时期刷新
	 */
	@Override
	protected void onResume() {
		instance = this;
		// This local CircleDao is separate from the circleDb field.
		CircleDao circleDb = new CircleDao(Circle_Chat.this);
		// With needReload set, membership is rechecked. finish() does not return early, so the
		// flag is still cleared and the adapter list emptied.
		if (needReload) {
			circleDb.open();
			boolean has = circleDb.hasNonShakeCircle(this.circleId);
			circleDb.release();
			if (!has) {// 已不在该团体，关闭该界面
				finish();
			}
			needReload = false;
			if (adapter != null) {
				adapter.messages = new ArrayList<>();
				adapter.notifyDataSetChanged();
			}
		}

		if (!started) {
			circleDb.open();
			CircleBean circle = circleDb.getCircleById(circleId);
			circleDb.release();
			if (circle != null) {
				circleName = circle.getCircleName();
				titleView.setText(circleName);
			}
		}
		app.memberProtocol.listeners.put("Circle_Chat", Circle_Chat.this);
		app.circleMessageProtocol.listeners.put("Circle_Chat", this);
		super.onResume();
	}
}
