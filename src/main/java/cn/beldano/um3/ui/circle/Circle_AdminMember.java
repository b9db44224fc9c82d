/*
 * Shows the members of one circle, caches them in a local member table, and lets the user search
 * them, jump to them by initial letter, and add or recommend new members. onCreate reads the
 * circle id, version, role and expected member count from the Intent. It registers this activity
 * under a fixed key with three protocol listener maps and the icon loader, then initViews loads
 * cached members and asks the server for the list when needed. Server callbacks (onMembersLoaded,
 * onRepairMember, onApply, onIconLoaded) forward their outcomes to mainHandler as numbered
 * messages. The static currentInstance records whether registration is live: onPause and onDestroy
 * unregister and clear it, and onResume re-registers and reloads only when it is null.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleMemberAdapter2;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleDao;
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
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.CountdownDialog;
import cn.beldano.um3.ui.view.AddContactDialog;
import cn.beldano.um3.ui.view.TitleBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Circle_AdminMember extends BaseActivity implements CircleApplyListener, CircleMemberListener, RepairMemberListener, IconCallback, OnTouchingLetterChangedListener{
	
	TitleBar titleDialog = null;
	public EditText searchBox = null;
	Button clearButton = null;
	Button addButton = null;
	Button addressBookButton = null;
	ListView memberList = null;
	/**
	 * Holds CircleMember objects typed as Object; buildContactIndex and findPositionByLetter cast
	 * every entry, so any other element type throws ClassCastException.
	 */
	List<Object> members = new ArrayList<Object>();
	/**
	 * Stays 0 when the Intent has no "circleId" extra, and initViews then skips both the local
	 * load and the server request.
	 */
	int circleId = 0;
	boolean searchGrew = false;
	int lastSearchLength = 0;
	public CircleMemberAdapter2 memberAdapter;
	CountdownDialog progressDialog = null;
	boolean selectMode = false;
	Handler updateHandler = null;
	String circleName = "";

	int circleType;
	/**
	 * Sent with every requestAllMembers call and replaced by the server's version after a
	 * successful load.
	 */
	int version = 0;
	/**
	 * Role 0 turns the bottom buttons into recommend actions and the title into viewing; role 1
	 * enables long-click and the "新增" title action; any role above 0 turns on the adapter's
	 * searchActive.
	 */
	int role = 0;

	/**
	 * Expected member count from the Intent; initViews refetches when the cached list size differs
	 * from it.
	 */
	int userCount = 0;
	LinearLayout selectBar = null;
	
	boolean isNew = false;
	
	private MySideBar sideBar;// 侧边栏View
	TextView letterHint;// 显示首字母的TextView
	private HideViewRunnable2 hideLetterTask = new HideViewRunnable2(this);
	public boolean sideBarEnabled = false;
	/**
	 * Remember the last visibility change, so onSideBarTouch switches only once per change of
	 * scroll direction instead of on every move event.
	 */
	public boolean barShown = false, barHidden = false;
	/**
	 * Y of the previous touch event; reset to 0 while the side bar is disabled.
	 */
	float lastY = 0f;
	private Handler letterHintHandler = new AdminMemberHandler(this);
	
	Handler mainHandler = new AdminMemberHandler2(this);
	
	public ContactSearch contactSearch = null; //联系人搜索对象
	
	/**
	 * Non-null while this activity's listeners are registered; onResume uses it to decide whether
	 * to re-register and reload.
	 */
	static Circle_AdminMember currentInstance = null;
	CircleMemberDao memberDao;
	CircleDao circleDao;
	
	InputMethodManager inputMethodManager2;
	AddContactDialog dialogView;
	String searchText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_admin_member);
		
		
		// Defaults to true when "mode" is absent, and updateBottomBar then changes nothing.
		this.selectMode = getIntent().getBooleanExtra("mode", true);
		inputMethodManager2 = inputMethodManager;
		currentInstance = this;
		// Every registration uses a fixed key, so a second instance of this screen replaces the
		// first one's entry.
		app.iconLoader.callbacks.put(this.getSimpleClassName(), this);
		memberDao = new CircleMemberDao(this);
		circleDao = new CircleDao(context);
		messageDao = new ApplyMessageTable(context);
		app.repairMemberProtocol.listeners.put("Circle_AdminMember", this);
		app.memberProtocol.listeners.put("Circle_AdminMember", this);
		app.circleApplyProtocol.listeners.put("Circle_AdminMember", this);
		circleId = this.getIntent().getIntExtra("circleId", 0);
		version = this.getIntent().getIntExtra("version", 0);
		isNew = this.getIntent().getBooleanExtra("isnew", false);
		role = this.getIntent().getIntExtra("role", 0);
		circleType = this.getIntent().getIntExtra("circletype", 0);
		circleName = this.getIntent().getStringExtra("circlename");
		userCount = this.getIntent().getIntExtra("usercount", 0);
		selectBar = (LinearLayout) this.findViewById(R.id.select_bar);
		letterHint = (TextView) this.findViewById(R.id.tvLetter);
		letterHint.setVisibility(View.GONE);
		sideBar = (MySideBar) this.findViewById(R.id.mySideBarView);
		// 设置字母索引的监听回调
		sideBar.setOnTouchingLetterChangedListener(this);
		
		// Must exist before initViews, which may call show() on it when the cache is empty.
		progressDialog = new CountdownDialog(context);
		initViews();
		progressDialog.setTips("正在获取圈子成员...");
		progressDialog.setCountdown(10);
		progressDialog.setTimeoutListener(new TimeoutListener(this));
		ShowDialogClickListener showListener = new ShowDialogClickListener(this);
		AddFromContactClickListener addFromContactClickListener = new AddFromContactClickListener(this);
		// Role 0 wires the recommend listeners; every other role wires direct-add listeners.
		if (role == 0) {
			addButton.setText("推荐成员");
			addressBookButton.setText("通讯录推荐");
			RecommendClickListener l = new RecommendClickListener(this);
			AddMemberClickListener2 l2 = new AddMemberClickListener2(this);
			addButton.setOnClickListener(l);
			addressBookButton.setOnClickListener(l2);


		}else{
			addButton.setText("新增成员");
			addressBookButton.setText("通讯录添加");
			addButton.setOnClickListener(showListener);
			addressBookButton.setOnClickListener(addFromContactClickListener);
		}
		// Runs after initViews because it reads titleDialog, which initViews creates.
		updateBottomBar();
	}




	/**
	 * Refreshes only when a non-empty list is already held: it rereads the cache, rebuilds the
	 * search index and attaches a new adapter; an empty cache result replaces members but leaves
	 * the old adapter in place.
	 */
	final void reloadMembers() {
		if (members !=null && members.size() >0) {
			memberDao.open();
			members = memberDao.listMembersByCircle(String.valueOf(circleId));
			memberDao.release();
			if (members != null && members.size() > 0) {
				buildContactIndex(members);
				memberAdapter = new CircleMemberAdapter2(context, members, contactSearch);
				memberAdapter.searchActive = role > 0;
				memberList.setAdapter(memberAdapter);
			}
		}
	}
	
	
	private void sendRecommendToServer(int circleId,int umid ,String groupName,String  mobile,String contents){
		int targetUmid = umid;
		// With no umid given, the mobile number is looked up and the first non-null of primary,
		// secondary or tertiary supplies the umid; with no match it stays 0.
		if (targetUmid == 0) {
			User user = app.findUserByNumber(mobile);
			if (user != null) {
				if (user.getPrimary() != null && umid == 0) {
					targetUmid = user.getPrimary().getUmid();
				}else if (user.getSecondary() != null && umid == 0) {
					targetUmid = user.getSecondary().getUmid();
				}else if (user.getTertiary() != null && umid == 0) {
					targetUmid = user.getTertiary().getUmid();
				}
			}
		}
		// Payload is "umid:groupName:mobile:contents", e.g. umid 0, group "A", contents "hi" gives
		// "0:A:<mobile>:hi".
		String cts = targetUmid+":";
		cts+= groupName+":";
		cts +=mobile+":";
		cts +=contents;
		Logger.printToStdout("sendRecommendToserver content:" + cts);
		// Sends an apply of type 4 for this circle, then mirrors it in the local apply table.
		app.circleApplyProtocol.sendApply(4, circleId, cts, 0, 0);
		int ownUmid = UMerCache.getInstance().getSelf().getUmid();
		messageDao.open();
		// findApplyId returning -1 means no earlier record for this user, circle and mobile, so a
		// new row is inserted; otherwise the existing record is updated with the new time and
		// payload.
		if(messageDao.findApplyId(ownUmid, circleId, mobile) == -1)
			messageDao.insertApply(System.currentTimeMillis(), cts, mobile, ownUmid, "", 1,4, this.circleType, circleId,"0",0,"",3,0,circleName,"");
		else
			messageDao.updateApplyRecord(circleId, ownUmid, 4,System.currentTimeMillis(),cts,"",mobile);
		messageDao.release();
	}
	
	void sendMemberRecommend(CircleMember member,int circleId){
		// loginState 2 counts as connected; any other value only shows the no-network toast.
		if (app.loginState != 2) {//无网络
			UiUtils.showShortToast(context, this.getString(R.string.no_net_contect));
		}else {
			List<String> contents = new ArrayList<String>();
			List<Integer> ids = new ArrayList<Integer>();
			String cts = member.getContent();
			// A member with null content sends nothing and shows no message.
			if (cts != null) {
				System.out.println("content:"+cts);
				contents.add(cts);
				ids.add(member.getUmid());
				// The circleId argument goes in the first position and this screen's circleId in
				// the second, with one content entry and the member's umid.
				app.repairMemberProtocol.requestRepairMembers(circleId, this.circleId, contents, ids, member.getCount());
			}
		}
	}

	// 供同包的监听类调用
	static void callSendRecommendToServer(Circle_AdminMember activity, int circleId, int umid, String groupName, String mobile, String contents) {
		activity.sendRecommendToServer(circleId, umid, groupName, mobile, contents);
	}

	static void callSendMemberRecommend(Circle_AdminMember activity, CircleMember member, int circleId) {
		activity.sendMemberRecommend(member, circleId);
	}

	static void callSendContactToServer(Circle_AdminMember activity, CallRequest callRequest) {
		activity.sendContactToServer(callRequest);
	}

	static void callSendContactWithType(Circle_AdminMember activity, CallRequest callRequest, int type, int umid, int counts, String name) {
		activity.sendContactWithType(callRequest, type, umid, counts, name);
	}
	
	private void sendContactToServer(CallRequest callRequest){
		if (app.loginState != 2) {//无网络
			UiUtils.showShortToast(context, this.getString(R.string.no_net_contect));
		}else {
			List<String> contents = new ArrayList<String>();
			List<Integer> ids = new ArrayList<Integer>();
			// The request's remark is stored as the company before the record is formatted into
			// the content string.
			PersonalInfor infor = new PersonalInfor();
			infor.setName(callRequest.getName());
			infor.setMobile(callRequest.getPhone());
			infor.setCompany(callRequest.getRemark());
			String cts = PersonalInforUtils.formatPersonalInfor(infor,this.context);
			if (cts != null && cts.length() != 0) {
				contents.add(cts);
				// Stays 0 when the phone is empty or matches no user; otherwise the first non-null
				// of primary, secondary, tertiary supplies it.
				int ownUmid = 0;
				if (callRequest.getPhone()!= null && callRequest.getPhone().length()>0) {
					User user = app.findUserByNumber(callRequest.getPhone());
					if (user != null) {
						if (user.getPrimary() != null) {
							ownUmid = user.getPrimary().getUmid();
						}else if (user.getSecondary() != null) {
							ownUmid = user.getSecondary().getUmid();
						}
						else if (user.getTertiary() != null) {
							ownUmid = user.getTertiary().getUmid();
						}
					}
				}
				ids.add(ownUmid);
				// Sent with type 0 and count 0.
				app.repairMemberProtocol.requestRepairMembers(0, this.circleId, contents, ids, 0);
				// When the request is checked, the contact is written to the device only if no
				// local contact has that number; no toast reports the outcome here.
				if (callRequest.isChecked() && ContactUtils.getContactIdByNumber(context, infor.getMobile()) == null) {
					ContactUtils.insertPersonalInfo(context, infor);
				}
			}else {
				UiUtils.showShortToast(context, "内容不能为空");
			}
		}
	}
	void sendContactWithType(CallRequest callRequest,int type,int umid,int counts,String name){
		if (app.loginState != 2) {//无网络
			UiUtils.showShortToast(context, this.getString(R.string.no_net_contect));
		}else {
			List<String> contents = new ArrayList<String>();
			List<Integer> ids = new ArrayList<Integer>();
			PersonalInfor infor = new PersonalInfor();
			infor.setName(callRequest.getName());
			infor.setMobile(callRequest.getPhone());
			infor.setCompany(callRequest.getRemark());
			String cts = PersonalInforUtils.formatPersonalInfor(infor,this.context);
			if (cts != null && cts.length() != 0) {
				// Type 3 appends the name, e.g. formatted text "X" and name "Team" becomes
				// "X:Team".
				if (type == 3) {
					cts = cts+":"+name;
				}
				contents.add(cts);
				ids.add(umid);
				// Type, umid and count come from the caller unchanged.
				app.repairMemberProtocol.requestRepairMembers(type, this.circleId, contents, ids, counts);
				// A checked request saves the contact to the device when its number is new, and
				// reports either the save or that it already exists.
				if (callRequest.isChecked()) {
					if (ContactUtils.getContactIdByNumber(context, infor.getMobile()) == null) {
						ContactUtils.insertPersonalInfo(context, infor);
						UiUtils.showShortToast(context, "保存成功");
					}else {
						UiUtils.showShortToast(context, "本地已存在");
					}
					
				}
			}else {
				UiUtils.showShortToast(context, "内容不能为空");
			}
		}
	}
	
	// 构造联系人搜索结构
	private void buildContactIndex(List<Object> list) {
		// Each entry indexes three names: member name, remark name and number.
		contactSearch = new ContactSearch(4);
		for (int i = 0; i < list.size(); i++) {
			CircleMember m = (CircleMember) list.get(i);
			String membername = m.getMemberName();
			String remarkname = m.getRemarkName();
			String bindname =  m.getNumber();
			ContactSearchResult csResult = new ContactSearchResult(Objects.requireNonNull(contactSearch));
			// 记录成员在列表中的下标
			csResult.count = i;
			csResult.names.add(membername);
			csResult.names.add(remarkname);
			csResult.names.add(bindname);
			csResult.tag = m;
			try {
				contactSearch.addContact(csResult);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Needs searchBox set, so initSearchHeader must run first; updateHandler stays null until
		// a non-empty list has been indexed.
		updateMemberCountHint();
		initUpdateHandler();
	}
	

	private void initViews() {
		titleDialog = new TitleBar(this);

		// A new circle overrides the role title; a role other than 0 or 1 keeps the TitleBar's
		// default title.
		if (this.isNew) {
			titleDialog.setTitle("添加成员");
		}else{
			if (role == 1) {
				titleDialog.setTitle("成员管理");
			}else if (role == 0) {
				titleDialog.setTitle("成员查看");
			}
		}
		titleDialog.setRightVisible(false);
		titleDialog.leftButton.setOnClickListener(new BackClickListener2(this));
		// updateBottomBar may later replace this listener when role is 1 and selectMode is off.
		titleDialog.rightButton.setOnClickListener(new AdminMemberAddListener(this));
		addButton = (Button) this.findViewById(R.id.circle_add);
		addressBookButton = (Button) this.findViewById(R.id.circle_addressbookadded);
		memberList = (ListView) findViewById(R.id.list);

		memberList.setCacheColorHint(0);

		memberList.setOnTouchListener(new AdminMemberTouchListener(this));
		memberList.setOnScrollListener(new MemberListScrollListener2(this));

		// Loads the cache before any server reply, so the list can show at once.
		if (this.circleId > 0) {

			memberDao.open();
			members = memberDao.listMembersByCircle(String.valueOf(circleId));
			memberDao.release();
			if (!isNew) {
				// An existing circle refetches when the cache is empty or its size differs from
				// userCount, and blocks with the progress dialog only when nothing is cached; a
				// new circle always fetches and shows it.
				if (members.size() == 0 || members.size() != userCount) {
					if (members.size() == 0) {
						progressDialog.show();
					}
					requestMemberList();
				}
			}else {
				requestMemberList();
				progressDialog.show();
			}
		}

		// Runs before the adapter is attached, because the header is added only while memberList
		// has no adapter.
		initSearchHeader();

		if( members != null && members.size() > 0 ) {
			buildContactIndex(members);
			memberAdapter = new CircleMemberAdapter2(context, members,contactSearch);
			memberAdapter.searchActive = role > 0;
			memberList.setAdapter(memberAdapter);
		}



		
		memberList.setOnItemClickListener(new AdminMemberItemClickListener(this));
		
		if (role == 1) {
			memberList.setOnItemLongClickListener(new AdminMemberLongClickListener(this));
		}

	}
	
	private void initSearchHeader() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View header = layoutInflater.inflate(R.layout.plus_circle_member_localsearch_list_header, null);
		// On later calls an adapter is already set, so the header is not added again, but
		// searchBox and clearButton still point to the new header.
		if( memberList.getAdapter() == null )
			memberList.addHeaderView(header);
		searchBox = (EditText) header.findViewById(R.id.searchBox_addressBook);
		clearButton = (Button) header.findViewById(R.id.btn_del);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		searchBox.setOnClickListener(new NoOpClickListener(this));
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
	}

	final void updateMemberCountHint() {
		// E.g. 12 members gives "共有12个成员".
		searchBox.setHint("共有" + members.size() + "个成员");
	}

	private void initUpdateHandler() {
		this.updateHandler = new SearchHandler(this);
	}
	
	public void updateBottomBar(){//更新底部栏
		// Changes the UI only outside select mode: the select bar is hidden, and for role 1 the
		// title's right button becomes the multi-select "新增" action.
		if (!selectMode) {
				hide(selectBar);
			if (role == 1) {
				titleDialog.setRightIcon(R.drawable.x_bg_circle_sure);
				titleDialog.setRightText("新增");
				titleDialog.rightButton.setOnClickListener(new MultiSelectClickListener(this));
			}
			
		}
	}




	@Override
	public void onIconLoaded(int uuid) {
		// Posts message 10 whatever icon was loaded; the uuid is ignored.
		mainHandler.obtainMessage(10).sendToTarget();
		
	}
	

	
	@Override
	protected void onDestroy() {
		app.repairMemberProtocol.listeners.remove("Circle_AdminMember");
		app.memberProtocol.listeners.remove("Circle_AdminMember");
		app.circleApplyProtocol.listeners.remove("Circle_AdminMember");
		app.iconLoader.callbacks.remove(this.getSimpleClassName());
		currentInstance = null;
		super.onDestroy();
	}

	/**
	 * Removes the protocol listeners but keeps the icon callback, which onResume re-puts under the
	 * same key.
	 */
	@Override
	protected void onPause() {
		app.repairMemberProtocol.listeners.remove("Circle_AdminMember");
		app.memberProtocol.listeners.remove("Circle_AdminMember");
		app.circleApplyProtocol.listeners.remove("Circle_AdminMember");
		currentInstance = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// After onCreate currentInstance is already this, so the first resume skips this block; it
		// runs only after onPause or onDestroy cleared it.
		if (currentInstance == null) {
			app.repairMemberProtocol.listeners.put("Circle_AdminMember", this);
			app.memberProtocol.listeners.put("Circle_AdminMember", this);
			app.circleApplyProtocol.listeners.put("Circle_AdminMember", this);
			app.iconLoader.callbacks.put(this.getSimpleClassName(), this);
			currentInstance = this;
			reloadMembers();
			requestMemberList();
		}
		
		// Clears any leftover search text on every resume.
		if (searchBox.getText().toString().length() > 0) {
			searchBox.setText("");
		}
		super.onResume();
	}


	@Override
	public void onRepairMember(int result, int circleId, int type) {
		// Type 4 results are only logged; success sends message 0 with the type in arg1, any
		// failure sends message 1.
		if (type!= 4) {//type == 4 没有通知
			if (result == 0) {
				Message msg = mainHandler.obtainMessage();
				msg.what = 0;
				msg.arg1 = type;
				msg.sendToTarget();
			}else {
				Message msg = mainHandler.obtainMessage();
				msg.what = 1;
				msg.sendToTarget();
			}
		}else {
			Logger.printToStdout("type == 4 result:"+result+" circleid:"+circleId + " type:"+type);
		}
		
	}


	@Override
	public void onMembersLoaded(int result, List<Object> list, int circleId,
			int version) {
		// progressDialog is set in onCreate, so message 4 is posted on every callback, including
		// failed ones.
		if (progressDialog != null) {
			Message msg = mainHandler.obtainMessage(4);
			msg.what = 4;
			msg.sendToTarget();
		}
			
		Logger.printToStdout("cirlce adminmember onGetAllCircleMember result:"
				+ result + " memberlist.size:" + (list == null ? "null" : list.size()));
		// Only a successful result replaces the cache: the circle's rows are deleted and the new
		// list is saved, or just deleted when the list is empty.
		if (result == 0) {
			this.version = version;

			memberDao.open();
			if (list.size() > 0) {
				memberDao.deleteMembersByCircle(circleId);
				memberDao.saveMembers(list);
			}else if(list.size() == 0){
				memberDao.deleteMembersByCircle(circleId);
			}
			memberDao.release();
			// The stored user count is the new list's size, so the next initViews compares the
			// cache against the count this load saved.
			this.members = list;
			circleDao.open();
			circleDao.setUserCount(circleId, members.size());
			circleDao.release();
			Message msg = mainHandler.obtainMessage();
			msg.what = 2;
			// Message 2 is sent only on success; a failed load sends only message 4.
			msg.sendToTarget();
		}
		
	}


	@Override
	public void onApply(int result, int circleId, CircleApply apply, int type,
			int circleType, String circleName, String description,
			int operatetype, int verify) {
		// Only type 5 is handled, mapping result 0 to 4 onto messages 5 to 9, e.g. result 2 sends
		// 7.
		switch (type) {
		case 5:{
			Message msg = mainHandler.obtainMessage();
			switch (result){
			case 0: {
				msg.what = 5;
				break;
			}
				case 1: {
					msg.what = 6;
					break;
				}
				case 2: {
					msg.what = 7;
					break;
				}
				case 3: {
					msg.what = 8;
					break;
				}
				case 4: {
					msg.what = 9;
					break;
				}
			}
			// Any other result leaves what at obtainMessage's default 0, the same code
			// onRepairMember uses for success.
			msg.sendToTarget();


		}
		break;

		default:
			break;
		}
		
	}


	public void onSideBarTouch(MotionEvent event) {
		// Decreasing Y hides the bar and increasing or equal Y shows it, and each switch happens
		// only on the first event in that direction.
		if (sideBarEnabled) {
			float curYpos = event.getY();
			if (lastY > curYpos) {
				// 向上滑
				if (!barHidden) {
					setSideBarVisible(false);
					Logger.info("隐藏Bar");
					barHidden = true;
				}
				barShown = false;
			} else {
				if (!barShown) {
					// 向下滑
					Logger.info("显示Bar");
					setSideBarVisible(true);
					barShown = true;
				}
				barHidden = false;
			}
			lastY = curYpos;
		} else {
			lastY = 0;
		}
	}




	/**
	 * 字母索引 回调
	 */
	@Override
	public void onTouchingLetterChanged(final String s) {

		letterHint.setText(s);
		letterHint.setVisibility(View.VISIBLE);
		// 去掉当前的隐藏任务
		letterHintHandler.removeCallbacks(hideLetterTask);
		// Replacing the pending hide task keeps the letter visible until 500 ms after the last
		// letter change.
		letterHintHandler.postDelayed(hideLetterTask, 500);

		// Index 0 also stands for no match, so a match on the first member does not scroll.
		if (findPositionByLetter(s) > 0) {
			int position = findPositionByLetter(s);
			Log.i("coder", "position:" + position);

			// ListView positions count header rows, e.g. a match at 3 with one header selects
			// position 4.
			memberList
			.setSelection(position + memberList.getHeaderViewsCount());
		}

	}
	
	public void setSideBarVisible(boolean isVisible) {
	}

	/**
	 * 查找第一个以指定字母开头的 item 的坐标
	 * 
	 * @return 找不到返回 0
	 */
	public int findPositionByLetter(String letter) {

		if (memberAdapter == null) {
			return 0;
		}
		// Scans the adapter's list in order and returns the first member whose pinyin name starts
		// with the letter; the match is case-sensitive.
		for (int i = 0; i < memberAdapter.members.size(); i++) {

			String memberName = ((CircleMember) memberAdapter.members
					.get(i)).getMemberName();

			PinyinHelper pinyinHelper = new PinyinHelper();
			String pinyin = pinyinHelper.toPinyin(memberName);

			if (pinyin != null && pinyin.startsWith(letter)) {
				return i;
			}
		}

		return 0;
	}
	
	
	public void requestMemberList(){
		// Sends 0, the circle id and the last known version; the reply arrives through
		// onMembersLoaded.
		app.memberProtocol.requestAllMembers(0, circleId, version);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created in onCreate and opened and released around each use in sendRecommendToServer.
	 */
	ApplyMessageTable messageDao;

}
