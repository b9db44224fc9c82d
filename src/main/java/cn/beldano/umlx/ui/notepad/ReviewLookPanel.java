/*
 * Binds the views of the review-look screen and manages two things on it. One is a character
 * counter for the content field, measured against LXActivityLogReviewLook.textLimit. The other is
 * sizing the review list so that it shows every row at once. The constructor looks up all the
 * views and then calls setupViews, which hides the contact area and the list panel and registers
 * the text watcher. The list-height methods depend on an adapter being present, either
 * look.adapter or the list's own.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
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

public class ReviewLookPanel  extends ViewHelper {

	final LXActivityLogReviewLook look;
	
	EditText titleEdit;
	EditText contentEdit;
	ImageView imageView;
	ImageView fileView;
	ImageView lbsView;
	ImageView voiceView;
	RelativeLayout contactPanel;
	FlowLayout areaLayout;
	ImageView addContactView;
	TextView tipsText;

    private String text = "";
	
	TextView inputTipsText;
	
	LinearLayout listPanel;
	ListView listView;
	
	TextView reviewCountText;
	
	List<ContactItem> editables = new ArrayList<ContactItem>();

	
	public ReviewLookPanel(LXActivityLogReviewLook look, Activity activity){
		super(activity);
		
		this.look = look;
		
		// The views are looked up before setupViews runs, because setupViews reads contactPanel,
		// addContactView, listPanel and contentEdit.
		this.titleEdit = findEditText(R.id.et_title);
		this.contentEdit = findEditText(R.id.et_content);
		this.imageView = findImageView(R.id.iv_image);
		this.fileView = findImageView(R.id.iv_file);
		this.lbsView = findImageView(R.id.iv_lbs);
		this.voiceView = findImageView(R.id.iv_voice);
		this.contactPanel = findRelativeLayout(R.id.concactPanel);
		this.areaLayout = (FlowLayout) findView(R.id.area);
		this.addContactView = findImageView(R.id.add_contact);
		this.tipsText = findTextView(R.id.tv_tips);
		this.inputTipsText = findTextView(R.id.tv_input_tips);
		
		this.listPanel = (LinearLayout) findView(R.id.listPanel);
		this.listView = findListView(R.id.list);
		
		this.reviewCountText = findTextView(R.id.reviewCount);
		// The input tips text stays hidden from the start. Nothing in this panel shows it again.
		hide(inputTipsText);
		
		setupViews();
	}
	
	/**
	 * Collapses the list to zero height with no margins. The cast requires the parent layout to
	 * give the list MarginLayoutParams.
	 */
	public void collapseListView(){
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = 0;
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		listView.setLayoutParams(params);
		
	}
	
	/**
	 * Renders how many characters remain under textLimit. The number is red below 50, blue from 50
	 * to 100 and green above 100. For example, if textLimit were 500, text of 460 characters would
	 * leave 40, shown in red.
	 */
	public void showRemainingCount(String text){
		Spanned tips;
		// Null or empty text shows the full limit in green.
		if(StringUtils.isNotEmpty(text)){
			int length = text.length() ;
			if( length <= LXActivityLogReviewLook.textLimit ){
				int remaining = LXActivityLogReviewLook.textLimit - length;
				if(remaining < 50){
					tips = Html.fromHtml("还可以输入 " + "<font color=\"red\">" + remaining + "</font>" + " 个字符");
				}else if(remaining >= 50 && remaining <= 100){
					tips = Html.fromHtml("还可以输入 " + "<font color=\"blue\">" + remaining + "</font>" + " 个字符");
				}else{
					tips = Html.fromHtml("还可以输入 " + "<font color=\"green\">" + remaining + "</font>" + " 个字符");
				}
			}else{
				// Over the limit this shows 0, cuts the text to textLimit characters and
				// writes it back. setText fires the content field's text watchers again with the
				// shorter text.
				tips = Html.fromHtml("还可以输入 " + "<font color=\"red\">" + 0 + "</font>" + " 个字符");
				text = text.substring(0, LXActivityLogReviewLook.textLimit);
				contentEdit.setText(text);
			}
		}else{
			tips = Html.fromHtml("还可以输入 " + "<font color=\"green\">" + LXActivityLogReviewLook.textLimit + "</font>" + " 个字符");
		}
		tipsText.setText(tips);
	}
	
	public void setListPanelVisible(boolean show){
		listPanel.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Sets the list tall enough to show every row of look.adapter without scrolling. It sums the
	 * measured row heights, adds one divider height per row and adds 18 dp from dipToPx. For
	 * example, 3 rows of 120 px with 2 px dividers, where 18 dp comes to 27 px, give 360 + 6 + 27
	 * = 393 px.
	 */
	public void fitLookListHeight() {  
        ListAdapter listAdapter = look.adapter;  
        if (listAdapter != null) {  
            int totalHeight = 0;  
            int count = listAdapter.getCount();
            Logger.warn("getCount:" + count);  
            for (int i = 0; i < count; i++) {  
                // A null convertView asks the adapter for a new row view instead of a recycled
                // one.
                View listItem = listAdapter.getView(i, null, listView);  
                // A spec of 0 is UNSPECIFIED in both directions, so each row reports the size it
                // wants without a width limit.
                listItem.measure(0, 0);  
                totalHeight += listItem.getMeasuredHeight();  
                Logger.debug("i:" + i + 
                		",MeasuredHeight:" + listItem.getMeasuredHeight() + 
                		",totalHeight:" + totalHeight);
            }  
            ViewGroup.LayoutParams params = listView.getLayoutParams();  
            params.height = totalHeight  
                    + (listView.getDividerHeight() * (look.adapter  
                            .getCount())) + UiUtils.dipToPx(look.context, 18.0F);
            Logger.warn("change listview height:>>" + params.height + ",totalHeight:" + totalHeight);
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);  
            listView.setLayoutParams(params);  
        }  
    }  
	
	/**
	 * Runs the same sum as fitLookListHeight, but uses the passed list and its own adapter rather
	 * than look.adapter. The layout params are written only when the computed height is non-zero.
	 */
	@Override
	public void fitListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();  
        if (listAdapter != null) {  
            int totalHeight = 0;  
            int count = listAdapter.getCount();
            Logger.warn("getCount:" + count);  
            for (int i = 0; i < count; i++) {  
                View listItem = listAdapter.getView(i, null, listView);  
                listItem.measure(0, 0);  
                totalHeight += listItem.getMeasuredHeight();  
                Logger.debug("i:" + i + 
                		",MeasuredHeight:" + listItem.getMeasuredHeight() + 
                		",totalHeight:" + totalHeight);
            }  
            ViewGroup.LayoutParams params = listView.getLayoutParams();  
            params.height = totalHeight  
                    + (listView.getDividerHeight() * (listAdapter  
                            .getCount())) + UiUtils.dipToPx(look.context, 18.0F);
            Logger.warn("change listview height:>>" + params.height + ",totalHeight:" + totalHeight);
            if(params.height != 0){
            	((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);  
            	listView.setLayoutParams(params);
            }
        }  
	}

	/**
	 * The contact panel, the add-contact icon and the list panel all start hidden. The icon's
	 * click still opens the contact selector once some other code shows it.
	 */
	public void setupViews(){
		
		hide(contactPanel);
		hide(addContactView);
		setListPanelVisible(false);
		addContactView.setOnClickListener(new OpenContactSelectListener(this));
        
        bindTextWatcher();
        
	}

	/**
	 * A CopyClickListener built around this panel is registered as the content field's
	 * TextWatcher.
	 */
	public void bindTextWatcher(){
		TextWatcher textWatcher = new CopyClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
	}


	
}
