/*
 * Lets the user pick recipients and send the personal card received in the intent. The card goes
 * through the server to UM users, or as SMS text otherwise. Recipients come from typed input, the
 * filtered contact list or the multi-select screen; each one becomes a chip in contactArea and,
 * when its number is valid, an EditBean in selectedBeans. Numbers are checked through the
 * part-user status protocol, whose callback onPartUserStatus updates each bean's type and mode.
 * updateSendButton recolours the send button from those types, and sendAfterCheck and sendCards
 * choose the channel. The status listener is registered in onResume and removed in onPause and
 * onDestroy.
 */
package cn.beldano.um3.ui.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.EditBean;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.User;
import cn.beldano.um3.protocol.PartUserStatusListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.MutilSelectPeopleActivity;
import cn.beldano.um3.ui.view.FlowLayout;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 这是把我的名片发送给别人的Activity
 */
public class SendPersonalCard extends BaseActivity implements PartUserStatusListener {

	PersonalInfor personalInfo; //个人信息
	ListView contactsList;  //显示联系人的列表
	TextView addContactButton;  //选择联系人的按钮
	
	ContactAdapter contactAdapter;  //联系人适配器
	TitleBar titleBar;
	RelativeLayout mainLayout; 
	SinglePeopleView cardView;
	/**
	 * Copied from MyApp.instance.contacts when the activity is constructed, so adding to or
	 * removing from this list does not change the shared one.
	 */
	private ArrayList<User>  contactUsers= new ArrayList<User>(MyApp.instance.contacts);
	
	/**
	 * Raised in addContact and lowered in onDeletePressed and delete; updateTipsText shows it as
	 * the total.
	 */
	int selectedCount=0;   //已选联系人数
	int lastSearchLength=0;
	
	EditText contactInput; //联系人输入框
	FlowLayout contactArea; //已选联系人列表的容器
	TextView tipsText;     //输入提示区域
	RelativeLayout editPanel; //编辑输入的面板
	LinearLayout tipsPanel; //显示输入的tips面板
	/**
	 * The first delete key press on empty input highlights the last chip and sets this flag; the
	 * next press removes that chip.
	 */
	boolean deleteArmed=false;  //删除激活状态
	
	String cachedText="";
	String lastText="";
	
	String contactId=null;
	/**
	 * True while the contact input has focus; onBackPressed then commits the input instead of
	 * leaving the screen.
	 */
	boolean editMode=false;
	int umid=0;    //传入的UM号用户
	
	/**
	 * Progress text is posted to it as message 0; onPartUserStatus removes any pending message 2
	 * before handling a reply.
	 */
	Handler uiHandler=new SendCardHandler(this);
	String lastNumber="";
	
	/**
	 * Set by updateSendButton and sendAfterCheck; sendCards reads it to choose between sending
	 * through the server and sending by SMS.
	 */
	boolean allUm=true;  //判断是否全部是UM用户
	/**
	 * While true, addContact sends no per-number query, and the next status reply calls
	 * sendAfterCheck and then clears this flag.
	 */
	boolean inQuery=false;
	/**
	 * Each bean's type starts as the umid and later holds the status from the reply. Its mode
	 * holds the role, its subtitle the number and its view the chip.
	 */
	List<EditBean> selectedBeans;   //已选联系人的详细信息
	
	private final int baseOffset = 0;
	
	/**
	 * 显示个人名片信息
	 */
	private void showCardInfo()
	{
		// The avatar lookup tries the contact id first and falls back to umid. If neither yields a
		// bitmap, setAvatar is never called.
		if(personalInfo!=null)
		{
			cardView.setAvatarUrl(personalInfo.getName());
			cardView.setName(personalInfo.getName());
			cardView.setPhone("手机："+personalInfo.getMobile());
			
			Bitmap bitmap=null;
			if(contactId!=null && contactId.length()>0)
			{
				bitmap=MyApp.instance.iconLoader.getIcon(context, contactId);
				if(bitmap!=null)
				{
					cardView.setAvatar(bitmap);
				}
			}
			if(bitmap==null && umid>0)
			{
				if(umid>0 )
				{
					bitmap=MyApp.instance.iconLoader.getIcon(umid);
					if(bitmap!=null)
					{
							cardView.setAvatar(bitmap);
					}
				}
			}
			// Both click listeners are set only here, inside the null check on personalInfo.
			cardView.avatar.iconView.setOnClickListener(new PersonalCardClickListener(this));
			cardView.sendButton.setOnClickListener(new SendClickListener(this));
			
		}
	}
	
