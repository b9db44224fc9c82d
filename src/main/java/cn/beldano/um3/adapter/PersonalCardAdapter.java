/*
 * List adapter for picking one contact's card, over a copy of the app's contact list with role
 * values above 2 removed. Each getView inflates a new row. In mode 1 the status 800 entry shows
 * the user's own name and account; every other row shows the contact's details. The row whose
 * index equals PersonalCardSelectActivity.selectedIndex is ticked. A PersonalCardCheckedListener
 * on each row writes that static index back and redraws the list.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.ui.PersonalCardSelectActivity;
import cn.beldano.um3.ui.view.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalCardAdapter extends BaseAdapter {
	
	public HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	public ArrayList<User> users = new ArrayList<User>(MyApp.instance.contacts);
	private Context context;
	/**
	 * Shown for the user's own entry in mode 1; replaced by MyApp.instance.userName when that name
	 * is non-empty.
	 */
	String defaultName="未设置姓名";
	// mode 1 shows the own name for the status-800 entry, mode 2 drops the first entry
	private int mode=0;
	public boolean freeMode = false;
	public PersonalCardAdapter(Context context,int mode) {
		
		this.context = context;
		this.mode=mode;
		if(MyApp.instance.userName.length()>0 ){
			defaultName=MyApp.instance.userName;
		}
		// Mode 2 removes the first contact before filtering, so it needs a non-empty list or
		// remove(0) throws IndexOutOfBoundsException.
		if(mode==2){
			users.remove(0);
		}
		// Stepping i back after a removal keeps the entry that shifted into index i from being
		// skipped.
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).getFourth().getRole() > 2) {
				users.remove(i);
				i--;
			}
		}
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int index) {
		return users.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup topview) {
		
		User user = users.get(index);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so no checked state or
		// visibility carries over from another item.
		View view = inflater.inflate(R.layout.personalcardlistitem, null);

		// 用于保存UI控件的虚拟表
		PersonalCardViewHolder holder = new PersonalCardViewHolder();

		holder.nameView = (TextView) view.findViewById(R.id.name_selection);
		holder.numberView = (TextView) view.findViewById(R.id.number_selection);		
		holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox_selection);
		holder.statusButton= (ImageButton) view.findViewById(R.id.status_selection);
		holder.itemHelper = new AvatarView(view);
		
		// True only for the status 800 entry in mode 1; the single & evaluates both operands.
		boolean showSelf = (user.getFourth().getStatus()==800)&(mode==1);
	
		if (showSelf) {
			holder.nameView.setText(defaultName);	
			holder.itemHelper.setName(defaultName);
			holder.numberView.setText(UMerCache.getInstance().getSelf().getAccount());
		} else {
			holder.nameView.setText(user.getName());
			holder.itemHelper.setName(user.getName());
			holder.numberView.setText(user.getFourth().getAccount());
		}
        // Only the selected index is set checked here; other rows keep the state they were
        // inflated with.
        if (PersonalCardSelectActivity.selectedIndex == index) {
        	holder.checkBox.setChecked(true);
        } 
		// The listener is attached after setChecked, so ticking the selected row during binding
		// does not fire it.
		holder.checkBox.setOnCheckedChangeListener(new PersonalCardCheckedListener(this, index));
		
		// Roles 0 and 1 switch between the free marker and the status button by freeMode. Role 2
		// hides the button and leaves the marker as inflated.
		switch(user.getFourth().getRole()){
		
		case 0:
			if(freeMode){
				view.findViewById(R.id.isFree).setVisibility(View.VISIBLE);
				holder.statusButton.setVisibility(View.GONE);
			} else {
				holder.statusButton.setImageResource(R.drawable.x_user_um);
				holder.statusButton.setVisibility(View.VISIBLE);
				view.findViewById(R.id.isFree).setVisibility(View.GONE);
			}
			break;
		case 1:
			if(freeMode){
				view.findViewById(R.id.isFree).setVisibility(View.VISIBLE);
				holder.statusButton.setVisibility(View.GONE);
			} else {
				holder.statusButton.setImageResource(R.drawable.x_user_um);
				holder.statusButton.setVisibility(View.VISIBLE);
				view.findViewById(R.id.isFree).setVisibility(View.GONE);
			}
			break;
		case 2:
			holder.statusButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return view;
	}

}
