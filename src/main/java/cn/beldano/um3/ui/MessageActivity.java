package cn.beldano.um3.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.mobclick.android.MobclickAgent;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleListAdapter;
import cn.beldano.um3.adapter.MessageListAdapter;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.data.message.CircleMessageTable;
import cn.beldano.um3.protocol.circle.CircleListListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.toolKits.CircleBeanComparator;
import cn.beldano.um3.toolKits.LogUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.MenuDialog;
import cn.beldano.um3.ui.view.MessagePopup;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TipsBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 消息主界面 
 */
public class MessageActivity extends Activity implements CircleListListener, IconCallback{  

	/**
	 * UI
	 */
	Context context = this;
	RadioGroup radioPanel;
	TipsBar tabBar;
	private ImageView createMessageImage;
	PopupMenu popupMenu;
	
	/**
	 * Cursor列表用数据适配器
	 */
	Cursor cursor;
	MessageDB dbHelper;
	MessageListAdapter cursorAdapter;
	ListView messageList; 

	CircleMessageTable  messageStore;
	CircleListAdapter adapter;
	CircleDao circleStore;
	ApplyMessageTable  messageQuery;
	private Object lock = new Object();
	
	int selectedIndex = 0;
	MyApp application;
	/**
	 * Set in onCreate and onResume, cleared in onPause and onDestroy, so it is null whenever this
	 * screen is paused.
	 */
	public static MessageActivity instance = null;
	private Handler mHandler = new MessageHandler(this);

	/**
	 * Becomes 0 only when onCirclesLoaded gets result 0 with count 0. loadCircleMessages then
	 * shows the message-only list instead of requesting circles again.
	 */
	int  listState = -1;
	
	/**
	 * onResume reads this flag: true reloads the conversation cursor list, false loads the circle
	 * list.
	 */
	public boolean cursorMode = true;

	@Override
	public void onBackPressed() {
		UiUtils.showExitDialog(context);
	}

	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.application = MyApp.instance;
	
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 setContentView(R.layout.message);   
		
		 instance = this;
		 // onPause and onDestroy remove these entries by the same "MessageActivity" key, so the
		 // key must stay identical in all places.
		 this.application.circleListProtocol.listeners.put("MessageActivity", this);
		 application.iconLoader.callbacks.put("MessageActivity", this);

		// 初始化计数器
		if (application.missedMessageNum > 0) {
			// The reset is stored in "UM2config" so the zero count survives a restart.
			// MainActivity.instance must be non-null here.
			application.missedMessageNum = 0;
			SharedPreferences config = getSharedPreferences("UM2config", MODE_PRIVATE);
			@SuppressWarnings("static-access")
			SharedPreferences.Editor ed = config.edit();
			ed.putInt("missedMessageNum", application.missedMessageNum);
			ed.commit();
			MainActivity.instance.runBackgroundTask();
		}

		 // 控件初始化 
		 dbHelper = new MessageDB(this);
		 messageStore = new CircleMessageTable(this);
		 circleStore = new CircleDao(this);
		 messageQuery = new ApplyMessageTable(context);
		 adapter = new CircleListAdapter(this);
		 
		 createMessageImage = (ImageView) findViewById(R.id.create_message);
		 Button deleteImage = (Button) findViewById(R.id.delete_message);
	     messageList = (ListView) findViewById(R.id.messageList_message);
	     
	     //选择列表模式
	     tabBar = new TipsBar(this);
	     tabBar.setTipsVisible(true, false);
	     tabBar.leftTips.setSelected(true);
	     
	     tabBar.leftTips.setOnClickListener(new MessageTabClickListener(this));
	     tabBar.rightTips.setOnClickListener(new CircleTabClickListener(this));
	     
	     //消息模式和圈子消息切换事件
	     radioPanel = (RadioGroup)findViewById(R.id.r_panel);
	     radioPanel.setOnCheckedChangeListener(new MessageTabCheckedListener(this));

	     //删除事件
	     deleteImage.setOnClickListener(new NewRequestClickListener(this));

