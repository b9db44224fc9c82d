/*
 * Shows the members of one circle, with a search header, a letter side bar and a bottom bar whose
 * actions depend on the user's role. onCreate reads the circle from the Intent and registers this
 * activity with the icon loader and three protocols. initViews then shows any members stored
 * locally and always asks the server for the full list. Server callbacks update the local database
 * and the members field, and post numbered messages to messageHandler for UI work. onPause drops
 * the protocol registrations and onResume restores them, reloading from the database when the
 * static reloadPending flag is set.
 */
package cn.beldano.um3.ui.circle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleMemberAdapter;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.protocol.circle.CircleApplyListener;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.protocol.circle.RepairMemberListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.toolKits.ContactSearch;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MySideBar;
import cn.beldano.um3.toolKits.OnTouchingLetterChangedListener;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.PinyinHelper;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.AddContactDialog;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.InviteBar;
import cn.beldano.um3.ui.view.TitleBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Circle_Member_List extends BaseActivity implements CircleApplyListener,CircleMemberListener,RepairMemberListener,IconCallback,OnTouchingLetterChangedListener
{
	ProgressDialog progressDialog ;
	AddContactDialog loadingView ;
	
	public ListView memberList ;
	public CircleMemberAdapter adapter ;
	
	List<Object> members ;
	String searchText ;
	public EditText searchBox ;
	Button clearButton ;
	TitleBar titleBar ;
	public InviteBar bottomBar ;
	Handler refreshHandler ;
	/**
	 * Pending hide task for the letter hint; onTouchingLetterChanged cancels and reposts it so
	 * only the latest touch's 500 ms timer runs.
	 */
	private HideViewTask hideLetterTask=new HideViewTask(this);
	private Handler letterHandler=new MemberListEmptyHandler(this);
	
	public ContactSearch contactSearch = null ;	
	int lastSearchLength = 0 ;


	
	private MySideBar sideBar;
	TextView letterHint;
	
	/**
	 * Circle data copied from the Intent in onCreate; circleVersion later advances to each version
	 * reported by a successful onMembersLoaded.
	 */
	int circleId ;
	String circleName ;
	int circleVersion ;
	int userType ;
	int circleType ;
	LinearLayout inviteLayout ;
	
	boolean openType = true ;
	/**
	 * Static, so it can be set without a reference to this activity; onResume clears it and
	 * reloads members from the database.
	 */
	public static boolean reloadPending ;
	boolean searchGrew ;
	private CircleMemberDao circleDao;
	private ApplyMessageTable messageDao ;
	/**
	 * Non-null while this instance is registered with the protocols; onResume re-registers only
	 * when it is null.
	 */
	Circle_Member_List activeInstance ;
	
	
	/**
	 * Rebuilds the search index and a fresh adapter from members; with an empty list the current
	 * adapter is left in place.
	 */
	void showMembers()
	{
		if(members==null)
			return ;
		if(members.size()>0)
		{
			buildSearchIndex(members) ;
			adapter = new CircleMemberAdapter(context, members,circleName,contactSearch) ;
			adapter.sourceTag = "CircleMemberView" ;
			memberList.setAdapter(adapter) ;
		}
	}
	/**
	 * An umid of 0 marks a phone contact, so a user is looked up by phone and the first non-null
	 * of primary, secondary and tertiary supplies the umid; with no match it stays 0.
	 */
	void sendAndStoreMessage(int lable,int umid,String name,String phone,String reason)
	{
  	    if(umid == 0)	//手机联系人
  	    {
  	    	User u = app.findUserByNumber(phone) ;
  	    	if(u!=null)
  	    	{
  	    		if(u.getPrimary() != null&&umid == 0)
  	    		{
  	    			umid = u.getPrimary().getUmid();
  	    		}
  	    		else if(u.getSecondary() != null&&umid == 0)
  	    		{
  	    			umid = u.getSecondary().getUmid();
  	    		}
  	    		else if(u.getTertiary() != null&&umid == 0)
  	    		{
  	    			umid = u.getTertiary().getUmid();
  	    		}
  	    	}
  	    }
  		// Colon-joined payload, e.g. umid 1234, name "A", phone "139", reason "hi" gives
  		// "1234:A:139:hi"; the same string is sent and stored.
  		String applyData = umid + ":" + name + ":" + phone + ":" + reason;
  		app.circleApplyProtocol.sendApply(4, lable, applyData, 0, 0);
  		
  		int selfUmid = UMerCache.getInstance().getSelf().getUmid() ;
  		messageDao.open() ;
  		// -1 means no record exists yet for this user, label and phone, so one is inserted;
  		// otherwise the existing record is updated, giving at most one record per label and phone.
  		int id = messageDao.findApplyId(selfUmid, lable, phone);
  		if(id==-1)
  		{
  			messageDao.insertApply(System.currentTimeMillis(), applyData,  phone,  selfUmid,  "",  1,  4,  circleType , lable,"0",0,"",3,0,circleName,"");
  		}
  		else
  		{
  			messageDao.updateApplyRecord(lable, selfUmid, 4,System.currentTimeMillis(),applyData, "", phone);
  		}	
  		messageDao.release() ;
	}
	Handler messageHandler = new MemberListHandler(this);
	
	/**
	 * The caller's remark is stored as the company field; an empty serialized record stops here
	 * with a toast and sends nothing.
	 */
	void submitMember(final CallRequest caller) {
		List<String> list = new ArrayList<>();
		List<Integer> umids = new ArrayList<>();
		PersonalInfor info = new PersonalInfor();
		String serial;
		info.setName(caller.getName());
		info.setMobile(caller.getPhone());
		info.setCompany(caller.getRemark());
		serial = PersonalInforUtils.formatPersonalInfor(info, context);
		if (serial == null || serial.length() == 0) {
			UiUtils.showShortToast(context, "内容不能为空");
			return;
		}
		list.add(serial);
		umids.add(0);
		// Sends a single entry whose umid is 0; the server's answer arrives in onRepairMember.
		app.repairMemberProtocol.requestRepairMembers(0, circleId, list, umids, 0);
		// When checked, the person is also saved to the device contacts, but only if no contact
		// has that number yet.
		if (caller.isChecked()) {
			String contactId = ContactUtils.getContactIdByNumber(context, info.getMobile());
			if (contactId == null) {
				ContactUtils.insertPersonalInfo(context, info);
				UiUtils.showShortToast(context, "保存成功");
			} else {
				UiUtils.showShortToast(context, "号码已存在");
			}
		}

	}

	/**
	 * Every element must be a CircleMember or the cast throws; count keeps the list index so a
	 * search hit maps back to its row.
	 */
	private void buildSearchIndex(List<Object> members)
	{

		contactSearch = new ContactSearch(4);
		for(int i=0;i<members.size();i++)
		{
			
			CircleMember contact = (CircleMember) members.get(i) ;
			String alias = contact.getAlias() ;
			String avatar = contact.getAvatar() ;
			String nickname = contact.getNickname() ;

			ContactSearchResult item = new ContactSearchResult(contactSearch);
			item.count = i ;
			item.names.add(alias) ;
			item.names.add(avatar) ;
			item.names.add(nickname) ;
			item.tag = contact ;
			try {
				contactSearch.addContact(item);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Relies on searchBox, so initSearchHeader must have run first; each call also replaces
		// refreshHandler.
		updateSearchHint() ;
		initRefreshHandler() ;
	}
	private void initViews()
	{
		letterHint=(TextView) findViewById(R.id.tvLetter);
		letterHint.setVisibility(View.GONE);
		sideBar = (MySideBar)findViewById(R.id.mySideBarView);  
        sideBar.setOnTouchingLetterChangedListener(this);  
        circleDao  = new CircleMemberDao(this);
        // A circleId of 0 skips the database, leaving members as the empty list created in
        // onCreate.
        if(circleId>0){
        	loadMembersFromDb();
        }
		titleBar = new TitleBar(this) ;
		bottomBar = new InviteBar(this);
		Spanned title = Html.fromHtml(circleName+"<font size=\"3\">&nbsp;•</font>");
		titleBar.setTitle(title);
		titleBar.titleText.setTextSize(14);
		MemberListCircleInfoClickListener circleInfo = new MemberListCircleInfoClickListener(this);
		titleBar.titleText.setOnClickListener(circleInfo);
		titleBar.leftButton.setOnClickListener(new MemberListBackClickListener(this));
 	    titleBar.setRightIcon(R.drawable.x_bg_btn_circle_chat);	
 	    titleBar.rightButton.setOnClickListener(new MemberListDoneClickListener(this));
 	    MemberListInviteClickListener inviteListener = new MemberListInviteClickListener(this);
 	    MemberListAddContactClickListener addContactListener = new MemberListAddContactClickListener(this);
 	   // Positive user types get invite and address-book actions, type 0 gets recommend and
 	   // add-member; other values, such as the default -1, leave both buttons without listeners.
 	   if(userType>0)
 	   {
 		    bottomBar.leftButton.setText("新增成员");
			bottomBar.rightButton.setText("通讯录添加");
			bottomBar.leftButton.setOnClickListener(inviteListener);
			bottomBar.rightButton.setOnClickListener(addContactListener);
 	   }
 	   else if(userType==0)
 	   {
 		    MemberListRecommendClickListener recommendListener = new MemberListRecommendClickListener(this);
 		    AddMemberClickListener addMemberListener = new AddMemberClickListener(this);
 		    bottomBar.leftButton.setOnClickListener(recommendListener);
			bottomBar.rightButton.setOnClickListener(addMemberListener);
 	   }
		memberList = (ListView)findViewByResource(R.id.list);
		memberList.setCacheColorHint(0) ;
	    // Must run before buildSearchIndex below, because updateSearchHint writes to searchBox.
	    initSearchHeader();
		if(members.size()>0)
		{
			buildSearchIndex(members) ;
			adapter = new CircleMemberAdapter(context, members,circleName,contactSearch) ;
			adapter.sourceTag = "CircleMemberView" ;
			memberList.setAdapter(adapter) ;
		}
		else if(members.size() == 0){
			showProgress("提示", "正在获取成员,请稍候...");
			progressDialog.show();
			Message msg = messageHandler.obtainMessage() ;
			msg.what = 3 ;
			messageHandler.sendEmptyMessageDelayed(msg.what, 5000) ;
		}
		// Asks for members even when stored data was shown, passing the known version so
		// onMembersLoaded can decide whether to replace it.
		app.memberProtocol.requestAllMembers(0, circleId, circleVersion) ;		
		memberList.setOnItemClickListener(new MemberListItemClickListener(this));
		memberList.setOnScrollListener(new MemberListScrollListener(this));
	}
	/**
	 * On any exception members keeps its previous value; only a SQLException is logged.
	 */
	private void loadMembersFromDb() {
		try{
			 circleDao.open();
			 members = circleDao.listMembersByCircle(String.valueOf(circleId));
			 circleDao.release();
			Logger.info("chat  cmdbList.size"+members.size());
		}catch(Exception e){
			if(e instanceof SQLException){
				Logger.error("数据库锁定了！");
			}
		}
	}
	private void initSearchHeader()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View header = inflater.inflate(R.layout.plus_circle_member_localsearch_list_header, null);
		// The header is added only while no adapter is set.
		if (memberList.getAdapter() == null)
			memberList.addHeaderView(header);
		searchBox = (EditText) header.findViewById(R.id.searchBox_addressBook) ;
		clearButton = (Button) header.findViewById(R.id.btn_del) ;
		clearButton.setOnClickListener(new MemberListClearSearchListener(this));
		searchBox.addTextChangedListener(new MemberListSearchWatcher(this));
	}
	final void updateSearchHint()
	{
		// With 12 members the hint reads "共有12个成员".
		searchBox.setHint("共有"+members.size()+"个成员") ;
	}
	private void initRefreshHandler()
	{
		refreshHandler = new MemberListSearchHandler(this);
	}
	@Override
	public void onIconLoaded(int umid)
	{
		// Only posts message 9; the work happens in messageHandler.
		messageHandler.obtainMessage(9).sendToTarget() ;
		return ;
	}

	@Override
	public void onRepairMember(int result, int circleId,int type) 
	{
		// Type 4 results are only logged; for other types, success posts message 0 with the type
		// in arg1 and any failure posts message 1.
		if(type==4)
		{

	    	Logger.printToStdout("result:"+result+" circleid:"+circleId+" type:"+type);
			return ;
		}
		if(result == 0)
		{
	    	Logger.printToStdout("result:"+result+" circleid:"+circleId+" type:"+type);
			Message msg = messageHandler.obtainMessage() ;
			msg.what = 0 ;
			msg.arg1 = type ;
			msg.sendToTarget() ;
		}
		else
		{
	   		Message msg = messageHandler.obtainMessage() ;
    		msg.what = 1 ;
    		msg.sendToTarget() ;
		}
	}
	@Override
	public void onApply(int result, int circle, CircleApply apply,
			int type, int umid, String reason, String alias, int after, int before)
	{
    	// Only type 5 is handled; results 0 to 4 map to messages 4 to 8, and any other result
    	// sends a message whose what is left at 0.
    	if(type!=5)
    		return ;
    	Message msg = messageHandler.obtainMessage() ;
  		switch(result)
    	{
    	case 0:
    		msg.what = 4 ;
    		break ;
    	case 1:
    		msg.what = 5 ;
    		break ;
    	case 2:
    		msg.what = 6 ;
    		break ;
    	case 3:
    		msg.what = 7 ;
    		break ;
    	case 4:
    		msg.what = 8 ;
    		break ;
    	}

    	msg.sendToTarget() ;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMembersLoaded(int result, List<Object> list,int id, int version) 
	{
		Logger.printToStdout("circle_member_list  result:"+result+" list.size"+(list==null?"null":list.size())+"circleId:"+id+" version:"+version+" this.version:"+circleVersion );
		// Cancels the five-second message posted by initViews.
		messageHandler.removeMessages(3) ;

		// circleDao is null after onDestroy, so a late answer does no database work.
		if(result==0&&list!=null&&circleDao!=null)
		{
			try
			{
				 if(list.size()>0)
				 {
					 // Stored rows are replaced when nothing was loaded yet or the server is
					 // newer: with circleVersion 3, version 5 replaces them, while version 3 with
					 // 7 members already loaded changes nothing.
					 if(members.size()==0||circleVersion<version)
					 {
						 circleDao.open();
						 // Rows are deleted by the callback's id but read back by this screen's
						 // circleId.
						 circleDao.deleteMembersByCircle(id);
						 circleDao.saveMembers(list);
						 members = circleDao.listMembersByCircle(String.valueOf(circleId));
						 circleDao.release();
						 Message msg = messageHandler.obtainMessage() ;
						 msg.what = 2 ;
						 msg.arg1 = id;
						 msg.sendToTarget();
					 }
				 }
				 else if(list.size()==0&&circleVersion<version)
				 {
					 circleDao.open();
					 circleDao.deleteMembersByCircle(id);
					 circleDao.release();
					 members = new ArrayList<Object>();
					 Message msg = messageHandler.obtainMessage() ;
					 msg.what = 2 ;
					 msg.arg1 = id;
					 msg.sendToTarget();
				 }
			}
			catch(Exception exception)
			{
				// On failure the method returns before circleVersion is updated, so the next
				// answer is compared with the old version.
				try{
					circleDao.release();
				}catch(Exception e){
				}
				Logger.error("onMembersLoaded: "+exception);
				return ;
			}
			// The version is recorded even when the update was skipped.
			circleVersion = version;
		}
	

	}
	@Override
	public void onTouchingLetterChanged(String s) {
		letterHint.setText(s);
		letterHint.setVisibility(View.VISIBLE);
	      letterHandler.removeCallbacks(hideLetterTask);
	      letterHandler.postDelayed(hideLetterTask, 500);
		// Scrolling happens only for positions above 0; the header count is added, so a match at
		// index 4 with one header selects row 5.
		if(findPositionByLetter(s)>0){
			int position=findPositionByLetter(s);
			Log.i("coder","position:"+position);
			memberList.setSelection(position+memberList.getHeaderViewsCount());
		}
	}

	/**
	 * Only configures the dialog; callers still call show().
	 */
	public void showProgress(String title,String msg)
    {
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER) ;
    	progressDialog.setMessage(msg);
    	progressDialog.setTitle(title) ;
    }

	/**
	 * Returns the first member whose alias pinyin starts with s (case-sensitive), or 0 when
	 * none does or there is no adapter.
	 */
	public int findPositionByLetter(String s) {
		String pystr = null ;
		if(adapter==null)
			return 0;
		// Each alias is converted to pinyin on every call; aliases without pinyin are skipped.
		for(int i= 0;i<adapter.members.size();i++) {  
			String letter = ((CircleMember)adapter.members.get(i)).getAlias();
			PinyinHelper pinyin = new PinyinHelper() ;
			pystr = pinyin.toPinyin(letter) ;
			if(pystr != null)
			{
				if(pystr.startsWith(s))
					return i;
			}
		}  
		return 0; 
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		View decorView = getWindow().getDecorView();
		if (decorView != null) {
//用于隐藏输入法。
			inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// members, progressDialog and the registrations below must exist before initViews, which
		// uses the first two and triggers server callbacks.
		members = new ArrayList<Object>() ;
		progressDialog = new ProgressDialog(context);
		messageDao = new ApplyMessageTable(context);
		// Set here, so the first onResume skips re-registering.
		activeInstance = this ;
		Intent intent = getIntent() ;
		circleId = intent.getIntExtra("circleid", 0) ;
		circleName = intent.getStringExtra("circlename") ;
    	circleVersion = intent.getIntExtra("circleversion", 0) ;
    	openType = intent.getBooleanExtra("type", true) ;

    	circleType = intent.getIntExtra("circletype", 0) ;
    	// -1 when missing, which initViews treats as neither of its user-type branches.
    	userType = intent.getIntExtra("usertype", -1) ;
    	Logger.printToStdout("usertype:"+userType);
		setLayoutResource(R.layout.circle_member_view);
		inviteLayout = (LinearLayout) findViewById(R.id.member_invate);
		//设置保存联系人服务
		app.iconLoader.callbacks.put(getSimpleClassName(), this);
		app.memberProtocol.listeners.put(getSimpleClassName(), this);
		app.repairMemberProtocol.listeners.put(getSimpleClassName(),this);
		app.circleApplyProtocol.listeners.put(getSimpleClassName(),this);
		initViews() ;
		//解决聚焦，键盘不弹出解决
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected void onDestroy() 
	{
		if(circleDao!=null)
		{
			 try{
				 circleDao.release();
			 }catch(Exception e){
				 
			 }
		}
		// Cleared so onMembersLoaded skips database work if a callback still arrives.
		circleDao = null ;
		
		//设置保存联系人服务
		 app.iconLoader.callbacks.remove(getSimpleClassName());
		 app.repairMemberProtocol.listeners.remove(getSimpleClassName());
		 app.memberProtocol.listeners.remove(getSimpleClassName());
		 app.circleApplyProtocol.listeners.remove(getSimpleClassName());
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// The icon loader callback stays registered until onDestroy; only the three protocol
		// listeners are removed here.
		activeInstance = null ;
		app.repairMemberProtocol.listeners.remove(getSimpleClassName());
		app.memberProtocol.listeners.remove(getSimpleClassName());
		app.circleApplyProtocol.listeners.remove(getSimpleClassName());
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		if(activeInstance == null)
		{
			activeInstance = this ;
			app.iconLoader.callbacks.put(getSimpleClassName(), this);
			app.memberProtocol.listeners.put(getSimpleClassName(), this);
			app.repairMemberProtocol.listeners.put(getSimpleClassName(),this);
			app.circleApplyProtocol.listeners.put(getSimpleClassName(),this);		
			if(reloadPending)
			{
				reloadPending = false ;
				loadMembersFromDb() ;
				showMembers() ;
			}
		}
		super.onResume();
	}
}
