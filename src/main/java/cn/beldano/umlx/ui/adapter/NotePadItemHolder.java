/*
 * Wraps one notepad row's views, looked up once in the constructor, and writes note fields into
 * them through the ViewHelper setters.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class NotePadItemHolder extends ViewHelper{

	final NotePadAdapter adapter;
	
	TextView titleView;
	TextView dateView;
	TextView contentView;
	ImageView editButton;
	TextView typeView;
	
	public NotePadItemHolder(NotePadAdapter a, View itemView) {
		super(itemView);
		adapter = a;
		titleView = findTextView(R.id.tv_title);
		dateView = findTextView(R.id.tv_date);
		contentView = findTextView(R.id.tv_content);
		editButton = findImageView(R.id.btn_edit);
		typeView = findTextView(R.id.tv_type);
	}
	
	public void setTitle(String title){
		setText(titleView, title);
	}
	
	/**
	 * 设置草稿标志
	 * @param isSaved 是否保存
	 */
	public void setDraft(boolean isSaved){
		// False shows the draft label and true clears it, so a recycled row never keeps a label
		// from an earlier note.
		if(!isSaved){
			setText(typeView, "草稿");
		}else{
			setText(typeView, "");
		}
	}
	
	public void setDate(String date){
		setText(dateView, date);
	}
	
	public void setContent(String content){
		// Content must not be null, since length() is called on it. Text of 140 or more characters
		// is cut to its first 140: 200 characters show characters 0 to 139, while shorter text is
		// shown whole.
		if(content.length() > 0){
			if(content.length() < 140){
				setText(contentView, content+"");
			}else{
				setText(contentView, content.substring(0, 140));
			}
		}else{
			setText(contentView,"");
		}
	}
	
}
