/*
 * Wraps an avatar TextView found in a given view and fills it in one of several ways: a category
 * label on a fixed green background, a cropped bitmap, display text derived from a name, a
 * drawable placeholder, or plain text. These setters share the same icon view, so each call
 * overwrites the text, size or background left by the one before it. The "own" marker view is
 * looked up separately and only toggled through setOwnVisible.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;

public class AvatarView {
	public TextView iconView;
	public View ownView;
	public TextView maskView;
	View view;
	public void findOwnView() {
		this.ownView = view.findViewById(R.id.own);
	}
	public AvatarView(View view) {
		super();
		this.view = view;
		iconView = (TextView)view.findViewById(R.id.icon);
		maskView = (TextView)view.findViewById(R.id.mask);
		this.findOwnView();
	}
	public void setCategory(int position) {
		this.setMaskShown(false);
		// Positions outside 0..5, the bounds of categoryNames, leave the view untouched. Index 5
		// holds the only three-character label and gets a smaller 13sp text size instead of 16sp.
		if(position>-1&&position<categoryNames.length) {
			this.iconView.setText(this.categoryNames[position]);
			if(position==5)
				this.iconView.setTextSize(13);
			else
				this.iconView.setTextSize(16);
			this.iconView.setBackgroundColor(Color.parseColor("#00aa24"));
		}
	}
	public void setBitmap(Bitmap cropedIcon) {
		this.setMaskShown(true);
		this.iconView.setText("");
		BitmapDrawable back = new BitmapDrawable(cropedIcon);
		iconView.setBackgroundDrawable(back);
	}
	public void setName(String name) {
		setName(name, 22f);
	}
	public void setName(String name,float size) {
		this.setMaskShown(false);
		String cc = StringUtils.getDisplayText(name);
		// When the name yields an empty display text, the contact_photo placeholder is shown
		// instead of a blank tile.
		if("".equals(cc))
			this.setPlaceholder(R.drawable.contact_photo);
		else {
			this.iconView.setText(cc);
			this.iconView.setTextColor(Color.WHITE);
			this.iconView.setTextSize(size);
			this.iconView.setBackgroundResource(R.drawable.corners_bg_icon);
		}
	}
	public void setOwnVisible(boolean b) {
		this.ownView.setVisibility(b?View.VISIBLE:View.GONE);
	}
	
	public void setBackgroundRes(int resId) {
		this.setMaskShown(true);
		iconView.setBackgroundResource(resId);
	}
	
	public void setMaskShown(boolean b) {
	}
	public void setPlaceholder(int resourceId) {
		this.setMaskShown(true);
		this.iconView.setText("");
		this.iconView.setBackgroundResource(resourceId);
	}
	public void setText(String text, float size) {
		setMaskShown(false);
		iconView.setText(text);
		iconView.setTextColor(Color.WHITE);
		iconView.setTextSize(size);
	}
	String[] categoryNames = new String[]{"团体","家人","同学","朋友","同事","讨论组"};
	
}
