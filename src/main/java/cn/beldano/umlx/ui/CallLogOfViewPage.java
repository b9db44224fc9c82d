/*
 * Activity showing the call history, name, number and avatar of one phone number, with call,
 * message and popup-menu actions. onCreate merges the app's CallLogDb rows with matching system
 * call-log rows into records and resolves umid from a known user or a part-user status query.
 * onPartUserStatus and the icon callbacks report to the handler. Lifecycle methods register this
 * page with the icon loader and part-status protocol under its simple class name and remove it
 * again.
 */
package cn.beldano.umlx.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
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
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.ui.adapter.CallLogAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallLogOfViewPage extends BaseActivity implements
		PartUserStatusListener, IconCallback,IconUpdateListener {
	
	ViewPager viewPager = null;
	
	/*标题栏*/
	private TitleBar titleBar;
	
	/*弹出菜单*/
	PopupMenu popupMenu;
	
	private ListView listView;
	private TextView nameView;
	public static CallLogOfViewPage instance;
	AvatarView avatarView;
	CallLogAdapter adapter;
	CallLogDb historyDb;
	/**
	 * Mixed list for the adapter: database records first, then TaskInfo rows from the system call
	 * log; loadCallLog appends to it, so it must be reassigned before each reload.
	 */
	List<Object> records = new ArrayList<Object>();
	String cardName = "";
	/**
	 * Zero means not yet known; onCreate, onPartUserStatus and openCard each try to fill it.
	 */
	int umid = 0;
	String phoneNumber = "";
	User user;
	boolean isUmer;

	private TextView numberView;
	private Button callButton;
	private Button msgButton;

	/**
	 * True only from onCreate until the first onPause; onResume reloads records only when it is
	 * false.
	 */
	private boolean firstLoad = false;
	
	private final int kind = 0;

	/**
	 * Shows the contact's name, stores it for the number in the call
	 * history and rebuilds the popup menu.
	 */
	private void saveContact(String contactName, String number) {
		// Name and number must both be non-empty before the view or database changes; the menu is
		// rebuilt regardless, so a newly saved contact can switch it from type 4 to 5.
		if (!StringUtils.isEmpty(contactName)
				&& !StringUtils.isEmpty(number)) {
			nameView.setText(contactName);
			historyDb.open();
			historyDb.updateNameByNumber(contactName, number);
			historyDb.close();
		}
		
		initPopupMenu();
	}

	

	final void reloadRecords() {
		// Database rows must replace records first, because loadCallLog then appends system rows
		// to that same list; the adapter gets the new list before refreshing.
		historyDb.open();
		records = historyDb.listByNumber(phoneNumber);
		historyDb.close();
		loadCallLog(phoneNumber);
		
		adapter.items = records;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Calls through the app in login state 2, otherwise falls back to a
	 * normal phone call.
	 */
	final void callNumber() {
		// jumpToCall also receives the name and umid; the fallback uses ACTION_CALL, which places
		// the call directly instead of opening the dialer.
		if (app.loginState == 2) {
			app.jumpToCall(context,
					phoneNumber, cardName, umid, 0);
		} else {
			if (phoneNumber != null
					&& phoneNumber.length() > 0) {
				UiUtils.showLongToast(context,
						"网络连接失败，自动转为普通电话");
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phoneNumber));
				startActivity(intent);
			}else
        	{
        		UiUtils.showShortToast(context,"号码不能为空");
        	}
		}
	}

	
	

	final void showCallTab() {
		// Page index 2 of the attached ViewPager; setPage ignores it when no pager is set.
		setPage(2);
	}

	final void showCallOptions() {
		AlertDialog.Builder builder = null;

		// AlertDialog passes the tapped position, 0 for call or 1 for message, to
		// CallLogChoiceDialogClickListener.
		final String[] colors = new String[] { "打电话", "发消息" };

		builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.prompt).setItems(colors,
				new CallLogChoiceDialogClickListener(this)).setPositiveButton(R.string.cancel, null).show();
	}

	// menu type 5 when the number is a saved contact, else 4
	private void initPopupMenu(){
		// An empty number skips the contact lookup; type 4 yields the delete-all and save-contact
		// items, type 5 delete-all and view-card.
		int userType = 4;
		if(StringUtils.isEmpty(phoneNumber))
		{
			userType = 4;
		}else if(ContactUtils.getContactIdByNumber(context,phoneNumber) != null)
		{
			userType = 5;
		}else
		{
			userType = 4;
		}
		
		titleBar.setRightIcon(R.drawable.x_bg_btn_more);
		List<PopupMenuItem> menuItems = buildMenuItems(userType);
		// A new PopupMenu is built on each call, so running this again replaces the old menu.
		popupMenu = new PopupMenu(context,menuItems);
		popupMenu.setItemListener(itemClickListener);
		
        titleBar.rightButton.setOnClickListener( new CallLogViewClickListener(this));
	}
	
	AdapterView.OnItemClickListener itemClickListener = new CallLogMenuItemClickListener(this);
	
	final void confirmDeleteAll() {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(
						"确定删除与“" + nameView.getText() + "”的全部通话记录？")
				.setPositiveButton("确定",
						new CallLogDeleteListener(this))
				.setNegativeButton("取消", null).show();

	}

	/**
	 * Sends the name and number as currently displayed.
	 */
	final void openCard() {
		Intent intent = new Intent(context, Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG,  "calldetail");
		intent.putExtra("name", nameView.getText().toString());
		intent.putExtra("number", numberView.getText().toString());
		// With umid still zero, a user found by number supplies the status of its first non-null
		// entry, checked primary, then secondary, then tertiary.
		if (umid == 0) {
			User copy = MyApp.instance
					.findUserByNumber(phoneNumber);
			if(copy!=null){
				if(copy.getPrimary()!=null){
					umid = copy
						.getPrimary().getStatus();
				}else if(copy.getSecondary()!=null){
					umid = copy
					.getSecondary().getStatus();
				}else if (copy.getTertiary()!=null) {
					umid = copy
					.getTertiary().getStatus();
				}
			}
		}
		if (umid == 0) {
			// For members, a number of 1 to 9 characters is parsed as the umid, e.g. "12345" gives
			// 12345; such a number must be all digits for parseInt.
			if ((isUmer) && phoneNumber.length() > 0 && phoneNumber.length() < 10) {
				umid = Integer.parseInt(phoneNumber);
			}
		}
		intent.putExtra("umid", umid);
		startActivity(intent);
	}

	void initViews() {
		listView = (ListView) findViewById(R.id.calllog_oneall_listview);
		listView.setCacheColorHint(0);
		nameView = (TextView) findViewById(R.id.calllog_oneall_tv_name);

		FrameLayout iconLayout = (FrameLayout) findViewById(R.id.icon_layout);
		avatarView = new AvatarView(iconLayout);
		avatarView.setName(cardName,48);
		
		// Posts what 2 with arg1 2, the same message the icon callbacks send, so the handler also
		// runs once at setup.
		Message msg = handler.obtainMessage(2);
		msg.arg1 = 2;
		msg.sendToTarget();
		
		avatarView.iconView.setOnClickListener( new ViewContactClickListener(this));

		nameView.setText(cardName);
		numberView = (TextView) findViewById(R.id.cell_num);

		callButton = (Button) findViewById(R.id.btn_call);
		msgButton = (Button) findViewById(R.id.btn_msg);

		callButton.setOnClickListener(new PrimaryActionClickListener(this));
		msgButton.setOnClickListener(new CallOrSmsClickListener(this));

		adapter = new CallLogAdapter(records, context);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PageRefreshItemClickListener(this));
		listView.setOnItemLongClickListener(new CallLogLongClickListener(this));
	}
	/**
	 * Field initializers run before onCreate, so the handler exists before initViews uses it and
	 * is bound to the main thread's Looper.
	 */
	Handler handler = new IconMessageHandler(this);

	// get the call log
	private void loadCallLog(String number) {
		ContentResolver resolver = CallLogOfViewPage.this
				.getContentResolver();
		// Selects cached name, number, type, duration and date for rows whose number equals the
		// argument exactly, newest first.
		Cursor cursorAll = resolver.query(
				CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.CACHED_NAME,
						CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
						CallLog.Calls.DURATION, CallLog.Calls.DATE },
				"number=?", new String[] { number }, CallLog.Calls.DATE
						+ " DESC");
		// A null cursor or zero rows adds nothing; the cursor is closed whenever it is non-null.
		if ((cursorAll != null) && (cursorAll.getCount() > 0)) {
			cursorAll.moveToFirst();
			int count = cursorAll.getCount();
			for (int i = 0; i < count; i++) {

				cursorAll.moveToPosition(i);

				// Column order follows the projection: name, number, type, duration and date go
				// into TaskInfo's name, path, count, total and offset.
				TaskInfo task = new TaskInfo();
				task.setName(cursorAll.getString(0));
				task.setPath(cursorAll.getString(1));
				task.setCount(cursorAll.getInt(2));
				task.setTotal(cursorAll.getLong(3));
				task.setOffset(cursorAll.getLong(4));

				records.add(task);
			}
		}
		if (cursorAll != null) {
			cursorAll.close();
		}
	}

	public void deleteCallLog(String phoneNumber) {
		ContentResolver resolver = getContentResolver();
		// Removes every system call-log row with exactly this number; CallLogDb rows are not
		// touched here.
		resolver.delete(CallLog.Calls.CONTENT_URI, "number=? ",
				new String[] { phoneNumber });
	}

	public void deleteCallLogEntry(String phoneNumber, int type, long date) {
		ContentResolver resolver = getContentResolver();
		// Matching number, type and date together narrows the delete to one entry; type and date
		// are bound as strings.
		resolver.delete(CallLog.Calls.CONTENT_URI,
				"number=? and type=? and date=?",
				new String[] { phoneNumber, String.valueOf(type),
						String.valueOf(date) });
	}

	@Override
	public void onIconRequest(int status) {
		// Both icon callbacks ignore status and post the same message as initViews.
		Message msg = handler.obtainMessage(2);
		msg.arg1 = 2;
		msg.sendToTarget();
	}
	
	@Override
	public void onIconLoaded(int status)
	{
		Message msg = handler.obtainMessage(2);
		msg.arg1 = 2;
		msg.sendToTarget();
	}
	

	@Override
	public void onPartUserStatus(int result, HashMap<String, UMer> statusMap) {

		Logger.info("callonepeople", "GetPartUserStatus number:"
				+ phoneNumber + "result:" + result);
		// Result 0 means success: umid is looked up under the stored number and, if still zero,
		// under the number with a leading +86, 86 or 0086 removed; phoneNumber keeps the shortened
		// form. Success posts arg1 0, any other result arg1 1.
		if (result == 0) {
			if (statusMap != null&&statusMap.size()>0) {
				if (statusMap.get(phoneNumber)!=null) {
					umid = statusMap
					.get(phoneNumber).getStatus();
				}
				if(umid == 0){
					// Checks run in the order +86, 86, 0086, so "+86123" loses three characters
					// and "0086123", matching neither earlier prefix, loses four; both become
					// "123".
					if (phoneNumber.indexOf("+86") == 0) {
						phoneNumber = phoneNumber.substring(3);
					} else if (phoneNumber.indexOf("86") == 0) {
						phoneNumber = phoneNumber.substring(2);
					} else if (phoneNumber.indexOf("0086") == 0) {
						phoneNumber = phoneNumber.substring(4);
					}
					if (statusMap.get(phoneNumber)!=null) {
						umid = statusMap
						.get(phoneNumber).getStatus();
					}
				}
			}
			
			Logger.info("callonepeople", "GetPartUserStatus number:"
					+ phoneNumber + "result:" + result + " umid:" + umid);
			// obtainMessage with no argument leaves what at 0, unlike the icon messages' 2.
			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			msg.sendToTarget();
		} else {
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
		}
	}


	/**
	 * Builds a new list on each call; types -11, -3, -2, -1, 1, 2, 3, 4, 5 and 11 pick fixed
	 * subsets and any other type returns an empty list. The shown label is the string each item
	 * was built with, e.g. send shows the delete-all text.
	 */
	public List<PopupMenuItem> buildMenuItems(int type) {
		List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
		PopupMenuItem editName = new PopupMenuItem(R.drawable.pop_edit,"编辑名片");
		PopupMenuItem send = new PopupMenuItem(R.drawable.pop_del,"删除全部");
		PopupMenuItem addBlack = new PopupMenuItem(R.drawable.pop_swipe,"发送名片");
		PopupMenuItem rename = new PopupMenuItem(R.drawable.pop_invate,"邀请好友");
		PopupMenuItem applyUm = new PopupMenuItem(R.drawable.pop_exchange,"交换名片");
		PopupMenuItem deleteAll = new PopupMenuItem(R.drawable.pop_save,"保存联系人");
		new PopupMenuItem(R.drawable.pop_edit,"编辑员工");
		new PopupMenuItem(R.drawable.pop_swipe,"发送名片");
		PopupMenuItem saveContact = new PopupMenuItem(R.drawable.pop_save,"保存联系人");
		new PopupMenuItem(R.drawable.pop_invate,"邀请开通");
		PopupMenuItem viewCard = new PopupMenuItem(R.drawable.pop_swipe,"查看名片");
		items.clear();
		switch (type) {
		case -11:
			items.add(rename);
			items.add(deleteAll);
			break;
		case -3:
			items.add(editName);
			items.add(send);
			items.add(addBlack);
			items.add(rename);
			break;
		case -2:
			items.add(editName);
			items.add(addBlack);
			items.add(rename);
			break;
		case -1:
			items.add(addBlack);
			items.add(rename);
			items.add(deleteAll);
			break;
		case 1:
			items.add(addBlack);
			items.add(deleteAll);
			items.add(rename);
			break;
		case 2:
			items.add(editName);
			items.add(addBlack);
			items.add(rename);
			break;
		case 3:
			items.add(editName);
			items.add(send);
			items.add(addBlack);
			items.add(rename);
			break;
		case 4:
			items.add(send);
			items.add(saveContact);
			break;
		case 5:
			items.add(send);
			items.add(viewCard);
			break;
		case 11:
			items.add(applyUm);
			items.add(deleteAll);
			items.add(rename);
			break;
		default:
			break;
		}
		return items;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setPage(int pageId) {
		// Ignored when no pager has been set through setViewPager or the index is negative.
		if (viewPager != null && pageId >= 0)
			viewPager.setCurrentItem(pageId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.printToStdout("requestCode:" + requestCode
				+ ",resultCode" + resultCode + "data:" + data);
		// Only request code 0 with RESULT_OK and non-null data is handled; the last path segment
		// of the picked contact URI is the contact id, parsed as an int.
		if (data != null) {
			switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					Uri contactUri = data.getData();
					String contactId = contactUri.getLastPathSegment();
					Logger.printToStdout("contactId:" + contactId);
					PersonalInfor pinfor;
					try {

						pinfor = ContactUtils.queryPersonalInfo(
								Integer.parseInt(contactId), context);
						// The name view and database rows use the mobile number, and the
						// contact-list save happens only when that mobile number is non-empty.
						if (pinfor != null) {
							String pname = pinfor.getName();
							String number1 = pinfor.getMobile();
							String number2 = pinfor.getTelephone();
							saveContact(pname, number1);
							Logger.printToStdout("pname:"
									+ pname + " number1:" + number1
									+ " number2:" + number2);
							if(number1 != null&&number1.length()>0){
								UserListUtils.saveContact(number1, pname, contactId, context);
							}
						} else {
							Logger.printToStdout("Calllog_DialActivity requestCode == 0 onActivityResult>>>>>>>>>pinfor null:");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The phone extra is a precondition, since onCreate reads its length directly; a missing
		// name falls back to a default label.
		cardName = getIntent().getStringExtra("LXMultiCardName");
		phoneNumber = getIntent().getStringExtra("LXMultiCardPhone");
		umid = getIntent().getIntExtra("LXMultiCardUMID", 0);
		isUmer = getIntent().getBooleanExtra("isumer", false);
		Logger.printToStdout("CallLogOfViewPage name:" + cardName
				+ " number:" + phoneNumber);
		setLayoutResource(R.layout.callog_one_all_ofviewpage);

		instance = this;
		historyDb = new CallLogDb(context);
		// Registered before any query is sent, so onPartUserStatus receives the reply.
		app.partStatusProtocol.listeners.put(this.getSimpleClassName(), this);
		if (cardName == null || cardName.length() == 0) {
			cardName = "未知联系人";
		}
		
		firstLoad = true;

		// Same database-then-system-log order as reloadRecords; a known user sets umid from
		// getFourth's status, and a query is sent only when no user is found and the intent gave
		// no umid.
		if (phoneNumber.length() > 0) {
			historyDb.open();
			records = historyDb.listByNumber(phoneNumber);
			historyDb.close();

			loadCallLog(phoneNumber);
			user = MyApp.instance.findUserByNumber(phoneNumber);
			if (user != null) {
				umid = user
						.getFourth().getStatus();
			} else if (umid == 0) {
				app.partStatusProtocol.sendQueryPartUserStatus(2, phoneNumber);
			}

		}

		titleBar = new TitleBar(this);
		titleBar.setTitle("通话详情");
		
        titleBar.leftButton.setOnClickListener(new BackClickListener2(this));
		
		// initPopupMenu needs titleBar, and numberView exists only after initViews.
		initPopupMenu();
		
		initViews();
		
		numberView.setText(phoneNumber);
		
		// Registered here and again in each onResume; onDestroy removes the callback and clears
		// the loader's listener.
		app.iconLoader.callbacks.put(this.getSimpleClassName(), this);
		app.iconLoader.register(this);
	}

	@Override
	protected void onDestroy()
	{
		instance = null;
		app.iconLoader.callbacks.remove(this.getSimpleClassName());
		app.iconLoader.clearListener();
		app.partStatusProtocol.listeners.remove(this.getSimpleClassName());
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		// Stops part-status replies while paused and marks later resumes as returns.
		app.partStatusProtocol.listeners.remove(this.getSimpleClassName());
		firstLoad = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.printToStdout("CallLogOfViewPage onResume====isFirstload:" + firstLoad);
		app.iconLoader.callbacks.put(this.getSimpleClassName(), this);
		app.iconLoader.register(this);
		// The first resume after onCreate only re-registers the status listener, since records
		// were just loaded; later resumes reload from both sources.
		if (!firstLoad) {
			reloadRecords();
		} else {
			app.partStatusProtocol.listeners.put(this.getSimpleClassName(), this);
		}
		super.onResume();
	}

	
}
