/*
 * Caches and fills the views of a request row: avatar, name, circle, data, status, time, sex, id
 * and accept and reject buttons. The constructor only stores the root, so initViews must be called
 * before any setter. initViews also hides the status text and both buttons until setStatus or
 * setButtonsVisible shows them.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;

public class RequestItemHolder {
	View view;
	public TextView iconView;
	public TextView nameView;
	public TextView circleView;
	public TextView dataView;
	public TextView statusView;
	public TextView chatTimeView;
	public TextView sexView;
	public TextView umidView;
	public Button yesButton;
	public Button noButton;
	public View lineView;
	public RequestItemHolder(View view) {
		super();
		this.view = view;
	}
	public void initViews() {
		this.iconView = this.findTextView(R.id.icon);
		this.nameView = this.findTextView(R.id.name);
		this.circleView = this.findTextView(R.id.circle);
		this.dataView = this.findTextView(R.id.data);
		this.statusView = this.findTextView(R.id.status);
		this.chatTimeView = this.findTextView(R.id.chat_time);
		this.sexView = this.findTextView(R.id.sex);
		this.umidView = this.findTextView(R.id.umid);
		this.yesButton = this.findButton(R.id.btn_yes);
		this.noButton = this.findButton(R.id.btn_no);
		this.lineView = view.findViewById(R.id.line);
		// These start hidden; setStatus and setButtonsVisible are the only methods that show them
		// again.
		this.statusView.setVisibility(View.GONE);
		this.yesButton.setVisibility(View.GONE);
		this.noButton.setVisibility(View.GONE);
	}
	
	public void setStatus(int status) {
		this.statusView.setVisibility(View.VISIBLE);
		
		// Status 2 shows the rejected text and status 8 a single space, which keeps the view
		// visible but blank. Status 0, 1 or any other value keeps the default joined text.
		String statusText = "已加入";
		switch(status) {
    	case 2:
    		statusText = "已拒绝";
    		break;
    	case 8:
    		statusText = " ";
    		break;
    	case 0:
    	case 1:
    	default:
    		break;
    	}
		statusView.setText(statusText);
	}
	/**
	 * Clears any initials first so no text is drawn over the bitmap background.
	 */
	public void setIcon(Bitmap avatar) {
		this.iconView.setText("");
		BitmapDrawable back = new BitmapDrawable(avatar);
		iconView.setBackgroundDrawable(back);
	}
	public void setName(String name) {
		this.nameView.setText(name);
	}
	/**
	 * Wraps the name in full-width quotation marks.
	 */
	public void setCircle(String name,String id) {
		this.circleView.setText("“"+name+"”");
	}
	public void setButtonsVisible(boolean b) {
		if(b) {
			yesButton.setVisibility(View.VISIBLE);
			noButton.setVisibility(View.VISIBLE);
		}
		else {
			yesButton.setVisibility(View.GONE);
			noButton.setVisibility(View.GONE);
		}
	}
	public TextView findTextView(int id) {
		return (TextView)this.view.findViewById(id);
	}
	public void setUmid(String umid) {
		// Adds a fixed prefix, so "123" displays as "UM:123".
		this.umidView.setText("UM:"+umid);
	}
	public void setSex(boolean male) {
		if(male)
			sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
		else
			sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
	}
	public Button findButton(int id) {
		return (Button)this.view.findViewById(id);
	}
	/**
	 * When the derived display text passes StringUtils.isValidText, it is drawn at 24sp on the
	 * corners_bg_icon background. Otherwise the text is cleared and the contact_photo placeholder
	 * is shown.
	 */
	public void setIconText(String iconText) {
		String cc = StringUtils.getDisplayText(iconText);
		if(StringUtils.isValidText(cc)) {
			this.iconView.setText(cc);
			this.iconView.setTextSize(24);
			this.iconView.setBackgroundResource(R.drawable.corners_bg_icon);
		}
		else {
			this.iconView.setText("");
			this.iconView.setBackgroundResource(R.drawable.contact_photo);
		}
	}
	public void setData(String data) {
		dataView.setText(data);
	}
	public void setChatTime(String newDate) {
		chatTimeView.setText(newDate);
	}
}
