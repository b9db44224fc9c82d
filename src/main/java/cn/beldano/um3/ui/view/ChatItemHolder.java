/*
 * Holds the views of one contact or chat row and offers setters that fill them. The constructor
 * looks up every child view by id. It then hides the status text and both buttons, so a row shows
 * them only after setStatus or setButtonsVisible(true). The row view passed in must contain all of
 * these ids.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;

public class ChatItemHolder {
	
	public TextView iconView,nameView,umidView,cityView,statusView,timeView;
	ImageView sexView;
	public Button yesButton,noButton;
	View itemView;
	
	public ChatItemHolder(View itemView) {
		this.itemView = itemView;
		bindViews();
	}
	
	private void bindViews(){
		iconView = findTextView(R.id.icon);
		nameView = findTextView(R.id.name);
		umidView = findTextView(R.id.umid);
		cityView = findTextView(R.id.city);
		statusView = findTextView(R.id.status);
		timeView = findTextView(R.id.chat_time);
		sexView = findImageView(R.id.sex);
		yesButton = findButton(R.id.btn_yes);
		noButton = findButton(R.id.btn_no);
		
		statusView.setVisibility(View.GONE);
		yesButton.setVisibility(View.GONE);
		noButton.setVisibility(View.GONE);
	}
	
	/**
	 * Maps a status code to a label: 0 gives "已交换", 1 gives "已忽略", 2 gives a single space and 4
	 * gives "已保存至本地通讯录". Any other value, such as 3, leaves the text empty, but the view is still
	 * made visible.
	 */
	public void setStatus(int status){
		statusView.setVisibility(View.VISIBLE);
		String statusDesc = "";
		switch(status){
			case 0:{
				statusDesc = "已交换";
				break;
			}
			case 1:{
				statusDesc = "已忽略";
				break;
			}
			case 2:{
				statusDesc = " ";
				break;
			}
			case 4:{
				statusDesc = "已保存至本地通讯录";
				break;
			}
		}
		statusView.setText(statusDesc);
	}
	/**
	 * The bitmap becomes the background of the icon text view, and the text is cleared so only the
	 * picture shows.
	 */
	public void setIcon(Bitmap icon){
		iconView.setText("");
		BitmapDrawable bm = new BitmapDrawable(icon);
		iconView.setBackgroundDrawable(bm);
	}
	public void setName(String name){
		nameView.setText(name);
	}
	/**
	 * Both buttons are always shown or hidden together.
	 */
	public void setButtonsVisible(boolean vivsible){
		if(vivsible){
			yesButton.setVisibility(View.VISIBLE);
			noButton.setVisibility(View.VISIBLE);
		}else{
			yesButton.setVisibility(View.GONE);
			noButton.setVisibility(View.GONE);
		}
	}
	
	public TextView findTextView(int id){
		return (TextView)itemView.findViewById(id);
	}

	public void setUmid(String umid) {
		// For example, umid "12345" is shown as "UM:12345".
		umidView.setText("UM:" + umid);
	}

	public void setSex(boolean isBoy) {
		if(isBoy){
			sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
		}else{
			sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
		}
	}

	public ImageView findImageView(int id) {
		return (ImageView) itemView.findViewById(id);
	}

	public void setIconText(String text) {
		// An empty result from toIconText falls back to the default contact photo with no text.
		// Any other result is drawn as 24sp text on the rounded icon background.
		text = StringUtils.toIconText(text);
		if("".equals(text)){
			iconView.setText("");
			iconView.setBackgroundResource(R.drawable.contact_photo);
		}else{
			iconView.setText(text);
			iconView.setTextSize(24);
			iconView.setBackgroundResource(R.drawable.corners_bg_icon);
		}
	}
	
	public Button findButton(int id) {
		return (Button)itemView.findViewById(id);
	}

	public void setCity(String city) {
		cityView.setText(city);
	}

	public void setTime(String time) {
		timeView.setText(time);
	}
	
}
