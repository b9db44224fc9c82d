/*
 * Lists pending circle requests (type 1) or card requests (any other type) from ApplyMessageTable.
 * The choice comes from the "type" intent extra. onCreate and onResume build the list; refreshList
 * reloads it after changes and restores a saved scroll position. Protocol callbacks and icon loads
 * do not touch views directly: they post messages to handler. The static instance is set while the
 * screen is in front and cleared on pause. The activity is also registered as listener under the
 * key "Message_Request" only between onResume and onPause.
 */
package cn.beldano.um3.ui.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleApplyAdapter;
import cn.beldano.um3.adapter.MessageRequestAdapter;
import cn.beldano.um3.data.MessageDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.protocol.PersonalCardListener;
import cn.beldano.um3.protocol.circle.CircleApplyListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.MessageActivity_Ver3;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

public class Message_Request extends Activity implements CircleApplyListener,PersonalCardListener,IconCallback{

	Context context=this;
	MessageDB chatHistory;
	ListView listView;
	public int requestType;// 1是圈子请求，2是名片请求
	TitleBar titleBar;
	ApplyMessageTable requestStore;
	MessageRequestAdapter cardAdapter;
	CircleApplyAdapter circleAdapter;
	/**
	 * Non-null only while this screen is in the foreground.
	 */
	public static Message_Request instance;
	MyApp app;
	/**
	 * One-shot scroll targets. -1 means nothing is saved, and the list scrolls to its last item
	 * instead.
	 */
	public static int selectedCirclePos=-1,selectedCardPos=-1;//选择列表项的位置
    CircleApply circleApply=new CircleApply();
    
    /**
     * Created during construction on the main thread, so messages posted from protocol callbacks
     * are handled on the UI thread.
     */
    Handler handler=new CircleApplyHandler(this);
    
    /**
	 * 保存请求的处理状态
	 * @param context
	 * @param sender
	 * @param status
	 */
	final void saveRequestState(Context context,int sender,int status){
		ApplyMessageTable db=new ApplyMessageTable(context);
		db.open();
		// The first argument is always 1 in this class, as it is in updateRequestStatus.
		db.saveState(1,sender,status);
		db.close();
	}
	
	
	/**
	 * The store is opened only for the query and closed at once. Any type other than 1 loads card
	 * requests, but the title and adapter are set only for types 1 and 2.
	 */
	private void initList()
	{
		requestStore.open();
		if(requestType==1){
			List<Object> items=requestStore.queryCircleRequests();
			circleAdapter=new CircleApplyAdapter(context, items);
		}else{
			List<Object> items=requestStore.queryRequests(0);
			cardAdapter=new MessageRequestAdapter(context, items);
		}
		requestStore.close();
		
    	titleBar=new TitleBar(this);
    	listView=(ListView)findViewById(R.id.list);
		listView.setOnItemClickListener(new CardApplyItemClickListener(this));
		listView.setOnItemLongClickListener(new DeleteItemLongClickListener(this));
		titleBar.rightButton.setOnClickListener(new ClearAllClickListener(this));
		String titleStr="";
		switch (requestType) {
		case 1:
			titleStr="圈子请求消息";
			listView.setAdapter(circleAdapter);
			restoreCirclePosition();
			break;
			
		case 2:
			titleStr="名片请求消息";
			listView.setAdapter(cardAdapter);
			restoreCardPosition();
			break;

		default:
			break;
		}
		titleBar.setTitle(titleStr);
		titleBar.rightButton.setBackgroundResource(R.drawable.x_bg_btn_del);
		titleBar.leftButton.setOnClickListener(new BackClickListener(this));
	}
	
	
	
