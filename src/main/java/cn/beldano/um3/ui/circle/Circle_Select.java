/*
 * Lets the user pick circle members from a list and sends their formatted contact details to the
 * server through the repair-member protocol, then hands the outcome to a handler. onCreate
 * registers this activity as a listener under "Circle_Select", reads circleId from the intent and
 * wires the buttons and list to listener objects; onDestroy removes the listener.
 * sendSelectedMembers and sendPersonalCard both call requestRepairMembers with parallel lists of
 * content strings and statuses, and onRepairMember turns the reply into a handler message.
 */
package cn.beldano.um3.ui.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleSelectAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.User;
import cn.beldano.um3.protocol.circle.RepairMemberListener;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.AddContactDialog;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class Circle_Select extends Activity implements RepairMemberListener{
	
	TitleBar titleBar;
	Button addButton;
	Button selectAllButton;
	ListView memberList;
	public CircleSelectAdapter memberAdapter;
	AddContactDialog pendingDialog;
	MyApp app;
	Context context = this;
	boolean allSelected;
	/**
	 * Filled during each sendSelectedMembers call and replaced by a new empty list at its end.
	 */
	List<User> selectedUsers = new ArrayList<User>();
	/**
	 *  圈子Id
	 */
	int circleId = 0;

	/**
	 * Receives the arg1 result that onRepairMember posts.
	 */
	Handler handler = new AddMemberHandler(this);
	
	private void initViews(){
			titleBar = new TitleBar(this);
			titleBar.setTitle("选择成员");
			titleBar.setRightIcon(R.drawable.x_bg_circle_sure);
			titleBar.setRightText("确定");
			titleBar.leftButton.setOnClickListener(new SelectCloseClickListener(this));
			titleBar.rightButton.setOnClickListener(new SelectAllClickListener(this));
			addButton = (Button)findViewById(R.id.circle_add);
			selectAllButton = (Button)findViewById(R.id.circle_select_all);

			memberList = (ListView)findViewById(R.id.list);
			memberList.setCacheColorHint(0);
			memberAdapter = new CircleSelectAdapter(context,0);
			memberList.setAdapter(memberAdapter);
			memberList.setOnItemClickListener(new SelectMemberItemClickListener(this));
			addButton.setOnClickListener(new SelectPickerClickListener(this));
			selectAllButton.setOnClickListener(new ToggleAllMembersClickListener(this));
	}
	
	/**
	 * @param context
	 * 发送选中数据到服务器
	 */
	void sendSelectedMembers(Context context){
		List<String> contents = null;
		List<Integer>states = null;
		// Collects users whose checked state, looked up by the user's level, is true.
		for(int i = 0; i < memberAdapter.users.size(); i ++){
			User member = memberAdapter.users.get(i);
			if(memberAdapter.checkedStates.get(member.getLevel())){
				this.selectedUsers.add(memberAdapter.users.get(i));
			}
		}
		// The lists exist only when something is selected, so with no selection contents stays
		// null and no request is sent.
		if(selectedUsers.size() > 0){
			contents = new ArrayList<String>();
			states = new ArrayList<Integer>();
		}
		
		for(int i = 0; i < selectedUsers.size(); i ++){
			User user = selectedUsers.get(i);
			// Users with level 0 or below are skipped; each kept user adds its content and its
			// status at the same index, so the two lists stay aligned. If every selected user is
			// skipped or formats to empty content, the request still goes out with empty lists.
			if(user.getLevel() > 0){
				PersonalInfor memberInfo = ContactUtils.queryPersonalInfo(user.getLevel(), context);
				String content = PersonalInforUtils.formatPersonalInfor(memberInfo, context);
				Logger.printToStdout("createCircle add contact sendDataToServer content:" + content);
				if(content != null && content.length() > 0){
					contents.add(content);
					states.add(user.getFourth().getStatus());
				}
			}
		}
		
		if(circleId == 0){
			circleId = Circle_Name.savedCircleId;
		}
		if(contents != null){
			app.repairMemberProtocol.requestRepairMembers(0, circleId, 
					contents,states,0);
		}
		System.out.println("circleId:" + circleId);
		// A fresh list keeps a later call from resending these users.
		selectedUsers = new ArrayList<User>();
	}

	/**
	 * Only result 0 gives arg1 0. Every other result becomes 1, and circleId and type are dropped.
	 */
	@Override
	public void onRepairMember(int result, int circleId, int type) {
		if(result == 0){
			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			msg.sendToTarget();
		}else{
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
		}
	}
	
	/**
	 * Builds a card from the request's name and phone only and sends it with status 0. If the
	 * request is checked, it also saves the card to contacts unless a contact with that phone
	 * already exists. Empty formatted content sends nothing and shows a toast instead.
	 */
	void sendPersonalCard(CallRequest request){
		List<String> contents = new ArrayList<String>();
		List<Integer>numbers = new ArrayList<Integer>();
		PersonalInfor info = new PersonalInfor();
		info.setName(request.getName());
		info.setMobile(request.getPhone());
		String content = PersonalInforUtils.formatPersonalInfor(info, context);
		if(content != null && content.length() != 0){
			contents.add(content);
			numbers.add(0);
			app.repairMemberProtocol.requestRepairMembers(0, circleId,
					contents,numbers,0);
			if(request.isChecked()){
				if(ContactUtils.getContactIdByNumber(context, info.getMobile()) == null){
					ContactUtils.insertPersonalInfo(context, info);
					UiUtils.showShortToast(context, "保存成功");
				}else{
					UiUtils.showShortToast(context, "号码已存在");
				}
			}
		}else{
			UiUtils.showShortToast(context, "内容不能为空");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_select);
		app = (MyApp)this.getApplication();
		// Registered before any request is made, so replies reach onRepairMember; the same key is
		// removed in onDestroy.
		app.repairMemberProtocol.listeners.put("Circle_Select", this);
		circleId = this.getIntent().getIntExtra("circleId", 0);
		initViews();
		// Clears the flag that Circle_Name set, so it is consumed once each time this screen
		// opens.
		if(Circle_Name.saveSucceeded){
			Circle_Name.saveSucceeded = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		app.repairMemberProtocol.listeners.remove("Circle_Select");
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
