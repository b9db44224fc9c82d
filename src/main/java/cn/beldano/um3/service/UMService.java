package cn.beldano.um3.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.notify.NoticeListener;
import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.um3.R;
import cn.beldano.um3.broadcast.HeartbeatBroadcast;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.CallLogDb;
import cn.beldano.um3.data.LogDb;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MessageRecord;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.ReceivedRecord;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.data.message.CircleMessageTable;
import cn.beldano.um3.net.TcpTransport;
import cn.beldano.um3.protocol.AudioCallListener;
import cn.beldano.um3.protocol.CcReplyListener;
import cn.beldano.um3.protocol.ChinaRegistListener;
import cn.beldano.um3.protocol.CloseTcpListener;
import cn.beldano.um3.protocol.ContactChangeListener;
import cn.beldano.um3.protocol.HeartbeatListener;
import cn.beldano.um3.protocol.LeafServerListener;
import cn.beldano.um3.protocol.MessageListener;
import cn.beldano.um3.protocol.OfflineCallListener;
import cn.beldano.um3.protocol.OfflineMessageListener;
import cn.beldano.um3.protocol.PartUserStatusListener;
import cn.beldano.um3.protocol.PersonalCardListener;
import cn.beldano.um3.protocol.PersonalInfoListener;
import cn.beldano.um3.protocol.Protocol_audio;
import cn.beldano.um3.protocol.RegisterListener;
import cn.beldano.um3.protocol.StatusListener;
import cn.beldano.um3.protocol.TextMessageListener;
import cn.beldano.um3.protocol.UpdateListener;
import cn.beldano.um3.protocol.UserByTelListener;
import cn.beldano.um3.protocol.UserStatusListener;
import cn.beldano.um3.protocol.circle.CircleApplyListener;
import cn.beldano.um3.protocol.circle.CircleCancelListener;
import cn.beldano.um3.protocol.circle.CircleMessageListener;
import cn.beldano.um3.protocol.circle.QuitCircleListener;
import cn.beldano.um3.protocol.circle.RepairMemberListener;
import cn.beldano.um3.protocol.notice.NoticeMsgListener;
import cn.beldano.um3.protocol.notice.NoticeResponseListener;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MessageListUtils;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TransferListener;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;
import cn.beldano.um3.ui.ActivateActivity;
import cn.beldano.um3.ui.MainActivity;
import cn.beldano.um3.ui.MessageActivity_Ver3;
import cn.beldano.um3.ui.MessageDetailActivity;
import cn.beldano.um3.ui.MoreApp_UmTax;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.um3.ui.enterprise.EnterpriseNotice;
import cn.beldano.um3.ui.message.Message_Request;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.bean.notepad.NotePadBean;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.data.backstage.DataBus;
import cn.beldano.umlx.data.backstage.IntentCallback;
import cn.beldano.umlx.callback.ColleagueLogListener;
import cn.beldano.umlx.callback.NotePadUpdateListener;
import cn.beldano.umlx.callback.OwnLogListener;
import cn.beldano.umlx.callback.PersonLogListener;
import cn.beldano.umlx.plan.GetMyPlanListener;
import cn.beldano.umlx.plan.PlanBeanListener;
import cn.beldano.umlx.ui.LXMultiMessageDetail;
import cn.beldano.umlx.ui.notepad.LXActivityLog;
import cn.beldano.umlx.ui.notepad.LXActivityNotePad;
import cn.beldano.umlx.ui.notepad.LXActivityReview;
import cn.beldano.umlx.ui.project.plan.LXActivityProjectPlan;
import cn.beldano.umlx.ui.todo.WarningService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * Implements every listener interface the handlers call, so one instance can be stored in each
 * handler's map and receives all events on whatever thread the handler uses.
 */
