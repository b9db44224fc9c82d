package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.MessageAdapter;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.data.message.CircleMessageTable;
import cn.beldano.um3.protocol.circle.CircleListListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.toolKits.LogUtil;
import cn.beldano.um3.toolKits.StringHelper;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.MenuDialog;
import cn.beldano.um3.ui.view.MessagePopup;
import cn.beldano.um3.ui.view.TitleBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 消息主界面 
 */
public class MessageActivity_Ver3 extends BaseActivity implements CircleListListener, IconCallback{  

	/**
	 * UI
	 */
	TitleBar footerBar;
	MenuDialog menuDialog = new MenuDialog(context);
	
	/**
	 * Cursor列表用数据适配器
	 */
	private Cursor cursor;
	MessageDB dbHelper;
	private ListView listView; 

	CircleMessageTable  messageStore;
	public MessageAdapter messageAdapter;
	/**
	 * Holds every row: conversations, circles, the secretary entry and the notice entry.
	 */
	public ArrayList<Message> allMessages;
	/**
	 * The subset picked by the show and hide methods below. It is cleared and refilled on each
	 * call.
	 */
	public ArrayList<Message> visibleMessages;
	private CircleDao circleStore;
	MessagePopup optionsPopup;
	int tabIndex = 0;

	public static MessageActivity_Ver3 instance = null;
	public Handler handler = new MessageVer3Handler(this);

	int  listStateVer3 = -1;
	
	/**
	 * Both flags are set to true in onCirclesLoaded when the first returned circle has type 1.
	 */
	boolean pendingRefresh = true;
	public static boolean needsRefresh = true;
	
	Runnable refreshTask = new DataLoadRunnable(this);

	@Override
	public void onBackPressed() {
		UiUtils.showExitDialog(context);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allMessages = new ArrayList<Message>();
		visibleMessages = new ArrayList<Message>();
		
		 instance = this;
		 
		 setContentView(R.layout.message_ver3);   
		 
		 // onPause removes only the circle-protocol entry and onResume puts it back. The icon
		 // callback is removed only in onDestroy.
		 this.app.circleListProtocol.listeners.put("MessageActivity", this);
		 app.iconLoader.callbacks.put("MessageActivity", this);

		 //控件初始化
		 dbHelper = new MessageDB(this);
		 messageStore = new CircleMessageTable(this);
		 circleStore = new CircleDao(this);
		 listView = (ListView) findViewById(R.id.messageList_message);
		 
		 //消息列表被单击的监听
		listView.setOnItemClickListener(new Ver3ItemClickListener(this));
		listView.setOnItemLongClickListener(new Ver3ItemLongClickListener(this));
		//options

		optionsPopup = new MessagePopup(context);

	     footerBar = new TitleBar(this);
	     footerBar.titleText.setOnClickListener(new Ver3ViewClickListener(this));
	     footerBar.setLeftVisible(false);
	     footerBar.rightButton.setBackgroundResource(R.drawable.x_create_message_image);
	     updateTabTitle(false);
	     footerBar.rightButton.setOnClickListener(new Ver3CreateMessageClickListener(this));
	     
	     // Built once and reused by every menu key press.
	     menuDialog.build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.iconLoader.callbacks.remove("MessageActivity");
		instance = null;
	} 

