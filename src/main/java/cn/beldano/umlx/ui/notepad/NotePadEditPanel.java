/*
 * Holds the views of the note and log edit screen and turns their contents into NotePadBean or
 * LXLogBean objects for saving. Contacts are kept twice: as ContactItem chips inside contactFlow
 * and as entries in contactItems. addContact and removeContactView update both together, and
 * getUserList turns them into a colon-separated phone string. initViews attaches a
 * ContentTextWatcher to the content field. updateCharCount shows how many characters remain and
 * cuts any text beyond LXActivityEdit.pendingCode. The constructor finds every view before it
 * calls initViews, and that order is required.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.FlowLayout;
import cn.beldano.um3.ui.view.ViewHelper;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.bean.notepad.NotePadBean;

import java.util.ArrayList;
import java.util.List;

public class NotePadEditPanel extends ViewHelper {
	
	/**
	 * Owning activity; it supplies the context, logBean, notePad, adapter and app data used by the
	 * builders and by the contact lookups.
	 */
	final LXActivityEdit editActivity;
	
	// ==========edit area=======================
	//标题输入
	EditText titleEdit;
	//内容输入
	EditText contentEdit;
	//添加图片
	ImageView imageButton;
	//添加文件
	ImageView fileButton;
	//LBS位置信息
	ImageView lbsButton;
	//Voice
	ImageView voiceButton;

	// ==========contacts/watchers area==========
	RelativeLayout contactPanel;
	FlowLayout contactFlow;
	ImageView addContactButton;
	TextView tipsView;
	TextView inputTipsView;
	LinearLayout listPanel;
	ListView contactList;
	TextView reviewCountView;

	// seletedContacts
	private String userList = "";

	/**
	 * Runs parallel to the chips in contactFlow: each entry's rootView is one child view added by
	 * addContact.
	 */
	List<ContactItem> contactItems = new ArrayList<ContactItem>(); 
	
	/**
	 * The find helpers come from ViewHelper. initViews runs last because it touches contactPanel,
	 * addContactButton, listPanel and contentEdit, so those must already be found.
	 */
	public NotePadEditPanel(LXActivityEdit context, Activity activityContext) {
		super(activityContext);
		editActivity = context;
		titleEdit = findEditText(R.id.et_title);
		contentEdit = findEditText(R.id.et_content);
		imageButton = findImageView(R.id.iv_image);
		fileButton = findImageView(R.id.iv_file);
		lbsButton = findImageView(R.id.iv_lbs);
		voiceButton = findImageView(R.id.iv_voice);
		contactPanel = findRelativeLayout(R.id.concactPanel);
		contactFlow = (FlowLayout) findView(R.id.area);
		addContactButton = findImageView(R.id.add_contact);
		tipsView = findTextView(R.id.tv_tips);
		inputTipsView = findTextView(R.id.tv_input_tips);
		listPanel = (LinearLayout) findView(R.id.listPanel);
		contactList = findListView(R.id.list);
		reviewCountView = findTextView(R.id.reviewCount);
		hide(inputTipsView);
		initViews();
	}

	
	
	/**
	 * Collapses the contact list to zero height and zero margins while keeping it in the layout.
	 * The cast requires the list's parent to supply MarginLayoutParams.
	 */
	public void hideContactList(){
		final android.view.ViewGroup.LayoutParams params = contactList.getLayoutParams();
		params.height = 0;
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		contactList.setLayoutParams(params);
	}

	
	/**
	 * Finds the ContactItem whose rootView is the clicked view and drops it from contactItems. The
	 * view is removed from contactFlow whether or not a match was found.
	 */
	public void removeContactView(View element) {
		ContactItem found = null;
		for (ContactItem item:contactItems) {
			if (element.equals(item.rootView)) {
				found = item;
			}
		}
		
		if (found != null) {
			contactItems.remove(found);
		}
		
		System.out.println("del element:"+element.toString());
		contactFlow.removeView(element);
	}

	public void setContactItemClickListener(AdapterView.OnItemClickListener listener) {
		contactList.setOnItemClickListener(listener);
	}

	/**
	 * 添加单个联系人
	 */
	public void addContact(StaffInfoBean bean) {
		// 去重手机号
		boolean isExist = false;
		// Duplicate check on phone. item.phone is never null, because bean.getPhone()+"" turns a
		// null phone into the text "null", which then also counts as a duplicate key.
		for (ContactItem item:contactItems) {
			if (item.phone.equals(bean.getPhone())) {
				isExist=true;
				break;
			}
		}
		
		if (!isExist) {
			
			ContactItem item = new ContactItem(editActivity, editActivity.context);
			item.titleView.setText(bean.getName()+"");
			item.phone = bean.getPhone()+"";
			// The chip stays editable only when there is no logBean, or when the log's status is 0
			// and getReview() is at most 0. Any other log locks the chip with setNotEditable.
			if (editActivity.logBean!=null) {
				if (editActivity.logBean.getStatus()==0&&editActivity.logBean.getReview()<=0) {
					
				}else {
					item.setNotEditable();
				}
			}
			contactItems.add(item);
			contactFlow.addView(item.rootView);
		}
	}

	/**
	 * Expects phones joined by ':' as getUserList produces them. Each non-empty entry is looked up
	 * in the local staff table for the current enterprise, and the first match goes through
	 * addContact, which skips phones already shown. An empty string adds nothing.
	 */
	public void addContactsByPhones(String phoneList){
		if (phoneList.length()>0) {
			String[] phones = phoneList.split(":");
			for (String phone:phones){
				if (StringUtils.isNotEmpty(phone)) {
					// sqlEscapeString quotes the phone so it can sit inside the where clause; the
					// org id is appended as it is.
					String condition = "phone=="+DatabaseUtils.sqlEscapeString(phone)+" and enterpriseId=="+editActivity.app.enterpriseInfo.getOrgId();
					List<StaffInfoBean> staffs = MyApp.database.findAllByWhere(StaffInfoBean.class, condition);
					if (staffs.size()>0) {
						addContact(staffs.get(0));
					}
				}
			}
		}
	}
	
	/**
	 * 设置监视人员列表
	 */
	public void setContacts(List<StaffInfoBean> list) {
		//整理userList
		String buffer = "";
		// The buffer takes every phone in the list, even those addContact skipped as duplicates.
		// For example, 111 and 222 give "111:222:", which is then trimmed to "111:222".
		if (list.size() > 0) {
			for (StaffInfoBean item : list) {
				// 输出到指定的UI组件
				addContact(item);
				buffer += item.getPhone() + ":";
			}
		}
		int length = buffer.length();
		// An empty buffer stays empty; otherwise the trailing colon is dropped.
		if (length > 1) {
			buffer = buffer.substring(0, length - 1);
		}
		userList = buffer;
	}

	/**
	 * 切换监视人员列表
	 */
	public void switchTipsAndList(boolean isVisble) {
		// true hides the list panel and shows the input tips; false only hides the tips and leaves
		// listPanel as it is.
		if (isVisble) {
			hide(listPanel);
			show(inputTipsView);
		} else {
			hide(inputTipsView);
		}
	}

	/**
	 * Sizes contactList so all rows of the activity's adapter fit without scrolling. Each row is
	 * measured with unspecified specs; the height is the sum of the rows, plus one divider per
	 * row, plus 18dp. For example, 3 rows of 40px with 1px dividers give 3 + 120 px + 18dp.
	 * Nothing happens while the adapter is null.
	 */
	public void adjustListHeight() {
		if (editActivity.adapter != null) {
			int totalHeight = 0;
			int count = editActivity.adapter.getCount();
			Logger.warn("getCount:" + count);
			for (int i = 0; i < count; i++) {
				View listItem = editActivity.adapter.getView(i, null, contactList);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				Logger.debug("i:" + i + ",MeasuredHeight:"+ listItem.getMeasuredHeight() + ",totalHeight:" + totalHeight);
			}
			ViewGroup.LayoutParams params = contactList.getLayoutParams();
			params.height = contactList.getDividerHeight()
					* editActivity.adapter.getCount() + totalHeight + UiUtils.dipToPx(editActivity.context, 18.0F);
			Logger.warn("change listview height:>>" + params.height + ",totalHeight:" + totalHeight);
			((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
			contactList.setLayoutParams(params);
		}
	}

	@Override
	public void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = adapter.getCount();
		Logger.warn("getCount:" + count);
		for (int i = 0; i < count; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			Logger.debug("i:" + i + ",MeasuredHeight:"
					+ listItem.getMeasuredHeight() + ",totalHeight:"
					+ totalHeight);
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = UiUtils.dipToPx(editActivity.context, 18.0F)
				+ listView.getDividerHeight() * adapter.getCount() + totalHeight;
		Logger.warn("change listview height:>>" + params.height
				+ ",totalHeight:" + totalHeight);
		if (params.height==0) {
			return;
		}

		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
	}

	/**
	 * Sets the text and refreshes the counter. If the text is over the limit, updateCharCount cuts
	 * it and sets the field again.
	 */
	public void setContent(String content){
		contentEdit.setText(content);
		updateCharCount(content);
	}
	
	public void setListPanelVisible(boolean visible){
		listPanel.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Rebuilds the phone list from contactItems in chip order on every call and caches it in
	 * userList. For example, chips 111 and 222 give "111:222"; with no chips the result is an
	 * empty string.
	 */
	public String getUserList(){
		userList = "";
		for (ContactItem item:contactItems) {
			userList+=item.phone+":";
		}
		
		int length = userList.length();
		if (length>1) {
			userList = userList.substring(0, length-1);
		}
		Logger.warn("get UserList:"+userList);
		return userList;
	}
	
	/**
	 * Remaining characters equal pendingCode minus the text length. Fewer than 50 shows red, 50 to
	 * 100 shows blue, and more than 100 shows green. Null or empty content shows the full limit in
	 * green.
	 */
	public void updateCharCount(String content){
		Spanned spanned = null;
		if (StringUtils.isNotEmpty(content)) {
			/** 计算当前用户输入字符数 */
			int length = content.length();
			// Text longer than pendingCode is cut to exactly the limit. The watcher then fires
			// again at that length, so the second pass gives 0 remaining and takes the red branch.
			if (length <= LXActivityEdit.pendingCode) {
				int pendingChars = LXActivityEdit.pendingCode - length;
				if (pendingChars < 50) {
					// 红色tips
					spanned = Html
							.fromHtml("还可以输入 "
									+ "<font color=\"red\">"
									+ pendingChars
									+ "</font>"
									+ " 个字符");
				} else if ((pendingChars) >= 50 && (pendingChars) <= 100) {
					// 蓝色tips
					spanned = Html.fromHtml("还可以输入 "
									+ "<font color=\"blue\">" + pendingChars
									+ "</font>" + " 个字符");
				} else {
					// 正常tips
					spanned = Html.fromHtml("还可以输入 "
									+ "<font color=\"green\">" + pendingChars
									+ "</font>" + " 个字符");
				}
			} else {
				//超出字符限制，剩余字符数显示为0
				spanned = Html.fromHtml("还可以输入 "
						+ "<font color=\"red\">" + 0
						+ "</font>" + " 个字符");
				// 输入字符大于限定数量时，截取超出部分
				content = content.substring(0, LXActivityEdit.pendingCode);
				// Cuts the text to pendingCode characters. setText fires the content watcher
				// again.
				contentEdit.setText(content);
			}
		} else {
			
			spanned = Html.fromHtml("还可以输入 "
									+ "<font color=\"green\">"
									+ LXActivityEdit.pendingCode
									+ "</font>"
									+ " 个字符");
			
		}
		tipsView.setText(spanned);
	}
	
	/**
	 * With an empty title, the title is filled from the first 12 content characters with newlines
	 * removed, so it can be shorter than 12; for example, "ab\ncd" becomes "abcd". Otherwise
	 * newlines are only stripped from the existing title.
	 */
	public void trimTitle(){
		String title = titleEdit.getText().toString();
		if (StringUtils.isEmpty(title)) {
			String content = contentEdit.getText().toString();
			//取前12个字作为标题
			String str = (content.length()>12) ?content.substring(0, 12):content;
			str = str.replace("\n", "");
			titleEdit.setText(str);
		}else {
			//去除多余回车
			title = title.replace("\n", "");
			titleEdit.setText(title);
		}
	}
	
	/**
	 * Shows a toast and returns null when the content is empty. Otherwise it returns a new bean
	 * holding the title, the content, and the msgId of the current notePad or 0. A blank title is
	 * derived as in trimTitle and also written back to titleEdit.
	 */
	public NotePadBean buildNotePad(){
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		if (StringUtils.isNotEmpty(content)) {
			NotePadBean newNotePad = new NotePadBean();
			if (StringUtils.isEmpty(title)) {
				//取前12个字作为标题
				String str = (content.length()>12) ?content.substring(0, 12):content;
				//去除多余回车
				str = str.replace("\n", "");
				titleEdit.setText(str);
				newNotePad.setTitle(str);
			}else {
				//标题不为空
				//去除多余回车
				title = title.replace("\n", "");
				newNotePad.setTitle(title);
			}
			if (editActivity.notePad!=null) {
				newNotePad.setMsgId(editActivity.notePad.getMsgId());
			}else {
				newNotePad.setMsgId(0);
			}
			newNotePad.setContent(content);
			return newNotePad;
		} else {
			UiUtils.showShortToast(editActivity.context, "必须输入内容");
			return null;
		}
	}
	
	/**
	 * Works like buildNotePad, but newlines are kept in both derived and typed titles, and the
	 * bean also gets the contact phones from getUserList and the cached user id. getSelf() is read
	 * before the content check, so it is called even when the method returns null.
	 */
	public LXLogBean buildLog(){
		String userId = String.valueOf(UMerCache.getInstance().getSelf().getUserId());

		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		if (StringUtils.isNotEmpty(content)) {
			LXLogBean newLog = new LXLogBean();
			if (StringUtils.isEmpty(title)) {
				//取前12个字作为标题
				String str = (content.length()>12) ?content.substring(0, 12):content;
				titleEdit.setText(str);
				newLog.setTitle(str);
			}else {
				//标题不为空
				newLog.setTitle(title);
			}
			
			newLog.setContent(content);
			newLog.setuList(getUserList());
			newLog.setUserId(""+userId);
			return newLog;
		} else {
			UiUtils.showShortToast(editActivity.context, "必须输入内容");
			return null;
		}
	}

	
	/**
	 * 初始化账号选择框
	 */
	public void initViews() {

		// 初始化共享联系人选择控件
		hide(contactPanel);
		hide(addContactButton);
		setListPanelVisible(false);

		addContactButton.setOnClickListener(new ContactSelectClickListener(this));

		// 绑定输入事件
		bindContentWatcher();
	}

	/**
	 * Each call adds another ContentTextWatcher, because addTextChangedListener keeps the earlier
	 * ones; initViews already calls this once.
	 */
	public void bindContentWatcher(){
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}
	
}
