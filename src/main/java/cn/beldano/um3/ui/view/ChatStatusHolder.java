/*
 * Binds the text, status badge and avatar views of a chat row built with type 1, and attaches a
 * ChatTimeHolder that hides the row's time separator.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;

public class  ChatStatusHolder {
	 
	public TextView messageText;
	public TextView statusView;
	public TextView iconView;
	public ChatTimeHolder timeHolder;
	final ChatItemHolder2 parent;
	
	public ChatStatusHolder(ChatItemHolder2 parent,View itemView){
		this.parent=parent;
		messageText=(TextView)itemView.findViewById(R.id.chat_text);
		statusView=(TextView)itemView.findViewById(R.id.chat_status);
		iconView=(TextView)itemView.findViewById(R.id.icon);
		timeHolder=new ChatTimeHolder(parent, itemView);
	}
	
	/**
	 * Codes other than 0, 1 and 2 keep the previous background, but the badge is made visible in
	 * every case.
	 */
	public void setStatus(int status){
		// 0=sending 1=ok 2=fail
		switch(status){
		case 2:
			statusView.setBackgroundResource(R.drawable.message_failed);
			break;
		case 0:
			statusView.setBackgroundResource(R.drawable.message_sending);
			break;
		case 1:
			statusView.setBackgroundResource(R.drawable.message_ok);
			break;
		}
		statusView.setVisibility(View.VISIBLE);
	}
	
	public void setIconText(String iconText){
		
		// The text is first reduced by StringUtils.getIconText; a blank result falls back to the
		// default contact photo with empty text, otherwise white 22 sp letters on a rounded badge.
		iconText=StringUtils.getIconText(iconText);
		
		if(StringUtils.isNotBlank(iconText)){
		 
			iconView.setText(iconText);
			iconView.setTextColor(Color.WHITE);
			iconView.setTextSize(22);
			iconView.setBackgroundResource(R.drawable.corners_bg_icon);
		}else{
			iconView.setText("");
			iconView.setBackgroundResource(R.drawable.contact_photo);
		}
					
	}

}
