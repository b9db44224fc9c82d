/*
 * Lets the user type a name for a new circle or discussion group, or rename an existing circle.
 * onCreate reads the mode from the Intent and initViews registers with the create protocol for a
 * new circle or the rename protocol otherwise, and pre-fills the name. Both result callbacks first
 * cancel a pending message on the static resultHandler and then post a message whose arg1 codes
 * the outcome; successful results also set the static savedCircleId. onDestroy removes both
 * registrations under the "Circle_Name" key.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.protocol.circle.CircleRenameListener;
import cn.beldano.um3.protocol.circle.CircleSaveListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CountdownDialog;
import cn.beldano.um3.ui.view.TitleBar;

public class Circle_Name extends Activity implements CircleRenameListener,CircleSaveListener
{
	
	EditText nameInput ;
	TextView tipsView ;
	boolean isNew = true ;
	TitleBar titleBar ;
	CircleBean circleBean = new CircleBean() ;
	boolean canEdit = true ; 
	Context context = this ;
	String defaultName ;
	MyApp app ;
	public static boolean saveSucceeded ;
	/**
	 * Static, so it refers to the handler of the most recently created instance; both callbacks
	 * post to it.
	 */
	static Handler resultHandler ;
	CircleDao circleDao ;

	CountdownDialog loadingDialog = null ;
	
	int circleVersion = 0;
	
	int typeIndex ;
	
	public static int savedCircleId ;
	
	boolean isTypeMode ;
	
	/**
	 * Used in the title and tip text; discussion-group mode replaces it with defaultName.
	 */
	String typeLabel="圈子" ;
	
	private void initViews()
	{
		titleBar = new TitleBar(this) ;
		titleBar.setTitle(typeLabel+"名称");
		
		titleBar.setRightIcon(R.drawable.x_bg_circle_next);
		titleBar.setRightText(" 完成 ");
		
		nameInput = (EditText)findViewById(R.id.name) ;
		tipsView = (TextView)findViewById(R.id.tips) ;
		tipsView.setText("请为该"+typeLabel+"取个名称");
		
		// A new circle is pre-filled as the user's name joined to defaultName, e.g. "X" and "讨论组"
		// give "X的讨论组"; without a user name only defaultName is used.
		if(isNew)
		{
			app.createCircleProtocol.circleListeners.put("Circle_Name",this);
			String userName = MyApp.instance.userName;
			if(userName!=null && userName.length()>0){
				nameInput.setText(userName+"的"+defaultName);
			}else
				nameInput.setText(defaultName);
		}
		else
		{
			// Editing registers with the rename protocol instead, so only onRenameResult is
			// expected for an existing circle.
			app.circleRenameProtocol.listeners.put("Circle_Name", this);
			nameInput.setText(circleBean.getCircleName());
			//圈子信息修改保存按钮
			 titleBar.setRightIcon(R.drawable.x_bg_btn_ok);
			 titleBar.setRightText(" 完成 ");
		}
		titleBar.leftButton.setOnClickListener(new CircleNameBackClickListener(this));
		titleBar.rightButton.setOnClickListener(new SubmitCircleNameClickListener(this));
		nameInput.setFocusable(true);
		nameInput.setFocusableInTouchMode(true);
		nameInput.requestFocus(); 
		
		InputMethodManager inputMethodManager =
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.
		
		showSoftInput(nameInput, 0);
	}
	


	@Override
	public void onRenameResult(int umid, int circleId, int packId, int result)
	{
		// Cancels any pending message 5 before handling the answer.
		resultHandler.removeMessages(5) ;
		Logger.info("Umid:"+umid+"|circleId:"+circleId+"|packId:"+packId+"|result:"+result);
		Message msg = resultHandler.obtainMessage() ;
		if(result == 0)
    	{
			savedCircleId = circleId ;
			circleDao.open() ;

			// Saves whatever the input holds when the answer arrives, not the text at submit time.
			circleDao.setName(circleId, nameInput.getText().toString()) ;
			circleDao.release() ;
			msg.arg1 = 2 ;
			msg.sendToTarget();
		}
		else if(result == 1)
		{
			msg.arg1 = 3 ;
			msg.sendToTarget();
		}
		else
		{
			UiUtils.showLongToast(context, "服务器异常!") ;
			return ;
		}
		
	}

	/**
	 * The third argument becomes savedCircleId and the fourth becomes circleVersion. Results 0, 1
	 * and 2 send arg1 0, 1 and 6; any other result sends nothing.
	 */
	@Override
	public void onCircleSaved(int circleType, int result,int circleId, int version )
	{
		Logger.printToStdout("circle_name onSaveCircleToServer result:"+result+" type;"+circleType+" circleid:"+circleId);
		// Cancels any pending message 4 before the result is mapped to arg1.
		resultHandler.removeMessages(4) ;
		if(result == 0)
		{
			savedCircleId = circleId ;
			this.circleVersion = version;
			Message msg = resultHandler.obtainMessage() ;
			msg.arg1 = 0;
			msg.sendToTarget() ;
		}
		else if(result == 1)
		{
			Message msg = resultHandler.obtainMessage() ;
			msg.arg1 = 1 ;
			msg.sendToTarget();
		}
		else if(result==2)
		{	
			Message msg = resultHandler.obtainMessage() ;
			msg.arg1 = 6 ;
			msg.sendToTarget();
		}
	}
	
	@Override
	public void onBackPressed() {

		InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(getCurrentFocus() != null){
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_name) ;

		app = MyApp.instance ;
		loadingDialog = new CountdownDialog(context) ;
		circleDao = new CircleDao(context) ;
		// Created before initViews so callbacks from the protocols registered there always find a
		// handler.
		resultHandler = new CreateCircleHandler (this);
		Intent intent = getIntent() ;
		// Defaults make a missing Intent extra mean rename mode with type names enabled.
		isNew = intent.getBooleanExtra("isnew", false) ;
		isTypeMode = intent.getBooleanExtra("mode", true);
		if(isNew)
		{
			if(isTypeMode){
				defaultName = intent.getStringExtra("type") ;
				typeIndex = intent.getIntExtra("index", 0) ;
			}else{
				defaultName = "讨论组";
				typeIndex = 5;
				typeLabel = defaultName ;
			}
			
		}
		else
		{
			if(!isTypeMode){
				defaultName = "讨论组";
				typeIndex = 5;
				typeLabel = defaultName ;
			}
			// Replaces the default bean; initViews reads its name, so this must happen before
			// initViews.
			circleBean = (CircleBean)intent.getSerializableExtra("circlebean1") ;
		}
		
		initViews() ;
		
	}
	
	@Override
	protected void onDestroy()
	{
		app.createCircleProtocol.circleListeners.remove("Circle_Name") ;
		app.circleRenameProtocol.listeners.remove("Circle_Name") ;	
		super.onDestroy();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
