/*
 * Binds the log review editor's views and keeps the remaining-character tip and the review list's
 * height in step with their content. The constructor hides the input tip and calls init. init
 * hides the contact panel, the add-contact button and the list panel, wires the contact picker and
 * attaches a text watcher to the content field. The list is either collapsed to zero height or
 * sized to its full content by measuring every adapter row. updateTipText can also cut the content
 * field down to LXActivityLogReview.maxLength.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.FlowLayout;
import cn.beldano.um3.ui.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ReviewFormView extends ViewHelper {

	public ReviewFormView(final LXActivityLogReview review, Activity activity) {
		super(activity);
		this.reviewActivity = review;
		// The fields below are initialized after super(activity) returns and before this line, so
		// inputTipsText is already bound here.
		hide(inputTipsText);
		init();
	}

	final LXActivityLogReview reviewActivity;
	
	private String pendingText = "";

	EditText titleEdit = findEditText(R.id.et_title);
	EditText contentEdit = findEditText(R.id.et_content);

	ImageView imageIcon = findImageView(R.id.iv_image);
	ImageView fileIcon = findImageView(R.id.iv_file);
	ImageView locationIcon = findImageView(R.id.iv_lbs);
	ImageView voiceIcon = findImageView(R.id.iv_voice);

	RelativeLayout contactPanel = findRelativeLayout(R.id.concactPanel);
	FlowLayout areaLayout = (FlowLayout) findView(R.id.area);
	ImageView addContactButton = findImageView(R.id.add_contact);

	TextView tipsText = findTextView(R.id.tv_tips);
	TextView inputTipsText = findTextView(R.id.tv_input_tips);

	// list
	LinearLayout listPanel = (LinearLayout) findView(R.id.listPanel);
	ListView listView = findListView(R.id.list);
	TextView reviewCountView = findTextView(R.id.reviewCount);

	List<ContactItem> items = new ArrayList<ContactItem>();


	/**
	 * Casting to MarginLayoutParams requires the list's parent to supply margin layout params;
	 * otherwise a ClassCastException is thrown.
	 */
	public void collapseList() {
		ViewGroup.LayoutParams param = listView.getLayoutParams();
		param.height = 0;
		ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) param;
		mParams.setMargins(0, 0, 0, 0);
		listView.setLayoutParams(param);
	}

	public void setContent(String content) {
		contentEdit.setText(content);
		updateTipText(content);
	}

	public void setListPanelVisible(boolean visible) {
		listPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sizes the list to show every row without scrolling, and does nothing when the review adapter
	 * is null.
	 */
	public void updateListHeight() {
		if(reviewActivity.reviewAdapter != null)
		{
			int len = reviewActivity.reviewAdapter.getCount();
			Logger.warn("getCount:"+len);
			int totalHeight = 0;
			for (int i = 0; i < len; i++) {
				View listItem = reviewActivity.reviewAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
				Logger.debug("i:"+i+",MeasuredHeight:"+listItem.getMeasuredHeight()+",totalHeight:"+totalHeight);
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// The height is 18dp of padding plus all row heights plus one divider per row; for
			// example, three 60px rows with a 2px divider give 186px plus the padding.
			params.height = UiUtils.dipToPx(reviewActivity.context, 18)+ totalHeight + (listView.getDividerHeight() * (reviewActivity.reviewAdapter.getCount()));
			Logger.warn("change listview height:>>"+params.height+",totalHeight:"+totalHeight);
			ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
			mParams.setMargins(0, 0, 0, 0);
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Uses the same sizing as updateListHeight but reads the given list's own adapter, and applies
	 * the layout params only when the computed height is non-zero.
	 */
	@Override
	public void fitListViewHeight(ListView view) {
		ListAdapter listAdapter = view.getAdapter();
		if (listAdapter != null) {
			int count = listAdapter.getCount();
			Logger.warn("getCount:"+count);
			int totalHeight = 0;
			for (int i = 0; i < count; i++) {
				View listItem = listAdapter.getView(i, null, view);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
				Logger.debug("i:"+i+",MeasuredHeight:"+listItem.getMeasuredHeight()+",totalHeight:"+totalHeight);
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = UiUtils.dipToPx(reviewActivity.context, 18)+ totalHeight + (view.getDividerHeight() * (listAdapter.getCount()));
			Logger.warn("change listview height:>>"+params.height+",totalHeight:"+totalHeight);
			if (params.height != 0) {
				ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
				mParams.setMargins(0, 0, 0, 0);
				view.setLayoutParams(params);
			}
		}
	}

	/**
	 * Counts the characters left against LXActivityLogReview.maxLength and colours the number: red
	 * below 50, blue from 50 to 100, green above 100; for example, 30 left shows in red.
	 */
	public void updateTipText(String content) {
		Spanned markContent = null;
		if (StringUtils.isNotEmpty(content)) {
			int length = content.length();
			if (length <= LXActivityLogReview.maxLength) {
				int diff = LXActivityLogReview.maxLength - length;
				if (diff < 50)
					markContent = Html.fromHtml("还可以输入 " + "<font color=\"red\">" + diff + "</font>" + " 个字符");
				else {
					if (diff >= 50 && diff <= 100)
						markContent = Html.fromHtml("还可以输入 " + "<font color=\"blue\">" + diff + "</font>" + " 个字符");
					else
						markContent = Html.fromHtml("还可以输入 " + "<font color=\"green\">" + diff + "</font>" + " 个字符");
				}
			} else {
				// Over the limit, the count shows 0 and the field is reset to its first maxLength
				// characters.
				markContent = Html.fromHtml("还可以输入 " + "<font color=\"red\">" + (0) + "</font>" + " 个字符");
				String truncated = content.substring(0, LXActivityLogReview.maxLength);
				contentEdit.setText(truncated);
			}

		} else {
			// When isNotEmpty is false, the full limit shows in green.
			markContent = Html.fromHtml("还可以输入 " + "<font color=\"green\">" + LXActivityLogReview.maxLength + "</font>" + " 个字符");
		}
		tipsText.setText(markContent);
	}

	public void init() {
		hide(contactPanel);
		hide(addContactButton);
		setListPanelVisible(false);
		// The listener keeps this view so it can reach the review activity when it starts the
		// picker.
		addContactButton.setOnClickListener(new ContactPickListener(this));
		addTextWatcher();
	}

	public void addTextWatcher() {
		contentEdit.addTextChangedListener(new ContentWatcher(this));
	}
}
