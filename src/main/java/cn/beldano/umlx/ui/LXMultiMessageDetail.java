/*
 * Shows one chat conversation and sends new messages into it. onCreate works out the contact's
 * umid, number and display name from the launching intent, a cache lookup or a user record, and
 * builds the views; initList then reads that umid's rows from MessageDetailDB into a MergeCursor
 * behind a MessageAdapter. Text, voice recorded with a hold button or the volume-up key, camera or
 * gallery images, explorer-picked files and personal cards are each written to MessageDetailDB and
 * MessageDB, then handed to handler messages or executor upload tasks. Protocol listeners are
 * registered in onResume under the key "MessageDetailActivity" and removed in onPause and
 * onDestroy. The static currentInstance, set and cleared across the lifecycle, decides whether
 * onResume rebuilds the list.
 */
package cn.beldano.umlx.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.protocol.CcReplyListener;
import cn.beldano.um3.protocol.MessageListener;
import cn.beldano.um3.protocol.PersonalCardListener;
import cn.beldano.um3.protocol.StatusListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.toolKits.AudioDevice;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.RecordToFile;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TransferListener;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.MessageActivity_Ver3;
import cn.beldano.um3.ui.PersonalCardSelectActivity;
import cn.beldano.um3.ui.message.FileExplorerNext;
import cn.beldano.um3.ui.view.BottomListDialog;
import cn.beldano.umlx.ui.adapter.MessageAdapter;

import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every touch reaches the gesture callbacks through dispatchTouchEvent. The protocol callbacks
 * only arrive between onResume, which registers this activity, and onPause, which removes it; the
 * icon callback stays registered from onCreate until onDestroy.
 */
