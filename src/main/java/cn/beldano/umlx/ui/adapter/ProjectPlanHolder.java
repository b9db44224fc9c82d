/*
 * Holds the views of one project-plan row and maps plan values onto them. Numeric status codes
 * become labels, read state sets the title's colour and bullet, and source and date get prefixed
 * text.
 */
package cn.beldano.umlx.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ProjectPlanHolder extends ViewHelper {

	final ProjectPlanAdapter adapter;
	
	TextView titleView;
	TextView contentView;
	TextView sourceView;
	TextView dateView;
	TextView typeView;
	TextView statusView;
	
	public ProjectPlanHolder(ProjectPlanAdapter a, View convertView) {
		super(convertView);
		adapter = a;
		titleView = findTextView(R.id.tv_title);
		contentView = findTextView(R.id.tv_content);
		sourceView = findTextView(R.id.tv_from);
		dateView = findTextView(R.id.tv_date);
		typeView = findTextView(R.id.tv_type);
		statusView = findTextView(R.id.tv_status);
		
		// The type field is hidden from the start; setTypeShown can show it later.
		hide(typeView);
		
	}

	public void setStatusCode(int status){
		// Codes 0 and 1 clear the label and codes 2 to 4 set their own labels. Any other code
		// leaves the view's current text unchanged.
		switch (status) {
		case 0:
			
			setText(statusView, "");
			
			break;
		case 1:
			
			setText(statusView, "");
			
			break;
		case 2:
			
			setText(statusView, "中止");
			
			break;
		case 3:
			
			setText(statusView, "取消");
			
			break;
		case 4:
			
			setText(statusView, "过期");
			
			break;

		default:
			break;
		}
	}
	
	public void setContent(String content){
		setText(contentView, content);
	}
	
	public void setTypeShown(boolean bool){
		if(bool){
			show(typeView);
		}else{
			hide(typeView);
		}
	}
	
	public void setTitleHighlighted(boolean bool,String title){
		// Viewed titles use grey #4c4c4c and plain text. Unviewed titles use light blue #87CEEB
		// with a bullet, so "Plan A" becomes "●Plan A".
		if(bool){
			titleView.setTextColor(Color.parseColor("#4c4c4c"));
			setText(titleView, title);
		}else{
			titleView.setTextColor(Color.parseColor("#87CEEB"));
			setText(titleView, "●"+title);
		}
	}
	
	public void setSource(String from){
		setText(sourceView, "来源:"+from);
	}
	
	public void setDate(String date){
		setText(dateView, "日期:"+date);
	}
	
}
