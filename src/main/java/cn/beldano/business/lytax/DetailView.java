/*
 * Binds the detail layout's widgets and switches the action button between enabling and disabling
 * the shown item, attaching the matching click listener each time. The owning activity calls these
 * setters from bindItem after it builds this view. The listeners reach the activity's item,
 * progress dialog and handler through the owner field. The start panel, which launches the item,
 * is shown only for enabled server items.
 */
package cn.beldano.business.lytax;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class DetailView extends ViewHelper {
	final ManageModelDetailActivity owner;
	TextView titleText,startText,statusText,descriptionText;
	ImageView modelIcon,statusIcon;
	RelativeLayout startPanel;
	Button actionButton;
	
	public DetailView(ManageModelDetailActivity activity,Activity context) {
		super(context);
		owner = activity;
		this.titleText = this.findTextView(R.id.title);
		this.startText = this.findTextView(R.id.start);
		this.statusText = this.findTextView(R.id.status);
		this.descriptionText = this.findTextView(R.id.description);
		this.modelIcon = this.findImageView(R.id.icon_model);
		this.statusIcon = this.findImageView(R.id.icon_status);
		this.startPanel = this.findRelativeLayout(R.id.startPanel);
		this.actionButton = this.findButton(R.id.btn_manage);
	}
	
	public void showEnableButton(){
		hide(startPanel);
		actionButton.setText("启用");
		actionButton.setBackgroundResource(R.drawable.x_bg_btn_green);
		actionButton.setOnClickListener(new EnableClickListener(this));
	}
	
	/**
	 * Only items with a negative local type, the ones loaded from the database, get the start
	 * panel; the built-in entries keep it hidden.
	 */
	public void showDisableButton(){
		if(owner.item.getLocalItemType()<0){
			show(startPanel);
		}else{
			hide(startPanel);
		}
		actionButton.setBackgroundResource(R.drawable.x_bg_circle_board);
		actionButton.setText("禁用");
		startPanel.setOnClickListener(new StartPanelClickListener(this));
		actionButton.setOnClickListener(new DisableClickListener(this));
	}
	
	public void setTitle(String text){
		this.setText(this.titleText, text);
	}

	public void setStartText(String text){
		this.setText(this.startText, text);
	}
	
	public void setDescription(String text){
		this.setText(this.descriptionText, text);
	}
	
	
	public void setStatus(boolean isEnable){
		if(isEnable){
			this.setText(statusText, "已启用的功能");
		}else{
			this.setText(statusText, "未启用的功能");
		}
	}
	

	
	/**
	 * A null array leaves the layout's current icon in place. Bytes that BitmapFactory cannot
	 * decode give a null bitmap, which clears the image.
	 */
	public void setIcon(byte[] iconBytes){
		if(iconBytes!=null){
			Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
			modelIcon.setImageBitmap(bitmap);
		}
	}
}