public class LXMultiMessageDetail extends BaseActivity implements
		OnGestureListener, StatusListener,CcReplyListener,
		MessageListener,PersonalCardListener,IconCallback {

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) 
	{
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	/**
	 * 显示说话条
	 */
	private void showSpeakLine(long delay) {
		Logger.info("messagedetail","showSpeakLineLayout000000000000>>>>>>>>>>>>>>>>"+speakStatusLayout.getVisibility());

		// Posts only while the speak bar is not visible: message 12 at once and message 11 after
		// delay ms on handler. While the bar stays visible, further calls post nothing, so
		// repeated flings do not queue extra delayed messages.
		if(speakStatusLayout.getVisibility()!=View.VISIBLE) {
			Logger.info("messagedetail","showSpeakLineLayout>>>>>>>>>>>>>>>>");
			handler.sendEmptyMessage(12);
			handler.sendEmptyMessageDelayed(11, delay);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Logger.printToStdout("e1.getY():"+e1.getY()+" e2.getY():"+e2.getY());
		
		// Only a vertical travel over 50 pixels counts. For example, e1 at y=300 and e2 at y=240
		// differ by 60, so the speak bar is requested with a 1200 ms delay; a mostly sideways
		// fling is ignored.
		if(Math.abs(e1.getY()-e2.getY())>50) {
			Logger.printToStdout("onFling====>>>>>>>>>>>>>");
			showSpeakLine(1200);
		}
		// Every fling also hides the soft keyboard. If no view has focus, getCurrentFocus()
		// returns null, the exception is caught and logged, and keyboardShown keeps its old value.
		if(inputMethodManager!=null) {
			try {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				keyboardShown=false;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the event unconsumed, so dispatchTouchEvent still passes it on to
		// the list and other views.
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean userScrolled;
	public int refreshPosition;
	
	int status;

	/**
	 * Set in onCreate and in onResume, cleared in onPause and onDestroy; onResume calls initList
	 * only when it finds this null.
	 */
	public static LXMultiMessageDetail currentInstance;
	/**
	 * Set in onCreate and cleared only in onDestroy, so unlike currentInstance it stays set while
	 * the activity is paused.
	 */
	public static LXMultiMessageDetail latestInstance; //最新打开的实例
	/**
	 * When this is not -1, initList scrolls to that row and resets it to -1; otherwise the list is
	 * scrolled to its last row.
	 */
	public static int pendingSelection = -1;

	Context context = this;
	MessageAdapter adapter;

	MessageDetailDB db;
	MessageDB detailDb;

	private Cursor mergedCursor;
	private ContentResolver contentResolver;
	/**
	 * A two-slot array wrapped by mergedCursor; initList and reloadAdapter replace slot 0 with a
	 * fresh query, and this class never assigns slot 1.
	 */
	private android.database.Cursor[] cursors;
	/**
	 * A MessageArgHandler created in onCreate; onPersonalCardMessage posts arg1 = 1 to it, and
	 * onDestroy sets it to null.
	 */
	private Handler argHandler;
	ClipboardManager clipboard;

	MyApp myApp;
	/**
	 * Static, so one value is shared by every instance and each onCreate overwrites it; database
	 * writes, SMS intents and the read-state reset all key on it.
	 */
	public static String number;

	String contactName;
	/**
	 * 0 means not yet known. onCreate tries the intent extras, then UMerCache, then a server
	 * status query. The value 800 gets a fixed contact name and the secretary number when voice
	 * messages are saved.
	 */
	int umid;

	/**
	 * Receives message 0 about 200 ms after onCreate; onDestroy removes any pending message 0.
	 */
	Handler loadHandler = new MessageHandler(this);
	Handler handler = new ChatMessageHandler(this);
	Runnable uploadTask = new SaveMessageTask(this);

	TransferListener imageUploadListener = new ImageUploadListener(this);
	TransferListener contactTransferListener = new ImageDownloadListener(this);
	TransferListener fileUploadListener = new FileUploadListener(this);

	private GestureDetector gestureDetector;
	LinearLayout leavingMessageLayout;// 留言布局
	private Button leaveMessageButton;// 留言按钮
	public ListView listView;

	public PopupWindow popupWindow;

	public String filePath;
	
	ImageButton moreButton;
	Button sendButton;
	GridView expressionGrid;
	public TransferListener transferListener = new FileDownloadListener(this);
	TransferListener voiceUploadListener = new VoiceUploadListener(this);
	OnTouchListener voiceTouchListener = new VoiceTouchListener(this);
	EditText inputEdit;
	LinearLayout titleBar;		
	
	//说话条布局
	public LinearLayout speakStatusLayout;
	public LinearLayout playSetLayout;
	public LinearLayout speakSetLayout;
	public TextView innerSpeak;
	public TextView outerSpeak;
	
	TextView titleName;
	
	TextView recordStateView;
	TextView recordTextView;	
	String voicePath;
	/**
	 * Request codes checked in onActivityResult; they are public and static but not final.
	 */
	public static int REQUEST_TAKE_PHOTO=9;
	public static int REQUEST_PICK_PHOTO=10;
	int fileExplorerTag = -1;
	/**
	 * Does nothing when no pager has been supplied through setViewPager or when the page is
	 * negative.
	 */
	public void setCurrentPage(int page) {
		
		if(viewPager!=null && page >=0)
			viewPager.setCurrentItem(page);
	}
	public void setViewPager(ViewPager viewPager) {
		this.viewPager=viewPager;
	}
	ViewPager viewPager=null;

	public LXMultiMessageDetail() {
		super();
	}
	
	@Override
	public void onBackPressed () {
		Logger.printToStdout("onBackPressed===>>>>>>>>>>>");
		super.onBackPressed();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Clears the value that onResume set to this chat's umid.
		myApp.currentMessageUmid = 0;
	}
	
	final String unverifiedMessage="当前号码未验证，不能进行此项操作";
	/**
	 * Toast-once flags for the volume-key checks. After the first refused press, later presses
	 * return without another toast, and message 8 or 10 is posted to handler 3000 ms later. The
	 * SD-card check shares noVerifyWarned with the activation check, so only one of those two
	 * toasts can appear while it is set.
	 */
	boolean noVerifyWarned;
	boolean noNetWarned;
	/**
	 * Request codes for startActivityForResult; the personal-card branch also requires the result
	 * code to be 2.
	 */
	final static int REQUES_CC_ORI = 0;
	final static int REQUES_PERSONAL = 2;

	int unusedCounter1;
	int unusedCount2;
	int unusedCount3;
	boolean unusedFlagR;
	/**
	 * When stopVoiceRecord finds this true, it saves and uploads nothing and then clears the flag.
	 */
	boolean recordCancelled;
	boolean menuShown = false;
	boolean keyboardShown = false;

	File tempFile = null;

	/**
	 * Fixed pool of 25 threads that runs the attachment, file and voice upload tasks; onDestroy
	 * shuts it down and sets it to null.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(25);

	/**
	 * Built in startVoiceRecord as eight date digits followed by six time digits with the
	 * separators removed; it names the voice file and is stored in the message content.
	 */
	private String recordFileName = "";
	private long recordStartTime = 0;

	/**
	 * Whole seconds of the last saved recording, set by stopVoiceRecord.
	 */
	public int voiceDuration = 0;
	public boolean isOutSpeak = false;
	public boolean realtimePlay = false;
	public int messageCount = 0;
	
	/**
	 * Points tempFile at umcall/um_temp/<fileName> on external storage, but only when the card is
	 * ready and both directories are confirmed by ensureDirectory. Otherwise tempFile keeps its
	 * previous value, which may be null.
	 */
	void prepareTempFile(String fileName) {
		if(NetworkUtil.isSdCardReady()) {
			Logger.info("sdcard is ok");
			String path = Environment.getExternalStorageDirectory()+"/umcall";
			File note = new File(path);
			if(NetworkUtil.ensureDirectory(note,true)) {
				String tempPath = note.getPath() + "/um_temp";
				Logger.info("umcall dir is ok");
				File tempDir = new File(tempPath);
				if(NetworkUtil.ensureDirectory(tempDir,true)) {
					tempFile = new File(tempDir.getPath()+"/"+fileName);
				}
			}
		}
	}
	/**
	 * 开始语音记录
	 */
	void startVoiceRecord(boolean pbShow) {
		try {
			// The recordingVoice guard makes repeated presses do nothing, including the key
			// repeats sent while volume-up is held; stopVoiceRecord clears it.
			if(!recordingVoice) {
				Logger.info("语音对讲", "按住了");
				recordingVoice = true;
				// pbShow marks a start from the on-screen button; pressToTalk then stops onKeyDown
				// and onKeyUp from starting or stopping a second, key-driven recording.
				if(pbShow)
				{
					pressToTalk=true;
					leaveMessageButton.setText("松开结束");
				}
				createPopup(R.layout.popupcontent);
				showPopup(leaveMessageButton);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
				// stopVoiceRecord measures the recording length from this timestamp, so it has to
				// be set before the thread below starts.
				recordStartTime = System.currentTimeMillis();
				String time = df.format(new Date(recordStartTime)).replace("-", "");
				recordFileName = time;
				recordFileName = recordFileName + timeFormat.format(new Date(recordStartTime)).replace(":", "");
				voicePath = FileUtil.buildPath("voice/" + recordFileName);
				// StopRecordingTask runs on its own new thread, off the UI thread; stopVoiceRecord
				// later calls RecordToFile.stopRecording.
				Thread t = new Thread(new StopRecordingTask(this));
				t.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean recordingVoice;

	private void sendFileMessage(String path) {
		// 存消息
		File f = new File(path);
		if (f != null) {
			try {
				// The file's MD5 is the duplicate key: while it is in MyApp.blockedSet, a second
				// send of the same content is refused with a toast. It is added here, before any
				// database write.
				String md5 = FileMd5Util.computeMd5Hex(f.getPath());
				Logger.debug("--取到MD5:"+md5);
				if(MyApp.instance.blockedSet.contains(md5))
				{
					UiUtils.showShortToast(context,"此文件正在发送中,不能重复发送");
					return ;
				}
				else
				{
					MyApp.instance.blockedSet.add(md5);
				}
				ArrayList<String> al = null;

				// When splitFile returns null, alString and absPath stay empty strings and the
				// detail row is still inserted.
				al = FileUtil.splitFile(f.getPath());
				String alString = "";

				String absPath = "";

				if (al != null) {
					alString = FileUtil.joinList(al);
					absPath = f.getAbsolutePath();
				}
				Logger.debug("--插入数据库");
				// Writes the "[文件]" summary row to MessageDB first, then the detail row, which
				// takes 4000 as its first argument (voice rows use 5000) and 1 as its status.
				saveFileMessage();
				db.open();
				db.insertDetail(4000, md5, System.currentTimeMillis(), number, 1, alString, absPath,umid);
				db.release();
				
				// The handler receives the path with the MD5 appended after a colon, for example
				// "/sdcard/a.txt" becomes "/sdcard/a.txt:<md5>", as obj of message 4 with arg1 4.
				path=path+":"+md5;
				
				Message msg = handler.obtainMessage();
				msg.what=4;
				msg.arg1 = 4;
				msg.obj = path;
				msg.sendToTarget();
				Logger.debug("--刷新界面");
			} catch (Exception e) {
				Logger.error("FileUploadInit 出错");
				e.printStackTrace();
			}
		}

	}

	/**
	 * Null or empty paths and files that do not exist are ignored; a failed delete is not logged.
	 */
	void deleteVoiceFile(String path) {
		Logger.printToStdout("delOneVoiceFilev path:" + path);
		if (path == null || path.length() == 0) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			boolean b = file.delete();
			if (b) {
				Logger.printToStdout("delete one voice file");
			}
		}
	}

	/**
	 * Opens the system SMS composer, with the recipient in the "address" extra and the text in
	 * "sms_body".
	 */
	void jumpToSystemMessage(String content) {
		Logger.printToStdout("jumpToSystemMsg number:" + number);
		Uri uri = Uri.parse("tel:" + number);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("address", number);
		intent.putExtra("sms_body", content);
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}
	
	/**
	 * Walks the rows from last to first. Each row whose column 1 is 6 and whose key (column 0) is
	 * not in myApp.sentMessages is rewritten to status 4, matched by the time in column 2. Rows
	 * still uploading are left untouched.
	 */
	final void resetUnsentStatus()
	{

		db.open();
		Cursor cr=db.query(umid);
		cr.moveToLast();
		// On an empty cursor the loop runs zero times, so nothing is updated.
		for(int i=0;i<cr.getCount();i++)
		{
			if(cr.getInt(1)==6)
			{
				//判定文件上传状态
				boolean isSending=false;
				for(int j=0;j<myApp.sentMessages.size();j++)
				{
						if(myApp.sentMessages.get(j).getNumber().equals(cr.getString(0)))
						{
							isSending=true;
						}
				}
				
				if(!isSending)
				{
					db.updateStatus(4, number, cr.getLong(2));
				}
			}
			cr.moveToPrevious();
		}
		cr.close();
		db.release();
	}
	
	/**
	 * The picker's result comes back in onActivityResult under REQUES_PERSONAL, and it is acted on
	 * only when that result code is also 2.
	 */
	final void openPersonalCardSelect()
	{

		Intent intent = new Intent(context, PersonalCardSelectActivity.class);
		intent.putExtra("tag",1);
		this.startActivityForResult(
				intent, REQUES_PERSONAL);
	}

	/**
	 * 拍照、从相册选择的菜单
	 */
	BottomListDialog mChatMenuDialog;
	/**
	 * Two entries, take photo and pick from album; ImagePickItemClickListener decides what each
	 * position does.
	 */
	private void initChatMenu() {
		final List<String> mMenuList = new ArrayList<String>();
		mMenuList.add("拍照");
		mMenuList.add("从相册选择");
		mChatMenuDialog = new BottomListDialog(context, mMenuList,
				R.layout.chat_menu_pop);
		mChatMenuDialog.setItemListener(new ImagePickItemClickListener(this));
	}

	final void dismissChatMenu() {
		if (mChatMenuDialog != null) {/* 显示弹出框 */
			mChatMenuDialog.show();
		}
	}

	/**
	 * Type 1 fills the grid with five columns of emoji and builds myApp.expressionList the first
	 * time it is needed. Type 0 fills it with four columns of attachment actions from
	 * buildMenuItems. Any other value leaves the grid unchanged.
	 */
	final void showGridPanel(int type) {
		if(type==1)
		{
			// 表情
			expressionGrid.setSelector(new ColorDrawable(Color.parseColor("#dee3e8")));
			if(myApp.expressionList==null)
			{
				myApp.initExpressions();
			}
			expressionGrid.setBackgroundColor(Color.WHITE);
			
			expressionGrid.setNumColumns(5);
			SimpleAdapter adapter = new SimpleAdapter(context, myApp.expressionList, R.layout.expressionitem, new String[]{"expressionImage","expressionDescription"} , new int[]{R.id.expressionIV_expressionItem,R.id.expressionItem_description});
			expressionGrid.setAdapter(adapter);
			expressionGrid.setOnItemClickListener(new EmojiItemClickListener(this));
		}
		if(type==0)
		{
			expressionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			expressionGrid.setNumColumns(4);
			expressionGrid.setBackgroundResource(R.drawable.chat_menu_bg);
			SimpleAdapter adapter = new SimpleAdapter(context,  buildMenuItems(), R.layout.item_chat_menu, new String[]{"icon","text"} , new int[]{R.id.icon,R.id.text});
			// 更多的项
			expressionGrid.setAdapter(adapter);
			expressionGrid.setOnItemClickListener(new AttachmentItemClickListener(this));
		}

	}

	/**
	 * The text and icon arrays are parallel and indexed by the same i, so both must keep the same
	 * length and order; they currently hold five entries each.
	 */
	private ArrayList<HashMap<String, Object>> buildMenuItems() {
		ArrayList<HashMap<String, Object>> items = new ArrayList<>();
		String[] itemTexts = new String[] { "表情", "图片", "文件","名片", "位置" };
		int[] itemIcons = new int[] {
				R.drawable.x_bg_icon_chat_exp,
				R.drawable.x_bg_icon_chat_pic, 
				R.drawable.x_bg_icon_chat_file,
				R.drawable.x_bg_icon_chat_card,
				R.drawable.x_msg_lbs_btn
				 };
		for (int i = 0, len = itemTexts.length; i < len; i++) {
			HashMap<String, Object> item = new HashMap<>();
			item.put("icon", itemIcons[i]);
			item.put("text", itemTexts[i]);
			items.add(item);
		}
		return items;
	}	
	
	private void saveFileMessage() {
		// Holding MyApp.sentLock serializes this summary write with other code that locks the same
		// object; a fresh MessageDB is opened and released for each call.
		synchronized(MyApp.instance.sentLock)
		{
			MessageDB fileMsgDb = new MessageDB(this);
			fileMsgDb.open();
			fileMsgDb.saveMessage(contactName, number, "[文件]", System.currentTimeMillis(), 0, umid, true, 0);
			fileMsgDb.release();
		}
	}

	private void bindClickListeners() {
		speakSetLayout.setOnClickListener(new ReceiverModeListener(this));
		playSetLayout.setOnClickListener(new PlaybackToggleListener(this));
	}
	
	private void bindListListener() {
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}
	
	 @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
		 
    	// Feeds the gesture detector before normal dispatch, so onFling sees swipes even when the
    	// list or another child consumes them.
    	gestureDetector.onTouchEvent(ev);
    	return super.dispatchTouchEvent(ev);
    }
	
	/**
	 * Takes umid from the cached UMer's getStatus(); when the number is not in the cache, umid is
	 * left unchanged.
	 */
	final void loadUmidByNumber()
	{
		UMer umer=UMerCache.getInstance().findByNumber(number);
		if(umer!=null)
			umid=umer.getStatus();
	}

	/**
	 * Opens db, replaces cursors[0] with this umid's rows and builds a new adapter over the merged
	 * cursor before releasing db. If the query throws, mergedCursor keeps its previous value,
	 * which is null on the first call, and the adapter is built over that.
	 */
	public void initList() {
		db.open();
		
		Logger.info("msg detail initList number="+number+" umid:"+umid);
		try {
			cursors[0] = db.query(umid);
			Log.v("mylog", "messageDetail initList" + cursors[0].getCount());
			mergedCursor = new MergeCursor(cursors);
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new MessageAdapter(context, mergedCursor, number, umid, contactName,contactTransferListener,transferListener);
		db.release();
		listView.setAdapter(adapter);
		Logger.printToStdout(" selection:" + pendingSelection);
		if (pendingSelection != -1) {
			Logger.printToStdout("selection:" + pendingSelection);
			listView.setSelection(pendingSelection);
			pendingSelection = -1;
		} else {
			// Scrolls to the newest row: with 10 rows it selects index 9; an empty list gives -1.
			listView.setSelection(adapter.getCount() - 1);
		}
		listView.setOnScrollListener(new ChatScrollListener(this));
	}

	@Override
	public void onIconLoaded(int umid) {
		// Posts message 0 whatever umid the icon was loaded for.
		handler.obtainMessage(0).sendToTarget();
	}

	@Override
	public void onStatus(int id, byte result, byte reason, int extra) {
		Log.v("mylog", "messageDetail onreply" + id + (int) result + (int) reason);
	}

	@Override
	public void onCcReply(int id, byte result, int extra) {
		Log.v("mylog", "messageDetail onGetCCReply" + id + (int) result);
	}

	@Override
	public void onPersonalCardMessage(int id, int fromUmid, int type, String phone, PersonalInfor info, int extra) {
		// Only cards from this chat's umid trigger the arg1 = 1 message; cards from other contacts
		// are ignored here.
		if (fromUmid == umid) {
			Message message = argHandler.obtainMessage();
			message.arg1 = 1;
			message.sendToTarget();
		}
	}

	@Override
	public void onMessage(int id, int fromUmid, String content, byte type, Date date, ArrayList<String> parts) {
	}
	
	 /**
	  * True only while a recording started by the volume key is running; onKeyUp stops the
	  * recording only in that state.
	  */
	 boolean volumeKeyHeld=false;

	boolean pressToTalk=false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		Logger.printToStdout("event.getKeyCode():"+event.getKeyCode());
		// Back hides the keyboard when a view has focus and finishes the activity, then still
		// falls through to the default onKeyDown.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(keyboardShown) {
				keyboardShown = false;
			}
			if(getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			finish();
		}else if(event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_UP)
		{
			Logger.printToStdout("event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP");
			// Outside page index 2 of the LXMultiCard pager, volume-up keeps its default behavior.
			if(LXMultiCard.instance!=null && LXMultiCard.instance.pagerHolder.getCurrentIndex()!=2)
				return super.onKeyDown(keyCode, event);
			
			//检测登录状态
			if(myApp.loginState!=2)
			{
				if(!noNetWarned)
				{
					UiUtils.showShortToast(context, getString(R.string.no_net_contect));
					handler.sendEmptyMessageDelayed(10, 3000);
				}
				noNetWarned=true;
				return result;
			}

			//检查账户的验证状态
			if(!myApp.isActivated)
			{
				if(!noVerifyWarned)
				{
					UiUtils.showShortToast(context, "当前号码未验证，不能进行此项操作");
					handler.sendEmptyMessageDelayed(8, 3000);
				}
				noVerifyWarned=true;
				return result;
			}
			
			//检查SD卡是否存在
			if(!NetworkUtil.isSdCardReady())
			{
				if(!noVerifyWarned)
				{
					UiUtils.showShortToast(context, "SD卡不存在或者不可用，不能语音留言");
					handler.sendEmptyMessageDelayed(8, 3000);
				}
				noVerifyWarned=true;
				return result;
			}
			
			//如果未按下语音留言按钮
			if(!pressToTalk)
			{
				volumeKeyHeld = true;
				startVoiceRecord(false);
			}
			
			// Once all checks pass, the key is consumed even when pressToTalk already holds a
			// button recording; key repeats hit the recordingVoice guard in startVoiceRecord.
			return true;
		}
		result=super.onKeyDown(keyCode, event);
		return result;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result=false;
		// Volume-up release is always consumed. It stops a recording only if the key started it
		// and the hold button is not in use.
		if(event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_UP)
		{
			Logger.printToStdout("event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP");
			if(volumeKeyHeld && !pressToTalk)
			{
				volumeKeyHeld = false;
				stopVoiceRecord(false);
			}
			result=true;
		}else
		{
			result=super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public void onLowMemory() {
		UiUtils.showShortToast(context, "内存过低！");
		super.onLowMemory();
	}

	/**
	 * Marks the conversation as having unread content and reloads the list in
	 * MultiMessageRefreshTask.
	 */
	public void refresh() {
		Logger.debug("msg detail listRefresh() be call.");
		hasUnread = true;
		new MultiMessageRefreshTask(this).execute();
	}

	/**
	 * Set by refresh, which the service calls when a message for this chat arrives; cleared when
	 * the conversation is marked read.
	 */
	public boolean hasUnread = false;

	/**
	 * Marks this conversation read in the message list; with refreshList the list is reloaded.
	 */
	public void refreshLastRead(boolean refreshList) {
		MessageDB readDb = new MessageDB(context);
		readDb.open();
		readDb.clearUnread(number);
		readDb.release();
		hasUnread = false;
		if (refreshList && MessageActivity_Ver3.instance != null) {
			// The flag is set before message 3 is posted, so the message list's handler can see it
			// when the message arrives.
			MessageActivity_Ver3.needsRefresh = true;
			MessageActivity_Ver3.instance.handler.obtainMessage(3).sendToTarget();
		}
	}
	
	/**
	 * 刷新列表
	 */
	public void reloadAdapter(int selection) {
		// Rebuilds the cursor and adapter like initList, without changing pendingSelection. A
		// selection above 1 scrolls to the row before it, for example 5 selects 4; 0 or 1 leaves
		// the list at its top.
		cursors[0] = db.query(umid);
		Log.v("mylog", "messageDetail initList" + cursors[0].getCount());
		mergedCursor = new MergeCursor(cursors);
		adapter = new MessageAdapter(context, mergedCursor, number, umid, contactName,
				contactTransferListener,transferListener);
		listView.setAdapter(adapter);
		
		if(selection>1)
		{
			listView.setSelection(selection-1);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path saved in onSaveInstanceState, so a photo result can
		// still find its file after the activity is recreated.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		myApp=MyApp.instance;
		myApp.iconLoader.callbacks.put("MessageDetailActivity", this);
		
		final Intent intent = getIntent();
		
		// Each identity value falls back to an "LXMultiCard..." extra when the plain extra is
		// absent.
		contactName = intent.getStringExtra("name");
		if(contactName==null)
		{
			contactName = intent.getStringExtra("LXMultiCardName");
		}
		
		umid = intent.getIntExtra("umid", 0);
		
		if(umid==0)
		{
			umid= intent.getIntExtra("LXMultiCardUMID", 0);
		}
		
		number = intent.getStringExtra("number");
		if(number==null)
		{
			number=	intent.getStringExtra("LXMultiCardPhone");
		}
		
		String path = intent.getStringExtra("path");
		fileExplorerTag = intent.getIntExtra("fileexplorertag",-1);
		Logger.printToStdout("LXMultiMessageDetail onCreate number:"+number+" name:"+contactName+" umid:"+umid);
		
		//通过号码加载UMID
		if(umid==0)
		{
			loadUmidByNumber();
			
			if(!StringUtils.isEmpty(number))
			{
				if(umid==0)
				{
					app.partStatusProtocol.sendQueryPartUserStatus(2,number);
				}
			}
		}
		
		// Without a number, the user's primary, secondary and tertiary accounts are tried in that
		// order, falling back to the umid as text; for example, umid 12345 with no user record
		// gives "12345".
		if(number==null)
		{
			number=umid+"";
			
			User ud=myApp.findUserById(umid);
			if(ud!=null)
			{
				if(!StringUtils.isEmpty(ud.getPrimary().getAccount()))
				{
					number=ud.getPrimary().getAccount();
				}else if(!StringUtils.isEmpty(ud.getSecondary().getAccount()))
				{
					number=ud.getSecondary().getAccount();
				}else if(!StringUtils.isEmpty(ud.getTertiary().getAccount()))
				{
					number=ud.getTertiary().getAccount();
				}else
				{
					number=umid+"";
				}
			}else
			{
				number=umid+"";
			}
		}
		
		// umid 800 gets a fixed name. The user's own umid shows MyApp.userName, or "本机" when that
		// name is empty.
		if(umid==800)
		{
			contactName="UM小秘书";
		}else if(umid==UMerCache.getInstance().getSelf().getStatus())
		{
			contactName=MyApp.instance.userName;
			if(contactName.length()==0)
				contactName="本机";
		}
		
		gestureDetector = new GestureDetector((OnGestureListener) this);
		myApp.currentMessageUmid=umid;
		status = intent.getIntExtra("status", 0);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Setting currentInstance here means the first onResume skips initList. The list then comes
		// from the handler message posted 200 ms later.
		currentInstance = this;
		latestInstance=this;
		detailDb = new MessageDB(this);
		db = new MessageDetailDB(this);
		contentResolver = getContentResolver();

		cursors = new android.database.Cursor[2];
		
		setContentView(R.layout.messagedetail);
		
		//语音对讲布局
		titleBar = (LinearLayout) findViewById(R.id.messagedetail_titlebar);
		// The title bar stays hidden; the title name and call button are still found and given
		// listeners below.
		titleBar.setVisibility(View.GONE);
		speakStatusLayout=(LinearLayout) findViewById(R.id.speakstatuslinelayout);
		speakSetLayout=(LinearLayout) findViewById(R.id.speakset_linelayout);
		playSetLayout=(LinearLayout) findViewById(R.id.playset_linelayout);
		innerSpeak=(TextView) findViewById(R.id.innerspeak);
		outerSpeak=(TextView) findViewById(R.id.outspeak);
		
		bindClickListeners();//语音监听

		TextView closeButton = (TextView) findViewById(R.id.back_messageDetail);
		this.titleName = (TextView) findViewById(R.id.messagedetail_topbar_name);
		ImageView call=(ImageView) findViewById(R.id.messageDetail_call);
		
		leavingMessageLayout = (LinearLayout) findViewById(R.id.linelayout_leaving_message);
		leaveMessageButton = (Button) findViewById(R.id.button_leaving_message);
		listView = (ListView) findViewById(R.id.messageDetailList_messageDetail);
		
		//moreButton 点击
		moreButton = (ImageButton) findViewById(R.id.messagedetail_choose_more_imgbtn);

		inputEdit = (EditText) findViewById(R.id.editText_messageDetail);
		sendButton = (Button) findViewById(R.id.send_messageDetail);
		expressionGrid = (GridView) findViewById(R.id.expressionGridView_messageDetail);
		// The grid is set up as the attachment menu, then hidden further down until it is toggled.
		showGridPanel(0);
		initChatMenu();

		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		leaveMessageButton.setOnTouchListener(voiceTouchListener);

		UiUtils.setBackgroundRes(sendButton, R.drawable.send_sms_image_pressed);
		inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
		inputEdit.setOnClickListener(new EditTextClickListener(this));

		closeButton.setOnClickListener(new CloseClickListener(this));

		Spanned sp = Html.fromHtml(contactName+"<font size=\"3\">&nbsp;•</font>");
		titleName.setText(sp);

		titleName.setOnClickListener(new PersonalCardClickListener(this));
		
		call.setOnClickListener(new ContactActionListener(this));
		
		moreButton.setOnClickListener( new EmojiToggleListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		
		bindListListener();
		/** 进行长按 */
		listView.setOnItemLongClickListener(new MessageLongClickListener(this));
		
		this.argHandler = new MessageArgHandler(this);

		// When the message list activity exists, it is told to delete entries keyed by this number
		// and to save the contact name for this umid.
		if(MessageActivity_Ver3.instance!=null)
		{
			MessageActivity_Ver3.instance.deleteMessagesByKey(number);
			MessageActivity_Ver3.instance.saveContactName(umid, number);
		}
		expressionGrid.setVisibility(View.GONE);
		
		if(path!=null)
			filePath=path;
		
		// The first list load goes through loadHandler, because onResume skips initList while
		// currentInstance is set.
		loadHandler.sendEmptyMessageDelayed(0, 200);
		Logger.printToStdout("oncreate fileexplorertag:"+fileExplorerTag+" file_path:"+filePath);
		
		// Speaker mode is turned off when on, and isOutSpeak is read back from AudioDevice after
		// the change.
		if(AudioDevice.isSpeakerMode()) {
			AudioDevice.setSpeakerMode(currentInstance,false);
			isOutSpeak=AudioDevice.isSpeakerMode();
		}

		showSpeakLine(3000);
		
		// Focus is cleared and the soft input mode set to always hidden so the keyboard does not
		// open with the conversation.
		inputEdit.clearFocus();
		inputEdit.setSelected(false);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setSoftInputVisible(getCurrentFocus(), false);
	}
	
	public void onEditTextFocus() {
		Logger.printToStdout("editTextGetFocus:========>>>>>>>>>>>>>>>>>>>>>>>>>>>");
	}
	
	@Override
	protected void onDestroy() {
		// Clears both static instances and every held reference, and unregisters the protocol
		// listeners and the icon callback added in onCreate. shutdown lets already submitted
		// upload tasks finish.
		super.onDestroy();
		currentInstance = null;
		latestInstance=null;
		mChatMenuDialog = null;
		adapter = null;
		db = null;
		detailDb = null;
		mergedCursor = null;
		listView = null;
		contentResolver = null;
		cursors = null;
		argHandler = null;
		inputMethodManager = null;
		clipboard = null;
		gestureDetector = null;
		tempFile = null;
		executor.shutdown();
		executor = null;
		loadHandler.removeMessages(0);
		myApp.statusProtocol.listeners.remove("MessageDetailActivity");
		myApp.iconLoader.callbacks.remove("MessageDetailActivity");
		myApp.ccReplyProtocol.listeners.remove("MessageDetailActivity");
		myApp.messageProtocol.listeners.remove("MessageDetailActivity");
		myApp.personalCardProtocol.listeners.remove("MessageDetailActivity");
		System.gc();
	}

	/**
	 * Upload work runs on the 25-thread pool; each call is a separate task.
	 */
	public void uploadAttachment(String path) {
		executor.submit(new AttachmentUploadTask(this, path));
	}

	public void uploadFile(String path, String filename) {
		// filePath is overwritten by every file or voice upload, so it holds only the most recent
		// path.
		this.filePath = path;
		executor.submit(new FileUploadTask(this, path, filename));
	}
	
	void stopVoiceRecord(boolean pbShow) {
		try {
			Logger.info("语音对讲", "松开了");
			// The popup is dismissed and the recorder stopped before the length check, so a
			// too-short press still ends the recording.
			hideVoicePopup();
			if(pbShow)
			{
				leaveMessageButton.setText("按住留言");
				pressToTalk=false;
			}
			// 停止录制
			RecordToFile.getInstance().stopRecording();
			if (!recordCancelled) {
				// The length is truncated to whole seconds: 1900 ms gives 1 and is kept, while 900
				// ms gives 0 and is rejected with a toast.
				int during = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
				Logger.printToStdout("during:" + during);
				if (during < 1) {
					UiUtils.showShortToast(context, "按住时间太短,请重试");
					recordingVoice = false;
					return;
				}
				String md5 = FileMd5Util.computeMd5Hex(voicePath);
				voiceDuration = during;
				// The content packs the path, the file name and the length, colon-separated, for
				// example "<voicePath>:<recordFileName>:3".
				String content = voicePath + ":" + recordFileName + ":" + String.valueOf(during) ;
				
				db.open();
				db.insertDetail(5000, md5,System.currentTimeMillis(), number, 1, content, voicePath,
						umid);
				db.release();
				
				MessageDB msgDb =new MessageDB(context);
				String sNumber=number;
				// Secretary voice summaries are saved under myApp.secretaryNumber instead of the
				// chat's number.
				if(umid==800)
				{
					sNumber=myApp.secretaryNumber;
				}
				msgDb.open();
				msgDb.saveMessage(contactName, sNumber, "[语音]", System.currentTimeMillis(), 0, umid, false,0);
				msgDb.release();
				
				recordingVoice = false;
				// The list is rebuilt before the upload is queued, so the new voice row shows at
				// once.
				initList();
				uploadVoice(voicePath, md5);
			}else {
				// On a cancel, recordingVoice is cleared here only for button recordings.
				recordCancelled=false;
				if(pbShow)
				{
					recordingVoice=false;
				}
				Logger.printToStdout("record send cancel================>>>>>>>>>>>>>>>>");
			}
		} catch (Exception e) {
			recordingVoice = false;
			e.printStackTrace();
		}
	}

	public void uploadVoice(String path, String filename) {
		this.filePath = path;
		executor.submit(new VoiceUploadTask(this, path, filename));
	}
	
	/**
	 * Also resets recordState to 0.
	 */
	void hideVoicePopup() {
		if(popupWindow != null) {
			popupWindow.dismiss();
		}
		recordState=0;
	}
	
	int recordState;
	
	/**
	 * Keeps references to the two text views of the inflated content; updateRecordIcon changes
	 * recordStateView's background.
	 */
	void createPopup(int resource) {
		popupWindow = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popupcontent, null);
		recordStateView = (TextView)contentView.findViewById(R.id.tv_recordstate);
		recordTextView=(TextView)contentView.findViewById(R.id.recordtext);
		Logger.printToStdout("view:"+contentView);
		popupWindow.setContentView(contentView);
	}
	
	public void hideSoftKeyboard()
	{
		Logger.printToStdout("hideSoft:========>>>>>>>>>>>>>>>>>>>>>>>>>>>keybroadShown:"+keyboardShown);
		View view=getCurrentFocus();
		// Hides the keyboard from the focused view when there is one, otherwise from inputEdit;
		// keyboardShown is reset only in the first case.
		if(view!=null)
		{
			setSoftInputVisible(view,false);
			keyboardShown=false;
		}else
		{
			setSoftInputVisible(inputEdit,false);
		}
	}
	
	void showPopup(View view) {
		int[] location = new int[2];
		leaveMessageButton.getLocationOnScreen(location);
		int x = -location[0];
		int y;
		int windowheight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		int windowwidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		
		Logger.printToStdout("windowheight:"+windowheight+"postion:"+location[0]+" pos:"+location[1]);
		// The popup is square: 200 pixels, or width/3+30 on screens narrower than 480, for example
		// 320 gives 136.
		int won = 200;
		if(windowwidth > 0 && windowwidth < 480) {
			won = windowwidth/3+30;
		}
		popupWindow.setHeight(won);
		popupWindow.setWidth(won);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(0);
		// Offsets are relative to the anchor, so subtracting the anchor's x centers the popup on
		// screen: with the anchor at x=40, width 320 and size 136, x = -40 + 160 - 68 = 52,
		// putting the left edge at 92.
		x = x + (windowwidth/2-won/2);
		// With height 480 and size 136 the threshold is 308; an anchor at y=430 passes (380 > 308)
		// and gives y = 122, while lower values use a fixed 50.
		if(location[1]-50>windowheight/2+won/2) {
			y=location[1]-(windowheight/2+won/2);
		}else
		{
			y=50;
		}

		popupWindow.showAsDropDown(view,x,y);
	}
	
	void updateRecordIcon(int level) {
		if(popupWindow != null && popupWindow.isShowing())
		{
			// Levels 0 to 3 choose one of four volume images; other levels keep the current image.
			switch (level) {
			case 0:
				recordStateView.setBackgroundResource(R.drawable.leaving_voice_msg1);
				break;
			case 1:
				recordStateView.setBackgroundResource(R.drawable.leaving_voice_msg2);
				break;
			case 2:
				recordStateView.setBackgroundResource(R.drawable.leaving_voice_msg3);
				break;
			case 3:
				recordStateView.setBackgroundResource(R.drawable.leaving_voice_msg4);
				break;
			default:
				break;
			}
			// As long as the popup is showing, each call schedules message 6 on handler in 200 ms;
			// once it is dismissed, nothing more is posted.
			handler.sendEmptyMessageDelayed(6, 200);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUES_CC_ORI) {
			if (resultCode == Activity.RESULT_OK) {
				// A confirmed result schedules DelayedResetTask on the app timer 5 seconds later.
				this.myApp.timer.schedule(new DelayedResetTask(this), 5000);
			}
		} else if (requestCode == REQUES_PERSONAL && resultCode == 2) {
			int cardId = data.getIntExtra("peronalInfor", 0);

			// This local umid is the picked card owner's; the card is always sent to this.umid,
			// the open chat.
			int umid=data.getIntExtra("umid",0);
			
			String phonenumber=data.getStringExtra("number");
			
			// A positive card id sends that stored card. Otherwise, if the user picked their own
			// entry and the number is verified, the card with role "0" is sent, but only when a
			// user name is set.
			if(cardId>0)
			{
				PersonalInfor info = ContactUtils.queryPersonalInfo(cardId,
						context);
				myApp.sendPersonalCard(this.umid, 0,
						info, number, contactName);
				initList();
			}else if(umid == UMerCache.getInstance().getSelf().getStatus() && !phonenumber.contains("待验证"))
			{
				if(myApp.userName.length()>0)
				{
					PersonalInforDao db = new PersonalInforDao(context);
					db.open();
					PersonalInfor dd=db.queryByRole("0");
					db.close();
					if(dd!=null)
					{
						myApp.sendPersonalCard(this.umid, 0, dd,  this.number, contactName);
					}
					
					initList();
					
				}else
				{
					UiUtils.showShortToast(currentInstance, "请编辑名片填写姓名");
				}
			}else if(phonenumber.contains("待验证"))
			{
				UiUtils.showShortToast(currentInstance, "当前手机号未验证,不可发送个人名片");
			}
		}
		
		// The result code is not checked; the photo counts as taken whenever tempFile exists. The
		// path is posted as message 1 before the local copy is made, and copy errors are only
		// logged.
		if (requestCode == REQUEST_TAKE_PHOTO) {
			if (tempFile.exists()) {
				handler.obtainMessage(1,tempFile.getPath()).sendToTarget();
				
				//保存到本地
				try
				{
					String fileNameMd5=FileMd5Util.computeMd5Hex(tempFile.getPath());
					FileUtil.copyImage(context, tempFile.getName(), fileNameMd5);
					Bitmap image=FileUtil.loadBitmap("um_temp",fileNameMd5);
					BitmapUtil.saveToFile(tempFile, image);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				UiUtils.showShortToast(context, "拍照失败");
			}
		}
		
		if (requestCode == REQUEST_PICK_PHOTO) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri dd = data.getData();
					if (dd != null) {
						String[] proj = { MediaStore.Images.Media.DATA };
						// The file path comes from the MediaStore DATA column, or from FileUtil
						// when the resolver returns no cursor.
						Cursor cursor = getContentResolver().query(dd, proj, null, null, null);
						String imagePath = "";
						if (cursor != null) {
							cursor.moveToFirst();
							imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
							cursor.close();
						} else {
							Logger.info("--->" + dd.toString());
							imagePath = FileUtil.getPathFromUri(dd.toString());
						}
						Bitmap album=null;
						if(FileUtil.isLargeFile(imagePath))
						{
							// Large files are decoded at half width and half height, a quarter of
							// the pixels; for example, 4000x3000 becomes 2000x1500.
							Options options=new Options();
							options.inJustDecodeBounds = false;
							options.inSampleSize = 2;
							options.inDither = false;
							options.inPreferredConfig = Bitmap.Config.ARGB_8888;

							album=BitmapFactory.decodeFile(imagePath,options);
						}else
						{
							album = BitmapFactory.decodeFile(imagePath);
						}

						if (album != null) {
							// The decoded image is saved as a new "pic_" temp file, and that copy,
							// not the original, is what gets posted.
							prepareTempFile("" + StringUtils.buildFileName("pic_"));
							BitmapUtil.saveToFile(tempFile, album);
							
							long availBlocks = 0;
							long blockSize = 0;
							if (NetworkUtil.isSdCardReady()) {
								File note = Environment.getExternalStorageDirectory();
								StatFs fs = new StatFs(note.getPath());

								blockSize = fs.getBlockSize();
								availBlocks = fs.getAvailableBlocks();

								Logger.verbose("msgdetail","-->>blockSize:"+blockSize+" freeBlocks:"+availBlocks);
							}
								
							// When the SD card is not ready, availBlocks stays 0, so the send is
							// refused with the no-space toast.
							if(availBlocks>0)
							{
								handler.obtainMessage(1,tempFile.getPath()).sendToTarget();
							}else
							{
								UiUtils.showShortToast(context, "SD卡已无可用空间，不能发送");
							}
						} else {
							Logger.error("bitmap is null");
							UiUtils.showShortToast(context, "没获取到图片");
						}
					} else {
						UiUtils.showShortToast(context, "没获取到图片");
					}
				} else {
					UiUtils.showShortToast(context, "没获取到图片");
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, so a pending camera path survives recreation.
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getPath());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.printToStdout("LXMultiMessageDetail onpause==============");
		// Removes four protocol listeners; the icon callback stays registered until onDestroy.
		myApp.statusProtocol.listeners.remove("MessageDetailActivity");
		myApp.ccReplyProtocol.listeners.remove("MessageDetailActivity");
		myApp.messageProtocol.listeners.remove("MessageDetailActivity");
		myApp.personalCardProtocol.listeners.remove("MessageDetailActivity");
		if (myApp.configVersion == 0)
			MobclickAgent.onPause(this);
		// A null currentInstance tells onResume to rebuild the list.
		currentInstance = null;
		
		//停止语音的播放
		if(RecordToFile.getInstance().isActive()) {
			// Voice playback is stopped when leaving the screen; an IOException while stopping is
			// only logged.
			try {
				RecordToFile.getInstance().stopPlayback();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		hideSoftKeyboard();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Re-registers every listener that onPause removed, plus the icon callback again.
		myApp.statusProtocol.listeners.put("MessageDetailActivity", this);
		myApp.ccReplyProtocol.listeners.put("MessageDetailActivity", this);
		myApp.messageProtocol.listeners.put("MessageDetailActivity", this);
		myApp.iconLoader.callbacks.put("MessageDetailActivity", this);
		myApp.personalCardProtocol.listeners.put("MessageDetailActivity", this);
		if (myApp.configVersion == 0)
			MobclickAgent.onResume(this);
		MyApp.currentActivity=this;
		myApp.messageViewState = 2;
		myApp.currentMessageUmid=umid;
		
		// After a pause, currentInstance is null, so the list is rebuilt here; on the first resume
		// after onCreate it is skipped.
		if(currentInstance==null)
		{
			currentInstance=this;
			initList();
		}
		
		Logger.printToStdout("LXMultiMessageDetail onResume fileexplorertag:"+fileExplorerTag+" file_path:"+filePath+"FileExplorerNext.path is null:"+(FileExplorerNext.currentPath==null));
		
		if(FileExplorerNext.currentPath!=null)
		{
			// The path chosen in FileExplorerNext is taken once and cleared, so a later resume
			// does not send it again; an empty path sends nothing.
			filePath=FileExplorerNext.currentPath;
			FileExplorerNext.currentPath=null;

			//发送文件
			if(filePath.length()>0)
			{
				sendFileMessage(filePath);
			}
		}
	}
	
}