	//菜单请求
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Starts as true, so Back returns true without calling super and never reaches
    	// onBackPressed.
    	boolean flag = true;
    	
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	UiUtils.exitApp(MessageActivity_Ver3.this);
        } else {
        	if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
        	
	    		try{
	    			LogUtil.error("KeyEvent.KEYCODE_MENU");
	    			menuDialog.show();
	    			// Requires MainActivity.instance to be non-null. A failure is caught below and
	    			// the key is reported unhandled.
	    			MainActivity.instance.menuShown = true;
	    		}catch(Exception e){
	    			LogUtil.error("KeyEvent.KEYCODE_MENU Exception");
	    			return false;
	    		}
        	}
        	flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

	@Override
	protected void onPause() {
		Log.v("mylog", "message onPause");
		super.onPause();
		app.circleListProtocol.listeners.remove("MessageActivity");
	}

	//刷界面
	@Override
	 protected void onResume(){

		Log.v("mylog", "MessageActivity onResume");
		app.circleListProtocol.listeners.put("MessageActivity", this);
		app.iconLoader.callbacks.put("MessageActivity", this);

		if (instance == null) {
			instance = this;
		}
		MyApp.currentActivity = this;
		super.onResume();

		app.messageViewState = 0;
		clearMissedCount();
		
		// Message 3 is handled right away, and message 5 after 1000 ms.
		handler.obtainMessage(3).sendToTarget();
		handler.sendEmptyMessageDelayed(5, 1000);

		listView.setSelection(listView.getFirstVisiblePosition());
     }

	void showOptionsPopup(View view) {	
		//创建消息过滤选择菜单
		optionsPopup = new MessagePopup(context);
		optionsPopup.setListener(new TopMenuCallback(this));
		updateTabTitle(true);
		optionsPopup.showAt(view, tabIndex);
	}

	@Override
	public void onIconLoaded(int id) {
		handler.obtainMessage(4).sendToTarget();
	}

	public void saveContactName(int umid, String input) {
		// An input equal to the umid's digits (umid 12345, input "12345") stores the cached
		// account name instead. If there is no cached user or the account is empty, nothing is
		// saved.
		if (!String.valueOf(umid).equals(input)) {
			//将指定umid设为指定的名称 
			MessageDetailDB mddb = new MessageDetailDB(context);
			mddb.openDb();
			mddb.saveName(input, umid);
			mddb.closeDb();
		} else {
			//设为这个人的账号
			UMer umer = UMerCache.getInstance().findByUmid(umid);
			if (umer != null) {
				String toAccount = umer.getAccount();
				if (toAccount != null && toAccount.length() > 0) {
					MessageDetailDB mddb = new MessageDetailDB(context);
					mddb.openDb();
					mddb.saveName(toAccount, umid);
					mddb.closeDb();
				}
			}
		}
	}

	public void clearMissedCount() {

		if (this.app.missedMessageNum > 0) {
			this.app.missedMessageNum = 0;
			SharedPreferences config = getSharedPreferences("UM2config", MODE_PRIVATE);
			@SuppressWarnings("static-access")
			SharedPreferences.Editor ed = config.edit();
			ed.putInt("missedMessageNum", this.app.missedMessageNum);
			ed.commit();
			MainActivity.instance.runBackgroundTask();
		}
	}

	@Override
	public void onCirclesLoaded(int result, int count,
			List<CircleBean> circleList) {

		LogUtil.printToStdout("result:" + result + " list.size:" + count
				+ " circleList isnull:" + (circleList == null));
		try {

			if (result == 0) {
				if (circleList != null && count > 0) {
					circleStore.openDb();
					circleStore.saveCircles(circleList);
					circleStore.closeDb();
				} else if (count == 0) {
					listStateVer3 = 0;
				}

				// Only the first circle's type is checked. A type-1 batch marks both refresh
				// flags. Message 3 is posted for every result 0.
				if (circleList != null && !circleList.isEmpty() && circleList.get(0) != null
						&& circleList.get(0).getType() == 1) {
					MessageActivity_Ver3.needsRefresh = true;
					pendingRefresh = true;
				}
				handler.obtainMessage(3).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showSecretaryDeleteDialog(Message message) {
		// Only the secretary entry (flags 800) gets this dialog. showDeleteDialog handles every
		// other entry.
		if (message.getFlags() == 800) {
			DialogInterface.OnClickListener listener = new RemoveMessageConfirmListener(this,message);
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.prompt);
			String msg = "确定删除UM小秘书的数据？";
			dialog.setMessage(msg);
			dialog.setPositiveButton(R.string.confirm, listener);
			dialog.setNegativeButton(R.string.cancel, null);
			dialog.show();
		}
	}

	public void showDeleteDialog(Message message, boolean isNormalMsg) {
		LogUtil.verbose("getMsgType:" + message.getLevel() + ",isNormalMsg:"
				+ isNormalMsg);
		if (message.getFlags() != 800) {
			DialogInterface.OnClickListener listener = new RemoveMessageDialogListener(this,
					message);
			DialogInterface.OnClickListener circleListener = new DeleteCircleMessageConfirmListener(
					this, message);
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.prompt);
			String msg = "";
			// isNormalMsg picks the listener: conversation removal or circle-message removal.
			if (isNormalMsg) {
				msg = "确定删除与“" + message.getContent() + "”的会话？";
				dialog.setMessage(msg);
				dialog.setPositiveButton(R.string.confirm, listener);
				dialog.setNegativeButton(R.string.cancel, null);
			} else {
				msg = "确定删除“" + message.getContent() + "”圈子的会话？";
				dialog.setMessage(msg);
				dialog.setPositiveButton(R.string.confirm, circleListener);
				dialog.setNegativeButton(R.string.cancel, null);
			}
			dialog.show();
		}
	}

	/**
	 * 删除消息项
	 * 
	 * @param item
	 */
	public void deleteMessagesByKey(String item) {
		// 消息处理
		dbHelper.openDb();
		dbHelper.deleteByKey(item);
		dbHelper.closeDb();
	}

	public void updateTabTitle(boolean isOpen) {
		// The arrow shows whether the filter popup is open. tabIndex must be a valid index into
		// the popup titles.
		String state = "▼";
		if (isOpen) {
			state = "▲";
		}
		String tabTitle = optionsPopup.items.get(tabIndex);
		String title = tabTitle + state;
		footerBar.setTitle(title);
	}

	/**
	 * 查询圈子列表
	 */

	public void requestCircleSync() {
		app.circleListProtocol.requestCircles(0, 0);// 刷新圈子列表
		if (app.enterpriseLoggedIn) {
			app.circleListProtocol.requestCircles(1, 0);// 刷新企业圈列表
		}
	}

	/**
	 * 删除消息项
	 * 
	 * @param item
	 */
	public void deleteMessage(int item) {
		try {
			dbHelper.openDb();
			dbHelper.deleteById(item);
			dbHelper.closeDb();

			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void showAllMessages(){
		visibleMessages.clear();
		visibleMessages.addAll(allMessages);
	}
	
	public void showNormalMessages(){
		visibleMessages.clear();
		for(Message message : allMessages){
			int msgType = message.getLevel();
			// Keeps levels -1, 1 and 2, plus the secretary entry whatever its level.
			if(msgType == -1 || msgType == 1 || msgType==2 || message.getFlags() == 800){
				visibleMessages.add(message);
			} 
		}
	}
	
	public void hideCircleMessages(){
		showAllMessages();
		for(Message message : allMessages){
			int msgType = message.getLevel();
			// What is left holds only levels 0 and 3, never the secretary entry.
			if( (msgType != 0 && msgType!=3) || message.getFlags() == 800){
				visibleMessages.remove(message);
			} 
		}
	}
	
	public void showNoticeMessages() {
		visibleMessages.clear();
		for (Message message : allMessages) {
			int msgType = message.getLevel();
			// Level 4 marks type-1 circles and level 5 the enterprise notice entry, as set in
			// loadCircleMessageList and addNoticeEntry.
			if (msgType == 4 || msgType == 5) {
				visibleMessages.add(message);
			}
		}
	}
	
	public void requestRefresh() {		
		handler.sendEmptyMessage(0);
	}
	
	public void refreshAdapter() {
		// The adapter is created once, from the static instance. Later calls only notify it.
		if (messageAdapter == null) {
			messageAdapter = new MessageAdapter(instance);
			listView.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
	}
	
	
	final void reloadMessages() {
			// Tab 3 exists only for enterprise accounts, so other accounts fall back to tab 0 and
			// its title.
			if (!app.enterpriseLoggedIn && tabIndex == 3) {
				tabIndex = 0;
				updateTabTitle(false);
			}
					
			allMessages.clear();
			try {
				dbHelper.openDb();
				cursor = dbHelper.queryConversations();
				
				if(cursor!=null && cursor.getCount()>0){
					cursor.moveToFirst();
					
					int count = cursor.getCount();
					for(int i=0;i<count;i++){
						Message message = new Message();
						// Message fields are reused for conversation columns: kind holds _id,
						// flags holds umid, size holds lastDate, and level holds messagelogtype.
						message.setKind(cursor.getInt(cursor.getColumnIndex("_id")));
						message.setContent(cursor.getString(cursor.getColumnIndex("name")));
						message.setSender(cursor.getString(cursor.getColumnIndex("number")));
						message.setState(cursor.getInt(cursor.getColumnIndex("unreadNum")));
						message.setExtra(cursor.getString(cursor.getColumnIndex("lastContent")));
						message.setSize(cursor.getLong(cursor.getColumnIndex("lastDate")));
						message.setCount(cursor.getInt(cursor.getColumnIndex("messagelastStatus")));
						message.setTime(cursor.getLong(cursor.getColumnIndex("date")));
						message.setFlags(cursor.getInt(cursor.getColumnIndex("umid")));
						message.setLevel( cursor.getInt(cursor.getColumnIndex("messagelogtype")));
						allMessages.add(message);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				dbHelper.closeDb();
			}
			
			// Order matters. The secretary check runs after conversations and circles are added,
			// so an existing umid 800 row is not duplicated. Message 0 then refreshes the list.
			loadCircleMessageList();
			ensureSecretaryEntry();
			addNoticeEntry();
			handler.obtainMessage(0).sendToTarget();
	}

	
	@SuppressWarnings("unchecked")
	private void loadCircleMessageList() {
		messageStore.openDb();
		List<Object> list = messageStore.getCircleBeans();
		messageStore.closeDb();
		LogUtil.verbose("取出圈子聊天内容长度："+list.size());
		
		List<CircleBean> mergedCircles = new ArrayList<CircleBean>();
		circleStore.openDb();
		boolean hasData = circleStore.hasCircles();
		if(hasData){
			mergedCircles = circleStore.mergeWithMessages(list);
			if(app.enterpriseLoggedIn){
				List<CircleBean> orgCircleList = circleStore.getOrgCircles(app.enterpriseInfo.getOrgId());
				for(CircleBean circleBean : orgCircleList){
					for(CircleBean bean : (List<CircleBean>) (List) list){
						if(circleBean.getCircleId()==bean.getCircleId()){
							circleBean.setLastDate(bean.getLastDate());
							circleBean.setUnreadNum(bean.getUnreadNum());
							break;
						}
					}
					mergedCircles.add(circleBean);
				}
			}else{
				for(Iterator<CircleBean> iterator = mergedCircles.iterator(); iterator.hasNext();){
					if(iterator.next().getType() ==1){
						iterator.remove();
					}
				}
			}
		}
		circleStore.closeDb();
		for (CircleBean circleBean : mergedCircles) {
			// 添加进入列表中
			Message message = new Message();
			// Type-1 circles become level 4 and all other circles level 3, which the filters above
			// rely on.
			if(circleBean.getType() ==1){
				message.setLevel(4);
			}else{
				message.setLevel(3);
			}
			
			messageStore = new CircleMessageTable(context);
			messageStore.openDb();
			List<Object> tmpList = messageStore.getMessagesByCircle(circleBean.getCircleId());
			messageStore.closeDb();
			if(tmpList.size()>0){
				// The last stored message is used as the preview. An empty or missing one gives
				// "".
				CircleMessage lastMessage = (CircleMessage) tmpList.get(tmpList.size()-1);
				if(StringHelper.isNotEmpty(lastMessage.getContent())){
					message.setExtra(lastMessage.getContent());
				}else{
					message.setExtra("");
				}
			}else{
				message.setExtra("");
			}
			
			// A non-positive last date is stored as 0.
			if (circleBean.getLastDate() > 0) {
				message.setSize(circleBean.getLastDate());
			} else {
				message.setSize(0L);
			}
			message.setContent(circleBean.getName());
			message.setState(circleBean.getUnreadNum());
			// For circles, flags carries the circle id. For conversations, it carries the umid.
			message.setFlags(circleBean.getCircleId());
			allMessages.add(message);
		}

	}
	
	public void ensureSecretaryEntry() {
		// umid 800 为UM小秘书
		boolean found = false;
		for (Message message : allMessages) {
			if (message.getFlags() == 800) {
				found = true;
				break;
			}
		}
		if (!found) {
			Message message = new Message();
			message.setLevel(-1);
			message.setContent("UM小秘书");
			message.setFlags(800);
			message.setSender(app.secretaryNumber);
			// The placeholder secretary entry is stamped with the current time.
			message.setSize(System.currentTimeMillis());
			allMessages.add(message);
		}
	}
	
	public void addNoticeEntry() {
		// Only enterprise accounts with enterpriseInfo set get a notice entry.
		if (!MyApp.instance.enterpriseLoggedIn || MyApp.instance.enterpriseInfo == null)
			return;

		Message message = new Message();
		message.setLevel(5);
		message.setContent(""+MyApp.instance.enterpriseInfo.getNoticeName());
		List<ENoticeMsgBean> notices = MyApp.database.findAllByWhere(ENoticeMsgBean.class, "orgId==" + MyApp.instance.enterpriseInfo.getOrgId());
		// Counts the unread notices for this org. The last one found supplies the preview text.
		int unreadCount = 0;
		for(ENoticeMsgBean b: notices){
			if(b.getUnRead()){
				unreadCount++;
			}
		}
		if (notices.size() > 0) {
			ENoticeMsgBean latest = notices.get(notices.size() - 1);
			message.setState(unreadCount);
			message.setExtra(""+latest.getContent());
			try {
				// The time passes through formatTime and then parseDate, so it keeps only what
				// that format holds. On ParseException, time and size stay unset.
				Date date = StringHelper.parseDate(StringHelper.formatTime(latest.getTime()));
				message.setTime(date.getTime());
				message.setSize(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			message.setTime(0L);
			message.setSize(0L);
		}
		allMessages.add(message);

	}
}
