/*
 * Holds the sub-holder for one chat row, picked by type: 2 creates a ChatTextHolder, 1 a
 * ChatStatusHolder, any other value neither.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Bitmap;
import android.view.View;

public class ChatItemHolder2 {

	int type;
	View itemView;
	public ChatTextHolder textHolder;
	public ChatStatusHolder messageHolder;
 
	
	
	public ChatItemHolder2(View itemView,int type){
		this.itemView=itemView;
		this.type=type;
		createHolder();
	}
	
	private void createHolder(){
		switch(type){
		case 2:
			 textHolder=new ChatTextHolder(this, itemView);
			break;
		case 1:
			messageHolder=new ChatStatusHolder(this, itemView);
			break;
		}
	}
	
	/**
	 * The icon and name setters need type 2 and setStatus needs type 1; otherwise their target
	 * holder is null.
	 */
	public void setIconResource(int resId){
		textHolder.setIconResource(resId);
	}
	public void setIconBitmap(Bitmap bitmap){
		textHolder.setIconBitmap(bitmap);
	}
	public void setName(String name){
		textHolder.setName(name);
	}
	
	public void setStatus(int status){
		messageHolder.setStatus(status);
	}
	
	public void setIconText(String iconText){
		textHolder.setIconText(iconText);
	}
}
