/*
 * Keeps the client's application-wide state in one Application object, reached through the static
 * instance. That state covers settings from two SharedPreferences files, the local contact list
 * and its search index, protocol handles fetched from NetCore, and the own identity cached in
 * UMerCache. onCreate must run first: it publishes instance, opens the FinalDb database, applies
 * database upgrades, loads settings and the expression table, and registers this object as
 * listener on six protocols. The listener callbacks adopt the server-assigned umid, persist it and
 * start the periodic user-status task on the shared Timer. Sending methods write the local message
 * databases under sentLock before a protocol sends, and the contact methods fill contacts from the
 * platform contacts provider.
 */
package cn.beldano.um3.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.SparseArray;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import cn.beldano.business.lytax.notify.ManageModel;
import cn.beldano.business.lytax.notify.NoticeModel;
import cn.beldano.http.HTTPUtils;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.circle.CircleConfigDao;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;
import cn.beldano.um3.protocol.AckProtocol;
import cn.beldano.um3.protocol.ActiveProtocol;
import cn.beldano.um3.protocol.ResultListener;
import cn.beldano.um3.protocol.CallStateProtocol;
import cn.beldano.um3.protocol.CcReplyProtocol;
import cn.beldano.um3.protocol.ChinaRegistProtocol;
import cn.beldano.um3.protocol.CloseTcpProtocol;
import cn.beldano.um3.protocol.ContactBackupProtocol;
import cn.beldano.um3.protocol.ContactChangeProtocol;
import cn.beldano.um3.protocol.ContactCountProtocol;
import cn.beldano.um3.protocol.ContactRestoreProtocol;
import cn.beldano.um3.protocol.HeartbeatProtocol;
import cn.beldano.um3.protocol.HostPortProtocol;
import cn.beldano.um3.protocol.IconStackProtocol;
import cn.beldano.um3.protocol.LeafServerProtocol;
import cn.beldano.um3.protocol.LoginListener;
import cn.beldano.um3.protocol.LoginProtocol;
import cn.beldano.um3.protocol.MessageProtocol;
import cn.beldano.um3.protocol.NetCheckProtocol;
import cn.beldano.um3.protocol.NoticeProtocol;
import cn.beldano.um3.protocol.OfflineCallProtocol;
import cn.beldano.um3.protocol.OfflineMessageProtocol;
import cn.beldano.um3.protocol.PersonalCardProtocol;
import cn.beldano.um3.protocol.PersonalInfoListener;
import cn.beldano.um3.protocol.PersonalInfoProtocol;
import cn.beldano.um3.protocol.PersonalInfoProtocol2;
import cn.beldano.um3.protocol.PingProtocol;
import cn.beldano.um3.protocol.Protocol_audio;
import cn.beldano.um3.protocol.QueryAllUserStatusProtocol;
import cn.beldano.um3.protocol.QueryOtherIpProtocol;
import cn.beldano.um3.protocol.QueryPartUserStatusProtocol;
import cn.beldano.um3.protocol.RecommendAppProtocol;
import cn.beldano.um3.protocol.RecommendAppStatProtocol;
import cn.beldano.um3.protocol.RegisterProtocol;
import cn.beldano.um3.protocol.RepairContactProtocol;
import cn.beldano.um3.protocol.StatusProtocol;
import cn.beldano.um3.protocol.StatusProtocol2;
import cn.beldano.um3.protocol.TempLoginListener;
import cn.beldano.um3.protocol.TempLoginProtocol;
import cn.beldano.um3.protocol.TextListener;
import cn.beldano.um3.protocol.TextMessageProtocol;
import cn.beldano.um3.protocol.TextMessageProtocol2;
import cn.beldano.um3.protocol.TextProtocol;
import cn.beldano.um3.protocol.UpdateProtocol;
import cn.beldano.um3.protocol.UserByTelProtocol;
import cn.beldano.um3.protocol.VerificationCodeProtocol;
import cn.beldano.um3.protocol.VerificationCodeProtocol2;
import cn.beldano.um3.protocol.VoipBalanceProtocol;
import cn.beldano.um3.protocol.VoipCallListener;
import cn.beldano.um3.protocol.VoipCallProtocol;
import cn.beldano.um3.protocol.VoipRechargeProtocol;
import cn.beldano.um3.protocol.VoipRegisterProtocol;
import cn.beldano.um3.protocol.circle.CircleApplyProtocol;
import cn.beldano.um3.protocol.circle.CircleCancelProtocol;
import cn.beldano.um3.protocol.circle.CircleInfoProtocol;
import cn.beldano.um3.protocol.circle.CircleListProtocol;
import cn.beldano.um3.protocol.circle.CircleMayKnowProtocol;
import cn.beldano.um3.protocol.circle.CircleMemberProtocol;
import cn.beldano.um3.protocol.circle.CircleMessageProtocol;
import cn.beldano.um3.protocol.circle.CircleMessageProtocol2;
import cn.beldano.um3.protocol.circle.CircleProtocol;
import cn.beldano.um3.protocol.circle.CircleRenameProtocol;
import cn.beldano.um3.protocol.circle.QuitCircleProtocol;
import cn.beldano.um3.protocol.circle.RepairMemberProtocol;
import cn.beldano.um3.protocol.circle.ShakeProtocol;
import cn.beldano.um3.protocol.enterprise.EnterpriseProtocolBus;
import cn.beldano.um3.protocol.notice.NoticeBusHandler;
import cn.beldano.um3.protocol.notice.NoticeSender;
import cn.beldano.um3.protocol.tax.TaxInfoProtocol;
import cn.beldano.um3.service.DownloadManager;
import cn.beldano.um3.service.IconLoader;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.AsyncImageLoader;
import cn.beldano.um3.toolKits.AudioDevice;
import cn.beldano.um3.toolKits.AudioPlayer;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.ContactSearch;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.ContactsObserver;
import cn.beldano.um3.toolKits.CrashHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MessageListUtils;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.CallActivity;
import cn.beldano.um3.ui.CreateMessageActivity_New1;
import cn.beldano.um3.ui.MessageDetailActivity;
import cn.beldano.umlx.bean.todo.LastDateBean;
import cn.beldano.umlx.callback.LogDispatchProtocol;
import cn.beldano.umlx.callback.NotePadBus;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.config.DebugActivity;
import cn.beldano.umlx.config.LogEntry;
import cn.beldano.umlx.config.db.DbVersionManager;
import cn.beldano.umlx.plan.PlanProtocolDispatcher;
import cn.beldano.umlx.todo.protocol.ToDoEntranceProtocol;
import cn.beldano.umlx.ui.LXMultiCard;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import net.tsz.afinal.FinalDb;

/**
 * 应用全局数据和工具集合。需要全局使用的数据和工具都可以放在这里。
 */
public class MyApp extends Application implements TextListener, VoipCallListener, PersonalInfoListener, LoginListener, ResultListener, TempLoginListener
{
	/**
	 * 客户端类型标志
	 *
	 */
	public enum TaxType {

		/**未登录*/
		unlogin,
		loginAdmin,
		/**普通UMer*/
		loginUser;
	}

