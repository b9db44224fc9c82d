/*
 * Binds the avatar, name and content views of a chat row built with type 2. The avatar is a
 * TextView showing either an image background or white letters on a rounded badge, and a
 * ChatTimeHolder hides the row's separator.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;

public  class ChatTextHolder {
	final ChatItemHolder2 parent;
	public TextView icon;
	public TextView nameView;
	public TextView contentText;
	View itemView;
	public ChatTimeHolder timeHolder;
	public ChatTextHolder(ChatItemHolder2 parent,View itemView){
		this.parent=parent;
		this.itemView=itemView;
		findViews();
	}
	
	private void findViews(){
		icon=(TextView)itemView.findViewById(R.id.icon);
		nameView=(TextView)itemView.findViewById(R.id.chat_name);
		contentText=(TextView)itemView.findViewById(R.id.chat_text);
		timeHolder=new ChatTimeHolder(parent, itemView);
	}
	
	public void setIconBitmap(Bitmap bitmap){
		// Text is cleared so earlier initials do not draw over the image.
		icon.setText("");
		BitmapDrawable drawable=new BitmapDrawable(bitmap);
		icon.setBackgroundDrawable(drawable);
	}
	public void setIconResource(int resId){
		icon.setText("");
		icon.setBackgroundResource(resId);
	}
	public void setName(String name){
		nameView.setText(name);
	}
	
	
	
	public void setIconText(String iconText){
		// Reduced by StringUtils.getIconText; non-blank text gives a 22 sp white badge, blank text
		// gives the default contact photo.
		iconText=StringUtils.getIconText(iconText);
		
		if(StringUtils.isNotBlank(iconText)){
			 
			icon.setText(iconText);
			icon.setTextColor(Color.WHITE);
			icon.setTextSize(22);
			icon.setBackgroundResource(R.drawable.corners_bg_icon);
		}else{
			icon.setText("");
			icon.setBackgroundResource(R.drawable.contact_photo);
		}
	}
}
