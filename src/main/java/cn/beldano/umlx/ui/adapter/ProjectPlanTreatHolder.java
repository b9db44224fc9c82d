/*
 * Holds one treat row's views and shows or hides its progress and add-to-log parts according to
 * the bound values.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.ViewHelper;

public class ProjectPlanTreatHolder extends ViewHelper{

	final ProjectPlanTreatAdapter adapter;
	
	TextView dateView;
	TextView statusView;
	TextView contentView;
	TextView addToLogView;
	RelativeLayout addToLogLayout;
	
	public ProjectPlanTreatHolder(ProjectPlanTreatAdapter a, View convertView) {
		super(convertView);
		adapter = a;
		dateView = findTextView(R.id.tv_date);
		statusView = findTextView(R.id.tv_status);
		contentView = findTextView(R.id.tv_content);
		addToLogView = findTextView(R.id.tv_add2log);
		addToLogLayout = findRelativeLayout(R.id.rl_add2log);
		
		// The add-to-log area stays hidden until setAddToLogShown is called.
		hide(addToLogLayout);
		
	}
	
	public void setDate(String date){
		setText(dateView, date);
	}

	public void setAddToLogShown(boolean state){
		if(state){
			// The layout and its text view are switched together, so neither is left visible while
			// the other is hidden.
			show(addToLogLayout);
			show(addToLogView);
			setText(addToLogView, "已添加到日志");
		}else{
			hide(addToLogView);
			hide(addToLogLayout);
		}
	}
	
	public void setProgress(String progress){
		// Empty text and "0" both hide the status view. Any other text is shown with a percent
		// sign, so "75" becomes "75%".
		if(StringUtils.isNotEmpty(progress)){
			if(!"0".equals(progress)){
				show(statusView);
				setText(statusView, progress+"%");
			}else{
				hide(statusView);
			}
		}else{
			hide(statusView);
		}
	}
	
	public void setContent(String content){
		setText(contentView, content);
	}
	
	
}
