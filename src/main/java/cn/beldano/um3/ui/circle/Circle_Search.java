/*
 * Builds a search screen whose list rows hold three filter values, turns the chosen ones into
 * numbered conditions, and offers a sex picker dialog. onCreate inflates the layout, wires the
 * title bar, search button, radio group and list to listener objects that take this activity, then
 * fills the industry-label-to-id table. saveConditions reads adapter.values, maps the middle value
 * through typeIds, and stores each value other than "不限" in conditions through putCondition.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.CircleListView;
import cn.beldano.um3.ui.view.ResultCallback;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class Circle_Search extends Activity{

	TitleBar titleBar;
	SearchFilterAdapter adapter;
	CircleListView typeList;
	RadioGroup radioPanel;
	EditText keyInput;
	Button searchButton;
	Context context = this;
	/**
	 * Search conditions keyed 1 for values[0], 5 for the industry id and 2 for values[2]; in this
	 * class only putCondition writes to it.
	 */
	HashMap<Integer,String> conditions = new HashMap<Integer,String>();
	Map<String,Integer> typeIds = new HashMap<String,Integer>();
	int searchState = 1;
	ResultCallback callback = new SearchFilterValueCallback(this);

	/**
	 * Looks up the numeric id for an industry label and returns it as text, e.g. "教师" gives "2";
	 * the label must be one that fillTypeIds added.
	 */
	private String typeIdOf(String key){
		int id = typeIds.get(key);
			return String.valueOf(id);
	}
	
	private void initViews(){
		titleBar = new TitleBar(this);
		titleBar.setTitle("搜索");
		titleBar.rightButton.setVisibility(View.GONE);
		titleBar.leftButton.setOnClickListener(new SearchBackClickListener(this));
		keyInput = (EditText)findViewById(R.id.circle_key);
		keyInput.setHint("姓名/UM号码");
		keyInput.setHintTextColor(Color.GRAY);
		searchButton = (Button)findViewById(R.id.circle_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
		radioPanel = (RadioGroup)findViewById(R.id.fragment_panel);
		radioPanel.setOnCheckedChangeListener(new SearchTypeCheckedListener(this));
		
		adapter = new SearchFilterAdapter(this,context);
		typeList = (CircleListView)findViewById(R.id.circle_type);
		typeList.setCacheColorHint(0);
		typeList.setFooterDividersEnabled(false);
		typeList.setAdapter(adapter);
		typeList.setOnItemClickListener(new SearchFilterItemClickListener(this));
	}
	
	/**
	 * A slot still set to "不限" adds no key, and a call never removes a key stored by an earlier
	 * call.
	 */
	final void saveConditions(){
		if(!("不限").equals(adapter.values[0])){
			putCondition(1,adapter.values[0]);
		}
		if(!("不限").equals(adapter.values[1])){
			putCondition(5,typeIdOf(adapter.values[1]));
		}
		if(!("不限").equals(adapter.values[2])){
			putCondition(2,adapter.values[2]);
		}
	}
	
	private void fillTypeIds(){
		typeIds.put("其他", 0);
		typeIds.put("IT/互联网", 1);
		typeIds.put("教师", 2);
		typeIds.put("学生", 3);
		typeIds.put("服务", 4);
		typeIds.put("传媒", 5);
		typeIds.put("营销与广告", 6);
		typeIds.put("建筑工程", 7);
		typeIds.put("律师", 8);
		typeIds.put("公务员", 9);
		typeIds.put("投资", 10);
		typeIds.put("银行", 11);
		typeIds.put("咨询", 12);
	}
	
	/**
	 * checkedItem is the preselected index into the three options; the choice goes to
	 * SearchFilterDialogClickListener.
	 */
	public void showSexDialog(int checkedItem){
		new AlertDialog.Builder(this).setTitle("选择性别").setSingleChoiceItems(new String[]{
				"不限","男","女"}, checkedItem, new SearchFilterDialogClickListener(this)).show();
	}
	
	public void putCondition(int key,String value){
		Logger.info("K:V|" + key + ":" + value);
		if(!"不限".equals(value)){
			conditions.put(key, value);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Hides the soft keyboard from the focused view before the normal back handling closes the
		// screen.
		InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if(getCurrentFocus() != null){
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_search);
		initViews();
		// typeIds is filled after the views; it is only read when saveConditions runs.
		fillTypeIds();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected void onDestroy() {
		typeIds = null;
		super.onDestroy();
	}
}
