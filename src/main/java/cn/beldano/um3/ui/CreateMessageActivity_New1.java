package cn.beldano.um3.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.EditBean;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.protocol.PartUserStatusListener;
import cn.beldano.um3.protocol.UserByTelListener;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.TransferListener;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.message.FileExplorer;
import cn.beldano.um3.ui.view.BottomListDialog;
import cn.beldano.um3.ui.view.FlowLayout;
import cn.beldano.um3.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建消息: a message, a picture, a file or a card to one or more recipients. Recipients are
 * typed (a space, comma or newline closes one), picked from the search list below the input or
 * from MutilSelectPeopleActivity; each one is a chip in recipientFlow backed by an EditBean
 * (type = umid, subtitle = number). Numbers without a known umid are looked up on the server
 * first (packet 12, results in onPartUserStatus); SendMessageHandler then sends through UM or falls
 * back to SMS. Pictures go up by FTP (FileUploadRunnable, FileUploadListener, ImageSendHandler).
 */
public class CreateMessageActivity_New1 extends BaseActivity implements PartUserStatusListener,
		UserByTelListener {

	public static final int REQUEST_CAMERA = 9;
	public static final int REQUEST_GALLERY = 10;
	/** 名片选择, as used by SendCardClickListener; PersonalCardSelectActivity answers with result 2. */
	public static final int REQUEST_CARD = 2;
	/** Milliseconds before a pending UM lookup counts as timed out. */
	static final int QUERY_TIMEOUT = 10 * 1000;

	CreateMessageViewHolder2 viewHolder;
	TitleBar titleBar;
	/** Recipient input row, shown while editing recipients, and the one-line summary shown otherwise. */
	RelativeLayout recipientInputLayout;
	LinearLayout recipientSummaryLayout;
	TextView recipientSummary;
	EditText recipientEdit;
	/** The chips; the input row is its last child. */
	FlowLayout recipientFlow;

	/** One bean per recipient chip: type is the umid (0 unknown), subtitle the number. */
	ArrayList<EditBean> recipients = new ArrayList<EditBean>();
	/** Users found by the UM lookup, by number. */
	HashMap<String, UMer> queryCache = new HashMap<String, UMer>();

	/** The current single recipient. */
	String contactName = "";
	String contactNumber = "";
	int contactUmid = 0;

	String messageText = "";
	/** The recipients' numbers as "111;222;" for the SMS fallback. */
	String numberList = "";
	String previousText = "";

	/** What the pending lookup is for: 0 text, 1 file, 2 picture; -1 none. */
	int sendType = -1;
	int queryType = -1;
	int resendCount = 0;
	int queryElapsed = 0;
	boolean querying = false;
	boolean waitingForUmid = false;
	boolean umOnly = false;
	boolean editing = false;
	boolean expressionShown = false;
	boolean keyboardShown = false;
	boolean contactChosen = false;
	boolean chipSelected = false;
	boolean textChangedByCode = false;

	ContactAdapter contactAdapter;
	ArrayList<User> contactUsers = new ArrayList<User>(MyApp.instance.contacts);

	Handler messageHandler = new SendMessageHandler(this);
	Handler uploadHandler = new ImageSendHandler(this);
	TransferListener uploadListener = new FileUploadListener(this);
	ProgressDialog progressDialog;
	BottomListDialog photoSourceMenu;
	PopupWindow moreWindow;
	File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createmessage_new1);
		titleBar = new TitleBar(this);
		titleBar.setTitle("新信息");
		titleBar.setRightVisible(false);
		titleBar.leftButton.setOnClickListener(new BackClickListener3(this));

		viewHolder = new CreateMessageViewHolder2(this, this);
		recipientInputLayout = (RelativeLayout) findViewById(R.id.editPanel);
		recipientSummaryLayout = (LinearLayout) findViewById(R.id.editTipsPanel);
		recipientSummary = (TextView) findViewById(R.id.editTips);
		recipientEdit = (EditText) findViewById(R.id.contact);
		recipientFlow = (FlowLayout) findViewById(R.id.area);

		contactAdapter = new ContactAdapter(this, R.layout.contactitem, contactUsers, false);
		viewHolder.contactsList.setAdapter(contactAdapter);
		viewHolder.contactsList.setOnItemClickListener(new ContactListItemClickListener(this));
		viewHolder.contactsList.setOnTouchListener(new ContactListTouchListener(this));
		findViewById(R.id.main).setOnTouchListener(new HideKeyboardTouchListener(this));

		recipientEdit.addTextChangedListener(new RecipientTextWatcher2(this));
		recipientEdit.setOnFocusChangeListener(new RecipientFocusListener(this));
		recipientSummaryLayout.setOnClickListener(new ShowInputClickListener(this));
		viewHolder.addContactView.setOnClickListener(new ContactPickerOpenListener(this));

		viewHolder.messageEditText.addTextChangedListener(new SendButtonTextWatcher(this));
		viewHolder.messageEditText.setOnClickListener(new CreateMessageInputClickListener2(this));
		viewHolder.messageEditText.setOnFocusChangeListener(new GridHideOnFocusListener(this));
		viewHolder.sendButton.setOnClickListener(new SendMessageClickListener(this));
		viewHolder.expressionButton.setOnClickListener(new ExpressionPanelToggleListener(this));
		viewHolder.expressionGrid.setVisibility(View.GONE);

		List<String> menuItems = new ArrayList<String>();
		menuItems.add("拍照");
		menuItems.add("从相册选择");
		photoSourceMenu = new BottomListDialog(context, menuItems, R.layout.chat_menu_pop);
		photoSourceMenu.setItemListener(new PhotoSourceClickListener(this));
		moreWindow = new PopupWindow(context);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);

		// A conversation opened for a number without a session (MyApp.jumpToMessage) starts with
		// that recipient.
		Intent intent = getIntent();
		String number = intent.getStringExtra("number");
		if (StringUtils.isNotEmpty(number)) {
			String name = intent.getStringExtra("name");
			if (StringUtils.isEmpty(name)) {
				name = number;
			}
			contactName = name;
			contactNumber = number;
			contactUmid = intent.getIntExtra("umid", 0);
			addRecipient(contactName, contactNumber, contactUmid);
			recipientInputLayout.setVisibility(View.GONE);
			recipientSummaryLayout.setVisibility(View.VISIBLE);
			refreshRecipients();
			viewHolder.messageEditText.requestFocus();
		} else {
			recipientSummaryLayout.setVisibility(View.GONE);
			recipientInputLayout.setVisibility(View.VISIBLE);
			recipientEdit.requestFocus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.partStatusProtocol.listeners.put(getSimpleClassName(), this);
		app.userByTelProtocol.listeners.put(getSimpleClassName(), this);
	}

	@Override
	protected void onPause() {
		app.partStatusProtocol.listeners.remove(getSimpleClassName());
		app.userByTelProtocol.listeners.remove(getSimpleClassName());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		messageHandler.removeCallbacksAndMessages(null);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The recipient search replaced the shared ContactAdapter.allUsers: the address book rebuilds its list.
		if (AddressBookActivity_Ver3.instance != null) {
			AddressBookActivity_Ver3.instance.needsReload = true;
		}
		super.onDestroy();
	}

	/**
	 * Adds a chip unless the number, or a positive umid, is already among the recipients. Only a
	 * valid number becomes a recipient; a number without a umid is looked up at once.
	 */
	public void addRecipient(String name, String number, int umid) {
		if (number == null || number.length() == 0) {
			return;
		}
		for (EditBean bean : recipients) {
			if (TextUtils.equals(bean.getSubtitle(), number)) {
				Logger.printToStdout("号码" + number + "已存在");
				return;
			} else if (umid > 0 && bean.getType() == umid) {
				Logger.printToStdout("umid" + umid + "已存在");
				return;
			}
		}
		if (!StringUtils.isValidNumber(number) && umid <= 0) {
			UiUtils.showShortToast(context, "“" + number + "”不是有效的号码");
			return;
		}
		EditableItemHolder holder = new EditableItemHolder(this, context);
		holder.titleView.setText(name);
		holder.setHighlighted(umid > 0);
		holder.deleteView.setOnClickListener(new DeleteClickListener(this));
		holder.itemView.setOnClickListener(new DeleteClickListener(this));
		recipients.add(new EditBean(umid, name, number, holder.itemView));
		// before the input row, which stays the last child
		int count = recipientFlow.getChildCount();
		recipientFlow.addView(holder.itemView, count > 0 ? count - 1 : 0);
		if (umid == 0 && !waitingForUmid) {
			app.partStatusProtocol.sendQueryPartUserStatus(2, number);
		}
		refreshRecipients();
	}

	/**
	 * Removes the recipient whose chip (or the chip's delete mark) was clicked.
	 */
	public void delete(View view) {
		EditBean target = null;
		for (EditBean bean : recipients) {
			View chip = bean.getView();
			if (view.equals(chip) || (chip != null && view.getParent() == chip)) {
				target = bean;
			}
		}
		if (target != null) {
			recipients.remove(target);
			recipientFlow.removeView(target.getView());
		}
		refreshRecipients();
	}

	/**
	 * The summary line: "A,B（共2人）", or a prompt when no recipient is chosen yet.
	 */
	public void refreshRecipients() {
		String title = "";
		for (EditBean bean : recipients) {
			title += bean.getTitle() + ",";
		}
		if (title.length() > 1) {
			title = title.substring(0, title.length() - 1);
			recipientSummary.setText(title + "（共" + recipients.size() + "人）");
		} else {
			recipientSummary.setText("请输入号码或选择联系人");
		}
	}

	/**
	 * After a pick from the search list the list is hidden and the message input takes focus.
	 */
	final void afterContactChosen() {
		textChangedByCode = true;
		showContactList(viewHolder.contactsList, false);
		viewHolder.messageEditText.requestFocus();
	}

	final void showContactList(View v, boolean show) {
		viewHolder.contactsList.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Type 1 fills the grid with the expressions (5 columns), type 0 with the attachment menu (4
	 * columns); the grid itself is shown by the caller.
	 */
	final void showPanel(int type) {
		if (type == 1) {
			viewHolder.expressionGrid.setSelector(new ColorDrawable(Color.parseColor("#dee3e8")));
			if (app.expressionList == null) {
				app.initExpressions();
			}
			viewHolder.expressionGrid.setBackgroundColor(Color.WHITE);
			viewHolder.expressionGrid.setNumColumns(5);
			SimpleAdapter adapter = new SimpleAdapter(context, app.expressionList, R.layout.expressionitem,
					new String[] { "expressionImage", "expressionDescription" },
					new int[] { R.id.expressionIV_expressionItem, R.id.expressionItem_description });
			viewHolder.expressionGrid.setAdapter(adapter);
			viewHolder.expressionGrid.setOnItemClickListener(new ExpressionItemClickListener2(this));
		} else if (type == 0) {
			viewHolder.expressionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			viewHolder.expressionGrid.setNumColumns(4);
			viewHolder.expressionGrid.setBackgroundResource(R.drawable.chat_menu_bg);
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
			String[] texts = new String[] { "表情", "图片", "文件", "名片" };
			int[] icons = new int[] { R.drawable.x_bg_icon_chat_exp, R.drawable.x_bg_icon_chat_pic,
					R.drawable.x_bg_icon_chat_file, R.drawable.x_bg_icon_chat_card };
			for (int i = 0; i < texts.length; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("icon", icons[i]);
				item.put("text", texts[i]);
				items.add(item);
			}
			viewHolder.expressionGrid.setAdapter(new SimpleAdapter(context, items, R.layout.item_chat_menu,
					new String[] { "icon", "text" }, new int[] { R.id.icon, R.id.text }));
			viewHolder.expressionGrid.setOnItemClickListener(new AttachMenuClickListener(this));
		}
	}

	final void showPictureMenu() {
		photoSourceMenu.show();
	}

	/**
	 * The picture file under the temp folder of the SD card; photoFile stays as it was when the
	 * card or a folder is not available.
	 */
	final void preparePhotoFile(String fileName) {
		if (NetworkUtil.isSdCardReady()) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/umcall/um_temp");
			if (NetworkUtil.makeDirs(dir, true)) {
				photoFile = new File(dir, fileName);
			}
		}
	}

	final void uploadImage(String path) {
		new Thread(new FileUploadRunnable(this, path)).start();
	}

	/**
	 * A file goes to one UM recipient through the file explorer, which opens the chat to send it.
	 */
	final void selectFile(String name, String number, int umid) {
		Intent intent = new Intent(context, FileExplorer.class);
		intent.putExtra("number", number);
		intent.putExtra("name", name);
		intent.putExtra("umid", umid);
		startActivity(intent);
		finish();
	}

	final void openCardSelect() {
		Intent i = new Intent(context, PersonalCardSelectActivity.class);
		i.putExtra("tag", 1);
		startActivityForResult(i, REQUEST_CARD);
	}

	final void openConversation(String number, int umid, String name) {
		app.jumpToMessage(context, number, name, umid, 0, "消息");
	}

	/** true when every recipient has a umid. */
	final boolean allRecipientsUm() {
		for (EditBean bean : recipients) {
			if (bean.getType() <= 0) {
				return false;
			}
		}
		return recipients.size() > 0;
	}

	final String getRecipientNumbers() {
		String numbers = "";
		for (EditBean bean : recipients) {
			numbers += bean.getSubtitle() + ";";
		}
		return numbers;
	}

	/**
	 * Arms the lookup timeout: SendMessageHandler gets `what` (2 or 3) unless a reply comes first.
	 */
	final void startQueryTimeout(int what) {
		messageHandler.removeMessages(what);
		messageHandler.sendEmptyMessageDelayed(what, QUERY_TIMEOUT);
	}

	/**
	 * The SendMessageHandler code for the looked-up recipients: 1 the only recipient is not a UM
	 * user, 4 some are not, 5 all are.
	 */
	final int buildQueryResult() {
		int notUm = 0;
		for (EditBean bean : recipients) {
			if (bean.getType() <= 0) {
				notUm++;
			}
		}
		if (notUm == 0) {
			return 5;
		}
		return recipients.size() > 1 ? 4 : 1;
	}

	final void handleQueryResult(int what) {
		messageHandler.sendEmptyMessage(what);
	}

	final void showTip(String tip) {
		if (tip != null && tip.length() > 0) {
			UiUtils.showShortToast(context, tip);
		}
	}

	/**
	 * Sends the text through UM to every recipient; one recipient then gets the conversation.
	 */
	final void sendToUm() {
		for (EditBean bean : recipients) {
			String name = bean.getTitle();
			if (name == null || name.length() == 0) {
				name = bean.getSubtitle();
			}
			app.sendMessage(bean.getType(), messageText, bean.getSubtitle(), name);
		}
		if (recipients.size() == 1) {
			EditBean bean = recipients.get(0);
			openConversation(bean.getSubtitle(), bean.getType(), bean.getTitle());
		} else {
			UiUtils.showShortToast(context, "消息已发送");
		}
	}

	/**
	 * Called on the network thread: the reply is kept on the UI thread (SendMessageHandler message
	 * 9), where the recipients are added and read.
	 */
	@Override
	public void onPartUserStatus(int result, HashMap<String, UMer> userInfos) {
		messageHandler.obtainMessage(9, result, 0, userInfos).sendToTarget();
	}

	final void keepPartUserStatus(int result, HashMap<String, UMer> userInfos) {
		messageHandler.removeMessages(2);
		messageHandler.removeMessages(3);
		boolean pending = waitingForUmid || querying;
		waitingForUmid = false;
		querying = false;
		if (result == 0 && userInfos != null) {
			for (String key : userInfos.keySet()) {
				UMer um = userInfos.get(key);
				String number = key;
				if (number.indexOf("+86") == 0) {
					number = number.substring(3);
				} else if (number.indexOf("0086") == 0) {
					number = number.substring(4);
				} else if (number.indexOf("86") == 0) {
					number = number.substring(2);
				}
				queryCache.put(number, um);
				for (EditBean bean : recipients) {
					if (bean.getSubtitle().equals(number) && um.getStatus() > 0) {
						bean.setType(um.getStatus());
						bean.setMode(um.getRole());
						if (number.equals(contactNumber)) {
							contactUmid = um.getStatus();
						}
					}
				}
			}
		}
		// a lookup started by a send or an attachment decides what happens next
		if (pending) {
			handleQueryResult(buildQueryResult());
		}
	}

	@Override
	public void onUserByTel(int retCode, UMer umer) {
		messageHandler.removeMessages(2);
		if (queryType < 0) {
			return;
		}
		if (retCode != 0 || umer == null) {
			handleQueryResult(2);
			return;
		}
		if (StringUtils.isNotEmpty(umer.getAccount())) {
			contactNumber = umer.getAccount();
		}
		int type = queryType;
		queryType = -1;
		if (type == 1) {
			selectFile(contactName, contactNumber, contactUmid);
		} else if (type == 2) {
			handleQueryResult(7);
		} else {
			app.sendMessage(contactUmid, messageText, contactNumber, contactName);
			openConversation(contactNumber, contactUmid, contactName);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MutilSelectPeopleActivity.REQUEST_CODE
				&& resultCode == MutilSelectPeopleActivity.RESULT_CODE && data != null) {
			@SuppressWarnings("unchecked")
			ArrayList<User> result = (ArrayList<User>) data.getSerializableExtra("data");
			if (result != null) {
				for (User user : result) {
					UMer um = user.getFourth();
					addRecipient(user.getName(), um.getAccount(), um.getStatus());
				}
			}
			recipientInputLayout.setVisibility(View.GONE);
			recipientSummaryLayout.setVisibility(View.VISIBLE);
			refreshRecipients();
		} else if (requestCode == REQUEST_CARD && resultCode == PersonalCardSelectActivity.RESULT_CODE && data != null) {
			sendCard(data);
		} else if (requestCode == REQUEST_CAMERA) {
			if (photoFile != null && photoFile.exists()) {
				uploadHandler.obtainMessage(1, photoFile.getPath()).sendToTarget();
			} else {
				UiUtils.showShortToast(context, "拍照失败");
			}
		} else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			String path = null;
			if (uri != null) {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						path = cursor.getString(cursor.getColumnIndex(proj[0]));
					}
					cursor.close();
				} else {
					path = FileUtil.getPathFromUri(uri.toString());
				}
			}
			Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				photoFile = null;
				preparePhotoFile(StringUtils.buildFileName("pic_"));
				if (photoFile != null) {
					BitmapUtil.saveToFile(photoFile, bitmap);
					uploadHandler.obtainMessage(1, photoFile.getPath()).sendToTarget();
				} else {
					UiUtils.showShortToast(context, "SD卡不存在或者不可用，不能发送");
				}
			} else {
				UiUtils.showShortToast(context, "没获取到图片");
			}
		}
	}

	/**
	 * The picked card goes to the recipients: a contact's card by its contact id, or the own card
	 * when the own entry was picked and the number is verified.
	 */
	private void sendCard(Intent data) {
		int id = data.getIntExtra("peronalInfor", 0);
		int cardUmid = data.getIntExtra("umid", 0);
		String cardNumber = data.getStringExtra("number");
		PersonalInfor info = null;
		if (id > 0) {
			info = ContactUtils.queryPersonalInfo(id, this);
		} else if (cardUmid == UMerCache.getInstance().getSelf().getUmid() && cardNumber != null
				&& !cardNumber.contains("待验证")) {
			if (app.userName.length() > 0) {
				PersonalInforDao dao = new PersonalInforDao(this);
				dao.open();
				info = dao.queryByRole("0");
				dao.close();
			} else {
				UiUtils.showShortToast(context, "请编辑名片填写姓名");
				return;
			}
		} else if (cardNumber != null && cardNumber.contains("待验证")) {
			UiUtils.showShortToast(context, "当前手机号未验证,不可发送个人名片");
			return;
		}
		if (info == null) {
			UiUtils.showShortToast(context, "获取个人信息失败");
			return;
		}
		for (EditBean bean : recipients) {
			app.sendPersonalCard(bean.getType(), 0, info, bean.getSubtitle(), bean.getTitle());
		}
		if (recipients.size() == 1) {
			EditBean bean = recipients.get(0);
			openConversation(bean.getSubtitle(), bean.getType(), bean.getTitle());
		}
		finish();
	}
}