	/**
	 * This must run before showCardInfo, because it creates the cardView that showCardInfo fills.
	 */
	private void initViews() {
		titleBar=new TitleBar(this);
		titleBar.setTitle("发送名片");
		
		titleBar.leftButton.setOnClickListener(new CancelClickListener(this));
		
		contactsList=(ListView) findViewByRes(R.id.contactsList_createMessage);
		addContactButton=(TextView)findViewByRes(R.id.add_contact);
		mainLayout=(RelativeLayout) findViewByResource(R.id.main);
		cardView=new SinglePeopleView(this,this);
		//联系人输入区域
		editPanel=(RelativeLayout) findViewById(R.id.editPanel);
		tipsPanel=(LinearLayout) findViewById(R.id.editTipsPanel);
		tipsText=(TextView) findViewById(R.id.editTips);
		contactInput=(EditText) findViewById(R.id.contact);
		contactArea=(FlowLayout)findViewById(R.id.area);
	    
		selectedBeans=new ArrayList<EditBean>();
		contactAdapter=new ContactAdapter(this,R.layout.contactitem,contactUsers,false);
		contactsList.setAdapter(contactAdapter);
		contactsList.setOnItemClickListener(new ContactItemClickListener(this));
		addContactButton.setOnClickListener(new SelectContactsClickListener(this));
		//初始化输入框状态
		tipsText.setText("请输入号码或选择联系人");
		int maxWidth=context.getResources().getDisplayMetrics().widthPixels;
		contactInput.setWidth(maxWidth);
		// The input spans the full screen width and starts 24dp tall; for example, density 2.0
		// gives 48 px.
		int minHeight=(int) (context.getResources().getDisplayMetrics().density * 24f);
		contactInput.setHeight(minHeight);
		//设置一开始只显示tips
		editPanel.setVisibility(View.GONE);
		tipsPanel.setVisibility(View.VISIBLE);
		tipsPanel.setOnClickListener(new ShowInputClickListener(this));
		contactsList.setOnTouchListener(new InputTouchListener(this));
		contactInput.setOnFocusChangeListener(new InputFocusListener(this));
		contactInput.addTextChangedListener(new ContactInputWatcher(this));
		
		updateTipsText();//更新tips提示
	}
	/**
	 * 检查输入并选中的用户列表，是否为全UM用户，还是有包括短信用户
	 */
	final void sendAfterCheck()
	{
		// flag becomes 1 if any bean has a non-zero mode, and a single such recipient sends the
		// whole batch by SMS.
		int flag=0;
		for (EditBean bean : selectedBeans) {
			Logger.printToStdout("name:"+bean.getTitle()+" number:"+bean.getSubtitle()+" umid:"+bean.getType()+" userstate:"+bean.getMode());
			//检测到非UM用户则标记
			if(bean.getMode()!=0){ 
				flag=1;
			}
		}
		//判断，在发送时在正式发送之前先进行一次用户分类
		switch(flag){
		case 0:
			allUm=true;
			//逻辑 在选择联系人时先判断是否都为UM，如果全部UM走服务器发送
			//如果有非UM用户，全部走短信
			for (EditBean bean : selectedBeans) {
				String name=bean.getTitle();
				//如果输入没有名称条目
				if(name==null||name.length()==0){
					name=bean.getSubtitle();
					if(name==null||name.length()==0){
						name=""+bean.getType();
					}
				}
				//如果user存在，发送卡片到服务器
				if(bean.getType()>0){
					// In this branch, a bean whose type is 0 or less gets no card and no progress
					// message.
					MyApp.instance.sendPersonalCard(bean.getType(),0,personalInfo,bean.getSubtitle(),name);
					uiHandler.obtainMessage(0, "正在给“"+name+"”发送名片...").sendToTarget();
				}
			}
			finish();
			break;
		case 1:
			//如果有非UM用户，发送纯文字到短信
			allUm=false;
			sendCards();
			break;
		default:
			break;
		}
	}
	/**
	 * 开始发送名片，根据用户是否为UM用户选择发送渠道
	 */
	public void sendCards(){
		// Relies on allUm as last set by updateSendButton or sendAfterCheck.
		if(allUm){
			for (EditBean bean : selectedBeans) {
				String name=bean.getTitle();
				Logger.printToStdout("sendCard name:"+name);
				//发送卡片到服务器
				MyApp.instance.sendPersonalCard(bean.getType(),0,personalInfo,bean.getSubtitle(),name);
				uiHandler.obtainMessage(0, "正在给“"+bean.getTitle()+"”发送名片...").sendToTarget();		
			}
			finish();
		}else{
			//有非UM用户，通过系统短信发送
			String sendto="";
			for(EditBean bean:selectedBeans)
			{
				// Numbers are joined with ';' and a trailing separator; for example, numbers A and
				// B give "A;B;".
				sendto+=bean.getSubtitle()+";";
			}
			String txt=PersonalInfor.buildCardText(this.personalInfo);
			// When the card text is empty, only the failure text is posted, and the activity still
			// finishes.
			if(StringUtils.isNotEmpty(txt)){
				uiHandler.obtainMessage(0, "正在生成名片到系统短信...").sendToTarget();
				NetworkUtil.sendSms(context, sendto, txt);
			}else{
				uiHandler.obtainMessage(0, "获取个人信息失败").sendToTarget();
			}
			finish();
		}
	}
	