public class UMService extends Service
		implements NoticeListener, CircleApplyListener, CircleCancelListener, CircleMessageListener, QuitCircleListener,
		RepairMemberListener, StatusListener, UpdateListener, AudioCallListener, ChinaRegistListener,
		NoticeMsgListener, NoticeResponseListener, LeafServerListener, PersonalInfoListener, TextMessageListener,
		HeartbeatListener, OfflineCallListener, OfflineMessageListener, UserStatusListener, PartUserStatusListener,
		RegisterListener, ContactChangeListener, CcReplyListener, CloseTcpListener, MessageListener,
		PersonalCardListener, UserByTelListener, ColleagueLogListener, PersonLogListener, OwnLogListener,
		NotePadUpdateListener, GetMyPlanListener, PlanBeanListener {
	/**
	 * Static handle set in onCreate; the callbacks pass it as the Context for DAOs and tables, so
	 * it must not be used before the service is created.
	 */
	public static UMService instance;
	/**
	 * Key for the two project-plan listener maps; all other registrations use the same literal
	 * "UMService", and register and unregister must use matching keys or the handler keeps a
	 * reference to a destroyed service.
	 */
	public static String serviceKey = "UMService";
	public NotificationManager notificationManager;
	private MyApp myApp;
	/**
	 * Static gate for showNotification: set to true by showMissedNotification and cleared only by
	 * stopWarningService and cancelAllNotifications, so the ongoing notification stays hidden
	 * while a missed-event notification is up.
	 */
	public static boolean hasTempNotificationShown = false;
	/**
	 * Raised by showEnterpriseNotification and lowered by cancelEnterpriseNotification; nothing in
	 * this class reads it.
	 */
	public boolean enterpriseNoticeShown = false;

	/**
	 * One notification slot shared by the missed-event, enterprise and tax notifications; each of
	 * them cancels and reposts this id, so the latest replaces whichever was shown before.
	 */
	public int mainNotifyId = 1024;
	/**
	 * Slot used only by showAlertNotification and cleared by cancelAllNotifications, so alerts
	 * live beside the main slot rather than replacing it.
	 */
	public int alertNotifyId = 1025;

	/**
	 * Guards the heartbeat alarm so repeated startHeartbeat or startDelayedHeartbeat calls
	 * schedule it once; only stopHeartbeat resets it, and it is per instance, so a recreated
	 * service starts at false.
	 */
	private boolean heartbeatAlarmSet = false;

	/**
	 * Holds the last ongoing notification built by showNotification; dismissNotification cancels
	 * by the fixed id 769 and does not use this field.
	 */
	public Notification notification;
	/**
	 * Assigned in registerListeners; unregisterListeners calls unregister on it, so
	 * registerListeners must have run first.
	 */
	DataBus dataBus = null;
	/**
	 * Stays null when the constructor or registerReceiver throws in registerListeners; onDestroy
	 * unregisters it inside a try for that reason.
	 */
	UMServiceReceiver messageReceiver = null;
	/**
	 * One callback per DataBus type; addDataBusListener replaces an earlier callback for the same
	 * type, and onDestroy clears the map.
	 */
	HashMap<DataBus.Type, IntentCallback> dataBusListeners = new HashMap<DataBus.Type, IntentCallback>();

	/**
	 * The order of steps matters: instance and myApp are set before registerListeners, which reads
	 * myApp's handlers, and listeners are in place before NetCore reconnects, so events from the
	 * new connection already reach this service.
	 */
	@Override
	public void onCreate() {
		long s1 = System.currentTimeMillis();
		super.onCreate();
		// Set first because the handlers and the helper methods reach the service through the
		// static field rather than through this.
		instance = this;
		myApp = MyApp.instance;
		Logger.log("UMService", "service create==========isReceiveAutoRunBroadcast:" + myApp.receivedAutoRunBroadcast);
		// 获取通知管理器
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		this.registerListeners(); // 注册监听器

		// 显示状态栏
		if (myApp.receivedAutoRunBroadcast) {
			// The auto-run flag is consumed once: the notification is posted and the flag reset,
			// so a later service start only shows it if the flag is set again.
			showNotification(MyApp.currentActivity, R.drawable.icon_offline, getString(R.string.um_is_running),
					getString(R.string.app_name), getString(R.string.um_is_running));
			myApp.receivedAutoRunBroadcast = false;
		}
		// Settings load after registration but before reconnecting, so the connection starts with
		// the loaded configuration.
		myApp.loadSettings(this);
		// Taken before reconnect and startServices, so the logged time covers only listener
		// registration, the notification and the settings load.
		long s2 = System.currentTimeMillis();
		NetCore.getInstance().startReconnect();
		myApp.startServices();
		Logger.info("UMS use time:" + (s2 - s1));
	}

	/**
	 * Returns null, so the service can only be started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Teardown mirrors onCreate: listeners come out of the handlers first, then the ongoing
	 * notification is removed and flow statistics are saved before the receiver is dropped.
	 */
	@Override
	public void onDestroy() {
		Log.i("mylog", "umservice ondestory");
		// 解注册监听器
		this.unregisterListeners();
		// 去除通知
		this.dismissNotification();

		// 统计流量
		myApp.saveFlowStats("flow", myApp.flowStats);

		// Only configuration version 2 writes a row to the local event log; the same check guards
		// the incoming call and message logs below.
		if (this.myApp.configVersion == 2) {
			LogDb ldb = new LogDb(UMService.this);
			ldb.open();
			ldb.addLog("service销毁\n", System.currentTimeMillis());
			ldb.close();
		}

		// unregisterReceiver throws when the receiver was never registered, which happens if
		// registration failed in registerListeners, so the failure is caught and super.onDestroy
		// still runs.
		try {
			dataBusListeners.clear();
			unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Persists both missed counters to the "UM2config" preferences with a synchronous commit, so
	 * the counts survive a restart; called after every missed or enterprise notification.
	 */
	private void saveMissedCounts() {
		SharedPreferences sp = getSharedPreferences("UM2config", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("missedCallNum", myApp.missedCallNum);
		editor.putInt("missedMessageNum", myApp.missedMessageNum);
		editor.commit();
	}

	// 显示通知
	public void showNotification(Activity activity, int icon, String ticker, String title, String text) {
		// Posts the ongoing notification that opens MainActivity. It returns without posting when
		// auto-run is off or while a missed-event notification is shown, so callers cannot assume
		// the notification is visible afterwards.
		Logger.log("notification", "showNotification scrollText:" + ticker + " title:" + title + " content:" + text
				+ " isHasTempNotificationShow:" + hasTempNotificationShown);

		if (!myApp.isAutoRun) {
			return;
		}

		if (hasTempNotificationShown)
			return;

		// The small icon is fixed here and FLAG_ONGOING_EVENT keeps the entry from being swiped
		// away; only dismissNotification removes it.
		notification = new Notification(R.drawable.ic_launcher_notice, ticker, System.currentTimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		Logger.verbose("mylog", "showNotification debug activity  null: " + String.valueOf(activity == null));
		Intent intent = new Intent(this, MainActivity.class);
		if (activity != null)
			Logger.verbose("mylog", "showNotification debug " + String.valueOf(activity.getClass()));

		// SINGLE_TOP reuses a MainActivity already on top, and RESET_TASK_IF_NEEDED brings the
		// task back to its root when reopened from the notification.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 769);

		notification.setLatestEventInfo(this, title, text, contentIntent);
		// The id 769 must stay the same as the one dismissNotification cancels, or the ongoing
		// entry can no longer be removed.
		notificationManager.notify(769, notification);
	}

	/**
	 * Must remove exactly the entries registerListeners added, under the same keys; a leftover
	 * entry would let a handler call a destroyed service.
	 */
	private void unregisterListeners() {
		myApp.heartbeatProtocol.listeners.remove("UMService");
		myApp.textMessageProtocol.listeners.remove("UMService");
		myApp.offlineMessageProtocol.listeners.remove("UMService");
		myApp.userStatusProtocol.listeners.remove("UMService");
		myApp.contactChangeProtocol.listeners.remove("UMService");
		myApp.partStatusProtocol.listeners.remove("UMService");
		myApp.audioProtocol.listeners.remove("UMService");
		myApp.closeTcpProtocol.listeners.remove("UMService");
		myApp.messageProtocol.listeners.remove("UMService");
		myApp.offlineCallProtocol.listeners.remove("UMService");
		myApp.registerProtocol.listeners.remove("UMService");
		myApp.updateProtocol.listeners.remove("UMService");
		myApp.leafServerProtocol.listeners.remove("UMService");
		myApp.userByTelProtocol.listeners.remove("UMService");
		myApp.ccReplyProtocol.listeners.remove("UMService");
		myApp.personalInfoProtocol.listeners.remove("UMService");
		myApp.statusProtocol.listeners.remove("UMService");
		myApp.personalCardProtocol.listeners.remove("UMService");
		myApp.circleMessageProtocol.listeners.remove("UMService");
		myApp.circleApplyProtocol.listeners.remove("UMService");
		myApp.quitCircleProtocol.listeners.remove("UMService");
		myApp.circleCancelProtocol.listeners.remove("UMService");
		myApp.repairMemberProtocol.listeners.remove("UMService");
		myApp.chinaRegistProtocol.listeners.remove("UMService");
		myApp.enterpriseNoticeProtocol.noticeMessage.listeners.remove("UMService");
		myApp.enterpriseNoticeProtocol.noticeResponse.listeners.remove("UMService");
		myApp.notePadProtocol.listProtocol.listeners.remove("UMService");
		myApp.protocolUmlxA.ownLogHandler.listeners.remove("UMService");
		myApp.protocolUmlxA.colleagueHandler.listeners.remove("UMService");
		myApp.protocolUmlxA.personHandler.listeners.remove("UMService");
		myApp.taxNoticeProtocol.listeners.remove("UMService");
		myApp.projectPlanProtocol.planTodo.listeners.remove(serviceKey);
		myApp.projectPlanProtocol.planCommit.listeners.remove(serviceKey);
		// dataBus is only assigned in registerListeners, so this assumes that method ran on the
		// same instance.
		dataBus.unregister();
	}

	/**
	 * Puts this instance into each handler's listener map under one key, so a repeated
	 * registration overwrites its own entry instead of adding a second one.
	 */
	private void registerListeners() {
		myApp.heartbeatProtocol.listeners.put("UMService", this);
		myApp.textMessageProtocol.listeners.put("UMService", this);
		myApp.offlineMessageProtocol.listeners.put("UMService", this);
		myApp.userStatusProtocol.listeners.put("UMService", this);
		myApp.contactChangeProtocol.listeners.put("UMService", this);
		myApp.partStatusProtocol.listeners.put("UMService", this);
		myApp.audioProtocol.listeners.put("UMService", this);
		myApp.closeTcpProtocol.listeners.put("UMService", this);
		myApp.messageProtocol.listeners.put("UMService", this);
		myApp.offlineCallProtocol.listeners.put("UMService", this);
		myApp.registerProtocol.listeners.put("UMService", this);
		myApp.updateProtocol.listeners.put("UMService", this);
		myApp.leafServerProtocol.listeners.put("UMService", this);
		myApp.userByTelProtocol.listeners.put("UMService", this);
		myApp.ccReplyProtocol.listeners.put("UMService", this);
		myApp.personalInfoProtocol.listeners.put("UMService", this);
		myApp.statusProtocol.listeners.put("UMService", this);
		myApp.personalCardProtocol.listeners.put("UMService", this);
		myApp.circleMessageProtocol.listeners.put("UMService", this);
		myApp.circleApplyProtocol.listeners.put("UMService", this);
		myApp.quitCircleProtocol.listeners.put("UMService", this);
		myApp.circleCancelProtocol.listeners.put("UMService", this);
		myApp.repairMemberProtocol.listeners.put("UMService", this);
		myApp.chinaRegistProtocol.listeners.put("UMService", this);
		myApp.enterpriseNoticeProtocol.noticeMessage.listeners.put("UMService", this);
		myApp.enterpriseNoticeProtocol.noticeResponse.listeners.put("UMService", this);
		myApp.notePadProtocol.listProtocol.listeners.put("UMService", this);
		myApp.protocolUmlxA.ownLogHandler.listeners.put("UMService", this);
		myApp.protocolUmlxA.colleagueHandler.listeners.put("UMService", this);
		myApp.protocolUmlxA.personHandler.listeners.put("UMService", this);
		myApp.taxNoticeProtocol.listeners.put("UMService", this);
		myApp.projectPlanProtocol.planTodo.listeners.put(serviceKey, this);
		myApp.projectPlanProtocol.planCommit.listeners.put(serviceKey, this);
		// 使用广播接收后台数据
		dataBus = DataBus.getInstance();
		dataBus.register();

		// A failure to create or register the receiver is ignored, leaving messageReceiver null;
		// the service keeps working for the protocol callbacks.
		try {
			messageReceiver = new UMServiceReceiver(UMService.this);
			registerReceiver(messageReceiver, DataBus.backstageFilter);
		} catch (Exception e) {
			// 注册失败时忽略
		}
	}

	/**
	 * 刷新消息界面的adapter
	 * 
	 * @param msgType
	 * @return 是否已有界面刷新
	 */
	private boolean refreshMessageAdapter(int msgType) {
		// Refreshes whichever open screen shows this message type and returns true when a visible
		// screen already took the update; callers pass the negation as the unread flag. Types -1
		// and 0 refresh the detail screens, 1 and 2 the request screen, 5 the enterprise notice
		// list, and any other type returns false. Example: type 1 with Message_Request open
		// reloads it and returns true, so the list entry is stored as read.
		boolean refreshed = false;
		boolean shown = true;
		switch (msgType) {
		case -1:
		case 0:
			if (MessageDetailActivity.currentInstance != null) {
				MessageDetailActivity.currentInstance.refresh();
				refreshed = true;
			}

			// 更新群消息接收状态
			if (LXMultiMessageDetail.currentInstance != null) {
				// Returns as soon as the group detail screen is refreshed, so type 0 counts as
				// shown even when only that screen is open.
				LXMultiMessageDetail.currentInstance.refresh();
				return shown;
			}
			break;
		case 1:
		case 2:
			// Card and circle request types share the request screen; its reload is enough to
			// count them as read.
			if (Message_Request.instance != null) {
				Message_Request.instance.loadRequests();
				return shown;
			}
			break;

		case 5:

			Logger.verbose("UMService update adapter");
			// For enterprise notices the return value depends only on whether the notice list
			// exists; with no list open the entry stays unread.
			if (EnterpriseNotice.instance != null) {
				EnterpriseNotice.instance.adapter.reload();
			} else {
				shown = false;
			}

			// The notice sound plays whether or not the list is open, but only while an enterprise
			// login is active.
			if (MyApp.instance.enterpriseLoggedIn) {
				myApp.playSound(R.raw.message, false, false);
			}
			return shown;

		default:
			break;
		}
		return refreshed;
	}

	// ========未接来电========
	private void callInComing(String name, int umid, String tel, int callType) {
		// Hands an incoming call to MyApp.jumpToCall, passing mode 10 for call type 10 and mode 7
		// for every other type, after writing a log row in configuration version 2. Example: call
		// type 1 leads to jumpToCall with 7.
		Log.v("mylog", "UMService callInComing name:" + name + " number:" + tel + " umid:" + umid);

		if (myApp.configVersion == 2) {
			LogDb ldb = new LogDb(UMService.this);
			ldb.open();
			ldb.addLog("接电话" + "\n" + tel + "\n", System.currentTimeMillis());
			ldb.close();
		}

		if (callType == 10) {
			myApp.jumpToCall(this, tel, name, umid, 10);
		} else {
			myApp.jumpToCall(this, tel, name, umid, 7);
		}

	}

	// ========未接消息========
	private void messageInComing(String content, String name, String tel, int umid, long time,
			boolean isPersonalinforCard, PersonalInfor personalInfor, int txtId) {
		// Stores and announces an incoming text or card message: it counts and notifies unless
		// that conversation is open, saves a detail row and a conversation summary, adds the list
		// entry and sends the delivery reply through buildMessageAndChangeUI, then plays the
		// sound. The country prefix is stripped first, so tel must not be null.
		String mobile = stripCountryCode(tel);

		Log.v("CommonMessage", "UMService messageInComing" + content + name + mobile + umid + "  ispersonalInforCard:"
				+ isPersonalinforCard);

		if (myApp.configVersion == 2) {
			LogDb ldb = new LogDb(UMService.this);
			ldb.open();
			ldb.addLog("收消息" + "\n" + mobile + "\n", System.currentTimeMillis());
			ldb.close();
		}

		// Equivalent to "not viewing this number": the event only goes uncounted when
		// messageViewState is 2 and the open group detail shows the same number. Example: state 2
		// with number "123" open and a message from "456" still counts.
		if ((myApp.messageViewState != 2)
				|| (!mobile.equals(LXMultiMessageDetail.number) && (myApp.messageViewState == 2))) {
			myApp.missedMessageNum++;

			if (isPersonalinforCard) {
				// The card suffix is added before the notification text is built, so both the
				// notification and the stored content carry it.
				content = content + "的名片";
			}

			// A non-empty name is shown as "name:content"; when the name is just the umid as a
			// string, which happens for unknown senders, a fixed prefix is put in front of the
			// text.
			if ((name != null) && !name.equals("")) {
				String text = name + ":" + content;
				if (name.equals(String.valueOf(umid))) {
					text = "UM号" + text;
				}
				showMissedNotification(text, name, content);
			} else {
				String text = mobile + ":" + content;
				if ((mobile != null) && mobile.equals(String.valueOf(umid))) {
					text = "UM号" + text;
				}
				showMissedNotification(text, mobile, content);
			}

			if ((MainActivity.instance != null)) {
				MainActivity.instance.updateUnreadCount();
			}
		}
		// Single quotes are removed only from the stored copy; the notification above already used
		// the original content.
		String savedContent = content.replace("'", "");

		MessageDetailDB mdb2 = new MessageDetailDB(UMService.this);
		// 名片消息
		if (isPersonalinforCard) {
			// Card messages get detail type 2001 and a summary of the form "[<part before the
			// first colon>的名片]", built from the formatted card or, without a card, from the raw
			// content.
			mdb2.open();
			// 邀请加名片短信还是发名片短信
			int isInviterOrSenter = 0;
			// Stays 0 unless the card carries a mobile number that already matches a local
			// contact, in which case the detail row is stored with 1.
			String cardText;
			if (personalInfor != null) {
				cardText = PersonalInforUtils.formatPersonalInfor(personalInfor, instance);
				if (personalInfor.getMobile() != null && personalInfor.getMobile().length() > 0) {
					Logger.printToStdout("personalInfor.getMobile():" + personalInfor.getMobile());
					String contactId = ContactUtils.getContactIdByNumber(instance, personalInfor.getMobile());
					if (contactId != null && contactId.length() > 0) {
						isInviterOrSenter = 1;
					}
				}
			} else {
				cardText = content;
			}
			// split(":")[0] returns the whole text when there is no colon, so a card text without
			// one is shown in full inside the brackets.
			savedContent = "[" + cardText.split(":")[0] + "的名片]";
			mdb2.insert(2001, cardText, time, mobile, isInviterOrSenter, umid);
			mdb2.close();

			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();
			mdb.saveMessage(name, mobile, savedContent, time, 0, umid, false, 0);
			mdb.close();
		} else {
			mdb2.open();
			// Plain text uses detail type 1 with status 0.
			mdb2.insert(1, savedContent, time, mobile, 0, umid);
			mdb2.close();

			MessageDB mdb = new MessageDB(UMService.this);
			String showNumber = mobile;
			// For umid 800 only the conversation summary is filed under myApp.secretaryNumber; the
			// detail row and the list entry keep the stripped sender number.
			if (umid == 800) {
				showNumber = myApp.secretaryNumber;
			}

			mdb.open();
			mdb.saveMessage(name, showNumber, savedContent, time, 0, umid, false, 0);
			mdb.close();
		}

		// Runs after both database writes, so any screen refreshed inside it already sees the new
		// rows.
		this.buildMessageAndChangeUI(0, umid, mobile, name, savedContent, time, txtId);

		myApp.playSound(R.raw.message, false, false);
	}

	// ========图片消息========
	private void pictureMessageInComing(String content, String name, String tel, int umid, long time, String remark,
			int txtId) {
		// Same flow as messageInComing for pictures: counting and notification come first, then a
		// detail row of type 3000 and a summary reading "[图片]". Unlike the text path, the
		// secretary number replaces mobile before the list entry is built, so the list entry also
		// uses it.
		String mobile = stripCountryCode(tel);
		if (myApp.messageViewState != 2
				|| !mobile.equals(LXMultiMessageDetail.number) && myApp.messageViewState == 2) {
			myApp.missedMessageNum++;
			if (name != null && !name.equals("")) {
				showMissedNotification(name + ":" + "[图片]", name, "[图片]");
			} else {
				showMissedNotification(mobile + ":" + "[图片]", mobile, "[图片]");
			}
			if (MainActivity.instance != null) {
				MainActivity.instance.updateUnreadCount();
			}
		}
		MessageDetailDB mdb2 = new MessageDetailDB(this);
		mdb2.open();
		// The remark is passed for both trailing text fields, so a picture row stores the same
		// value in each.
		mdb2.insertMedia(3000, content, time, mobile, 3, remark, remark, umid);
		mdb2.close();
		MessageDB mdb = new MessageDB(this);
		// Reassigned after the detail insert, so the detail row keeps the stripped sender number
		// while the summary and list entry use the secretary number.
		if (umid == 800) {
			mobile = myApp.secretaryNumber;
		}
		mdb.open();
		mdb.saveMessage(name, mobile, "[图片]", time, 0, umid, false, 0);
		mdb.close();
		myApp.playSound(R.raw.message, false, false);
		buildMessageAndChangeUI(0, umid, mobile, name, "[图片]", time, txtId);
	}

	// ========语音、位置、文件消息========
	private void fileMessageInComing(String content, String name, String tel, int umid, long time, String remark,
			int msgType, int txtId) {
		// Stores voice, location and file messages: msgType 1 maps to detail type 5000 "[语音]", 5
		// to 6000 "[位置]", and every other type to 4000 "[文件]". Only voice messages are downloaded
		// here; the other types store the remark as their local path. Database rows are written
		// before the missed count and notification, the reverse of the text path.
		int detailType = 4000;
		String label;
		if (msgType == 1) {
			detailType = 5000;
			label = "[语音]";
		} else if (msgType == 5) {
			detailType = 6000;
			label = "[位置]";
		} else {
			label = "[文件]";
		}
		String mobile = stripCountryCode(tel);
		String path;
		if (detailType == 5000) {
			Logger.printToStdout("=========saveFileMessage remark:" + remark + " content:" + content);
			// Download progress goes to the open group detail screen's listener when there is one,
			// otherwise to the download manager's default listener.
			TransferListener listener = LXMultiMessageDetail.currentInstance != null
					? LXMultiMessageDetail.currentInstance.transferListener : DownloadManager.defaultListener;
			// The file name comes from the remark before its first colon. Example: remark
			// "a/b/v.amr:12" gives "v.amr" and a save path under "voice/v.amr"; a name of "." or
			// ".." gives "" and the download is skipped.
			String voiceName = voiceFileName(remark);
			path = voiceName.length() > 0 ? FileUtil.getSavePath("voice/" + voiceName) : "";
			if (path.length() > 0) {
				myApp.fileDownloader.downloadTo(path, content, listener);
			} else {
				Logger.printToStdout("未获取到保存路径，可能sd卡不可用或者不存在");
			}
		} else {
			// Location and file rows store the remark itself as the path; the row's other fields
			// match the voice case.
			path = remark;
		}
		MessageDetailDB mdb2 = new MessageDetailDB(this);
		mdb2.open();
		mdb2.insertMedia(detailType, content, time, mobile, 3, remark, path, umid);
		mdb2.close();
		MessageDB mdb = new MessageDB(this);
		// The secretary number replaces the sender number only in the summary row; the
		// notification and the list entry keep the stripped mobile.
		String showNumber = umid == 800 ? myApp.secretaryNumber : mobile;
		mdb.open();
		mdb.saveMessage(name, showNumber, label, time, 0, umid, false, 0);
		mdb.close();
		// Same visibility check as messageInComing: only an open group detail showing this number
		// suppresses the count and the notification.
		if (myApp.messageViewState != 2
				|| !mobile.equals(LXMultiMessageDetail.number) && myApp.messageViewState == 2) {
			myApp.missedMessageNum++;
			if (name != null && !name.equals("")) {
				showMissedNotification(name + ":" + label, name, label);
			} else {
				showMissedNotification(mobile + ":" + label, mobile, label);
			}
			if (MainActivity.instance != null) {
				MainActivity.instance.updateUnreadCount();
			}
		}
		myApp.playSound(R.raw.message, false, false);
		buildMessageAndChangeUI(0, umid, mobile, name, label, time, txtId);
	}

	// 显示状态通知
	public void showStatusNotification(int status) {

		// Posts the ongoing notification for a network state: 1 and 2 each call showNotification
		// with the user name and own umid as text, and any other status is only logged. An empty
		// user name is replaced by a fixed placeholder.
		String nameString = myApp.userName + " ";
		if (StringUtils.isEmpty(myApp.userName)) {
			nameString = "未设置姓名 ";
		}

		int iconRes;

		switch (status) {
		case 1: // 已掉线
			iconRes = R.drawable.icon_offline;
			// While the activation screen is current, MainActivity.instance is passed instead of
			// the current activity.
			if (MyApp.currentActivity == ActivateActivity.instance) {
				showNotification(MainActivity.instance, iconRes, getString(R.string.app_name),
						getString(R.string.app_name),
						nameString + "UM号:" + UMerCache.getInstance().getSelf().getUmid());
			} else {
				showNotification(MyApp.currentActivity, iconRes, getString(R.string.app_name),
						getString(R.string.app_name),
						nameString + "UM号:" + UMerCache.getInstance().getSelf().getUmid());
			}
			break;
		case 2: // 已连接
			iconRes = R.drawable.ic_launcher_notice;
			if (MyApp.currentActivity == ActivateActivity.instance) {
				showNotification(MainActivity.instance, iconRes, getString(R.string.app_name),
						getString(R.string.app_name),
						nameString + "UM号:" + UMerCache.getInstance().getSelf().getUmid());
			} else {
				showNotification(MyApp.currentActivity, iconRes, getString(R.string.app_name),
						getString(R.string.app_name),
						nameString + "UM号:" + UMerCache.getInstance().getSelf().getUmid());
			}
			break;
		}

		Logger.log("NetWork status:" + status);
	}

	// 状态通知(企业公告)
	public void showEnterpriseNotification(String title, String content) {
		// Shows an auto-cancelling enterprise notice that opens EnterpriseNotice. It cancels and
		// reposts the main slot, so it replaces a missed-event or tax notification, then raises
		// MainActivity's missed flags for non-zero counters and persists the counts.
		enterpriseNoticeShown = true;
		Notification n = new Notification(R.drawable.ic_launcher_notice, content, System.currentTimeMillis());
		// A flag is only raised here, never lowered, so a flag already at 1 stays at 1 even when
		// the counter has dropped back to zero.
		if (myApp.missedCallNum > 0) {
			MainActivity.missedCallFlag = 1;
		}
		if (myApp.missedMessageNum > 0) {
			MainActivity.missedMessageFlag = 1;
		}
		n.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this, EnterpriseNotice.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, mainNotifyId);

		n.setLatestEventInfo(this, title, content, contentIntent);
		notificationManager.cancel(mainNotifyId); // 取消所有id为notifyId的状态通知
		notificationManager.notify(mainNotifyId, n);

		saveMissedCounts();
	}

	// 税务通知
	public void showTaxNotification(String title, UMTaxBean bean) {
		// Shows a tax notice in the main slot, replacing whatever it held; the bean's caption
		// becomes the title and the notice title becomes the body text, and the tap intent comes
		// from TaxTplRouter.
		Notification n = new Notification(R.drawable.ic_launcher_notice, title, System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = TaxTplRouter.buildIntent(this, bean, true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, mainNotifyId);
		n.setLatestEventInfo(this, bean.getSCaption(), title, contentIntent);
		notificationManager.cancel(mainNotifyId);
		notificationManager.notify(mainNotifyId, n);
	}

	/**
	 * Adds list entries for a circle event and picks their unread state from the open screens.
	 * Type 0 adds a chat entry (type 3, number = circle id); 1 adds that chat entry plus a request
	 * entry; 2 and 3 add only a request entry. Any other type does nothing. Each entry is read
	 * when its screen was open and reloaded, otherwise unread.
	 */
	public void handleCircleRequest(int circleType, int circleId, String tips) {
		// The circle name from the local list becomes the chat entry's name; the request entries
		// use a fixed title instead.
		String name = new MessageListUtils().getCircleName(circleId);
		long time = System.currentTimeMillis();
		boolean unread;

		switch (circleType) {
		case 0: {// 会话
			boolean showTips;
			// circle chat 存在就刷新
			if (Circle_Chat.instance != null) {
				Circle_Chat.instance.loadMessagesAsync(circleId);
				showTips = false;
			} else {
				showTips = true;
			}
			// The circle id doubles as umid and, as a string, as the number, so chat entries are
			// keyed by circle.
			addMessageToList(3, circleId, circleId + "", name, tips, time, showTips);
			return;
		}
		case 1: {// 圈子请求
			// Type 1 first runs the type 0 path, so one event produces both a chat entry and a
			// request entry carrying the same tips text.
			handleCircleRequest(0, circleId, tips);

			boolean showTips;
			// 更新好友请示界面
			if (Message_Request.instance != null) {
				Message_Request.instance.loadRequests();
				showTips = false;
			} else {
				showTips = true;
			}
			addMessageToList(1, circleId, circleId + "", "圈子请求消息", tips, time, showTips);
			return;
		}
		// Type 2 starts as unread and falls through to the tail below, which clears the flag only
		// when the request screen is open; the result matches type 3.
		case 2:
			unread = true;
			break;
		case 3:
			if (Message_Request.instance != null) {
				Message_Request.instance.loadRequests();
				unread = false;
			} else {
				unread = true;
			}
			addMessageToList(1, circleId, circleId + "", "圈子请求消息", tips, time, unread);
			return;

		default:
			return;
		}
		// Tail for type 2. An open request screen is refreshed, and the entry is
		// then marked read.
		if (Message_Request.instance != null) {
			Message_Request.instance.loadRequests();
			unread = false;
		}
		addMessageToList(1, circleId, circleId + "", "圈子请求消息", tips, time, unread);
	}

	/**
	 * Sets MessageActivity_Ver3.needsRefresh; the circle cancel and quit callbacks call it first,
	 * before any other work.
	 */
	public void setMessageActivityFlag() {
		MessageActivity_Ver3.needsRefresh = true;
	}

	/**
	 * Shows the auto-cancelling missed-event notification in the main slot, opening MainActivity
	 * with a noticeTAG extra. The shown title and body are chosen from MainActivity's missed flags
	 * and filled with the counts, not taken from the title and text arguments.
	 */
	public void showMissedNotification(String ticker, String title, String text) {
		Logger.log("notification",
				"showMissedNotification scrollText:" + ticker + " title:" + title + " content:" + text);

		// The ongoing notification is removed before the missed one is posted, so only one of the
		// two is visible; stopWarningService also clears hasTempNotificationShown, which is set
		// again at the end.
		this.dismissNotification(); // 取消常在通知

		// 取消循环报警服务
		this.stopWarningService();

		// 过长的滚动标题截断
		if (!ticker.contains(getString(R.string.app_name)) && ticker != null && ticker.length() > 50) {
			// Tickers containing the app name are kept whole; any other ticker longer than 50
			// characters is cut to 50 plus "...". Example: a 60-character ticker becomes 53
			// characters. ticker must not be null, since contains is called on it first.
			ticker = ticker.substring(0, 50) + "...";
		}

		Notification n = new Notification(R.drawable.ic_launcher_notice, ticker, System.currentTimeMillis());

		// Raises a flag for each non-zero count; flags raised earlier stay up, which decides the
		// branch below.
		if (myApp.missedCallNum > 0) {
			MainActivity.missedCallFlag = 1;
		}
		if (myApp.missedMessageNum > 0) {
			MainActivity.missedMessageFlag = 1;
		}

		// Auto-cancel removes the entry once tapped.
		n.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(this, MainActivity.class);
		// The extra carries the main slot id, so MainActivity can tell it was opened from this
		// notification.
		intent.putExtra("noticeTAG", mainNotifyId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, mainNotifyId);

		// "//" in the string resource is replaced by the missed call count and "\\" (a single
		// backslash) by the missed message count. Example: 2 calls and 3 messages raise both
		// flags, giving the combined text with 2 and 3 filled in; with both flags down the body is
		// empty.
		if (MainActivity.missedCallFlag == 1 && MainActivity.missedMessageFlag == 0) {
			n.setLatestEventInfo(this, getString(R.string.missed_call_title_UMService),
					getString(R.string.missed_call_UMService).replace("//", String.valueOf(myApp.missedCallNum)),
					contentIntent);// 只有未接电话

		} else if (MainActivity.missedCallFlag == 0 && MainActivity.missedMessageFlag == 1) {
			n.setLatestEventInfo(this, getString(R.string.missed_message_title_UMService),
					getString(R.string.missed_message_UMService).replace("//", String.valueOf(myApp.missedMessageNum)),
					contentIntent);// 只有未接消息

		} else if (MainActivity.missedCallFlag == 1 && MainActivity.missedMessageFlag == 1) {
			n.setLatestEventInfo(this, getString(R.string.missed_callandmessage_title_UMService),
					getString(R.string.missed_callandmessage_UMService)
							.replace("//", String.valueOf(myApp.missedCallNum))
							.replace("\\", String.valueOf(myApp.missedMessageNum)),
					contentIntent);// 未接电话和消息
		} else {
			n.setLatestEventInfo(this, getString(R.string.missed_callandmessage_title_UMService), "", contentIntent);
		}
		// Cancel then notify replaces any earlier notice in the main slot.
		notificationManager.cancel(mainNotifyId); // 取消所有id为上边id的状态通知
		notificationManager.notify(mainNotifyId, n);

		// Set after posting, so showNotification keeps the ongoing entry hidden until
		// stopWarningService or cancelAllNotifications clears the flag.
		hasTempNotificationShown = true;

		// The counts are saved every time, so the persisted numbers always match the latest
		// notification.
		this.saveMissedCounts();
	}

	@Override
	public void onHeartbeat() {

		// A heartbeat reply resets the failure counter of the heartbeat broadcast and marks the
		// connection up.
		HeartbeatBroadcast.errorCount = 0;

		// Goes through the static instance, which is this object once onCreate has run; status 1
		// sets loginState to 2 in setNetworkStatus.
		instance.setNetworkStatus(1);

		// Releases the wake lock held in MyApp for the heartbeat round.
		if (MyApp.instance.wakeLock != null) {
			MyApp.instance.wakeLock.release();
		}
	}

	@Override
	public void onEnd() {

	}

	@Override
	public void onError(int code) {
	}

	/**
	 * Both registration callbacks start the heartbeat whatever the result; the heartbeatAlarmSet
	 * guard makes a second call do nothing.
	 */
	@Override
	public void onRegister(int result, String msg) {
		startHeartbeat();
	}

	@Override
	public void onRegistered(int result, String msg) {
		startHeartbeat();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	// 公告读取成功
	@Override
	public void onTitle(int result, String title) {

		// Looks up the tax bean whose id is the reported result; when found it plays the sound and
		// shows the tax notification. If the tax list screen is open, every matching bean is
		// marked with one unread message and the screen's handler gets message 0 once per match.
		Logger.log("onTaxNoticeAchieve get id=" + result + ",title=" + title);
		UMTaxBean taxBean = MyApp.database.findById(result, UMTaxBean.class);
		if (taxBean != null) {
			myApp.playSound(R.raw.message, false, false);
			showTaxNotification(title, taxBean);
		}

		if (MoreApp_UmTax.instance != null) {
			// 更新定制通知未读计数
			List<UMTaxBean> beans = MoreApp_UmTax.instance.taxBeans;
			for (UMTaxBean bean : beans) {
				if (result == bean.getId()) {
					bean.setUnReadMsgCount(1);
					MoreApp_UmTax.instance.handler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Handles circle apply events by type; 1, 2, 4, 7 and 9 are handled and any other type is
	 * ignored. Each handled type counts the event as missed (see below), notifies, updates the
	 * badge, plays the sound, writes the circle-request summary in MessageDB and a row in
	 * ApplyMessageTable, then adds a request list entry.
	 */
	@Override
	public void onApply(int result, int circleId, CircleApply apply, int type, int umid, String circleName,
			String remark, int circleType, int fromUmid) {
		Log.i("Umservice", " Message_Request umservice result:" + result + " circleid:" + circleId + " type:" + type);
		switch (type) {
		case 1: {// 圈子推荐
			// Not counted while the message tab is the current activity, or while the request
			// screen is open showing requestType 1. Example: tab not current and no request screen
			// gives +1; the notification below is shown in every case.
			if (MessageActivity_Ver3.instance != MyApp.currentActivity) {
				if (Message_Request.instance == null) {
					myApp.missedMessageNum++;
				} else if (Message_Request.instance.requestType != 1) {
					myApp.missedMessageNum++;
				}
			}
			showMissedNotification("", apply.getTitle(), apply.getContent());

			if ((MainActivity.instance != null)) {
				MainActivity.instance.updateUnreadCount();
			}
			myApp.playSound(R.raw.message, false, false);
			CircleDao circleDao = new CircleDao(instance);
			circleDao.open();
			String name1 = circleDao.getCircleName(circleId);
			circleDao.close();

			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();
			// Type 1 deletes every type-1 summary row and saves a fresh one; the other types
			// update the existing circle-request summary in place or insert one.
			mdb.deleteType(1);
			mdb.saveRequest("", "", apply.getContent(), System.currentTimeMillis(), 0, apply.getUmid(), false, 1);
			mdb.close();

			ApplyMessageTable amt = new ApplyMessageTable(instance);

			amt.open();
			amt.insert(System.currentTimeMillis(), apply.getContent(), name1, apply.getUmid(), apply.getTitle(), 1, 2, 1,
					apply.getCircleId(), apply.getReason(), 0, apply.getRemark(), 1, 0, name1, "");
			amt.close();

			// The list entry uses the umid argument, not the applicant umid from the bean.
			buildMessageAndChangeUI(1, umid, umid + "", "圈子请求消息", apply.getContent(), System.currentTimeMillis(), -1);
			break;
		}
		case 2: {// 申请圈子的回应
			if (MessageActivity_Ver3.instance != MyApp.currentActivity) {
				if (Message_Request.instance == null) {
					myApp.missedMessageNum++;
				} else if (Message_Request.instance.requestType != 1) {
					myApp.missedMessageNum++;
				}
			}
			showMissedNotification("圈子回应", "圈子ID:" + circleId, "");
			if ((MainActivity.instance != null)) {
				MainActivity.instance.updateUnreadCount();
			}
			myApp.playSound(R.raw.message, false, false);
			CircleDao circleDao = new CircleDao(instance);
			circleDao.open();
			String name2 = circleDao.getCircleName(circleId);
			circleDao.close();
			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();

			// Keeps a single summary row for circle requests: an existing one gets the new time
			// and text, otherwise one is inserted.
			if (mdb.existsCircleRequest()) {
				mdb.updateCircleRequest(System.currentTimeMillis(), "管理员处理结果");
			} else {
				mdb.saveRequest(name2, "" + umid, "管理员处理结果", System.currentTimeMillis(), 0, umid, false, 1);
			}
			mdb.close();
			// 更新请求消息为已回复
			ApplyMessageTable amt = new ApplyMessageTable(instance);
			String status = "管理员处理结果";
			boolean isSelf = false;
			// When the response concerns the own umid, result 1 gives the rejected text and any
			// other result the approved text.
			if (umid == UMerCache.getInstance().getSelf().getUmid()) {
				status = result == 1 ? "管理员拒绝了你的加入请求" : "管理员通过了你的加入请求";
				isSelf = true;
			}
			amt.open();
			// Updates the earlier apply row for this circle and umid, or inserts one; for the own
			// umid with no local circle name, the name is taken from an earlier apply row.
			boolean canUpdate = amt.existsApply(circleId, umid);
			if (canUpdate) {
				amt.updateApply(circleId, umid, result, System.currentTimeMillis(), status);
			} else {
				if (name2.length() == 0 && isSelf) {
					name2 = amt.findCircleName(circleId, umid);
				}
				amt.insert(System.currentTimeMillis(), status, name2, umid, "", 1, result, 2, circleId, "", 0, "", 0, 0,
						name2, "");
			}
			amt.close();
			buildMessageAndChangeUI(1, umid, umid + "", "圈子请求消息", "管理员处理结果", System.currentTimeMillis(), -1);
			break;
		}
		case 4: {// 推荐的通知
			if (MessageActivity_Ver3.instance != MyApp.currentActivity) {
				if (Message_Request.instance == null) {
					myApp.missedMessageNum++;
				} else if (Message_Request.instance.requestType != 1) {
					myApp.missedMessageNum++;
				}
			}
			showMissedNotification("", apply.getTitle(), apply.getContent());
			if ((MainActivity.instance != null)) {
				MainActivity.instance.updateUnreadCount();
			}
			myApp.playSound(R.raw.message, false, false);
			CircleDao circleDao = new CircleDao(instance);
			circleDao.open();
			String name2 = circleDao.getCircleName(circleId);
			circleDao.close();
			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();
			if (mdb.existsCircleRequest()) {
				mdb.updateCircleRequest(System.currentTimeMillis(), "收到他人的推荐");
			} else {
				mdb.saveRequest(name2, "" + umid, "收到他人的推荐", System.currentTimeMillis(), 0, umid, false, 1);
			}
			mdb.close();
			String commemt = "";
			// The member's local name is stored as the comment; it stays empty when the member is
			// not in the local member table.
			CircleMemberDao memeberDao = new CircleMemberDao(instance);
			memeberDao.open();
			CircleMember member = memeberDao.findMember(umid, circleId);
			if (member != null) {
				commemt = member.getName();
			}
			memeberDao.close();
			ApplyMessageTable amt = new ApplyMessageTable(instance);
			amt.open();
			amt.insert(System.currentTimeMillis(), apply.getContent(), name2, apply.getUmid(), commemt, 1, 2, 1,
					circleId, apply.getReason(), 0, apply.getRemark(), 2, 0, name2, "");
			amt.close();

			// The list entry is keyed by fromUmid, the umid that sent the recommendation, not by
			// umid.
			buildMessageAndChangeUI(1, fromUmid, fromUmid + "", "圈子请求消息", "收到他人的推荐", System.currentTimeMillis(), -1);
			break;
		}
		case 7: {// 圈子推荐请求通知
			if (MessageActivity_Ver3.instance != MyApp.currentActivity) {
				if (Message_Request.instance == null) {
					myApp.missedMessageNum++;
				} else if (Message_Request.instance.requestType != 1) {
					myApp.missedMessageNum++;
				}
			}
			showMissedNotification("被推荐加入圈子通知", "圈子ID:" + circleId, "");
			if ((MainActivity.instance != null)) {
				MainActivity.instance.updateUnreadCount();
			}
			myApp.playSound(R.raw.message, false, false);
			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();
			if (mdb.existsCircleRequest()) {
				mdb.updateCircleRequest(System.currentTimeMillis(), "被推荐加入圈子通知");
			} else {
				// Type 7 uses the circle name delivered with the event rather than the local
				// circle table.
				mdb.saveRequest(circleName, "" + umid, "被推荐加入圈子通知", System.currentTimeMillis(), 0, umid, false, 1);
			}
			mdb.close();
			ApplyMessageTable amt = new ApplyMessageTable(instance);

			amt.open();
			// The row stores result, circle type, fromUmid and remark from the event.
			amt.insert(System.currentTimeMillis(), "你已被推荐加入此圈子", circleName, umid, "", 1, result, circleType,
					circleId, "", 0, "", 4, fromUmid, circleName, remark);
			amt.close();

			buildMessageAndChangeUI(1, fromUmid, fromUmid + "", "圈子请求消息", "被推荐加入圈子通知", System.currentTimeMillis(),
					-1);
			break;
		}
		case 9: {// 回应推荐的回应
			if (MessageActivity_Ver3.instance != MyApp.currentActivity) {
				if (Message_Request.instance == null) {
					myApp.missedMessageNum++;
				} else if (Message_Request.instance.requestType != 1) {
					myApp.missedMessageNum++;
				}
			}
			showMissedNotification("圈子推荐回应", "圈子ID:" + circleId, "");
			if ((MainActivity.instance != null)) {
				MainActivity.instance.updateUnreadCount();
			}
			myApp.playSound(R.raw.message, false, false);

			CircleDao circleDao = new CircleDao(instance);
			circleDao.open();
			String name3 = circleDao.getCircleName(circleId);
			circleDao.close();
			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();
			if (mdb.existsCircleRequest()) {
				mdb.updateCircleRequest(System.currentTimeMillis(), "管理员处理推荐结果");
			} else {
				mdb.saveRequest(name3, "" + umid, "管理员处理推荐结果", System.currentTimeMillis(), 0, umid, false, 1);
			}
			mdb.close();
			// 更新请求消息为已回复
			ApplyMessageTable amt = new ApplyMessageTable(instance);
			String status = "管理员处理推荐结果";
			// For the own umid, result 1 gives the refused text and any other result the agreed
			// text.
			if (umid == UMerCache.getInstance().getSelf().getUmid()) {
				status = result == 1 ? "已拒绝你推荐" : "已同意你推荐";
			}
			String recommendNumber = "";
			// The recommended number is the third colon-separated field of the content. Example:
			// "a:b:123" gives "123"; fewer fields or a null content throw and leave it empty.
			try {
				recommendNumber = apply.getContent().split(":")[2];
			} catch (Exception e) {
				// 内容中没有被推荐的号码
			}
			amt.open();
			if (recommendNumber.length() > 0) {
				Logger.printToStdout("rec_num9:" + recommendNumber);
				int selfUmid = UMerCache.getInstance().getSelf().getUmid();
				// A key of -1 means no earlier row for this own umid, circle and number, so a new
				// row is inserted; otherwise that row is updated with the result.
				int key = amt.findRecommendKey(selfUmid, circleId, recommendNumber);
				Logger.printToStdout("key:" + key);

				if (key == -1) {
					amt.insert(System.currentTimeMillis(), apply.getContent(), recommendNumber, umid, status, 1, result,
							2, circleId, "", 0, "", 3, 0, name3, "");
				} else {
					amt.updateRecommend(circleId, selfUmid, result, System.currentTimeMillis(), apply.getContent(),
							status, recommendNumber);
				}
			} else {
				// Without a recommended number a new row is always inserted.
				amt.insert(System.currentTimeMillis(), apply.getContent(), "", umid, status, 1, result, 2, circleId, "",
						0, "", 3, 0, name3, "");
			}

			amt.close();

			buildMessageAndChangeUI(1, umid, umid + "", "圈子请求消息", "管理员处理结果", System.currentTimeMillis(), -1);

			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onCancel(int type, int result, int circleId, int createUmid, String txt) {
		setMessageActivityFlag();
		Logger.log("onCancleCircle", " umservice result:" + result + " type:" + type + " txt:" + txt + " circleid:"
				+ circleId + " createumid:" + createUmid);

		if (type == 1 && createUmid != UMerCache.getInstance().getSelf().getUmid()) {

			// delete circle
			CircleDao cdao = new CircleDao(instance);
			cdao.open();
			// Read before the delete, so the name and type are still available for the
			// notification and rows below.
			CircleBean cb = cdao.findCircle(circleId);
			cdao.deleteCircle(String.valueOf(circleId));
			cdao.close();

			// delete message
			CircleMessageTable cmt = new CircleMessageTable(instance);
			cmt.open();
			cmt.deleteByCircle(circleId);
			cmt.close();

			// remove members
			CircleMemberDao cmdao = new CircleMemberDao(instance);
			cmdao.open();
			cmdao.deleteByCircle(circleId);
			cmdao.close();

			if (cb != null) {
				if (MessageActivity_Ver3.instance != MyApp.currentActivity) {
					if (Message_Request.instance == null) {
						myApp.missedMessageNum++;
					} else if (Message_Request.instance.requestType != 1) {
						myApp.missedMessageNum++;
					}
				}

				showMissedNotification("圈子解散通知", "圈子ID:" + circleId, "");
				if ((MainActivity.instance != null)) {
					MainActivity.instance.updateUnreadCount();
				}
				myApp.playSound(R.raw.message, false, false);

				// 写消息
				MessageDB mdb = new MessageDB(UMService.this);
				mdb.open();
				if (mdb.existsCircleRequest()) {
					mdb.updateCircleRequest(System.currentTimeMillis(), "圈子解散通知");
				} else {
					mdb.saveRequest(cb.getName(), "" + createUmid, "圈子解散通知", System.currentTimeMillis(), 0, createUmid,
							false, 1);
				}

				mdb.close();
				ApplyMessageTable amt = new ApplyMessageTable(instance);

				amt.open();
				amt.insert(System.currentTimeMillis(), "管理员解散了此圈子", cb.getName(), createUmid, "", 1, result,
						cb.getType(), circleId, "", 0, "", 4, 0, cb.getName(), "");
				amt.close();

				// Type 3 adds the request list entry, read only if the request screen was open and
				// reloaded.
				handleCircleRequest(3, circleId, "圈子" + cb.getName() + "(" + circleId + ")已解散");

			} else {
				// Posted through UiUtils because this callback does not run on the UI thread.
				UiUtils.showToastOnUiThread(instance, "管理员解散了圈子 ID:" + circleId);
			}
		}
	}

	@Override
	public void onQuitCircle(int type, int result, int circleId, int umid) {

		// Handles another member leaving a circle (type 1, umid not the own one). A known member
		// is deleted and a chat line is added; when the local circle has userType 1 the quit is
		// also counted, notified and written to the request tables, otherwise it is only counted
		// while the message tab is not current.
		Logger.printToStdout("umservice onQuitCircle result:" + result + " circleId:" + circleId + " umid:" + umid);

		setMessageActivityFlag();

		if (type == 1 && umid != UMerCache.getInstance().getSelf().getUmid()) {
			// remove member
			CircleMemberDao cmdao = new CircleMemberDao(instance);
			cmdao.open();

			// Looked up before deletion, so the name and phone are still available for the chat
			// line.
			CircleMember cm = cmdao.findMember(umid, circleId);

			if (cm != null) {
				cmdao.deleteMember(String.valueOf(circleId), String.valueOf(umid));
			}
			cmdao.close();

			if (cm != null) {

				String quitMessage = cm.getName() + "退出圈子";

				// The per-circle mute setting only silences the sound; the chat line is still
				// written.
				if (isCircleSoundOn(circleId)) {
					myApp.playSound(R.raw.message, false, false);
				}

				// State 3 when the chat screen is open and 4 otherwise; the same rule is used for
				// incoming circle messages.
				int msgState = Circle_Chat.instance != null ? 3 : 4;

				CircleMessageTable cmt = new CircleMessageTable(instance);
				cmt.open();
				cmt.insert(System.currentTimeMillis(), quitMessage, cm.getPhone(), umid, cm.getName(), circleId, 0, 0,
						msgState, 1);
				cmt.close();

				if (Circle_Chat.instance != null) {
					Circle_Chat.instance.loadMessagesAsync(circleId);
				}

			}

			CircleDao cdao = new CircleDao(instance);
			cdao.open();
			CircleBean cb = cdao.findCircle(circleId);
			cdao.close();
			Logger.printToStdout("cb is null" + (cb == null));
			if (cb != null) {
				Logger.printToStdout("cb.getUserType():" + cb.getUserType());
			}
			// This branch reads cm's name and phone, so it relies on the member having been found
			// above.
			if (cb != null && cb.getUserType() == 1) {

				if (MessageActivity_Ver3.instance != MyApp.currentActivity) {
					if (Message_Request.instance == null) {
						myApp.missedMessageNum++;
						showMissedNotification("退出圈子通知", "圈子通知消息", "退出圈子通知");
					} else if (Message_Request.instance.requestType != 1) {
						myApp.missedMessageNum++;
						showMissedNotification("退出圈子通知", "圈子通知消息", "退出圈子通知");
					}
				}

				// The badge updates only while the message tab is not current, independent of the
				// counting rule above.
				if ((MessageActivity_Ver3.instance != MyApp.currentActivity) && (MainActivity.instance != null)) {
					MainActivity.instance.updateUnreadCount();
				}

				String contactInfo = "" + umid;
				if (cm.getName().length() > 0) {
					contactInfo = cm.getName();
				}

				MessageDB mdb = new MessageDB(UMService.this);
				mdb.open();
				if (mdb.existsCircleRequest()) {
					mdb.updateCircleRequest(System.currentTimeMillis(), contactInfo + "退出圈子");
				} else {
					mdb.saveRequest(cb.getName(), "" + cm.getPhone(), contactInfo + "退出圈子", System.currentTimeMillis(),
							0, umid, false, 1);
				}

				mdb.close();

				String str = contactInfo + "退出了圈子";
				ApplyMessageTable amt = new ApplyMessageTable(instance);

				amt.open();
				amt.insert(System.currentTimeMillis(), str, cm.getPhone(), umid, "", 1, result, cb.getType(), circleId,
						"", 0, "", 4, 0, cb.getName(), "");
				amt.close();

				// Type 1 adds both a chat entry and a request entry carrying the quit text.
				handleCircleRequest(1, circleId, umid + "已退出圈子" + cb.getName() + "(" + circleId + ")");

			} else if (MessageActivity_Ver3.instance != MyApp.currentActivity) {
				myApp.missedMessageNum++;
				if ((MainActivity.instance != null)) {
					MainActivity.instance.updateUnreadCount();
				}
			}
		}
	}

	@Override
	public void onRepairMember(int result, int circleId, int type) {
		// Only type 4 responses are logged; every other type is ignored.
		if (type == 4) {
			Logger.info("umservice", "onRepairCircleMember 收到变更回应" + " type:" + type + " result:" + result
					+ " circleid:" + circleId);
		}
	}

	@Override
	public void onMessage(int result, int circleId, int packId, int type, int fromUmid, String txt) {
		// Handles circle traffic. Types 0 and 1 are incoming messages from other members; type 2
		// acknowledges a sent message identified by packId. Whether a sound, count and
		// notification follow depends on istips below.
		Logger.log("circlemessage", " umservice result:" + result + " circleid:" + circleId + " type:" + type
				+ " txt:" + txt + " packid:" + packId);
		CircleDao cdao = new CircleDao(instance);
		cdao.open();
		CircleBean cb = cdao.findCircle(circleId);
		cdao.close();
		if (cb != null) {
			Logger.debug("" + cb.toString());
		}
		// 是否需要提示
		boolean istips;
		// Unknown circles always alert. Circles of type 5 or scope 1 alert only when the
		// enterprise login is active and the circle's org id equals the logged-in org. Example:
		// logged in to org 7 and a type 5 circle of org 9 gives no alert.
		if (cb == null) {
			istips = true;
		} else if (MyApp.instance.enterpriseLoggedIn) {
			if ((cb.getType() == 5 || cb.getScope() == 1)
					&& cb.getOrgId() != MyApp.instance.enterpriseInfo.getOrgId()) {
				istips = false;
			} else {
				istips = true;
			}
		} else {
			if (cb.getType() == 5 || cb.getScope() == 1) {
				istips = false;
			} else {
				istips = true;
			}
		}

		if (type == 0 || type == 1) {
			CircleMessageTable cmt = new CircleMessageTable(instance);

			// Messages from the own umid are skipped entirely, so echoes of sent messages are
			// neither stored nor listed.
			if (fromUmid != UMerCache.getInstance().getSelf().getUmid()) {
				int msgState = Circle_Chat.instance != null ? 3 : 4;

				long time = System.currentTimeMillis();
				cmt.open();
				cmt.insert(time, txt, "", fromUmid, "", circleId, packId, 0, msgState, 1);
				cmt.close();

				// The list entry is added whether or not istips is set; only the sound, count and
				// notification depend on it.
				handleCircleRequest(0, circleId, txt);
				Logger.info("istips=" + istips);
				if (istips) {
					if (isCircleSoundOn(circleId)) {
						myApp.playSound(R.raw.message, false, false);
					}

					// An open chat screen reloads instead of counting; otherwise the message is
					// counted and notified as "群消息".
					if (Circle_Chat.instance != null) {
						Circle_Chat.instance.loadMessagesAsync(circleId);
					} else {

						myApp.missedMessageNum++;
						if ((MessageActivity_Ver3.instance != MyApp.currentActivity)
								&& (MainActivity.instance != null)) {
							MainActivity.instance.updateUnreadCount();
						}

						showMissedNotification(txt, "群消息", txt);
					}
				}
			}
		} else if (type == 2 && Circle_Chat.instance == null) {
			// Only runs when no chat screen is open. The entry with key packId is marked status 1
			// at its send time, and any other pending entry older than 30000 ms is marked status
			// 2; both are removed from myApp.circleMessages. Example: an entry sent at t and
			// checked at t+31000 gets status 2.
			CircleMessageTable cmt = new CircleMessageTable(instance);
			Iterator<Map.Entry<Integer, CircleMessage>> iterator = myApp.circleMessages.entrySet().iterator();
			// Keys are collected and removed after the loop because removing from the map during
			// entrySet iteration would throw a ConcurrentModificationException.
			List<Integer> delSet = new ArrayList<Integer>();

			cmt.open();
			long time = 0L;
			while (iterator.hasNext()) {
				Map.Entry<Integer, CircleMessage> entry = iterator.next();
				Integer key = entry.getKey();
				CircleMessage value = entry.getValue();
				Logger.printToStdout("umservice circle chat key:" + key);
				if (key.intValue() == packId) {
					time = value.getTime();
					delSet.add(key);
					// A time of 0 means no stored row can be matched, so only the in-memory entry
					// is dropped.
					if (time > 0L) {
						cmt.updateStatus(1, time);
					}
					System.out.println("key:" + key + " value: time " + time + " content:" + value.getContent());
					// The acknowledged entry skips the age check, so it cannot also be marked
					// status 2.
					continue;
				}
				long valueTime = value.getTime();
				if ((System.currentTimeMillis() - valueTime) > 30000L) {
					cmt.updateStatus(2, valueTime);
					delSet.add(key);
					System.out.println("time 60 key:" + key + " value: time " + time + " content:" + value.getContent());
				}
			}

			cmt.close();
			// Removal happens after the table is closed, so both sets of changes are finished
			// before the map shrinks.
			for (int i = 0; i < delSet.size(); i++) {
				myApp.circleMessages.remove(delSet.get(i));
			}
		}
	}

	@Override
	public void onUpdate(int status, String line1, String line2, String line3) {
		myApp.addressLine1 = line1;
		myApp.addressLine2 = line2;
		myApp.addressLine3 = line3;
		myApp.lastStatus = status;
	}

	@Override
	public void onMessage(int fromUmid, int txtId, String txt, byte msgType, Date date,
			ArrayList<String> extras) {
		// Handles a direct message: duplicates within the 80-second window are dropped, then the
		// sender is resolved and the message routed by msgType, 0 to text, 1, 3 and 5 to file
		// messages, 2 to pictures; any other type is stored as seen but not handled.
		Logger.printToStdout("umservice onReceiveMessage fromUmid:" + fromUmid + " txtid:" + txtId + " txt:" + txt);
		Logger.log("msgType:" + (int) msgType);

		long time2 = System.currentTimeMillis();

		boolean isReaded = false;

		// Scans the received records once, dropping those older than 80000 ms and looking for the
		// same (txtId, fromUmid) pair. The match check still runs on a record just dropped, so a
		// repeat is still caught in that pass.
		for (int i = 0; i < myApp.receivedRecords.size(); i++) {
			ReceivedRecord cb = myApp.receivedRecords.get(i);
			// Removing at i and stepping i back keeps the next record from being skipped.
			if ((time2 - cb.getTime()) > 80000L) {
				myApp.receivedRecords.remove(i);
				i--;
			}

			if ((txtId == cb.getTxtId()) && (fromUmid == cb.getUmid())) {
				isReaded = true;
			}

		}

		if (!isReaded)// 消息未被读取
		{
			// Recorded before processing, so a second copy arriving within 80 s is ignored even if
			// handling below fails.
			ReceivedRecord cb = new ReceivedRecord(txtId, fromUmid, time2);
			myApp.receivedRecords.add(cb);

			// The extras list is joined into one remark string for the file and picture paths.
			String remark = FileUtil.listToString(extras);
			long time3 = date.getTime();

			// 将更新时间改为当前时间
			if (myApp.messageId > 0) {
				// With a positive myApp.messageId the receive time replaces the sender's date.
				time3 = System.currentTimeMillis();
			}

			// A contact user takes priority; the cache is only consulted when no contact owns this
			// umid.
			User user = myApp.findUserById(fromUmid);
			Logger.printToStdout("===>user null :" + (user == null));
			switch (msgType) {
			case 0:
				if (user == null) {
					UMer umer1 = UMerCache.getInstance().findByUmid(fromUmid);
					int selfId = UMerCache.getInstance().getSelf().getUmid();
					String myNumber = UMerCache.getInstance().getSelf().getNumber();
					Logger.printToStdout("===>umer1 null :" + (umer1 == null));
					if (umer1 == null) {
						// Umid 800 gets a fixed display name and myApp.secretaryNumber as its
						// number.
						if (fromUmid == 800) {
							messageInComing(txt, "UM小秘书", myApp.secretaryNumber, fromUmid, time3, false, null, txtId);
						} else if (fromUmid == selfId) {
							messageInComing(txt, myApp.userName, myNumber, fromUmid, time3, false, null, txtId);
						} else {
							// A completely unknown sender uses the umid string as both name and
							// number, which makes messageInComing add its prefix.
							messageInComing(txt, fromUmid + "", fromUmid + "", fromUmid, time3, false, null, txtId);
						}

					} else {
						Logger.printToStdout("===>umer1 !=null umer1.key() :" + umer1.getNumber());
						if (fromUmid == selfId) {
							messageInComing(txt, myApp.userName, myNumber, fromUmid, time3, false, null, txtId);
						} else {
							// A cached sender without a contact is shown by its umid string, with
							// the cached number.
							messageInComing(txt, umer1.getUmid() + "", umer1.getNumber(), umer1.getUmid(), time3,
									false, null, txtId);
						}
					}
				} else {
					// The first of the three slots whose umid matches wins; if none matches, a
					// blank UMer is used.
					UMer umer2 = new UMer();

					if (user.getFirstUmer().getUmid() == fromUmid) {
						umer2 = user.getFirstUmer();
					} else if (user.getSecondUmer().getUmid() == fromUmid) {
						umer2 = user.getSecondUmer();
					} else if (user.getThirdUmer().getUmid() == fromUmid) {
						umer2 = user.getThirdUmer();
					}

					Logger.printToStdout("===>user !=null umer.key() :" + umer2.getNumber());

					messageInComing(txt, user.getName(), umer2.getNumber(), umer2.getUmid(), time3, false, null,
							txtId);
				}
				break;
			case 1:
			case 3:
			case 5:
				if (user == null) {
					UMer umer1 = UMerCache.getInstance().findByUmid(fromUmid);
					if (umer1 == null) {
						int selfId = UMerCache.getInstance().getSelf().getUmid();
						String myNumber = UMerCache.getInstance().getSelf().getNumber();

						if (fromUmid == 800) {
							fileMessageInComing(txt, "UM小秘书", myApp.secretaryNumber, fromUmid, time3, remark, msgType,
									txtId);
						} else if (fromUmid == selfId) {
							fileMessageInComing(txt, myApp.userName, myNumber, fromUmid, time3, remark, msgType, txtId);
						} else {
							fileMessageInComing(txt, fromUmid + "", fromUmid + "", fromUmid, time3, remark, msgType,
									txtId);
						}

					} else {
						fileMessageInComing(txt, umer1.getUmid() + "", umer1.getNumber(), umer1.getUmid(), time3,
								remark, msgType, txtId);
					}
				} else {
					UMer umer2 = new UMer();

					if (user.getFirstUmer().getUmid() == fromUmid) {
						umer2 = user.getFirstUmer();
					} else if (user.getSecondUmer().getUmid() == fromUmid) {
						umer2 = user.getSecondUmer();
					} else if (user.getThirdUmer().getUmid() == fromUmid) {
						umer2 = user.getThirdUmer();
					}

					fileMessageInComing(txt, user.getName(), umer2.getNumber(), umer2.getUmid(), time3, remark,
							msgType, txtId);
				}
				break;
			case 2:
				if (user == null) {
					UMer umer1 = UMerCache.getInstance().findByUmid(fromUmid);
					if (umer1 == null) {
						int selfId = UMerCache.getInstance().getSelf().getUmid();
						String myNumber = UMerCache.getInstance().getSelf().getNumber();
						if (fromUmid == 800) {
							pictureMessageInComing(txt, "UM小秘书", myApp.secretaryNumber, fromUmid, time3, remark,
									txtId);
						} else if (fromUmid == selfId) {
							pictureMessageInComing(txt, myApp.userName, myNumber, fromUmid, time3, remark, txtId);
						} else {
							pictureMessageInComing(txt, fromUmid + "", fromUmid + "", fromUmid, time3, remark, txtId);
						}

					} else {
						pictureMessageInComing(txt, umer1.getUmid() + "", umer1.getNumber(), umer1.getUmid(), time3,
								remark, txtId);
					}
				} else {
					UMer umer2 = new UMer();

					if (user.getFirstUmer().getUmid() == fromUmid) {
						umer2 = user.getFirstUmer();
					} else if (user.getSecondUmer().getUmid() == fromUmid) {
						umer2 = user.getSecondUmer();
					} else if (user.getThirdUmer().getUmid() == fromUmid) {
						umer2 = user.getThirdUmer();
					}

					pictureMessageInComing(txt, user.getName(), umer2.getNumber(), umer2.getUmid(), time3, remark,
							txtId);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 产生消息列表并刷新界面，普通消息同时回复已收到
	 * 
	 * @param type
	 *            0：消息 1：圈子请求 2：名片请求
	 * @param number
	 * @param content
	 * @param time
	 */
	public void buildMessageAndChangeUI(int type, int umid, String number, String name, String content, long time,
			int txtId) {
		// Screens are refreshed first because their result decides the unread flag. Example: a
		// type 0 message with the detail screen open is stored as read. Only type 0 with a txtId
		// of 0 or more sends the delivery reply; other callers pass -1 to skip it.
		addMessageToList(type, umid, number, name, content, time, !refreshMessageAdapter(type));
		Logger.log("umservice", "BuildMessageAndChangeUI type:" + type + " txtid:" + txtId + " number:" + number
				+ " umid:" + umid + " \nname:" + name + " content:" + content);

		if (type == 0 && txtId >= 0) {
			MyApp.instance.ccReplyProtocol.sendReply(umid, 0, txtId);
		}
	}

	/**
	 * 产生消息列表
	 * 
	 * @param type
	 * @param number
	 * @param content
	 * @param time
	 */
	public void addMessageToList(int type, int umid, String number, String name, String content, long time,
			boolean unread) {
		// Builds a list entry with status 0, using the umid string when the name is null, and
		// hands it on with the unread flag.
		Message message = new Message();
		message.setType(type);
		if (name != null) {
			message.setName(name);
		} else {
			message.setName(umid + "");
		}
		message.setUmid(umid);
		message.setExtra(content);
		message.setNumber(number);
		message.setTime(time);
		message.setStatus(0);

		// Called on the network thread: the entry is kept on the UI thread (message 6 of the
		// message tab), where the tab reloads and filters the same list.
		if (MessageActivity_Ver3.instance != null) {
			// The message tab's handler gets message 6 with arg1 1 for unread and 0 for read.
			MessageActivity_Ver3.instance.handler.obtainMessage(6, unread ? 1 : 0, 0, message).sendToTarget();
			return;
		}
		MessageListUtils listUtils = new MessageListUtils();
		// With no message tab, the list is updated directly, counting the entry as unread
		// according to the flag.
		listUtils.setCountUnread(unread).addOrUpdateMessage(message);
	}

	// 返回状态
	@Override
	public void onStatus(int toUmid, byte replyType, byte replyType1, int txtid) {

		// Updates the send status of one sent message. replyType 0 updates text messages only
		// (replyType1 0 sets status 8, 1 sets status 2); replyType 3 updates card messages only (0
		// sets 2008, 1 sets 2002). In every handled case the matching record is removed and the
		// detail screens refresh.
		Logger.printToStdout("umservice onreply toUmid:" + toUmid + " replyType:" + (int) replyType + " replyType1:"
				+ (int) replyType1 + " txtid:" + txtid);

		if (replyType == 0) {
			if (replyType1 == 0) {
				// sentMessages is changed under sentLock, so the scan and removal do not
				// interleave with code that adds records under the same lock.
				synchronized (MyApp.instance.sentLock) {
					for (int i = 0; i < myApp.sentMessages.size(); i++) {
						MessageRecord rec = myApp.sentMessages.get(i);

						// Stops at the first record with the same target umid and txtId, so
						// removing by index inside the loop is safe and only one record goes.
						if ((rec.getToUmid() == toUmid) && (rec.getTxtId() == txtid)) {
							// 更新短消息数据库中的状态
							MessageDetailDB mdb = new MessageDetailDB(UMService.this);
							mdb.open();
							// Card records still leave the list here but keep their stored status.
							if (!rec.isCard()) {
								mdb.updateStatus(8, rec.getNumber(), rec.getTime());
							}
							mdb.close();

							// 取消发送记录
							myApp.sentMessages.remove(i);

							// 更新当前短信详情列表
							if (MessageDetailActivity.currentInstance != null) {
								MessageDetailActivity.currentInstance.refresh();
							}

							// 更新群消息接收状态
							if (LXMultiMessageDetail.currentInstance != null) {
								LXMultiMessageDetail.currentInstance.refresh();
							}

							break;
						}
					}
				}
			} else if (replyType1 == 1) {
				synchronized (MyApp.instance.sentLock) {
					for (int i = 0; i < myApp.sentMessages.size(); i++) {
						MessageRecord rec = myApp.sentMessages.get(i);

						if ((rec.getToUmid() == toUmid) && (rec.getTxtId() == txtid)) {
							// 更新短消息数据库中的状态
							MessageDetailDB mdb = new MessageDetailDB(UMService.this);
							mdb.open();
							if (!rec.isCard()) {
								mdb.updateStatus(2, rec.getNumber(), rec.getTime());
							}
							mdb.close();

							// 取消发送记录
							myApp.sentMessages.remove(i);

							// 更新当前短信详情列表
							if (MessageDetailActivity.currentInstance != null) {
								MessageDetailActivity.currentInstance.refresh();
							}

							// 更新群消息接收状态
							if (LXMultiMessageDetail.currentInstance != null) {
								LXMultiMessageDetail.currentInstance.refresh();
							}
							break;
						}
					}
				}
			}
		} else if (replyType == 3) {
			// Here the lock wraps both branches; the effect is the same as taking it in each.
			synchronized (MyApp.instance.sentLock) {
			if (replyType1 == 0) {
				for (int i = 0; i < myApp.sentMessages.size(); i++) {
					MessageRecord rec = myApp.sentMessages.get(i);

					if ((rec.getToUmid() == toUmid) && (rec.getTxtId() == txtid)) {

						// 更新短消息数据库中的状态
						MessageDetailDB mdb = new MessageDetailDB(UMService.this);
						mdb.open();
						// Only card records are updated for replyType 3; plain messages are
						// removed with their status unchanged.
						if (rec.isCard()) {
							mdb.updateStatus(2008, rec.getNumber(), rec.getTime());
						}
						mdb.close();

						// 取消发送记录
						myApp.sentMessages.remove(i);

						// 更新当前短信详情列表
						if (MessageDetailActivity.currentInstance != null) {
							MessageDetailActivity.currentInstance.refresh();
						}

						// 更新群消息接收状态
						if (LXMultiMessageDetail.currentInstance != null) {
							LXMultiMessageDetail.currentInstance.refresh();
						}
						break;
					}
				}
			} else if (replyType1 == 1) {
				for (int i = 0; i < myApp.sentMessages.size(); i++) {
					MessageRecord rec = myApp.sentMessages.get(i);

					if ((rec.getToUmid() == toUmid) && (rec.getTxtId() == txtid)) {

						// 更新短消息数据库中的状态
						MessageDetailDB mdb = new MessageDetailDB(UMService.this);
						mdb.open();
						if (rec.isCard()) {
							mdb.updateStatus(2002, rec.getNumber(), rec.getTime());
						}
						mdb.close();

						// 取消发送记录
						myApp.sentMessages.remove(i);

						// 更新当前短信详情列表
						if (MessageDetailActivity.currentInstance != null) {
							MessageDetailActivity.currentInstance.refresh();
						}

						// 更新群消息接收状态
						if (LXMultiMessageDetail.currentInstance != null) {
							LXMultiMessageDetail.currentInstance.refresh();
						}
						break;
					}
				}
			}
			}
		}
	}

	private static String voiceFileName(String remark) {
		// Keeps the last path component of the text before the first colon; remark must not be
		// null.
		String name = new File(remark.split(":")[0]).getName();
		// "." and ".." are returned as "", which makes fileMessageInComing skip the download and
		// store an empty path.
		if (name.equals(".") || name.equals("..")) {
			return "";
		}
		return name;
	}

	private String stripCountryCode(String tel) {
		// Checks "+86", then "86", then "0086" at the start. Example: "+8612345" gives "12345",
		// "8612345" gives "12345", and "008612345" gives "12345".
		if (tel.indexOf("+86") == 0) {
			return tel.substring(3);
		} else if (tel.indexOf("86") == 0) {
			return tel.substring(2);
		} else if (tel.indexOf("0086") == 0) {
			return tel.substring(4);
		}
		return tel;
	}

	@Override
	public void onContactChange(int result, int flag, HashMap<String, UMer> umerers) {
		Log.v("mylog", "UMService onGetChangedUserStatus");

		if (result == 0) {
			if (umerers != null) {
				Iterator<String> iterator = umerers.keySet().iterator();

				while (iterator.hasNext()) {

					UMer umer1 = umerers.get(iterator.next());
					UMerCache.getInstance().update(umer1);
				}
			}

			if (flag == 0) {

				myApp.addedStatusLoaded = true;
				myApp.addNumbers = new ArrayList<>();

			}
			if (flag == 1) {
				myApp.removedStatusLoaded = true;
				myApp.removeNumbers = new ArrayList<>();

			}
			// Marks the change list loaded for any flag, as long as result was 0.
			myApp.changedStatusLoaded = true;
		}
		// The refresh runs once both the full status and the change list are in; whichever of the
		// two callbacks arrives second triggers it, even with a failed result here if both flags
		// were already set.
		if (myApp.hasLoadedStatus && myApp.changedStatusLoaded) {
			// 加载通讯录
			myApp.refresh(true);

		}
	}

	@Override
	public void onUserStatus(int returnValue, HashMap<String, UMer> umerers) {
		if (returnValue == 0 && umerers != null) {
			UMerCache umerCached = UMerCache.getInstance();
			Iterator<String> iterator2 = umerers.keySet().iterator();

			while (iterator2.hasNext()) {
				UMer umer1 = umerers.get(iterator2.next());
				umerCached.update(umer1);
			}
		}

		myApp.hasLoadedStatus = true;
		// Refreshes and compares contacts only once the change list has also arrived, the
		// counterpart of the check in onContactChange.
		if (myApp.hasLoadedStatus && myApp.changedStatusLoaded) {
			// 加载通讯录
			myApp.refresh(false);
			myApp.compareContacts(false);
		}
	}

	@Override
	public void onPartUserStatus(int result, HashMap<String, UMer> umerers) {
		Log.v("mylog", "UMService onGetPartUserStatus");
		if (result == 0) {
			if (umerers != null) {
				Iterator<String> iterator = umerers.keySet().iterator();

				while (iterator.hasNext()) {

					UMer umer1 = umerers.get(iterator.next());
					UMerCache.getInstance().update(umer1);
				}
			}
		}
	}

	@Override
	public void onTextMessage(int umid, byte status, String number) {
		Log.v("mylog", "UMService onGetUserStatus" + umid + (int) status + number);

		// Ignored unless the umid is non-zero and the number non-empty.
		if ((umid != 0) && (number != null) && (number.length() > 0)) {
			// An existing cache entry for the number is updated in place, otherwise a new one is
			// created; both are written back and the contacts refreshed.
			UMer umer = UMerCache.getInstance().getUmers().get(number);
			if (umer == null) {
				umer = new UMer();
			}

			umer.setNumber(number);
			umer.setStatus(status);
			umer.setUmid(umid);

			UMerCache.getInstance().update(umer);

			// 更新内存数据
			myApp.refresh(false);
		}

	}

	@Override
	public void onUserByTel(int err, UMer umer) {
		if (err == 0) {
			Logger.printToStdout("onGetTelByUMid result:" + err + " umer:" + umer);
			if (umer != null) {
				Logger.printToStdout("onGetTelByUMid:" + err + " umer key:" + umer.getNumber() + " umid:"
						+ umer.getUmid());
			}

			updateUserMer(umer);

			String contactName = "";

			User user = myApp.findUserByNumber(umer.getNumber());
			if (user != null) {
				contactName = user.getName();
			}
			// Modes 2 and 3 fall back to the number when the contact has no name.
			int f = myApp.telLookupMode;

			switch (f) {
			case 1:
				myApp.telLookupMode = 0;
				break;
			case 2:
				if (contactName.equals("")) {
					contactName = umer.getNumber();
				}
				myApp.telLookupMode = 0;
				break;
			case 3:
				if (contactName.equals("")) {
					contactName = umer.getNumber();
				}
				myApp.telLookupMode = 0;
				break;

			default:
				break;
			}
		}
	}

	private void updateUserMer(UMer umer) {

		User user = myApp.findUserByNumber(umer.getNumber());
		UMerCache umerCache = UMerCache.getInstance();
		umerCache.getUmers().put(umer.getNumber(), umer);

		if (user != null) {
			if (umer.getNumber().equals(user.getFirstUmer().getNumber())) {
				user.setFirstUmer(umer);
			} else if (umer.getNumber().equals(user.getSecondUmer().getNumber())) {
				user.setSecondUmer(umer);
			} else if (umer.getNumber().equals(user.getThirdUmer().getNumber())) {
				user.setThirdUmer(umer);
			} else if (umer.getNumber().equals(user.getFourthUmer().getNumber())) {
				user.setFourthUmer(umer);
			}
		}
	}

	@Override
	public void onCloseTcpResult(int result) {

		Log.v("umservice", "UMService onGetCloseTCPResult " + result);

		// Result 0 shuts the TCP client down and clears the idle closer; any other result
		// refreshes lastActive so the idle timer starts over.
		if (result == 0) {
			NetCore.getInstance().getTcpClient().shutdown();
			TcpTransport.idleCloser = null;
		} else {
			TcpTransport.lastActive = System.currentTimeMillis();
		}

	}

	@Override
	public void onPlanBean(int type, LXProjectPlanBean bean) {

		if (bean != null) {
			List list = MyApp.database.findAllByWhere(LXProjectPlanBean.class,
					"orgid==" + bean.getOrgid() + " and projectid==" + bean.getProjectid() + " and type==1");
			int size = list.size();
			Logger.log("onGetMyPlan", "bean list size:" + size);
			if (size > 0) {
				LXProjectPlanBean dbBean = (LXProjectPlanBean) list.get(0);
				Logger.debug("onGetMyPlan", "bean id:" + dbBean.getId());
				bean.setId(dbBean.getId());
				Logger.debug("onGetMyPlan", "update.");
				MyApp.database.update(bean);
			} else {
				Logger.debug("onGetMyPlan", "save.");
				MyApp.database.save(bean);
				// The re-read copies the generated id into the bean, so the screen receives a bean
				// that matches the stored row.
				List list2 = MyApp.database.findAllByWhere(LXProjectPlanBean.class, "orgid==" + bean.getOrgid()
						+ " and projectid==" + bean.getProjectid() + " and type==1");
				if (list2.size() > 0) {
					LXProjectPlanBean dbBean = (LXProjectPlanBean) list2.get(0);
					bean.setId(dbBean.getId());
				}
			}

			if (LXActivityProjectPlan.isActive()) {
				LXActivityProjectPlan.instance.handler.obtainMessage(3, type, 0, bean).sendToTarget();
			}
		}
	}

	@Override
	public void onGetMyPlan(int type, LXProjectPlanBean bean) {
		if (bean != null) {
			List list = MyApp.database.findAllByWhere(LXProjectPlanBean.class,
					"orgid==" + bean.getOrgid() + " and projectid==" + bean.getProjectid() + " and type==0");
			int size = list.size();
			Logger.log("onGetMyPlan", "bean list size:" + size);
			if (size > 0) {
				LXProjectPlanBean dbBean = (LXProjectPlanBean) list.get(0);
				Logger.debug("onGetMyPlan", "bean id:" + dbBean.getId());
				bean.setId(dbBean.getId());
				switch (type) {
				case 0:
				case 1:
					Logger.debug("onGetMyPlan", "update.");
					MyApp.database.update(bean);
					break;
				case 2:
					Logger.debug("onGetMyPlan", "delete.");
					MyApp.database.delete(bean);
					break;
				default:
					break;
				}
			} else {
				// A delete for a plan that is not stored does nothing, and the bean is still
				// passed to the screen.
				switch (type) {
				case 0:
				case 1:
					Logger.debug("onGetMyPlan", "save.");
					MyApp.database.save(bean);
					List list2 = MyApp.database.findAllByWhere(LXProjectPlanBean.class, "orgid==" + bean.getOrgid()
							+ " and projectid==" + bean.getProjectid() + " and type==0");
					if (list2.size() > 0) {
						LXProjectPlanBean dbBean = (LXProjectPlanBean) list2.get(0);
						bean.setId(dbBean.getId());
					}
					break;
				default:
					break;
				}
			}

			if (LXActivityProjectPlan.isActive()) {
				if (bean.getStatus() == 1) {
					LXActivityProjectPlan.instance.handler.obtainMessage(2, type, 0, bean).sendToTarget();
				} else {
					LXActivityProjectPlan.instance.handler.obtainMessage(1, type, 0, bean).sendToTarget();
				}
			}
		}
	}

	@Override
	public void onOfflineMessage(int fromUmid, Date dataTime, int txtid, String content) {

		Logger.printToStdout(
				"umservice onGetOfflineMessage fromUmid:" + fromUmid + " txt:" + content + " txtId:" + txtid);

		long time = dataTime.getTime();

		boolean isReaded = false;

		for (int i = 0; i < myApp.receivedRecords.size(); i++) {
			ReceivedRecord cb = myApp.receivedRecords.get(i);
			if ((time - cb.getTime()) > 80000L) {
				myApp.receivedRecords.remove(i);
				i--;
			}

			if ((txtid == cb.getTxtId()) && (fromUmid == cb.getUmid())) {
				isReaded = true;
			}
		}

		// New pairs are recorded before routing; offline messages always take the text path.
		if (!isReaded) {

			ReceivedRecord cb = new ReceivedRecord(txtid, fromUmid, time);
			myApp.receivedRecords.add(cb);

			User user = myApp.findUserById(fromUmid);

			if (user == null) {
				UMer umer1 = UMerCache.getInstance().findByUmid(fromUmid);
				if (umer1 == null) {
					messageInComing(content, fromUmid + "", fromUmid + "", fromUmid, dataTime.getTime(), false, null,
							txtid);
				} else {
					// A cached sender is shown by number here, where onMessage uses the umid
					// string.
					messageInComing(content, umer1.getNumber(), umer1.getNumber(), umer1.getUmid(),
							dataTime.getTime(), false, null, txtid);
				}
			} else {
				UMer umer2 = new UMer();

				// Three separate checks, so the last matching slot wins rather than the first as
				// in onMessage.
				if (user.getFirstUmer().getUmid() == fromUmid) {
					umer2 = user.getFirstUmer();
				}
				if (user.getSecondUmer().getUmid() == fromUmid) {
					umer2 = user.getSecondUmer();
				}
				if (user.getThirdUmer().getUmid() == fromUmid) {
					umer2 = user.getThirdUmer();
				}

				messageInComing(content, user.getName(), umer2.getNumber(), umer2.getUmid(), dataTime.getTime(),
						false, null, txtid);
			}
		}

	}

	/**
	 * Logs a missed call as call type 7 at the reported time, then counts and notifies it, so a
	 * call log opened from the badge lists it. An unknown caller shows as 未知联系人 with the umid
	 * as the number. A known user with an empty name shows tel as the name.
	 */
	@Override
	public void onOfflineCall(int fromUmid, Date dataTime, String tel) {
		Log.i("UMService", "fromUmid:" + fromUmid + "dataTime:" + dataTime + "tel:" + tel);

		User user = myApp.findUserById(fromUmid);
		String name;
		String number;
		if (user != null) {
			name = user.getName();
			if ((name != null) && (name.length() != 0)) {
				number = tel;
			} else {
				name = tel;
				number = tel;
			}
		} else {
			number = String.valueOf(fromUmid);
			name = "未知联系人";
		}

		CallLogDb cld = new CallLogDb(UMService.this);
		cld.open();

		cld.insert(name, number, 7, 0, dataTime.getTime(), 0L, 0, 1, fromUmid);

		cld.close();

		// Counted after the log row is written, so the notification below already includes this
		// call.
		myApp.missedCallNum++;

		if ((MainActivity.instance != null)) {
			MainActivity.instance.updateUnreadCount();
		}

		showMissedNotification(name + ":" + number, name, number);
	}

	@Override
	public void onStateChanged(int umid, int callType, int sessionId, Protocol_audio.RoleType roleType) {
		if (callType == 1 || callType == 10) {
			User user = myApp.findUserById(umid);
			Logger.log("protocal audio ", "umservice incoming call" + umid + " user null:" + (user == null));
			// Without a contact, both the cached and the unknown case pass the umid string as name
			// and number.
			if (user == null) {
				UMer umer = UMerCache.getInstance().findByUmid(umid);
				Logger.log("protocal audio ", "umer null:" + (umer == null));
				if (umer == null) {
					callInComing(Integer.toString(umid), umid, Integer.toString(umid), callType);
				} else {
					callInComing(String.valueOf(umid), umid, String.valueOf(umid), callType);
				}
			} else {
				// Each check overwrites the last, so the third matching slot wins; "" when no slot
				// matches.
				String number = user.getFirstUmer().getUmid() == umid ? user.getFirstUmer().getNumber() : "";
				number = user.getSecondUmer().getUmid() == umid ? user.getSecondUmer().getNumber() : number;
				number = user.getThirdUmer().getUmid() == umid ? user.getThirdUmer().getNumber() : number;
				callInComing(user.getName(), umid, number, callType);
			}
		}
	}

	@Override
	public void onAvatar(int result, int umid, Bitmap image) {

	}

	@Override
	public void onInfo(int result, int umid, PersonalInfor personalInfor) {
		// The own name is only replaced by a non-empty name.
		if (personalInfor != null && personalInfor.getName().length() > 0) {
			myApp.userName = personalInfor.getName();
		}
	}

	@Override
	public void onLeafServer(String ip, int port) {
		// The UDP client starts on the reported address, and leafServerReady is set before
		// checkLoginEntrance runs.
		NetCore.getInstance().getUdpClient().start(ip, port);
		myApp.leafServerReady = true;
		Logger.info("Umservice", "ongetLeafServer:" + ip + ":" + port);
		checkLoginEntrance();
	}

	@Override
	public void onMsgReceived(ENoticeMsgBean eNoticeMsg) {
		Logger.verbose("UMService onENoticeMsg :" + eNoticeMsg);
		if (eNoticeMsg != null) {
			FinalDb fd = EnterpriseDB.getDB(instance);
			ENoticeMsgBean dbBean = (ENoticeMsgBean) fd.findById(eNoticeMsg.getTextId(), ENoticeMsgBean.class);
			if (dbBean != null) {
				Logger.warn("TextId:" + eNoticeMsg.getTextId() + "的消息已经存在，" + eNoticeMsg.toString());
			} else {
				fd.save(eNoticeMsg);
				// Type 5 makes refreshMessageAdapter reload the notice list and play the sound;
				// the entry is stamped 1 ms before the notice time.
				buildMessageAndChangeUI(5, eNoticeMsg.getUmid(), eNoticeMsg.getUmid() + "", "圈子请求消息",
						eNoticeMsg.getContent(), eNoticeMsg.getTime() - 1L, -1);

				// 显示状态栏
				if (MyApp.instance.enterpriseLoggedIn
						&& eNoticeMsg.getOrgId() == MyApp.instance.enterpriseInfo.getOrgId()) {
					// Only notices of the logged-in org are shown in the status bar; others stay
					// only in the list.
					showEnterpriseNotification("" + MyApp.instance.enterpriseInfo.getNoticeName(),
							eNoticeMsg.getContent());
				}
			}
		}
	}

	@Override
	public void onResponseReceived(int type, int result, int orgId, int msgType, int txtId) {
		// Responses carrying -1 for type or result are ignored.
		if (type != -1 && result != -1) {
			Logger.verbose("onENoticeReponse,type=" + type + ",result=" + result + ",orgId=" + orgId + ",msgType="
					+ msgType + ",txtId=" + txtId);
			if (result == 0) {
				// 改变状态
				List<ENoticeStatusBean> noticeStatus = MyApp.database.findAllByWhere(ENoticeStatusBean.class,
						"orgId==" + orgId + " and textId==" + txtId);
				// For each status row of this org and text id, the recipient is looked up by
				// phone: status 11 when the staff entry has a positive umid, 13 when it has none
				// or no staff entry matches.
				FinalDb db = MyApp.database;
				for (ENoticeStatusBean status : noticeStatus) {
					// The phone is passed through escapeSql because it is placed inside a quoted
					// SQL literal.
					List<StaffInfoBean> staffList = MyApp.database.findAllByWhere(StaffInfoBean.class,
							"enterpriseId==" + orgId + " and phone=='" + escapeSql(status.getToPhone()) + "'");
					if (staffList.size() > 0) {
						StaffInfoBean staff = staffList.get(0);
						if (staff.getUmid() > 0) {
							status.setStatus(11);
							db.update(status);
						} else {
							status.setStatus(13);
							db.update(status);
						}
					} else {
						status.setStatus(13);
						db.update(status);
					}
				}
			}
		}
	}

	@Override
	public void onNotePadUpdate(int type, long time, NotePadBean bean) {
		if (bean != null) {
			List list = MyApp.database.findAllByWhere(NotePadBean.class, "msgId==" + bean.getMsgId());
			switch (type) {
			case 0:
			case 1:
				if (list.size() > 0) {
					NotePadBean dbBean = (NotePadBean) list.get(0);
					// A null first element is treated like no row and saved as new.
					if (dbBean == null) {
						Logger.debug("onNoteUpdate add db bean:" + bean.getMsgId());
						bean = saveNotePad(bean);
						break;
					}
					// The stored local status is copied onto the incoming bean, so an update from
					// the server does not overwrite it.
					bean.setId(dbBean.getId());
					bean.setLocalStatus(dbBean.getLocalStatus());
					Logger.debug("onNoteUpdate update db bean msgId:" + bean.getMsgId() + ",id:" + dbBean.getId());
					MyApp.database.update(bean);
					break;
				}
				Logger.debug("onNoteUpdate add db bean:" + bean.getMsgId());
				// saveNotePad returns the re-read row or null, and that value is what the screen
				// receives.
				bean = saveNotePad(bean);
				break;
			case 2:
				if (list.size() > 0) {
					bean.setId(((NotePadBean) list.get(0)).getId());
					Logger.debug("onNoteUpdate delete db bean:" + bean.getMsgId());
					MyApp.database.delete(bean);
				}
				break;
			default:
				break;
			}
			if (LXActivityNotePad.current != null) {
				if (type == 2) {
					LXActivityNotePad.current.handler.obtainMessage(1, bean).sendToTarget();
				} else {
					LXActivityNotePad.current.handler.obtainMessage(0, bean).sendToTarget();
				}
			}
		}
	}

	@Override
	public void onPersonalCardMessage(int msgType, int fromUmid, int txtId, String caption,
			PersonalInfor personalInfo, int replay) {
		Logger.log("umservice", "onGetSendPersonalCardMessage messagetype:" + msgType + " fromumid:" + fromUmid
				+ " txtid:" + txtId + " caption:" + caption + " replay:" + replay);
		switch (msgType) {
		case 0: {// 名片提示
			long time = System.currentTimeMillis();

			boolean isReaded = false;

			// Same 80-second duplicate window as onMessage, measured from now.
			for (int i = 0; i < myApp.receivedRecords.size(); i++) {
				ReceivedRecord cb = myApp.receivedRecords.get(i);
				if ((time - cb.getTime()) > 80000L) {
					myApp.receivedRecords.remove(i);
					i--;
				}
				if ((txtId == cb.getTxtId()) && (fromUmid == cb.getUmid())) {
					isReaded = true;
				}
			}
			if (!isReaded) {

				ReceivedRecord cb = new ReceivedRecord(txtId, fromUmid, time);
				myApp.receivedRecords.add(cb);
				User user = myApp.findUserById(fromUmid);

				if (user == null) {
					Logger.log("umservice", "onGetSendPersonalCardMessage  user == null");
					UMer umer1 = UMerCache.getInstance().findByUmid(fromUmid);
					if (umer1 == null) {
						messageInComing(caption, fromUmid + "", fromUmid + "", fromUmid, System.currentTimeMillis(),
								true, personalInfo, txtId);
					} else {
						// A cached sender still uses the umid string as name and number; only the
						// umid comes from the cache.
						messageInComing(caption, fromUmid + "", fromUmid + "", umer1.getUmid(),
								System.currentTimeMillis(), true, personalInfo, txtId);
					}

				} else {
					Logger.log("umservice", "onGetSendPersonalCardMessage  user != null");
					UMer umer2 = new UMer();

					if (user.getFirstUmer().getUmid() == fromUmid) {
						umer2 = user.getFirstUmer();
					}
					if (user.getSecondUmer().getUmid() == fromUmid) {
						umer2 = user.getSecondUmer();
					}
					if (user.getThirdUmer().getUmid() == fromUmid) {
						umer2 = user.getThirdUmer();
					}

					messageInComing(caption, user.getName(), umer2.getNumber(), umer2.getUmid(),
							System.currentTimeMillis(), true, personalInfo, txtId);
				}
			}
			break;
		}
		case 1: {// 名片请求
			// Requests are counted and notified unconditionally, without the checks the circle
			// callbacks use.
			myApp.missedMessageNum++;
			showMissedNotification("名片请求", "名片请求", caption);

			if ((MainActivity.instance != null)) {
				MainActivity.instance.updateUnreadCount();
			}

			String remark = "";
			String reason = "";
			// The caption is split on colons: the first field is the requester shown in the texts,
			// the second the reason and the third the remark. Example: "a:b:c" gives reason "b"
			// and remark "c"; missing fields stay empty.
			String[] para = caption.split(":");
			if (para.length >= 2) {
				reason = para[1];
			}
			if (para.length >= 3) {
				remark = para[2];
			}

			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();
			// Earlier card-request summaries are deleted, so only one remains.
			mdb.deleteType(2);
			mdb.saveRequest("名片请求消息", "" + fromUmid, para[0] + "的请求", System.currentTimeMillis(), 0, fromUmid,
					false, 2);
			mdb.close();

			ApplyMessageTable amt = new ApplyMessageTable(instance);
			amt.open();
			amt.insert(System.currentTimeMillis(), caption, "" + fromUmid, fromUmid, para[0], 0, 2, 0, 0, reason, txtId,
					remark, 0, 0, "", "");
			amt.close();
			myApp.playSound(R.raw.message, false, false);
			buildMessageAndChangeUI(2, fromUmid, fromUmid + "", "名片请求消息", para[0] + "的名片请求",
					System.currentTimeMillis(), -1);
			break;
		}
		case 2: {// 名片请求回复

			myApp.missedMessageNum++;
			showMissedNotification("", "名片请求回复", "");
			if ((MainActivity.instance != null)) {
				MainActivity.instance.updateUnreadCount();
			}

			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();
			if (mdb.existsCardRequest()) {
				mdb.updateCardRequest(System.currentTimeMillis(), "名片请求回复");
			} else {
				mdb.saveRequest("名片请求回复", "" + fromUmid, "名片请求回复", System.currentTimeMillis(), 0, fromUmid, false,
						2);
			}
			mdb.close();
			ApplyMessageTable amt = new ApplyMessageTable(instance);

			amt.open();
			long timeNow = System.currentTimeMillis();
			// An earlier card request from this umid is updated with the reply; without one a new
			// row is inserted.
			int key = amt.findCardRequestKey(fromUmid, -1, 0);
			if (key != -1) {
				amt.updateCardReply("", "", key, "", timeNow, replay, txtId);
			} else {
				amt.insert(timeNow, "" + fromUmid, "" + fromUmid, fromUmid, "", 0, replay, 0, 0, "0", txtId, "", 0, 0,
						"", "");
			}

			amt.close();
			// When replay is 0 the own card stored under id "0" is formatted and sent back with
			// message type 3.
			if (replay == 0) {
				PersonalInforDao pdb = new PersonalInforDao(instance);
				pdb.open();
				PersonalInfor personalInfor = pdb.findById("0");
				pdb.close();

				String info = PersonalInforUtils.formatPersonalInfor(personalInfor, instance);
				myApp.personalCardProtocol.sendPersonalCardMessage(fromUmid, 3, txtId, personalInfor.getName(), info, replay);
			}

			myApp.playSound(R.raw.message, false, false);
			buildMessageAndChangeUI(2, fromUmid, fromUmid + "", "名片请求消息", "名片请求回复", System.currentTimeMillis(), -1);
			break;
		}
		case 3: {// 名片请求回复携带名片
			myApp.missedMessageNum++;
			showMissedNotification("收到名片", "收到名片", "");

			PersonalInforDao infoDao = new PersonalInforDao(instance);
			infoDao.open();
			// The received card is stored before the tables are updated, with 1 as the second
			// argument.
			infoDao.save(personalInfo, 1);
			infoDao.close();

			MessageDB mdb = new MessageDB(UMService.this);
			mdb.open();
			if (mdb.existsCardRequest()) {
				mdb.updateCardRequest(System.currentTimeMillis(), "收到名片");
			} else {
				mdb.saveRequest("收到名片", "" + fromUmid, "收到名片", System.currentTimeMillis(), 0, fromUmid, false, 2);
			}
			mdb.close();

			ApplyMessageTable amt = new ApplyMessageTable(instance);
			amt.open();
			boolean flag;
			// With a card the apply row gets its details, without one only the status changes.
			if (personalInfo != null) {
				flag = amt.updateCardWithInfo(0, 3, txtId, fromUmid, personalInfo);
			} else {
				flag = amt.updateCardStatus(0, 3, txtId, fromUmid);
			}

			Logger.log("umservice", "update result:" + flag + "personalInfor isnull:" + personalInfo);
			// 保存到手机通讯簿
			if (personalInfo != null && personalInfo.getMobile() != null) {

				// The card goes into the phone contacts only when no contact has that mobile yet;
				// a new contact is then also recorded in the user list with its contact id.
				if (ContactUtils.getContactIdByNumber(instance, personalInfo.getMobile().toString()) != null) {
					Logger.log("umservice", " receive personalinfor local is exist");
				} else {
					Logger.log("umservice", " receive personalinfor local is not  exist");
					ContactUtils.insertPersonalInfo(instance, personalInfo);
					String contactId = ContactUtils.getContactIdByNumber(instance, personalInfo.getMobile());
					if (contactId != null) {
						UserListUtils.saveContact(personalInfo.getMobile(), personalInfo.getName(), contactId,
								instance);
					}

				}
			}

			// Runs after the contact step, marking the request row handled.
			amt.markCardHandled(0, 4, txtId, fromUmid);
			amt.close();

			myApp.playSound(R.raw.message, false, false);
			buildMessageAndChangeUI(2, fromUmid, fromUmid + "", "名片请求消息", "收到名片", System.currentTimeMillis(), -1);
			break;
		}
		default:
			break;
		}

	}

	// 状态信息提醒
	public void showAlertNotification(String ticker, String title, String text) {
		// Shows an auto-cancelling alert in its own slot, adding the default sound when the bell
		// setting is on and vibration when vibrate is on. The pattern alternates wait and vibrate
		// times in ms: no wait, 100 on, 200 off, 300 on, 400 off, 500 on.
		Notification n = new Notification(R.drawable.ic_launcher_notice, ticker, System.currentTimeMillis());

		n.flags = Notification.FLAG_AUTO_CANCEL;

		if (myApp.isBell) {
			n.defaults |= Notification.DEFAULT_SOUND;
		}

		if (myApp.isVibrate) {
			n.vibrate = new long[] { 0, 100, 200, 300, 400, 500 };
		}

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, null, alertNotifyId);

		n.setLatestEventInfo(this, title, text, contentIntent);

		// Cancel then notify replaces an earlier alert.
		notificationManager.cancel(alertNotifyId); // 取消所有id为上边id的状态通知
		notificationManager.notify(alertNotifyId, n);
	}

	public void cancelEnterpriseNotification() {
		// Clears the enterprise flag and cancels the main slot, which also removes a missed or tax
		// notification sharing that id.
		this.enterpriseNoticeShown = false;

		notificationManager.cancel(mainNotifyId); // 取消所有id为上边id的状态通知

	}

	// 取消通知
	public void dismissNotification() {
		// Cancels only the ongoing notification id 769; the missed, enterprise, tax and alert
		// slots are untouched. Safe to call before notificationManager is set.
		Logger.log("notification", "dissmissNotification notification null:" + (this.notification == null)
				+ "  notificationManager null:" + (notificationManager == null));

		if (notificationManager != null) {
			notificationManager.cancel(769);
		}
	}

	// 取消所有通知
	public void cancelAllNotifications() {
		// Clears the gate so showNotification can post again, and cancels the alert and main
		// slots; the ongoing notification stays.
		hasTempNotificationShown = false;
		notificationManager.cancel(alertNotifyId);
		notificationManager.cancel(mainNotifyId);
	}

	// 取消循环报警服务
	public void stopWarningService() {
		// Clears the gate before cancelling the warning notification of WarningService when that
		// service is running.
		hasTempNotificationShown = false;

		if (WarningService.instance != null) {
			WarningService.instance.cancelNotification();
		}
	}

	// 设置网络状态
	public void setNetworkStatus(int status) {
		// Maps network status 1 to loginState 2 and status 2 to loginState 1; other values leave
		// loginState unchanged. MyApp is told about every status.
		switch (status) {
		case 1:
			if (myApp.loginState != 2) {
				myApp.loginState = 2;
			}
			break;
		case 2:
			if (myApp.loginState != 1) {
				myApp.loginState = 1;
			}
			break;
		default:
			break;
		}

		Logger.log("NetWork status:" + status);

		MyApp.instance.onNetworkStatus(status);
	}

	public void startDelayedHeartbeat(int delay) {
		if (!heartbeatAlarmSet) {
			// Schedules the repeating heartbeat broadcast with its first run after delay seconds.
			// Example: delay 5 gives 5000 ms. Repeats are inexact at about 60 s and RTC_WAKEUP
			// wakes the device.
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, HeartbeatBroadcast.class);
			intent.setAction("android.intent.action.UMcallHeartbeat");
			// FLAG_CANCEL_CURRENT replaces any pending intent with the same component and action,
			// so only one heartbeat alarm exists.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (delay * 1000), // 设第一次执行时间
					60 * 1000, pendingIntent);
			heartbeatAlarmSet = true;
		}
	}

	/**
	 * Same alarm as startDelayedHeartbeat with a fixed first run 10 s from now.
	 */
	public void startHeartbeat() {

		if (!heartbeatAlarmSet) {
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, HeartbeatBroadcast.class);
			intent.setAction("android.intent.action.UMcallHeartbeat");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 10), // 设第一次执行时间
					60 * 1000, pendingIntent);
			heartbeatAlarmSet = true;
		}

	}

	/**
	 * Cancels the alarm only when this instance set it. The intent is rebuilt with the same
	 * component and action, because AlarmManager.cancel matches on those.
	 */
	public void stopHeartbeat() {

		if (heartbeatAlarmSet) {
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, HeartbeatBroadcast.class);
			intent.setAction("android.intent.action.UMcallHeartbeat");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(pendingIntent);
			heartbeatAlarmSet = false;
		}
	}

	public void checkLoginEntrance() {

		Logger.log("--entrance--");

		if (myApp.configVersion != 0) {
			if (!myApp.loggedIn && UMerCache.getInstance().getSelf().getUmid() != 0) {
				myApp.loginProtocol.login();
				startHeartbeat();
			} else if (myApp.loggedIn && UMerCache.getInstance().getSelf().getUmid() != 0) {
				myApp.loginProtocol.sendLogin(false);
				startHeartbeat();
			}
		} else {

			Logger.log("MobileToolKit.getIMSI(this):" + NetworkUtil.getIMSI(this) + " myApp.IMSI:" + myApp.imsi);

			// In configuration version 0 a changed IMSI resets the account: the TCP link is closed
			// if an umid exists, settings are cleared and reloaded, the heartbeat stops and the
			// network core restarts. An unchanged IMSI follows the same login rules as above.
			if (!NetworkUtil.getIMSI(this).equals(myApp.imsi)) {

				if (UMerCache.getInstance().getSelf().getUmid() != 0) {
					MyApp.instance.closeTcpProtocol.sendCloseTcp();
				}
				myApp.clearSettings(this);
				myApp.loadSettings(this);
				stopHeartbeat();
				NetCore.getInstance().restart();

			} else {// IMSI相同的情况下
				if (!myApp.loggedIn && UMerCache.getInstance().getSelf().getUmid() != 0) {
					myApp.loginProtocol.login();
					startHeartbeat();
				} else if (myApp.loggedIn && UMerCache.getInstance().getSelf().getUmid() != 0) {
					myApp.loginProtocol.sendLogin(false);
					startHeartbeat();
				}

			}

		}

		Logger.log("--end entrance--");
	}

	private boolean isCircleSoundOn(int circleId) {
		SharedPreferences sp = getSharedPreferences("circlesound", MODE_PRIVATE);

		// Circles are muted per id in the "circlesound" preferences; 1 means muted, and a missing
		// key reads as 0, so sound is on by default.
		int soundless = sp.getInt(String.valueOf(circleId), 0);

		if (soundless == 1)
			return false;
		else
			return true;
	}

	@Override
	public void onColleagueLog(int result, LXLogBean bean) {
		// Colleague logs are stored with isOwn 1; the screen gets message 4 with the incoming
		// bean, except for result 2.
		updateLXLog(result, bean, 1);

		if (LXActivityLog.instance != null && result != 2) {
			LXActivityLog.instance.handler.obtainMessage(4, bean).sendToTarget();
		}
	}

	/**
	 * Updates or deletes a log row and returns the bean, replaced by the re-read row after an
	 * insert. isOwn picks the key: 0 own logs by org and msgId, 1 colleague logs by org and userId
	 * (one row per colleague), 2 by org, msgId and userId. Types 0 and 1 update or insert; type 2
	 * deletes only for isOwn 0 and 2. A null bean is returned as is.
	 */
	public LXLogBean updateLXLog(int type, LXLogBean bean, int isOwn) {
		if (bean != null) {
			Logger.debug("updateLXLog get type=" + type + ",isOwn=" + isOwn + ",bean not null,msgId:" + bean.getMsgId()
					+ ",id:" + bean.getId() + ",orgId:" + bean.getOrgId() + ",userId:" + bean.getUserId());
			int orgId = bean.getOrgId();
			List isBeanList = new ArrayList();
			switch (isOwn) {
			// 0, 1, 2哪条log
			case 0:
				isBeanList = MyApp.database.findAllByWhere(LXLogBean.class,
						"orgId==" + orgId + " and msgId==" + bean.getMsgId() + " and isOwn==0");
				Logger.debug("own isBeanList size:" + isBeanList.size());
				break;
			case 1:

				// Colleague lookup ignores msgId, so a newer log from the same user overwrites the
				// earlier row instead of adding one.
				isBeanList = MyApp.database.findAllByWhere(LXLogBean.class,
						"orgId==" + orgId + " and isOwn==1" + " and userId=='" + escapeSql(bean.getUserId()) + "'");
				Logger.debug("other List isBeanList size:" + isBeanList.size());

				break;
			case 2:

				isBeanList = MyApp.database.findAllByWhere(LXLogBean.class,
						"orgId==" + orgId + " and msgId==" + bean.getMsgId() + " and isOwn==2 and userId=='"
								+ escapeSql(bean.getUserId()) + "'");
				Logger.debug("one isBeanList size:" + isBeanList.size());
				break;
			default:
				break;
			}

			switch (type) {
			// 更新||新增日志
			case 0:
			case 1:
				// An existing row's id is copied onto the bean before the update so the stored id
				// is kept.
				if (isBeanList.size() > 0) {
					// 更新
					bean.setId(((LXLogBean) isBeanList.get(0)).getId());
					Logger.debug("update .");

					switch (isOwn) {
					case 0:
						MyApp.database.update(bean, "orgId==" + orgId + " and msgId==" + bean.getMsgId()
								+ " and isOwn==0");
						break;
					case 1:
						MyApp.database.update(bean, "orgId==" + orgId + " and isOwn==1" + " and userId=='"
								+ escapeSql(bean.getUserId()) + "'");
						break;
					case 2:
						MyApp.database.update(bean, "orgId==" + orgId + " and msgId==" + bean.getMsgId()
								+ " and isOwn==2 and userId=='" + escapeSql(bean.getUserId()) + "'");
						break;
					default:
						break;
					}

				} else {
					Logger.debug("add .");
					// 插入
					MyApp.database.save(bean);
					// The re-read matches msgId, isOwn and userId and takes the last row, picking
					// the newest of several matches.
					List isBeanList2 = MyApp.database.findAllByWhere(LXLogBean.class, "orgId==" + orgId
							+ " and msgId==" + bean.getMsgId() + " and isOwn==" + isOwn + " and userId=='"
							+ escapeSql(bean.getUserId()) + "'");
					if (isBeanList2.size() > 0) {
						bean = (LXLogBean) isBeanList2.get((isBeanList2.size() - 1));
					} else {
						Logger.info("没有获取到保存的日志:" + bean.getMsgId());
					}

				}
				break;
			case 2:
				// 删除
				Logger.debug("delete .");
				// Deletes for isOwn 1 fall to the default case and remove nothing.
				switch (isOwn) {
				case 0:
					MyApp.database.deleteByWhere(LXLogBean.class, "orgId==" + orgId + " and msgId==" + bean.getMsgId()
							+ " and isOwn==0");
					break;
				case 2:
					MyApp.database.deleteByWhere(LXLogBean.class, "orgId==" + orgId + " and msgId==" + bean.getMsgId()
							+ " and isOwn==2 and userId=='" + escapeSql(bean.getUserId()) + "'");
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		return bean;
	}

	public NotePadBean saveNotePad(NotePadBean bean) {
		// Saves the note and returns the last stored row with the same msgId, which carries the
		// generated id; null if none is found.
		MyApp.database.save(bean);

		List isBeanList = MyApp.database.findAllByWhere(NotePadBean.class, "msgId==" + bean.getMsgId());
		if (isBeanList.size() > 0) {
			bean = (NotePadBean) isBeanList.get((isBeanList.size() - 1));
		} else {
			bean = null;
		}
		return bean;
	}

	@Override
	public void onCcReply(int toUmid, byte replyType, int txtId) {
		if (replyType == 0) {
			synchronized (MyApp.instance.sentLock) {
				for (int i = 0; i < myApp.sentMessages.size(); i++) {
					MessageRecord rec = myApp.sentMessages.get(i);

					// Only the first match is removed, so removing by index inside the loop is
					// safe.
					if ((rec.getToUmid() == toUmid) && (rec.getTxtId() == txtId)) {
						// 更新短消息数据库中的状态
						MessageDetailDB mdb = new MessageDetailDB(UMService.this);
						mdb.open();
						if (!rec.isCard()) {
							mdb.updateStatus(2, rec.getNumber(), rec.getTime());
						}
						mdb.close();

						// 取消发送记录
						myApp.sentMessages.remove(i);

						// 更新当前短信详情列表
						if (MessageDetailActivity.currentInstance != null) {
							MessageDetailActivity.currentInstance.refresh();
						}

						// 更新群消息接收状态
						if (LXMultiMessageDetail.currentInstance != null) {
							LXMultiMessageDetail.currentInstance.refresh();
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public void onPersonLog(int result, LXLogBean bean) {
		// Person logs use isOwn 2, and the returned bean, with its stored id after an insert, goes
		// to the review screen: message 0 for deletes, 1 otherwise.
		bean = updateLXLog(result, bean, 2);
		// 展示在详情界面
		if (LXActivityReview.current != null) {
			if (result == 2) {
				LXActivityReview.current.handler.obtainMessage(0, bean).sendToTarget();
			} else {
				LXActivityReview.current.handler.obtainMessage(1, bean).sendToTarget();
			}
		}
	}

	@Override
	public void onOwnLog(int result, LXLogBean bean) {
		// Own logs use isOwn 0; the log screen gets the incoming bean with message 1 for deletes
		// and 2 otherwise.
		updateLXLog(result, bean, 0);
		if (LXActivityLog.instance != null) {
			if (result == 2) {
				Logger.debug("onGetOwnLog delete");
				LXActivityLog.instance.handler.obtainMessage(1, bean).sendToTarget();
			} else {
				Logger.debug("onGetOwnLog update");
				LXActivityLog.instance.handler.obtainMessage(2, bean).sendToTarget();
			}
		}
	}

	public void removeDataBusListener(DataBus.Type type) {
		// Removes the callback for this DataBus type; a type without a callback is ignored.
		dataBusListeners.remove(type);
	}

	public void addDataBusListener(DataBus.Type type, IntentCallback callback) {
		// Replaces any callback already registered for the type.
		dataBusListeners.put(type, callback);
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles single quotes so the value can sit inside a quoted SQL literal; String.valueOf
		// turns null into the text "null". Example: "a'b" becomes "a''b".
		return String.valueOf(value).replace("'", "''");
	}
}
