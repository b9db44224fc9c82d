/*
 * Holds the date, status, title, content and add-to-log icon of one plan-detail row and writes
 * values into them through ViewHelper.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ProjectPlanDetailHolder extends ViewHelper {
	
	final ProjectPlanDetailAdapter adapter;
	
	TextView dateView;
	TextView statusView;
	TextView titleView;
	TextView contentView;
	ImageView addToLogButton;

	public ProjectPlanDetailHolder(ProjectPlanDetailAdapter a, View convertView) {
		super(convertView);
		adapter = a;
		dateView = findTextView(R.id.tv_date);
		statusView = findTextView(R.id.tv_status);
		titleView = findTextView(R.id.tv_title);
		contentView = findTextView(R.id.tv_content);
		addToLogButton = findImageView(R.id.iv_add2log);
		
		// The icon starts hidden, and setAddToLogShown sets it on every bind, so each row's state
		// is always decided explicitly.
		hide(addToLogButton);
		
	}
	
	public void setTitle(String title){
		setText(titleView, title);
	}
	
	public void setAddToLogShown(boolean bool){
		if(bool){
			show(addToLogButton);
		}else{
			hide(addToLogButton);
		}
	}
	
	public void setStatus(String status){
		// The holder wraps the status text in parentheses itself, so callers pass it bare.
		setText(statusView, "("+status+")");
	}
	
	public void setContent(String content){
		setText(contentView,content);
	}
	
	public void setDate(String date){
		setText(dateView,date);
	}

}
