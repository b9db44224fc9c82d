/*
 * Shows one conversation with a contact and lets the user send text, picture, file, voice and
 * contact-card messages in it, with the contact known by umid and phone number. Rows come from
 * MessageDetailDB through a MergeCursor into MessageDetailAdapter. Most outgoing messages follow
 * the same path: insert a row in MessageDetailDB, save a session summary in MessageDB, rebuild the
 * list, then hand the payload to the background executor. uiHandler, loadHandler and updateHandler
 * bring work from listeners, timers and worker threads back to the main thread, mostly to call
 * refresh or refreshList. Protocol listeners are registered under the key "MessageDetailActivity"
 * in onResume and removed when the screen pauses or is destroyed, and static fields expose the
 * active screen and its number to other code.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import cn.beldano.um3.adapter.MessageDetailAdapter;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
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
import cn.beldano.um3.ui.message.FileExplorerNext;
import cn.beldano.um3.ui.view.BottomListDialog;

import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own gesture listener for fling handling and as a protocol and icon callback. Of the
 * callbacks, only onPersonalCardMessage and onIconLoaded change the screen; onStatus and onCcReply
 * only log, and onMessage is empty.
 */
public class MessageDetailActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, StatusListener, CcReplyListener,
		MessageListener, PersonalCardListener, IconCallback {

	Context context3 = this;
	BottomListDialog chatMenuPopup;

	MyApp app3;
	/**
	 * Set in onCreate, cleared in onPause and restored in onResume. onResume treats null as
	 * "coming back from a pause" and rebuilds the list at that point.
	 */
	public static MessageDetailActivity currentInstance;
	/**
	 * Unlike currentInstance, this survives onPause and is cleared only in onDestroy.
	 */
	public static MessageDetailActivity latestInstance;

	private Handler updateHandler;
	public Handler handler = new MessageHandler2(this);
	Runnable loadRunnable = new ThumbnailTask(this);
	boolean expressionVisible;
	public boolean realtimePlay;

	/**
	 * These request codes must stay distinct from 0 and 2, the other codes that onActivityResult
	 * compares against. The fields are not final, so assigning to them would change which branch
	 * handles a result.
	 */
	public static int REQUEST_TAKE_PHOTO = 0x9;
	public static int REQUEST_PICK_PICTURE = 0xa;
	/**
	 * Shared list position for the next list rebuild. A value of -1 means "scroll to the last
	 * row". refreshList and refresh each use a set value once and then reset it to -1.
	 */
	public static int selection = -1;

	private Cursor mergedCursor;

	int umid;
	/**
	 * Static, so the most recently created conversation overwrites it for every instance.
	 */
	public static String number;
	String contactName;
	TextView topBarName;
	MessageDB messageDao;
	MessageDetailDB messageDbHelper;
	MessageDetailAdapter messageAdapter;
	private ContentResolver contentResolver;
	/**
	 * Only index 0 is ever filled, by a query for umid. Index 1 stays null, and MergeCursor skips
	 * null entries, so the merged cursor shows just that one query.
	 */
	private Cursor[] cursors;
	int status;
	Button sendButton;
	EditText inputEdit;
	InputMethodManager inputMethodManager2;
	ClipboardManager clipboardManager;
	LinearLayout leavingMessageLayout;
	Button leavingMessageButton;
	private ImageButton moreButton;
	GridView expressionGrid;
	public ListView messageList;
	private GestureDetector gestureDetector;
	/**
	 * Set in startRecording and reset on every exit path of stopRecording, including the exception
	 * path.
	 */
	boolean recording;// prevent repeat click
	public String filePath;
	long recordStartTime = 0;
	public PopupWindow  recordPopup;
	TextView recordStateView;
	TextView recordTextView;
	int recordState;// 录音状态
	/**
	 * Set when the finger is dragged more than 70 px above the record button. stopRecording reads
	 * it, discards the clip, and resets it.
	 */
	boolean recordCancelled;
	/**
	 * Pairs one ACTION_DOWN with one ACTION_UP or ACTION_CANCEL, so a stray release without a
	 * press never reaches stopRecording.
	 */
	public boolean recordFlag;
	String voicePath;
	String recordFileName="";
	/**
	 * The volume-key toast flags are set when a toast is shown and cleared 3 seconds later by
	 * uiHandler messages 8 and 10. Because onKeyDown keeps firing while the key is held, this
	 * keeps toasts from stacking.
	 */
	boolean noVerifyToastShown;
	boolean noNetToastShown;
	public LinearLayout speakStatusLayout;
	public LinearLayout playSetLayout;
	public LinearLayout speakSetLayout;
	public boolean speakerMode=false;
	public TextView innerSpeakView;
	public TextView outSpeakView;
	public int voiceDuration=0;
	public int messageCount;
	boolean scrolling=false;
	/**
	 * Set only when the volume key started a recording, so onKeyUp stops only a recording that the
	 * key itself began.
	 */
	boolean volumeHeld=false;
	boolean sendingBlocked=false;// 音量键是否屏蔽发送功能，防止多次触发发送
	boolean softInputShown=false;	
	int fileExplorerTag=-1;
	/**
	 * Holds the destination for camera captures and for re-encoded gallery pictures.
	 * onSaveInstanceState stores its path and onCreate restores it, so a camera result that
	 * arrives after the activity is recreated still finds the file.
	 */
	File tempFile=null;

	/**
	 * Shows the speaker-mode bar by posting message 12 right away and message 11 after the given
	 * delay, so the bar hides itself again. If the bar is already visible, nothing is posted, so
	 * only one hide is pending at a time. onCreate passes 3000 ms and onFling passes 1200 ms.
	 */
	private void showSpeakLineLayout(long times) {
		Logger.info("messagedetail", "showSpeakLineLayout000000000000>>>>>>>>>>>>>>>>"+speakStatusLayout.getVisibility());
		if (speakStatusLayout.getVisibility() != View.VISIBLE) {
			Logger.info("messagedetail", "showSpeakLineLayout>>>>>>>>>>>>>>>>");
			uiHandler.sendEmptyMessage(12);
			uiHandler.sendEmptyMessageDelayed(11, times);
		}
		
	}


	
	/**
	 * Builds the path <external storage>/umcall/um_temp/<fileName>, creating both directories if
	 * needed. If the SD card is not ready or a directory cannot be made, tempFile is left as it
	 * was, not set to null. After one earlier success, callers that check for null will therefore
	 * see the previous file.
	 */
	void prepareTempFile(String fileName) {
		if (NetworkUtil.isSdCardReady()) {
			Logger.info("sdcard is ok");
			String umcallPath=Environment.getExternalStorageDirectory()+"/umcall";
			File umcallFile=new File(umcallPath);
			if(NetworkUtil.makeDirs(umcallFile, true)){
				umcallPath+="/um_temp";
				Logger.info("umcall dir is ok");
				File tempFileDir=new File(umcallPath);
				if(NetworkUtil.makeDirs(tempFileDir, true)){
					tempFile=new File(tempFileDir.getPath()+"/"+fileName);
				}
			}     
		}

	}
	
	
	/**
	 * One pool of 25 threads is shared by the file, picture and voice sends. onDestroy shuts it
	 * down and sets it to null, so nothing may be submitted to it after destroy.
	 */
	private ExecutorService executor=Executors.newFixedThreadPool(25); 
	private void sendFileAsync(final String path){
		executor.submit(new Runnable(){
			public void run() {
				sendFile(path);
			}
		});		
	}
	/**
	 * The MD5 of the file's content is the in-flight key in the app-wide blockedSet. A file whose
	 * key is already present gets a toast and is not sent again. Otherwise the key is added, the
	 * file is split into blocks, and the block list is joined into the row's content. Then the
	 * session summary and a type-4000 row are written, and message 4 makes the main thread rebuild
	 * the list. If getFileBlocks returns null, the row is still inserted with empty content and an
	 * empty path. Any exception is logged and swallowed.
	 */
	private void sendFile(String path){
		//发送文件
		File file=new File(path);
		if (file != null) {
			try {
				String md5 = FileMd5Util.computeMd5Hex(file.getPath());
				Logger.debug("--取到MD5:" + md5);
				
					//防止重复发送
				if (MyApp.instance.blockedSet.contains(md5)) {
					UiUtils.showShortToast(context3, "此文件正在发送中,不能重复发送");				
				} else {
					MyApp.instance.blockedSet.add(md5);
					ArrayList<String> fileBlocks = FileUtil.getFileBlocks(file.getPath());
					String fileInfoStr = "";
					String filePath = "";
					if (fileBlocks != null) {

						fileInfoStr = FileUtil.joinFileBlocks(fileBlocks);
						filePath = file.getAbsolutePath();
					}

					// 插入数据库
						Logger.debug("--插入数据库");
						saveFileMessage();
						// 4000为文件消息标识
						messageDbHelper.open();
						messageDbHelper.insert(4000, md5,
								System.currentTimeMillis(), number, 1,
								fileInfoStr, filePath, umid);
						messageDbHelper.close();
						
						//刷新界面
						String filmd5_msg = path + ":" + md5;
						// uiHandler case 4 only calls refreshList; it does not read arg1 or the
						// "path:md5" string in obj.
						Message msg = uiHandler.obtainMessage();
						msg.what = 4;
						msg.arg1 = 4;
						msg.obj = filmd5_msg;
						msg.sendToTarget();
						Logger.debug("--刷新界面");
				}
			} catch (Exception e) {
				Logger.error("FileUploadInit 出错");
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * Locks MyApp.instance.sentLock so this session write from an executor thread runs one at a
	 * time with any other code that holds the same lock. Unlike the picture and voice paths, it
	 * always saves under number, even when umid is 800, and passes true where they pass false.
	 */
	private void saveFileMessage() {
		synchronized (MyApp.instance.sentLock) {
			String content = "[文件]";
			MessageDB messageDB = new MessageDB(this);
			messageDB.open();
			messageDB.saveSession(contactName, number, content,
					System.currentTimeMillis(), 0, umid, true, 0);
			messageDB.close();
		}
	}


	/**
	 * The two layouts act as a pair of toggles. Each one colours its own label #168bc9, greys the
	 * other with #333333, and calls AudioDevice.setSpeakerMode. speakerMode is then read back from
	 * AudioDevice instead of being assumed.
	 */
	private void bindSpeakLayoutClicks(){
		playSetLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					innerSpeakView.setTextColor(Color.parseColor("#168bc9"));
					outSpeakView.setTextColor(Color.parseColor("#333333"));
					AudioDevice.setSpeakerMode(currentInstance, false);
					speakerMode=AudioDevice.isSpeakerMode();
					Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>.speakerMode="+speakerMode);
			}});
		speakSetLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					innerSpeakView.setTextColor(Color.parseColor("#333333"));
					outSpeakView.setTextColor(Color.parseColor("#168bc9"));
					AudioDevice.setSpeakerMode(currentInstance, true);
					speakerMode=AudioDevice.isSpeakerMode();
					Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>play="+speakerMode);
			}});
	}
	
	/**
	 * Walks the rows for umid from last to first, once per row. For each row whose column 1 is 6,
	 * it looks in app3.sentMessages for an entry whose number equals column 0. If none matches, it
	 * calls updateStatus(4, number, column 2). An empty cursor runs the loop zero times.
	 */
	final void markUnreadMessages() {
		messageDbHelper.open();
		Cursor cursor = messageDbHelper.query(umid);
		cursor.moveToLast();
		for (int i = 0; i < cursor.getCount(); i++) {
			if (cursor.getInt(1) == 6) {
				boolean iffind = false;
				for (int j = 0; j < app3.sentMessages.size(); j++) {
					if (app3.sentMessages.get(j).getNumber()
							.equals(cursor.getString(0))) {
						iffind = true;
					}

				}
				if (!iffind) {
					messageDbHelper.updateStatus(4, number,
							cursor.getLong(2));
				}
			}
			cursor.moveToPrevious();
		}
		cursor.close();
		messageDbHelper.close();

	}

	/**
	 * A row whose column 5 is 1 is a voice message. Its column 2 has the "path:name:seconds" form
	 * written by stopRecording, so split(":") gives the path first. Playback is stopped before the
	 * new clip starts, so only one clip plays at a time. Playback errors are only printed.
	 */
	private void bindListItemClick(){
		messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Cursor cursor = (Cursor) arg0.getItemAtPosition(pos);
				if (cursor.getInt(5) == 1) { //Voice message
					String[] param = cursor.getString(2).split(":");
					String voicePath = param[0];
					String voiceName = param.length > 1 ? param[1] : "";
					try{
						RecordToFile.getInstance().stopPlayback();
						RecordToFile.getInstance().startPlayback(voicePath);
					}catch(Exception e){
						e.printStackTrace();
					}				
				}
			}
		});
	}
    
	/**
	 * Builds a two-item bottom menu: position 0 takes a photo and any other position picks from
	 * the gallery. Both items check in the same order: activated with loginState 2 goes ahead,
	 * otherwise loginState other than 2 shows the network toast, and otherwise the not-verified
	 * toast is shown.
	 */
	private void initChatMenuPopup() {
		List<String> menuItem = new ArrayList<String>();
		menuItem.add("拍照");
		menuItem.add("从相册选择");
		chatMenuPopup = new BottomListDialog(context3, menuItem, R.layout.chat_menu_pop);
		chatMenuPopup.setItemListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismissChatMenuPopup();
				if (position == 0) {
					if (app3.isActivated&&app3.loginState==2) {
						prepareTempFile(StringUtils.buildFileName("pic_")+"");
						// tempFile may still hold a file from an earlier call when prepareTempFile
						// could not make a new one.
						if(tempFile!=null){
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
							startActivityForResult(intent, REQUEST_TAKE_PHOTO);
						}else{
							UiUtils.showShortToast(context3, "内存不可用，不能拍照");
						}
					} else if (app3.loginState != 2) {
						UiUtils.showShortToast(context3, getString(R.string.no_net_contect));
					} else {
						UiUtils.showShortToast(context3, noVerifyMessage);
					}
				} else {
						if (app3.isActivated&&app3.loginState==2) {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, REQUEST_PICK_PICTURE);
						} else if (app3.loginState != 2) {
							UiUtils.showShortToast(context3, getString(R.string.no_net_contect));
						} else {
							UiUtils.showShortToast(context3, noVerifyMessage);
						}
				}
			}});
	}
	
	final void dismissChatMenuPopup() {
		if (chatMenuPopup != null) {
			chatMenuPopup.dismiss();
		}
	}

	/**
	 * The same GridView shows two different contents. Index 1 fills it with the expression grid in
	 * 5 columns, and index 0 fills it with the 5-item chat menu in 4 columns. Each call replaces
	 * both the adapter and the click listener. Any other index changes nothing.
	 */
	final void showMenuGrid(int index) {
		if (index == 1) {
			expressionGrid.setSelector(new ColorDrawable(Color.parseColor("#dee3e8")));
			// The expression list is built once on the application object and reused by later
			// screens.
			if (app3.expressionList == null) {
				app3.initExpressions();
			}
			expressionGrid.setBackgroundColor(Color.WHITE);
			expressionGrid.setNumColumns(5);

			SimpleAdapter simpleAdapter = new SimpleAdapter(this, app3.expressionList, R.layout.expressionitem, new String[] {
					"expressionImage", "expressionDescription" }, new int[] {
					R.id.expressionIV_expressionItem, R.id.expressionItem_description });

			expressionGrid.setAdapter(simpleAdapter);

			expressionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					HashMap<String, Object> item = null;
					item = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
					if (item != null) {
						String description = (String) item
								.get("expressionDescription");
						// Inserts the expression's description text at the cursor's end position,
						// so any selected text is kept rather than replaced.
						inputEdit.getText().insert(inputEdit.getSelectionEnd(),
								description);
					}
				}
			});
		}
		if (index == 0) {
			expressionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			expressionGrid.setNumColumns(4);
			expressionGrid.setBackgroundResource(R.drawable.chat_menu_bg);
			SimpleAdapter simpleAdapter = new SimpleAdapter(context3, buildChatMenuItems(),
					R.layout.item_chat_menu, new String[] { "icon", "text" }, 
					new int[] { R.id.icon, R.id.text });
			expressionGrid.setAdapter(simpleAdapter);
			expressionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Positions follow the order of buildChatMenuItems: 0 expressions, 1 picture,
					// 2 file, 3 card and 4 location. Location only logs.
					switch (arg2) {
					case 0:
						if (inputMethodManager2
								.isActive(getCurrentFocus())) {
							// The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
							inputMethodManager2.hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(), 2);
							softInputShown=false;
						}
						showMenuGrid(1);
						expressionGrid.setVisibility(View.VISIBLE);
						break;
					case 1:
						if (app3.isActivated&&app3.loginState==2) {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, REQUEST_PICK_PICTURE);
						} else if (app3.loginState != 2) {
							UiUtils.showShortToast(context3, getString(R.string.no_net_contect));
						} else {
							UiUtils.showShortToast(context3, noVerifyMessage);
						}							
						break;
					case 2:
						if (app3.isActivated&&app3.loginState==2) {
							Intent intent = new Intent(MessageDetailActivity.this,
									FileExplorerNext.class);
							intent.putExtra("number", number);
							intent.putExtra("umid", umid);
							intent.putExtra("contactName", contactName);
							// This is started without a result code. The chosen path comes back
							// through the static FileExplorerNext.currentPath, which onResume
							// reads.
							startActivity(intent);
						} else if (app3.loginState != 2) {
							UiUtils.showShortToast(context3, getString(R.string.no_net_contect));
						} else {
							UiUtils.showShortToast(context3, noVerifyMessage);
						}						
						break;
					case 3:
						Logger.debug("chat menu click personal card");
						// The card item checks login before activation, each with its own toast,
						// and returns early from the click.
						if (app3.loginState != 2) {
							UiUtils.showShortToast(context3, "登录成功之后才能发送名片");
							return;
						}

						if (!app3.isActivated) {
							UiUtils.showShortToast(context3, "当前号码未验证，不能发送名片");
							return;
						}

						openPersonalCardSelect();
						break;
					case 4://地理位置
						Logger.debug("地理位置 click");
						break;
					}
				}});

		}
	}

	/**
	 * texts and icons are parallel arrays and must keep the same length and order. The positions
	 * in showMenuGrid's switch depend on that order.
	 */
	private ArrayList<HashMap<String, Object>> buildChatMenuItems() {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		String[] texts = new String[] {"表情", "图片", "文件", "名片", "位置"};
		int[] icons = new int[] {R.drawable.x_bg_icon_chat_exp, R.drawable.x_bg_icon_chat_pic,
				R.drawable.x_bg_icon_chat_file, R.drawable.x_bg_icon_chat_card, R.drawable.x_msg_lbs_btn};
		for (int i = 0, length = texts.length; i < length; i++) {
			HashMap<String, Object> itemMap = new HashMap<String, Object>();
			itemMap.put("icon", icons[i]);
			itemMap.put("text", texts[i]);
			items.add(itemMap);
		}
		return items;
	}
	
	/**
	 * Handles only what 0. onCreate posts it 200 ms after start to do the first list load.
	 */
	Handler loadHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				refresh();
				break;
			}
		}
	};

	/**
	 * Main-thread dispatcher for work coming from executor threads, the timer, listeners and
	 * delayed self-posts.
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 4:// 用户发送文件后刷新界面
				Logger.debug("--刷新界面 UI处理");
				refreshList();
				break;

			// updateRecordVolume posts this message again with arg1 0. So after the first tick the
			// level shown is 0 unless another sender posts a different arg1.
			case 6:// 更新音量图片
				updateRecordVolume(msg.arg1);
				break;

			case 8:// 音量键录音显示toast后，关闭toast
				noVerifyToastShown = false;
				break;

			case 10: // 音量键录音网络toast显示后,关闭
				noNetToastShown = false;
				break;

			// Messages 11 and 12 are the hide and show halves posted by showSpeakLineLayout.
			case 11:
				speakStatusLayout.setVisibility(View.GONE);
				Logger.info("msgdetail","speakStatusLayout.setVisibility(View.GONE )");
				break;
				
			case 12:
				speakStatusLayout.setVisibility(View.VISIBLE);
				Logger.info("msgdetail","speakStatusLayout.setVisibility(View.Visible)");
				break;

			// Message 200 comes from the TimerTask in onActivityResult. Message 0 comes from
			// onIconLoaded.
			case 200:
				refresh();
				break;
			case 0:
				refresh();
				break;
				
			// obj is the picture path, and that path is the key in blockedSet. A path already in
			// the set gets a toast, and the return exits handleMessage before any row is written.
			// Otherwise the code inserts a type-0 row named pic_<name>.pic that keeps the path,
			// saves an "[图片]" session, rebuilds the list, and hands the path to sendPictureAsync.
			case 1://图片
				String picturePath = (String) msg.obj;
				String pictureName = StringUtils.buildFileName("pic_")+".pic";
				Logger.debug("--存储到数据库");
				
				if (MyApp.instance.blockedSet.contains(picturePath)) {
					UiUtils.showShortToast(context3, "图片正在发送中，不能重复发送");
					return;
				}
				MyApp.instance.blockedSet.add(picturePath);
				messageDbHelper.open();
				messageDbHelper.insert(0, pictureName,
						System.currentTimeMillis(), number, 1, "", picturePath, umid);
				messageDbHelper.close();
			
				MessageDB messageDB = new MessageDB(context3);
				String to_userid = number;
				// Sessions for umid 800 are saved under the secretary number rather than the
				// contact number.
				if (umid == 800) {
					to_userid = app3.secretaryNumber;
				}
				messageDB.open();
				messageDB.saveSession(contactName, to_userid, "[图片]",
						System.currentTimeMillis(), 0, umid, false,
						0);
				messageDB.close();
					
				refreshList();
				sendPictureAsync(picturePath, pictureName);
				break;
			default:

			}
		}
	};

	/**
	 * Stores filepath in the filePath field on the calling thread, then submits a task that logs
	 * both arguments.
	 */
	public void sendPictureAsync(final String filepath ,final String recordFileName){
		this.filePath=filepath;
		executor.submit(new Runnable(){
			@Override
			public void run() {
				Logger.printToStdout("sendPicture() path:" + filepath + ",recordFile:" + recordFileName);
			}
		});		
	}
	/**
	 * stopRecording passes the voice MD5 as the second argument, not the file name.
	 */
	public void sendVoiceAsync(final String filepath ,final String recordFileName){
		this.filePath=filepath;
		executor.submit(new Runnable(){
			@Override
			public void run() {
				Logger.printToStdout("-------sendVoice pic:" + filepath + " recordFilename:" + recordFileName);
			}			
		});	
	}

	int pendingCount = 0;
	int lastIndex = 0;
	int maxRetries = 0;
	boolean initialized = false;

	TransferListener fileUploadListener = new FileUploadListener2(this);

	Runnable pendingRunnable = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};
	
	// 图片上传监听
	TransferListener imageTransferListener = new ImageTransferListener(this);

	// 图片下载监听
	TransferListener imageDownloadListener = new ImageDownloadListener(this);
	
	// 文件下载监听
	public TransferListener fileDownloadListener = new FileDownloadListener(this);

	// 录音上传监听
	TransferListener voiceUploadListener = new VoiceUploadListener(this);

	/**
	 * Deletes the file at path if it exists. A null or empty path is ignored, and a failed delete
	 * is not reported.
	 */
	void deleteUm2Message(String path){
		Logger.printToStdout("delOneVoiceFilev path:" + path);
		if(path==null||path.length()==0)
			return;
		File file = new File(path);
		if (file.exists()) {
			if (file.delete()) {
				Logger.printToStdout("delete one voice file");
			}
		}
	}
	
	//名片选择
	final void openPersonalCardSelect() {
		// Request code 2 is matched in onActivityResult together with
		// PersonalCardSelectActivity.RESULT_CODE.
		Intent intent = new Intent(this, PersonalCardSelectActivity.class);
		intent.putExtra("tag", 1);
		startActivityForResult(intent, 2);
	}

	//刷新列表
	public void refreshList() {
		messageDbHelper.open();
		Logger.info("msg detail initList number=" + number + " umid:" + umid);
		try {
			cursors[0] = messageDbHelper.query(umid);
			Log.v("mylog", "messageDetail initList" + cursors[0].getCount());
			mergedCursor = new MergeCursor(cursors);
		} catch (Exception e) {
			e.printStackTrace();
		}

	
		messageAdapter = new MessageDetailAdapter(this, mergedCursor, number,
				umid, contactName, imageDownloadListener, fileDownloadListener);
		messageDbHelper.close();
		messageList.setAdapter(messageAdapter);
		Logger.printToStdout(" selection:" + selection);
		if (selection != -1) {
			Logger.printToStdout("selection:" + selection);
			messageList.setSelection(selection);
			selection = -1;
		} else {
			messageList.setSelection(messageAdapter.getCount() - 1);
		}
		
		messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/**
	 * Asynchronous variant of refreshList. The query runs in an AsyncTask and the cursor is
	 * swapped into the existing adapter on the main thread. The helper and cursor array are copied
	 * into finals, so the background step still works if onDestroy sets the fields to null.
	 * onPostExecute skips all UI work once messageDbHelper is null. If no adapter exists yet, it
	 * falls back to refreshList, which queries again.
	 */
	public void refresh() {
		Logger.debug("msg detail listRefresh() be call.");
		if (messageDbHelper == null) {
			return;
		}
		final MessageDetailDB dbHelper = messageDbHelper;
		final Cursor[] taskCursors = cursors;
		new AsyncTask<Void, Integer, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				dbHelper.open();
				taskCursors[0] = dbHelper.query(umid);
				mergedCursor = new MergeCursor(taskCursors);
				dbHelper.close();
				return null;
			}

			@Override
			protected void onPostExecute(Integer result) {
				if (messageDbHelper == null) {
					return;
				}
				if (messageAdapter == null) {
					refreshList();
					return;
				}
				messageAdapter.changeCursor(mergedCursor);
				messageAdapter.notifyDataSetChanged();

				if (selection != -1) {
					messageList.setSelection(selection);
					selection = -1;
				} else {
					messageList.setSelection(messageAdapter.getCount() - 1);
				}
			}
		}.execute();
	}

	/**
	 * Rebuilds the adapter like refreshList but does not open or close messageDbHelper itself. A
	 * position above 1 selects the row before it, so 5 selects 4. A position of 0 or 1 leaves the
	 * list at the top that setAdapter gives.
	 */
	public void reloadList(int position) {
		cursors[0] = messageDbHelper.query(umid);
		Log.v("mylog", "messageDetail initList" + cursors[0].getCount());
		mergedCursor = new MergeCursor(cursors);
		messageAdapter = new MessageDetailAdapter(this, mergedCursor, number,
				umid, contactName, imageDownloadListener, fileDownloadListener);
		messageList.setAdapter(messageAdapter);

		if (position > 1) {
			messageList.setSelection(position - 1);
		}
	}

	@Override
	public void onStatus(int mobile, byte node, byte status, int appKey)

	{
		Log.v("mylog", "messageDetail onreply" + mobile + node + status);
	}

	@Override
	public void onCcReply(int index, byte opCode, int reason)

	{
		Log.v("mylog", "messageDetail onGetCCReply" + index + opCode);
	}

	@Override
	public void onMessage(int mobile, int umid, String msg, byte event,
			Date time, ArrayList<String> havingVoip) {

	}

	/**
	 * Reacts only to cards aimed at this conversation's umid. updateHandler refreshes for any
	 * message it gets, so arg1 is not read.
	 */
	@Override
	public void onPersonalCardMessage(int taskId, int targetUmid,
			int targetId, String fileId, PersonalInfor personalInfor, int sourceUmid) {
		if (targetUmid == umid){
			Message updateMessage=updateHandler.obtainMessage();
			updateMessage.arg1=1;
			updateMessage.sendToTarget();
		}
	}

	@Override
	public void onIconLoaded(final int icon) {
		// The icon value is ignored; any loaded icon triggers an asynchronous refresh through
		// uiHandler message 0.
		uiHandler.obtainMessage(0).sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target saved in onSaveInstanceState, so a capture that finishes
		// after the activity is recreated is still found.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app3 = MyApp.instance;
		app3.personalCardProtocol.listeners.put(
				"MessageDetailActivity", this);

		Intent launchIntent = getIntent();
		number = launchIntent.getStringExtra("number");
		contactName = launchIntent.getStringExtra("name");
		umid=launchIntent.getIntExtra("umid", 0);
		String  path=launchIntent.getStringExtra("path");
		fileExplorerTag=launchIntent.getIntExtra("fileexplorertag", -1);

		Logger.printToStdout("onCreate number" + number + " name:"
				+ contactName + " umid:" + umid);

		// If the intent has no number, the code tries the user's mobile number, then phone, then
		// other phone. If no user is found or all three are empty, it uses umid as text; for
		// example, umid 12345 gives "12345".
		if (number == null) {
			number = umid + "";
			User user = app3.findUserById(umid);
			if (user != null) {
				if (!StringUtils.isEmpty(user.getMobile().getNumber())) {
					number = user.getMobile().getNumber();
				} else if (!StringUtils.isEmpty(user.getPhone()
						.getNumber())) {
					number = user.getPhone().getNumber();
				} else if (!StringUtils.isEmpty(user.getOtherPhone()
						.getNumber())) {
					number = user.getOtherPhone().getNumber();
				} else {
					number = umid + "";
				}

			} else {
				number = umid + "";
			}
		}

		// umid 800 gets a fixed name. The user's own umid gets the stored user name, or a fixed
		// label when that name is empty.
		if (umid == 800) {
			this.contactName = "UM小秘书";
		} else if (umid == UMerCache.getInstance().getSelf().getUmid()) {
			this.contactName = MyApp.instance.userName;
			if (this.contactName.length() == 0) {
				this.contactName = "本机";
			}
		}
		gestureDetector = new GestureDetector(this);// 初始化手势探测
		// Set here and in onResume, and cleared to 0 in onStop.
		app3.currentMessageUmid=umid;
		status = launchIntent.getIntExtra("status", 0);
		inputMethodManager2 = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		clipboardManager = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
		currentInstance = this;
		latestInstance = this;
		messageDao = new MessageDB(this);
		messageDbHelper = new MessageDetailDB(this);
		contentResolver = getContentResolver();
		cursors = new Cursor[2];

		setContentView(R.layout.messagedetail);
		speakStatusLayout=(LinearLayout)findViewById(R.id.speakstatuslinelayout);
		speakSetLayout = (LinearLayout) findViewById(R.id.speakset_linelayout);
		playSetLayout = (LinearLayout) findViewById(R.id.playset_linelayout);
		innerSpeakView=(TextView)findViewById(R.id.innerspeak);
		outSpeakView=(TextView)findViewById(R.id.outspeak);
		bindSpeakLayoutClicks();
		TextView backMessageTV = (TextView) findViewById(R.id.back_messageDetail);
		topBarName = (TextView) findViewById(R.id.messagedetail_topbar_name);
		ImageView callPhone = (ImageView) findViewById(R.id.messageDetail_call);

		leavingMessageLayout = (LinearLayout) findViewById(R.id.linelayout_leaving_message);
		leavingMessageButton = (Button) findViewById(R.id.button_leaving_message);
		messageList = (ListView) findViewById(R.id.messageDetailList_messageDetail);
		moreButton = (ImageButton) findViewById(R.id.messagedetail_choose_more_imgbtn);
		inputEdit = (EditText) findViewById(R.id.editText_messageDetail);
		sendButton = (Button) findViewById(R.id.send_messageDetail);

		expressionGrid = (GridView) findViewById(R.id.expressionGridView_messageDetail);
		// The grid starts out filled with the chat menu but is hidden near the end of onCreate.
		showMenuGrid(0);

		initChatMenuPopup();

		inputEdit.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable arg0) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Every edit resets the send button to the same drawable that is set below and
				// after each send.
				UiUtils.setBackgroundRes(sendButton, R.drawable.send_sms_image_pressed);
			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
		
		leavingMessageButton.setOnTouchListener(voiceTouchListener);
		
		UiUtils.setBackgroundRes(sendButton, R.drawable.send_sms_image_pressed);

		// A focus change in either direction hides the grid.
		inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				expressionGrid.setVisibility(View.GONE);
			}
		});
		
		inputEdit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				expressionGrid.setVisibility(View.GONE);
			}});

		backMessageTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		Spanned text = Html.fromHtml(contactName+"<font size=\"3\">&nbsp;•"+"</font>");
		topBarName.setText(text);
		topBarName.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
		
		callPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Logger.info(contactName);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				// ACTION_CALL dials directly rather than opening the dialer, which needs the
				// CALL_PHONE permission.
				intent.setData(Uri.parse("tel:" + number));
				startActivity(intent);
			}
		});

		// Opening the panel always rebuilds it as the chat menu (index 0), so a panel left showing
		// expressions goes back to the menu.
		moreButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				UiUtils.setBackgroundRes(moreButton, R.drawable.send_sms_image_pressed);
				// 显示和隐藏菜单
				if (expressionGrid.getVisibility() == View.VISIBLE) {
					expressionGrid.setVisibility(View.GONE);
				} else {
					showMenuGrid(0);
					expressionGrid.setVisibility(View.VISIBLE);
				}
			}});
		
		// Text that StringUtils.isEmpty accepts as non-empty becomes a type-0 row with an empty
		// name and the text as content. This listener saves no session and hands nothing to the
		// executor.
		sendButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Logger.debug("send button got clicked");
				String content = inputEdit.getText().toString();
				if (content != null && StringUtils.isEmpty(content) == false) {
					messageDbHelper.open();
					messageDbHelper.insert(0, "", System.currentTimeMillis(),
							number, 1, content, "", umid);
					messageDbHelper.close();
					inputEdit.setText("");
					refreshList();
				}
				UiUtils.setBackgroundRes(sendButton, R.drawable.send_sms_image_pressed);
			}});
	
		bindListItemClick();

		messageList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						final Cursor cursor = (Cursor) arg0
								.getItemAtPosition(arg2);
						// Voice rows skip the copy dialog. Other rows offer to copy their column 2
						// to the clipboard.
						if (cursor.getInt(5) == 1) 
							return false;
						final String content = cursor.getString(2);

						// 长按弹出menu
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MessageDetailActivity.this);
						final String[] menu = { "复制" };
						builder.setItems(menu, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								clipboardManager.setText(content);
							}
						});
						builder.create().show();

						return false;
					}
				});

		// Any message, whatever its what or arg1, triggers an asynchronous refresh.
		updateHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				refresh();
			}
		};

		// These calls run only when that screen's static instance exists.
		if(MessageActivity_Ver3.instance!=null){
			MessageActivity_Ver3.instance.deleteMessagesByKey(number);
			MessageActivity_Ver3.instance.saveContactName(umid, number);
		}
		expressionGrid.setVisibility(View.GONE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if(path!=null){
			filePath=path;
		}
		// On first start currentInstance is already set above, so onResume skips refreshList. The
		// first list comes from this message: refresh finds no adapter yet and calls refreshList.
		loadHandler.sendEmptyMessageDelayed(0, 200);
		Logger.printToStdout("oncreate fileexplorertag:"+fileExplorerTag+" file_path:"+filePath);
		// The conversation always opens with speaker mode off, whatever mode was left on before.
		if(AudioDevice.isSpeakerMode()){
			AudioDevice.setSpeakerMode(currentInstance, false);
			speakerMode=AudioDevice.isSpeakerMode();
		}
		showSpeakLineLayout(3000);
		
	}

	/**
	 * before this Activity is destroyed,to set temporary stale current activity
	 * variable to null.
	 */
	@Override
	protected void onDestroy() {
		// Fields are set to null so that late callbacks, such as refresh's onPostExecute, can
		// detect the destroyed state. The protocol listeners and icon callback are unregistered
		// under the same key used in onResume.
		super.onDestroy();
		currentInstance = null;
		latestInstance=null;
		chatMenuPopup = null;
		messageAdapter = null;
		messageDbHelper = null;
		messageDao = null;
		mergedCursor = null;
		messageList = null;
		contentResolver = null;
		cursors = null;
		updateHandler=null;
		inputMethodManager2 = null;
		clipboardManager = null;
		gestureDetector = null;
		tempFile=null;
		// shutdown lets tasks already submitted finish but accepts no new ones.
		executor.shutdown();
		executor=null;
		app3.statusProtocol.listeners.remove("MessageDetailActivity");
		app3.personalCardProtocol.listeners.remove("MessageDetailActivity");
		app3.ccReplyProtocol.listeners.remove("MessageDetailActivity");
		app3.messageProtocol.listeners.remove("MessageDetailActivity");
		app3.iconLoader.callbacks.remove("MessageDetailActivity");
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// After a successful result for request 0, a refresh is scheduled 5000 ms later on
		// app3.timer. The TimerTask runs on the timer's thread, so it goes through uiHandler
		// message 200 to reach the main thread.
		if (requestCode == 0) {
			// 返回值ok
			if (resultCode == RESULT_OK) {
				app3.timer.schedule((new TimerTask() {
					@Override
					public void run() {
						uiHandler.sendEmptyMessage(200);
					}
				}), 5000);
			}
		} else if (requestCode == 2 && resultCode == PersonalCardSelectActivity.RESULT_CODE) {
			// The extra keys here must match the ones PersonalCardSelectActivity puts in its
			// result.
			int id = data.getIntExtra("peronalInfor", 0);
			int cardUmid =data.getIntExtra("umid", 0);
			String num = data.getStringExtra("number");
			// There are three cases. A contact id above 0 sends that contact's card. Choosing the
			// user's own umid, with a number that lacks the "待验证" marker, sends the card stored
			// under role "0", but only if userName is non-empty. A number with the marker only
			// shows a toast.
			if (id > 0) {
				PersonalInfor info = ContactUtils.queryPersonalInfo(id, this);
				app3.sendPersonalCard(umid, 0, info,
						number, contactName);
				refreshList();
			} else if(cardUmid==UMerCache.getInstance().getSelf().getUmid() && !num.contains("待验证")){
				//发送本机card
				if(app3.userName.length() > 0){
						PersonalInforDao dao = new PersonalInforDao(this);
						dao.open();
						PersonalInfor selfInfo= dao.queryByRole("0");
						dao.close();
						// When no own card is stored, nothing is sent, but the list is still
						// rebuilt.
						if(selfInfo!=null)
							app3.sendPersonalCard(umid, 0, selfInfo,
									number, contactName);
						refreshList();
						
				}else
					UiUtils.showShortToast(currentInstance, "请编辑名片填写姓名");
			} else if(num.contains("待验证")){
				UiUtils.showShortToast(currentInstance, "当前手机号未验证,不可发送个人名片");				
			}
		}
		
		// resultCode is not checked; success is judged only by whether tempFile exists.
		// sendToTarget only queues message 1, and the handler runs after this method returns on
		// the same main thread. So the thumbnail is saved and written over tempFile before the
		// picture is recorded and sent.
		if (requestCode ==REQUEST_TAKE_PHOTO) {		
			if(tempFile.exists()){
			uiHandler.obtainMessage(1, tempFile.getPath()).sendToTarget();
			
			try{
	
				String md5=FileMd5Util.computeMd5Hex(tempFile.getPath());
				FileUtil.saveThumbnail(context3, tempFile.getName(), md5);
				Bitmap bitmap=FileUtil.loadThumbnail("um_temp", md5);
				BitmapUtil.saveToFile(tempFile, bitmap);
				
			}catch(Exception e){
				e.printStackTrace();
			}
											
			}else {
				UiUtils.showShortToast(context3, "拍照失败");
			}
		}

		// The gallery path is resolved through the MediaStore DATA column, or through
		// FileUtil.getPathFromUri when the query returns no cursor. The picture is decoded,
		// re-encoded into a new temp file, and sent only if the SD card reports free blocks. When
		// the card is not ready, availableBlocks stays 0 and the no-space toast is shown.
		if (requestCode == REQUEST_PICK_PICTURE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						String[] proj = { MediaStore.Images.Media.DATA };
						String path=null;
						Cursor cursor = getContentResolver().query(uri, proj,
								null, null, null);
						if (cursor != null) {
							cursor.moveToFirst();
							int column_index = cursor
									.getColumnIndex(proj[0]);
							path = cursor.getString(column_index);
							cursor.close();
						}else {
							Logger.info("--->"+uri.toString());
							path=FileUtil.getPathFromUri(uri.toString());
						}
						Bitmap bitmap=null;
						if(FileUtil.isLargeImage(path)){
							BitmapFactory.Options options=new BitmapFactory.Options();
							options.inJustDecodeBounds=false;
							// A sample size of 2 halves each side, so a 4000×3000 picture decodes
							// to 2000×1500, a quarter of the pixels.
							options.inSampleSize=2;
							options.inDither=false;
							options.inPreferredConfig=Bitmap.Config.ARGB_8888;
							bitmap=BitmapFactory.decodeFile(path, options);
						}else{
							 bitmap=BitmapFactory.decodeFile(path);
						}

						if (bitmap != null) {
							//保存图片
							prepareTempFile(StringUtils.buildFileName("pic_")+"");
							BitmapUtil.saveToFile(tempFile, bitmap);
							long availableBlocks=0;
							if(NetworkUtil.isSdCardReady()){
								File sdFile=Environment.getExternalStorageDirectory();										
								StatFs stat=new StatFs(sdFile.getPath());
								long blockSize=stat.getBlockSize();  //每块数据大小
								availableBlocks=stat.getAvailableBlocks();										
								Logger.verbose("msgdetail", "-->>blockSize:"+blockSize+" freeBlocks:"+availableBlocks);
							}
							if(availableBlocks>0){
								uiHandler.obtainMessage(1, tempFile.getPath()).sendToTarget();											
							}else{
								UiUtils.showShortToast(context3, "SD卡已无可用空间，不能发送");
							}
						} else {
							Logger.error("bitmap is null");
							UiUtils.showShortToast(context3, "没获取到图片");
						}
					} else {
						UiUtils.showShortToast(context3, "没获取到图片");
					}
				} else {
					UiUtils.showShortToast(context3, "没获取到图片");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		Logger.printToStdout("onBackPressed===>>>>>>>>>>>");
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getPath());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		app3.statusProtocol.listeners.remove("MessageDetailActivity");
		app3.ccReplyProtocol.listeners.remove("MessageDetailActivity");
		app3.messageProtocol.listeners.remove("MessageDetailActivity");
		app3.iconLoader.callbacks.remove("MessageDetailActivity");
		if (app3.configVersion == 0) {
			MobclickAgent.onPause(this);
		}
		
		currentInstance = null;
		if(RecordToFile.getInstance().isActive()){
			try{
				RecordToFile.getInstance().stopRecording();
				RecordToFile.getInstance().stopPlayback();				
			}catch(IOException e){
				e.printStackTrace();
			}		
		}
	}

	final String noVerifyMessage = "当前号码未验证，不能进行此项操作";

	@Override
	protected void onResume() {
		// Registers every callback under the same key that onPause and onDestroy remove. The
		// analytics resume runs only when configVersion is 0, matching onPause.
		super.onResume();
		app3.statusProtocol.listeners.put(
				"MessageDetailActivity", this);
		app3.ccReplyProtocol.listeners.put(
				"MessageDetailActivity", this);

		app3.messageProtocol.listeners.put(
				"MessageDetailActivity", this);

		app3.personalCardProtocol.listeners.put(
				"MessageDetailActivity", this);

		app3.iconLoader.callbacks.put(
				"MessageDetailActivity", this);

		if (app3.configVersion == 0) {
			MobclickAgent.onResume(this);
		}
		MyApp.currentActivity = this;
		app3.messageViewState = 2;
		app3.currentMessageUmid = umid;
		// currentInstance is null only after onPause, so returning to the screen rebuilds the
		// list; the first resume after onCreate does not.
		if (currentInstance == null) {
			currentInstance = this;
			refreshList();
		}
		
		Logger.printToStdout("onResume fileexplorertag:"+fileExplorerTag+" file_path:"+filePath+"FileExplorerNext.currentPath is null:"+(FileExplorerNext.currentPath==null));
		// FileExplorerNext.currentPath is a one-shot static handoff. It is cleared as soon as it is read
		// so the same file is not sent again on a later resume, and an empty path is ignored.
		// sendFile runs here on the main thread, including the MD5 computation.
		if(FileExplorerNext.currentPath!=null){
			filePath=FileExplorerNext.currentPath;
			FileExplorerNext.currentPath=null;
			if(filePath.length()>0){			
				sendFile(filePath);
			}		
			
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing this lets the next onResume or onCreate set it again.
		app3.currentMessageUmid = 0;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A vertical movement of more than 50 px shows the speaker bar for 1200 ms; for example, y 300
	 * to 220 is 80 px. Every fling also tries to hide the keyboard. With no focused view the call
	 * throws, and the catch absorbs it. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Logger.printToStdout("e1.getY():"+e1.getY()+" e2.getY():"+e2.getY());
		if(Math.abs(e1.getY()-e2.getY())>50){
		    Logger.printToStdout("onFling====>>>>>>>>>>>>>");
			showSpeakLineLayout(1200);
		}
		
		if(inputMethodManager2!=null){
			try {
				inputMethodManager2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				softInputShown=false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is fed to the gesture detector before normal dispatch, so flings are seen
		// over any child view while the children still get their events.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The recording guard ignores repeated calls, including the repeated onKeyDown calls sent
	 * while the volume key is held. The file name is the start time written as yyyyMMdd followed
	 * by HHmmss, 14 digits in all. recordStartTime is kept so stopRecording can work out the
	 * duration.
	 */
	private void startRecording(){
		try {
			if (recording == false) {
				Log.i("语音对讲", "按住了");
				recording = true;
				createRecordPopup(R.layout.popupcontent);
				showPopupAbove(leavingMessageButton);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
				recordStartTime = System.currentTimeMillis();
				recordFileName = dateFormat.format(new Date(recordStartTime))
						.replace("-", "");
				recordFileName += timeFormat.format(new Date(recordStartTime))
						.replace(":", "");
				voicePath = FileUtil.getSdPath("voice/" + recordFileName);
				new Thread(new RecordStartTask(this)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Duration is the whole number of seconds, with the fraction dropped. A 999 ms press gives 0
	 * and only shows the "too short" toast, while 1999 ms gives 1 and is sent. A sent clip becomes
	 * a type-5000 row named by its MD5, with content "path:name:seconds". It also gets an "[语音]"
	 * session saved under the secretary number for umid 800. recording is reset on every path.
	 */
	private void stopRecording(){
		try {
			Log.i("语音对讲", "松开了");
			dismissRecordPopup();
			RecordToFile.getInstance().stopRecording();
			if (recordCancelled == false) {
				int during=(int)((System.currentTimeMillis()-recordStartTime)/1000);
				Logger.printToStdout("during:"+during);
				if(during<1){
					UiUtils.showShortToast(context3, "按住时间太短,请重试");
					recording = false;
					
				}else{
					String voiceMd5=FileMd5Util.computeMd5Hex(voicePath);
					voiceDuration=during;
					
					String content = voicePath + ":" + recordFileName + ":"+ String.valueOf(during);
					messageDbHelper.open();
					messageDbHelper.insert(5000, voiceMd5,							
							System.currentTimeMillis(), number, 1, content, voicePath, umid);
					messageDbHelper.close();
					MessageDB messageDB = new MessageDB(context3);
					String to_userid = number;
					if (umid == 800) {
						to_userid = app3.secretaryNumber;
					}
					messageDB.open();
					messageDB.saveSession(contactName, to_userid, "[语音]",
							System.currentTimeMillis(), 0, umid, false, 0);
					messageDB.close();
					recording = false;

					refreshList();
					
					sendVoiceAsync(voicePath, voiceMd5);
				}

			} else {
				recordCancelled = false;
				recording = false;
				Logger.printToStdout("record send cancel================>>>>>>>>>>>>>>>>");
			}

		}catch (Exception e) {
			recording = false;
			e.printStackTrace();
		}
	}

	/**
	 * The popup is square: 200 px, or 30 + width/3 on screens narrower than 480, so width 320
	 * gives 136. The x offset centres it on the screen: for width 480 and a button at x 0, x = 240
	 * − 100 = 140. For y, with height 800, size 200 and the button at 700: 650 > 500, so y = 700 −
	 * 500 = 200. Otherwise y is 50.
	 */
	void showPopupAbove(View view) {
		int width, height;
		int[] position = new int[2];
		leavingMessageButton.getLocationOnScreen(position);
		height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int popHight = 200;
		Logger.printToStdout("windowheight:" + height + "postion:"
				+ position[0] + " pos:" + position[1]);

		if ((width > 0) && (width < 480)) {
			popHight = 30 + (width / 3);
		}

		int x = -position[0] + (width / 2) - (popHight / 2);
		int y = 50;

		if ((position[1] - 50) > (height / 2 + popHight / 2))
			y = position[1] - (height / 2 + popHight / 2);
		else
			y = 50;
		recordPopup.setHeight(popHight);
		recordPopup.setWidth(popHight);
		recordPopup.setBackgroundDrawable(new BitmapDrawable());
		recordPopup.setAnimationStyle(0);

		recordPopup.showAsDropDown(view, x, y);
	}

	/**
	 * A new popup is made for each recording. recordStateView and recordTextView are kept so that
	 * later volume and cancel updates can change them.
	 */
	void createRecordPopup(int layoutId) {
		recordPopup = new PopupWindow(context3);
		LayoutInflater inflater = (LayoutInflater) context3.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupContent = inflater.inflate(R.layout.popupcontent, null);
		recordStateView = (TextView) popupContent.findViewById(R.id.tv_recordstate);
		recordTextView = (TextView) popupContent.findViewById(R.id.recordtext);
		Logger.printToStdout("view:" + popupContent);
		recordPopup.setContentView(popupContent);
	}
	void dismissRecordPopup() {
		if (recordPopup != null) {
			recordPopup.dismiss();
		}
		recordState = 0;
	}
	/**
	 * Levels 0 to 3 choose one of four images, and other values keep the current image. The method
	 * re-posts message 6 every 200 ms while the popup is showing, and the loop stops once the
	 * popup is dismissed.
	 */
	void updateRecordVolume(int level) {
		if (recordPopup != null && recordPopup.isShowing()) {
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
			}
			uiHandler.sendEmptyMessageDelayed(6, 200);
		}
	}

	/**
	 * Always returns true, so the button consumes every event. The login and verification toasts
	 * are shown only on ACTION_DOWN, so move events do not repeat them. getY is measured from the
	 * button's top, so a value below −70 means the finger is more than 70 px above the button;
	 * moving back below that line clears the cancel.
	 */
	View.OnTouchListener voiceTouchListener=new View.OnTouchListener(){
		@Override
		public boolean onTouch(View view, MotionEvent motionevent) {	
			if (app3.loginState != 2) {
				if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
					UiUtils.showShortToast(context3, "登录成功之后才能语音聊天");
				}
			} else if (app3.isActivated == false) {
				if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
					UiUtils.showShortToast(context3, "当前号码未验证,不能语音对讲");
				}
			} else {
				switch (motionevent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(!recordFlag){
						recordFlag=true;
						startRecording();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// 上滑取消发送
					if (motionevent.getY() < -70) {
						if (recordCancelled == false && recordTextView != null) {
							recordTextView.setText("取消发送");
							recordCancelled = true;
						}
					} else if (recordCancelled == true && recordTextView != null) {
						recordStateView.setBackgroundResource(R.drawable.leaving_voice_msg1);
						recordTextView.setText("松开输入");
						recordCancelled = false;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if(recordFlag){
						recordFlag=false;	
						stopRecording();
					}						
					break;
				}
			}
			return true;
		}
	};

	@Override
	public void onLowMemory() {
		UiUtils.showShortToast(context3, "内存过低！");
		super.onLowMemory();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.printToStdout("event.getKeyCode():"+event.getKeyCode());
		// Back hides the keyboard and finishes directly, then falls through to super.onKeyDown.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			if(softInputShown)
				softInputShown=false;
			if (getCurrentFocus() != null)
				inputMethodManager2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			finish();
		}else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
			Logger.printToStdout("event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP");
			if (app3.loginState != 2) {// 是否登录
					if (noNetToastShown == false) {
						UiUtils.showShortToast(context3,getString(R.string.no_net_contect));
						uiHandler.sendEmptyMessageDelayed(10, 3000);
					}
					noNetToastShown = true;
					return false;
			} else if (app3.isActivated == false) {// 是否验证
				if (noVerifyToastShown == false) {
					UiUtils.showShortToast(context3, noVerifyMessage);
					uiHandler.sendEmptyMessageDelayed(8, 3000);
				}
				noVerifyToastShown = true;
				return false;
			} else if (!NetworkUtil.isSdCardReady()) {
				if (!noVerifyToastShown) {
					UiUtils.showShortToast(context3, "SD卡不存在或者不可用，不能语音留言");
					uiHandler.sendEmptyMessageDelayed(8, 3000);
				}
				noVerifyToastShown = true;
				return false;
			}

			if (!sendingBlocked) {
				volumeHeld = true;
				startRecording();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume-up releases are always consumed. Recording is stopped only when this key started
		// it and sending is not blocked.
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
			Logger.printToStdout("event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP");
			if (this.volumeHeld && !sendingBlocked) {
				volumeHeld = false;
				stopRecording();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);		
	}

}