	//选择联系人，填写框跟着返回的字符串处理
	public void addContact(String name,String number,int umid,boolean fromList)
	{
		// count includes the input field, which sits last in contactArea.
		int count=contactArea.getChildCount();
		System.out.println("now have element:"+count);
		if(count>0)
		{
			// The entry is dropped if a bean already has the same number, or a different number
			// but the same positive umid.
			for(EditBean bean:this.selectedBeans)
			{
				if(TextUtils.equals(bean.getSubtitle(), number))
				{
					Logger.printToStdout("号码"+number+"已存在");
					return;
				}else if(bean.getType()>0){
					if(bean.getType()==umid){
						Logger.printToStdout("umid"+umid+"已存在");
						return;
					}
				}
			}
		}
		Logger.debug("name:"+name+",number:"+number+",umid:"+umid);
	    EditableItemHolder  holder=new EditableItemHolder(this,this.context);
	    holder.titleView.setText(name);
	    if(umid>0){
	    	holder.setHighlighted(true);
	    }else{
	    	holder.setHighlighted(false);
	    }
	    holder.itemView.setOnClickListener(new DeleteClickListener(this));
	    // Only a valid number gets a bean. An invalid entry still gets a chip and is counted, but
	    // nothing is sent to it.
	    if(StringUtils.isValidNumber(number))
	    {
	    	selectedBeans.add(new EditBean(umid, name, number, holder.itemView));
	    	Logger.printToStdout("querypartUser number:"+number);
	    	// Entries from the multi-select screen are queried together in onActivityResult. Here
	    	// only single typed entries are queried, and none while inQuery is set.
	    	if(!inQuery && !fromList)
	    	{
	    		MyApp.instance.partStatusProtocol.sendQueryPartUserStatus(2, number);
	    		lastNumber=number;
	    	}
	    }
	    //插入到输入框之前
	    contactArea.addView(holder.itemView,count-1);
	    selectedCount++;
	    updateSendButton();
	}
	
