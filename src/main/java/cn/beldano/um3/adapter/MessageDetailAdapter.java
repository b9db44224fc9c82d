/*
 * Backs a chat message list. loadDetails reads every cursor row into a MessageDetail and sorts
 * them. It also records, in the parallel showTimeFlags list, whether each item follows a gap of
 * over a minute. getView then builds a row per position from the detail's count code and size
 * state. Codes below 3000 are text or card rows whose parity picks the outgoing or incoming
 * layout, while 3000, 4000, 5000 and 6000 select the item_file_image, item_file_upfile/downfile,
 * item_file_voice and item_location layouts. Transfer progress and results sit in maps keyed by
 * the detail's url; a row seeing a final result writes it to MessageDetailDB, updates the detail
 * and posts a refresh.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.database.Cursor;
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
import cn.beldano.um3.ui.MessageDetailActivity;
import cn.beldano.um3.ui.view.AvatarView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 聊天内容适配器
 */
public class MessageDetailAdapter extends BaseAdapter
{
	private SimpleDateFormat fullTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Formats each row's clock time as hours and minutes, so 14:05:33 shows as 14:05; the day part
	 * comes from StringUtils.formatDay instead.
	 */
	private SimpleDateFormat shortTimeFormat = new SimpleDateFormat(
			"HH:mm");
	/**
	 * 内容
	 */
	public ArrayList<MessageDetail> details;
	/**
	 * 是否显示时间
	 */
	public ArrayList<Boolean> showTimeFlags = new ArrayList<Boolean>();
	/**
	 * 内容布局
	 */
	public static int fromLayoutId = R.layout.messagedetailitemfrom;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * The cursor loadDetails reads from; loadDetails closes it once read, so each new query result
	 * has to arrive through changeCursor.
	 */
	Cursor cursor;


	/**
	 * Upload percentages as strings, keyed by a detail's url value; getView appends a percent sign
	 * and shows 0.0% when the key is missing.
	 */
	public HashMap<String, String> upProgress = new HashMap<String, String>();
	/**
	 * Download percentages keyed the same way; in image state 4 a missing key shows 正在连接...
	 * ('connecting') with the bar hidden, while a present one shows 正在接收... ('receiving') and the
	 * percentage.
	 */
	public HashMap<String, String> downProgress = new HashMap<String, String>();

	/**
	 * Upload results keyed by url; getView acts only on 1 (stored as state 2) and -1 (stored as
	 * state -1). A url with no entry throws when unboxed, and the surrounding catch leaves the row
	 * unchanged.
	 */
	public HashMap<String, Integer> upStatus = new HashMap<String, Integer>();
	/**
	 * Download results keyed by url; only the value 1 is acted on, moving an image row to state 6.
	 */
	public HashMap<String, Integer> downStatus = new HashMap<String, Integer>();
	/**
	 * Played markers keyed by the detail's local path; voice rows treat a missing key as not
	 * played.
	 */
	public HashMap<String, Boolean> playedFlags = new HashMap<String, Boolean>();

	/**
	 * Set by loadDetails when it opened its MessageDetailDB session, which happens only when
	 * MyApp.instance.blockedSet is empty, so the release call matches that open.
	 */
	private boolean importing = false;

	/**
	 * Handed to the file downloader by loadDetails for code 3000 rows loaded in size state 4.
	 */
	TransferListener sendCallback;
	TransferListener receiveCallback;

	Handler updateHandler = new MessageDetailHandler(this);
	/**
	 * Receives message 0 from getView each time a row persists a new transfer state.
	 */
	Handler refreshHandler = new RefreshHandler2(this);
	/**
	 * Installed as the RecordToFile callback right before each playback start in autoPlay and
	 * toggleAudio.
	 */
	RecordCallback audioListener = new AudioPlayListener(this);


	/**
	 * Stores the chat identity, callbacks and cursor, then builds the list at once. The cursor is
	 * consumed and closed during construction.
	 */
	public MessageDetailAdapter(Context context, Cursor curosr, String chatId, int avatarId, String peerName,
			TransferListener sendCallback, TransferListener receiveCallback)
	{
		this.sendCallback = sendCallback;
		this.receiveCallback = receiveCallback;
		this.context = context;
		this.chatId = chatId;
		this.peerName = peerName;
		this.avatarId = avatarId;
		this.cursor = curosr;


		upProgress = new HashMap<String, String>();
		downProgress = new HashMap<String, String>();

		// Runs after chatId is assigned because loadDetails can write save states keyed by chatId.
		loadDetails();
	}

	/**
	 * Key passed to updateSaveState by loadDetails and by image rows in getView; file and voice
	 * rows in getView pass the detail's title instead.
	 */
	String chatId;
	/**
	 * Shown as the avatar name on incoming rows; one fixed value selects a dedicated placeholder
	 * on incoming text rows.
	 */
	String peerName;
	/**
	 * Icon id loaded into the peer avatar and bound to its click on incoming rows; outgoing text
	 * rows also load it before the user's own icon is applied.
	 */
	int avatarId;

	/**
	 * Picks the first free copy name in the download folder. It tries name_副本i.suffix for i from 0
	 * up to the folder's entry count minus one and returns the first that does not exist. For name
	 * report, suffix pdf and three entries, it tries report_副本0.pdf, report_副本1.pdf and
	 * report_副本2.pdf in that order. If all exist, or the folder is empty, it returns null.
	 */
	String buildSavePath(String name, String suffix)
	{
		String downpath = FileUtil.getDownloadPath();
		Logger.printToStdout("downpath:" + downpath + " filename:" + name
				+ " type:" + suffix);
		File f = new File(downpath);
		// listFiles returns null when the path is not a readable directory, so the download path
		// has to exist before this loop runs.
		File[] fs = f.listFiles();
		String nFiepath = null;

		for(int i=0; i<fs.length; i++)
		{
			nFiepath = downpath + "/" + name + "_副本" + i + "." + suffix;
			Logger.printToStdout("nFiepath:" + nFiepath);
			File f2 = new File(nFiepath);
			if(!f2.exists())
				break;
			// Reset after each taken name so that running out of candidates yields null rather
			// than the last taken path.
			nFiepath = null;

		}

		Logger.printToStdout("path:" + nFiepath);

		return nFiepath;
	}

	/**
	 * Makes an avatar open the personal card for the given user id; sent transfer rows pass selfId
	 * and received ones pass avatarId.
	 */
	private void bindPositionClick(int id, View iconView)
	{
		iconView.setOnClickListener(new OpenPersonalCardListener(this, id));
	}

	/**
	 * Used for the self avatar on outgoing text rows, where the listener is given no id.
	 */
	private void bindDefaultClick(View iconView)
	{
		iconView.setOnClickListener(new OpenOthersCardListener(this));
	}

	/**
	 * Appends a detail together with its time flag, so both lists stay the same length and
	 * index-aligned, which getView relies on. The first item shows its time. Each later item shows
	 * it only when more than 60 000 ms separate it from the item before. Example: 10:00:00,
	 * 10:00:45 and 10:02:00 give true, false, true, since 45 000 is not above 60 000 and 75 000
	 * is.
	 */
	private void addDetail(MessageDetail detail)
	{
		int count = details.size();

		if (count == 0)
		{
			details.add(detail);
			showTimeFlags.add(true);
		}
		else if (count > 0)
		{
			MessageDetail subdetail = details.get(count - 1);

			// Compares with the item appended just before, not with the last one that showed a
			// time, so a chain of messages each under a minute apart keeps only the first
			// timestamp.
			if (Math.abs(detail.getTime() - subdetail.getTime()) > 60 * 1000)
			{
				showTimeFlags.add(true);
			}
			else
			{
				showTimeFlags.add(false);
			}

			details.add(detail);
		}
	}

	/**
	 * Leaves the avatar's placeholder or name in place when the icon loader has no bitmap for the
	 * id.
	 */
	private void loadAvatar(AvatarView avatarView, int photoId)
	{
		Bitmap bitmap = MyApp.instance.iconLoader.getIcon(photoId);
		if (bitmap != null)
		{
			avatarView.setBitmap(bitmap);
		}
	}