	/**
	 * Set at the very start of onCreate and never cleared. Static helpers such as getNoNetworkText
	 * and the instance.* reads inside callbacks depend on it, so they need onCreate to have run.
	 */
	public static MyApp instance;
	/**
	 * Opened in onCreate from EnterpriseDB. getLastTime, setLastTime and getLastTimeById reopen it
	 * themselves while it is still null, but sendNotice and saveNoticeStatuses use it directly.
	 */
	public static FinalDb database;
	public static boolean tokenAuthEnabled = false;
	public static boolean telAuthEnabled = false;
	/**
	 * Guards only the swap of contactSearch in initContactSearchList; initContactSearch assigns
	 * that field without taking it.
	 */
	public static Object searchLock = new Object();
	public static Object flagAc = new Object();
	public static byte protocolVersion = 21;
	public static Activity currentActivity = null;
	public static String databaseName = "INTEWORK_UM2.db";
	/**
	 * compareContacts holds this around its isComparingContacts check and the start of
	 * CompareContactsTask; this class never sets the flag itself.
	 */
	public static Object comparisonLock = new Object();
	public static String noServerMessage = "\u65e0\u6cd5\u8fde\u63a5\u81f3\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u540e\u91cd\u8bd5";
	/**
	 * Loaded from the name key of UM2config with default "", then overridden by the personal-info
	 * row with id "0". onLogin requests personal info while it is empty, and sendMessage uses it
	 * as the name for messages to oneself, so it must never be null.
	 */
	public String userName;
	public boolean isBell;
	public boolean isVibrate;
	public boolean isAutoRun;
	public boolean isOptionEnabled;
	/**
	 * Defaults to 2 in loadSettings. onCreate maps 1 to CODEC1 and 2 to CODEC2 on audioProtocol
	 * and leaves the codec as it is for any other value.
	 */
	public int speechMode;
	public boolean isDirectlyDial;
	public int defaultWay;
	public boolean isActivated;
	public boolean isShowGuidePage;
	/**
	 * Persisted as VoIPBalance. startVoipCall refuses a call only when this is exactly 0.
	 */
	public int voipBalance;
	/**
	 * Search index over the contacts, rebuilt by initContactSearch and initContactSearchList;
	 * refreshSearchResults turns a search over it back into the contacts list.
	 */
	public ContactSearch contactSearch;
	public FlowStats flowStats;
	public long clearFlowTimestamp;
	public long internetContactEditTimestamp;
	public int totalCallDuration;
	public int totalCallFlow;
	public int serverContactCount;
	public int messageViewState;
	public int selectedIndex;
	/**
	 * Created by the first sendMessage and then kept, so later sends do not schedule another
	 * monitor.
	 */
	public MessageMonitorTask messageTimerTask;
	/**
	 * Filled together with expressionMap by initExpressions; formatExpressionText calls
	 * initExpressions when this is still null and then looks codes up in expressionMap.
	 */
	public ArrayList<HashMap<String, Object>> expressionList;
	public HashMap<String, Integer> expressionMap;
	public Vibrator vibrator;
	public PowerManager.WakeLock wakeLock;
	public int reservedCount;
	public String secretaryName;
	public boolean isPaused;
	public boolean isInitialized;
	public boolean dataLoaded;
	/**
	 * Set true by initContactSearch only after the new index has been assigned;
	 * initContactSearchList leaves it unchanged.
	 */
	public boolean contactSearchReady;
	public EnterpriseInfoBean enterpriseInfo;
	public SharedPreferences preferences;
	public IconLoader iconLoader;
	public int currentCount;
	public String imsi;
	/**
	 * Debug log entries appended by addDebugEntry, which drops the oldest one once more than 1000
	 * are held, so the list peaks at 1001.
	 */
	public List<LogEntry> listeners = new ArrayList<>();
	public HTTPUtils httpUtils = HTTPUtils.getInstance();
	public AsyncImageLoader imageLoader = AsyncImageLoader.getInstance();
	public int counter = 0;
	public String loginUsername = "";
	public String loginPassword = "";
	public TaxType taxType = TaxType.unlogin;
	public int taxCode = 394;
	public String httpToken = "";
	public String swryDm = "";
	public int loginState = 0;
	/**
	 * Set by onLogin on success, and cleared by a failed login or by onNetworkStatus(2).
	 * isLoggedIn also requires loginState 2.
	 */
	public boolean loggedIn = false;
	public boolean isSyncing = false;
	public boolean isUpdating = false;
	public HashMap<String, String> expressionsByCode = new HashMap<>();
	public HashMap<String, Integer> expressionCodes = new HashMap<>();
	public HashMap<String, String> expressionDescriptions = new HashMap<>();
	public HashMap<String, Integer> expressionIds = new HashMap<>();
	public Set<String> blockedSet = new HashSet<>();
	public boolean isFirstIn = true;
	public boolean isForeigner = false;
	/**
	 * Replaced wholesale by loadContacts and refreshSearchResults under contactsLock, while
	 * findUserById, findUserByNumber and the search builders iterate it without that lock. A
	 * reference kept across a swap keeps pointing at the old list.
	 */
	public ArrayList<User> contacts = new ArrayList<>();	//本地联系人集合
	public int missedCallNum = 0;
	public int missedMessageNum = 0;
	public String countryCode = "";
	public String password = "";
	public String[] backupHosts = {"192.168.0.197", "192.168.0.197", "192.168.0.197"};
	public String[] serverHosts = {"primary.example", "203.0.113.105", "secondary.example"};
	/**
	 * Starts as the same array object as serverHosts, not a copy. The instance block below points
	 * both fields at one new array when a host override is set.
	 */
	public String[] activeHosts = serverHosts;
	/**
	 * Default port. um3.server.port may replace it in the block below, and port copies it once at
	 * construction.
	 */
	public int serverPort = 4666;
	/**
	 * A setting can point the client at another server (a local stand-in): the system properties
	 * um3.server.host and um3.server.port, when set, replace the hosts and port above before
	 * hostList, port and the transports read them.
	 */
	{
		if (System.getProperty("um3.server.host") != null) {
			String host = System.getProperty("um3.server.host");
			// All three slots get the same host, so the override host is used whatever hostIndex
			// selects.
			serverHosts = activeHosts = new String[] {host, host, host};
		}
		// Integer.getInteger returns the given default when the property is missing or is not a
		// valid integer, so serverPort then keeps its value.
		serverPort = Integer.getInteger("um3.server.port", serverPort);
	}
	/** FTP port on the leaf host; the system property um3.ftp.port replaces the default 21. */
	public int ftpPort = Integer.getInteger("um3.ftp.port", 21);
	/** Index into hostList and activeHosts (taken modulo 3) of the server in use. */
	public int hostIndex = 0;
	/**
	 * Copied element by element from activeHosts at construction. Java runs field initializers and
	 * instance blocks in source order, so the override above has already been applied. Later
	 * changes to activeHosts do not reach this array.
	 */
	public String[] hostList = {activeHosts[0], activeHosts[1], activeHosts[2]};	//当前服务器地址
	/**
	 * Captured once from serverPort after the override block has run.
	 */
	public int port = serverPort;					//当前服务器端口
	public String secretaryNumber = "050000000000";	//服务器电话号码
	public String adminNumber = "15600000000";
	/**
	 * When nonzero, loadSettings first writes the fixed identity from writeDebugConfig into
	 * UM2config and then reads it back like any stored value.
	 */
	public int debugAccount = 0;
	public int sdkVersion = Build.VERSION.SDK_INT;
	public String osRelease = Build.VERSION.RELEASE;
	public int lastStatus = -1;
	public String cachePath = "";
	public String tempPath = "";
	public String lastError = "";
	/**
	 * Numbers that sendChangedNumbers reports with operation 0, each paired with the contact name
	 * found for it. removeNumbers holds those reported with operation 1.
	 */
	public ArrayList<String> addNumbers = new ArrayList<>();
	public ArrayList<String> removeNumbers = new ArrayList<>();
	public String versionName = "3.5.1118";
	public int retryCount = 0;
	public boolean isRetrying = false;
	/**
	 * Cleared by sendChangedNumbers after each non-empty list has been sent.
	 */
	public boolean hasPendingNumberChange = false;
	/**
	 * Guards the assignments of contacts and the adds in loadContacts.
	 */
	public Object contactsLock = new Object();
	public boolean isChecking = false;
	public boolean isChecked = false;
	/**
	 * Every message and card handed to a protocol is appended here under sentLock, in the same
	 * block that writes its session and detail rows.
	 */
	public ArrayList<MessageRecord> sentMessages = new ArrayList<>();	//缓存未发送的消息
	public Object sentLock = new Object();
	public Map<Integer, CircleMessage> circleMessages = new HashMap<>();
	/**
	 * Id given to the next outgoing message. loadSettings reads it from the messageId key;
	 * sendMessage and sendPersonalCard use it and then increment it.
	 */
	public int messageId = 0;
	/**
	 * Runs UserStatusTask and MessageMonitorTask. sendMessage replaces it with a new Timer when it
	 * creates the monitor. Tasks already scheduled keep running on the old Timer's thread, and
	 * later startUserStatusTask calls schedule on the new one.
	 */
	public Timer timer = new Timer();		//定时器
	public int timerCount = 0;
	public boolean isTimerRunning = false;
	public int unreadCount = 0;
	/**
	 * Registered on the contacts provider URI in onCreate, descendant URIs included.
	 */
	private ContactsObserver contactsObserver = new ContactsObserver();
	public AudioPlayer ringtonePlayer = new AudioPlayer();
	/**
	 * Android reads this as alternating off and on durations in milliseconds, starting with off:
	 * wait 1300, vibrate 300, pause 100, vibrate 300. playSound passes repeat 0 to loop from index
	 * 0, or -1 to play it once.
	 */
	public long[] vibratePattern = {1300L, 300L, 100L, 300L};
	public ArrayList<ReceivedRecord> receivedRecords = new ArrayList<>();
	public boolean isCalling = false;
	/**
	 * While true, onText and onTempLogin accept a new umid even though the client is already
	 * activated.
	 */
	public boolean isReactivating = false;					//重新激活lock
	public String currentNumber = "";
	/**
	 * startUserStatusTask only reads this. While it stays false, each call of that method
	 * schedules another UserStatusTask.
	 */
	public boolean isStatusTaskRunning = false;
	public int statusCounter = 0;
	public boolean isBackgroundLoadStarted = false;
	public boolean isRefreshing = false;
	public boolean isDisplayRecommend = true;
	public boolean isDisplayFamiliarPeople = true;
	public boolean isDisplayAddressBook = true;
	public boolean isDisplayConstantNum = true;
	public boolean isSearching = false;
	public boolean isComparingContacts = false;
	/**
	 * All protocol fields are fetched from NetCore while MyApp is being constructed,
	 * before onCreate runs. Each cast fails with ClassCastException if the factory returns a
	 * different type for that id.
	 */
	public Protocol_audio audioProtocol = (Protocol_audio) NetCore.getInstance().getProtocol((byte) 5);
	public CcReplyProtocol ccReplyProtocol = (CcReplyProtocol) NetCore.getInstance().getProtocol((byte) 16);
	public LeafServerProtocol leafServerProtocol = (LeafServerProtocol) NetCore.getInstance().getProtocol((byte) 102);
	public HeartbeatProtocol heartbeatProtocol = (HeartbeatProtocol) NetCore.getInstance().getProtocol((byte) 3);
	public LoginProtocol loginProtocol = (LoginProtocol) NetCore.getInstance().getProtocol((byte) 8);
	public MessageProtocol messageProtocol = (MessageProtocol) NetCore.getInstance().getProtocol((byte) 14);
	public QueryAllUserStatusProtocol userStatusProtocol = (QueryAllUserStatusProtocol) NetCore.getInstance().getProtocol((byte) 11);
	public HostPortProtocol hostPortProtocol = (HostPortProtocol) NetCore.getInstance().getProtocol((byte) 2);
	public QueryOtherIpProtocol otherIpProtocol = (QueryOtherIpProtocol) NetCore.getInstance().getProtocol((byte) 6);
	public QueryPartUserStatusProtocol partStatusProtocol = (QueryPartUserStatusProtocol) NetCore.getInstance().getProtocol((byte) 12);
	public UserByTelProtocol userByTelProtocol = (UserByTelProtocol) NetCore.getInstance().getProtocol((byte) 13);
	public RegisterProtocol registerProtocol = (RegisterProtocol) NetCore.getInstance().getProtocol((byte) 1);
	public StatusProtocol statusProtocol = (StatusProtocol) NetCore.getInstance().getProtocol((byte) 15);
	public CallStateProtocol callStateProtocol = (CallStateProtocol) NetCore.getInstance().getProtocol((byte) 18);
	public ContactChangeProtocol contactChangeProtocol = (ContactChangeProtocol) NetCore.getInstance().getProtocol((byte) 10);
	public StatusProtocol2 statusProtocol2 = (StatusProtocol2) NetCore.getInstance().getProtocol((byte) 19);
	public TextProtocol textProtocol = (TextProtocol) NetCore.getInstance().getProtocol((byte) 7);
	public TextMessageProtocol textMessageProtocol = (TextMessageProtocol) NetCore.getInstance().getProtocol((byte) 22);
	public ActiveProtocol activeProtocol = (ActiveProtocol) NetCore.getInstance().getProtocol((byte) 26);
	public TempLoginProtocol tempLoginProtocol = (TempLoginProtocol) NetCore.getInstance().getProtocol((byte) 9);
	public NetCheckProtocol netCheckProtocol = (NetCheckProtocol) NetCore.getInstance().getProtocol((byte) 29);
	public UpdateProtocol updateProtocol = (UpdateProtocol) NetCore.getInstance().getProtocol((byte) 30);
	public VoipRechargeProtocol voipRechargeProtocol = (VoipRechargeProtocol) NetCore.getInstance().getProtocol((byte) 41);
	public VoipBalanceProtocol voipBalanceProtocol = (VoipBalanceProtocol) NetCore.getInstance().getProtocol((byte) 43);
	public VoipCallProtocol voipCallProtocol = (VoipCallProtocol) NetCore.getInstance().getProtocol((byte) 40);
	public VoipRegisterProtocol voipRegisterProtocol = (VoipRegisterProtocol) NetCore.getInstance().getProtocol((byte) 42);
	public AckProtocol ackProtocol = (AckProtocol) NetCore.getInstance().getProtocol((byte) 25);
	public CloseTcpProtocol closeTcpProtocol = (CloseTcpProtocol) NetCore.getInstance().getProtocol((byte) 28);
	public OfflineMessageProtocol offlineMessageProtocol = (OfflineMessageProtocol) NetCore.getInstance().getProtocol((byte) 34);
	public PingProtocol pingProtocol = (PingProtocol) NetCore.getInstance().getProtocol((byte) 35);
	public ChinaRegistProtocol chinaRegistProtocol = (ChinaRegistProtocol) NetCore.getInstance().getProtocol((byte) 38);
	public OfflineCallProtocol offlineCallProtocol = (OfflineCallProtocol) NetCore.getInstance().getProtocol((byte) 37);
	public NoticeProtocol noticeProtocol = (NoticeProtocol) NetCore.getInstance().getProtocol((byte) 31);
	public TextMessageProtocol2 textMessageProtocol2 = (TextMessageProtocol2) NetCore.getInstance().getProtocol((byte) 39);
	public RecommendAppProtocol recommendProtocol = (RecommendAppProtocol) NetCore.getInstance().getProtocol((byte) 50);
	public RecommendAppStatProtocol recommendStatProtocol = (RecommendAppStatProtocol) NetCore.getInstance().getProtocol((byte) 51);
	public ContactBackupProtocol upToServer = (ContactBackupProtocol) NetCore.getInstance().getProtocol((byte) 60);
	public ContactRestoreProtocol downFromServer = (ContactRestoreProtocol) NetCore.getInstance().getProtocol((byte) 61);
	public RepairContactProtocol repairContactProtocol = (RepairContactProtocol) NetCore.getInstance().getProtocol((byte) 63);
	public VerificationCodeProtocol2 verificationCodeProtocol = (VerificationCodeProtocol2) NetCore.getInstance().getProtocol((byte) 52);
	public VerificationCodeProtocol activateProtocol = (VerificationCodeProtocol) NetCore.getInstance().getProtocol((byte) 53);
	public ContactCountProtocol contactCountQuery = (ContactCountProtocol) NetCore.getInstance().getProtocol((byte) 64);
	public PersonalInfoProtocol personalInfoProtocol = (PersonalInfoProtocol) NetCore.getInstance().getProtocol((byte) 81);
	public PersonalInfoProtocol2 personalInfoProtocol2 = (PersonalInfoProtocol2) NetCore.getInstance().getProtocol((byte) 82);
	public PersonalCardProtocol personalCardProtocol = (PersonalCardProtocol) NetCore.getInstance().getProtocol((byte) 83);
	public CircleProtocol createCircleProtocol = (CircleProtocol) NetCore.getInstance().getProtocol((byte) 91);
	public CircleListProtocol circleListProtocol = (CircleListProtocol) NetCore.getInstance().getProtocol((byte) 93);
	public RepairMemberProtocol repairMemberProtocol = (RepairMemberProtocol) NetCore.getInstance().getProtocol((byte) 92);
	public CircleMemberProtocol memberProtocol = (CircleMemberProtocol) NetCore.getInstance().getProtocol((byte) 94);
	public CircleInfoProtocol circleSearchProtocol = (CircleInfoProtocol) NetCore.getInstance().getProtocol((byte) 95);
	public QuitCircleProtocol quitCircleProtocol = (QuitCircleProtocol) NetCore.getInstance().getProtocol((byte) 96);
	public CircleApplyProtocol circleApplyProtocol = (CircleApplyProtocol) NetCore.getInstance().getProtocol((byte) 98);
	public CircleMessageProtocol circleMessageProtocol = (CircleMessageProtocol) NetCore.getInstance().getProtocol((byte) 97);
	public CircleRenameProtocol circleRenameProtocol = (CircleRenameProtocol) NetCore.getInstance().getProtocol((byte) 99);
	public CircleMessageProtocol2 strangerCardProtocol = (CircleMessageProtocol2) NetCore.getInstance().getProtocol((byte) 100);
	public CircleMayKnowProtocol mayKnowProtocol = (CircleMayKnowProtocol) NetCore.getInstance().getProtocol((byte) 32);
	public ShakeProtocol shakeProtocol = (ShakeProtocol) NetCore.getInstance().getProtocol((byte) 84);
	public CircleCancelProtocol circleCancelProtocol = (CircleCancelProtocol) NetCore.getInstance().getProtocol((byte) 112);
	public IconStackProtocol iconStackProtocol = (IconStackProtocol) NetCore.getInstance().getProtocol((byte) 86);
	public EnterpriseProtocolBus protocolBi = (EnterpriseProtocolBus) NetCore.getInstance().getProtocol((byte) 87);
	public NoticeBusHandler enterpriseNoticeProtocol = (NoticeBusHandler) NetCore.getInstance().getProtocol((byte) 89);
	public NotePadBus notePadProtocol = (NotePadBus) NetCore.getInstance().getProtocol((byte) 122);
	public LogDispatchProtocol protocolUmlxA = (LogDispatchProtocol) NetCore.getInstance().getProtocol((byte) 123);
	/**
	 * These three ids are negative byte casts. Read as unsigned bytes they are 130, 131 and 132.
	 */
	public TaxInfoProtocol taxInfoProtocol = (TaxInfoProtocol) NetCore.getInstance().getProtocol((byte) -126);
	public NoticeModel taxNoticeProtocol = (NoticeModel) NetCore.getInstance().getProtocol((byte) -125);
	public ManageModel manageModelProtocol = (ManageModel) NetCore.getInstance().getProtocol((byte) -124);
	public PlanProtocolDispatcher projectPlanProtocol = (PlanProtocolDispatcher) NetCore.getInstance().getProtocol((byte) 124);
	public ToDoEntranceProtocol protocolUmlxK = (ToDoEntranceProtocol) NetCore.getInstance().getProtocol((byte) 125);
	/**
	 * Created in onCreate when still null, with GPS on, coordinate type gcj02, all address types,
	 * and locationListener registered on it.
	 */
	public LocationClient locationClient = null;
	/**
	 * Constructed with this while MyApp is itself still being constructed, before onCreate has
	 * run.
	 */
	public LocationListener locationListener = new LocationListener(this);
	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative bound. saveLatitude,
	 * saveLongitude and saveAltitude compare against it exactly to recognise a missing coordinate.
	 */
	double invalidCoordinate = Double.MIN_VALUE;
	/**
	 * Written only by setStarted and read only by isStarted.
	 */
	private boolean customFlag = false;
	DbVersionManager dbVersionManager = null;
	/**
	 * startVoipCall sets this to a VoipCallHandler for the current call, and onVoipCall posts each
	 * reply code to it. A reply that comes before any startVoipCall finds no handler.
	 */
	Handler callHandler = null;
	public SparseArray<String> stringCache = new SparseArray<>();
	public DownloadManager fileDownloader = new DownloadManager();
	/** 0 is the public client (usage statistics on); 2 turns on the local event log. */
	public int configVersion = 0;
	public boolean enterpriseLoggedIn = false;
	public boolean enterpriseVisible = false;
	public static boolean enterpriseSynced = false;
	public static boolean manageModelEnabled = false;
	public static boolean isTypeOneOrg = false;
	public static boolean isTypeTwoOrg = false;
	public int enterpriseType = 0;
	public boolean isAdmin = false;
	public int tokenTag = 0;
	public int loginType = 0;
	/** The own number saved before logout, rebind or unbind, offered again on reactivation. */
	public String phoneNumberBackup = "";
	public boolean receivedAutoRunBroadcast = false;
	public boolean leafServerReady = false;
	public boolean connectionReady = false;
	public boolean networkConnected = false;
	public boolean hasSortUserList = false;
	public boolean hasSecretary = false;
	/** VoIP recharge is not available: payment always answers unpaid. */
	public boolean canPay = false;
	public boolean isMute = false;
	public boolean started = false;
	public boolean hasLoadedUser = false;
	public boolean hasLoadedStatus = false;
	public boolean isSendingPending = false;
	public boolean changedStatusLoaded = true;
	public boolean addedStatusLoaded = false;
	public boolean removedStatusLoaded = false;
	public boolean notificationShown = false;
	public int missedCallNotifyMode = 0;
	public int locationMode = 0;
	public int telLookupMode = 0;
	public int refreshCount = 0;
	public int statusCode = 0;
	public String statusMessage = "";
	public String statusDetail = "";
	/** umid of the chat now open, 0 when none; its messages do not count as unread. */
	public int currentMessageUmid = 0;
	public String addressLine1 = "";
	public String addressLine2 = "";
	public String addressLine3 = "";
	/** Above 0 the more-apps grid opens its own screens by item type; 0 opens the item URLs. */
	public int appType = 1;

	/**
	 * Writes one ENoticeStatusBean with status 10 for each comma-separated phone that matches a
	 * staff record of the current enterprise, so enterpriseInfo must be set. A phone with no staff
	 * row gets no status row, and when several rows match, the first row's umid is used. Example:
	 * "a,b" where only b is staff gives a single row, for b.
	 */
	private void saveNoticeStatuses(int textId, String phones)
	{
		int orgId = enterpriseInfo.getOrgId();
		for (String phone : phones.split(",")) {
			// Single quotes in the phone are doubled so the value stays inside the SQL string
			// literal. The org id is numeric and is concatenated as it is.
			List list = database.findAllByWhere(StaffInfoBean.class, "phone=='" + phone.replace("'", "''") + "' and enterpriseId==" + orgId);
			if (list.size() > 0) {
				ENoticeStatusBean bean = new ENoticeStatusBean();
				bean.setToUmid(((StaffInfoBean) list.get(0)).getUmid());
				bean.setToPhone(phone);
				bean.setOrgId(orgId);
				bean.setStatus(10);
				bean.setTextId(textId);
				bean.setTime(System.currentTimeMillis());
				database.save(bean);
			}
		}
	}