	     //列表的短按事件
		messageList.setOnItemClickListener(new MessageItemClickListener(this));
		
		//长按事件
		messageList.setOnItemLongClickListener(new MessageItemLongClickListener(this));
	}
	
	//刷新消息列表
	final void refreshCursorList(){
		dbHelper.openDb();
		cursor = dbHelper.queryConversations();
		cursorAdapter = new MessageListAdapter(this,cursor);
		cursor.close();
		dbHelper.closeDb();
		
		// The adapter is rebuilt even in circle mode, but it is attached only in cursor mode.
		if(cursorMode){
			messageList.setAdapter(cursorAdapter);
		}
	}
	
	@SuppressWarnings("unchecked")
	final void loadCircleMessages(){

		// Enterprise accounts ask for the org circle list on every load, even when local circles
		// exist.
		if(this.application.enterpriseLoggedIn){
			this.application.circleListProtocol.requestCircles(1, 0);//同时刷新企业圈列表
		}
		
		messageStore.openDb();
		 List<Object> list = messageStore.getCircleBeans();
		messageStore.closeDb();
		
		circleStore.openDb();
		 boolean hasData = circleStore.hasCircles();
		// Closed here only when there are no circles. Otherwise the DAO stays open through
		// getOrgCircles and is closed after merging.
		if(!hasData){
			circleStore.closeDb();
		}
		if(hasData){
			List<CircleBean> mergedCircles = circleStore.mergeWithMessages(list);
			if(this.application.enterpriseLoggedIn){
				List<CircleBean> orgCircleList = circleStore.getOrgCircles(this.application.enterpriseInfo.getOrgId());
				for(CircleBean circleBean : orgCircleList){
					// getCircleBeans items are treated as CircleBean. The first one with a
					// matching circle id gives its last date and unread count to the org circle,
					// which is appended either way.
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
				// In non-enterprise mode, circles of type 1 are dropped from the merged list.
				for(Iterator<CircleBean> iterator = mergedCircles.iterator(); iterator.hasNext();){
					if(iterator.next().getType() ==1){
						iterator.remove();
					}
				}
			}
			circleStore.closeDb();
			// Sorting comes after the merge so the appended org circles are ordered together with
			// the rest.
			Collections.sort(mergedCircles, new CircleBeanComparator());
			adapter = new CircleListAdapter(this, (List) mergedCircles);
			messageList.setAdapter(adapter);
		}else{
			// There is no local circle data. If the server already reported zero circles, the list
			// is built from messages alone. Otherwise the circles are requested, and the reply
			// arrives in onCirclesLoaded.
			if(listState == 0){
				adapter = new CircleListAdapter(this, list);
				messageList.setAdapter(adapter);
			}else{
				UiUtils.showShortToast(context, "正在加载，请稍后...");
				this.application.circleListProtocol.requestCircles(0, 0);//刷新圈子列表
				if(this.application.enterpriseLoggedIn){
					this.application.circleListProtocol.requestCircles(1, 0);//刷新企业圈列表
				}
			}
		}
	}
	
	
	//刷界面
	@Override
	 protected void onResume(){
		Log.v("mylog", "MessageActivity onResume");
		super.onResume();

		// Analytics run only when configVersion is 0, and onPause uses the same condition.
		if (application.configVersion == 0) {
			MobclickAgent.onResume(this);
		}
		MyApp.currentActivity = this;
		
		if(instance == null){
			 this.instance = this;
			 this.application.circleListProtocol.listeners.put("MessageActivity", this);
			 this.application.iconLoader.callbacks.put("MessageActivity", this);
		}
		application.messageViewState = 0;
		updateCreateButton();

		
	     createMessageImage.setFocusable(true); 
	     createMessageImage.setFocusableInTouchMode(true);   
	     createMessageImage.requestFocus(); 
	     
	     if(cursorMode){//消息列表更新
	    	 refreshCursorList();
	    	 tabBar.leftTips.performClick();//选择消息模式
	     }else{
	    	 loadCircleMessages();
	    	 tabBar.rightTips.performClick();//选择圈子模式
	     }
     }


	void updateCreateButton() {
		// Only enterprise notice admins get the menu with "publish notice". Everyone else goes
		// straight to a new single chat.
		if(application.enterpriseLoggedIn && application.isAdmin){
			setupPopupMenu();
			createMessageImage.setOnClickListener(new MessageMenuClickListener(this));//显示消息创建菜单列表
		}else{
			createMessageImage.setBackgroundResource(R.drawable.x_create_message_image);
			createMessageImage.setOnClickListener(new NewMessageClickListener(this));//创建单聊消息
		}
	}
	
	//设置消息创建菜单列表
	void setupPopupMenu(){
		createMessageImage.setBackgroundResource(R.drawable.x_bg_btn_more);
		List<PopupMenuItem> menuItems =new ArrayList<PopupMenuItem>();
		menuItems.add(new PopupMenuItem(R.drawable.menu_icon_notice, "发布通知"));
		menuItems.add(new PopupMenuItem(R.drawable.pop_newmsg, "新建消息"));
		popupMenu = new PopupMenu(context, menuItems);
		popupMenu.setItemListener(new MessageMenuItemClickListener(this));//创建消息菜单选择事件
	}

	// 显示选项菜单弹出窗口
	void showPopupMenu(View view){
		//创建可复用的菜单
		MessagePopup popup = new MessagePopup(context);
		popup.setListener(new MessageSelectListener(this));
		popup.showAt(view,selectedIndex);
	}
	   
	   
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.application.iconLoader.callbacks.remove("MessageActivity");
		instance = null;
	} 
	

    //菜单请求
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean flag = false;
    	
        // Back is consumed here without calling super, so the key never reaches onBackPressed and
        // its exit dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	UiUtils.exitApp(MessageActivity.this);
        	flag =true;
        } else {
        	if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
        	
	    		try{
	    			LogUtil.error("KeyEvent.KEYCODE_MENU");
	    			MenuDialog md = new MenuDialog(context);
	    			md.build();
	    			md.show();
	    		}catch(Exception e){
	    			LogUtil.error("KeyEvent.KEYCODE_MENU Exception");
	    			// If the menu dialog fails, the key is reported unhandled. If it succeeds, the
	    			// key still goes on to super.
	    			return false;
	    		}
        	}
        	flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
    
	/**
	 * 菜单结束
	 */
    
	@Override
	public void onIconLoaded(int id) {
		// The list update is posted as message 1 to the handler, which runs on the thread that
		// created this activity.
		mHandler.obtainMessage(1).sendToTarget();
	}  
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.v("mylog", "MessageActivity onStop");
	}

	@Override
	protected void onPause() {
		Log.v("mylog", "message onPause");
		super.onPause();
		// Circle-list callbacks reach this screen only while it is resumed. Icon callbacks stay
		// registered until onDestroy.
		this.application.circleListProtocol.listeners.remove("MessageActivity");
		instance = null;
		if (application.configVersion == 0) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onRestart() {
		 super.onRestart();
	}

	@Override
	public void onCirclesLoaded(int result, int count, List<CircleBean> circleList) {
		
		LogUtil.printToStdout("result:"+result+" list.size:"+count+" circleList isnull:"+(circleList==null));
		try {
			
			// Only result 0 is acted on. Any exception while saving is dropped silently. The first
			// circles saved, or the first zero count, change what the circle list shows, so it is
			// reloaded then; later replies (enterprise loads ask on every reload) are only saved.
			if(result==0){
				if(circleList!=null && count>0){
					circleStore.openDb();
					boolean first = !circleStore.hasCircles();
					circleStore.saveCircles(circleList);
					circleStore.closeDb();
					if(first && !cursorMode) mHandler.obtainMessage(0).sendToTarget();
				}else if(count==0 && listState!=0){
					 listState=0;
					 if(!cursorMode) mHandler.obtainMessage(0).sendToTarget();
				}
			}
		} catch (Exception e) {
		}
		
	}
}