	/**
	 * Plays a voice file from the start. It stops any running playback first; if the recorder then
	 * reports inactive, it installs audioListener, syncs the speaker labels and starts the file. A
	 * missing file only shows a toast, and playback exceptions are printed and swallowed.
	 */
	private void autoPlay(String path)
	{
		Logger.printToStdout("autoPlay detail.getLocalPath():" + path);
		File f = new File(path);
		if (!f.exists())
			UiUtils.showShortToast(context, "文件不存在");
		else
		{
			try
			{
				if(RecordToFile.getInstance().isActive())
				{
					RecordToFile.getInstance().stopPlayback();
				}

				// Re-checked after stopping, so playback starts only once the stop has taken
				// effect.
				if (!RecordToFile.getInstance().isActive())
				{
					RecordToFile.setCallback(audioListener);
					updateSpeakerView();
					RecordToFile.getInstance().startPlayback(path);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	/**
	 * Starts playback when RecordToFile is idle, remembers flagIndex as playingPosition and turns
	 * off stack-from-bottom on the activity's list. When playback is already running it stops only
	 * if stopFlag is true; otherwise the call does nothing. Starting needs
	 * MessageDetailActivity.currentInstance to be set.
	 */
	final void toggleAudio(String path, int flagIndex, boolean stopFlag)
	{
		Logger.info("messageadapter", "playAudioOrStop");
		try
		{
			if (!RecordToFile.getInstance().isActive())
			{
				RecordToFile.setCallback(audioListener);
				updateSpeakerView();
				RecordToFile.getInstance().startPlayback(path);
				playingPosition = flagIndex;

				MessageDetailActivity.currentInstance.messageList.setStackFromBottom(false);
			}
			else if (stopFlag)
			{
				RecordToFile.getInstance().stopPlayback();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Attaches OpenSenderCardListener; getView calls it for the avatar of each incoming text row
	 * with a code up to 2000.
	 */
	private void bindRetryClick(View iconView)
	{
		iconView.setOnClickListener(new OpenSenderCardListener(this));
	}

	/**
	 * Returns true when sending has to be blocked, after a toast for the first reason found:
	 * loginState other than 2, then an unavailable SD card. Returns false, with no toast, when
	 * both checks pass.
	 */
	final boolean checkSendAvailable()
	{
		boolean flag = false;

		if (MyApp.instance.loginState != 2)
		{
			flag = true;
			UiUtils.showShortToast(context, context.getString(R.string.no_net_contect));
		}
		else if (!NetworkUtil.isSdcardAvailable())
		{
			flag = true;
			UiUtils.showShortToast(context, context.getString(R.string.sdcard_does_not_exist_or_is_unavailable));
		}

		return flag;
	}

	AnimationDrawable playingAnimation;
	/**
	 * List position of the voice item last started by toggleAudio.
	 */
	int playingPosition;

	/**
	 * Brings the audio route in line with the activity's speakerMode and labels the result. Unless
	 * the device and the activity both already say speaker, it applies the activity's setting and
	 * rereads the device. Example: device in speaker mode with speakerMode false applies false and
	 * shows 听筒模式 (earpiece); both true skips the call and shows 扬声器模式 (speaker). It then labels
	 * realtime versus tap-to-play and shows the status bar.
	 */
	private void updateSpeakerView()
	{

		boolean isOutSpeak = AudioDevice.isSpeakerMode();
		Logger.info("messageadapter", "setSpeakerViewShow speakstatu:" + isOutSpeak + " MessageDetailActivity.act.isOutSpeak:" + MessageDetailActivity.currentInstance.speakerMode);
		if (!isOutSpeak || !MessageDetailActivity.currentInstance.speakerMode)
		{
			AudioDevice.setSpeakerMode(context,
					MessageDetailActivity.currentInstance.speakerMode);
			isOutSpeak = AudioDevice.isSpeakerMode();
		}

		if (isOutSpeak)
		{// 外放声音
			MessageDetailActivity.currentInstance.innerSpeakView.setText("扬声器模式");
		}
		else
		{
			MessageDetailActivity.currentInstance.innerSpeakView.setText("听筒模式");
		}

		if (MessageDetailActivity.currentInstance.realtimePlay)
		{
			MessageDetailActivity.currentInstance.outSpeakView.setText("实时播放");
		}
		else
		{
			MessageDetailActivity.currentInstance.outSpeakView.setText("点击播放");
		}

		MessageDetailActivity.currentInstance.speakStatusLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps in a new query result and rebuilds the list; loadDetails closes this cursor after
	 * reading it.
	 */
	public void changeCursor(Cursor c)
	{
		cursor = c;
		loadDetails();
	}

	/**
	 * Rebuilds details from the cursor in two passes. The first maps each row to a MessageDetail,
	 * normalises status codes and may start a download or mark a file failed. The second sorts
	 * with MessageDateComparator and re-adds every item through addDetail, so the time flags
	 * follow the sorted order. The cursor is closed and observers are notified even when it is
	 * empty.
	 */
	public void loadDetails()
	{
		// A null or empty cursor leaves details empty; showTimeFlags is cleared only inside the
		// non-empty branch, but getCount follows details, so no stale flag is read.
		details = new ArrayList<MessageDetail>();
		if (cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			int length = cursor.getCount();

			MessageDetailDB session = new MessageDetailDB(context);

			importing = false;
			// The session is opened, and later released, only when blockedSet is empty, which is
			// also the only case in which the loop writes through it.
			if(MyApp.instance.blockedSet.size() == 0)
			{
				session.open();
				importing = true;
			}

			for (int i = 0; i < length; i++)
			{
				MessageDetail detail = new MessageDetail();
				// Column mapping: address to title, status to count, body to url, date to time,
				// key1 to content; the count field then selects the row kind throughout getView.
				detail.setTitle(cursor.getString(cursor.getColumnIndex("address")));
				detail.setCount(cursor.getInt(cursor.getColumnIndex("status")));

				detail.setUrl(cursor.getString(cursor.getColumnIndex("body")));
				detail.setTime(cursor.getLong( cursor.getColumnIndex("date")));
				detail.setContent(cursor.getString(cursor.getColumnIndex("key1")));

				// Codes 0, 128, 64 and -1 take their final value from column index 4: 2 becomes 0,
				// 1 becomes -1, and any other value keeps the code as read. Example: code 64 with
				// column 4 equal to 2 ends as 0.
				switch (detail.getCount())
				{
					case 0:
					case 128:
					case 64:
					case -1:
						// 短信的发送结果在第 5 列
						int status = cursor.getInt(4);

						if (status == 2)
							detail.setCount(0);
						else if (status == 1)
							detail.setCount(-1);

						break;
					default:
						break;
				}

				// Only codes above 2000 read the remark, msg_status and key0 columns into path,
				// size and info.
				if (detail.getCount() > 2000)
				{
					detail.setPath(cursor.getString(cursor.getColumnIndex("remark")));
					detail.setSize(cursor.getInt(cursor.getColumnIndex("msg_status")));
					detail.setInfo(cursor.getString(cursor.getColumnIndex("key0")));
				}

				// First pass: flags computed here follow cursor order and are discarded after
				// sorting.
				addDetail(detail);

				cursor.moveToNext();

				// Per-row side effects: code 3000 in size state 4 starts a download of its url
				// with sendCallback, and code 4000 in size state 1 is written back as -1 under
				// chatId while the session is open.
				if (detail.getSize() == 4
						&& detail.getCount() == 3000)
				{
					MyApp.instance.fileDownloader.download(detail.getUrl(),
							sendCallback);
				}
				else if(detail.getSize() == 1
						&& detail.getCount() == 4000 && MyApp.instance.blockedSet.size() == 0)
				{
					session.updateSaveState(-1, chatId,
							detail.getTime());
				}
			}

			// Pairs with the conditional open above.
			if(importing)
				session.release();

			// After sorting, details is rebuilt through addDetail with cleared flags, so every
			// flag compares neighbours in display order.
			Collections.sort(details, new MessageDateComparator(this));
			ArrayList<MessageDetail> sorted = details;
			details = new ArrayList<MessageDetail>();
			showTimeFlags.clear();
			for (MessageDetail d : sorted)
				addDetail(d);
		}
		// Closed on every path, including the empty one, so the caller cannot read this cursor
		// again.
		if (cursor != null)
			cursor.close();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return details.size();
	}

	@Override
	public Object getItem(int position)
	{
		return details.get(position);
	}

	/**
	 * Uses the position as id, so ids shift whenever loadDetails reorders or inserts items.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Builds a new row on each call rather than reusing convertView for handled codes. Codes below
	 * 3000 go through the text and card path; 3000, 4000, 5000 and 6000 each switch on the
	 * detail's size state. Transfer rows that find a final result in the shared maps persist it,
	 * update the detail and post a refresh, so the next draw takes the new state's branch.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		MessageDetail detail = details.get(position);
		View view = convertView;

		// Time label pieces: HH:mm from shortTimeFormat plus a day label blanked when it equals 今天
		// ('today'), so a message from today reads ' 14:05'.
		String time = shortTimeFormat.format(new Date(detail.getTime()));
		String date = StringUtils.formatDay(detail.getTime());
		if (date.equals("今天"))
		{
			date = "";
		}

		// Read once and used for the avatars and card clicks of outgoing transfer rows.
		int selfId = UMerCache.getInstance().getSelf().getUmid();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Text and card path: even codes use outgoing layouts, odd codes incoming ones, and codes
		// from 2001 to 2999 swap in the personal card layouts. Example: 2003 is odd and above
		// 2000, so it gets messagedetailitem_personalinfor_from. In Java -1 % 2 is -1, so code -1
		// takes the incoming branch.
		if (detail.getCount() < 3000)
		{
			if (detail.getCount() % 2 == 0)// 发送消息
			{
				if (detail.getCount() > 2000)
				{
					view = inflater.inflate(
							R.layout.messagedetailitem_personalinfor_to, null);
					AvatarView avatarView = new AvatarView(view);
					avatarView.setPlaceholder(R.drawable.contact_photo);

					loadAvatar(avatarView, avatarId);
				}
				else
				{
					view = inflater.inflate(R.layout.messagedetailitemto, null);

					AvatarView avatarView = new AvatarView(view);
					avatarView.setPlaceholder(R.drawable.contact_photo);

					loadAvatar(avatarView, avatarId);
				}
			}
			else
			{
				if (detail.getCount() > 2000)
				{
					view = inflater.inflate(
							R.layout.messagedetailitem_personalinfor_from,	null);

					AvatarView avatarView = new AvatarView(view);
					avatarView.setName(peerName);

					loadAvatar(avatarView, avatarId);
				}
				else
				{
					view = inflater.inflate(R.layout.messagedetailitemfrom, null);

					AvatarView avatarView = new AvatarView(view);

					// One fixed peer name gets a dedicated placeholder and no loaded icon; every
					// other peer shows its name and the avatarId icon.
					if("UM小秘书".equals(peerName))
						avatarView.setPlaceholder(R.drawable.umservice_photo);
					else
					{
						avatarView.setName(peerName);
						loadAvatar(avatarView, avatarId);
					}

					bindRetryClick(avatarView.iconView);
				}
			}

			TextView contentView = null;
			TextView chatTimeView = null;
			TextView promptView = null;
			ImageView statusView = null;
			LinearLayout resendLayout = null;
			Button resendButton = null;
			Button resendSmsButton = null;
			FrameLayout line = null;

			// Second parity test finds views in whichever layout was inflated; prompt and resend
			// views are looked up only on the outgoing side, so they stay null for odd codes.
			if (detail.getCount() % 2 == 0)
			{
				contentView = (TextView) view
						.findViewById(R.id.content_messageDetail_to);
				chatTimeView = (TextView) view.findViewById(R.id.chat_time);
				promptView = (TextView) view
						.findViewById(R.id.prompt_messageDetail_to);
				statusView = (ImageView) view
						.findViewById(R.id.status_messageDetail_to);
				resendLayout = (LinearLayout) view
						.findViewById(R.id.resendLL_messageDetail_to);
				resendButton = (Button) view
						.findViewById(R.id.resend_messageDetail_to);
				resendSmsButton = (Button) view.findViewById(R.id.resendSMS_messageDetail_to);
				line = (FrameLayout) view.findViewById(R.id.line);

				// A second AvatarView over the same row applies the user's own name and icon after
				// the avatarId load above.
				AvatarView avatarView = new AvatarView(view);
				avatarView.setName(MyApp.instance.userName);

				loadAvatar(avatarView, UMerCache.getInstance().getSelf().getUmid());

				bindDefaultClick(avatarView.iconView);

				if (detail.getCount() > 2000)
				{
					TextView name = (TextView)view.findViewById(R.id.name);
					TextView sex = (TextView)view.findViewById(R.id.sex);
					TextView umid = (TextView)view.findViewById(R.id.umid);
					FrameLayout imageFrame = (FrameLayout)view.findViewById(R.id.icon_layout1);

					AvatarView av = new AvatarView(imageFrame);

					// Card rows: the shown name is the first colon-separated field of the url, so
					// 'abc:...' shows abc; umid and sex come from PersonalInforUtils.parse.
					PersonalInfor info = PersonalInforUtils
							.parse(detail.getUrl());

					if(detail.getUrl() != null && detail.getUrl().length() > 0)
					{
						name.setText(detail.getUrl().split(":")[0]);
						av.setName(detail.getUrl().split(":")[0]);
					}
					umid.setText(info.getUmid());
					// equals on a null sex throws, and the catch falls back to the boy background,
					// the same result the incoming branch reaches through "1".equals.
					try
					{
						if(info.getSex().equals("1"))
						{
							sex.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
						}
						else
						{
							sex.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
						}
					}
					catch(Exception e)
					{
						sex.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
					}

					view.setOnClickListener(new CardLookClickListener(this, detail));
				}
			}
			else
			{
				contentView = (TextView) view
						.findViewById(R.id.content_messageDetail_from);
				chatTimeView = (TextView) view.findViewById(R.id.chat_time);
				statusView = (ImageView) view
						.findViewById(R.id.status_messageDetail_from);
				line = (FrameLayout) view.findViewById(R.id.line);

				if (detail.getCount() > 2000)
				{
					TextView name = (TextView)view.findViewById(R.id.name);
					TextView sex = (TextView)view.findViewById(R.id.sex);
					TextView umid = (TextView)view.findViewById(R.id.umid);
					TextView status = (TextView)view.findViewById(R.id.status);
					FrameLayout imageFrame = (FrameLayout)view.findViewById(R.id.icon_layout1);
					AvatarView avatarView = new AvatarView(view);
					bindPositionClick(avatarId, avatarView.iconView);

					AvatarView av = new AvatarView(imageFrame);

					PersonalInfor info = PersonalInforUtils.parse(detail.getUrl());

					if(detail.getUrl() != null && detail.getUrl().length() > 0)
					{
						name.setText(detail.getUrl().split(":")[0]);
						av.setName(detail.getUrl().split(":")[0]);
					}
					umid.setText(info.getUmid());
					if("1".equals(info.getSex()))
					{
						sex.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
					}
					else
					{
						sex.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
					}

					// Incoming card rows show 未保存 ('not saved') for size 0 and 已保存 ('saved') for
					// any other size.
					if (detail.getSize() == 0)
					{
						status.setText("未保存");
					}
					else
					{
						status.setText("已保存");
					}

					view.setOnClickListener(new CardForwardClickListener(this, detail));
				}
			}

			// Only codes below 2000 get a body: the url is passed through formatExpressionText and
			// appended to the freshly inflated text view.
			if (detail.getCount() < 2000)
			{
				if (detail != null && detail.getUrl() != null)
					contentView.append(MyApp.instance
									.formatExpressionText(detail.getUrl()));
			}


			// Shows the timestamp and divider only when addDetail flagged a gap over a minute;
			// otherwise the divider is hidden and the time text stays as inflated.
			if (showTimeFlags.get(position))
			{
				chatTimeView.setText((new StringBuilder()).append(date)
								.append(" ").append(time).toString());
				line.setVisibility(View.VISIBLE);
			}
			else
			{
				line.setVisibility(View.GONE);
			}

			// Each status code pairs with its card counterpart plus 2000. Cases 4/2004 use
			// promptView and the resend views, and 8/2008 use promptView; these are found only for
			// even codes, so the cases rely on the row being outgoing. Example: 2004 shows the
			// failed icon, the failure prompt and both resend buttons.
			switch (detail.getCount())
			{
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
					break;
				case 4:
				case 2004:
					statusView.setImageResource(R.drawable.message_failed);

					promptView.setVisibility(View.VISIBLE);
					promptView.setText(R.string.send_message_failed);
					resendLayout.setVisibility(View.VISIBLE);

					resendButton.setOnClickListener(new ResendClickListener(this, detail,
									 resendLayout));

					resendSmsButton.setOnClickListener(new SendSmsClickListener(this, detail, resendLayout));

					break;
				case 6:
				case 2006:
					statusView.setImageResource(R.drawable.message_sending);
					break;
				case 8:
				case 2008:
					statusView.setImageResource(R.drawable.message_ok);

					promptView.setVisibility(View.VISIBLE);
					promptView.setText(R.string.offline_message);

					break;
				default:
					break;
			}

			// The remark is only logged; it does not change the row.
			String remark = detail.getPath();
			if (remark != null){

				Logger.error("->"+remark);
			}else{

				Logger.error("->no remark");
			}
		}

		// Shared by every transfer branch below; showTime is the same flag the text path uses.
		boolean showTime = showTimeFlags.get(position);
		String selfName = MyApp.instance.userName;
		// Code 3000 switches on size state: -1, 1 and 2 use item_file_image_to with the user's
		// avatar, while 3, 4, 6 and 8 use item_file_image_from with the peer's.
		if (detail.getCount() == 3000)
		{
			Logger.info("image status:" + detail.getSize());

			switch (detail.getSize())
			{
				case -1:
					view = inflater.inflate(R.layout.item_file_image_to,	null);

					ImageToViewHolder orderHolder0 = new ImageToViewHolder(this, view);

					Bitmap bitmap = FileUtil.getThumbnail(detail.getUrl());

					orderHolder0.avatar.setName(selfName);
					bindPositionClick(selfId, orderHolder0.avatar.iconView);
					Bitmap selfAvater = MyApp.instance.iconLoader.getIcon(selfId);
					if (selfAvater != null)
						orderHolder0.avatar.setBitmap(selfAvater);

					// The size prompt prefers the second field of a file-info path and otherwise
					// uses the thumbnail's byte length. A found thumbnail then replaces the prompt
					// with 发送失败 ('send failed'); without one, size is reset to 0 and a generic
					// file background shown.
					orderHolder0.setSize(0);
					String info0 = detail.getPath();
					if (StringUtils.isFileInfo(info0))
					{
						ArrayList<String> list0 = FileUtil.parseFileInfo(info0);
						orderHolder0.sizePrompt.setText(list0.get(1));
					}
					else
					{
						orderHolder0.setSize(BitmapUtil.toBytes(bitmap).length);
					}
					orderHolder0.showProgress(false);
					if (bitmap != null)
					{
						orderHolder0.setImage(bitmap);
						orderHolder0.sizePrompt.setText("发送失败");
					}
					else
					{
						orderHolder0.contentImage.setBackgroundResource(R.drawable.file_normal);
						orderHolder0.setSize(0);
					}
					orderHolder0.contentImage.setOnClickListener(new ViewTempFileClickListener(this, detail));

					orderHolder0.setChatTime((new StringBuilder()).append(date)
									.append(" ").append(time).toString());
					orderHolder0.setTimeVisible(showTime);
					break;
				case 1:
					view = inflater.inflate(R.layout.item_file_image_to, null);
					ImageToViewHolder orderHolder21 = new ImageToViewHolder(this, view);

					orderHolder21.contentImage.setBackgroundResource(R.drawable.file_normal);
					Logger.info("定义时间");
					orderHolder21.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					orderHolder21.setTimeVisible(showTime);

					try
					{
						// State 1 shows progress from upProgress, then checks upStatus: 1 stores
						// state 2 under chatId and -1 stores -1. Each result hides progress, sets
						// the new size on the detail and posts a refresh, so the row is redrawn in
						// its final branch.
						String level = upProgress.get(detail.getUrl());
						Logger.printToStdout("adapter level:"	+ level);
						orderHolder21.showProgress(true);
						if (level != null)
						{
							orderHolder21.setLevel((new StringBuilder())
											.append(level).append("%").toString());
						}
						else
						{
							orderHolder21.setLevel("0.0%");
						}
					}
					catch (Exception e)
					{
						Logger.info("上传状态未更新");
					}
					try
					{
						int statusQuery = upStatus.get(detail
								.getUrl()).intValue();
						if (statusQuery == 1)
						{
							MessageDetailDB finishSession = new MessageDetailDB(
									context);
							finishSession.open();
							finishSession.updateSaveState(
											2,
											chatId,	detail.getTime());
							finishSession.release();

							orderHolder21.showProgress(false);
							detail.setSize(2);

							refreshHandler.obtainMessage(0).sendToTarget();
						}
						else if (statusQuery == -1)
						{
							MessageDetailDB failSession = new MessageDetailDB(
									context);
							failSession.open();
							failSession.updateSaveState(
											-1,
											chatId,	detail.getTime());
							failSession.release();

							orderHolder21.showProgress(false);
							detail.setSize(-1);

							refreshHandler.obtainMessage(0).sendToTarget();
						}
					}
					catch (Exception e)
					{
						Logger.info("上传结果未更新");
					}
					orderHolder21.avatar.setName(selfName);

					bindPositionClick(selfId, orderHolder21.avatar.iconView);
					Bitmap photo21 = MyApp.instance.iconLoader
							.getIcon(selfId);
					if (photo21 != null)
						orderHolder21.avatar.setBitmap(photo21);
					Bitmap b21 = FileUtil.getThumbnail(detail.getUrl());
					Logger.info("检查缩略图");
					if (b21 != null)
					{
						Logger.info("缩略图找到");

						orderHolder21.setImage(b21);
					}
					orderHolder21.setSize(0);
					String info21 = detail.getPath();
					if (StringUtils.isFileInfo(info21))
					{
						ArrayList<String> list21 = FileUtil
								.parseFileInfo(info21);
						orderHolder21.sizePrompt.setText(list21
								.get(1));
						Logger.info("得到文件信息："	+ detail.getPath());
					}
					else
					{
						orderHolder21.setSize(BitmapUtil.toBytes(b21)
								.length);
					}
					break;
				case 2:
					view = inflater.inflate(R.layout.item_file_image_to, null);
					ImageToViewHolder orderHolder11 = new ImageToViewHolder(this, view);

					orderHolder11.showProgress(false);
					orderHolder11.contentImage.setBackgroundResource(R.drawable.file_normal);

					Bitmap thumbnail11 = FileUtil.getThumbnail(detail.getUrl());
					Logger.info("检查缩略图");
					if (thumbnail11 != null)
					{
						Logger.info("缩略图找到");
						orderHolder11.setImage(thumbnail11);
					}

					orderHolder11.setSize(0);
					String info11 = detail.getPath();
					if (StringUtils.isFileInfo(info11))
					{
						ArrayList<String> list11 = FileUtil.parseFileInfo(info11);
						orderHolder11.sizePrompt.setText(list11.get(1));
						Logger.info("得到文件信息：" + detail.getPath());
					}
					else
					{
						orderHolder11.setSize(BitmapUtil.toBytes(thumbnail11).length);
					}
					// Only the state 2 row opens the image viewer, passing its list position.
					orderHolder11.contentImage.setOnClickListener(new ViewImageClickListener(this, position, detail));

					orderHolder11.avatar.setName(selfName);

					bindPositionClick(selfId, orderHolder11.avatar.iconView);
					Bitmap photo11 = MyApp.instance.iconLoader.getIcon(selfId);
					if (photo11 != null)
						orderHolder11.avatar.setBitmap(photo11);
					Logger.info("定义时间");
					orderHolder11.setChatTime((new StringBuilder()).append(date)
									.append(" ").append(time).toString());
					orderHolder11.setTimeVisible(showTime);

					break;
				// State 3 shows accept and cancel buttons handled by RetryDownloadListener and
				// DismissHolderListener. The size line starts as 0B and becomes the second
				// file-info field when the path parses as file info.
				case 3:
					view = inflater.inflate(R.layout.item_file_image_from, null);
					FileRequestViewHolder orderHolder1 = new FileRequestViewHolder(this, view);
					orderHolder1.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					orderHolder1.setTimeVisible(showTime);

					orderHolder1.setSize("");
					orderHolder1.contentFrom.setBackgroundResource(R.drawable.file_normal);
					orderHolder1.showButtons(true);
					orderHolder1.showProgress(false);
					orderHolder1.setDelay("0B");
					String info = detail.getPath();
					if (StringUtils.isFileInfo(info))
					{
						ArrayList<String> list = FileUtil.parseFileInfo(info);
						orderHolder1.setDelay(list.get(1));
						Logger.info("得到文件信息：" + detail.getPath());
					}
					else
					{
						orderHolder1.setDelay("0B");
					}
					orderHolder1.okButton.setOnClickListener(new RetryDownloadListener(this, detail));
					orderHolder1.cancelButton.setOnClickListener(new DismissHolderListener(this, detail, orderHolder1));

					orderHolder1.avatar.setName(this.peerName);
					bindPositionClick(avatarId, orderHolder1.avatar.iconView);
					loadAvatar(orderHolder1.avatar, avatarId);
					break;
				case 4:
					view = inflater.inflate(R.layout.item_file_image_from, null);
					FileRequestViewHolder orderHolder = new FileRequestViewHolder(this, view);
					orderHolder.setChatTime((new StringBuilder()).append(date).append(" ")
									.append(time).toString());
					orderHolder.setTimeVisible(showTime);
					orderHolder.setDelay("0B");
					orderHolder.setSize("");
					orderHolder.contentFrom.setBackgroundResource(R.drawable.file_normal);
					orderHolder.showButtons(false);
					orderHolder.avatar.setName(this.peerName);
					bindPositionClick(avatarId, orderHolder.avatar.iconView);
					loadAvatar(orderHolder.avatar, avatarId);

					String info4 = detail.getPath();
					if (StringUtils.isFileInfo(info4))
					{
						ArrayList<String> list4 = FileUtil.parseFileInfo(info4);
						orderHolder.setDelay(list4.get(1));
						Logger.info("得到文件信息：" + detail.getPath());
					}
					else
					{
						orderHolder.setDelay("0B");
					}
					try
					{
						// State 4 reads progress from downProgress and the result from downStatus.
						// A result of 1 writes state 6 under the detail's title, not chatId, and
						// posts a refresh. A missing downStatus entry throws on unboxing and is
						// only logged.
						String progress = this.downProgress.get(detail.getUrl());
						if (progress == null)
						{
							orderHolder.setSize("正在连接...");
							orderHolder.showProgress(false);
						}
						else
						{
							orderHolder.setSize("正在接收...");
							orderHolder.setLevel((new StringBuilder()).append(progress).append("%").toString());
							orderHolder.showProgress(true);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						int receiveStatus = this.downStatus.get(detail.getUrl()).intValue();
						if (receiveStatus == 1)
						{
							orderHolder.setDelay("0B");
							orderHolder.setSize("接收完成");
							orderHolder.showButtons(false);
							orderHolder.showProgress(false);

							MessageDetailDB receivedSession = new MessageDetailDB(context);
							receivedSession.open();
							receivedSession.updateSaveState(6, detail.getTitle(), detail.getTime());
							receivedSession.release();
							detail.setSize(6);

							refreshHandler.obtainMessage(0).sendToTarget();
						}
					}
					catch (Exception e)
					{
						Logger.info("接收状态未更新");
					}
					break;
				case 6:
					view = inflater.inflate(R.layout.item_file_image_from, null);
					FileRequestViewHolder orderHolder2 = new FileRequestViewHolder(this, view);
					orderHolder2.showButtons(false);
					orderHolder2.showProgress(false);
					orderHolder2.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					orderHolder2.setTimeVisible(showTime);
					orderHolder2.sizePrompt.setVisibility(View.GONE);
					orderHolder2.contentFrom.setBackgroundResource(R.drawable.file_normal);
					orderHolder2.setDelay("0B");

					// State 6 shows the thumbnail as the content background and opens the image on
					// tap; without file info, the size shown is the thumbnail's byte length passed
					// through StringUtils.formatSize.
					Bitmap thumbnail2 = FileUtil.getThumbnail(detail.getUrl());
					Logger.info("检查缩略图");
					if (thumbnail2 != null)
					{
						Logger.info("缩略图找到");
						orderHolder2.setContentBackground(thumbnail2);
					}
					else
					{
						Logger.info((new StringBuilder()).append(detail.getUrl()).append("没有缩略图").toString());
					}
					orderHolder2.contentFrom.setOnClickListener(new ViewImageListener(this, position, detail));
					String info2 = detail.getPath();
					if (StringUtils.isFileInfo(info2))
					{
						ArrayList<String> list2 = FileUtil.parseFileInfo(info2);
						orderHolder2.setDelay(list2.get(1));
						Logger.info("得到文件信息："	+ detail.getPath());
					}
					else
					{
						orderHolder2.setDelay(StringUtils.formatSize(BitmapUtil.toBytes(thumbnail2).length));
					}
					orderHolder2.avatar.setName(this.peerName);
					bindPositionClick(avatarId, orderHolder2.avatar.iconView);
					loadAvatar(orderHolder2.avatar, avatarId);
					break;
				// State 8 is a static row reading 已取消接收 ('receive cancelled'), with no buttons or
				// progress.
				case 8:
					view = inflater.inflate(R.layout.item_file_image_from, null);

					FileRequestViewHolder orderHolder4 = new FileRequestViewHolder(this, view);
					orderHolder4.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					orderHolder4.setTimeVisible(showTime);
					orderHolder4.setDelay("0B");
					orderHolder4.setSize("已取消接收");

					orderHolder4.contentFrom.setBackgroundResource(R.drawable.file_normal);
					orderHolder4.showButtons(false);
					orderHolder4.showProgress(false);

					String info8 = detail.getPath();
					if (StringUtils.isFileInfo(info8))
					{
						ArrayList<String> list8 = FileUtil.parseFileInfo(info8);
						orderHolder4.setDelay(list8.get(1));
						Logger.info("得到文件信息：" + detail.getPath());
					}
					else
					{
						orderHolder4.setDelay("0B");
					}
					orderHolder4.avatar.setName(this.peerName);
					bindPositionClick(avatarId, orderHolder4.avatar.iconView);
					loadAvatar(orderHolder4.avatar, avatarId);
					break;
				default:
					break;
			}
		}

		// The code 4000 path is colon-separated into name, size, save path and a spare slot,
		// defaulting to '', 0B, '' and ''. Example: 'doc.pdf:12KB' gives name doc.pdf, size 12KB
		// and an empty save path. The path can hold at most four fields, since each goes into this
		// fixed array.
		if (detail.getCount() == 4000)
		{
			int selfId1 = UMerCache.getInstance().getSelf().getUmid();
			Logger.info("file status:" + detail.getSize());
			String[] values = new String[] { "", "0B", "","" };

			if(detail.getPath() != null)
			{
				String array[] = detail.getPath().split(":");
				for(int i=0; i<array.length; i++)
				{
					values[i] = array[i];
				}
			}
			String name = values[0];
			String size = values[1];
			String savepath8 = values[2];

			// Size states -1, 1 and 2 use item_file_upfile_to with the user's avatar; 3, 4, 5, 6
			// and 8 use item_file_downfile_from with the peer's.
			switch (detail.getSize())
			{
				case -1:
					view = inflater.inflate(R.layout.item_file_upfile_to, null);

					FileToViewHolder fv8 = new FileToViewHolder(this, view);

					fv8.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					fv8.setTimeVisible(showTime);
					fv8.setFileName(name);

					fv8.setFileSize(size);
					fv8.setFileIcon(name);
					fv8.setLevel("发送失败");

					// The failed row appends an underlined 点击重发 ('tap to resend') line and makes
					// the level text the resend target.
					fv8.level.append(Html.fromHtml("<br/><u>点击重发</u>"));
					fv8.level.setOnClickListener(new ResendImageListener(this, detail));

					fv8.avatar.setName(selfName);
					bindPositionClick(selfId1, fv8.avatar.iconView);
					Bitmap bitmap = MyApp.instance.iconLoader
							.getIcon(selfId1);
					if (bitmap != null)
						fv8.avatar.setBitmap(bitmap);
					break;
				case 1:
					view = inflater.inflate(R.layout.item_file_upfile_to, null);

					FileToViewHolder fv = new FileToViewHolder(this, view);
					fv.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					fv.setTimeVisible(showTime);
					fv.setFileName(name);
					fv.setFileSize(size);
					fv.setFileIcon(name);
					fv.avatar.setName(selfName);

					bindPositionClick(selfId1, fv.avatar.iconView);
					Bitmap photo5 = MyApp.instance.iconLoader
							.getIcon(selfId1);
					if (photo5 != null)
						fv.avatar.setBitmap(photo5);
					// File upload progress and result come from MyApp.instance.expressionsByCode
					// and expressionCodes, keyed by url. A result of 1 stores state 2 and -1
					// stores -1, both under the detail's title. Both lookups sit in empty catches,
					// so a missing entry silently leaves the row in state 1.
					try
					{
						String progress = MyApp.instance.expressionsByCode
								.get(detail.getUrl());
						fv.showProgress(true);
						if (progress != null)
							fv.setLevel((new StringBuilder()).append(progress)
									.append("%").toString());
						else
							fv.setLevel("0.0%");
					}
					catch (Exception e)
					{
					}
					try
					{
						int stateQuery5 = MyApp.instance.expressionCodes
								.get(detail.getUrl()).intValue();
						if (stateQuery5 == 1)
						{
							MessageDetailDB finishSession = new MessageDetailDB(
									context);
							finishSession.open();
							finishSession.updateSaveState(
											2,
											detail.getTitle(),
											detail.getTime());
							finishSession.release();

							fv.showProgress(false);
							detail.setSize(2);
							refreshHandler.obtainMessage(0).sendToTarget();
						}
						else if (stateQuery5 == -1)
						{
							MessageDetailDB failSession = new MessageDetailDB(
									context);
							failSession.open();
							failSession.updateSaveState(
											-1,
											detail.getTitle(),
											detail.getTime());
							failSession.release();

							fv.showProgress(false);
							detail.setSize(-1);
							refreshHandler.obtainMessage(0).sendToTarget();
						}
					}
					catch (Exception e)
					{
					}
					break;
				case 2:
					view = inflater.inflate(R.layout.item_file_upfile_to, null);

					FileToViewHolder fv2 = new FileToViewHolder(this, view);
					fv2.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					fv2.setTimeVisible(showTime);
					fv2.setFileName(name);
					fv2.setFileSize(size);
					fv2.setFileIcon(name);
					fv2.showProgress(true);
					fv2.setLevel("发送成功");

					fv2.avatar.setName(selfName);

					bindPositionClick(selfId1, fv2.avatar.iconView);
					Bitmap photo4 = MyApp.instance.iconLoader
							.getIcon(selfId1);
					if (photo4 != null)
						fv2.avatar.setBitmap(photo4);

					break;
				case 3:
					view = inflater.inflate(R.layout.item_file_downfile_from, null);

					// State 3 offers accept and cancel. Accept receives the local save path
					// FileUtil derives from the file name, and the status line shows the third
					// path field.
					FileToButtonsViewHolder holder0 = new FileToButtonsViewHolder(this, view);
					holder0.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					holder0.setTimeVisible(showTime);

					holder0.showButtons(true);// 接受取消按钮
					holder0.showProgress(false);
					String localsavepath = FileUtil.getLocalSavePath(name);
					String simpleName = name;
					Logger.printToStdout(" 等待接收 localsavepath:" + localsavepath);
					holder0.okButton.setOnClickListener(new SaveFileListener(this, localsavepath, simpleName, detail));

					holder0.cancelButton.setOnClickListener(new DismissFileHolderListener(this, detail, holder0));

					holder0.showProgress(false);
					holder0.setStatus(savepath8);
					holder0.setFileSize(size);
					holder0.setFileName(name);
					holder0.setFileIcon(name);

					Logger.info("得到文件信息：" + detail.getPath());

					holder0.avatar.setName(this.peerName);
					bindPositionClick(avatarId, holder0.avatar.iconView);
					loadAvatar(holder0.avatar, avatarId);
					break;
				case 4:
					view = inflater.inflate(R.layout.item_file_downfile_from, null);

					FileToButtonsViewHolder holder4 = new FileToButtonsViewHolder(this, view);
					holder4.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					holder4.setTimeVisible(showTime);

					holder4.showButtons(false);// 接受取消按钮
					holder4.showProgress(true);

					holder4.avatar.setName(this.peerName);
					bindPositionClick(avatarId, holder4.avatar.iconView);
					loadAvatar(holder4.avatar, avatarId);
					holder4.setFileSize(size);

					holder4.setFileName(name);
					holder4.setFileIcon(name);
					Logger.info("得到文件信息：" + detail.getPath());
					// Download progress for files comes from expressionDescriptions and the result
					// from expressionIds. A result of 1 stores state 6 and -1 stores state 5, each
					// under the detail's title and followed by a refresh.
					try
					{
						String progress = MyApp.instance.expressionDescriptions.get(detail.getUrl());
						Logger.info("getLevel:" + progress);
						if (progress == null)
						{
							holder4.setStatus("正在连接...");
							holder4.showProgress(false);
						}
						else
						{
							holder4.setStatus("正在接收...");
							holder4.setLevel((new StringBuilder()).append(progress).append("%").toString());
							holder4.showProgress(true);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						int receiveStatus = MyApp.instance.expressionIds
								.get(detail.getUrl()).intValue();
						if (receiveStatus == 1)
						{
							holder4.showProgress(true);
							holder4.setLevel("接收完成");
							MessageDetailDB receivedSession = new MessageDetailDB(
									context);
							receivedSession.open();
							receivedSession.updateSaveState(
									6,
									detail.getTitle(), detail.getTime());
							receivedSession.release();
							detail.setSize(6);
							refreshHandler.obtainMessage(0).sendToTarget();
						}
						else if (receiveStatus == -1)
						{
							MessageDetailDB failSession = new MessageDetailDB(
									context);
							failSession.open();
							failSession.updateSaveState(
									5,
									detail.getTitle(), detail.getTime());
							failSession.release();

							detail.setSize(5);
							refreshHandler.obtainMessage(0).sendToTarget();
						}
					}
					catch (Exception e)
					{
						Logger.info("接收状态未更新");
					}
					break;
				case 5:
					view = inflater.inflate(R.layout.item_file_downfile_from, null);

					FileToButtonsViewHolder holder3 = new FileToButtonsViewHolder(this, view);
					holder3.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					holder3.setTimeVisible(showTime);

					holder3.showButtons(false);// 接受取消按钮

					holder3.showProgress(true);
					holder3.setLevel("接收失败");

					// State 5 appends 点击重收 ('tap to receive again') and hands the local save path
					// for the name to ResendFileListener on the level text.
					holder3.level.append(Html.fromHtml("<br/><u>点击重收</u>"));

					holder3.avatar.setName(this.peerName);

					String localpath = FileUtil.getLocalSavePath(name);
					Logger.printToStdout(" 接收失败 localpath:" + localpath);
					holder3.level.setOnClickListener(new ResendFileListener(this, localpath, detail));

					bindPositionClick(avatarId, holder3.avatar.iconView);
					loadAvatar(holder3.avatar, avatarId);
					holder3.setFileSize(size);
					holder3.setFileName(name);
					holder3.setFileIcon(name);
					Logger.info("得到文件信息：" + detail.getPath());
					break;
				case 6:
					view = inflater.inflate(R.layout.item_file_downfile_from, null);

					FileToButtonsViewHolder holder2 = new FileToButtonsViewHolder(this, view);
					holder2.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					holder2.setTimeVisible(showTime);

					holder2.showButtons(false);// 接受取消按钮

					holder2.showProgress(true);
					holder2.setLevel("接收成功");

					holder2.avatar.setName(this.peerName);
					bindPositionClick(avatarId,	holder2.avatar.iconView);
					loadAvatar(holder2.avatar, avatarId);

					holder2.setFileSize(size);
					holder2.setFileName(name);
					holder2.setFileIcon(name);
					// State 6 shows the stored save path from the third field as its status.
					holder2.setStatus(savepath8);
					Logger.info("得到文件信息：" + detail.getPath()+ "LocalPath():" + detail.getLocalPath());
					break;
				case 8:
					view = inflater.inflate(R.layout.item_file_downfile_from, null);

					FileToButtonsViewHolder holder6 = new FileToButtonsViewHolder(this, view);

					holder6.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					holder6.setTimeVisible(showTime);

					holder6.showButtons(false);// 接受取消按钮
					holder6.showProgress(false);

					holder6.avatar.setName(this.peerName);
					bindPositionClick(avatarId, holder6.avatar.iconView);
					loadAvatar(holder6.avatar, avatarId);

					holder6.setFileSize(size);
					holder6.setFileName(name);
					holder6.setFileIcon(name);

					Logger.info("得到文件信息：" + detail.getPath());
					holder6.setStatus("已取消接收");
					break;
				default:
					break;
			}
		}

		// Code 5000 uses a five-slot default array. Incoming rows read the voice length from the
		// fifth field. Outgoing rows split the path again and take the third field, so they need a
		// non-null path with at least three fields.
		if (detail.getCount() == 5000)
		{
			String values[] = new String[] { "", "0B", "", "", "" };

			if(detail.getPath() != null)
			{
				String array[] = detail.getPath().split(":");
				for(int i=0; i<array.length; i++)
				{
					values[i] = array[i];
				}
			}

			Logger.printToStdout("detail.getSavestate():"
					+ detail.getSize());
			switch (detail.getSize())
			{
				// Outgoing voice states -1, 1 and 2 use item_file_voice_to; each row reads its
				// played marker from playedFlags by local path and passes it to its click
				// listener.
				case -1:
					view = inflater.inflate(R.layout.item_file_voice_to, null);

					VoiceToViewHolder orderHolder12 = new VoiceToViewHolder(this, view);
					orderHolder12.setVoiceLength(detail.getPath().split(":")[2]);
					orderHolder12.setChatTime((new StringBuilder()).append(date).append(" ")
									.append(time).toString());
					orderHolder12.setTimeVisible(showTime);

					orderHolder12.avatar.setName(selfName);
					orderHolder12.setLevel("发送失败");
					orderHolder12.level.append(Html.fromHtml("<br/><u>点击重发</u>"));
					// The failed row's resend line goes to PlayVoiceListener, while a tap on the
					// bubble goes to OpenFileListener.
					orderHolder12.level.setOnClickListener(new PlayVoiceListener(this,	detail));
					bindPositionClick(selfId, orderHolder12.avatar.iconView);
					Bitmap photo12 = MyApp.instance.iconLoader.getIcon(selfId);
					if (photo12 != null)
						orderHolder12.avatar.setBitmap(photo12);

					boolean played12 = false;
					if (this.playedFlags.get(detail.getLocalPath()) != null)
						played12 = this.playedFlags.get(detail.getLocalPath()).booleanValue();
					orderHolder12.setSentPlayed(played12);

					orderHolder12.contentLayout.setOnClickListener(new OpenFileListener(this, detail, position, played12));

					orderHolder12.contentLayout.setOnLongClickListener(null);
					break;
				case 1:
					view = inflater.inflate(R.layout.item_file_voice_to, null);

					VoiceToViewHolder voiceToViewHolder2 = new VoiceToViewHolder(this, view);

					Logger.printToStdout("remark:" + detail.getPath());
					voiceToViewHolder2.setVoiceLength(detail.getPath().split(":")[2]);
					voiceToViewHolder2.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());

					voiceToViewHolder2.setTimeVisible(showTime);
					voiceToViewHolder2.avatar.setName(selfName);
					voiceToViewHolder2.showProgress(false);
					bindPositionClick(selfId, voiceToViewHolder2.avatar.iconView);
					Bitmap orderPhoto2 = MyApp.instance.iconLoader.getIcon(selfId);
					if (orderPhoto2 != null)
						voiceToViewHolder2.avatar.setBitmap(orderPhoto2);

					boolean played2 = false;
					if (this.playedFlags.get(detail.getLocalPath()) != null)
						played2 = this.playedFlags.get(detail.getLocalPath()).booleanValue();
					voiceToViewHolder2.setSentPlayed(played2);
					voiceToViewHolder2.contentLayout.setOnClickListener(new OpenAudioListener(this, detail, position, played2));
					try
					{
						String progress = MyApp.instance.expressionsByCode.get(detail.getUrl());
						voiceToViewHolder2.showProgress(true);
						if (progress != null)
							voiceToViewHolder2.setLevel((new StringBuilder())
											.append(progress).append("%").toString());
						else
							voiceToViewHolder2.setLevel("0.0%");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					Logger.printToStdout((new StringBuilder("detail.content():"))
									.append(detail.getUrl()).toString());
					// stateQuery2 starts at 0 and the null check runs before unboxing, so a
					// missing entry leaves the row in state 1 without an exception.
					int stateQuery2 = 0;
					try
					{
						if (MyApp.instance.expressionCodes.get(detail.getUrl()) != null)
							stateQuery2 = MyApp.instance.expressionCodes
									.get(detail.getUrl()).intValue();
						if (stateQuery2 == 1)
						{
							MessageDetailDB finishSession = new MessageDetailDB(
									context);
							finishSession.open();
							finishSession.updateSaveState(
											2,
											detail.getTitle(),
											detail.getTime());
							finishSession.release();

							detail.setSize(2);
							refreshHandler.obtainMessage(0).sendToTarget();
						}
						else if (stateQuery2 == -1)
						{
							MessageDetailDB failSession = new MessageDetailDB(
									context);
							failSession.open();
							failSession.updateSaveState(
									-1,
									detail.getTitle(), detail.getTime());
							failSession.release();

							detail.setSize(-1);

							refreshHandler.obtainMessage(0).sendToTarget();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					voiceToViewHolder2.contentLayout.setOnLongClickListener(null);
					break;
				case 2:
					view = inflater.inflate(R.layout.item_file_voice_to, null);

					VoiceToViewHolder voiceToViewHolder = new VoiceToViewHolder(this, view);
					voiceToViewHolder.setVoiceLength(detail.getPath().split(":")[2]);
					voiceToViewHolder.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					voiceToViewHolder.setTimeVisible(showTime);

					voiceToViewHolder.avatar.setName(selfName);
					voiceToViewHolder.showProgress(false);
					bindPositionClick(selfId, voiceToViewHolder.avatar.iconView);
					Bitmap orderPhoto3 = MyApp.instance.iconLoader.getIcon(selfId);
					if (orderPhoto3 != null)
						voiceToViewHolder.avatar.setBitmap(orderPhoto3);

					boolean played3 = false;
					if (this.playedFlags.get(detail.getLocalPath()) != null)
						played3 = this.playedFlags.get(detail.getLocalPath()).booleanValue();
					voiceToViewHolder.setSentPlayed(played3);
					voiceToViewHolder.contentLayout.setOnClickListener(new OpenDocumentListener(this, detail, position, played3));

					voiceToViewHolder.contentLayout.setOnLongClickListener(null);
					break;
				// States 3 and 4 share one incoming layout; only expressionIds results 1 (to state
				// 6) and -1 (to state 5) move it, each written under the title with a refresh.
				case 3:
				case 4:
					view = inflater.inflate(R.layout.item_file_voice_from, null);
					VoiceToViewHolder orderHolder = new VoiceToViewHolder(this, view);
					Logger.printToStdout((new StringBuilder("remark:"))
									.append(detail.getPath()).toString());
					orderHolder.setVoiceLength(values[4]);
					orderHolder.setChatTime((new StringBuilder()).append(date).append(" ")
									.append(time).toString());
					orderHolder.setTimeVisible(showTime);
					orderHolder.avatar.setName(this.peerName);
					orderHolder.showProgress(false);
					bindPositionClick(avatarId, orderHolder.avatar.iconView);
					loadAvatar(orderHolder.avatar, avatarId);

					try
					{
						int statusQuery = MyApp.instance.expressionIds.get(detail.getUrl()).intValue();
						if (statusQuery == 1)
						{
							orderHolder.showProgress(true);
							orderHolder.setLevel("接收完成");
							MessageDetailDB session = new MessageDetailDB(context);
							session.open();
							session.updateSaveState(6, detail.getTitle(), detail.getTime());
							session.release();
							detail.setSize(6);

							refreshHandler.obtainMessage(0).sendToTarget();
						}
						else if (statusQuery == -1)
						{
							MessageDetailDB session = new MessageDetailDB(context);
							session.open();
							session.updateSaveState(5, detail.getTitle(), detail.getTime());
							session.release();
							detail.setSize(5);

							refreshHandler.obtainMessage(0).sendToTarget();
						}
					}
					catch (Exception e)
					{
						Logger.info("接收状态未更新");
					}

					boolean playedWaiting = false;
					if (this.playedFlags.get(detail.getLocalPath()) != null)
						playedWaiting = this.playedFlags.get(detail.getLocalPath()).booleanValue();
					orderHolder.setReceivedPlayed(playedWaiting);

					orderHolder.contentLayout
							.setOnClickListener(new OpenFileWithSdListener(
									this, detail, position, playedWaiting));
					orderHolder.contentLayout.setOnLongClickListener(null);
					break;
				case 5:
					view = inflater.inflate(R.layout.item_file_voice_from, null);

					VoiceToViewHolder orderHolder5 = new VoiceToViewHolder(this, view);
					Logger.printToStdout((new StringBuilder("remark:"))
									.append(detail.getPath()).toString());
					orderHolder5.setVoiceLength(values[4]);
					orderHolder5.setChatTime((new StringBuilder()).append(date).append(" ")
									.append(time).toString());
					orderHolder5.setTimeVisible(showTime);

					orderHolder5.avatar.setName(this.peerName);
					orderHolder5.showProgress(true);
					orderHolder5.setLevel("接收失败");

					orderHolder5.level.append(Html.fromHtml("<br/><u>点击重收</u>"));

					bindPositionClick(avatarId, orderHolder5.avatar.iconView);
					loadAvatar(orderHolder5.avatar, avatarId);
					// In state 5 the whole row, not just the level text, triggers
					// ReceiveAgainListener.
					view.setOnClickListener(new ReceiveAgainListener(this,	orderHolder5, detail));

					view.setOnLongClickListener(null);
					break;
				case 6:
					view = inflater.inflate(R.layout.item_file_voice_from, null);

					VoiceToViewHolder orderHolder6 = new VoiceToViewHolder(this, view);
					Logger.printToStdout((new StringBuilder("remark6:"))
									.append(detail.getPath()).toString());
					orderHolder6.setVoiceLength(values[4]);
					orderHolder6.setChatTime((new StringBuilder()).append(date).append(" ")
									.append(time).toString());
					orderHolder6.setTimeVisible(showTime);

					orderHolder6.avatar.setName(this.peerName);
					orderHolder6.showProgress(true);
					orderHolder6.setLevel("接收成功");

					bindPositionClick(avatarId, orderHolder6.avatar.iconView);
					loadAvatar(orderHolder6.avatar, avatarId);

					boolean played6 = false;
					if (this.playedFlags.get(detail.getLocalPath()) != null)
						played6 = this.playedFlags.get(detail.getLocalPath()).booleanValue();

					orderHolder6.setReceivedPlayed(played6);
					orderHolder6.contentLayout
							.setOnClickListener(new OpenVideoListener(this, detail, position, played6));
					// 实时播放模式下自动播放最新收到的语音
					if ((MessageDetailActivity.currentInstance != null)
							&& (MessageDetailActivity.currentInstance.realtimePlay == true)
							&& (getCount() > MessageDetailActivity.currentInstance.messageCount)	&& (position == getCount() - 1))
					{
						// Updating messageCount right after autoPlay stops later redraws of the
						// same last row from playing it again. Example: messageCount 10, eleven
						// items and position 10 plays and sets messageCount to 11, so the next
						// redraw fails the count test.
						autoPlay(detail.getLocalPath());
						MessageDetailActivity.currentInstance.messageCount = getCount();
					}

					orderHolder6.contentLayout.setOnLongClickListener(null);
					break;
				default:
					break;
			}
		}

		// Code 6000: size 1 is the user's location and size 3 the peer's, both showing the url as
		// the address; size 6 inflates a voice layout with nothing bound.
		if (detail.getCount() == 6000)
		{
			switch (detail.getSize())
			{
				case 1:
					view = inflater.inflate(R.layout.item_location_to, null);

					TextToViewHolder orderHolder = new TextToViewHolder(this, view);
					orderHolder.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					orderHolder.setTimeVisible(showTime);

					orderHolder.avatar.setName(selfName);
					orderHolder.setAddress(detail.getUrl());
					bindPositionClick(selfId, orderHolder.avatar.iconView);
					Bitmap photo0 = MyApp.instance.iconLoader.getIcon(selfId);
					if (photo0 != null)
						orderHolder.avatar.setBitmap(photo0);

					view.setOnClickListener(new OpenLocationListener(this, detail));
					view.setOnLongClickListener(null);
					break;
				case 3:
					view = inflater.inflate(R.layout.item_location_from, null);
					TextToViewHolder orderHolder2 = new TextToViewHolder(this, view);
					orderHolder2.setChatTime((new StringBuilder()).append(date).append(" ").append(time).toString());
					orderHolder2.setTimeVisible(showTime);

					orderHolder2.avatar.setName(this.peerName);
					orderHolder2.setAddress(detail.getUrl());
					bindPositionClick(avatarId, orderHolder2.avatar.iconView);
					loadAvatar(orderHolder2.avatar, avatarId);

					view.setOnClickListener(new OpenLocationFromItemListener(this, detail));
					view.setOnLongClickListener(null);
					break;
				case 6:
					view = inflater.inflate(R.layout.item_file_voice_from, null);
					break;
				default:
					break;
			}
		}

		// For codes and states that no branch handles, convertView is returned as it was passed
		// in.
		return view;
	}

}
