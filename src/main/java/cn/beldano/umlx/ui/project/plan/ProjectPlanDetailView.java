/*
 * Holds the widgets of the plan detail screen and writes plan values into them. Each view is
 * looked up by id through ViewHelper as the fields initialise. Java runs field initialisers after
 * super(context) returns and before the constructor body. The lookups are therefore done before
 * initLabels and bindListeners use the views. The setters pass each value to ViewHelper.setText
 * for the matching text view. The listeners call back into the owning activity through host.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.DiyTextView;
import cn.beldano.um3.ui.view.ViewHelper;

/**
 * 
 * 计划详情界面控件持有者
 * 
 */
public class ProjectPlanDetailView extends ViewHelper{

	/**
	 * Owning activity, reached by the click listeners through this holder.
	 */
	final LXActivityProjectPlanDetail host;
	
	TextView tvTitle = findTextView(R.id.tv_title);
	TextView tvContent = findTextView(R.id.tv_content);
	TextView tvFrom = findTextView(R.id.tv_from);
	TextView tvTo = findTextView(R.id.tv_to);
	TextView tvDate = findTextView(R.id.tv_date);
	TextView tvClass = findTextView(R.id.tv_class);
	TextView tvCreate = findTextView(R.id.tv_create);
	public ListView lvStatus = findListView(R.id.lv_status);
	
	LinearLayout detailPanel = (LinearLayout)findView(R.id.detailPanel);
	LinearLayout treatPanel = (LinearLayout)findView(R.id.treatPanel);
	TextView tvStatus = findTextView(R.id.tv_status_label);
	
	DiyTextView tTitle = (DiyTextView)findView(R.id.tv_title_label);
	DiyTextView tContent = (DiyTextView)findView(R.id.tv_content_label);
	DiyTextView tFrom = (DiyTextView)findView(R.id.tv_from_label);
	DiyTextView tTo = (DiyTextView)findView(R.id.tv_to_label);
	DiyTextView tDate = (DiyTextView)findView(R.id.tv_date_label);
	DiyTextView tClass = (DiyTextView)findView(R.id.tv_class_label);
	DiyTextView tCreate = (DiyTextView)findView(R.id.tv_create_label);
	
	public ProjectPlanDetailView(LXActivityProjectPlanDetail host,Activity context) {
		super(context);
		this.host = host;
		
		// Labels are set before listeners are bound, once per instance.
		initLabels();
		bindListeners();
	}
	
	public void initLabels(){
		// Each label first gets its own caption through setDiyString, and then plain text through
		// setText.
		tTitle.setDiyString("标题:");
		tContent.setDiyString("内容:");
		tFrom.setDiyString("来源:");
		tTo.setDiyString("执行人:");
		tDate.setDiyString("起止时间:");
		tClass.setDiyString("类型:");
		tCreate.setDiyString("创建人:");
		
		tTitle.setText("起止时间:");
		tContent.setText("起止时间:");
		tFrom.setText("起止时间:");
		tTo.setText("起止时间:");
		tDate.setText("起止时间:");
		tClass.setText("起止时间:");
		tCreate.setText("起止时间:");
		
		
	}
	
	
	public void setClassText(String s){
		this.setText(tvClass, s);
	}
	
	/**
	 * The status label and the detail panel go through flag checks on the host. List rows and the
	 * treat panel go to their own listeners, each of which is given this holder.
	 */
	public void bindListeners(){
		//列表上方标题
		tvStatus.setOnClickListener(new PlanDetailStatusClickListener(this));
		//计划内容
		detailPanel.setOnClickListener(new PlanDetailTreatClickListener(this));
		//下方列表
		lvStatus.setOnItemClickListener(new ProjectPlanItemClickListener(this));
		//管理按钮
		treatPanel.setOnClickListener(new ProjectPlanClickListener(this));
	}
	
	public void setCreateText(String s){
		this.setText(tvCreate, s);
	}
	
	public void setTitleText(String s){
		this.setText(tvTitle, s);
	}
	
	public void setContentText(String s){
		this.setText(tvContent, s);
	}
	
	public void setFromText(String s){
		this.setText(tvFrom, s);
	}
	
	public void setToText(String s){
		this.setText(tvTo, s);
	}
	
	public void setDateText(String s){
		this.setText(tvDate, s);
	}
	
}