	public void addSelectedContact()
	{
		// A single remaining match in the filtered list takes priority over the raw text.
		// Otherwise the typed text is used as both name and number, with umid 0.
		if(contactAdapter.getCount()==1)
		{
			User user=contactAdapter.getUser(0);
			addContact(user.getName(), user.getFourth().getAccount(), user.getFourth().getStatus(), false);
		}else{
			//否则使用输入框中的内容
			String input=contactInput.getText().toString();
			if(StringUtils.isNotEmpty(input))
			{
				addContact(input,input, 0, false);
			}
		}
		contactInput.setText("");
	}
	/**
	 * 查询是否是UM用户
	 */
	@Override
	public void onPartUserStatus(int result, HashMap<String, UMer> map) {
		uiHandler.removeMessages(2);
		Logger.printToStdout("result:"+result+" umerMap isnull:"+(map==null));
		if(result==0 && map!=null)
		{
			Logger.info("-->umerMap not null");
			Logger.info("-->umerMap size :"+map.size());
			if(map.size() > 0)
			{
				for(String key:map.keySet())
				{
					UMer um=map.get(key);
					Logger.printToStdout("0um.key():"+um.getAccount()+" um.status()"+um.getRole());
					// Country prefixes are stripped so that keys compare with the stored numbers;
					// for example, "+86X" and "0086X" both become "X".
					if(key.indexOf("+86")==0)
					{
						key=key.substring(3);
					}else if(key.indexOf("86")==0)
					{
						key=key.substring(2);
					}else if(key.indexOf("0086")==0)
					{
						key=key.substring(4);
					}
					Logger.printToStdout("1um.key():"+um.getAccount()+" um.status()"+um.getRole());
					for(int i=0;i<selectedBeans.size();i++)
					{
						EditBean bean=selectedBeans.get(i);
						// Each bean with a matching number takes the reply's status as its type
						// and the role as its mode.
						if(bean.getSubtitle().equals(key))
						{
							bean.setType(um.getStatus());
							bean.setMode(um.getRole());
							selectedBeans.set(i, bean);
						}
					}
				}
			}
		}
		// A reply that arrives while a send is waiting resumes that send, even when result is
		// non-zero or the map is null, using whatever types are known by then.
		if(inQuery)
		{
			sendAfterCheck();
			inQuery=false;
		}
	}
	/**
	 * 获取焦点
	 * @param view
	 * @param hasFocus
	 */
	public void onFocusChanged(View view,boolean hasFocus)
	{
		//弹出和关闭键盘
		setSoftInputVisible(view, hasFocus);
		// Losing focus commits any pending input as a chip through addSelectedContact.
		if(!hasFocus)
		{
			editMode=false;
			addSelectedContact();
			
			setSoftInputVisible(view, false);
		}else{
			editMode=true;
			setSoftInputVisible(view, true);
		}
	}
	/**
	 * 选中删除按钮
	 */
	public void onDeletePressed()
	{
		System.out.println("Now Press Key is Delete.");
		String content=contactInput.getText().toString();
		System.out.println("Now content is:"+content);
		System.out.println("Now content lenght is:"+content.length());
		//删除操作下面的item选中或者删除
		int count=contactArea.getChildCount();
		// Acts only when the input is empty and at least one chip exists besides the input; child
		// count-2 is the last chip.
		if(count>1&&"".equals(content))
		{			
			if(deleteArmed){
				deleteArmed=false;
				System.out.println("Now delete the last item.");
				View lastChip=contactArea.getChildAt(count-2);
				contactArea.removeViewAt(count-2);
				selectedCount--;
				// The bean is matched to the removed chip's view by scanning from the end, so only
				// that chip's bean is removed.
				for(int i=selectedBeans.size()-1;i>=0;i--){
					if(lastChip.equals(selectedBeans.get(i).getView())){
						selectedBeans.remove(i);
						break;
					}
				}
			}else{
				contactArea.getChildAt(count-2).setBackgroundResource(R.drawable.del_msg_contact_bg);
				deleteArmed=true;
			}
		}
		//根据根据号码是否是UM
		updateSendButton();
	}
	public void updateSendButton(){
		//根据根据号码是否是UM
				int count=0;
				for (EditBean bean : selectedBeans) {
					if(bean.getType()<=0){
						Logger.info("有非UM用户，主动中断");
						break;
					}else{
						count++;
					}
				}
				if(count<selectedBeans.size() ){
					Logger.info("有非UM用户");
					allUm=false;
					cardView.sendButton.setBackgroundResource(R.drawable.x_bg_btn_blue);
				}else{
					Logger.info("全部为UM");
					allUm=true;
					cardView.sendButton.setBackgroundResource(R.drawable.x_bg_btn_green);
				}
	}
	//当右边的x被点击清除发送的联系人信息清除
	public void delete(View view)
	{
		// The view is removed and selectedCount lowered even when no bean owns the chip, which is
		// the case for chips added from invalid numbers.
		EditBean target=null;
		for (EditBean bean : selectedBeans) {
			if(view.equals(bean.getView()))
			{
				target=bean;
			}
		}
		if(target!=null)
		{
			selectedBeans.remove(target);
		}
		System.out.println("del element:"+view.toString());
		selectedCount--;
		contactArea.removeView(view);
		updateSendButton();
	}
	public void updateTipsText()
	{
		
		String title="";
		for (EditBean bean : selectedBeans) {
			title+=bean.getTitle()+",";
		}
		// Names are joined by commas and the trailing comma is cut. For example, beans A and B
		// with a count of 2 show "A,B（共2人）". An empty selection restores the prompt.
		if(title.length()>1)
		{
			title=title.substring(0, title.length()-1);
			tipsText.setText(title+"（共"+selectedCount+"人）");
		}else{
			tipsText.setText("请输入号码或选择联系人");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered under the simple class name, so status replies reach this
		// instance only while it is resumed.
		MyApp.instance.partStatusProtocol.listeners.put(getSimpleClassName(),this);
	}
	
	@Override
	protected void onPause() {
		MyApp.instance.partStatusProtocol.listeners.remove(getSimpleClassName());
		super.onPause();
	}
	
	//添加联系人反回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.printToStdout("SendPersonalCard onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode);
		// The result code must also equal RESULT_CODE, or the result is ignored.
		if(requestCode==MutilSelectPeopleActivity.REQUEST_CODE && resultCode==MutilSelectPeopleActivity.RESULT_CODE)
		{
			ArrayList<User> result=(ArrayList<User>) data.getSerializableExtra("data");
			if(result!=null && result.size()>0)
			{
				// Each picked user becomes a chip without its own query (fromList is true). One
				// query then covers all accounts joined by ':'; for example, A, B and C give
				// "A:B:C".
				int i=0;
				for(User user:result)
				{
					addContact(user.getName(), user.getFourth().getAccount(), user.getFourth().getStatus(), true);
					updateTipsText();
				}
				String accounts=result.get(0).getFourth().getAccount();
				for(i=1;i<result.size();i++)
				{
					accounts+=":"+result.get(i).getFourth().getAccount();
				}
				MyApp.instance.partStatusProtocol.sendQueryPartUserStatus(2, accounts);
				lastNumber=result.get(result.size()-1).getFourth().getAccount();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the user is editing, Back commits the input and leaves edit mode instead of
		// closing the screen.
		if(editMode)
		{
			onFocusChanged(getCurrentFocus(),false);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutResource(R.layout.activity_send_personal_card);
        
        // The data extra is the PersonalInfor card; the contactid and umid extras select the
        // avatar.
        personalInfo=(PersonalInfor)getIntent().getSerializableExtra("data");
        contactId=getIntent().getStringExtra("contactid");
        umid=getIntent().getIntExtra("umid",0);
        if(personalInfo!=null)
        	Logger.info("info is not null");
        else
        	Logger.info("info is null");
        initViews();
        showCardInfo();
        
        hide(contactsList);
    }
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Activity.onTouchEvent gets only touches that no view consumed. When no contacts match,
    	// such a touch ends editing and commits the input.
    	if(contactAdapter.getCount()<=0)
    		onFocusChanged(getCurrentFocus(),false);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The delete key is handled here and is still passed on to the superclass.
    	switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
			// delete event happened
			onDeletePressed();
			break;
		default:
			break;
		}
    	return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	MyApp.instance.partStatusProtocol.listeners.remove(getSimpleClassName());
    	// The contact search replaced the shared ContactAdapter.allUsers: the address book rebuilds its list.
    	if (AddressBookActivity_Ver3.instance != null) {
    		AddressBookActivity_Ver3.instance.needsReload = true;
    	}
    }
}