    /**
     * Re-queries the store, swaps the adapter's items in place and notifies it, so list listeners
     * and the adapter object are kept.
     */
    final void refreshList(){
    	if(requestType==1){
			requestStore.open();
	    	List<Object> items=requestStore.queryCircleRequests();
			requestStore.close();
	    	circleAdapter.items=items;
	    	circleAdapter.notifyDataSetChanged();
	    	restoreCirclePosition();
		}else{
			requestStore.open();
    		List<Object> items=requestStore.queryRequests(0);
    		requestStore.close();
	    	cardAdapter.items=items;
	    	cardAdapter.notifyDataSetChanged();
	    	restoreCardPosition();
		}
		
    	
    }
    private void restoreCirclePosition(){
		if (selectedCirclePos!=-1) {
			Logger.printToStdout("selecPos_circleRequest:" + selectedCirclePos);
			listView.setSelection(selectedCirclePos);
			// Reset after use, so the next refresh scrolls to the end unless a new position is
			// saved.
			selectedCirclePos = -1;
		}else {
			// For example, 5 items select index 4. An empty list passes -1.
			listView.setSelection(circleAdapter.getCount()-1);
		}
	}
    
    private void restoreCardPosition(){
		if (selectedCardPos!=-1) {
			Logger.printToStdout("selecPos_cardRequest:" + selectedCardPos);
			listView.setSelection(selectedCardPos);
			selectedCardPos = -1;
		}else {
			listView.setSelection(cardAdapter.getCount()-1);
		}
	}
    
    public void loadRequests() {
    	// The query runs as an AsyncTask with no parameters.
    	new RequestTask(this).execute(new Void[0]);
	}
    
    
	@Override
	public void onIconLoaded(int umId) {
		// Message what 3 tells the handler that an icon has arrived.
		handler.obtainMessage(3).sendToTarget();
		
	}
	
	@Override
	public void onPersonalCardMessage(int messagetype,int fromumid,int messageid,String salt,PersonalInfor permsg,int replay){
		Logger.printToStdout("Message_Request  messagetype:"+messagetype+" fromumid:"+fromumid+" txtid:"+messageid+" caption:"+salt+" replay:"+replay);
    }

	
	@Override
	public void onApply(int result,int messId,CircleApply apply,int type,int CircleId,String salt,String connectId,int  replay, int fromumid){
    	Log.i("Message_Request", "Message_Request result:"+result+" circleid:"+messId+" type:"+type);
    	// Types 2, 3 and 8 map to arg1 values 1, 0 and 2, with the result in arg2. Other types are
    	// dropped.
    	if(type==2){
			Message msgSend=handler.obtainMessage();
			msgSend.arg1=1;
        	msgSend.arg2=result;
        	msgSend.sendToTarget();
    	}else if(type==3){
    		Message msgSend=handler.obtainMessage();
			msgSend.arg1=0;
        	msgSend.arg2=result;
        	msgSend.sendToTarget();
    	}else if(type==8){
    		Message msgSend=handler.obtainMessage();
    		msgSend.arg1=2;
        	msgSend.arg2=result;
        	msgSend.sendToTarget();
    	}
   }
	
	
	void updateRequestStatus(Context context,int requestType,int sender,int msgId,int status){
    	ApplyMessageTable db=new ApplyMessageTable(context);
		db.open();
		db.updateStatus(1,msgId,requestType,sender,status);
		db.close();
    }
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_request);
		app=MyApp.instance;
		instance=this;
		requestStore=new ApplyMessageTable(this);//这个存请求信息
		chatHistory = new MessageDB(context);
		requestType=getIntent().getIntExtra("type", 1);
		
		
		
		// Asks the message list, if it is open, to remove its entry for this request type before
		// the list is shown.
		if(MessageActivity_Ver3.instance!=null){
			MessageActivity_Ver3.instance.deleteMessage(requestType);
		}
		initList();	
	}
	
	
	@Override
	protected void onDestroy() {
		app.circleApplyProtocol.listeners.remove("Message_Request");
		app.personalCardProtocol.listeners.remove("Message_Request");
		instance=null;
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		app.circleApplyProtocol.listeners.remove("Message_Request");
		app.personalCardProtocol.listeners.remove("Message_Request");
		instance=null;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The fixed key means each put replaces the previous registration and does not add a
		// second one.
		app.circleApplyProtocol.listeners.put("Message_Request", Message_Request.this);
		app.personalCardProtocol.listeners.put("Message_Request", Message_Request.this);
		// onPause clears instance, so every resume after a pause rebuilds the list. The first
		// resume skips this, since onCreate already set instance.
		if(instance==null){
			instance=this;
			initList();
		}
	}
}