	/**
	 * Shows a three-button dialog on currentActivity, which must be a live activity because an
	 * AlertDialog needs an activity window. The buttons call again with the same callInfo through
	 * CallDialogListener, open recharge through CannotUseListener, or cancel.
	 */
	void releaseDialog(TaskInfo callInfo, int messageRes)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(cn.beldano.um3.R.string.prompt);
		builder.setMessage(messageRes);
		builder.setPositiveButton(cn.beldano.um3.R.string.call, new CallDialogListener(this, callInfo));
		builder.setNeutralButton(cn.beldano.um3.R.string.voip_recharge, new CannotUseListener(this));
		builder.setNegativeButton(cn.beldano.um3.R.string.cancel, null);
		builder.show();
	}

	/**
	 * Writes the avatar to umcall/um_header/um_<id>.db on external storage, creating each level
	 * through ensureDirectory. Nothing is written when NetworkUtil reports no SD card or a
	 * directory cannot be made. loadHeaderIcon reads the same path.
	 */
	public static void saveHeaderIcon(String id, Bitmap bitmap)
	{
		if (NetworkUtil.hasSdCard()) {
			Logger.log("sdcard is ok");
			String rootPath = Environment.getExternalStorageDirectory() + "/umcall";
			File rootDir = new File(rootPath);
			if (ensureDirectory(rootDir, true)) {
				String headerPath = new StringBuilder(String.valueOf(rootDir.getPath())).append("/um_header").toString();
				Logger.log("umcall dir is ok");
				File headerDir = new File(headerPath);
				if (ensureDirectory(headerDir, true)) {
					Logger.log("um_header dir is ok");
					String fileName = "um_" + id + ".db";
					BitmapUtil.save(new File(new StringBuilder(String.valueOf(headerDir.getPath())).append("/")
							.append(fileName).toString()), bitmap);
					Logger.log("save pic is ok");
				}
			}
		}
	}

	/**
	 * Returns true when dir already exists as a directory. Otherwise, with create set, it returns
	 * the result of File.mkdir, which makes only the last path level and fails when a plain file
	 * holds that name; without create it returns false.
	 */
	public static boolean ensureDirectory(File dir, boolean create)
	{
		return dir.exists() && dir.isDirectory() ? true : create ? dir.mkdir() : false;
	}

	/**
	 * Persists the identity fields that onText, onTempLogin and onResult change: own number, umid,
	 * IMSI, activation flag and country code. The context is only tested for null, and the
	 * preferences come from this Application. The other keys that saveConfig writes are left
	 * untouched.
	 */
	private void saveActivationConfig(Context context)
	{
		if (context != null) {
			SharedPreferences.Editor editor = getSharedPreferences("UM2config", MODE_PRIVATE).edit();
			editor.putString("phoneNum", UMerCache.getInstance().getSelf().key());
			editor.putInt("UMid", UMerCache.getInstance().getSelf().umid());
			editor.putString("IMSI", imsi);
			editor.putBoolean("isActivated", isActivated);
			editor.putString("countryCode", countryCode);
			editor.commit();
		}
	}

	/**
	 * Returns null unless the file written by saveHeaderIcon exists and its bounds decode. The
	 * first decode, with inJustDecodeBounds, reads only width and height without allocating
	 * pixels. BitmapUtil.computeSampleSize then picks the sample size from those bounds, and the
	 * second decode loads the scaled bitmap as ARGB_8888.
	 */
	public static Bitmap loadHeaderIcon(String id)
	{
		Bitmap bitmap = null;
		if (NetworkUtil.hasSdCard()) {
			String rootPath = Environment.getExternalStorageDirectory() + "/umcall";
			File rootDir = new File(rootPath);
			if (rootDir.isDirectory() && rootDir.exists()) {
				String headerPath = new StringBuilder(String.valueOf(rootDir.getPath())).append("/um_header").toString();
				File headerDir = new File(headerPath);
				if (headerDir.isDirectory() && headerDir.exists()) {
					String fileName = "um_" + id + ".db";
					File iconFile = new File(new StringBuilder(String.valueOf(headerDir.getPath())).append("/").append(fileName)
							.toString());
					if (iconFile.exists()) {
						String path = iconFile.getPath();
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(path, options);
						// An outWidth or outHeight of -1 means the bounds pass could not read the
						// file, so no full decode is tried and the method returns null.
						if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
							options.inSampleSize = BitmapUtil.computeSampleSize(options, 600, 1048576);
							Log.d("getIconFromSD", "inSampleSize:" + options.inSampleSize);
							options.inJustDecodeBounds = false;
							options.inDither = false;
							options.inPreferredConfig = Bitmap.Config.ARGB_8888;
							bitmap = BitmapFactory.decodeFile(path, options);
						} else {
							Log.d("getIconFromSD",
									"alert!!!" + String.valueOf(options.mCancel) + options.outWidth + options.outHeight);
						}
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns the network name NetworkUtil reports, or the no_network string when that name is
	 * null or empty. It reads the static instance, so onCreate must have run.
	 */
	public static String getNoNetworkText()
	{
		String name = NetworkUtil.getNetworkName(instance);
		return name == null || name.length() == 0 || name.equals("") ? instance.getString(cn.beldano.um3.R.string.no_network) : name;
	}

	/**
	 * Sends pending contact changes as at most two messages. Adds become number;name pairs joined
	 * by ":" and go out with operation 0; the name is empty when findUserByNumber finds no
	 * contact. Removals are numbers joined by ":" with operation 1. Example: addNumbers
	 * ["111","222"], with only 111 in contacts as Ann, sends "111;Ann:222;". This method does not
	 * empty either list.
	 */
	final void sendChangedNumbers()
	{
		Logger.log("mylog",
				"\u53d1\u9001\u66f4\u6539\u7684\u6570\u636e\u5230\u670d\u52a1\u5668===addNumbers.size()" + addNumbers.size()
				+ "\n===removeNumbers.size()" + removeNumbers.size() + "==\n");
		if (addNumbers.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int index = 0; index < addNumbers.size(); index++) {
				buffer.append(addNumbers.get(index));
				buffer.append(";");
				if (findUserByNumber(addNumbers.get(index)) != null) {
					buffer.append(findUserByNumber(addNumbers.get(index)).name());
				} else {
					buffer.append("");
				}
				// The ":" goes only between entries, so the string never ends with one.
				if (index != addNumbers.size() - 1) {
					buffer.append(":");
				}
			}
			Logger.log("mylog", "getUserStatus sendadd====" + buffer.toString());
			contactChangeProtocol.sendContactChange(0, buffer.toString());
			hasPendingNumberChange = false;
		}
		if (removeNumbers.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int index = 0; index < removeNumbers.size(); index++) {
				buffer.append(removeNumbers.get(index));
				if (index != removeNumbers.size() - 1) {
					buffer.append(":");
				}
			}
			Logger.log("mylog", "getUserStatus sendremove===" + buffer.toString());
			contactChangeProtocol.sendContactChange(1, buffer.toString());
			hasPendingNumberChange = false;
		}
	}

	/**
	 * Builds a ContactSearch in mode 0 from contacts. Each entry carries the contact id in count,
	 * the display name, the main number, and numbers 1 to 3 when present. The User goes into tag,
	 * so results lead straight back to contacts. An entry whose encoding fails is logged and left
	 * out of the index.
	 */
	final void initContactSearch()
	{
		long startTime = System.currentTimeMillis();
		ContactSearch search = new ContactSearch(0);
		for (int index = 0; index < contacts.size(); index++) {
			User user = contacts.get(index);
			ContactSearchResult item = new ContactSearchResult(search);
			item.count = user.id();
			item.names.add(user.name());
			item.names.add(user.umer().key());
			// loadContacts sets umer and umer1 to the same UMer, so this test keeps the main
			// number from being indexed twice.
			if (user.umer1() != null && user.umer1().key().length() > 0 && !user.umer().key().equals(user.umer1().key())) {
				item.names.add(user.umer1().key());
			}
			if (user.umer2() != null && user.umer2().key().length() > 0) {
				Logger.debug("initContactSearch user.umer2().key():" + user.umer2().key());
				item.names.add(user.umer2().key());
			}
			if (user.umer3() != null && user.umer3().key().length() > 0) {
				Logger.debug("initContactSearch user.umer3().key():" + user.umer3().key());
				item.names.add(user.umer3().key());
			}
			item.tag = user;
			try {
				search.addContact(item);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The index is published only when complete, so a search meanwhile uses the previous one;
		// the flag becomes true only after every contact has been added.
		contactSearch = search;
		contactSearchReady = true;
		Logger.log("contact",
				"initContactSearch use time:" + (System.currentTimeMillis() - startTime) + "\u6beb\u79d2");
		Logger.log("contact", "contactSearch.length:" + contactSearch.dataById.size());
	}

	/**
	 * Looks up the LastDateBean for key, umid and org id and returns its time converted by
	 * StringUtils.toDayValue. Returns -1.0 when no row exists or the stored time does not parse;
	 * setLastTime relies on that -1.0 to choose between save and update.
	 */
	public double getLastTime(String key, int umid, int orgId)
	{
		if (database == null) {
			database = EnterpriseDB.getDB(instance);
		}
		// A null key is concatenated as the text null inside the quotes, so it matches a row whose
		// key is the string "null". Quotes in a real key are doubled so they stay inside the
		// literal.
		List list = database.findAllByWhere(LastDateBean.class, "key=='" + (key == null ? null : key.replace("'", "''")) + "' and umid==" + umid + " and orgid==" + orgId);
		if (list != null && list.size() > 0) {
			LastDateBean bean = (LastDateBean) list.get(0);
			try {
				return StringUtils.toDayValue(bean.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return -1.0;
	}

	/**
	 * Reads the config preferences file opened in onCreate, defaulting to 0; putLong writes the
	 * same file.
	 */
	public long getLong(String key)
	{
		return preferences.getLong(key, 0L);
	}

	/**
	 * 把文本中 ^code^ 形式的表情代码替换为表情图片。
	 */
	public SpannableStringBuilder formatExpressionText(String text, int size)
	{
		// Works from left to right, each round taking the first "^" and the next "^" after it. A
		// pair that forms a known code becomes a SpannableString carrying an ImageSpan sized to
		// size dp. An unknown pair is copied as text up to, but not including, its closing "^",
		// which then opens the next round. A lone "^" and everything after it are copied
		// unchanged, and null text gives an empty builder.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (text != null) {
			int length = text.length();
			int position = 0;
			while (position < length) {
				int start = text.indexOf("^");
				if (start == -1) {
					builder.append(text);
					break;
				}
				int end = text.indexOf("^", start + 1);
				if (start > 0) {
					// position counts the characters already consumed and ends the loop at the
					// original length. text is cut after each round, so indexOf always searches
					// the part not yet handled.
					position += start;
					builder.append(text.substring(0, start));
				}
				if (end == -1) {
					builder.append(text.substring(start));
					break;
				}
				// Example "hi^wx^!": start is 2 and end is 5, "hi" is appended and position
				// becomes 2. "^wx^" is a known code, so position becomes 5-2+1+2 = 6 and text
				// becomes "!". The next round finds no "^", appends "!" and stops.
				String code = text.substring(start, end + 1);
				if (instance.expressionList == null) {
					instance.initExpressions();
				}
				Integer resId = expressionMap.get(code);
				if (resId != null) {
					Drawable drawable = getResources().getDrawable(resId.intValue());
					// UiUtils.dipToPx converts size from dp to pixels; when that yields 0 or less,
					// size itself is used as the pixel bound.
					int pixels = UiUtils.dipToPx(getApplicationContext(), (float) size);
					if (pixels > 0) {
						drawable.setBounds(0, 0, pixels, pixels);
					} else {
						drawable.setBounds(0, 0, size, size);
					}
					SpannableString string = new SpannableString(code);
					// The span covers the code text itself, so copying the result as plain text gives
					// back the code.
					string.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append(string);
					position = end - start + 1 + position;
					text = text.substring(end + 1);
					continue;
				}
				// Example "a^b^c": "a" is appended, "^b^" is not a code, so "^b" is appended,
				// position becomes 3 and text becomes "^c". The next round finds no closing "^"
				// and appends "^c", which gives back the input unchanged.
				position = end - start + position;
				builder.append(text.substring(start, end));
				text = text.substring(end);
			}
			return builder;
		}
		return builder;
	}

	/**
	 * Passes the byte unchanged to netCheckProtocol.
	 */
	public void notifyProtocolI(byte value)
	{
		netCheckProtocol.sendNetCheck(value);
	}

	/**
	 * Hands the recharge request to voipRechargeProtocol without checking any argument.
	 */
	public void recharge(byte type, String first, String second, int value)
	{
		voipRechargeProtocol.sendRecharge(type, first, second, value);
	}

	/**
	 * Stores latitude as a float under the latitude key, so it keeps only about seven significant
	 * digits. 0.0 and invalidCoordinate leave any older value in place; the editor is committed
	 * even when nothing was put.
	 */
	public void saveLatitude(double latitude)
	{
		SharedPreferences.Editor editor = preferences.edit();
		if (latitude != invalidCoordinate && latitude != 0.0) {
			editor.putFloat("latitude", (float) latitude);
		}
		editor.commit();
	}

	/**
	 * Login reply from loginProtocol, with 0 meaning success. UMService.instance is used directly,
	 * so the service must already be running.
	 */
	@Override
	public void onLogin(int result)
	{
		Logger.log("mylog", "myApp getLoginResult" + result);
		if (result == 0) {
			UMerCache.getInstance().getSelf().setState(0);
			startUserStatusTask();
			UMService.instance.setNetworkStatus(1);
			// userName must not be null. loadSettings defaults it to "", so personal info is
			// requested while no name is known yet.
			if (userName.length() == 0) {
				personalInfoProtocol.requestInfo(0, 0);
			}
			iconStackProtocol.requestIconStack();
			// isLoggedIn() needs this flag and loginState 2 together.
			loggedIn = true;
		} else {
			loggedIn = false;
		}
	}

	/**
	 * On success with a bitmap, saves the avatar to the SD card, caches it in iconLoader under the
	 * umid as text, and calls onIconLoaded(umid) on every registered callback. A failure or a null
	 * bitmap is dropped without notifying anyone.
	 */
	@Override
	public void onAvatar(int umid, int result, Bitmap bitmap)
	{
		if (result == 0 && bitmap != null) {
			Logger.log("IconLoader", "IconLoader reponse:" + umid);
			saveHeaderIcon(new StringBuilder(String.valueOf(umid)).toString(), bitmap);
			iconLoader.putIcon(new StringBuilder(String.valueOf(umid)).toString(), bitmap);
			for (String key : iconLoader.callbacks.keySet()) {
				Logger.log("IconLoader", "IconLoader callback:" + key);
				iconLoader.callbacks.get(key).onIconLoaded(umid);
			}
		}
	}

	/**
	 * Personal-info replies need no action here; avatars come through onAvatar.
	 */
	@Override
	public void onInfo(int umid, int result, PersonalInfor infor) {}

	/**
	 * Formats infor into card text with PersonalInforUtils, and null or empty text only shows a
	 * toast. Otherwise the card is queued in sentMessages, and a session row and a detail row of
	 * type 2002 are written under sentLock. The card is then sent with the current messageId, and
	 * messageId is incremented.
	 */
	public void sendPersonalCard(int toUmid, int messageType, PersonalInfor infor, String number, String name)
	{
		Logger.debug("sendPersonalCardMessage toumid:" + toUmid + " name:" + name + " messagetype:" + messageType + " number:" + number);
		Long time = System.currentTimeMillis();
		String cardText = PersonalInforUtils.formatPersonalInfor(infor, this);
		if (cardText != null && cardText.length() != 0) {
			MessageRecord pending = new MessageRecord(toUmid, messageId, cardText, time, number);
			pending.setCard(true);
			synchronized (instance.sentLock) {
				sentMessages.add(pending);
				MessageDB sessionDao = new MessageDB(this);
				sessionDao.open();
				// The session summary is the card text up to its first ":" followed by a fixed
				// suffix; text with no ":" is used whole.
				sessionDao.saveMessage(name, number,
						new StringBuilder(String.valueOf(cardText.split(":")[0])).append("\u7684\u540d\u7247").toString(),
						time.longValue(), 0, toUmid, true, 0);
				sessionDao.release();
				MessageDetailDB messageDao = new MessageDetailDB(this);
				messageDao.open();
				messageDao.insertDetail(2002, cardText, time.longValue(), number, 0, toUmid);
				messageDao.release();
			}
			personalCardProtocol.sendPersonalCardMessage(toUmid, messageType, messageId, infor.getName(), cardText, 0);
			messageId++;
		} else {
			UiUtils.showToast(instance,
					"\u53d1\u9001\u7684\u540d\u7247\u5185\u5bb9\u4e3a\u7a7a\uff0c\u53d1\u9001\u7ec8\u6b62");
		}
	}

	/**
	 * Temporary-login reply. The server umid replaces the cached one only before activation or
	 * while reactivating, and a non-empty tel sets the own number and marks the client activated.
	 * Every reply, whatever its result, then sets state 0, reports network status 1, refreshes the
	 * IMSI, persists the identity and starts status polling.
	 */
	@Override
	public void onTempLogin(int result, String tel, int umid)
	{
		Logger.log("onTempLogin", "result:" + result + " tel:" + tel + " umid:" + umid);
		if (!isActivated || instance.isReactivating) {
			UMerCache.getInstance().getSelf().setUmid(umid);
		}
		if (tel != null && !tel.equals("")) {
			UMerCache.getInstance().getSelf().setKey(tel);
			isActivated = true;
		}
		UMerCache.getInstance().getSelf().setState(0);
		UMService.instance.setNetworkStatus(1);
		imsi = NetworkUtil.getImsi(instance);
		saveActivationConfig(instance);
		startUserStatusTask();
	}

	/**
	 * Sends a text message to umid and records it locally. A message to one's own umid takes
	 * userName as its name, or a fixed label when that is empty. The pending record and both
	 * database rows are written under sentLock before the protocol send. The message-list entry is
	 * then added or updated without counting it as unread.
	 */
	public void sendMessage(int umid, String content, String number, String name)
	{
		Logger.debug("myApp sendMessage umid:" + umid + " content:" + content + " number:" + number + "===name:" + name);
		Long time = System.currentTimeMillis();
		String localNumber;
		// The prefixes are tested in this order, so "+86123" and "0086123" both give "123". Any
		// number that merely begins with 86, such as "8612", also loses those two digits. number
		// must not be null.
		if (number.indexOf("+86") == 0) {
			localNumber = number.substring(3);
		} else if (number.indexOf("86") == 0) {
			localNumber = number.substring(2);
		} else if (number.indexOf("0086") == 0) {
			localNumber = number.substring(4);
		} else {
			localNumber = number;
		}
		if (umid == UMerCache.getInstance().getSelf().umid()) {
			name = instance.userName;
			if (name.length() == 0) {
				name = "\u672c\u673a";
			}
		}
		MessageRecord pending = new MessageRecord(umid, messageId, content, time, localNumber);
		synchronized (instance.sentLock) {
			sentMessages.add(pending);
			MessageDB sessionDao = new MessageDB(this);
			sessionDao.open();
			sessionDao.saveMessage(name, localNumber, content, time.longValue(), 0, umid, true, 0);
			sessionDao.release();
			MessageDetailDB messageDao = new MessageDetailDB(this);
			messageDao.open();
			messageDao.insertDetail(6, content, time.longValue(), localNumber, 0, umid);
			messageDao.release();
		}
		messageProtocol.sendMessage(umid, messageId, content);
		Message message = new Message();
		message.setUmid(umid);
		message.setStatus(0);
		message.setName(name);
		message.setNumber(localNumber == null ? new StringBuilder(String.valueOf(umid)).toString() : localNumber);
		message.setContent(content);
		message.setReceiveTime(System.currentTimeMillis());
		message.setSendTime(System.currentTimeMillis());
		new MessageListUtils().setCountUnread(false).addOrUpdateMessage(message);
		// The first send starts MessageMonitorTask on a fresh Timer, first after 10 s and then
		// every 10 s; later sends reuse that task.
		if (messageTimerTask == null) {
			messageTimerTask = new MessageMonitorTask(0);
			timer = new Timer();
			timer.scheduleAtFixedRate(messageTimerTask, 10000L, 10000L);
		}
		// The wrap happens before the increment, so after Integer.MAX_VALUE the next id is 1,
		// never 0 or negative.
		if (messageId == Integer.MAX_VALUE) {
			messageId = 0;
		}
		messageId++;
	}

	/**
	 * Plays resId and vibrates according to isBell and isVibrate. With isBell on, every sound
	 * plays in the chosen speaker mode and vibrates, except ring, call and message, which get no
	 * vibration from this branch. With isBell off, only the call sound plays. loop makes both the
	 * sound and the vibration repeat. vibrator must already be set, which onCreate does.
	 */
	public void playSound(int resId, boolean speakerOn, boolean loop)
	{
		int repeat = -1;
		if (loop) {
			repeat = 0;
		}
		if (isBell) {
			AudioDevice.setSpeakerMode(instance, speakerOn);
			ringtonePlayer.play(instance, resId, loop);
			if (resId != cn.beldano.um3.R.raw.ring && resId != cn.beldano.um3.R.raw.call && resId != cn.beldano.um3.R.raw.message) {
				vibrator.vibrate(vibratePattern, repeat);
			}
		} else if (resId == cn.beldano.um3.R.raw.call) {
			AudioDevice.setSpeakerMode(instance, speakerOn);
			ringtonePlayer.play(instance, resId, loop);
		}
		// isVibrate adds a vibration for every sound except call. Example: with isBell and
		// isVibrate both on, the message sound plays and vibrates once, here, while any other
		// non-call sound has vibrate called in both branches.
		if (isVibrate && resId != cn.beldano.um3.R.raw.call) {
			vibrator.vibrate(vibratePattern, repeat);
		}
	}

	/**
	 * Reads UM2config into the fields and builds the self UMer from phoneNum and UMid, installing
	 * it in UMerCache. The personal-info row with id "0" then overrides userName, and that name is
	 * written back. On a first run the defaults apply: bell, vibrate, autorun, guide page and
	 * every display flag on, speechMode 2, and clearFlowTimestamp set to now. A null context does
	 * nothing.
	 */
	public void loadSettings(Context context)
	{
		if (context != null) {
			Log.i("myApp", "============loadConfig========");
			SharedPreferences sharedPreferences = context.getSharedPreferences("UM2config", Context.MODE_PRIVATE);
			// Runs before the reads, so the fixed debug identity is what gets loaded.
			if (debugAccount != 0) {
				writeDebugConfig(this);
			}
			String phoneNum = sharedPreferences.getString("phoneNum", "");
			int umid = sharedPreferences.getInt("UMid", 0);
			isActivated = sharedPreferences.getBoolean("isActivated", false);
			UMer mer = new UMer();
			mer.setKey(phoneNum);
			mer.setUmid(umid);
			UMerCache.getInstance().setSelf(mer);
			imsi = sharedPreferences.getString("IMSI", "");
			userName = sharedPreferences.getString("name", "");
			isBell = sharedPreferences.getBoolean("isBell", true);
			defaultWay = sharedPreferences.getInt("defaultWay", 0);
			isForeigner = sharedPreferences.getBoolean("isForeigner", false);
			voipBalance = sharedPreferences.getInt("VoIPBalance", 0);
			missedCallNum = sharedPreferences.getInt("missedCallNum", 0);
			missedMessageNum = sharedPreferences.getInt("missedMessageNum", 0);
			clearFlowTimestamp = sharedPreferences.getLong("clearFlowTimestamp", System.currentTimeMillis());
			internetContactEditTimestamp = sharedPreferences.getLong("internetContactEditTimestamp", 0L);
			serverContactCount = sharedPreferences.getInt("serverContactCount", 0);
			isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);
			isVibrate = sharedPreferences.getBoolean("isVibrate", true);
			isAutoRun = sharedPreferences.getBoolean("isAutoRun", true);
			isDirectlyDial = sharedPreferences.getBoolean("isDirectlyDial", false);
			speechMode = sharedPreferences.getInt("speechMode", 2);
			isShowGuidePage = sharedPreferences.getBoolean("isShowGuidePage", true);
			totalCallDuration = sharedPreferences.getInt("totalCallDuration", 0);
			totalCallFlow = sharedPreferences.getInt("totalCallFlow", 0);
			countryCode = sharedPreferences.getString("countryCode", "");
			password = sharedPreferences.getString("password", "");
			// The keys are spelled isDisPlay..., exactly as saveConfig writes them; changing the
			// spelling in only one place loses the stored value.
			isDisplayConstantNum = sharedPreferences.getBoolean("isDisPlayConstantNum", true);
			isDisplayRecommend = sharedPreferences.getBoolean("isDisPlayRecommend", true);
			isDisplayAddressBook = sharedPreferences.getBoolean("isDisPlayAddressBook", true);
			isDisplayFamiliarPeople = sharedPreferences.getBoolean("isDisPlayFamiliarPeople", true);
			messageId = sharedPreferences.getInt("messageId", 0);
			PersonalInforDao infoDao = new PersonalInforDao(instance);
			infoDao.open();
			PersonalInfor infor = infoDao.findById("0");
			if (infor != null && infor.getName() != null) {
				userName = infor.getName();
				SharedPreferences.Editor editor = context.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
				editor.putString("name", userName);
				editor.commit();
			}
			infoDao.close();
		}
	}

	/**
	 * Starts CallActivity from the application context with number, name, umid and, when nonzero,
	 * type. A name equal to the number is replaced by the matching contact's name, or by
	 * unknown_contact when no contact matches. number and name must not be null.
	 */
	public void jumpToCall(Context context, String number, String name, int umid, int type)
	{
		Log.i("jumpToCallAct", "name:" + name + " umid:" + umid + " number:" + number);
		if (name.equals(number)) {
			User user = findUserByNumber(number);
			if (user == null) {
				name = getString(cn.beldano.um3.R.string.unknown_contact);
			} else {
				name = user.name();
			}
		}
		Intent intent = new Intent(context, CallActivity.class);
		intent.putExtra("number", number);
		intent.putExtra("name", name);
		// A value that StringUtils.isPhoneNumber rejects and that is shorter than 10 characters is
		// taken as a umid, so "1234" gives umid 1234. If it does not parse, the exception is
		// logged and no umid extra is added. Otherwise the umid argument is used, and an empty
		// number is replaced by the umid as text.
		if (!StringUtils.isPhoneNumber(number) && number.length() < 10 && number.length() > 0) {
			try {
				intent.putExtra("umid", Integer.parseInt(number));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (number.length() == 0) {
				intent.putExtra("number", new StringBuilder(String.valueOf(umid)).toString());
			}
			intent.putExtra("umid", umid);
		}
		if (type != 0) {
			intent.putExtra("type", type);
		}
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Opens the conversation for number. If MessageDB has a session for number and type, the
	 * detail screen takes name, umid and last send status from that row. If not, but umid is
	 * positive, it takes the arguments, using the number as name when name is empty; both cases
	 * finish any open detail screens first and go through MultiCardLauncher. Otherwise
	 * CreateMessageActivity_New1 is started to compose a message. The cursor and database are
	 * closed on every path.
	 */
	public void jumpToMessage(Context context, String number, String name, int umid, int type, String cardPathName)
	{
		Logger.log("jumpToMessageAct", "name:" + name + "umid:" + umid + "number:" + number + "==length:" + number.length());
		MessageDB sessionDao = new MessageDB(context);
		sessionDao.open();
		Cursor cursor = sessionDao.querySession(number, type);
		Logger.debug(new StringBuilder("cursor null").append(cursor == null).toString());
		if (cursor != null) {
			Logger.debug("cursor count:" + cursor.getCount());
		}
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Open MessageDetailActivity and LXMultiMessageDetail instances are finished before
			// the new detail screen is started.
			if (MessageDetailActivity.latestInstance != null) {
				MessageDetailActivity.latestInstance.finish();
			}
			if (LXMultiMessageDetail.latestInstance != null) {
				LXMultiMessageDetail.latestInstance.finish();
			}
			Intent intent = new Intent(context, MessageDetailActivity.class);
			intent.putExtra("number", number);
			intent.putExtra("name", cursor.getString(cursor.getColumnIndex("name")));
			intent.putExtra("umid", cursor.getInt(cursor.getColumnIndex("umid")));
			intent.putExtra("sendStatus", cursor.getInt(cursor.getColumnIndex("messagelastStatus")));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("LXMultiCardPathName", cardPathName);
			// The card launcher receives the name argument, not the name read from the session row
			// that the intent carries.
			MultiCardLauncher.startMultiCardWithTarget(context, intent, LXMultiCard.MultiCardType.Msg, name, number, umid, null);
		} else if (umid > 0) {
			String displayName;
			if (name.equals("")) {
				displayName = number;
			} else {
				displayName = name;
			}
			Logger.debug("jumpToMessagedetail number:" + number + " name:" + displayName + " umid:" + umid);
			if (MessageDetailActivity.latestInstance != null) {
				MessageDetailActivity.latestInstance.finish();
			}
			if (LXMultiMessageDetail.latestInstance != null) {
				LXMultiMessageDetail.latestInstance.finish();
			}
			Intent intent = new Intent(context, MessageDetailActivity.class);
			intent.putExtra("number", number);
			intent.putExtra("name", displayName);
			intent.putExtra("umid", umid);
			intent.putExtra("LXMultiCardPathName", cardPathName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MultiCardLauncher.startMultiCardWithTarget(context, intent, LXMultiCard.MultiCardType.Msg, displayName, number, umid, null);
		} else {
			Intent intent = new Intent(context, CreateMessageActivity_New1.class);
			intent.putExtra("number", number);
			intent.putExtra("name", name);
			// Same rule as jumpToCall: a short non-phone number is parsed as the umid, and an
			// empty one adds no umid extra.
			if (!StringUtils.isPhoneNumber(number) && number.length() < 10) {
				try {
					if (number.length() > 0) {
						intent.putExtra("umid", Integer.parseInt(number));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				intent.putExtra("umid", umid);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if (cursor != null) {
			cursor.close();
		}
		sessionDao.release();
	}

	/**
	 * Appends entry, removing the oldest one first when more than 1000 are held. At 1001 entries
	 * one is removed and the new one added, so the list stays at 1001. While the debug screen is
	 * running, its handler is sent an empty message 0.
	 */
	public void addDebugEntry(LogEntry entry)
	{
		if (listeners.size() > 1000) {
			listeners.remove(0);
		}
		listeners.add(entry);
		if (DebugActivity.isRunning()) {
			DebugActivity.instance.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Converts value to a date with StringUtils.toDate and stores its time in milliseconds for
	 * key, umid and org id. A new row is saved when getLastTime reports -1.0, and the bean is
	 * updated otherwise. A value that does not parse is logged and nothing is stored.
	 */
	public void setLastTime(String key, int umid, int orgId, double value)
	{
		if (database == null) {
			database = EnterpriseDB.getDB(instance);
		}
		try {
			long time = StringUtils.toDate(value).getTime();
			LastDateBean bean = new LastDateBean();
			bean.setKey(key);
			bean.setUmid(umid);
			bean.setOrgid(orgId);
			bean.setTime(time);
			if (getLastTime(key, umid, orgId) == -1.0) {
				database.save(bean);
				Logger.debug("setLastTime db save>>");
			} else {
				database.update(bean);
				Logger.debug("setLastTime db update>>");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes to the config file that getLong reads, committing at once.
	 */
	public void putLong(String key, long value)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Gates VoIP calls. A user marked as foreign gets a toast, and a balance of exactly 0 opens
	 * releaseDialog. Otherwise the attempt is logged in CallLogDb, a VoipCallHandler for callInfo
	 * is installed to receive the reply through onVoipCall, and the call request is sent.
	 */
	public void startVoipCall(String number, TaskInfo callInfo)
	{
		if (isForeigner) {
			UiUtils.showToast(currentActivity, getString(cn.beldano.um3.R.string.foreigner_can_not_user_voip));
		} else if (voipBalance == 0) {
			releaseDialog(callInfo, cn.beldano.um3.R.string.voip_balance_less);
		} else {
			CallLogDb callLogDao = new CallLogDb(this);
			callLogDao.open();
			// The call-log row is written before the request goes out, so it exists even when no
			// reply arrives.
			callLogDao.insert(callInfo.getName(), callInfo.getPath(), callInfo.getCount(), (int) callInfo.getTotal(), System.currentTimeMillis(), 0L, 0, 1, 0);
			callLogDao.close();
			Log.v("mylog", "useVoIPCall");
			callHandler = new VoipCallHandler(this, callInfo);
			voipCall(number, callInfo.getNumber());
		}
	}

	/**
	 * Writes to the config file that getString2 reads, committing at once.
	 */
	public void putString(String key, String value)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Indexes the given users the same way initContactSearch indexes contacts, but in mode 2. The
	 * new index replaces contactSearch under searchLock, and contactSearchReady is not changed.
	 */
	public void initContactSearchList(ArrayList<User> users)
	{
		long startTime = System.currentTimeMillis();
		ContactSearch search = new ContactSearch(2);
		for (int index = 0; index < users.size(); index++) {
			User user = users.get(index);
			ContactSearchResult item = new ContactSearchResult(search);
			item.count = user.id();
			item.names.add(user.name());
			item.names.add(user.umer().key());
			if (user.umer1() != null && user.umer1().key().length() > 0 && !user.umer().key().equals(user.umer1().key())) {
				item.names.add(user.umer1().key());
			}
			if (user.umer2() != null && user.umer2().key().length() > 0) {
				Logger.debug("initContactSearch2 user.umer2().key():" + user.umer2().key());
				item.names.add(user.umer2().key());
			}
			if (user.umer3() != null && user.umer3().key().length() > 0) {
				Logger.debug("initContactSearch2 user.umer3().key():" + user.umer3().key());
				item.names.add(user.umer3().key());
			}
			item.tag = user;
			try {
				search.addContact(item);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Only the finished index is published, so a search running meanwhile still sees the
		// previous one.
		synchronized (searchLock) {
			contactSearch = search;
			Logger.debug(" initContactSearch_ver1 contactSearch\t=contactSearch1");
		}
		Logger.log("contact",
				"initContactSearch2 use time:" + (System.currentTimeMillis() - startTime) + "\u6beb\u79d2");
		Logger.log("contact", "contactSearch2.length:" + contactSearch.dataById.size());
	}

	public void setStarted(boolean customFlag)
	{
		this.customFlag = customFlag;
	}

	/**
	 * True only when onLogin has set loggedIn and loginState is 2; either one alone is not enough.
	 */
	public boolean isLoggedIn()
	{
		return loggedIn && loginState == 2;
	}

	/**
	 * Replaces the whole named preferences file with the fields of stats; clear runs first, so
	 * keys from an older layout disappear. Returns true whenever name and stats are non-null;
	 * otherwise it returns false and writes nothing. loadFlowStats reads these keys back.
	 */
	public boolean saveFlowStats(String name, FlowStats stats)
	{
		boolean saved = false;
		if (name != null && stats != null) {
			SharedPreferences sharedPreferences = getSharedPreferences(name, MODE_PRIVATE);
			if (sharedPreferences != null) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.clear();
				editor.putInt("month", stats.month);
				editor.putLong("monthUp", stats.monthUp);
				editor.putLong("monthDown", stats.monthDown);
				editor.putLong("monthMobileUp", stats.monthMobileUp);
				editor.putLong("monthWifiUp", stats.monthWifiUp);
				editor.putLong("monthMobileDown", stats.monthMobileDown);
				editor.putLong("monthWifiDown", stats.monthWifiDown);
				editor.putLong("totalUp", stats.totalUp);
				editor.putLong("totalDown", stats.totalDown);
				editor.putLong("totalMobileUp", stats.totalMobileUp);
				editor.putLong("totalWifiUp", stats.totalWifiUp);
				editor.putLong("totalMobileDown", stats.totalMobileDown);
				editor.putLong("totalWifiDown", stats.totalWifiDown);
				editor.putLong("monthCallWifi", stats.monthCallWifi);
				editor.putLong("monthCallMobile", stats.monthCallMobile);
				editor.putLong("totalCallMobile", stats.totalCallMobile);
				editor.putLong("totalCallWifi", stats.totalCallWifi);
				editor.putLong("monthCallDuration", stats.monthCallDuration);
				editor.commit();
			}
			saved = true;
		}
		return saved;
	}

	/**
	 * Reads the config file, defaulting to an empty string.
	 */
	public String getString2(String key)
	{
		return preferences.getString(key, "");
	}

	/**
	 * Follows the same rules as saveLatitude. The key is spelled lontitude, and getLongitude reads
	 * that same spelling, so both must change together.
	 */
	public void saveLongitude(double longitude)
	{
		SharedPreferences.Editor editor = preferences.edit();
		if (longitude != invalidCoordinate && longitude != 0.0) {
			editor.putFloat("lontitude", (float) longitude);
		}
		editor.commit();
	}

	/**
	 * Only asks an open address-book screen to reload its contacts.
	 */
	public void updateAddressBookCount(int count)
	{
		if (AddressBookActivity_Ver3.instance != null) {
			// The address book counts its own list when it shows the count hint.
			AddressBookActivity_Ver3.instance.scheduleContactReload();
		}
	}

	/**
	 * Binding reply to the verification text. Acts only on result 0, while the client is not yet
	 * activated or is reactivating. A umid different from the cached one first runs resetUserData.
	 * The new identity is then adopted and persisted, a login is sent, and a notification with the
	 * binding text is shown.
	 */
	@Override
	public void onText(int result, String tel, int umid)
	{
		Log.v("mylog",
				"myApp getSMSReply " + result + tel + isFirstIn + " myApp.isActivated:" + instance.isActivated + " myApp.reactivate:" + instance.isReactivating);
		if (result == 0 && (!instance.isActivated || instance.isReactivating)) {
			int currentUmid = UMerCache.getInstance().getSelf().umid();
			Logger.debug("myApp getSMSReply currentumid0:" + currentUmid);
			if (currentUmid != umid) {
				resetUserData();
			}
			UMerCache.getInstance().getSelf().setUmid(umid);
			UMerCache.getInstance().getSelf().setKey(tel);
			Logger.debug("myApp getSMSReply currentumid1:" + UMerCache.getInstance().getSelf().umid());
			isActivated = true;
			imsi = NetworkUtil.getImsi(this);
			saveActivationConfig(this);
			Log.v("mylog", "myApp getSMSReply " + tel + "UMerCache.getInstance().getSelf()." + UMerCache.getInstance().getSelf().key());
			loginProtocol.login();
			// The /umid/ and /tel/ placeholders in the binding_succ text are replaced with the new
			// umid and number.
			String text = getString(cn.beldano.um3.R.string.binding_succ).replaceAll("/umid/", Integer.toString(umid))
					.replaceAll("/tel/", tel);
			UMService.instance.showNotification(currentActivity, cn.beldano.um3.R.drawable.ic_launcher_notice, text, getString(cn.beldano.um3.R.string.app_name), text);
		}
	}

	/**
	 * Creates an enterprise notice whose textId is the current time in whole seconds cast to int,
	 * and saves its message bean with user type 3, marked read. saveNoticeStatuses then writes a
	 * status row for each recipient. NoticeSender sends with the same textId, which ties the sent
	 * notice to the stored rows. phones is comma-separated.
	 */
	public void sendNotice(int msgType, String phones, String content, String remark)
	{
		int textId = (int) (System.currentTimeMillis() / 1000L);
		ENoticeMsgBean bean = new ENoticeMsgBean();
		bean.setTextId(textId);
		bean.setOrgId(NoticeSender.getOrgId());
		bean.setUmid(NoticeSender.getUmid());
		bean.setMsgType(msgType);
		bean.setUserType(3);
		bean.setTime(System.currentTimeMillis());
		bean.setContent(content);
		bean.setRemark(remark);
		bean.setTipsMsg(false);
		bean.setUnRead(false);
		database.save(bean);
		saveNoticeStatuses(textId, phones);
		NoticeSender.sendNotice(textId, 3, phones, msgType, content, remark);
	}

	/**
	 * Writes the account and sound settings into UM2config under the same keys that loadSettings
	 * reads. A null context writes nothing.
	 */
	public void saveConfig(Context context)
	{
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
			editor.putString("phoneNum", UMerCache.getInstance().getSelf().key());
			editor.putInt("UMid", UMerCache.getInstance().getSelf().umid());
			editor.putString("IMSI", imsi);
			editor.putString("name", userName);
			editor.putBoolean("isBell", isBell);
			editor.putInt("defaultWay", defaultWay);
			editor.putBoolean("isActivated", isActivated);
			editor.putBoolean("isForeigner", isForeigner);
			editor.putInt("VoIPBalance", voipBalance);
			editor.putInt("missedCallNum", missedCallNum);
			editor.putInt("missedMessageNum", missedMessageNum);
			editor.putInt("serverContactCount", serverContactCount);
			editor.putLong("clearFlowTimestamp", clearFlowTimestamp);
			editor.putBoolean("isFirstIn", isFirstIn);
			editor.putBoolean("isVibrate", isVibrate);
			editor.putBoolean("isAutoRun", isAutoRun);
			editor.putBoolean("isDirectlyDial", isDirectlyDial);
			editor.putInt("speechMode", speechMode);
			editor.putBoolean("isShowGuidePage", isShowGuidePage);
			editor.putInt("totalCallDuration", totalCallDuration);
			editor.putInt("totalCallFlow", totalCallFlow);
			editor.putString("countryCode", countryCode);
			editor.putString("password", password);
			editor.putBoolean("isDisPlayAddressBook", isDisplayAddressBook);
			editor.putBoolean("isDisPlayRecommend", isDisplayRecommend);
			editor.putBoolean("isDisPlayConstantNum", isDisplayConstantNum);
			editor.putBoolean("isDisPlayFamiliarPeople", isDisplayFamiliarPeople);
			editor.commit();
		}
	}

	/**
	 * The reply to this request comes back through onVoipCall.
	 */
	public void voipCall(String number, String calledNumber)
	{
		voipCallProtocol.sendVoipCall(number, calledNumber);
	}

	/**
	 * Runs RefreshTask in the background with value as its only argument.
	 */
	public void refresh(boolean value)
	{
		new RefreshTask(this).execute(new Boolean[]{Boolean.valueOf(value)});
	}

	public boolean isStarted()
	{
		return customFlag;
	}

	/**
	 * Stored as a float and widened on read; 0.0 when nothing was ever saved.
	 */
	public double getLatitude()
	{
		return preferences.getFloat("latitude", 0.0F);
	}

	/**
	 * Same conversion as getLastTime, but the row is found by primary key, and 0.0 rather than
	 * -1.0 means missing or unparseable.
	 */
	public double getLastTimeById(String id)
	{
		if (database == null) {
			database = EnterpriseDB.getDB(instance);
		}
		LastDateBean bean = database.findById(id, LastDateBean.class);
		if (bean != null) {
			try {
				return StringUtils.toDayValue(bean.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return 0.0;
	}

	/**
	 * Unlike latitude and longitude, a missing altitude stores 0.0, and 0.0 itself is stored as
	 * given.
	 */
	public void saveAltitude(double altitude)
	{
		SharedPreferences.Editor editor = preferences.edit();
		if (altitude != invalidCoordinate) {
			editor.putFloat("altitude", (float) altitude);
		} else {
			editor.putFloat("altitude", 0.0F);
		}
		editor.commit();
	}

	/**
	 * Posts the reply code as message.what to the handler installed by startVoipCall; the handler
	 * runs it on its own looper.
	 */
	@Override
	public void onVoipCall(int what)
	{
		Log.v("mylog", "onGetCallResult" + what);
		android.os.Message message = callHandler.obtainMessage();
		message.what = what;
		message.sendToTarget();
	}

	/**
	 * Empties UM2config, then writes isShowGuidePage false in a second commit. Since loadSettings
	 * defaults that key to true, this keeps the guide page from showing again after the reset.
	 * Fields in memory keep their values until loadSettings runs again.
	 */
	public void clearSettings(Context context)
	{
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
			editor.putBoolean("isShowGuidePage", false);
			editor.commit();
		}
	}

	/**
	 * A plain notice: message type 0 and an empty remark.
	 */
	public void sendNotice(String phones, String content)
	{
		sendNotice(0, phones, content, "");
	}

	public void compareContacts(boolean value)
	{
		synchronized (comparisonLock) {
			Logger.debug("compareLocalConAndSendData isComparelocalContacting :" + isComparingContacts);
			if (!isComparingContacts) {
				new CompareContactsTask(this).execute(new Boolean[]{Boolean.valueOf(value)});
			}
		}
	}

	public double getLongitude()
	{
		return preferences.getFloat("lontitude", 0.0F);
	}

	/**
	 * On a successful activation reply, marks the client activated and foreign, refreshes the
	 * IMSI, persists the identity and logs in. isForeigner is not among the keys
	 * saveActivationConfig writes; saveConfig is what stores it.
	 */
	@Override
	public void onResult(int result)
	{
		if (result == 0) {
			isActivated = true;
			instance.isForeigner = true;
			imsi = NetworkUtil.getImsi(this);
			saveActivationConfig(this);
			loginProtocol.login();
		}
	}

	/**
	 * Puts a fixed country code, own number and umid into UM2config, and marks the client
	 * activated and not on first run. loadSettings calls this when debugAccount is nonzero.
	 */
	public void writeDebugConfig(Context context)
	{
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
			editor.putString("countryCode", "+86");
			editor.putString("phoneNum", "13900000000");
			editor.putInt("UMid", 1225855);
			editor.putBoolean("isFirstIn", false);
			editor.putBoolean("isActivated", true);
			editor.commit();
		}
	}

	/**
	 * Stores a non-empty address under addressinfor; null or empty input leaves the old value in
	 * place.
	 */
	public void saveAddressInfo(String address)
	{
		SharedPreferences.Editor editor = preferences.edit();
		if (address != null && address.length() > 0) {
			editor.putString("addressinfor", address);
		}
		editor.commit();
	}

	/**
	 * Inserts the secretary contact, marked by id -1, unless contacts already has one. It gets
	 * secretaryNumber as its number, umid 800 and state 0, and atFront puts it first, otherwise
	 * last. The address book is refreshed either way, even when nothing was added.
	 */
	public void addSecretaryUser(boolean atFront)
	{
		int found = 0;
		for (int index = 0; index < contacts.size(); index++) {
			// Scans the whole list; found only records whether an id of -1 exists.
			if (contacts.get(index).id() == -1) {
				found = 1;
			}
		}
		if (found == 0) {
			User user = new User();
			secretaryName = "UM\u5c0f\u79d8\u4e66";
			user.setName(secretaryName);
			user.setId(-1);
			UMer mer = new UMer();
			mer.setKey(secretaryNumber);
			mer.setState(0);
			mer.setUmid(800);
			user.setUmer(mer);
			// The same UMer serves as both umer and umer1. It is also registered in the shared map
			// under secretaryNumber.
			user.setUmer1(mer);
			if (atFront) {
				contacts.add(0, user);
			} else {
				contacts.add(user);
			}
			UMerCache.getInstance().getUmers().put(secretaryNumber, mer);
		}
		refreshAddressBook();
	}

	/**
	 * Stored as a float and widened on read; 0.0 when never saved.
	 */
	public double getAltitude()
	{
		return preferences.getFloat("altitude", 0.0F);
	}

	/**
	 * Linear scan in list order that returns the first match, or null when no contact matches.
	 */
	public User findUserById(int umid)
	{
		User user;
		for (int index = 0; index < contacts.size(); index++) {
			user = contacts.get(index);
			// Checks umer1 to umer3, not umer. umer1 must be non-null for every contact reached;
			// a missing umer2 or umer3 is skipped.
			if (user.umer1().umid() == umid || (user.umer2() != null && user.umer2().umid() == umid) || (user.umer3() != null && user.umer3().umid() == umid)) {
				return user;
			}
		}
		user = null;
		return user;
	}

	/**
	 * Exact string comparison against the stored numbers, which loadContacts stripped of dashes
	 * and spaces. A number written with a country prefix does not match the same number stored
	 * without it. Returns the first match, or null.
	 */
	public User findUserByNumber(String number)
	{
		User user;
		for (int index = 0; index < contacts.size(); index++) {
			user = contacts.get(index);
			// Null users are skipped, but each non-null user needs umer and umer1 set; a missing
			// umer2 or umer3 is skipped.
			if (user != null && (user.umer().key().equals(number) || user.umer1().key().equals(number) || (user.umer2() != null && user.umer2().key().equals(number))
					|| (user.umer3() != null && user.umer3().key().equals(number)))) {
				return user;
			}
		}
		user = null;
		return user;
	}

	/**
	 * Shows the no_net_contect text as a toast on the given context.
	 */
	public void showNoNetToast(Context context)
	{
		UiUtils.showToast(context, getString(cn.beldano.um3.R.string.no_net_contect));
	}

	/**
	 * Rebuilds FlowStats from the named preferences file. The month fields are kept only when the
	 * saved month equals the current calendar month; otherwise they start again at 0 for the
	 * current month. The totals are always restored, and a null name gives an empty FlowStats.
	 */
	public FlowStats loadFlowStats(String name)
	{
		FlowStats stats;
		if (name == null) {
			stats = new FlowStats();
		} else {
			stats = new FlowStats();
			SharedPreferences sharedPreferences = getSharedPreferences(name, MODE_PRIVATE);
			if (sharedPreferences != null) {
				Date date = new Date(System.currentTimeMillis());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int savedMonth = sharedPreferences.getInt("month", 1);
				// MONTH is zero-based, so +1 gives 1 to 12.
				int currentMonth = calendar.get(Calendar.MONTH) + 1;
				// Example: saved month 3 read in April gives currentMonth 4, so every monthly
				// counter restarts at 0 for month 4 while totalUp and the other totals carry over.
				// When no month was saved, the default 1 matches only in January.
				if (savedMonth == currentMonth) {
					stats.setMonthFlow((byte) savedMonth, sharedPreferences.getLong("monthUp", 0L),
							sharedPreferences.getLong("monthDown", 0L));
					stats.setMonthMobileFlow((byte) savedMonth, sharedPreferences.getLong("monthMobileUp", 0L),
							sharedPreferences.getLong("monthMobileDown", 0L));
					stats.setMonthWifiFlow((byte) savedMonth, sharedPreferences.getLong("monthWifiUp", 0L),
							sharedPreferences.getLong("monthWifiDown", 0L));
					stats.setMonthCallFlow((byte) savedMonth, sharedPreferences.getLong("monthCallMobile", 0L),
							sharedPreferences.getLong("monthCallWifi", 0L));
					stats.setMonthCallDuration((byte) savedMonth, sharedPreferences.getLong("monthCallDuration", 0L));
				} else {
					stats.setMonthFlow((byte) currentMonth, 0L, 0L);
					stats.setMonthMobileFlow((byte) currentMonth, 0L, 0L);
					stats.setMonthWifiFlow((byte) currentMonth, 0L, 0L);
					stats.setMonthCallFlow((byte) currentMonth, 0L, 0L);
					stats.setMonthCallDuration((byte) currentMonth, 0L);
				}
				stats.setTotalFlow(sharedPreferences.getLong("totalUp", 0L), sharedPreferences.getLong("totalDown", 0L));
				stats.setTotalWifiFlow(sharedPreferences.getLong("totalWifiUp", 0L), sharedPreferences.getLong("totalWifiDown", 0L));
				stats.setTotalMobileFlow(sharedPreferences.getLong("totalMobileUp", 0L), sharedPreferences.getLong("totalMobileDown", 0L));
				stats.setTotalCallFlow(sharedPreferences.getLong("totalCallMobile", 0L), sharedPreferences.getLong("totalCallWifi", 0L));
			}
		}
		return stats;
	}

	/**
	 * Returns the string no infor when no address has been saved.
	 */
	public String getAddressInfo()
	{
		return preferences.getString("addressinfor", "no infor");
	}

	/**
	 * Reads up to max contacts from the provider into a new contacts list, running one phone query
	 * per contact. The list is replaced before it is filled, so readers see it grow during
	 * loading. Each contact keeps at most three numbers, with dashes and spaces removed, each
	 * mapped to the UMer shared through UMerCache. Every contact with the same number therefore
	 * shares one UMer.
	 */
	public void loadContacts(int max)
	{
		Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int count = cursor.getCount();
			// max is lowered to the row count, so a max above the number of contacts still reads
			// each row exactly once.
			if (count <= max) {
				max = count;
			}
			synchronized (contactsLock) {
				contacts = new ArrayList<>(max + 20);
			}
			int nameIndex = cursor.getColumnIndex("display_name");
			int idIndex = cursor.getColumnIndex("_id");
			for (int index = 0; index < max; index++) {
				String name = cursor.getString(nameIndex);
				String contactId = cursor.getString(idIndex);
				Cursor phoneCursor = getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[]{contactId},
						null);
				phoneCursor.moveToFirst();
				User user = new User();
				user.setName(name);
				// The provider _id becomes the User id, which the search index stores in count.
				user.setId(Integer.parseInt(contactId));
				int phoneCount = phoneCursor.getCount();
				if (phoneCursor != null && phoneCount > 0) {
					int numberIndex = phoneCursor.getColumnIndex("data1");
					int slot = 0;
					String number3 = "";
					String number2 = "";
					String number1 = "";
					for (int phoneIndex = 0; phoneIndex < phoneCount; phoneIndex++) {
						String rawNumber = phoneCursor.getString(numberIndex);
						// An empty number stops reading this contact's later numbers.
						if (StringUtils.isEmpty(rawNumber)) {
							break;
						}
						switch (slot) {
							case 0:
								// Example: "12-34 56" loses the dash to become "1234 56", then the
								// space to become "123456".
								number1 = rawNumber.trim().replace("-", "");
								if (number1.contains(" ")) {
									number1 = number1.replace(" ", "");
								}
								slot++;
								break;
							case 1:
								Logger.debug("num2:" + rawNumber);
								number2 = rawNumber.trim().replace("-", "");
								if (number2.contains(" ")) {
									number2 = number2.replace(" ", "");
								}
								Logger.debug("num2:" + number2);
								slot++;
								break;
							case 2:
								Logger.debug("num3:" + rawNumber);
								number3 = rawNumber.trim().replace("-", "");
								if (number3.contains(" ")) {
									number3 = number3.replace(" ", "");
								}
								Logger.debug("num3:" + number3);
								// slot is not advanced here, so a fourth or later number replaces
								// number3, and the last one read is kept.
								break;
							default:
								break;
						}
						phoneCursor.moveToNext();
					}
					if (number1 != null && number1.length() > 0) {
						// UMer objects are shared through the UMerCache map, so the same number
						// under two contacts points to one UMer.
						UMer mer = UMerCache.getInstance().getUmers().get(number1);
						if (mer == null) {
							mer = new UMer();
							mer.setKey(number1);
							UMerCache.getInstance().getUmers().put(number1, mer);
						}
						user.setUmer1(mer);
						user.setUmer(mer);
						if (number2 != null && number2.length() > 0) {
							UMer mer2 = UMerCache.getInstance().getUmers().get(number2);
							if (mer2 == null) {
								mer2 = new UMer();
								mer2.setKey(number2);
								UMerCache.getInstance().getUmers().put(number2, mer2);
							}
							user.setUmer2(mer2);
						}
						if (number3 != null && number3.length() > 0) {
							UMer mer3 = UMerCache.getInstance().getUmers().get(number3);
							if (mer3 == null) {
								mer3 = new UMer();
								mer3.setKey(number3);
								UMerCache.getInstance().getUmers().put(number3, mer3);
							}
							user.setUmer3(mer3);
						}
						synchronized (contactsLock) {
							// Only contacts whose first number is non-empty reach the list.
							contacts.add(user);
						}
					}
				}
				phoneCursor.close();
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Uses 24 dp as the expression image size.
	 */
	public SpannableStringBuilder formatExpressionText(String text)
	{
		return formatExpressionText(text, 24);
	}

	/**
	 * Guarded by isBackgroundLoadStarted, so LoadLocalContactsTask starts at most once per
	 * process.
	 */
	public void startBackgroundLoad()
	{
		if (!isBackgroundLoadStarted) {
			isBackgroundLoadStarted = true;
			new LoadLocalContactsTask(this).execute(new Void[0]);
		}
	}

	/**
	 * Skipped while the address-book screen reports itself busy, or when it is not open.
	 */
	public void refreshAddressBook()
	{
		if (AddressBookActivity_Ver3.instance != null && !AddressBookActivity_Ver3.instance.isBusy) {
			AddressBookActivity_Ver3.instance.refreshContacts();
		}
	}

	/**
	 * Resets statusCounter and schedules a UserStatusTask, first after 5 s and then every 15 s, on
	 * the Timer currently held in timer.
	 */
	public void startUserStatusTask()
	{
		Logger.log("mylog",
				"getUserStatus" + isStatusTaskRunning + "\u83b7\u53d6\u6240\u6709\u8054\u7cfb\u4eba\u7684\u72b6\u6001==================");
		if (!isStatusTaskRunning) {
			statusCounter = 0;
			timer.scheduleAtFixedRate(new UserStatusTask(this), 5000L, 15000L);
		}
	}

	public void onEmptyHook(String text) {}

	/**
	 * Runs ResetDataTask in the background and returns at once.
	 */
	public void resetUserData()
	{
		new ResetDataTask(this).execute(new Boolean[0]);
	}

	/**
	 * Sends a balance query; the answer arrives through voipBalanceProtocol.
	 */
	public void queryBalance()
	{
		voipBalanceProtocol.sendBalanceQuery();
	}

	/**
	 * Builds the 78 expression entries, face_01 to face_78. Each list entry maps expressionImage
	 * to the drawable, expressionCode to the code and expressionDescription to its label, and
	 * expressionMap maps each code to its drawable. Each call replaces both collections with new
	 * ones. Codes must keep their leading and trailing "^", because formatExpressionText looks up
	 * the text between two carets, carets included.
	 */
	public void initExpressions()
	{
		expressionList = new ArrayList<>();
		expressionMap = new HashMap<>();
		HashMap<String, Object> map = new HashMap<>();
		map.put("expressionImage", cn.beldano.um3.R.drawable.face_01);
		map.put("expressionCode", "^wx^");
		map.put("expressionDescription", "\u5fae\u7b11");
		expressionList.add(map);
		expressionMap.put("^wx^", cn.beldano.um3.R.drawable.face_01);
		HashMap<String, Object> map1 = new HashMap<>();
		map1.put("expressionImage", cn.beldano.um3.R.drawable.face_02);
		map1.put("expressionCode", "^pz^");
		map1.put("expressionDescription", "\u6487\u5634");
		expressionList.add(map1);
		expressionMap.put("^pz^", cn.beldano.um3.R.drawable.face_02);
		HashMap<String, Object> map2 = new HashMap<>();
		map2.put("expressionImage", cn.beldano.um3.R.drawable.face_03);
		map2.put("expressionCode", "^se^");
		map2.put("expressionDescription", "\u8272");
		expressionList.add(map2);
		expressionMap.put("^se^", cn.beldano.um3.R.drawable.face_03);
		HashMap<String, Object> map3 = new HashMap<>();
		map3.put("expressionImage", cn.beldano.um3.R.drawable.face_04);
		map3.put("expressionCode", "^fd^");
		map3.put("expressionDescription", "\u53d1\u5446");
		expressionList.add(map3);
		expressionMap.put("^fd^", cn.beldano.um3.R.drawable.face_04);
		HashMap<String, Object> map4 = new HashMap<>();
		map4.put("expressionImage", cn.beldano.um3.R.drawable.face_05);
		map4.put("expressionCode", "^dy^");
		map4.put("expressionDescription", "\u5f97\u610f");
		expressionList.add(map4);
		expressionMap.put("^dy^", cn.beldano.um3.R.drawable.face_05);
		HashMap<String, Object> map5 = new HashMap<>();
		map5.put("expressionImage", cn.beldano.um3.R.drawable.face_06);
		map5.put("expressionCode", "^ll^");
		map5.put("expressionDescription", "\u6d41\u6cea");
		expressionList.add(map5);
		expressionMap.put("^ll^", cn.beldano.um3.R.drawable.face_06);
		HashMap<String, Object> map6 = new HashMap<>();
		map6.put("expressionImage", cn.beldano.um3.R.drawable.face_07);
		map6.put("expressionCode", "^bz^");
		map6.put("expressionDescription", "\u7f8e\u7709");
		expressionList.add(map6);
		expressionMap.put("^bz^", cn.beldano.um3.R.drawable.face_07);
		HashMap<String, Object> map7 = new HashMap<>();
		map7.put("expressionImage", cn.beldano.um3.R.drawable.face_08);
		map7.put("expressionCode", "^dz^");
		map7.put("expressionDescription", "\u5446\u5b50");
		expressionList.add(map7);
		expressionMap.put("^dz^", cn.beldano.um3.R.drawable.face_08);
		HashMap<String, Object> map8 = new HashMap<>();
		map8.put("expressionImage", cn.beldano.um3.R.drawable.face_09);
		map8.put("expressionCode", "^shui^");
		map8.put("expressionDescription", "\u7761\u89c9");
		expressionList.add(map8);
		expressionMap.put("^shui^", cn.beldano.um3.R.drawable.face_09);
		HashMap<String, Object> map9 = new HashMap<>();
		map9.put("expressionImage", cn.beldano.um3.R.drawable.face_10);
		map9.put("expressionCode", "^fn^");
		map9.put("expressionDescription", "\u53d1\u6012");
		expressionList.add(map9);
		expressionMap.put("^fn^", cn.beldano.um3.R.drawable.face_10);
		HashMap<String, Object> map10 = new HashMap<>();
		map10.put("expressionImage", cn.beldano.um3.R.drawable.face_11);
		map10.put("expressionCode", "^tp^");
		map10.put("expressionDescription", "\u8c03\u76ae");
		expressionList.add(map10);
		expressionMap.put("^tp^", cn.beldano.um3.R.drawable.face_11);
		HashMap<String, Object> map11 = new HashMap<>();
		map11.put("expressionImage", cn.beldano.um3.R.drawable.face_12);
		map11.put("expressionCode", "^cy^");
		map11.put("expressionDescription", "\u5472\u7259");
		expressionList.add(map11);
		expressionMap.put("^cy^", cn.beldano.um3.R.drawable.face_12);
		HashMap<String, Object> map12 = new HashMap<>();
		map12.put("expressionImage", cn.beldano.um3.R.drawable.face_13);
		map12.put("expressionCode", "^jy^");
		map12.put("expressionDescription", "\u60ca\u8bb6");
		expressionList.add(map12);
		expressionMap.put("^jy^", cn.beldano.um3.R.drawable.face_13);
		HashMap<String, Object> map13 = new HashMap<>();
		map13.put("expressionImage", cn.beldano.um3.R.drawable.face_14);
		map13.put("expressionCode", "^js^");
		map13.put("expressionDescription", "\u96be\u8fc7");
		expressionList.add(map13);
		expressionMap.put("^js^", cn.beldano.um3.R.drawable.face_14);
		HashMap<String, Object> map14 = new HashMap<>();
		map14.put("expressionImage", cn.beldano.um3.R.drawable.face_15);
		map14.put("expressionCode", "^zato^");
		map14.put("expressionDescription", "\u800d\u9177");
		expressionList.add(map14);
		expressionMap.put("^zato^", cn.beldano.um3.R.drawable.face_15);
		HashMap<String, Object> map15 = new HashMap<>();
		map15.put("expressionImage", cn.beldano.um3.R.drawable.face_16);
		map15.put("expressionCode", "^cm^");
		map15.put("expressionDescription", "\u5bb3\u7f9e");
		expressionList.add(map15);
		expressionMap.put("^cm^", cn.beldano.um3.R.drawable.face_16);
		HashMap<String, Object> map16 = new HashMap<>();
		map16.put("expressionImage", cn.beldano.um3.R.drawable.face_17);
		map16.put("expressionCode", "^wn^");
		map16.put("expressionDescription", "\u6293\u72c2");
		expressionList.add(map16);
		expressionMap.put("^wn^", cn.beldano.um3.R.drawable.face_17);
		HashMap<String, Object> map17 = new HashMap<>();
		map17.put("expressionImage", cn.beldano.um3.R.drawable.face_18);
		map17.put("expressionCode", "^tu^");
		map17.put("expressionDescription", "\u5410");
		expressionList.add(map17);
		expressionMap.put("^tu^", cn.beldano.um3.R.drawable.face_18);
		HashMap<String, Object> map18 = new HashMap<>();
		map18.put("expressionImage", cn.beldano.um3.R.drawable.face_19);
		map18.put("expressionCode", "^tx^");
		map18.put("expressionDescription", "\u5077\u7b11");
		expressionList.add(map18);
		expressionMap.put("^tx^", cn.beldano.um3.R.drawable.face_19);
		HashMap<String, Object> map19 = new HashMap<>();
		map19.put("expressionImage", cn.beldano.um3.R.drawable.face_20);
		map19.put("expressionCode", "^ka^");
		map19.put("expressionDescription", "\u53ef\u7231");
		expressionList.add(map19);
		expressionMap.put("^ka^", cn.beldano.um3.R.drawable.face_20);
		HashMap<String, Object> map20 = new HashMap<>();
		map20.put("expressionImage", cn.beldano.um3.R.drawable.face_21);
		map20.put("expressionCode", "^o^");
		map20.put("expressionDescription", "\u767d\u773c");
		expressionList.add(map20);
		expressionMap.put("^o^", cn.beldano.um3.R.drawable.face_21);
		HashMap<String, Object> map21 = new HashMap<>();
		map21.put("expressionImage", cn.beldano.um3.R.drawable.face_22);
		map21.put("expressionCode", "^jz^");
		map21.put("expressionDescription", "\u50b2\u6162");
		expressionList.add(map21);
		expressionMap.put("^jz^", cn.beldano.um3.R.drawable.face_22);
		HashMap<String, Object> map22 = new HashMap<>();
		map22.put("expressionImage", cn.beldano.um3.R.drawable.face_23);
		map22.put("expressionCode", "^konb^");
		map22.put("expressionDescription", "\u9965\u997f");
		expressionList.add(map22);
		expressionMap.put("^konb^", cn.beldano.um3.R.drawable.face_23);
		HashMap<String, Object> map23 = new HashMap<>();
		map23.put("expressionImage", cn.beldano.um3.R.drawable.face_24);
		map23.put("expressionCode", "^kun^");
		map23.put("expressionDescription", "\u56f0");
		expressionList.add(map23);
		expressionMap.put("^kun^", cn.beldano.um3.R.drawable.face_24);
		HashMap<String, Object> map24 = new HashMap<>();
		map24.put("expressionImage", cn.beldano.um3.R.drawable.face_25);
		map24.put("expressionCode", "^jk^");
		map24.put("expressionDescription", "\u60ca\u6050");
		expressionList.add(map24);
		expressionMap.put("^jk^", cn.beldano.um3.R.drawable.face_25);
		HashMap<String, Object> map25 = new HashMap<>();
		map25.put("expressionImage", cn.beldano.um3.R.drawable.face_26);
		map25.put("expressionCode", "^han^");
		map25.put("expressionDescription", "\u6d41\u6c57");
		expressionList.add(map25);
		expressionMap.put("^han^", cn.beldano.um3.R.drawable.face_26);
		HashMap<String, Object> map26 = new HashMap<>();
		map26.put("expressionImage", cn.beldano.um3.R.drawable.face_27);
		map26.put("expressionCode", "^haha^");
		map26.put("expressionDescription", "\u61a8\u7b11");
		expressionList.add(map26);
		expressionMap.put("^haha^", cn.beldano.um3.R.drawable.face_27);
		HashMap<String, Object> map27 = new HashMap<>();
		map27.put("expressionImage", cn.beldano.um3.R.drawable.face_28);
		map27.put("expressionCode", "^hk^");
		map27.put("expressionDescription", "\u5927\u5175");
		expressionList.add(map27);
		expressionMap.put("^hk^", cn.beldano.um3.R.drawable.face_28);
		HashMap<String, Object> map28 = new HashMap<>();
		map28.put("expressionImage", cn.beldano.um3.R.drawable.face_29);
		map28.put("expressionCode", "^fend^");
		map28.put("expressionDescription", "\u594b\u6597");
		expressionList.add(map28);
		expressionMap.put("^fend^", cn.beldano.um3.R.drawable.face_29);
		HashMap<String, Object> map29 = new HashMap<>();
		map29.put("expressionImage", cn.beldano.um3.R.drawable.face_30);
		map29.put("expressionCode", "^zhm^");
		map29.put("expressionDescription", "\u5492\u9a82");
		expressionList.add(map29);
		expressionMap.put("^zhm^", cn.beldano.um3.R.drawable.face_30);
		HashMap<String, Object> map30 = new HashMap<>();
		map30.put("expressionImage", cn.beldano.um3.R.drawable.face_31);
		map30.put("expressionCode", "^yi^");
		map30.put("expressionDescription", "\u7591\u95ee");
		expressionList.add(map30);
		expressionMap.put("^yi^", cn.beldano.um3.R.drawable.face_31);
		HashMap<String, Object> map31 = new HashMap<>();
		map31.put("expressionImage", cn.beldano.um3.R.drawable.face_32);
		map31.put("expressionCode", "^xu^");
		map31.put("expressionDescription", "\u5618");
		expressionList.add(map31);
		expressionMap.put("^xu^", cn.beldano.um3.R.drawable.face_32);
		HashMap<String, Object> map32 = new HashMap<>();
		map32.put("expressionImage", cn.beldano.um3.R.drawable.face_33);
		map32.put("expressionCode", "^yun^");
		map32.put("expressionDescription", "\u6655");
		expressionList.add(map32);
		expressionMap.put("^yun^", cn.beldano.um3.R.drawable.face_33);
		HashMap<String, Object> map33 = new HashMap<>();
		map33.put("expressionImage", cn.beldano.um3.R.drawable.face_34);
		map33.put("expressionCode", "^tk^");
		map33.put("expressionDescription", "\u6298\u78e8");
		expressionList.add(map33);
		expressionMap.put("^tk^", cn.beldano.um3.R.drawable.face_34);
		HashMap<String, Object> map34 = new HashMap<>();
		map34.put("expressionImage", cn.beldano.um3.R.drawable.face_35);
		map34.put("expressionCode", "^sui^");
		map34.put("expressionDescription", "\u8870");
		expressionList.add(map34);
		expressionMap.put("^sui^", cn.beldano.um3.R.drawable.face_35);
		HashMap<String, Object> map35 = new HashMap<>();
		map35.put("expressionImage", cn.beldano.um3.R.drawable.face_36);
		// Here the description is put before the code; a HashMap keeps no order, so this entry
		// reads the same as the others.
		map35.put("expressionDescription", "\u6572\u6253");
		map35.put("expressionCode", "^qiao^");
		expressionList.add(map35);
		expressionMap.put("^qiao^", cn.beldano.um3.R.drawable.face_36);
		HashMap<String, Object> map36 = new HashMap<>();
		map36.put("expressionImage", cn.beldano.um3.R.drawable.face_37);
		map36.put("expressionCode", "^zj^");
		map36.put("expressionDescription", "\u518d\u89c1");
		expressionList.add(map36);
		expressionMap.put("^zj^", cn.beldano.um3.R.drawable.face_37);
		HashMap<String, Object> map37 = new HashMap<>();
		map37.put("expressionImage", cn.beldano.um3.R.drawable.face_38);
		map37.put("expressionCode", "^dh^");
		map37.put("expressionDescription", "\u5927\u6c57");
		expressionList.add(map37);
		expressionMap.put("^dh^", cn.beldano.um3.R.drawable.face_38);
		HashMap<String, Object> map38 = new HashMap<>();
		map38.put("expressionImage", cn.beldano.um3.R.drawable.face_39);
		map38.put("expressionCode", "^kb^");
		map38.put("expressionDescription", "\u62a0\u9f3b");
		expressionList.add(map38);
		expressionMap.put("^kb^", cn.beldano.um3.R.drawable.face_39);
		HashMap<String, Object> map39 = new HashMap<>();
		map39.put("expressionImage", cn.beldano.um3.R.drawable.face_40);
		map39.put("expressionCode", "^gz^");
		map39.put("expressionDescription", "\u9f13\u638c");
		expressionList.add(map39);
		expressionMap.put("^gz^", cn.beldano.um3.R.drawable.face_40);
		HashMap<String, Object> map40 = new HashMap<>();
		map40.put("expressionImage", cn.beldano.um3.R.drawable.face_41);
		map40.put("expressionCode", "^qd^");
		map40.put("expressionDescription", "\u7cd7\u5927\u4e86");
		expressionList.add(map40);
		expressionMap.put("^qd^", cn.beldano.um3.R.drawable.face_41);
		HashMap<String, Object> map41 = new HashMap<>();
		map41.put("expressionImage", cn.beldano.um3.R.drawable.face_42);
		map41.put("expressionCode", "^hx^");
		map41.put("expressionDescription", "\u574f\u7b11");
		expressionList.add(map41);
		expressionMap.put("^hx^", cn.beldano.um3.R.drawable.face_42);
		HashMap<String, Object> map42 = new HashMap<>();
		map42.put("expressionImage", cn.beldano.um3.R.drawable.face_43);
		map42.put("expressionCode", "^zuo^");
		map42.put("expressionDescription", "\u5de6\u54fc\u54fc");
		expressionList.add(map42);
		expressionMap.put("^zuo^", cn.beldano.um3.R.drawable.face_43);
		HashMap<String, Object> map43 = new HashMap<>();
		map43.put("expressionImage", cn.beldano.um3.R.drawable.face_44);
		map43.put("expressionCode", "^you^");
		map43.put("expressionDescription", "\u53f3\u54fc\u54fc");
		expressionList.add(map43);
		expressionMap.put("^you^", cn.beldano.um3.R.drawable.face_44);
		HashMap<String, Object> map44 = new HashMap<>();
		map44.put("expressionImage", cn.beldano.um3.R.drawable.face_45);
		map44.put("expressionCode", "^hq^");
		map44.put("expressionDescription", "\u54c8\u6b20");
		expressionList.add(map44);
		expressionMap.put("^hq^", cn.beldano.um3.R.drawable.face_45);
		HashMap<String, Object> map45 = new HashMap<>();
		map45.put("expressionImage", cn.beldano.um3.R.drawable.face_46);
		map45.put("expressionCode", "^bs^");
		map45.put("expressionDescription", "\u9119\u89c6");
		expressionList.add(map45);
		expressionMap.put("^bs^", cn.beldano.um3.R.drawable.face_46);
		HashMap<String, Object> map46 = new HashMap<>();
		map46.put("expressionImage", cn.beldano.um3.R.drawable.face_47);
		map46.put("expressionCode", "^wq^");
		map46.put("expressionDescription", "\u59d4\u5c48");
		expressionList.add(map46);
		expressionMap.put("^wq^", cn.beldano.um3.R.drawable.face_47);
		HashMap<String, Object> map47 = new HashMap<>();
		map47.put("expressionImage", cn.beldano.um3.R.drawable.face_48);
		map47.put("expressionCode", "^kk^");
		map47.put("expressionDescription", "\u5feb\u54ed\u4e86");
		expressionList.add(map47);
		expressionMap.put("^kk^", cn.beldano.um3.R.drawable.face_48);
		HashMap<String, Object> map48 = new HashMap<>();
		map48.put("expressionImage", cn.beldano.um3.R.drawable.face_49);
		map48.put("expressionCode", "^hh^");
		map48.put("expressionDescription", "\u9634\u9669");
		expressionList.add(map48);
		expressionMap.put("^hh^", cn.beldano.um3.R.drawable.face_49);
		HashMap<String, Object> map49 = new HashMap<>();
		map49.put("expressionImage", cn.beldano.um3.R.drawable.face_50);
		map49.put("expressionCode", "^qq^");
		map49.put("expressionDescription", "\u4eb2\u4eb2");
		expressionList.add(map49);
		expressionMap.put("^qq^", cn.beldano.um3.R.drawable.face_50);
		HashMap<String, Object> map50 = new HashMap<>();
		map50.put("expressionImage", cn.beldano.um3.R.drawable.face_51);
		map50.put("expressionCode", "^xia^");
		map50.put("expressionDescription", "\u5413");
		expressionList.add(map50);
		expressionMap.put("^xia^", cn.beldano.um3.R.drawable.face_51);
		HashMap<String, Object> map51 = new HashMap<>();
		map51.put("expressionImage", cn.beldano.um3.R.drawable.face_52);
		map51.put("expressionCode", "^kel^");
		map51.put("expressionDescription", "\u53ef\u601c");
		expressionList.add(map51);
		expressionMap.put("^kel^", cn.beldano.um3.R.drawable.face_52);
		HashMap<String, Object> map52 = new HashMap<>();
		map52.put("expressionImage", cn.beldano.um3.R.drawable.face_53);
		map52.put("expressionCode", "^cd^");
		map52.put("expressionDescription", "\u83dc\u5200");
		expressionList.add(map52);
		expressionMap.put("^cd^", cn.beldano.um3.R.drawable.face_53);
		HashMap<String, Object> map53 = new HashMap<>();
		map53.put("expressionImage", cn.beldano.um3.R.drawable.face_54);
		map53.put("expressionCode", "^pj^");
		map53.put("expressionDescription", "\u5564\u9152");
		expressionList.add(map53);
		expressionMap.put("^pj^", cn.beldano.um3.R.drawable.face_54);
		HashMap<String, Object> map54 = new HashMap<>();
		map54.put("expressionImage", cn.beldano.um3.R.drawable.face_55);
		map54.put("expressionCode", "^pp^");
		map54.put("expressionDescription", "\u4e52\u4e53");
		expressionList.add(map54);
		expressionMap.put("^pp^", cn.beldano.um3.R.drawable.face_55);
		HashMap<String, Object> map55 = new HashMap<>();
		map55.put("expressionImage", cn.beldano.um3.R.drawable.face_56);
		map55.put("expressionCode", "^kf^");
		map55.put("expressionDescription", "\u5496\u5561");
		expressionList.add(map55);
		expressionMap.put("^kf^", cn.beldano.um3.R.drawable.face_56);
		HashMap<String, Object> map56 = new HashMap<>();
		map56.put("expressionImage", cn.beldano.um3.R.drawable.face_57);
		map56.put("expressionCode", "^fan^");
		map56.put("expressionDescription", "\u996d");
		expressionList.add(map56);
		expressionMap.put("^fan^", cn.beldano.um3.R.drawable.face_57);
		HashMap<String, Object> map57 = new HashMap<>();
		map57.put("expressionImage", cn.beldano.um3.R.drawable.face_58);
		map57.put("expressionCode", "^zt^");
		map57.put("expressionDescription", "\u732a\u5934");
		expressionList.add(map57);
		expressionMap.put("^zt^", cn.beldano.um3.R.drawable.face_58);
		HashMap<String, Object> map58 = new HashMap<>();
		map58.put("expressionImage", cn.beldano.um3.R.drawable.face_59);
		map58.put("expressionCode", "^mg^");
		map58.put("expressionDescription", "\u73ab\u7470");
		expressionList.add(map58);
		expressionMap.put("^mg^", cn.beldano.um3.R.drawable.face_59);
		HashMap<String, Object> map59 = new HashMap<>();
		map59.put("expressionImage", cn.beldano.um3.R.drawable.face_60);
		map59.put("expressionCode", "^dx^");
		map59.put("expressionDescription", "\u51cb\u8c22");
		expressionList.add(map59);
		expressionMap.put("^dx^", cn.beldano.um3.R.drawable.face_60);
		HashMap<String, Object> map60 = new HashMap<>();
		map60.put("expressionImage", cn.beldano.um3.R.drawable.face_61);
		map60.put("expressionCode", "^sa^");
		map60.put("expressionDescription", "\u793a\u7231");
		expressionList.add(map60);
		expressionMap.put("^sa^", cn.beldano.um3.R.drawable.face_61);
		HashMap<String, Object> map61 = new HashMap<>();
		map61.put("expressionImage", cn.beldano.um3.R.drawable.face_62);
		map61.put("expressionCode", "^xin^");
		map61.put("expressionDescription", "\u7231\u5fc3");
		expressionList.add(map61);
		expressionMap.put("^xin^", cn.beldano.um3.R.drawable.face_62);
		HashMap<String, Object> map62 = new HashMap<>();
		map62.put("expressionImage", cn.beldano.um3.R.drawable.face_63);
		map62.put("expressionCode", "^dg^");
		map62.put("expressionDescription", "\u86cb\u7cd5");
		expressionList.add(map62);
		expressionMap.put("^dg^", cn.beldano.um3.R.drawable.face_63);
		HashMap<String, Object> map63 = new HashMap<>();
		map63.put("expressionImage", cn.beldano.um3.R.drawable.face_64);
		map63.put("expressionCode", "^zhd^");
		map63.put("expressionDescription", "\u70b8\u5f39");
		expressionList.add(map63);
		expressionMap.put("^zhd^", cn.beldano.um3.R.drawable.face_64);
		HashMap<String, Object> map64 = new HashMap<>();
		map64.put("expressionImage", cn.beldano.um3.R.drawable.face_65);
		map64.put("expressionCode", "^zq^");
		map64.put("expressionDescription", "\u8db3\u7403");
		expressionList.add(map64);
		expressionMap.put("^zq^", cn.beldano.um3.R.drawable.face_65);
		HashMap<String, Object> map65 = new HashMap<>();
		map65.put("expressionImage", cn.beldano.um3.R.drawable.face_66);
		map65.put("expressionCode", "^pch^");
		map65.put("expressionDescription", "\u74e2\u866b");
		expressionList.add(map65);
		expressionMap.put("^pch^", cn.beldano.um3.R.drawable.face_66);
		HashMap<String, Object> map66 = new HashMap<>();
		map66.put("expressionImage", cn.beldano.um3.R.drawable.face_67);
		map66.put("expressionCode", "^bb^");
		map66.put("expressionDescription", "\u4fbf\u4fbf");
		expressionList.add(map66);
		expressionMap.put("^bb^", cn.beldano.um3.R.drawable.face_67);
		HashMap<String, Object> map67 = new HashMap<>();
		map67.put("expressionImage", cn.beldano.um3.R.drawable.face_68);
		map67.put("expressionCode", "^yl^");
		map67.put("expressionDescription", "\u6708\u4eae");
		expressionList.add(map67);
		expressionMap.put("^yl^", cn.beldano.um3.R.drawable.face_68);
		HashMap<String, Object> map68 = new HashMap<>();
		map68.put("expressionImage", cn.beldano.um3.R.drawable.face_69);
		map68.put("expressionCode", "^ty^");
		map68.put("expressionDescription", "\u592a\u9633");
		expressionList.add(map68);
		expressionMap.put("^ty^", cn.beldano.um3.R.drawable.face_69);
		HashMap<String, Object> map69 = new HashMap<>();
		map69.put("expressionImage", cn.beldano.um3.R.drawable.face_70);
		map69.put("expressionCode", "^lw^");
		map69.put("expressionDescription", "\u793c\u7269");
		expressionList.add(map69);
		expressionMap.put("^lw^", cn.beldano.um3.R.drawable.face_70);
		HashMap<String, Object> map70 = new HashMap<>();
		map70.put("expressionImage", cn.beldano.um3.R.drawable.face_71);
		map70.put("expressionCode", "^ren^");
		map70.put("expressionDescription", "\u62e5\u62b1");
		expressionList.add(map70);
		expressionMap.put("^ren^", cn.beldano.um3.R.drawable.face_71);
		HashMap<String, Object> map71 = new HashMap<>();
		map71.put("expressionImage", cn.beldano.um3.R.drawable.face_72);
		map71.put("expressionCode", "^qiang^");
		map71.put("expressionDescription", "\u5f3a");
		expressionList.add(map71);
		expressionMap.put("^qiang^", cn.beldano.um3.R.drawable.face_72);
		HashMap<String, Object> map72 = new HashMap<>();
		map72.put("expressionImage", cn.beldano.um3.R.drawable.face_73);
		map72.put("expressionCode", "^ruo^");
		map72.put("expressionDescription", "\u5f31");
		expressionList.add(map72);
		expressionMap.put("^ruo^", cn.beldano.um3.R.drawable.face_73);
		HashMap<String, Object> map73 = new HashMap<>();
		map73.put("expressionImage", cn.beldano.um3.R.drawable.face_74);
		map73.put("expressionCode", "^ws^");
		map73.put("expressionDescription", "\u63e1\u624b");
		expressionList.add(map73);
		expressionMap.put("^ws^", cn.beldano.um3.R.drawable.face_74);
		HashMap<String, Object> map74 = new HashMap<>();
		map74.put("expressionImage", cn.beldano.um3.R.drawable.face_75);
		map74.put("expressionCode", "^yeah^");
		map74.put("expressionDescription", "\u80dc\u5229");
		expressionList.add(map74);
		expressionMap.put("^yeah^", cn.beldano.um3.R.drawable.face_75);
		HashMap<String, Object> map75 = new HashMap<>();
		map75.put("expressionImage", cn.beldano.um3.R.drawable.face_76);
		map75.put("expressionCode", "^pf^");
		map75.put("expressionDescription", "\u62b1\u62f3");
		expressionList.add(map75);
		expressionMap.put("^pf^", cn.beldano.um3.R.drawable.face_76);
		HashMap<String, Object> map76 = new HashMap<>();
		map76.put("expressionImage", cn.beldano.um3.R.drawable.face_77);
		map76.put("expressionCode", "^cj^");
		map76.put("expressionDescription", "\u5dee\u52b2");
		expressionList.add(map76);
		expressionMap.put("^cj^", cn.beldano.um3.R.drawable.face_77);
		HashMap<String, Object> map77 = new HashMap<>();
		map77.put("expressionImage", cn.beldano.um3.R.drawable.face_78);
		map77.put("expressionCode", "^hd^");
		map77.put("expressionDescription", "OK");
		expressionList.add(map77);
		expressionMap.put("^hd^", cn.beldano.um3.R.drawable.face_78);
	}

	/**
	 * Cancels the vibration, turns speaker mode off and stops ringtonePlayer; vibrator must
	 * already be set by onCreate.
	 */
	public void stopRingtone()
	{
		vibrator.cancel();
		AudioDevice.setSpeakerMode(instance, false);
		ringtonePlayer.stop();
	}

	/**
	 * Uses two provider queries in place of one per contact. The first reads the names; the second
	 * reads every phone row, sorted by contact_id, and groups the numbers by contact id. Numbers
	 * are then attached, and contacts without any number are dropped. Unlike loadContacts, each
	 * number gets a new UMer that is not put into UMerCache, and the list is returned without
	 * touching contacts.
	 */
	public List<User> readAllContacts()
	{
		List<User> users = new ArrayList<>();
		long startTime = System.currentTimeMillis();
		Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int count = cursor.getCount();
			Logger.log("vvt", "total:" + count);
			int nameIndex = cursor.getColumnIndex("display_name");
			int idIndex = cursor.getColumnIndex("_id");
			cursor.moveToFirst();
			for (int index = 0; index < count; index++) {
				String name = cursor.getString(nameIndex);
				String contactId = cursor.getString(idIndex);
				User user = new User();
				user.setName(name);
				user.setId(Integer.parseInt(contactId));
				users.add(user);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		long namesTime = System.currentTimeMillis();
		Log.i("vvt",
				"\u8bfb\u53d6\u6240\u6709name use\uff1a" + (namesTime - startTime) + "\u6beb\u79d2");
		Map numbersById = new HashMap<>();
		Cursor phoneCursor = getContentResolver()
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "contact_id");
		if (phoneCursor != null) {
			int count = phoneCursor.getCount();
			int numberIndex = phoneCursor.getColumnIndex("data1");
			int contactIdIndex = phoneCursor.getColumnIndex("contact_id");
			int nameIndex = phoneCursor.getColumnIndex("display_name");
			phoneCursor.moveToFirst();
			Logger.log("vvt", " phonecount:" + count);
			for (int index = 0; index < count; index++) {
				String rawNumber = phoneCursor.getString(numberIndex);
				int contactId = phoneCursor.getInt(contactIdIndex);
				phoneCursor.getString(nameIndex);
				// Skips null values, empty values and the literal text "null".
				if (rawNumber != null && !"null".equals(rawNumber) && rawNumber.length() > 0) {
					String number = rawNumber.trim().replace("-", "");
					if (number.contains(" ")) {
						number = number.replace(" ", "");
					}
					// The map keys are boxed contact ids. The later get with user.id() boxes the
					// same int, so the lookup finds the group.
					if (numbersById.get(contactId) == null) {
						List numbers = new ArrayList<>();
						numbers.add(number);
						numbersById.put(contactId, numbers);
					} else {
						((List) numbersById.get(contactId)).add(number);
					}
				} else {
					Logger.log("vvt", "num null>>>>>>>>>>>>>>>");
				}
				phoneCursor.moveToNext();
			}
		}
		if (phoneCursor != null) {
			phoneCursor.close();
		}
		long numbersTime = System.currentTimeMillis();
		Logger.log("vvt",
				"\u8bfb\u53d6\u6240\u6709\u53f7\u7801\u8017\u65f6\uff1a" + (numbersTime - namesTime)
				+ "\u6beb\u79d2");
		for (int index = 0; index < users.size(); index++) {
			User user = users.get(index);
			String name = user.name();
			List numbers = (List) numbersById.get(user.id());
			if (numbers != null) {
				// A contact that has numbers but no name is kept, with an empty name.
				if (name == null || "null".equals(name)) {
					Logger.log("vvt", "\u540d\u5b57\u4e3a\u7a7a \u53f7\u7801\u4e0d\u4e3a\u7a7a user.id():" + user.id());
					user.setName("");
				}
				// Only the first three numbers are used. Each gets a new UMer rather than the
				// shared one from the UMerCache map.
				for (int slot = 0; slot < numbers.size(); slot++) {
					UMer mer = new UMer();
					// Slot 0 sets umer and umer1 to the same UMer, as loadContacts does.
					switch (slot) {
						case 0:
							mer.setKey((String) numbers.get(0));
							user.setUmer(mer);
							user.setUmer1(mer);
							break;
						case 1:
							mer.setKey((String) numbers.get(1));
							user.setUmer2(mer);
							break;
						case 2:
							mer.setKey((String) numbers.get(2));
							user.setUmer3(mer);
							break;
						default:
							break;
					}
				}
			} else {
				// index-- keeps the loop on the element that moved into the removed slot.
				users.remove(index);
				index--;
			}
		}
		long mergeTime = System.currentTimeMillis();
		Logger.log("vvt",
				"\u540d\u5b57 \u53f7\u7801\u6574\u5408 \u8017\u65f6\uff1a" + (mergeTime - numbersTime)
				+ "\u6beb\u79d2");
		Logger.log("vvt",
				"\u83b7\u53d6\u5168\u90e8\u8054\u7cfb\u4eba\u8017\u65f6\uff1a"
				+ (mergeTime - startTime) + "\u6beb\u79d2");
		return users;
	}

	/**
	 * Work started with the service: the contact list is loaded once in the background, and
	 * UserStatusTask waits for it before asking the server for the statuses.
	 */
	public void startServices()
	{
		startBackgroundLoad();
	}

	/**
	 * UMService forwards the network status here: 1 connected, 2 disconnected. A lost connection
	 * ends the login (loggedIn), so the next login entrance sends a full login instead of a
	 * relogin.
	 */
	public void onNetworkStatus(int status)
	{
		if (status == 2) {
			loggedIn = false;
		}
	}

	@Override
	public void onCreate()
	{
		// Published first, so code that reads MyApp.instance later in onCreate, such as
		// EnterpriseDB.getDB and the DAOs, finds it.
		instance = this;
		Logger.info("myApp", "onCreate==============");
		long startTime = System.currentTimeMillis();
		try {
			// Loads AsyncTask's class here, on the main thread, so its static initialization runs
			// there before any task is started.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		httpUtils = HTTPUtils.getInstance();
		database = EnterpriseDB.getDB(instance);
		iconLoader = IconLoader.getInstance();
		// config holds location, address, firstRun and the putLong and putString values;
		// UM2config, used by loadSettings and saveConfig, holds the account and sound settings.
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		CrashHandler.getInstance().init(this);
		dbVersionManager = DbVersionManager.getInstance();
		// The database upgrade runs before loadSettings and the DAO reads below.
		dbVersionManager.checkUpgrades();
		if (locationClient == null) {
			Logger.info("myApp", "\u521b\u5efalocationclient");
			locationClient = new LocationClient(getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// Locations from this client come in gcj02 coordinates, which saveLatitude and
			// saveLongitude then store.
			option.setCoorType("gcj02");
			option.setAddrType("all");
			option.setScanSpan(0);
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(locationListener);
		}
		Resources resources = getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		// Replaces the resources' configuration with the defaults from setToDefaults for this
		// process.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		loadSettings(this);
		initExpressions();
		CircleConfigDao circleConfigDao = new CircleConfigDao(instance);
		circleConfigDao.open();
		// A device-info record is saved only when none exists yet, so it is written once and then
		// kept.
		if (!circleConfigDao.hasRecord()) {
			circleConfigDao.save(NetworkUtil.getDeviceInfo(instance));
		}
		circleConfigDao.close();
		// super.onCreate runs only after all the setup above.
		super.onCreate();
		secretaryName = "UM\u5c0f\u79d8\u4e66";
		// Registers this object under the key MyApp on six protocols, so their replies reach the
		// listener methods of this class.
		loginProtocol.listeners.put("MyApp", this);
		textProtocol.listeners.put("MyApp", this);
		activeProtocol.listeners.put("MyApp", this);
		voipCallProtocol.listeners.put("MyApp", this);
		tempLoginProtocol.listeners.put("MyApp", this);
		personalInfoProtocol.listeners.put("MyApp", this);
		flowStats = loadFlowStats("flow");
		// Values of speechMode other than 1 and 2 leave the codec set on audioProtocol unchanged.
		if (speechMode == 1) {
			instance.audioProtocol.setCodec(Protocol_audio.CodecType.CODEC1);
		} else if (speechMode == 2) {
			instance.audioProtocol.setCodec(Protocol_audio.CodecType.CODEC2);
		}
		// notifyForDescendants is true, so changes under any contact URI below CONTENT_URI reach
		// contactsObserver.
		getApplicationContext().getContentResolver()
				.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Logger.info("MyApp oncreate use time:" + (System.currentTimeMillis() - startTime));
		// firstRun flips on every start: a missing or false value is written as true, and true is
		// written as false, so it alternates from one start to the next.
		boolean isFirst = preferences.getBoolean("firstRun", false);
		Logger.log("MyApp isFirst=" + isFirst);
		SharedPreferences.Editor editor = preferences.edit();
		if (isFirst) {
			Logger.warn("MyApp isFirst=" + isFirst + " go on.");
			editor.putBoolean("firstRun", false);
			editor.commit();
		} else {
			Logger.warn("MyApp isFirst=" + isFirst + " restart app.");
			editor.putBoolean("firstRun", true);
			editor.commit();
		}
	}

	/**
	 * Runs an empty query of type 1 on contactSearch and makes the User tags of the results, in
	 * result order, the new contacts list. When there is no index, the search throws, or nothing
	 * is found, contacts stays as it was.
	 */
	public void refreshSearchResults()
	{
		long startTime = System.currentTimeMillis();
		ArrayList<User> users = new ArrayList<>();
		ArrayList results;
		try {
			if (contactSearch != null) {
				results = contactSearch.searchContacts("", 1);
			} else {
				results = null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			results = null;
		}
		if (results != null) {
			Logger.info("contactTemp:" + results.size());
			for (int index = 0; index < results.size(); index++) {
				users.add((User) ((ContactSearchResult) results.get(index)).tag);
			}
		}
		if (users.size() > 0) {
			// The swap is done under contactsLock, matching loadContacts.
			synchronized (contactsLock) {
				contacts = users;
			}
		}
		Logger.log("contact", " search all use time:" + (System.currentTimeMillis() - startTime) + " \u6beb\u79d2");
	}
}
