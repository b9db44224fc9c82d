package cn.beldano.umlx.ui.todo;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.FlowLayout;
import cn.beldano.um3.ui.view.ResultCallback;
import cn.beldano.um3.ui.view.ViewHelper;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TodoEditForm extends ViewHelper {
	/**
	 * toPhones and fromPhones hold either the colon-joined phones built by setToStaffList and
	 * setFromStaffList or, after getToUserList and getFromUserList, the semicolon-joined ids; each
	 * of those calls overwrites the field.
	 */
	String toPhones = "";
	String fromPhones = "";
	final LXActivityTodoEdit editActivity;
	/**
	 * Level chosen in levelGroup: 0 for none, 1 to 3 for levels A to C, set by
	 * LevelCheckedListener.
	 */
	int importance = 0;
	
	/**
	 * One callback shared by both date dialogs; it tells start from end by its where argument.
	 */
	ResultCallback dateListener = new TodoDatePickListener(this);
	
	/**
	 * Each entry's itemView is also a child of toFlow or fromFlow; the add and remove methods keep
	 * list and layout in step.
	 */
	List<LogItemHolder> toItems = new ArrayList<LogItemHolder>();
	List<LogItemHolder> fromItems = new ArrayList<LogItemHolder>();
	
    EditText titleInput;
    EditText contentInput;
    public FlowLayout fromFlow;
    public FlowLayout toFlow;
    ImageView fromAddButton;
    ImageView toAddButton;
    TextView tipsText;
    RadioGroup levelGroup;
    RadioButton levelAButton;
    RadioButton levelBButton;
    RadioButton levelCButton;
    RadioButton levelNoneButton;
    TextView startDateText;
    TextView endDateText;
    CheckBox notifyDay3Box;
    CheckBox notifyDay1Box;
    CheckBox notifyHour1Box;
    
	Date currentDate;
	
	public TodoEditForm(LXActivityTodoEdit editActivity, Activity mainActivity) {
		super(mainActivity);
		this.editActivity = editActivity;
        // View lookups go through the ViewHelper base, which is constructed on mainActivity.
        titleInput = findEditText(R.id.et_todo_title);
        contentInput = findEditText(R.id.et_todo_content);
        fromFlow = (FlowLayout) findView(R.id.fl_from);
        toFlow = (FlowLayout) findView(R.id.fl_to);
        fromAddButton = findImageView(R.id.iv_from);
        toAddButton = findImageView(R.id.iv_to);
        tipsText = findTextView(R.id.tv_tips);
        levelGroup = (RadioGroup) findView(R.id.level_group);
        levelAButton = (RadioButton) findView(R.id.rb_level_a);
        levelBButton = (RadioButton) findView(R.id.rb_level_b);
        levelCButton = (RadioButton) findView(R.id.rb_level_c);
        levelNoneButton = (RadioButton) findView(R.id.rb_level_none);
        startDateText = findTextView(R.id.date_start);
        endDateText = findTextView(R.id.date_end);
        notifyDay3Box = findCheckBox(R.id.cb_notif_day3);
        notifyDay1Box = findCheckBox(R.id.cb_notif_day1);
        notifyHour1Box = findCheckBox(R.id.cb_notif_hour1);
        
        // Listeners are bound before the date fields are filled; they react to clicks and checks
        // only, so filling the text does not trigger them.
        bindListeners();
        
        currentDate = new Date(System.currentTimeMillis());
        String currentDateStr = editActivity.dateFormat.format(currentDate);
        
        setText(startDateText, currentDateStr);
        setText(endDateText, currentDateStr);
        
        // Added last, so nothing in setup calls updateTipsText; the hint keeps its layout text
        // until the first edit.
        contentInput.addTextChangedListener(new ContentTextWatcher(this));
	}
	
	public void showSourceDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(editActivity.context);
        // Item order matters: SourceChoiceListener maps index 0 to staff selection and 1 to
        // project selection.
        String[] types = {"人员","项目"};
        builder.setTitle("选择计划来源");
        builder.setItems(types, new SourceChoiceListener(this));
        builder.show();
	}
	
	public void removeToItem(View v){
    	LogItemHolder itemToDel = null;
    	// Scans the whole list without breaking, so the last holder whose itemView equals v is the
    	// one removed.
    	for(LogItemHolder itemData : toItems){
    		if(v.equals(itemData.itemView)){
    			itemToDel = itemData;
    		}
    	}
    	if(itemToDel != null){
    		toItems.remove(itemToDel);
    	}
		System.out.println("del element:" + v.toString());
    	// The view leaves toFlow even when no holder matched.
    	toFlow.removeView(v);
    }
	
	
	public void addToStaff(StaffInfoBean staff) {
		boolean needAdd = true;
		// A staff already present by staff number is skipped; text holds that number, while the
		// name only appears in the title view.
		for(LogItemHolder item : toItems){
			if(item.text.equals(staff.getStaffNo())){
				needAdd = false;
			}
		}
		if(needAdd){
			LogItemHolder logItem = new LogItemHolder(editActivity, editActivity.context);
			logItem.titleView.setText(staff.getName()+"");
			logItem.text = staff.getStaffNo() + "";
			toItems.add(logItem);
			toFlow.addView(logItem.itemView);
		}
	}
	
	public void addFromProject(LXProjectPlanBean projectBean){
		boolean needAdd = true;
		for(LogItemHolder item : fromItems){
			// Project ids are compared as strings, the same form that is stored in text.
			if(item.text.equals(projectBean.getProjectid() + "")){
				needAdd = false;
			}
		}
		if(needAdd){
			LogItemHolder logItem = new LogItemHolder(editActivity, editActivity.context);
			logItem.titleView.setText(projectBean.getSname()+"");
			logItem.text = projectBean.getProjectid() + "";
			// Project sources carry position 0 and type 2, while staff sources use position 2 and
			// type 1; getFromUserList emits the position before the id.
			logItem.position = 0;
			logItem.type = 2;
			fromItems.add(logItem);
			fromFlow.addView(logItem.itemView);
		}
	}
	
	public void updateTipsText(String content){
		Spanned text = null;
		// Empty content shows the full LXActivityTodoEdit.requestCode allowance in green.
		if(!StringUtils.isNotEmpty(content)){
			 text = Html.fromHtml("还可以输入 " +
						"<font color=\"green\">" + LXActivityTodoEdit.requestCode +"</font>"  + " 个字符");
		}else{
			int currentLength = content.length();
			if(currentLength <= LXActivityTodoEdit.requestCode){
				int count = LXActivityTodoEdit.requestCode - currentLength;
				// Colour follows how many characters are left: for example, 30 left is red, 75 is
				// blue and 150 is green.
				if(count < 50){
					text = Html.fromHtml("还可以输入 " +
							"<font color=\"red\">" + count +"</font>"  + " 个字符");
				}else if(count >= 50 && count <= 100){
					text = Html.fromHtml("还可以输入 " +
							"<font color=\"blue\">" + count +"</font>"  + " 个字符");
				}else{
					text = Html.fromHtml("还可以输入 " +
							"<font color=\"green\">" + count +"</font>"  + " 个字符");
				}
			}else{
				text = Html.fromHtml("还可以输入 " +
						"<font color=\"red\">" + 0 +"</font>"  + " 个字符");
				// Over the limit, the text is cut to exactly requestCode characters; setting it
				// fires ContentTextWatcher again, which then takes the in-range branch with 0
				// left.
				String subString = content.substring(0, LXActivityTodoEdit.requestCode);
				contentInput.setText(subString);
			}
		}
		tipsText.setText(text);
	}
	
	public void addProjectPlans(HashMap<Integer, LXProjectPlanBean> map) {
		// Map keys are only used to look up each bean; addFromProject still removes duplicates by
		// project id.
		for(Integer projectid : map.keySet()){
			addFromProject(map.get(projectid));
		}
	}


	public void setToStaffList(List<StaffInfoBean> list) {
		String lastState = "";
		// Each staff is added through addToStaff, which may skip duplicates, yet every staff's
		// phone still joins the string; for example, phones 111 and 222 give "111:222".
		if(list.size() > 0){
			for(StaffInfoBean staff : list){
				addToStaff(staff);
				lastState += staff.getPhone() + ":";
			}
		}
		// Drops the trailing colon; an empty list leaves the empty string.
		if(lastState.length()>1){
			lastState = lastState.substring(0, lastState.length() -1);
		}
		this.toPhones = lastState;
	}

	/**
	 * Called once from the constructor; calling it again replaces each listener with a new one
	 * tied to this form.
	 */
	public void bindListeners() {
		startDateText.setOnClickListener(new StartDateClickListener(this));
		endDateText.setOnClickListener(new EndDateClickListener(this));
		toAddButton.setOnClickListener(new SelectStaffClickListener(this));
		fromAddButton.setOnClickListener(new ShowSourceClickListener(this));
		levelGroup.setOnCheckedChangeListener(new LevelCheckedListener(this));
	}

	public void addFromStaff(StaffInfoBean staff) {
		boolean needAdd = true;
		// The scan also covers project entries, since both kinds share fromItems.
		for(LogItemHolder item : fromItems){
			if(item.text.equals(staff.getStaffNo())){
				needAdd = false;
			}
		}
		if(needAdd){
			LogItemHolder logItem = new LogItemHolder(editActivity, editActivity.context);
			logItem.titleView.setText(staff.getName()+"");
			logItem.text = staff.getStaffNo() + "";
			logItem.position = 2;
			logItem.type = 1;
			fromItems.add(logItem);
			fromFlow.addView(logItem.itemView);
		}
	}

	public void setFromStaffList(List<StaffInfoBean> list) {
		String lastState = "";
		if(list.size() > 0){
			for(StaffInfoBean staff : list){
				addFromStaff(staff);
				lastState += staff.getPhone() + ":";
			}
		}
		// Same trimming as in setToStaffList: the last colon goes, and an empty list gives an
		// empty string.
		if(lastState.length()>1){
			lastState = lastState.substring(0, lastState.length() -1);
		}
		this.fromPhones = lastState;
	}
	
	public String getFromUserList(){
		// entries are joined as "position:id;" without the trailing separator
		fromPhones = "";
		// With staff S1 and then project 7, this gives "2:S1;0:7"; an empty list yields the empty
		// string.
		for(LogItemHolder item : fromItems){
			fromPhones += item.position + ":" + item.text + ";";
		}
		if(fromPhones.length() > 1){
			fromPhones = fromPhones.substring(0, fromPhones.length() - 1);
		}
		Logger.warn("get fromUserList:" + fromPhones);
		return fromPhones;
	}
	
	public String getToUserList(){
		toPhones = "";
		for(LogItemHolder item : toItems){
			// Only the stored staff numbers are joined, with no position prefix; for example, 12
			// and 34 give "12;34".
			toPhones += item.text + ";";
		}
		if(toPhones.length() > 1){
			toPhones = toPhones.substring(0, toPhones.length() - 1);
		}
		Logger.warn("get UserList:" + toPhones);
		return toPhones;
	}

	public void removeFromItem(View v) {
		LogItemHolder itemToDel = null;
    	// Same matching as removeToItem: the last matching holder is dropped, and the view leaves
    	// fromFlow either way.
    	for(LogItemHolder itemData : fromItems){
    		if(v.equals(itemData.itemView)){
    			itemToDel = itemData;
    		}
    	}
    	if(itemToDel != null){
    		fromItems.remove(itemToDel);
    	}
		System.out.println("del element:" + v.toString());
    	fromFlow.removeView(v);
	}
}
