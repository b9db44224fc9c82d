/*
 * Wraps one contact chip on the edit screen. It inflates the chip layout, keeps the title and
 * delete views, and stores a phone number together with editable and selected flags. The views are
 * inflated in the constructor, so the context must be usable at that moment. Clicks on the root
 * view go to ContactItemClickListener, which reads the two flags to decide whether the chip may be
 * removed.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

public  class ContactItem {
	final LXActivityEdit owner;
	public View rootView;
	public RelativeLayout backgroundView;
	public TextView titleView;
	public TextView deleteView;
	//是否可以编辑
	public boolean editable;
	//是否被选中
	public boolean selected;
	//phone 号码
	public String phone;
	Context context;
	
	public ContactItem(LXActivityEdit editActivity,Context c){
		owner = editActivity;
		editable = true;
		selected = false;
		phone="";
		context = c;
		initViews();
	}
	
	private void initViews(){
		rootView = LayoutInflater.from(context).inflate(R.layout.lx_item_log_editable, null);
		backgroundView = (RelativeLayout)rootView.findViewById(R.id.background);
		titleView = (TextView)rootView.findViewById(R.id.title);
		deleteView = (TextView)rootView.findViewById(R.id.delete);
		// The listener keeps a reference to this item and reads its flags and owner when a click
		// happens, not when the listener is created.
		rootView.setOnClickListener(new ContactItemClickListener(this));
	}
	
	/**
	 * Hides the delete label, clears the background and sets selected, so later clicks no longer
	 * remove the chip.
	 */
	public void markSelected(){
		deleteView.setVisibility(View.GONE);
		backgroundView.setBackgroundDrawable(new BitmapDrawable());
		titleView.setTextColor(Color.parseColor("#4c4c4c"));
		this.selected = true;
	}
	
	/**
	 * Hides the delete label and clears editable, so the click listener ignores this chip from
	 * then on.
	 */
	public void setNotEditable(){
		deleteView.setVisibility(View.GONE);
		editable = false;
	}
}
