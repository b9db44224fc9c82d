/*
 * Turns a cursor of stored chat messages into an in-memory list of MessageDetail rows and draws
 * each row as a list item whose layout depends on the message type and save state. The constructor
 * stores the peer data and calls loadMessages, which reads and closes the cursor, sorts the rows
 * with MessageDateComparator and works out which rows show a timestamp. getView then builds text
 * and card rows (types below 3000), image rows (3000), file rows (4000), voice rows (5000) and
 * location rows (6000). Transfer progress and results come from the up/down maps on this adapter
 * and from maps on MyApp.instance, keyed by message content. When getView finds a final result, it
 * writes the new save state to MessageDetailDB, updates the row object and posts message 0 to
 * updateHandler. Voice playback goes through the RecordToFile singleton with listener as its
 * callback, and several paths read or drive LXMultiMessageDetail.latestInstance.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.AudioDevice;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.RecordCallback;
import cn.beldano.um3.toolKits.RecordToFile;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TransferListener;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard;
import cn.beldano.umlx.ui.LXMultiCard.MultiCardType;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	
	
	/**
	 * Set by playAudioOrStop to the list position whose audio it has just started playing.
	 */
	int playingPosition;//正在播放的位置
	/**
	 * Used to inflate layouts, show toasts, read string resources and open every MessageDetailDB
	 * helper in this adapter.
	 */
	Context context;
	/**
	 * Address of the conversation peer. loadMessages and the image upload branch of getView use it
	 * with a message's timeSent to find the database row to update.
	 */
	String peerAddress;
	/**
	 * Shown on the avatars of incoming rows. The exact value "UM小秘书" makes plain incoming text
	 * rows use a fixed placeholder icon instead of a loaded one.
	 */
	String peerName;
	/**
	 * Icon id of the peer. It is passed to loadAvatar and setItemClick for incoming rows, while
	 * outgoing rows use the user's own umid.
	 */
	int avatarId;
	/**
	 * One-shot data source: loadMessages moves through every row once and then closes it.
	 */
	Cursor cursor;
	
	//all messages
	public ArrayList<MessageDetail> messages;
	//change date format 
	private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Produces the hour:minute part of each row label. getView puts StringUtils.formatDate's day
	 * text in front of it, or an empty string when that text is "今天", so today's rows read like "
	 * 09:05".
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	//show time?
	public ArrayList<Boolean> timeVisible=new ArrayList<Boolean>();
	
	/**
	 * Static layout id equal to the incoming plain-text layout that getView inflates for odd types
	 * up to 2000.
	 */
	public static int defaultLayout = R.layout.messagedetailitemfrom;
	
	/**
	 * 记录上传下传的状态
	 * */
	public HashMap<String, String> upLevels = new HashMap<String, String>();
	/**
	 * This map and upLevels hold progress text keyed by message content. Image rows in getView
	 * print it with a "%" suffix, and a missing entry is shown as "0.0%" for uploads or "正在连接..."
	 * for downloads. The constructor replaces both maps with new empty ones.
	 */
	public HashMap<String, String> downLevels = new HashMap<String, String>();
	/**
	 * Upload result per message content, read by image rows with save state 1. A value of 1 makes
	 * getView store save state 2, -1 makes it store -1, and any other value changes nothing.
	 */
	public HashMap<String, Integer> upStatuses=  new HashMap<String, Integer>();
	/**
	 * Download result per message content, read by image rows with save state 4. Only the value 1
	 * has an effect: getView then stores save state 6 and marks the row "接收完成".
	 */
	public HashMap<String, Integer> downStatuses =  new HashMap<String, Integer>();
	
	/**
	 * Play flag per local file path, passed to the voice holders'
	 * setSentPlaying/setReceivedPlaying and to their click listeners. A missing entry is read as
	 * false.
	 */
	public HashMap<String, Boolean> playedStates =  new HashMap<String, Boolean>();
	
	AnimationDrawable animation;
	
	/**
	 * Passed to MyApp.instance.fileDownloader.download when loadMessages restarts an image
	 * download for a row with save state 4.
	 */
	TransferListener contactCallback;
	TransferListener groupCallback;
	Handler refreshHandler;
	/**
	 * Target of message 0, which is posted after every save-state change this adapter stores: in
	 * resend, and in the upload and download branches of getView.
	 */
	Handler updateHandler;
	
	
	/**
	 * Records whether loadMessages opened its database helper, so that it releases the helper only
	 * in that case.
	 */
	private boolean dbOpened = false;
	
	/**
	 * Creates the handlers and the playback listener before storing the arguments, then calls
	 * loadMessages. After construction the cursor c has been consumed and closed, and
	 * notifyDataSetChanged has already run. When c has rows, MyApp.instance must exist, because
	 * its blockedSet is read during loading.
	 */
	public MessageAdapter( Context context,  Cursor c,
			 String peerAddress, int avatarId, String peerName,TransferListener contactCallback
			, TransferListener groupCallback
			) {
		refreshHandler = new RefreshHandler(this);
		updateHandler = new MessageRefreshHandler(this);
		// The same RecordCallback instance is installed on RecordToFile before each playback that
		// autoPlay or playAudioOrStop starts.
		listener = new PlayStateListener(this);
		this.contactCallback = contactCallback;
		this.groupCallback = groupCallback;
		this.context = context;
		
		this.peerAddress = peerAddress;
		this.peerName = peerName;
		this.avatarId = avatarId;
		this.cursor = c;
		this.upLevels = new HashMap<String, String>();
		this.downLevels = new HashMap<String, String>();
		loadMessages();
	}

	/**
	 * Gives an avatar icon a click handler bound to an account id. getView passes the user's own
	 * umid for outgoing rows and avatarId for incoming rows.
	 */
	private void setItemClick(int umid, View view) {
		view.setOnClickListener(new PositionAccountClickListener(this, umid));
	}
	 RecordCallback listener;
	 
	 /**
	  * Used only on the avatar of plain incoming text rows; card rows and typed rows use
	  * setItemClick instead.
	  */
	 private void setContentClick(View view) {
			view.setOnClickListener(new AccountMismatchClickListener(this));
		}
		
	/**
	 * Builds the card viewer launch. The name and umid come from the info parsed out of path; if
	 * parsing returns null, both stay empty strings. The title extra is the path name of the live
	 * LXMultiCard instance, or "消息" when there is none. The launch then goes to MultiCardLauncher
	 * with type 0 and the "cardlook" tag.
	 */
	void openCard(Intent intent, String path) {
		int type = 0;
		String name = "";
		String mobile = "";
		PersonalInfor infor = PersonalInforUtils.parsePersonalInfor(path);
		if(infor != null) {
		     name = infor.getName();
			 mobile = infor.getUmid();
		}
		String title = LXMultiCard.instance!=null?LXMultiCard.instance.pathName:"消息";
		intent.putExtra("LXMultiCardPathName", title);
		MultiCardLauncher.startMultiCardWithTarget(context, intent, MultiCardType.Card, name, mobile, type, "cardlook");
	}
	
	/**
	 * Body is empty, so calling it on the own avatar in text rows leaves that view without any
	 * listener set by this adapter.
	 */
	private void clearClick(View view) {

	}

	//创建文件的时候避免名字相同
	String nextFilePath( String localFileName ,String type) {
		// Looks for a free copy name in the download directory. It tries downpath/name_副本0.type,
		// name_副本1.type and so on, testing at most as many candidates as the directory has
		// entries, and returns the first path that does not exist. Example: with 3 entries and
		// only name_副本0.jpg present, it returns .../name_副本1.jpg. With an empty directory the loop
		// never runs, so the result is null.
		String path = null;
		String downpath = FileUtil.getDownloadDir();
		Logger.info("downpath:"+downpath+" filename:"+localFileName+" type:"+type);
		int i=0;
		File dir = new File(downpath);
		File[] files =dir.listFiles();
		for (i = 0; i < files.length; i++) {
			 path = downpath + "/" + localFileName+"_副本"+i+"."+type;
			 Logger.info("nFiepath:"+path);
			File file = new File(path);
			if (!file.exists())
				break;
		}
		// 所有候选名都已存在
		if (i >= files.length) {
			// i only reaches files.length when the loop finished without a break, meaning every
			// candidate tried already exists.
			path = null;
		}
		Logger.info("path:"+path);
		return path;
	}
	
	/**
	 * Appends a row and its timestamp flag together, so messages and timeVisible always have the
	 * same length and getView can index both with one position. The first row always shows its
	 * time. Each later row shows it only when it is more than 60,000 ms away from the previous
	 * last row, in either direction. Example: a previous row at 10:00:00 and a new one at 10:00:45
	 * give false, while one at 10:01:30 gives true.
	 */
	private void addMessage(MessageDetail detail) {
		int size = messages.size();
		if (size == 0) {
			messages.add(detail);
			timeVisible.add(true);
		} else if (size > 0) {
			MessageDetail detailPrevious = messages.get(size - 1);
			if (Math.abs(detail.getTimeSent() - detailPrevious.getTimeSent()) > 60 * 1000) {
				timeVisible.add(true);
			} else {
				timeVisible.add(false);
			}
			messages.add(detail);
		}
	}

	/**
	 * When iconLoader has no bitmap, the avatar keeps whatever placeholder or name text was set on
	 * it before this call.
	 */
	private void loadAvatar(AvatarView avatarView, int umid) {
		Bitmap bitmap = MyApp.instance.iconLoader
				.getIcon(umid);
		if (bitmap != null) {
			avatarView.setBitmap(bitmap);
		}

	}

	/**
	 * 自动播放
	 * @param filePath
	 */
	private void autoPlay(String filePath) {
		// Used by getView to auto-play the newest received voice row. A missing file only shows a
		// toast. Otherwise any active playback is stopped first, and a new one starts only if
		// RecordToFile then reports inactive. Before it starts, the shared listener is installed
		// and the speaker labels are refreshed. Exceptions are printed and swallowed.
		Logger.info("autoPlay detail.getLocalPath():" + filePath);
		File file = new File(filePath);
		if(! file.exists()) {
			UiUtils.showShortToast(context, "文件不存在");
		} else {
			try {
				if (RecordToFile.getInstance().isActive()) {
					RecordToFile.getInstance().stopPlayback();
				}
				if (!RecordToFile.getInstance().isActive()) {
					RecordToFile.setCallback(listener);
					updateSpeakerView();
					RecordToFile.getInstance().startPlayback(filePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	
	
	/**
	 * 正常的播放播放或者停止播放
	 * @param filePath
	 * @param position
	 * @param realTimePlay
	 */
	final void playAudioOrStop(String filePath,int position,boolean realTimePlay) {
		// Toggle used by the voice click listeners. When nothing is playing, it installs the
		// callback, refreshes the speaker labels, starts filePath, remembers position and turns
		// off stack-from-bottom on the detail list so the list does not jump. When something is
		// playing, it stops only if realTimePlay is true; otherwise nothing happens.
		// LXMultiMessageDetail.latestInstance must be non-null on the start path.
		Logger.info("messageadapter","playAudioOrStop");
		try {
			if (!RecordToFile.getInstance().isActive()) {
				RecordToFile.setCallback(listener);
				updateSpeakerView();
				RecordToFile.getInstance().startPlayback(filePath);
				playingPosition = position;
				//不要滑动到底部
				LXMultiMessageDetail.latestInstance.listView.setStackFromBottom(false);
			} else if (realTimePlay){
				RecordToFile.getInstance().stopPlayback();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * 检测是否有网络和sd卡，不能发送时返回true
	 * 
	 * @return
	 */
	final boolean canSend() {
		// The result is inverted: true means sending is blocked. The login check runs before the
		// SD-card check, so at most one toast appears. Only loginState 2 together with an
		// available SD card returns false.
		boolean result = true;
		if (MyApp.instance.loginState != 2) {
			UiUtils.showShortToast(context,
					context.getString(R.string.no_net_contect));
		} else if (!NetworkUtil.isSdCardAvailable()) {
			UiUtils.showShortToast(context,
					context.getString(R.string.sdcard_does_not_exist_or_is_unavailable));
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Requires LXMultiMessageDetail.latestInstance to be non-null; every line here dereferences it.
	 */
	private void updateSpeakerView(){
		// 默认扬声器状态
		boolean speakStatu = AudioDevice.isSpeakerMode();
		Logger.info("messageadapter","setSpeakerViewShow speakstatu:"+speakStatu+" LXMultiMessageDetail.latestInstance.isOutSpeak:"+LXMultiMessageDetail.latestInstance.isOutSpeak);
		// Aligns the audio route with the isOutSpeak setting unless the device is already in
		// speaker mode and the setting also asks for speaker. Example: speaker on with isOutSpeak
		// false switches to earpiece; speaker off with isOutSpeak true switches to speaker. The
		// mode is then read back, so the labels follow the real state.
		if (!speakStatu || !LXMultiMessageDetail.latestInstance.isOutSpeak) {// 播放前按设置切换音频输出模式
			AudioDevice.setSpeakerMode(context, LXMultiMessageDetail.latestInstance.isOutSpeak);
			speakStatu = AudioDevice.isSpeakerMode();
		}
		// The label reflects the mode read back from AudioDevice, not the requested setting, so a
		// switch that did not take effect still shows the true route.
		if (speakStatu) {// 扬声器模式
			LXMultiMessageDetail.latestInstance.innerSpeak
					.setText("扬声器模式");
		} else {// 听筒模式
			LXMultiMessageDetail.latestInstance.innerSpeak
					.setText("听筒模式");
		}
		
		// Shows whether new voice messages play in real time; this is the same flag that controls
		// autoPlay in getView.
		if(LXMultiMessageDetail.latestInstance.realtimePlay) {
			LXMultiMessageDetail.latestInstance.outerSpeak.setText("实时播放");
		} else {
			LXMultiMessageDetail.latestInstance.outerSpeak.setText("点击播放");
		}
		
		LXMultiMessageDetail.latestInstance.speakStatusLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 重发文件消息
	 * @param detail
	 */
	void resend(MessageDetail detail) {
		if(MyApp.instance.loginState != 2) {
			UiUtils.showShortToast(context, context.getString(R.string.no_net_contect));
		}else if(detail == null) {
			UiUtils.showShortToast(context, "数据错误,不能重发");
		} else {
			if(LXMultiMessageDetail.latestInstance != null && detail.getLocalPath().length()>0) {
				Logger.info("detail.getLocalPath():" + detail.getLocalPath());
				MessageDetailDB dbhelper=new MessageDetailDB(context);
				dbhelper.open();
				// Marks the row as sending (save state 1) both in the database, found by address
				// and timeSent, and in memory, so the next getView takes the uploading branch.
				dbhelper.updateSaveState(1,
						detail.getAddress(), detail.getTimeSent());
				dbhelper.release();
				detail.setSaveState(1);
				// Removes old progress and the old result before the refresh. Without this, the
				// image uploading branch would read a stale -1 from upStatuses and mark the row
				// failed again right away.
				upLevels.remove(detail.getContent());
				upStatuses.remove(detail.getContent());
				updateHandler.obtainMessage(0).sendToTarget();
				// The upload is started only after the state change has been posted, so the row
				// already shows "0.0%" when progress begins to arrive.
				LXMultiMessageDetail.latestInstance.uploadAttachment(detail.getLocalPath());
			} else {
				 UiUtils.showShortToast(context, "重发失败");
			}
		}
		
	}
	
	/**
	 * load messages from database
	 */
	public void loadMessages() {
		
		// The list is always replaced, so an empty or null cursor leaves the adapter with zero
		// rows. timeVisible, however, is cleared only on the non-empty path.
		this.messages = new ArrayList<MessageDetail>();
		MessageDetail detail;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int size = cursor.getCount();
			MessageDetailDB dbhelper = new MessageDetailDB(context);
			// The database is opened only when blockedSet is empty. The one write inside the loop
			// checks the same condition, so the helper is never written to while unopened.
			if(MyApp.instance.blockedSet.size() == 0) {
				dbhelper.open();
				dbOpened = true;
			} 
			
			for (int i = 0; i < size; i++) {
				detail = new MessageDetail();
				// Columns are looked up by name. "body" fills both body and content, "status"
				// becomes the type, and "date" becomes timeSent.
				detail.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				detail.setType(cursor.getInt(cursor
						.getColumnIndex("status")));
				detail.setBody(cursor.getString(cursor
						.getColumnIndex("body")));
				detail.setTimeSent(cursor.getLong(cursor
						.getColumnIndex("date")));
				detail.setContent(cursor.getString(cursor
						.getColumnIndex("body")));

				// For these four type codes, the fifth cursor column, read by position, can
				// rewrite the type: 2 becomes type 0, 1 becomes type -1, and any other value keeps
				// the stored type.
				switch(detail.getType()) {
					case -1:
					case 0:
					case 64:
					case 128:
						int save_status = cursor.getInt(4);
						if (save_status == 2) {
							detail.setType(0);
						} else if (save_status == 1)
							detail.setType(-1);

						break;
				}
				//名片及文件消息的附加属性
				if(detail.getType() > 2000) {
					// Types above 2000 also carry remark, msg_status as save state, and key0 as
					// info. For lower types the save state keeps the MessageDetail default.
					detail.setRemark(cursor.getString(cursor
							.getColumnIndex("remark")));
					detail.setSaveState(cursor.getInt(cursor
							.getColumnIndex("msg_status")));
					detail.setInfo(cursor.getString(cursor
							.getColumnIndex("key0")));
				} 		

				// addMessage sets time flags here in cursor order. These flags are thrown away and
				// rebuilt after the sort.
				addMessage(detail);
				cursor.moveToNext(); 

				//从未发送状态 变成发送状态
				if(detail.getSaveState() == 4 && detail.getType() == 3000) {
					// An image row left at save state 4 has its download started again at load
					// time, reporting to contactCallback. A file row left at save state 1 is
					// marked -1 in the database only. The in-memory detail keeps 1, so this load
					// still draws it as sending.
					MyApp.instance.fileDownloader.download(detail.getContent(), contactCallback);
				} else if (detail.getSaveState() == 1 && detail.getType() == 4000) {
					if(MyApp.instance.blockedSet.size() == 0)
						dbhelper.updateSaveState(-1, peerAddress, detail.getTimeSent());
				}
				
			}
			
			// Released only if it was opened above, which depends on blockedSet at that moment.
			if(dbOpened)
				dbhelper.release();
			//按照消息时间的远近顺序排序
			Collections.sort(messages, new MessageDateComparator(this));
			// Rebuilds the list from the sorted rows so that timeVisible is computed between
			// neighbours in display order, not in cursor order.
			ArrayList<MessageDetail> sorted = messages;
			messages = new ArrayList<MessageDetail>();
			timeVisible.clear();
			for (MessageDetail m : sorted)
				addMessage(m);
		}
		
		if (cursor != null) {
			cursor.close();
		}
		// Runs even when nothing was loaded, so an attached list always redraws after a reload.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Row count is the size of messages; timeVisible has the same length after any load, so
		// getView's timeVisible.get(i) stays in range.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across reloads or re-sorts.
		return position;
	}
	  
	

	/**
	 * Inflates a new view on every call instead of reusing coverView. coverView is returned
	 * unchanged only when no branch below assigns cover, for example type 6000 with a save state
	 * other than 1, 3 or 6. Rows below 3000 are drawn by direction and card/text kind. Rows of
	 * 3000, 4000, 5000 and 6000 are drawn by save state. Several branches also store a final
	 * transfer result and post to updateHandler.
	 */
	@Override
	public View getView(final int i, View coverView, ViewGroup parent) {
		
		//show chat time   with format
		View cover = coverView;
		MessageDetail detail = messages.get(i);
		// date and time are built once and reused as the label of every row kind below.
		String time = timeFormat.format(new Date(detail.getTimeSent()));
		String date = StringUtils.formatDate(detail.getTimeSent());
		if(date.equals("今天")) {
			date = "";
		}
			
		// The user's own id; outgoing image, voice and location rows use it for the avatar click
		// and icon.
		final int umid = UMerCache.getInstance().getSelf().getUmid();

		LayoutInflater view_container = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TextView contentView = null;
		TextView timeTextView = null;
		TextView promptTextView = null;
		ImageView statusView = null;
		LinearLayout resendWrap = null;
		Button resendButton = null;
		Button sendBySmsButton = null;
		ProgressBar progressBar = null;
		FrameLayout line = null;

		// msgtype小于3000，说明是普通短信，没有文件传输
		
		// 从type中获取消息的种类
		if (detail.getType() < 3000) {

			// Direction is encoded in the parity of the type: even means the user's own message,
			// odd means the peer's. Values above 2000 are card messages, which use the
			// personal-info layouts. Example: 2 is an own text row and 2001 is an incoming card.
			if (detail.getType() % 2 == 0) {// to

				if (detail.getType() > 2000) {
					cover = view_container.inflate(
							R.layout.messagedetailitem_personalinfor_to, null);
					AvatarView avatarView = new AvatarView(cover);
					avatarView
							.setPlaceholder(R.drawable.contact_photo);
					loadAvatar(avatarView, avatarId);
				} else {
					cover = view_container
							.inflate(
									R.layout.messagedetailitemto_multicard,
									null);

					// 设置头像
					AvatarView avatarView = new AvatarView(cover);
					avatarView
							.setPlaceholder(R.drawable.contact_photo);
					loadAvatar(avatarView, avatarId);
				}

			} else {// from

				if (detail.getType() > 2000) {
					cover = view_container.inflate(
							R.layout.messagedetailitem_personalinfor_from, null);
					// 设置头像
					AvatarView avatarView = new AvatarView(cover);
					avatarView.setName(peerName);
					loadAvatar(avatarView, avatarId);
				} else {
					cover = view_container.inflate(R.layout.messagedetailitemfrom,
							null);

					// 设置头像
					AvatarView avatarView = new AvatarView(cover);
					// The peer named "UM小秘书" gets a fixed placeholder and no loaded icon; every
					// other peer gets a name and a loaded icon.
					if("UM小秘书".equals(peerName)) {
						avatarView
								.setPlaceholder(R.drawable.umservice_photo);
					} else {
						avatarView.setName(peerName);
						loadAvatar(avatarView, avatarId);
					}
					
					 setContentClick(avatarView.iconView);
				}

			}

			// The parity is tested again to find the views of the layout just inflated. Only own
			// rows look up the prompt, progress bar and resend views; for incoming rows they stay
			// null.
			if (detail.getType() % 2 == 0) {
				
					contentView = (TextView) cover.findViewById(R.id.content_messageDetail_to);

					timeTextView = (TextView) cover.findViewById(R.id.chat_time);

					promptTextView = (TextView) cover
							.findViewById(R.id.prompt_messageDetail_to);
					statusView = (ImageView) cover
							.findViewById(R.id.status_messageDetail_to);
					progressBar = (ProgressBar) cover
							.findViewById(R.id.progressBar1);
					resendWrap = (LinearLayout) cover
							.findViewById(R.id.resendLL_messageDetail_to);
					resendButton = (Button) cover
							.findViewById(R.id.resend_messageDetail_to);
					sendBySmsButton = (Button) cover
							.findViewById(R.id.resendSMS_messageDetail_to);
				
					line = (FrameLayout) cover.findViewById(R.id.line);

					// 设置头像
					AvatarView avatarView = new AvatarView(cover);
					avatarView
							.setName((MyApp.instance.userName));
					loadAvatar(
							avatarView,
							UMerCache.getInstance().getSelf()
									.getUmid());

					 clearClick(avatarView.iconView);
				//个性化名片分享
					if (detail.getType() > 2000) {
						TextView nameTextView = (TextView) cover
								.findViewById(R.id.name);
						TextView sexTextView = (TextView) cover
								.findViewById(R.id.sex);
						TextView umidTextView = (TextView) cover
								.findViewById(R.id.umid);
						FrameLayout icon_layout = (FrameLayout) cover
								.findViewById(R.id.icon_layout1);
						LinearLayout personalLinearLayout = (LinearLayout) cover
								.findViewById(R.id.contentLL_messageDetail_to);
						// 设置头像
						AvatarView avatarView1 = new AvatarView(icon_layout);
						PersonalInfor pi = PersonalInforUtils
								.parsePersonalInfor(detail.getContent());
						if (detail.getContent() != null
								&& detail.getContent().length() > 0) {
							// The card content is split on ":" and its first field is used as the
							// shown name, both in the text and on the small avatar.
							nameTextView
									.setText(detail.getContent().split(":")[0]);
							avatarView1.setName(detail.getContent().split(":")[0]);
						} 
						umidTextView.setText(pi.getUmid());
						// Sex "1" selects the girl background. Any other value, or an exception
						// such as a null sex, falls back to the boy background.
						try {
							if (pi.getSex().equals("1")) {
								sexTextView
										.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
							} else {
								sexTextView
										.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
							}
						} catch (Exception e) {
							sexTextView
									.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
						}
						personalLinearLayout
								.setOnClickListener(new PersonalCardClickListener(
										this,detail));
					}

			} else {// from
				
					contentView = (TextView) cover
							.findViewById(R.id.content_messageDetail_from);
					timeTextView = (TextView) cover.findViewById(R.id.chat_time);
					statusView = (ImageView) cover
							.findViewById(R.id.status_messageDetail_from);
					//分割线
					line = (FrameLayout) cover.findViewById(R.id.line);
				//个性化名片分享(别人发送给我)
					if (detail.getType() > 2000) {
						TextView nameTextView = (TextView) cover
								.findViewById(R.id.name);
						TextView sexTextView = (TextView) cover
								.findViewById(R.id.sex);
						TextView umidTextView = (TextView) cover
								.findViewById(R.id.umid);
						TextView statusTextView = (TextView) cover
								.findViewById(R.id.status);
						FrameLayout icon_layout = (FrameLayout) cover
								.findViewById(R.id.icon_layout1);

						// This AvatarView is used only to attach the peer click to the row's
						// avatar; the card's own picture uses avatarView1 over icon_layout1.
						AvatarView avatarView = new AvatarView(cover);
						 setItemClick(avatarId, avatarView.iconView);
						// 设置头像
						AvatarView avatarView1 = new AvatarView(icon_layout);
						PersonalInfor pi = PersonalInforUtils
								.parsePersonalInfor(detail.getContent());
						if (detail.getContent() != null
								&& detail.getContent().length() > 0) {
							nameTextView
									.setText(detail.getContent().split(":")[0]);
							avatarView1.setName(detail.getContent().split(":")[0]);
						}
						umidTextView.setText(pi.getUmid());
						// "1".equals handles a null sex without throwing, giving the same fallback
						// as the try/catch in the own-card branch.
						if ("1".equals(pi.getSex())) {
							sexTextView
									.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
						} else {
							sexTextView
									.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
						}
						// Only save state 0 counts as unsaved; every other value shows "已保存".
						if (detail.getSaveState() == 0) {
							statusTextView.setText("未保存");
						} else {
							statusTextView.setText("已保存");
						}
						// On incoming cards the whole row is clickable, while on own cards only
						// the content layout is.
						cover.setOnClickListener(new PersonalCardWithDateClickListener(
								this,detail));
						
					}

			}

			// Card rows (2000 and above) skip the text body because their fields were filled
			// above. Text is appended to the freshly inflated view, after formatting through
			// formatExpressionText.
			if (detail.getType() < 2000 && detail != null && detail.getContent() != null) {
				contentView.append(MyApp.instance
						.formatExpressionText(detail.getContent()));
			}

			// Rows not flagged hide their divider and leave the time text as inflated; the flag
			// comes from addMessage's one-minute rule.
			if (timeVisible.get(i)) {// boolean
				timeTextView.setText(date + " " + time);
				line.setVisibility(View.VISIBLE);
			} else {
				line.setVisibility(View.GONE);
			}

			// A code n and the code 2000+n share the same handling, so plain and card rows show
			// the same status. Codes -1, 0, 64 and 128 are the ones loadMessages may rewrite, and
			// they all get the SMS icon. Codes not listed leave the status view as inflated.
			switch (detail.getType()) {

				case -1:
				case 0:
				case 64:
				case 128:
					 statusView.setImageResource(R.drawable.message_sms);
					 break;
				case 1:
				case 2001:
					 statusView.setVisibility(View.INVISIBLE);
					 break;
				case 2:
				case 2002:
					statusView.setImageResource(R.drawable.message_ok);
					statusView.setVisibility(View.GONE);
					if(progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					break;
				case 4:
				case 2004:
					statusView.setImageResource(R.drawable.message_failed);
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					promptTextView.setVisibility(View.VISIBLE);
					promptTextView
							.setText(R.string.send_message_failed);
					// The resend area appears only for the failed codes 4 and 2004. Both buttons
					// receive resendWrap along with the detail.
					resendWrap.setVisibility(View.VISIBLE);
					resendButton
							.setOnClickListener(new ResendClickListener(this,detail,resendWrap));
					sendBySmsButton
							.setOnClickListener(new SmsResendClickListener(this,detail, resendWrap));
					
					break;
				case 6:
				case 2006:
					statusView.setImageResource(R.drawable.message_sending);
					statusView.setVisibility(View.GONE);
					if(progressBar != null)
						progressBar.setVisibility(View.VISIBLE);
					break;
				case 8:
				case 2008:
					statusView.setImageResource(R.drawable.message_ok);
					statusView.setVisibility(View.GONE);
					if(progressBar != null)
						progressBar.setVisibility(View.GONE);
					promptTextView.setVisibility(View.VISIBLE);
					// Codes 8 and 2008 hide the status icon and instead show the offline prompt
					// text.
					promptTextView.setText(R.string.offline_message);
					break;
			}
			
			String remark = detail.getRemark();
			if(remark != null) {
				Logger.error("->"+remark);
			} else {
				Logger.error("->no remark");
			}

		}

		// Read once and shared by all typed rows below; the flag for text rows was already applied
		// above.
		boolean timeVisableb = timeVisible.get(i);

		String ownName = MyApp.instance.userName;
		// 图片类型消息
		if (detail.getType() == 3000) {
			// Image rows are drawn by save state. 3, 4, 6 and 8 use the incoming layout; -1, 1 and
			// 2 use the outgoing layout.
			Logger.debug("image status:" + detail.getSaveState());

			switch (detail.getSaveState()) {

			case 3:
				// Save state 3: an incoming image not yet downloaded. It shows the download and
				// cancel actions, no progress, and a size taken from element 1 of the parsed
				// remark, or "0B" when there is no remark.
				cover = view_container
						.inflate(R.layout.item_file_image_from, null);

				final FileMessageFromHolder fileMessageFromImageHolder = new FileMessageFromHolder(
						this,cover);
				fileMessageFromImageHolder.setTime(date + " " + time);
				fileMessageFromImageHolder.setTimeVisible(timeVisableb);
				// 接收之前是空的
				fileMessageFromImageHolder.setPrompt("");
				fileMessageFromImageHolder.imageView.setBackgroundResource(R.drawable.file_normal);
				fileMessageFromImageHolder.setActionsVisible(true);
				
				fileMessageFromImageHolder.setProgressVisible(false);
				//文件大小格式化字符串
				String fileSzie="0B";
				fileMessageFromImageHolder.setSize(fileSzie);
				String remark = detail.getRemark();
				if (StringUtils.hasText(remark)) {
					// 格式化文件信息串:Size:FileNmae
					List<?> remabeList = FileUtil.parseFileInfo(remark);
					// 显示文件大小
					fileMessageFromImageHolder
							.setSize((String) remabeList.get(1));
					Logger.debug("得到文件信息：" + detail.getRemark());
				} else {
					fileMessageFromImageHolder.setSize("0B");
				}

				fileMessageFromImageHolder.downloadButton.setOnClickListener(new RetryDownloadListener(this,detail));
				fileMessageFromImageHolder.cancelButton.setOnClickListener(new CancelDownloadListener(this,detail, fileMessageFromImageHolder));

				// 设置头像,发信人
				fileMessageFromImageHolder.avatar.setName(peerName);
				 setItemClick(avatarId, fileMessageFromImageHolder.avatar.iconView);
				loadAvatar(fileMessageFromImageHolder.avatar, avatarId);
				break;
			
			case -1:

				
				// Save state -1: a failed outgoing image. It shows a thumbnail when loadThumbnail
				// finds one, otherwise the generic file background with size 0. The appended
				// "点击重发" text gets a MessageDeleteClickListener.
				cover = view_container.inflate(R.layout.item_file_image_to,
						null);
				 PictureMessageToHolder messgeToImageHolder = new PictureMessageToHolder(
						this,cover);
					Bitmap bitmap = FileUtil
							.loadThumbnail(detail.getContent());
				
					messgeToImageHolder.avatar.setName(ownName);
					setItemClick(umid, messgeToImageHolder.avatar.iconView);
					Bitmap icon = MyApp.instance.iconLoader.getIcon(umid);
				if (icon != null) {
					messgeToImageHolder.avatar.setBitmap(icon);
				}

				messgeToImageHolder.setSize(0L);
				remark = detail.getRemark();

				// 设置文件大小
				if (StringUtils.hasText(remark)) {
					// 格式化文件信息串:Size:FileNmae
					List<?> remabeList = FileUtil
							.parseFileInfo(remark);
					// 显示文件大小
					messgeToImageHolder.sizeView.setText((CharSequence) remabeList.get(1));
				} else {

					messgeToImageHolder.setSize(BitmapUtil.toBytes(bitmap).length);
				}

				messgeToImageHolder.setStateVisible(true);
				messgeToImageHolder.setState("发送失败");
				CharSequence cs = Html.fromHtml("<br/><u>点击重发</u>");
				messgeToImageHolder.stateView.append(cs);
				messgeToImageHolder.stateView.setOnClickListener(new MessageDeleteClickListener(this,detail));

				if (bitmap != null) {
					messgeToImageHolder
							.setThumbnail(bitmap);
				} else {
					messgeToImageHolder.imageView.setBackgroundResource(R.drawable.file_normal);
					messgeToImageHolder.setSize(0L);
				}
					messgeToImageHolder.imageView.setOnClickListener(new IconViewClickListener(this,detail));

				messgeToImageHolder.setTime(date + " " + time);
				messgeToImageHolder.setTimeVisible(timeVisableb);

			
				break;
			case 1:

				// Save state 1: an uploading image. Progress comes from upLevels and the result
				// from upStatuses, both keyed by content.
				cover = view_container.inflate(R.layout.item_file_image_to, null);
				 messgeToImageHolder = new PictureMessageToHolder(
						this,cover);
				messgeToImageHolder.imageView.setBackgroundResource(R.drawable.file_normal);
						Logger.debug("定义时间");
						messgeToImageHolder.setTime(date + " " + time);
						messgeToImageHolder.setTimeVisible(timeVisableb);

						try {
							String level = upLevels.get(detail.getContent());
							Logger.info("adapter level:"+level);
							messgeToImageHolder.setStateVisible(true);
							if (level != null) {
								messgeToImageHolder.setState(level
										+ "%");
							} else {
								messgeToImageHolder.setState("0.0%");
							}
						} catch (Exception e) {
							Logger.debug("上传状态未更新");
						}
						
						try {
							
							// With no result yet, get returns null and unboxing it throws. The
							// catch below turns that into a debug log, so a missing entry changes
							// nothing. A result of 1 stores save state 2 and -1 stores -1, both
							// found by peerAddress and timeSent, and then posts to updateHandler.
							int savestate = upStatuses.get(detail.getContent());
							if(savestate == 1) {//发送成功
								MessageDetailDB dbhelper = new MessageDetailDB(context);
								dbhelper.open();
								dbhelper.updateSaveState(2,
										peerAddress, detail.getTimeSent());
								dbhelper.release();
								messgeToImageHolder.setStateVisible(false);
								detail.setSaveState(2);
								updateHandler.obtainMessage(0).sendToTarget();
							} else if(savestate == -1){
								MessageDetailDB dbhelper=new MessageDetailDB(context);
								dbhelper.open();
								dbhelper.updateSaveState(-1,
										peerAddress, detail.getTimeSent());
								dbhelper.release();
								messgeToImageHolder.setStateVisible(false);
								detail.setSaveState(-1);
								updateHandler.obtainMessage(0).sendToTarget();
							}
							
						} catch(Exception e) {
							Logger.debug("上传结果未更新");
						}
						
						messgeToImageHolder.avatar.setName(ownName);
						setItemClick( umid, messgeToImageHolder.avatar.iconView);
						icon = MyApp.instance.iconLoader.getIcon(umid);
						if (icon != null) {
							messgeToImageHolder.avatar.setBitmap(icon);
						}

				 bitmap = FileUtil
						.loadThumbnail(detail.getContent());
						Logger.debug("检查缩略图");
						//已知缩略图
						if(bitmap != null) {
							Logger.debug("缩略图找到");
							messgeToImageHolder.setThumbnail(bitmap);
						}
						
						messgeToImageHolder.setSize(0L);
						remark = detail.getRemark();

						// 设置文件大小
						if (StringUtils.hasText(remark)) {
							// 格式化文件信息串:Size:FileNmae
							List<?> remabeList = FileUtil
									.parseFileInfo(remark);
							// 显示文件大小
							messgeToImageHolder.sizeView.setText((CharSequence) remabeList.get(1));
							Logger.debug("得到文件信息："+detail.getRemark());
						} else {
							messgeToImageHolder.setSize(BitmapUtil.toBytes(bitmap).length);
						}
				break;
			case 2:
				// Save state 2: a sent image. The progress state is hidden, and the thumbnail
				// opens ShowImageListener with this row's position.
				cover = view_container.inflate(R.layout.item_file_image_to, null);
				 messgeToImageHolder = new PictureMessageToHolder(
						this,cover);
				messgeToImageHolder.setStateVisible(false);
				messgeToImageHolder.imageView.setBackgroundResource(R.drawable.file_normal);
				bitmap = FileUtil
				.loadThumbnail(detail.getContent());
				Logger.debug("检查缩略图");
				//已知缩略图
				if(bitmap != null) {
					Logger.debug("缩略图找到");
					messgeToImageHolder.setThumbnail(bitmap);

				}
				
				messgeToImageHolder.setSize(0L);
				remark = detail.getRemark();

				// 设置文件大小
				if (StringUtils.hasText(remark)) {
					// 格式化文件信息串:Size:FileNmae
					List<?> remabeList = FileUtil
							.parseFileInfo(remark);
					// 显示文件大小
					messgeToImageHolder.sizeView.setText((CharSequence) remabeList.get(1));
					Logger.debug("得到文件信息："+detail.getRemark());
				} else {
					messgeToImageHolder.setSize(BitmapUtil.toBytes(bitmap).length);
				}
				messgeToImageHolder.imageView.setOnClickListener(new ShowImageListener(this,i,detail));

				// 设置头像
				 messgeToImageHolder.avatar.setName(ownName);
				setItemClick( umid, messgeToImageHolder.avatar.iconView);
				 icon = MyApp.instance.iconLoader.getIcon(umid);
				if (icon != null) {
					messgeToImageHolder.avatar.setBitmap(icon);
				}
				Logger.debug("定义时间");
				messgeToImageHolder.setTime(date + " " + time);
				messgeToImageHolder.setTimeVisible(timeVisableb);
			
				break;
			case 4:
				// Save state 4: an incoming image being downloaded. With no downLevels entry it
				// shows "正在连接..." and hides progress; with an entry it shows "正在接收..." and the
				// percentage.
				cover = view_container.inflate(R.layout.item_file_image_from, null);

				FileMessageFromHolder imageHolder = new FileMessageFromHolder(
						this,cover);
				
				imageHolder.setTime(date + " " + time);
				imageHolder.setTimeVisible(timeVisableb);
				imageHolder.setSize("0B");
				imageHolder.setPrompt("");
				imageHolder.imageView.setBackgroundResource(R.drawable.file_normal);
				imageHolder.setActionsVisible(false);

				// 设置头像
				imageHolder.avatar.setName(peerName);
				setItemClick(avatarId, imageHolder.avatar.iconView);
				loadAvatar(imageHolder.avatar, avatarId);
				
				remark = detail.getRemark();

				// 设置文件大小
				if (StringUtils.hasText(remark)) {
					// 格式化文件信息串:Size:FileNmae
					List<?> remabeList = FileUtil.parseFileInfo(remark);
					// 显示文件大小
					imageHolder.setSize((String) remabeList.get(1));
					Logger.debug("得到文件信息：" + detail.getRemark());
				} else {
					imageHolder.setSize("0B");
				}
			
				try {
					String levelDown = downLevels.get(detail.getContent());
					//开始下载
					if(levelDown == null) {
					   imageHolder.setPrompt("正在连接...");
					   imageHolder.setProgressVisible(false);
					} else {
					   imageHolder.setPrompt("正在接收...");
					   imageHolder.setProgress(levelDown + "%");
					   imageHolder.setProgressVisible(true);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				try {
					//接收状态变化后，更改接收状态
					if(downStatuses.get(detail.getContent()) == 1) {//接收成功
						imageHolder.setSize("0B");
						imageHolder.setPrompt("接收完成");
						imageHolder.setActionsVisible(false);
						imageHolder.setProgressVisible(false);
						//更改图片消息已接收完成
						MessageDetailDB dbhelper = new MessageDetailDB(context);
						dbhelper.open();
						dbhelper.updateSaveState(6,
								detail.getAddress(), detail.getTimeSent());
						dbhelper.release();
						detail.setSaveState(6);
						updateHandler.obtainMessage(0).sendToTarget();
					} 
					
				} catch(Exception e) {
					Logger.debug("接收状态未更新");
				}
				
				break;
			case 6:
				
				// Save state 6: a received image. The thumbnail opens ViewImageListener, and
				// without a remark the size is worked out from the thumbnail's byte length through
				// StringUtils.formatSize.
				cover = view_container.inflate(R.layout.item_file_image_from, null);
				
				 imageHolder = new FileMessageFromHolder(
						this,cover);
				
				imageHolder.setActionsVisible(false);
				imageHolder.setProgressVisible(false);
				
				imageHolder.setTime(date + " " + time);
				imageHolder.setTimeVisible(timeVisableb);
				imageHolder.delayView.setVisibility(View.GONE);
				
				imageHolder.imageView.setBackgroundResource(R.drawable.file_normal);
				imageHolder.setSize("0B");

				bitmap = FileUtil
				.loadThumbnail(detail.getContent());
				Logger.debug("检查缩略图");
				//已知缩略图
				if(bitmap != null) {
					Logger.debug("缩略图找到");
					imageHolder.setThumbnail(bitmap);
				} else {
					Logger.debug(detail.getContent()+"没有缩略图");
				}
				
				//显示图片
				imageHolder.imageView.setOnClickListener(new ViewImageListener(this,i,detail));
				
				
				
				remark = detail.getRemark();

				// 设置文件大小
				if (StringUtils.hasText(remark)) {
					// 格式化文件信息串:Size:FileNmae
					List<?> remabeList = FileUtil
							.parseFileInfo(remark);
					// 显示文件大小
					imageHolder.setSize((String) remabeList.get(1));
					Logger.debug("得到文件信息：" + detail.getRemark());
				} else {
					imageHolder.setSize(StringUtils.formatSize(BitmapUtil
							.toBytes(bitmap).length));
				}

				imageHolder.avatar.setName(peerName);
				setItemClick(avatarId, imageHolder.avatar.iconView);
				loadAvatar(imageHolder.avatar,
						avatarId);
				break;
			case 8:
				//接收文件被取消
				cover = view_container.inflate(R.layout.item_file_image_from, null);
				
				 imageHolder = new FileMessageFromHolder(
						this,cover);
				
				imageHolder.setTime(date + " " + time);
				imageHolder.setTimeVisible(timeVisableb);
	
				imageHolder.setSize("0B");
				
				imageHolder.setPrompt("已取消接收");
				imageHolder.imageView.setBackgroundResource(R.drawable.file_normal);
				imageHolder.setActionsVisible(false);
				imageHolder.setProgressVisible(false);
				remark = detail.getRemark();
				if (StringUtils.hasText(remark)) {
					// 格式化文件信息串:Size:FileNmae
					List<?> remabeList = FileUtil
							.parseFileInfo(remark);
					// 显示文件大小
					imageHolder.setSize((String) remabeList.get(1));
					Logger.debug("得到文件信息："+detail.getRemark());
				} else {
					imageHolder.setSize("0B");
				}
				imageHolder.avatar.setName(peerName);
				 setItemClick(avatarId, imageHolder.avatar.iconView);
				loadAvatar(imageHolder.avatar, avatarId);
				break;
			}

		} else if (detail.getType() == 4000) {
			

			// File rows use the user's own umid for outgoing avatars, read here separately from
			// the method-wide umid.
			int umidFile = UMerCache.getInstance().getSelf()
					.getUmid();

			Logger.debug("file status:" + detail.getSaveState());
			String remark = null;
			// The remark is split on ":" into at most four fields, and missing fields keep these
			// defaults. Example: "a.pdf:12KB" gives name "a.pdf", size "12KB", and empty third and
			// fourth fields. Any fields past the fourth are ignored. Field 2 is shown as the
			// prompt for states 3 and 6.
			String[] fileInfos = new String[]{"", "0B","",""};
			
			if (detail.getRemark() != null) {
				remark = detail.getRemark();
				String[] temp = remark.split(":");
				for (int idx = 0; idx < temp.length && idx < fileInfos.length; idx++) {
					fileInfos[idx] = temp[idx];
				}
			}
			int savestate = detail.getSaveState();
			switch(savestate) {
			
			case -1://发送失败
				// Save state -1: a failed upload. The appended "点击重发" text starts
				// ResendFileListener.
				cover = view_container.inflate(R.layout.item_file_upfile_to, null);
				
				FileItemHolder fileItemHolder = new FileItemHolder(
						this,cover);
				fileItemHolder.setTime(date + " " + time);
				fileItemHolder.setTimeVisible(timeVisableb);
				
				fileItemHolder.setFileName(fileInfos[0]);
				fileItemHolder.setSize(fileInfos[1]);
				fileItemHolder.setFileIcon(fileInfos[0]);
				
				fileItemHolder.setState("发送失败");
				CharSequence cs = Html
						.fromHtml("<br/><u>点击重发</u>");
				fileItemHolder.stateView.append(cs);
				fileItemHolder.stateView
				.setOnClickListener(new ResendFileListener(this,detail));
				
				// 设置头像
				fileItemHolder.avatar.setName(ownName);
				setItemClick(umidFile, fileItemHolder.avatar.iconView);
				Bitmap iconF = MyApp.instance.iconLoader
						.getIcon(umidFile);
				if (iconF != null) {
					fileItemHolder.avatar.setBitmap(iconF);
				}
				break;
			case 1://发送中
				// Save state 1: an upload in progress, with the percentage shown from the progress
				// map.
				cover = view_container.inflate(R.layout.item_file_upfile_to, null);
				
				fileItemHolder = new FileItemHolder(
						this,cover);
				fileItemHolder.setTime(date + " " + time);
				fileItemHolder.setTimeVisible(timeVisableb);
				
				fileItemHolder.setFileName(fileInfos[0]);
				fileItemHolder.setSize(fileInfos[1]);
				fileItemHolder.setFileIcon(fileInfos[0]);
				
				// 设置头像
				fileItemHolder.avatar.setName(ownName);
				setItemClick( umidFile, fileItemHolder.avatar.iconView);
				iconF = MyApp.instance.iconLoader
						.getIcon(umidFile);
				if (iconF != null) {
					fileItemHolder.avatar.setBitmap(iconF);
				}
				
				try {
					
					// Unlike the image rows, file and voice rows read progress and results from
					// MyApp.instance's maps, not from this adapter's upLevels and upStatuses.
					String level = MyApp.instance.expressionsByCode.get(detail
							.getContent());
					
					fileItemHolder.setStateVisible(true);
					if (level != null) {
						
						fileItemHolder.setState(level + "%");
					} else {
						fileItemHolder.setState("0.0%");
					}
				} catch (Exception e) {
				}
				
				
				try {
				// As with images, a missing result entry throws on unboxing and is silently
				// caught. 1 stores save state 2 and -1 stores -1, both by the message's address
				// and timeSent, and both post to updateHandler.
				int status = MyApp.instance.expressionCodes.get(detail.getContent());

					if (status == 1) {// 发送成功
						MessageDetailDB dbhelper = new MessageDetailDB(
								context);
						dbhelper.open();
						dbhelper.updateSaveState(
								2,
								detail.getAddress(), detail.getTimeSent());
						dbhelper.release();
						fileItemHolder.setStateVisible(false);
						detail.setSaveState(2);
						updateHandler.obtainMessage(0).sendToTarget();

					} else if (status == -1) {// 发送失败
						
						MessageDetailDB dbhelper = new MessageDetailDB(
								context);
						dbhelper.open();
						dbhelper.updateSaveState(
								-1, detail.getAddress(),
								detail.getTimeSent());
						dbhelper.release();
						fileItemHolder.setStateVisible(false);
						detail.setSaveState(-1);
						updateHandler.obtainMessage(0).sendToTarget();

					}
				} catch (Exception e) {
				}
				
		
				break;
			case 2://发送成功
				// Save state 2: a finished upload, labelled "发送成功", with no listener on the state
				// text.
				cover = view_container.inflate(R.layout.item_file_upfile_to, null);
				
				fileItemHolder = new FileItemHolder(
						this,cover);
				fileItemHolder.setTime(date + " " + time);
				fileItemHolder.setTimeVisible(timeVisableb);
				
				fileItemHolder.setFileName(fileInfos[0]);
				fileItemHolder.setSize(fileInfos[1]);
				fileItemHolder.setFileIcon(fileInfos[0]);
				
				fileItemHolder.setStateVisible(true);
				fileItemHolder.setState("发送成功");
				
				// 设置头像
				fileItemHolder.avatar.setName(ownName);
				setItemClick( umidFile, fileItemHolder.avatar.iconView);
				iconF = MyApp.instance.iconLoader
						.getIcon(umidFile);
				if (iconF != null) {
					fileItemHolder.avatar.setBitmap(iconF);
				}
				break;
				//等待接收
			case 3:
				// Save state 3: a file offered by the peer. Save and cancel actions are shown. The
				// save listener receives the local save path derived from the file name in remark
				// field 0.
				cover = view_container.inflate(R.layout.item_file_downfile_from, null);
				
				FileMessageToHolder mHolder = new FileMessageToHolder(
						this,cover);
				mHolder.setTime(date + " " + time);
				mHolder.setTimeVisible(timeVisableb);
					mHolder.setActionsVisible(true);
				mHolder.setStateVisible(false);
				String fileName = fileInfos[0];
				String localSavePath = FileUtil
						.getLocalSavePath(fileName);

				Logger.info(" 等待接收 localsavepath:"
						+ localSavePath);
				mHolder.saveButton.setOnClickListener(new SaveFileListener(this,localSavePath,  fileName, detail));
				
				mHolder.cancelButton.setOnClickListener(new CancelReceiveListener(this,detail, mHolder));
				
				mHolder.setStateVisible(false);
				
				mHolder.setPrompt(fileInfos[2]);

				mHolder.setSize(fileInfos[1]);
				mHolder.setFileName(fileInfos[0]);
				mHolder.setFileIcon(fileInfos[0]);
				
				Logger.debug("得到文件信息："+detail.getRemark());
				
				mHolder.avatar.setName(peerName);
				setItemClick(avatarId, mHolder.avatar.iconView);
				loadAvatar(mHolder.avatar,
						avatarId);
		
				break;
			case 4://接收开始，未接收完成
				// Save state 4: a download in progress. With no progress entry the row shows
				// "正在连接..." and hides the state.
				cover = view_container.inflate(R.layout.item_file_downfile_from, null);

				mHolder = new FileMessageToHolder(
						this,cover);
				mHolder.setTime(date + " " + time);
				mHolder.setTimeVisible(timeVisableb);
				
				mHolder.setActionsVisible(false);
				mHolder.setStateVisible(true);
				
				// 设置头像
				mHolder.avatar.setName(peerName);
				setItemClick( avatarId, mHolder.avatar.iconView);
				loadAvatar(mHolder.avatar, avatarId);
				
				// 设置文件大小
				mHolder.setSize(fileInfos[1]);
				mHolder.setFileName(fileInfos[0]);
				mHolder.setFileIcon(fileInfos[0]);
	
				Logger.debug("得到文件信息："+detail.getRemark());
				
				try {
					
				String level = MyApp.instance.expressionDescriptions.get(detail.getContent());
				Logger.debug("getLevel:" + level);
				if (level == null) {// 开始接收
					mHolder.setPrompt("正在连接...");
					mHolder.setStateVisible(false);

				} else {// 正在接收
					mHolder.setPrompt("正在接收...");	
					mHolder.setState(level + "%");
					mHolder.setStateVisible(true);
					
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					// Download result for file rows: 1 stores save state 6 with "接收完成", -1 stores
					// 5. A missing entry throws on unboxing and is logged.
					int status = MyApp.instance.expressionIds.get(detail.getContent());

						if (status == 1) {// 接收成功
							mHolder.setStateVisible(true);
							mHolder.setState("接收完成");
							
							MessageDetailDB dbhelper = new MessageDetailDB(
									context);
							dbhelper.open();
							dbhelper
									.updateSaveState(6,
											detail.getAddress(), detail.getTimeSent());
							dbhelper.release();	

							detail.setSaveState(6);
							updateHandler.obtainMessage(0).sendToTarget();

						} else if (status == -1) {// 接收失败
							
							MessageDetailDB dbhelper = new MessageDetailDB(
									context);
							dbhelper.open();
							dbhelper.updateSaveState(
									5, detail.getAddress(),
									detail.getTimeSent());
							dbhelper.release();
							
							detail.setSaveState(5);
							updateHandler.obtainMessage(0).sendToTarget();


						}
				} catch (Exception e) {
					Logger.debug("接收状态未更新");
				}
				
				break;
			case 5://接收文件失败
				// Save state 5: a failed download. The appended "点击重收" text starts
				// SendAgainListener with the same local save path rule as state 3.
				cover = view_container.inflate(R.layout.item_file_downfile_from, null);

				FileMessageToHolder leftFileMessageHolder = new FileMessageToHolder(
						this,cover);
				leftFileMessageHolder.setTime(date + " " + time);
				leftFileMessageHolder.setTimeVisible(timeVisableb);
		
				leftFileMessageHolder.setActionsVisible(false);
				
				leftFileMessageHolder.setStateVisible(true);
				leftFileMessageHolder.setState("接收失败");
				CharSequence cs1 = Html
						.fromHtml("<br/><u>点击重收</u>");
				leftFileMessageHolder.stateView.append(cs1);
				
				

				// 设置头像
				leftFileMessageHolder.avatar.setName(peerName);
				String localPath = FileUtil
						.getLocalSavePath(fileInfos[0]);
				Logger.info(" 接收失败 localpath:" + localPath);
				leftFileMessageHolder.stateView
						.setOnClickListener(new SendAgainListener(this,localPath, detail));
				setItemClick( avatarId, leftFileMessageHolder.avatar.iconView);
				loadAvatar(leftFileMessageHolder.avatar,
						avatarId);

				// 设置文件大小
				leftFileMessageHolder.setSize(fileInfos[1]);
				leftFileMessageHolder.setFileName(fileInfos[0]);
				leftFileMessageHolder.setFileIcon(fileInfos[0]);
	
				Logger.debug("得到文件信息："+detail.getRemark());
				break;
				//接收文件成功
			case 6:
				// Save state 6: a received file, labelled "接收成功", with remark field 2 as the
				// prompt.
				cover = view_container.inflate(R.layout.item_file_downfile_from, null);

				leftFileMessageHolder = new FileMessageToHolder(
						this,cover);
				leftFileMessageHolder.setTime(date + " " + time);
				leftFileMessageHolder.setTimeVisible(timeVisableb);
					leftFileMessageHolder.setActionsVisible(false);
				leftFileMessageHolder.setStateVisible(true);
				//加载完成标志
				leftFileMessageHolder.setState("接收成功");
				// 设置头像
				leftFileMessageHolder.avatar.setName(peerName);
				setItemClick( avatarId, leftFileMessageHolder.avatar.iconView);
				loadAvatar(leftFileMessageHolder.avatar,
						avatarId);

				// 设置文件大小
				leftFileMessageHolder.setSize(fileInfos[1]);
				leftFileMessageHolder.setFileName(fileInfos[0]);
				leftFileMessageHolder.setFileIcon(fileInfos[0]);
				leftFileMessageHolder.setPrompt(fileInfos[2]);
	
				Logger.debug("得到文件信息："+detail.getRemark() +"LocalPath():"+detail.getLocalPath());
				break;
				//取消接收
			case 8:
				// Save state 8: a cancelled download, with no actions or state and "已取消接收" as the
				// prompt.
				cover = view_container.inflate(R.layout.item_file_downfile_from, null);

				leftFileMessageHolder = new FileMessageToHolder(
						this,cover);
				leftFileMessageHolder.setTime(date + " " + time);
				leftFileMessageHolder.setTimeVisible(timeVisableb);

				leftFileMessageHolder.setActionsVisible(false);
				leftFileMessageHolder.setStateVisible(false);
				
				// 设置头像
				leftFileMessageHolder.avatar.setName(peerName);
				setItemClick( avatarId, leftFileMessageHolder.avatar.iconView);
				loadAvatar(leftFileMessageHolder.avatar,
						avatarId);

				// 设置文件大小
				leftFileMessageHolder.setSize(fileInfos[1]);
				leftFileMessageHolder.setFileName(fileInfos[0]);
				leftFileMessageHolder.setFileIcon(fileInfos[0]);
	
				Logger.debug("得到文件信息："+detail.getRemark());
				leftFileMessageHolder.setPrompt("已取消接收");
				
				break;
			
			}

		} else if (detail.getType() == 5000) {
			// Voice remarks are split into at most five fields. Incoming rows show field 4 as the
			// duration, which defaults to "" when the remark is shorter. Example: "a:b:c:d:7"
			// gives "7".
			String[] fileInfos = new String[]{"", "0B", "", "", ""};

			if (detail.getRemark() != null) {
				String[] temp = detail.getRemark().split(":");
				for (int idx = 0; idx < temp.length && idx < fileInfos.length; idx++) {
					fileInfos[idx] = temp[idx];
				}
			}
			
			Logger.info("detail.getSavestate():"+detail.getSaveState());
			
			switch (detail.getSaveState()) {
			case -1:
				cover = view_container.inflate(R.layout.item_file_voice_to,
						null);

				final VoiceMessageHolder vHolder = new VoiceMessageHolder(
						this,cover);
				// Outgoing voice rows read the duration straight from the third ":" field, so
				// their remark must be non-null and have at least three fields.
				vHolder.setDuration(detail.getRemark().split(":")[2]);

				vHolder.setTime(date + " " + time);
				vHolder.setTimeVisible(timeVisableb);

				// 设置头像
				vHolder.avatar.setName(ownName);

				// Save state -1: a failed voice send. "点击重发" starts ResendVoiceListener, and the
				// voice view toggles playback through PlayAudioListener.
				vHolder.setState("发送失败");
				CharSequence cs2 = Html
						.fromHtml("<br/><u>点击重发</u>");
				vHolder.stateView.append(cs2);
				vHolder.stateView.setOnClickListener(new ResendVoiceListener(this,detail));

				setItemClick( umid, vHolder.avatar.iconView);
				Bitmap voiceTo = MyApp.instance.iconLoader
						.getIcon(umid);
				if (voiceTo != null) {
					vHolder.avatar.setBitmap(voiceTo);
				}
				
				boolean play = false;
				
				// A path with no entry is treated as not playing. The same lookup is repeated in
				// each voice branch that shows a play state.
				if(playedStates.get(detail.getLocalPath()) != null) {
					play = playedStates.get(detail.getLocalPath());
				}
				
				vHolder.setSentPlaying(play);
				
				vHolder.voiceView.setOnClickListener(new PlayAudioListener(this,detail, i,play));

				vHolder.voiceView.setOnLongClickListener(null);

				break;
			// Save state 1: a voice message being sent. Progress comes from expressionsByCode, and
			// the play click goes to VoicePlayListener.
			case 1:
				cover = view_container.inflate(R.layout.item_file_voice_to,
						null);

				final VoiceMessageHolder voiceHolder = new VoiceMessageHolder(
						this,cover);
				Logger.info("remark:"+detail.getRemark());
				// 获取播放时间
				voiceHolder.setDuration(detail.getRemark().split(":")[2]);

				// 设置时间和日期
				voiceHolder.setTime(date + " " + time);
				voiceHolder.setTimeVisible(timeVisableb);

				// 设置头像
				voiceHolder.avatar.setName(ownName);
				voiceHolder.setStateVisible(false);
				setItemClick( umid, voiceHolder.avatar.iconView);
				Bitmap voiceToF = MyApp.instance.iconLoader
						.getIcon(umid);
				if (voiceToF != null) {
					voiceHolder.avatar.setBitmap(voiceToF);
				}
				
				boolean play1 = false;
				
				if(playedStates.get(detail.getLocalPath()) != null) {
					play1 = playedStates.get(detail.getLocalPath());
				}
				
				voiceHolder.setSentPlaying(play1);
				
				voiceHolder.voiceView.setOnClickListener(new VoicePlayListener(this,detail, i,play1));
				try {
					String logger = MyApp.instance.expressionsByCode.get(detail
							.getContent());
					voiceHolder.setStateVisible(true);
					if (logger != null) {
						
						voiceHolder.setState(logger + "%");
					} else {
						voiceHolder.setState("0.0%");
					}
				} catch (Exception e) {
                      e.printStackTrace();
				}
				
				Logger.info("detail.content():"+detail.getContent());
				
				try {
					// Unlike the other result lookups, this one checks for null first, so a
					// missing entry leaves status 0 and changes nothing instead of throwing. 1
					// stores save state 2 and -1 stores -1.
					int status=0;
					if(MyApp.instance.expressionCodes.get(detail.getContent()) != null) {
						status = MyApp.instance.expressionCodes.get(detail.getContent());
					}
					
					if (status == 1) {// 发送成功
						MessageDetailDB dbhelper = new MessageDetailDB(
								context);
						dbhelper.open();
						dbhelper.updateSaveState(
								2,
								detail.getAddress(), detail.getTimeSent());
						dbhelper.release();
						detail.setSaveState(2);
						updateHandler.obtainMessage(0).sendToTarget();

					} else if (status == -1) {// 发送失败
						
						MessageDetailDB dbhelper = new MessageDetailDB(
								context);
						dbhelper.open();
						dbhelper.updateSaveState(
								-1, detail.getAddress(),
								detail.getTimeSent());
						dbhelper.release();
						detail.setSaveState(-1);
						updateHandler.obtainMessage(0).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				voiceHolder.voiceView.setOnLongClickListener(null);
				break;
				
			case 2:
				// Save state 2: a sent voice message; the click goes to OpenAttachmentListener
				// with the current play flag.
				cover = view_container.inflate(R.layout.item_file_voice_to,
						null);
				VoiceMessageHolder leftSendVoiceHolder = new VoiceMessageHolder(
						this,cover);
				leftSendVoiceHolder.setDuration(detail.getRemark().split(":")[2]);
				leftSendVoiceHolder.setTime(date + " " + time);
				leftSendVoiceHolder.setTimeVisible(timeVisableb);
				//设置头像
				leftSendVoiceHolder.avatar.setName(ownName);
				leftSendVoiceHolder.setStateVisible(false);
				setItemClick( umid, leftSendVoiceHolder.avatar.iconView);
				Bitmap iconSendV = MyApp.instance.iconLoader
						.getIcon(umid);
				if (iconSendV != null) {
					leftSendVoiceHolder.avatar.setBitmap(iconSendV);
				}
				
				play = false;
				
				if(playedStates.get(detail.getLocalPath()) != null) {
					play = playedStates.get(detail.getLocalPath());
				}
				
				leftSendVoiceHolder.setSentPlaying(play);
				
				leftSendVoiceHolder.voiceView
				.setOnClickListener(new OpenAttachmentListener(this,detail, i,play));
				
				leftSendVoiceHolder.voiceView.setOnLongClickListener(null);
				break;
			case 3:
			case 4:
				// Save states 3 and 4 share the incoming layout. Progress comes from
				// expressionDescriptions, and a 1 or -1 in expressionIds stores save state 6 or 5.
				// The voice click starts ReceiveFileListener instead of playback.
				cover = view_container.inflate(R.layout.item_file_voice_from,
						null);

				leftSendVoiceHolder = new VoiceMessageHolder(
						this,cover);
				Logger.info("remark:"+detail.getRemark());
				leftSendVoiceHolder.setDuration(fileInfos[4]);
				leftSendVoiceHolder.setTime(date + " " + time);
				leftSendVoiceHolder.setTimeVisible(timeVisableb);
				// 设置发送图像
				leftSendVoiceHolder.avatar.setName(peerName);
				
				leftSendVoiceHolder.setStateVisible(false);
				
				//设置接收进度
				try {
					String level = MyApp.instance.expressionDescriptions
							.get(detail.getContent());
					leftSendVoiceHolder.setStateVisible(true);
					if (level != null) {
						
						leftSendVoiceHolder
								.setState(level + "%");
					} else {
						leftSendVoiceHolder.setState("0.0%");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				setItemClick(avatarId, leftSendVoiceHolder.avatar.iconView);
				loadAvatar(leftSendVoiceHolder.avatar,
						avatarId);
				
				try {
					int status = MyApp.instance.expressionIds
							.get(detail.getContent());

					if (status == 1) {// 接收成功
						leftSendVoiceHolder.setStateVisible(true);
						leftSendVoiceHolder.setState("接收完成");
						
						MessageDetailDB dbhelper = new MessageDetailDB(
								context);
						dbhelper.open();
						dbhelper.updateSaveState(
								6, detail.getAddress(),
								detail.getTimeSent());
						dbhelper.release();

						detail.setSaveState(6);
						updateHandler.obtainMessage(0).sendToTarget();
					} else if (status == -1) {// 接收失败
						
						MessageDetailDB dbhelper = new MessageDetailDB(
								context);
						dbhelper.open();
						dbhelper.updateSaveState(
								5, detail.getAddress(),
								detail.getTimeSent());
						dbhelper.release();

						detail.setSaveState(5);
						updateHandler.obtainMessage(0).sendToTarget();

					}
				} catch (Exception e) {
					Logger.debug("接收状态未更新");
				}
				
				play = false;
				
				if(playedStates.get(detail.getLocalPath()) != null) {
					play = playedStates.get(detail.getLocalPath());
				}
				
				leftSendVoiceHolder.setReceivedPlaying(play);
				
				leftSendVoiceHolder.voiceView.setOnClickListener(new ReceiveFileListener(this,detail));
				
				leftSendVoiceHolder.voiceView.setOnLongClickListener(null);
				break;
			case 5://接收失败
				// Save state 5: a failed voice download. The whole row, not just the state text,
				// starts ReReceiveListener with this holder.
				cover = view_container.inflate(R.layout.item_file_voice_from,
						null);
				VoiceMessageHolder leftGetVoiceHolder = new VoiceMessageHolder(
						this,cover);
				Logger.info("remark:"+detail.getRemark());
				// 文件播放时间
				leftGetVoiceHolder.setDuration(fileInfos[4]);
				leftGetVoiceHolder.setTime(date + " " + time);
				leftGetVoiceHolder.setTimeVisible(timeVisableb);
				
				// 设置头像
				leftGetVoiceHolder.avatar.setName(peerName);
				leftGetVoiceHolder.setStateVisible(true);
				leftGetVoiceHolder.setState("接收失败");

				CharSequence csSave = Html
						.fromHtml("<br/><u>点击重收</u>");
				leftGetVoiceHolder.stateView.append(csSave);

				setItemClick( avatarId, leftGetVoiceHolder.avatar.iconView);
				loadAvatar(leftGetVoiceHolder.avatar,
						avatarId);
				cover.setOnClickListener(new ReReceiveListener(this,leftGetVoiceHolder, detail));
				cover.setOnLongClickListener(null);
				break;
			case 6:
				// Save state 6: a received voice message, playable through ShowAttachmentListener.
				cover = view_container.inflate(R.layout.item_file_voice_from,
						null);
				 leftGetVoiceHolder = new VoiceMessageHolder(
						this,cover);
				Logger.info("remark6:"+detail.getRemark());
				// 文件播放时间
				leftGetVoiceHolder.setDuration(fileInfos[4]);
				leftGetVoiceHolder.setTime(date + " " + time);
				leftGetVoiceHolder.setTimeVisible(timeVisableb);
				// 设置头像
				leftGetVoiceHolder.avatar.setName(peerName);
				leftGetVoiceHolder.setStateVisible(true);
				leftGetVoiceHolder.setState("接收成功");
				
				setItemClick( avatarId, leftGetVoiceHolder.avatar.iconView);
				loadAvatar(leftGetVoiceHolder.avatar,
						avatarId);

				play = false;
				
				if(playedStates.get(detail.getLocalPath()) != null) {
					play = playedStates.get(detail.getLocalPath());
				}
				
				leftGetVoiceHolder.setReceivedPlaying(play);
				
				leftGetVoiceHolder.voiceView.setOnClickListener(new ShowAttachmentListener(this,detail,i,play));
				
				//接收完成后自动播放
				if(LXMultiMessageDetail.latestInstance != null && 
						((LXMultiMessageDetail.latestInstance.realtimePlay) && (getCount() > LXMultiMessageDetail.latestInstance.messageCount)) 
						&& (i == getCount()-1)) 
				{ 
					//自动播放
					autoPlay(detail.getLocalPath());
					// Auto-play runs only for the last row, with real-time play on and the list
					// grown past the count the detail screen last saw. Raising messageCount to
					// getCount stops the same row from playing again on later redraws. Example:
					// messageCount 10 and 11 rows, so row 10 plays and messageCount becomes 11; on
					// the next pass 11 > 11 is false.
					LXMultiMessageDetail.latestInstance.messageCount = getCount();
				}
				
				leftGetVoiceHolder.voiceView.setOnLongClickListener(null);
				break;
			}

		} else if (detail.getType() == 6000) {

			// Location rows: save state 1 is the user's own location and opens
			// ShowLocationListener; 3 is the peer's and opens MapLocationClickListener. State 6
			// only inflates the incoming voice layout, and no data is bound to it.
			switch (detail.getSaveState()) {
			case 1:
				cover = view_container
						.inflate(R.layout.item_location_to, null);

				final TextMessageToHolder holder = new TextMessageToHolder(
						this,cover);
				holder.setTime(date + " " + time);
				holder.setTimeVisible(timeVisableb);
				holder.avatar.setName(ownName);
				
				holder.setContent(detail.getContent());

				setItemClick( umid, holder.avatar.iconView);
				Bitmap iconLocationTo = MyApp.instance.iconLoader
						.getIcon(umid);
				if (iconLocationTo != null) {
					holder.avatar.setBitmap(iconLocationTo);
				}
				cover.setOnClickListener(new ShowLocationListener(this,detail));

				cover.setOnLongClickListener(null);
				break;

			case 3:
				cover = view_container
						.inflate(R.layout.item_location_from, null);

				TextMessageToHolder leftFileHolder = new TextMessageToHolder(
						this,cover);
				leftFileHolder.setTime(date + " " + time);
				leftFileHolder.setTimeVisible(timeVisableb);
				
				
				
				// 设置头像
				leftFileHolder.avatar.setName(peerName);
				leftFileHolder.setContent(detail.getContent());

				setItemClick( avatarId, leftFileHolder.avatar.iconView);
				loadAvatar(leftFileHolder.avatar,
						avatarId);

				cover.setOnClickListener(new MapLocationClickListener(this,detail));

				cover.setOnLongClickListener(null);
				break;
			case 6:
				cover = view_container
						.inflate(R.layout.item_file_voice_from, null);
				break;
			}

		}

		// contentView is assigned only in the branch for types below 3000; every other row passes
		// the null it was declared with.
		UiUtils.linkifyWebUrls(contentView);

		return cover;
	}

	// 忽略空的observer
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Android's Observable.unregisterObserver throws IllegalArgumentException for a null
		// observer, so this guard makes a null argument a no-op.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	
}
