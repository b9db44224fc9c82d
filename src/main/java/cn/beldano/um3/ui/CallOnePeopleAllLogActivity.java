/*
 * Shows every call-log entry for one phone number, joined from the app's own CallLogDb and the
 * system call log, under a header with name, number and avatar, call and message buttons, and a
 * title-bar popup menu. onCreate reads the name, number and isumer extras, loads the entries, and
 * resolves umid from the cached user list or by sending a part-status query. Status and icon
 * callbacks post Messages whose arg1 picks the UI update the handler makes. Deletions go to both
 * CallLogDb and the system provider, after which the list is reloaded or the screen closes. The
 * status and icon listeners are keyed by getSimpleClassName, added in onCreate and onResume and
 * removed in onPause and onDestroy.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CallLogAdapter2;
import cn.beldano.um3.data.CallLogDb;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.User;
import cn.beldano.um3.protocol.PartUserStatusListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.service.IconUpdateListener;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.card.MultiCardLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallOnePeopleAllLogActivity extends BaseActivity
		implements PartUserStatusListener, IconCallback, IconUpdateListener
{

	// list
	private ListView list;
	private TextView tvName;
	private TextView tvNumber;

	AvatarView avatar;
	private Button btnCall;
	private Button btnSend;
	CallLogAdapter2 adapter;
	CallLogDb callLogDb;
	User user;
	PopupMenu popupMenu;
	private TitleBar titleBar;
	/**
	 * Holds whatever listByNumber returns, followed by TaskInfo records appended by loadCallLog;
	 * each reload replaces the whole list object, so the adapter must be pointed at the new one.
	 */
	List<Object> logs = new ArrayList<Object>();

	String name = "";
	/**
	 * Zero means not yet resolved; it is filled from the cached user, from a part-status reply, or
	 * lazily in sendMessage and openContactCard.
	 */
	int umid = 0;
	String number = "";
	boolean isUmer;
	/**
	 * True from onCreate until the first onPause; onResume reads it so the first resume skips the
	 * reload that onCreate has just done.
	 */
	boolean inBackGround = false;
	
	/**
	 * Passed as the list's cache color hint, where color value 0 is fully transparent.
	 */
	private final int zeroValue = 0; 

	/**
	 * Does nothing to the database unless both strings are non-empty, and then renames every
	 * stored row for that number; the popup menu is rebuilt either way because the number may now
	 * match a contact, switching it from the save menu to the view-card menu.
	 */
	private void saveContact(String name, String number){		
		// save contact name 
		if(!StringUtils.isEmpty(name) && !StringUtils.isEmpty(number)){		
			tvName.setText(name);
			callLogDb.open();
			callLogDb.updateNameByNumber(name, number);
			callLogDb.close();
		}

		initPopupMenu();
	}

	@Override
	public void onIconLoaded(int entry)
	{
		// The handler switches on arg1, not on the what value given to obtainMessage, so arg1 = 2
		// is what selects the avatar refresh.
		Message msg = handler.obtainMessage(2);
		msg.arg1 = 2;
		msg.sendToTarget();
	}

	@Override
	public void onIconRequest(int entry)
	{
		Message msg = handler.obtainMessage(2);
		msg.arg1 = 2;
		msg.sendToTarget();
	}

	@Override
	public void onPartUserStatus(int ecode, HashMap<String, UMer> users)
	{
		Logger.info("callonepeople", "GetPartUserStatus number:" + number
				+ "result:" + ecode);
		// An ecode of 0 is handled as success; any other value posts arg1 = 1, which the handler
		// ignores.
		if (ecode == 0)
		{
			if (users != null && users.size() > 0)
			{
				// The reply map is keyed by number, so a lookup with the exact current string is
				// tried first.
				if (users.get(number) != null)
					umid = users.get(number).getStatus();

				// retry with the country prefix stripped
				if (umid == 0)
				{
					// Examples: "+86123", "86123" and "0086123" all become "123"; the stripped
					// value stays in the field, so the header and later calls, messages and
					// deletions use it.
					if (number.indexOf("+86") == 0)
						number = number.substring(3);
					else if (number.indexOf("86") == 0)
						number = number.substring(2);
					else if (number.indexOf("0086") == 0)
						number = number.substring(4);

					if (users.get(number) != null)
						umid = users.get(number).getStatus();
				}
			}

			Logger.info("callonepeople", "GetPartUserStatus number:" + number
					+ "result:" + ecode + " umid:" + umid);

			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			msg.sendToTarget();
		}
		else
		{

			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
		}
	}

	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{

			// Case 0 enables icon loading in the adapter and shows the possibly stripped number;
			// case 2 redraws the avatar and rebinds its click so the card screen also receives
			// umid once it is known.
			switch (msg.arg1)
			{
			case 0:
				adapter.loadIcon = true;
				adapter.notifyDataSetChanged();
				tvNumber.setText(number);
				break;
			case 1:
				break;
			case 2:
				avatar.setName(name, 48.0F);
				avatar.iconView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent it = new Intent(CallOnePeopleAllLogActivity.this, Personal_Card.class);
						it.putExtra("name", name);
						it.putExtra("number", number);
						if (umid != 0)
							it.putExtra("umid", umid);
						startActivity(it);
					}
				});
				break;
			}
		}
	};

	/**
	 * Expects name to be set already, since the avatar and header read it; it also assigns
	 * tvNumber, which onCreate may only use after this returns.
	 */
	void initViews(){
		// list
		list = (ListView) findViewById(R.id.calllog_oneall_listview);
		list.setCacheColorHint(zeroValue); //防止拖动的时候背景黑色

		tvName = (TextView) findViewById(R.id.calllog_oneall_tv_name);
		FrameLayout fl = (FrameLayout) findViewById(R.id.icon_layout);
		avatar = new AvatarView(fl);
		avatar.setName(name, 48.0F);
		
		// The queued arg1 = 2 message runs after onCreate returns and replaces the click listener
		// set just below with the handler's version, which also passes umid.
		Message msg = handler.obtainMessage(2);
		msg.arg1 = 2;
		msg.sendToTarget();

		avatar.iconView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(CallOnePeopleAllLogActivity.this, Personal_Card.class);
				it.putExtra("name", name);
				it.putExtra("number", number);
				startActivity(it);
			}
		});

		tvName.setText(name);

		tvNumber = (TextView) findViewById(R.id.cell_num);
		btnCall = (Button) findViewById(R.id.btn_call);
		btnSend = (Button) findViewById(R.id.btn_msg);
		btnCall.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callNumber();
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendMessage();
			}
		});
		// The adapter starts on the same list object as logs.
		adapter = new CallLogAdapter2(logs, context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
			}
		});
		// Dialog item 0 deletes only the pressed entry from both stores and reloads; item 1 asks
		// before deleting every entry for this number.
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int pos, long arg3)
			{
				new AlertDialog.Builder(CallOnePeopleAllLogActivity.this)
						.setTitle(R.string.prompt)
						.setItems(R.array.calllog_dialog_actions,
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog,int whichButton)
									{
										switch (whichButton)
										{
										case 0:
										{
											// Entries are read back as TaskInfo, and number, type
											// and date together identify the single call to
											// remove.
											TaskInfo info = (TaskInfo) adapter.records.get(pos);
											callLogDb.open();
											callLogDb.deleteCallLogOfAll(info.getNumber(), info.getType(), info.getDate());
											deleteCallLog(info.getNumber(), info.getType(), info.getDate());
											callLogDb.close();
											reloadLogs();
										}
											break;
										case 1:
										{
											confirmDeleteAll();
										}
											break;
										}

									}
								})
						.setPositiveButton(R.string.cancel, null).show();
				return false;
			}
		});
	}

	/**
	 * Removes every system call-log row whose number matches the string exactly; writing to the
	 * call log needs the platform's call-log write permission.
	 */
	public void deleteCallLogs(String number)
	{
		
		getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=? ", new String[] {number});

	}
	
	/**
	 * Type and date are bound as strings so that the three conditions together match only the
	 * chosen call.
	 */
	public void deleteCallLog(String number,int type,long calllogdate)
	{
		
		getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "=? and " + CallLog.Calls.DATE + "=?" , new String[] {number,String.valueOf(type),String.valueOf(calllogdate)});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Logger.printToStdout("requestCode:" + requestCode + ",resultCode" + resultCode + "data:" + data);
		// The last path segment of the returned URI is parsed as a contact id; a non-numeric
		// segment throws and lands in the catch below.
		if (data != null && requestCode == 0 && resultCode == RESULT_OK)
		{
			String lastPathSegment = data.getData().getLastPathSegment();
			Logger.printToStdout("contactId:" + lastPathSegment);
			try
			{
				PersonalInfor infor = ContactUtils.getPersonalInfo(Integer.parseInt(lastPathSegment), context);
				if (infor != null)
				{
					String pname = infor.getName();
					String number1 = infor.getNumber1();
					String number2 = infor.getNumber2();
					// Rows are renamed under the picked contact's first number, which need not
					// equal this screen's number.
					saveContact(pname, number1);
					Logger.printToStdout("pname:" + pname + " number1:" + number1 + " number2:" + number2);
					if (number1 != null && number1.length() > 0)
					{
						UserListUtils.updateContact(number1, pname, lastPathSegment, context);
					}
				}
				else
				{
					Logger.printToStdout("Calllog_DialActivity requestCode == 0 onActivityResult>>>>>>>>>pinfor null:");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Expects the number extra to be present, as number.length() is called on it below.
		name = getIntent().getStringExtra("name");
		number = getIntent().getStringExtra("number");
		isUmer = getIntent().getBooleanExtra("isumer", false);
		Logger.printToStdout("name:" + name + " number:" + number);

		setLayoutResource(R.layout.callog_one_all);

		MyApp.currentActivity = this;
		callLogDb = new CallLogDb(context);

		// Registered before any query is sent so that the reply reaches onPartUserStatus.
		app.partStatusProtocol.listeners.put(getSimpleClassName(), this);

		if (name == null || name.length() == 0)
			name = "未知联系人";
		
		// get call logs
		inBackGround = true;
		// With an empty number no entries load and no status query goes out, so the list stays
		// empty.
		if(number.length() > 0){
			callLogDb.open();
			// Database rows come first; loadCallLog then appends the system rows, newest first.
			logs = callLogDb.listByNumber(number);
			callLogDb.close();

			loadCallLog(number);
			// A cached user gives umid straight away; only when there is none is the asynchronous
			// status query sent.
			user = MyApp.instance.findUserByNumber(number);
			if (user != null)
				umid = user.getFourth().getStatus();
			else if(umid == 0) {
				app.partStatusProtocol.sendQueryPartUserStatus(2,number);
			}
		}

		titleBar = new TitleBar(this);
		titleBar.setTitle("通话详情");
		titleBar.leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// init popup menu
		initPopupMenu();
		initViews();
		tvNumber.setText(number);
		
		app.iconLoader.callbacks.put(this.getSimpleClassName(), this);
		app.iconLoader.register(this);
	}

	/**
	 * Appends to logs rather than replacing it, so each caller resets logs first; cursor columns
	 * are read by index in the projection's order.
	 */
	private void loadCallLog(String number){
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, 
			new String[]{
				CallLog.Calls.CACHED_NAME,
				CallLog.Calls.NUMBER,
				CallLog.Calls.TYPE,
				CallLog.Calls.DURATION,
				CallLog.Calls.DATE
			}, 
			CallLog.Calls.NUMBER + "=?", 
			new String[]{number},
			CallLog.Calls.DATE + " DESC");

		// A null or empty cursor adds nothing, and the cursor is closed whenever it is non-null.
		if(null != cursor && cursor.getCount() > 0){
			cursor.moveToFirst();		
			for(int i = 0;i< cursor.getCount(); i++){
				cursor.moveToPosition(i);
				TaskInfo record = new TaskInfo();
				record.setName(cursor.getString(0));
				record.setNumber(cursor.getString(1));
				record.setType(cursor.getInt(2));
				record.setDuration(cursor.getLong(3));
				record.setDate(cursor.getLong(4));

				logs.add(record);
			}		
		}

		if (cursor != null)
			cursor.close();
	}

	@Override
	protected void onDestroy()
	{
		// Removes both registrations keyed by this class name so the shared loader and protocol
		// stop calling back.
		app.iconLoader.callbacks.remove(this.getSimpleClassName());
		app.iconLoader.clearListener();
		app.partStatusProtocol.listeners.remove(this.getSimpleClassName());
		super.onDestroy();

	}

	@Override
	protected void onPause()
	{
		app.partStatusProtocol.listeners.remove(this.getSimpleClassName());
		// Status replies are not received while paused, and clearing the flag makes the next
		// onResume reload entries that may have changed elsewhere.
		inBackGround = false;
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		app.iconLoader.callbacks.put(this.getSimpleClassName(), this);
		app.iconLoader.register(this);
		// The status listener is only re-added on the first resume; later resumes reload instead.
		if (!inBackGround) {
			reloadLogs();
		} else {
			app.partStatusProtocol.listeners.put(getSimpleClassName(), this);
		}
		super.onResume();
		
	}

	/**
	 * Same sequence as onCreate: database rows, then system rows appended, then the adapter is
	 * pointed at the new list before the refresh.
	 */
	final void reloadLogs(){
		
		callLogDb.open();
		logs = callLogDb.listByNumber(number);
		callLogDb.close();
		
		loadCallLog(number);
		
		adapter.records = logs;
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * When app.loginState is anything but 2, a non-empty number falls back to a system ACTION_CALL
	 * intent after a toast; at 2 the call goes through app.jumpToCall with umid.
	 */
	final void callNumber(){
		if(app.loginState != 2){
			if (number != null && number.length() > 0)
			{
				UiUtils.showLongToast(CallOnePeopleAllLogActivity.this, "网络连接失败，自动转为普通电话");
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
			}else{
				UiUtils.showShortToast(context,"号码不能为空");
			}
		}else{
			app.jumpToCall(this, number, name, umid, 0);
		}
	}

	final void sendMessage(){
		Logger.printToStdout("sendMsg umid:" + umid
				+ " callogoneadapter.isumuser:" + adapter.hasMissed);
		// Both branches end in jumpToMessage; only this one checks for an empty number and tries
		// to resolve umid from the cached users first.
		if (umid >0 || adapter.hasMissed)
		{
			if (number != null && number.length() > 0)
			{
				// 查找ID
				if (umid == 0){
					User u = app.findUserByNumber(number);
					if (u != null){
						umid = u.getFourth().getStatus();
					}
				}

				app.jumpToMessage(CallOnePeopleAllLogActivity.this, number, name, umid,
						0, "");
			}
			else
				UiUtils.showLongToast(context, "号码不能为空");
		}
		else
			app.jumpToMessage(CallOnePeopleAllLogActivity.this, number, name, umid, 0, "");
		
	}

	/**
	 * Dialog item 0 calls and item 1 messages, dispatched through MenuItemClickListener.
	 */
	final void showActionDialog(){
		String[] actions = { "打电话", "发消息"};
		new AlertDialog.Builder(CallOnePeopleAllLogActivity.this).setTitle(R.string.prompt)
				.setItems(actions, new MenuItemClickListener(CallOnePeopleAllLogActivity.this)).setPositiveButton(R.string.cancel, null).show();
	}



	/**
	 * A number that matches an existing contact gets menu type 5, otherwise type 4; both menus put
	 * delete-all at position 0.
	 */
	private void initPopupMenu()
	{
		int type;
		
		if ((!StringUtils.isEmpty(number) && ContactUtils.getContactIdByNumber(context, number) != null)){
			// "删除全部", "查看名片"
			type = 5;
		}else{
			// "删除全部", "保存联系人"
			type = 4;			
		}
		
		titleBar.setRightIcon(R.drawable.x_bg_btn_more);
		popupMenu = new PopupMenu(context, buildMenuItems(type));
		popupMenu.setItemListener(itemClickListener);
		titleBar.rightButton.setOnClickListener(new ViewClickListener(CallOnePeopleAllLogActivity.this));
	}

	/**
	 * Confirming deletes every entry for this number from both stores and closes the screen.
	 */
	final void confirmDeleteAll()
	{
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定删除与“" + tvName.getText() + "”的全部通话记录？")
				.setPositiveButton("确定", new  RefreshListClickListener(CallOnePeopleAllLogActivity.this))
				.setNegativeButton("取消", null).show();

	}

	final void openContactCard(){
		Intent i = new Intent(context, Personal_Card.class);
		i.putExtra(Personal_Card.EXTRA_TAG, "calldetail");
		i.putExtra("name", tvName.getText().toString());
		i.putExtra("number", tvNumber.getText().toString());
		// The cached user's primary, then secondary, then tertiary entry supplies the status used
		// as umid.
		if (umid == 0)
		{
			User u = MyApp.instance.findUserByNumber(number);
			if (u != null)
			{
				if (u.getPrimary() != null)
					umid = u.getPrimary().getStatus();
				else if (u.getSecondary() != null)
					umid = u.getSecondary().getStatus();
				else if (u.getTertiary() != null)
					umid = u.getTertiary().getStatus();
				
			}
		}

		// For a UM user with a short number the number itself becomes umid, e.g. "12345" gives
		// 12345; under 10 digits the largest value, 999999999, stays within int range, but the
		// string must be all digits or parsing throws.
		if (umid == 0 && isUmer && number.length() > 0 && number.length() < 10)
		{
			umid = Integer.parseInt(number);
		}

		i.putExtra("umid", umid);
		MultiCardLauncher.startCard(context, i, name, number,
				umid);
		
	}

	private class MenuItemClickListener implements DialogInterface.OnClickListener {

		public MenuItemClickListener(android.content.Context context) {
			super();
		}

		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0 : {
				callNumber();
				break;
			}
			case 1 : {
				sendMessage();
				break;
			}
			}
		}
	}

	private class RefreshListClickListener implements DialogInterface.OnClickListener {
		public RefreshListClickListener(android.content.Context context) {
		}

		/**
		 * After removing all rows for the number there is nothing left to show, so the activity
		 * finishes.
		 */
		public void onClick(DialogInterface dialog, int which) {
			callLogDb.open();
			callLogDb.deleteCallLogs(number);
			deleteCallLogs(number);
			callLogDb.close();
			finish();
		}
	}

	private class ViewClickListener implements android.view.View.OnClickListener {

		public ViewClickListener(android.content.Context context) {
			super();
		}

		/**
		 * Opens the popup anchored to the pressed title-bar button.
		 */
		public void onClick(View v) {
			popupMenu.showAsLeftMenu(context, v);
		
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 asks to delete all; position 1 opens the contact card, whichever of the
			// two menus is showing.
			switch (position) {
			case 0: {
				confirmDeleteAll();
				break;
			}
			
			case 1: {
				openContactCard();
				break;
			}
			
			}
		}
	};

	
	/**
	 * Builds a new list each call; the type picks which items appear and in what order, and an
	 * unlisted type or 0 gives an empty menu. Within this class initPopupMenu passes only 4 or 5.
	 */
	public List<PopupMenuItem> buildMenuItems(int type) {
		List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
		PopupMenuItem edit = new PopupMenuItem(R.drawable.pop_edit, "编辑名片");
		PopupMenuItem delItem = new PopupMenuItem(R.drawable.pop_del,
				"删除全部");
		PopupMenuItem sendItem = new PopupMenuItem(R.drawable.pop_swipe,
				"发送名片");
		PopupMenuItem inviteItem = new PopupMenuItem(R.drawable.pop_invate,
				"邀请好友");
		PopupMenuItem exchangeItem = new PopupMenuItem(R.drawable.pop_exchange,
				"交换名片");
		PopupMenuItem saveItem = new PopupMenuItem(R.drawable.pop_save,
				"保存联系人");

		PopupMenuItem editStaff = new PopupMenuItem(R.drawable.pop_edit,
				"编辑员工");
		PopupMenuItem sendStaffItem = new PopupMenuItem(R.drawable.pop_swipe,
				"发送名片");
		PopupMenuItem saveStaffItem = new PopupMenuItem(R.drawable.pop_save,
				"保存联系人");
		PopupMenuItem inviteStaffItem = new PopupMenuItem(R.drawable.pop_invate,
				"邀请开通");

		PopupMenuItem viewCard = new PopupMenuItem(R.drawable.pop_swipe, "查看名片");

		items.clear();
		switch (type) {
		case 0:

			break;
		case 1:
			items.add(sendItem);
			items.add(saveItem);
			items.add(inviteItem);
			break;
		case 2:
			items.add(edit);
			items.add(sendItem);
			items.add(inviteItem);
			break;
		case 3:
			items.add(edit);
			items.add(delItem);
			items.add(sendItem);
			items.add(inviteItem);
			break;
		case 4:
			// 没在通讯录中
			items.add(delItem);
			// Same label as saveItem; paired with delete-all so positions match the listener.
			items.add(saveStaffItem);
			break;
		case 5:
			// 在通讯录中
			items.add(delItem);
			items.add(viewCard);
			break;
		case -1:
			items.add(sendItem);
			items.add(inviteItem);
			items.add(saveItem);
			break;
		case -2:
			items.add(edit);
			items.add(sendItem);
			items.add(inviteItem);
			break;
		case -3:
			items.add(edit);
			items.add(delItem);
			items.add(sendItem);
			items.add(inviteItem);
			break;
		case -11:
			items.add(inviteItem);
			items.add(saveItem);
			break;
		case 11:
			items.add(exchangeItem);
			items.add(saveItem);
			items.add(inviteItem);
			break;

		}

		return items;
	}
}
