/*
 * Binds the upload form's widgets and gathers the fields into a map for sending. It keeps its
 * chosen staff both as chips in a flow layout and as a colon-joined phone string. The constructor
 * finds the views, presets the date to today and attaches the click listeners, which then read and
 * write this object's fields. Staff arrive through setStaffs or addStaffsByPhones, and
 * removeStaffView drops a chip and its phone. When the owner has a loaded admin detail, its id is
 * sent with the form.
 */
package cn.beldano.business.lytax.tpl;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.FlowLayout;
import cn.beldano.um3.ui.view.ResultCallback;
import cn.beldano.um3.ui.view.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TaxTplUploadView extends ViewHelper {

	final TaxTplUploadActivity owner;
	FlowLayout areaLayout;

	EditText titleEdit;
	EditText contentEdit;
	TextView dateView;
	TextView taxTypeView;
	TextView industryView;
	String today;
	ImageView addContactButton;

	/**
	 * Starts empty rather than null, and every later assignment is a string, so removeStaffView
	 * need not check it for null.
	 */
	String userList = "";
	String[] taxTypeOptions = new String[] { "1", "2", "3", "4", "5" };
	String[] industryOptions = new String[] { "A", "B", "C", "D", "E" };

	ResultCallback dateListener = new TaxTplUploadDateListener(this);

	/**
	 * One holder per distinct phone, in the order added. addStaff checks the phones here to skip
	 * duplicates.
	 */
	List<TaxTplLogItemHolder> staffItems = new ArrayList<TaxTplLogItemHolder>();

	public TaxTplUploadView(TaxTplUploadActivity activity, Activity _ac) {
		super(_ac);
		this.owner = activity;
		initViews();
	}

	private void initViews() {
		areaLayout = (FlowLayout) findView(R.id.area);
		addContactButton = findImageView(R.id.add_contact);
		dateView = findTextView(R.id.senddate);
		titleEdit = findEditText(R.id.et_title);
		contentEdit = findEditText(R.id.et_content);
		taxTypeView = (TextView) findView(R.id.type_left);
		industryView = (TextView) findView(R.id.type_right);
		Date now = Calendar.getInstance().getTime();
		today = StringUtils.formatDate(now.getTime());
		setText(dateView, today);
		bindListeners();
		bindTypeListeners();
	}

	private void bindListeners() {
		dateView.setOnClickListener(new TaxTplUploadDateClickListener(this));
		addContactButton.setOnClickListener(new TaxTplUploadContactClickListener(
				this));
	}

	public HashMap<String, String> collectFormData() {
		HashMap<String, String> data = new HashMap<String, String>();
		String title = getText(titleEdit);
		String content = getText(contentEdit);
		String date = getText(dateView);
		String taxType = getText(taxTypeView);
		String industry = getText(industryView);
		data.put("title", title);
		data.put("taxType", taxType);
		data.put("industry", industry);
		data.put("content", content);
		data.put("userList", this.userList);
		data.put("date", date);
		// Only an owner with a loaded admin detail adds the id key. Otherwise the map carries just
		// the six form keys.
		if (owner.adminDetail != null) {
			data.put("id", owner.adminDetail.getId() + "");
		}
		return data;
	}

	/**
	 * Matches the holder by its item view, with the last match winning, and strips its phone from
	 * userList. The view is removed from the layout even without a match.
	 */
	public void removeStaffView(View view) {
		TaxTplLogItemHolder tempItem = null;
		for (TaxTplLogItemHolder item : staffItems) {
			if (view.equals(item.itemView)) {
				tempItem = item;
			}
		}
		if (tempItem != null) {
			staffItems.remove(tempItem);
			userList = withoutPhone(userList, tempItem.phone);
		}
		System.out.println("del element:" + view.toString());
		areaLayout.removeView(view);
	}

	/** The colon-separated phone list without every entry equal to phone. */
	static String withoutPhone(String list, String phone) {
		// Keeps each entry that differs from phone and joins them back, e.g. "111:222:111" without
		// "111" gives "222". split drops trailing empty entries, and an empty list gives "".
		String users = "";
		for (String p : list.split(":")) {
			if (!p.equals(phone)) {
				users += p + ":";
			}
		}
		return users.length() > 0 ? users.substring(0, users.length() - 1) : "";
	}

	/**
	 * Adds a holder only when no existing one has the same phone. userList is not changed here.
	 */
	public void addStaff(StaffInfoBean b) {
		Logger.info("add staff:\n" + b.toString());
		boolean exist = false;
		for (TaxTplLogItemHolder item : staffItems) {
			if (item.phone.equals(b.getPhone())) {
				exist = true;
			}
		}
		if (!exist) {
			TaxTplLogItemHolder liveItem = new TaxTplLogItemHolder(this.owner,
					owner.context);
			liveItem.titleView.setText(b.getName() + "");
			liveItem.phone = "" + b.getPhone();
			staffItems.add(liveItem);
			areaLayout.addView(liveItem.itemView);
		}
	}

	public void addStaffsByPhones(String param) {
		if (StringUtils.isNotEmpty(param)) {
			// userList takes the whole parameter before any lookup, so phones with no matching
			// staff stay in it without a chip.
			userList = param;
			String[] us = param.split(":");
			if (us.length > 0) {
				Logger.info("us len:" + us.length);
				for (String s : us) {
					Logger.info("us:" + s);
					// quotes are doubled so the phone stays a literal in the where clause
					List<StaffInfoBean> blist = (List<StaffInfoBean>) MyApp.database
							.findAllByWhere(StaffInfoBean.class, "phone=='" + s.replace("'", "''")
									+ "' and enterpriseId=="
									+ owner.app.enterpriseInfo.getOrgId());
					// Only the first match is used, and the query covers only the current
					// organisation's staff.
					if (blist != null && blist.size() > 0) {
						Logger.info("blist size" + blist.size());
						addStaff(blist.get(0));
					}
				}
			}
		}
	}

	/**
	 * Adds a holder per staff member and replaces userList with just these phones, e.g. 111 and
	 * 222 give "111:222". An empty list yields an empty string.
	 */
	public void setStaffs(List<StaffInfoBean> s) {
		String users = "";
		if (s.size() > 0) {
			for (StaffInfoBean bean : s) {
				addStaff(bean);
				users += bean.getPhone() + ":";
			}
		}
		int len = users.length();
		if (len > 1) {
			users = users.substring(0, len - 1);
		}
		this.userList = users;
	}

	public void bindTypeListeners() {
		taxTypeView.setOnClickListener(new TaxTplUploadTypeClickListener(this));
		industryView
				.setOnClickListener(new TaxTplUploadIndustryClickListener(this));
	}
}
