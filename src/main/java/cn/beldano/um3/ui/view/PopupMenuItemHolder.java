/*
 * Looks up the icon and title views of one popup menu row and sets them. The icon is a text view
 * whose background carries the picture.
 */
package cn.beldano.um3.ui.view;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;

public class PopupMenuItemHolder {
	TextView icon,titleView;
	final PopupMenu menu;
	
	public PopupMenuItemHolder(PopupMenu menu,View view){
		this.menu = menu;
		icon = (TextView)view.findViewById(R.id.icon);
		titleView = (TextView)view.findViewById(R.id.title);
	}
	
	public void setIconRes(int res){
		icon.setBackgroundResource(res);
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
}
