/*
 * Shows the enterprise staff in an expandable list for choosing several people, with the title and
 * follow-up set by the integer "mode" intent extra. onCreate registers this activity under
 * registerKey in four app protocol listener maps, and onDestroy removes it from them. The protocol
 * callbacks store circle and member data through CircleDao and CircleMemberDao, then post numbered
 * messages to handler. The selection lives in adapter.checkedStaff, and the getSelected methods
 * turn it into lists or strings. gotoChat opens the chat for circleId and closes this screen.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ExpandableListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.EnterpriseStaffAdapter;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.circle.CircleListListener;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.protocol.circle.CircleSaveListener;
import cn.beldano.um3.protocol.circle.RepairMemberListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EnterpriseMultiSelect extends BaseActivity implements CircleListListener,
		CircleMemberListener, RepairMemberListener, CircleSaveListener {

	TitleBar titleBar;
	ExpandableListView expandableList;
	EnterpriseStaffAdapter adapter;
	Button selectTipsButton;
	Button selectButton;
	/**
	 * Read from the "id" extra in modes 1 and 2 (-1 when absent), replaced by the server id when
	 * onCircleSaved succeeds, and used by gotoChat to load the circle.
	 */
	int circleId;
	/**
	 * Read in onCreate with -1 as default; picks the title in setupViews and decides whether
	 * onMembersLoaded posts message 5 (mode 1), 6 (mode 2) or nothing.
	 */
	int mode;
	int selectedCount = 0;
	ProgressDialog progressDialog = null;

	/**
	 * The same key is used to put and to remove, so unregisterListeners drops exactly the entries
	 * registerListeners added.
	 */
	String registerKey = this.getSimpleClassName();

	Handler handler = new MultiSelectHandler(this);

	void setupViews() {
		titleBar = new TitleBar(this);
		expandableList = (ExpandableListView) findViewByResource(R.id.exlist);
		expandableList.setGroupIndicator(null);
		selectTipsButton = (Button) findViewByResource(R.id.select_tips);
		selectButton = (Button) findViewByResource(R.id.select_btn);
		// A mode outside 0 to 10, including the default -1, sets no title, but the rest of the
		// setup still runs.
		switch (mode) {
		case 0: {
			titleBar.setTitle(app.enterpriseInfo.getShortname() + "通知");
			break;
		}
		case 1: {
			titleBar.setTitle("新建讨论组");
			circleId = getIntent().getIntExtra("id", -1);
			if (circleId < 0) {
				UiUtils.showShortToast(context, "数据异常");
				finish();
			}
			break;
		}
		case 2: {
			titleBar.setTitle("新增成员");
			// Unlike mode 1, a missing id is kept as -1 without a check.
			circleId = getIntent().getIntExtra("id", -1);
			break;
		}
		case 3: {
			titleBar.setTitle("日志可见范围");
			break;
		}
		case 4:
		case 5:
			titleBar.setTitle("选择纳税人");
			break;
		case 6:
			titleBar.setTitle("选择指派人员");
			break;
		case 7:
			titleBar.setTitle("选择执行人员");
			break;
		case 8:
			titleBar.setTitle("选择查阅人员");
			break;
		case 9: {
			titleBar.setTitle("选择来源");
			break;
		}
		case 10:
			titleBar.setTitle("选择来源");
			break;
		}
		titleBar.setRightText("确定");
		adapter = new EnterpriseStaffAdapter(context, expandableList);
		adapter.setMultiSelect(this);
		// Must run after selectTipsButton is found, because setSelectedCount writes to that
		// button.
		setSelectedCount(0);
		expandableList.setAdapter(adapter);
		titleBar.rightButton.setOnClickListener(new MultiSelectConfirmListener(this));
		selectButton.setOnClickListener(new SelectAllClickListener(this));
	}

	/**
	 * Keeps the count field and the tip text in step; for example, a count of 3 shows "已选3人".
	 */
	public void setSelectedCount(int count) {
		this.selectedCount = count;
		selectTipsButton.setText("已选" + selectedCount + "人");
	}

	/**
	 * 修复讨论组成员返回
	 */
	@Override
	public void onRepairMember(int result, int circleid, int type) {
		Logger.verbose(" Repair Circle Member Reponse :type=" + type + ",result=" + result
				+ ",circleid=" + circleid);
		// A success result posts message 2 only when type is 0. Any non-zero result posts failure
		// message 3.
		if (result == 0) {
			if (type == 0) {
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * 讨论组信息返回
	 */
	@Override
	public void onCirclesLoaded(int result, int circleCount, List<CircleBean> list) {
		Logger.verbose(" Get Circle Reponse :result=" + result + ",circlecount=" + circleCount
				+ ",listsize=" + (list == null ? 0 : list.size()));
		// A reply with no circles carries a null list, which the count 0 branch below handles.
		if (result == 0) {
			CircleDao dao = new CircleDao(context);
			dao.open();
			// A non-null list with a positive count is saved, and a count of 0 clears local
			// circles through deleteNonShakeCircles. Other cases store nothing but still post
			// message 4.
			if (list != null && circleCount > 0) {
				dao.saveCircles(list);
			} else if (circleCount == 0) {
				dao.deleteNonShakeCircles();
			}
			dao.release();
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * 讨论组成员信息返回
	 */
	@Override
	public void onMembersLoaded(int result, List<Object> list, int circleId, int circleversion) {
		System.out.println("result:" + result + " list.size" + (list == null ? "null" : list.size()) + "circleId:" + circleId);
		if (result == 0) {
			CircleMemberDao dao = new CircleMemberDao(context);
			dao.open();
			// Existing members of the circle are deleted before the new ones are saved, so members
			// missing from the reply do not stay. An empty list only clears them.
			if (list.size() > 0) {
				dao.deleteMembersByCircle(circleId);
				dao.saveMembers(list);
			} else if (list.size() == 0)
				dao.deleteMembersByCircle(circleId);
			dao.release();
			if (mode == 1) {
				handler.sendEmptyMessage(5);
			} else if (mode == 2) {
				handler.sendEmptyMessage(6);
			}
		}
	}

	/**
	 * Reuses one dialog, created lazily, and only calls show when it is not already showing, so
	 * repeated calls just change the message.
	 */
	public void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setMessage(msg);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Returns a new list, empty when nothing is checked; the order follows HashMap key iteration,
	 * not the order of selection.
	 */
	public List<StaffInfoBean> getSelectedStaff() {
		List<StaffInfoBean> staffList = new ArrayList<StaffInfoBean>();
		HashMap<String, StaffInfoBean> checkedStaff = adapter.checkedStaff;
		if (checkedStaff.size() < 1)
			return staffList;
		Set<String> sets = checkedStaff.keySet();
		for (String key : sets) {
			staffList.add(checkedStaff.get(key));
		}
		return staffList;
	}

	/**
	 * 保存新建讨论组信息
	 */
	@Override
	public void onCircleSaved(int type, int result, int circleId, int version) {
		Logger.verbose(" Save Circle Reponse :type=" + type + ",result=" + result + ",circleId="
				+ circleId + ",version=" + version);
		if (result == 0) {
			this.circleId = circleId;
			handler.sendEmptyMessage(1);
		} else if (result == 2) {
			handler.obtainMessage(0, "此讨论组已存在").sendToTarget();
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Posts message 1 at once and message 7 after 15000 ms.
	 */
	public void startWaitTimeout(String txSn) {
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessageDelayed(7, 15000);
	}

	/**
	 * Joins the checked phones with commas and cuts the trailing one; phones A and B give "A,B",
	 * and no selection gives "".
	 */
	public String getSelectedPhones() {
		String phones = "";
		HashMap<String, StaffInfoBean> checkedStaff = adapter.checkedStaff;
		if (checkedStaff.size() < 1)
			return phones;
		Set<String> sets = checkedStaff.keySet();
		for (String key : sets) {
			phones += (checkedStaff.get(key).getPhone() + ",");
		}
		return phones.substring(0, phones.length() - 1);
	}

	/**
	 * Returns null rather than an empty list when nothing is checked, so callers must check for
	 * null.
	 */
	public List<Integer> getSelectedUmids() {
		List<Integer> result = new ArrayList<Integer>();
		HashMap<String, StaffInfoBean> checkedStaff = adapter.checkedStaff;
		if (checkedStaff.size() < 1)
			return null;
		Set<String> keys = checkedStaff.keySet();
		for (String key : keys) {
			result.add(checkedStaff.get(key).getUmid());
		}
		return result;
	}

	/**
	 * Also null when nothing is checked. Each entry is built as name::job:enterprise
	 * name::phone:tel followed by eight colons; for name N, job J, org E, phone P and tel T that
	 * is "N::J:E::P:T::::::::".
	 */
	public List<String> getSelectedInfoStrings() {
		List<String> resultList = new ArrayList<String>();
		HashMap<String, StaffInfoBean> checkedStaff = adapter.checkedStaff;
		if (checkedStaff.size() < 1)
			return null;
		Set<String> keys = checkedStaff.keySet();
		for (String key : keys) {
			StaffInfoBean bean = checkedStaff.get(key);
			String data = bean.getName() + "::" + bean.getJob() + ":"
					+ app.enterpriseInfo.getName() + "::" + bean.getPhone() + ":" + bean.getTel()
					+ "::::::::";
			resultList.add(data);
		}
		return resultList;
	}

	void registerListeners() {
		app.createCircleProtocol.circleListeners.put(registerKey, this);
		app.repairMemberProtocol.listeners.put(registerKey, this);
		app.circleListProtocol.listeners.put(registerKey, this);
		app.memberProtocol.listeners.put(registerKey, this);
	}

	void unregisterListeners() {
		app.createCircleProtocol.circleListeners.remove(registerKey);
		app.repairMemberProtocol.listeners.remove(registerKey);
		app.circleListProtocol.listeners.remove(registerKey);
		app.memberProtocol.listeners.remove(registerKey);
	}

	/**
	 * Circle details come from the local database; when no row exists, only mode and circleid are
	 * passed. finish keeps this screen out of the back stack.
	 */
	public void gotoChat() {
		Logger.error("call gotoChat");
		CircleDao cdao = new CircleDao(context);
		cdao.open();
		CircleBean bean = cdao.getCircleById(circleId);
		cdao.release();
		Intent intent = new Intent(context, Circle_Chat.class);
		intent.putExtra("mode", false);
		intent.putExtra("circleid", circleId);
		if (bean != null) {
			intent.putExtra("circlename", bean.getCircleName());
			intent.putExtra("circleversion", bean.getVersion());
			intent.putExtra("circletype", bean.getCircleType());
			intent.putExtra("usertype", bean.getUserType());
			Logger.error("" + bean.toString());
		} else {
			Logger.error("CircleBean is null");
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes when there is no enterpriseInfo, logged in or not. mode must be
		// read before setupViews, because its switch depends on it.
		if (app.enterpriseInfo == null) {
			UiUtils.showShortToast(context, "未登录组织！");
			finish();
		} else {
			registerListeners();
			mode = getIntent().getIntExtra("mode", -1);
			Logger.info("EnterpriseMultiSelect", "mode:" + mode);
			setLayoutResource(R.layout.activity_enterprise_multiselect);
			setupViews();
			// Replaces any dialog that showProgress created earlier with a fresh one.
			progressDialog = new ProgressDialog(context);
		}
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed before super.onDestroy so no callback reaches the finished
		// activity.
		unregisterListeners();
		super.onDestroy();
	}

}
