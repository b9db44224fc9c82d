/*
 * Binds the edit form's widgets and gathers the field values into a map for upload. It also keeps
 * its list of chosen staff in step with the chips shown in a flow layout. The constructor finds
 * the views, presets the date to today and attaches the click listeners, which then read and write
 * this object's fields. Staff arrive through setStaffs or addStaffsByPhones and each becomes a
 * TaxTplLogItem chip, and tapping a chip calls removeItemView. userList, the colon-joined phone
 * string, is sent with the other fields.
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

public class TaxTplEditView extends ViewHelper {
	// activity
	final TaxTplUploadListActivity owner;
	// areas
	FlowLayout areaLayout;

	// controlls
	EditText contentEdit;
	TextView dateView;
	TextView typeView;
	TextView taxTypeView;
	TextView industryView;
	/**
	 * Today's date as formatted by StringUtils, kept so the date listener can refuse earlier
	 * picks.
	 */
	String today;
	ImageView addContactButton;

	/**
	 * Colon-joined staff phones. It stays null until setStaffs runs, and removeItemView only
	 * rewrites it when it is non-null.
	 */
	String userList;
	String[] taxTypeOptions = new String[] { "I", "II", "III", "IV", "V" };
	String[] industryOptions = new String[] { "1", "2", "3", "4", "5" };
	String[] categoryOptions = new String[] { "A", "B", "C", "D", "E" };

	ResultCallback dateListener = new TaxTplEditDateListener(this);

	/**
	 * One chip per distinct phone, in the order added. addStaff checks the phones here to skip
	 * duplicates.
	 */
	List<TaxTplLogItem> staffItems = new ArrayList<TaxTplLogItem>();

	public TaxTplEditView(TaxTplUploadListActivity activity, Activity _ac) {
		super(_ac);
		this.owner = activity;
		initViews();
	}

	private void initViews() {
		areaLayout = (FlowLayout) findView(R.id.area);
		addContactButton = findImageView(R.id.add_contact);
		dateView = findTextView(R.id.senddate);
		contentEdit = findEditText(R.id.et_content);
		typeView = (TextView) findView(R.id.type_left0);
		taxTypeView = (TextView) findView(R.id.type_left);
		industryView = (TextView) findView(R.id.type_right);
		// today must be set here, before any date pick, since the date listener parses this
		// string.
		Date now = Calendar.getInstance().getTime();
		today = StringUtils.formatDate(now.getTime());
		setText(dateView, today);
		bindListeners();
		bindTypeListeners();
	}

	private void bindListeners() {
		dateView.setOnClickListener(new TaxTplEditDateClickListener(this));
		addContactButton.setOnClickListener(new TaxTplEditContactClickListener(
				this));
	}

	/**
	 * The keys are fixed, and userList may map to null here, which a HashMap allows.
	 */
	public HashMap<String, String> collectFormData() {
		HashMap<String, String> data = new HashMap<String, String>();
		String type = getText(typeView);
		String content = getText(contentEdit);
		String date = getText(dateView);
		String taxType = getText(taxTypeView);
		String industry = getText(industryView);
		data.put("type", type);
		data.put("taxType", taxType);
		data.put("industry", industry);
		data.put("content", content);
		data.put("userList", this.userList);
		data.put("date", date);
		return data;
	}

	/**
	 * Matches the chip by its root view, and if several match, the last one wins. The view is
	 * removed from the layout even when no tracked item matches it.
	 */
	public void removeItemView(View view) {
		TaxTplLogItem tempItem = null;
		for (TaxTplLogItem item : staffItems) {
			if (view.equals(item.view)) {
				tempItem = item;
			}
		}
		if (tempItem != null) {
			staffItems.remove(tempItem);
			if (userList != null) {
				userList = TaxTplUploadView.withoutPhone(userList, tempItem.phone);
			}
		}
		System.out.println("del element:" + view.toString());
		areaLayout.removeView(view);
	}

	/**
	 * Adds a chip only when no existing chip has the same phone. The phone is not appended to
	 * userList here.
	 */
	public void addStaff(StaffInfoBean b) {
		boolean exist = false;
		for (TaxTplLogItem item : staffItems) {
			if (item.phone.equals(b.getPhone())) {
				exist = true;
			}
		}
		if (!exist) {
			TaxTplLogItem liveItem = new TaxTplLogItem(this.owner,
					owner.context);
			liveItem.titleView.setText(b.getName() + "");
			liveItem.phone = "" + b.getPhone();
			staffItems.add(liveItem);
			areaLayout.addView(liveItem.view);
		}
	}

	/**
	 * Splits the phones on colons, looks each one up among the current organisation's staff and
	 * adds a chip for the first match. Unmatched phones are dropped, and userList is left
	 * untouched.
	 */
	public void addStaffsByPhones(String param) {
		if (StringUtils.isNotEmpty(param)) {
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
					if (blist != null && blist.size() > 0) {
						Logger.info("blist size" + blist.size());
						addStaff(blist.get(0));
					}
				}
			}
		}
	}

	/**
	 * Adds a chip per staff member and replaces userList with just these phones, e.g. 111 and 222
	 * give "111:222". An empty list yields an empty string.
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
		typeView.setOnClickListener(new TaxTplEditTypeClickListener(this));
		taxTypeView.setOnClickListener(new TaxTplEditIndustryClickListener(this));
		industryView.setOnClickListener(new TaxTplEditCategoryClickListener(this));
	}
}
