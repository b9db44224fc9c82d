/*
 * Member management screen for one circle, whose id and version come from intent extras. Members
 * are read from the local member store and, when none are stored, requested from the server;
 * onMembersLoaded replaces the stored rows and posts a message to handler. setMode switches the
 * title bar and adapter between three modes. removeMember and submitMember send single-member
 * requests through the repair-member protocol, and onRepairMember turns its reply into a handler
 * message. Listeners are registered in onResume before initViews runs and removed in onPause and
 * onDestroy.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.MemberBoardAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.protocol.circle.RepairMemberListener;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.AddContactDialog;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class Circle_MemberBoard extends Activity implements CircleMemberListener,RepairMemberListener{

    TitleBar titleBar;
    PopupMenu popupMenu;
	ListView listView;
	MemberBoardAdapter adapter;
	AddContactDialog dialog;

	MyApp app;
	CircleMemberDao memberStore;
	/**
	 * Starts empty and is replaced by store reads and by the list received in onMembersLoaded.
	 */
	List<Object> members = new ArrayList<Object>();

	Context context = this;
	Handler handler = new MemberBoardHandler(this);

	/**
	 * circleId is 0 when the extra is missing, and initViews then skips loading.
	 */
	int circleId, version;

	/**
	 * Runs on every onResume, so the title bar, menu, adapter and list are rebuilt and members
	 * re-read each time the screen returns.
	 */
	private void initViews() {

	    titleBar = new TitleBar(this);
	     
	    List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
	    PopupMenuItem item1 = new PopupMenuItem(R.drawable.cb_1, "通讯录添加");
	    PopupMenuItem item2 = new PopupMenuItem(R.drawable.cb_2, "新增好友");
	    PopupMenuItem item3 = new PopupMenuItem(R.drawable.cb_3, "编辑好友");
	    PopupMenuItem item4 = new PopupMenuItem(R.drawable.cb_4, "删除好友");
	    items.add(item1);
	    items.add(item2);
	    items.add(item3);
	    items.add(item4);
	    
	    popupMenu = new PopupMenu(context, items);
	    MemberBoardItemClickListener popupMenuListener = new MemberBoardItemClickListener(this);
	    popupMenu.setItemListener(popupMenuListener);
		
		listView = (ListView) this.findViewById(R.id.list);
		listView.setCacheColorHint(0);

		// With no positive circle id the adapter gets the initial empty list.
		if (circleId > 0) {

			memberStore.open();
			members = memberStore.listMembersByCircle(String.valueOf(circleId));
			memberStore.release();

			if (members != null) {
				// The server is asked only when the store has no rows for this circle; its reply
				// reaches onMembersLoaded because onResume registered the listener before calling
				// this.
				if (members.size() == 0) {
					app.memberProtocol.requestAllMembers(0, circleId, version);
				}
			}
		}

		// The adapter must exist before setMode below, which sets its display mode.
		adapter = new MemberBoardAdapter(context, members);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MemberBoardMemberClickListener(this));
		listView.setOnItemLongClickListener(new MemberBoardLongClickListener(this));
        
        setMode(1);
		

	}

	/**
	 * 设置显示的模式 1 成员管理 2 编辑成员 3 删除成员
	 */
	final void setMode(int mode) {

		// An unmatched mode leaves the title bar as it was but is still passed to the adapter.
		switch (mode) {

		case 1:

	        titleBar.setTitle("成员管理");
	        titleBar.setLeftVisible(true);
	        titleBar.leftButton.setOnClickListener(new MemberBoardCloseListener(this));
	        titleBar.setRightIcon(R.drawable.circle_more);
	        titleBar.rightButton.setOnClickListener(new MemberBoardMenuClickListener(this));
	        
			break;

		case 2:

	        titleBar.setTitle("编辑成员");
	        titleBar.setLeftVisible(false);
	        titleBar.setRightIcon(R.drawable.x_bg_btn_ok);
	        titleBar.setRightText("完成");
	        titleBar.rightButton.setOnClickListener(new MemberBoardAddMemberClickListener(this));
			break;

		case 3:

	        titleBar.setTitle("删除成员");
	        titleBar.setLeftVisible(false);
	        titleBar.setRightIcon(R.drawable.x_bg_btn_ok);
	        titleBar.setRightText("完成");
	        titleBar.rightButton.setOnClickListener(new MemberBoardInviteClickListener(this));
			break;
			
			
		}

		adapter.setDisplayMode(mode);
		adapter.notifyDataSetChanged();

	}

	final void removeMember(CircleMember m, int mode) {

		List<String> members = new ArrayList<String>();
		List<Integer> types = new ArrayList<Integer>();

		String content = m.getRawInfo();

		// A member without raw info sends no request.
		if (content != null) {

			System.out.println("content:" + content);

			members.add(content);
			// Each request carries one-element lists: the raw info, plus the member's
			// getUnreadCount value in types. mode is the first argument and the member's age the
			// last.
			types.add(m.getUnreadCount());

			app.repairMemberProtocol.requestRepairMembers(mode, circleId, members, types, m.getAge());
		}

	}

	// 提交联系人到圈子，勾选时同时保存到本地通讯录
	void submitMember(CallRequest req, int role, int sex, int age) {
		
		List<String> members = new ArrayList<String>();
		List<Integer> types = new ArrayList<Integer>();

		// Only name and phone are filled before formatting.
		PersonalInfor infor = new PersonalInfor();
		infor.setName(req.getName());
		infor.setMobile(req.getPhone());
		
		String content = PersonalInforUtils.formatPersonalInfor(infor, context);
		
		// Null or empty formatted content sends nothing and saves no contact.
		if (content != null && content.length() != 0) {
			members.add(content);
			types.add(sex);
			app.repairMemberProtocol.requestRepairMembers(role, circleId, members, types, age);
			
			if (req.isChecked()) {
				// 保存到通讯录
				if (ContactUtils.getContactIdByNumber(context, infor.getMobile()) == null) {
					ContactUtils.insertPersonalInfo(context, infor);
					UiUtils.showShortToast(context, "保存成功");
				} else {
					UiUtils.showShortToast(context, "本地已存在");
				}
			}
		} else {
			UiUtils.showShortToast(context, "内容不能为空");
		}
	}
	
	final void refreshMembers() {

		// Only a non-empty board is re-read; an empty or null list stays as it is.
		if (members != null) {
			if (members.size() > 0) {
				memberStore.open();
				members = memberStore.listMembersByCircle(String
						.valueOf(circleId));
				memberStore.release();

				// The adapter gets the new list directly because members now refers to a new
				// object.
				adapter.members = members;
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRepairMember(int result, int circleId, int type) {

		// Success posts arg1 0 with the reply's type in arg2; any failure posts arg1 1 without
		// extra data.
		if (result == 0) {
			Logger.printToStdout("result:" + result + " circleid:" + circleId
					+ " type:" + type);
			Message m = handler.obtainMessage();
			m.arg1 = 0;
			m.arg2 = type;
			m.sendToTarget();
		} else {

			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
		}

	}

	@Override
	public void onMembersLoaded(int result, List<Object> list, int circleId,
			int memberVersion) {

		// circleId here is the reply's parameter, which shadows the field. Deleting before saving
		// leaves the store equal to the received list, and an empty list clears it.
		if (result == 0) {

			memberStore.open();
			memberStore.deleteMembersByCircle(circleId);

			if (list.size() > 0)
				memberStore.saveMembers(list);

			memberStore.release();

			// The received list itself becomes members before the handler is told with arg1 2.
			members = list;
			Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			msg.sendToTarget();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.circle_member_board);

		app = (MyApp) getApplication();
		memberStore = new CircleMemberDao(this);

		circleId = this.getIntent().getIntExtra("circleId", 0);
		version = getIntent().getIntExtra("version", 0);

	}

	@Override
	protected void onDestroy() {
		app.repairMemberProtocol.listeners.remove("Circle_MemberBoard");
		app.memberProtocol.listeners.remove("Circle_MemberBoard");

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		app.repairMemberProtocol.listeners.remove("Circle_MemberBoard");
		app.memberProtocol.listeners.remove("Circle_MemberBoard");
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Listeners go in before initViews, which may send a member request.
		app.repairMemberProtocol.listeners.put("Circle_MemberBoard", this);
		app.memberProtocol.listeners.put("Circle_MemberBoard", this);

		initViews();

		super.onResume();
	}

}
