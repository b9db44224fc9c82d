/*
 * Looks up the notice screen's input, grid, send button, list, bar and more-button views, wires
 * listeners on the input and the more button, and shows or hides the notice bar according to the
 * notice's barMode. One GridView plays two roles. showPanel(1) fills it with the app's expression
 * list in five columns, and showPanel(0) fills it with the six-item chat menu in four columns.
 * Each call swaps the adapter, selector, background and item listener. panelOpen is shared state
 * that the listeners read and flip to track whether the grid should be showing.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

class ChatMenuPanel extends ViewHelper{
	
	final EnterpriseNotice notice;
	EditText inputText;
	LinearLayout noticeBar;
	GridView expressionGrid;
	Button sendButton;
	ListView logList;
	ImageButton moreButton;
	
	
	public ChatMenuPanel (EnterpriseNotice notice, Activity activity) {
		super(activity);
		this.notice = notice;
		// initViews must run before the bar check, because noticeBar stays null until it is looked
		// up there.
		initViews();
		if ( notice.barMode ) {
			show(noticeBar);
		} else {
			hide(noticeBar);
		}
	}
	
	// 1 shows the expression grid, 0 shows the chat menu
	void showPanel(int id) {
		if (id == 1) {
			expressionGrid.setSelector(new ColorDrawable(Color.parseColor("#dee3e8")));
			// Builds the app's expression list on first use, before the adapter below reads it.
			if (notice.app.expressionList == null)
				notice.app.initExpressions();
			expressionGrid.setBackgroundColor(Color.WHITE);
			expressionGrid.setNumColumns(5);
			SimpleAdapter expressionAdapter = new SimpleAdapter(notice.context, notice.app.expressionList, R.layout.expressionitem, new String[] { "expressionImage", "expressionDescription" }, new int[] { R.id.expressionIV_expressionItem, R.id.expressionItem_description });
			expressionGrid.setAdapter(expressionAdapter);
			expressionGrid.setOnItemClickListener(new ExpressionItemClickListener(this));
		}
		// This is a separate if, not an else, so any id other than 0 or 1 leaves the grid
		// unchanged.
		if (id == 0) {
			expressionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			expressionGrid.setNumColumns(4);
			expressionGrid.setBackgroundResource(R.drawable.chat_menu_bg);
			SimpleAdapter menuAdapter = new SimpleAdapter(notice.context, createMenuData(), R.layout.item_chat_menu, new String[] { "icon", "text" }, new int[] { R.id.icon, R.id.text });
			expressionGrid.setAdapter(menuAdapter);
			expressionGrid.setOnItemClickListener(new MenuItemClickListener(this));
		}
	}
	private ArrayList<HashMap<String, Object>> createMenuData() {
		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		
		String[] names = {
				"表情",
				"图片",
				"文件",
				"名片",
				"位置",
				""
		};
		
		int[] icons = {
				R.drawable.x_bg_icon_chat_exp,
				R.drawable.x_bg_icon_chat_pic,
				R.drawable.x_bg_icon_chat_file,
				R.drawable.x_bg_icon_chat_card,
				R.drawable.x_msg_lbs_btn,
				R.drawable.icon_chat_menu_more_n
				
		};
		
		// names and icons must keep the same length and order. MenuItemClickListener switches on
		// the position in this list: 0 opens expressions and 3 opens card selection.
		for (int i = 0,size = names.length; i < size; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("icon", icons[i]);
			item.put("text", names[i]);
			dataList.add(item);
		}
		return dataList;
	}
	
	public void initViews () {
		expressionGrid = (GridView)findView(R.id.notice_expression);
		sendButton = (Button)findView(R.id.notice_send);
		logList = (ListView)findView(R.id.loglist);
		noticeBar = (LinearLayout)findView(R.id.notice_bar);
		moreButton = (ImageButton)findView(R.id.notice_more);
		inputText = (EditText)findView(R.id.notice_inputtext);
		
		inputText.setOnTouchListener(new InputTouchListener(this));
		moreButton.setOnClickListener(new MoreButtonClickListener(this));
	}
	/**
	 * True while the grid is meant to be visible. MoreButtonClickListener flips it, and
	 * InputTouchListener and a picked expression clear it.
	 */
	public boolean panelOpen = false;
}
