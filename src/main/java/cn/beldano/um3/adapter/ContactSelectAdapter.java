/*
 * List adapter for choosing contacts, working on its own copy of the app's contact list. A map
 * from each user's getLevel() value to a checked flag records the choices. The constructor filters
 * the copy and seeds the map according to the type, and getView reads the map to draw each row's
 * check background. The user's role decides which badges show. Callers can read or edit checkedMap
 * and users directly and set freeMode before the list is redrawn.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactSelectAdapter extends BaseAdapter {
	/**
	 * Keyed by getLevel(), so two users with the same level share one checked flag.
	 */
	public HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	/**
	 * A copy taken when the adapter is created, so later changes to MyApp.instance.contacts do not
	 * reach this list.
	 */
	public ArrayList<User> users = new ArrayList<User>(MyApp.instance.contacts);
	Context context;
	public boolean freeMode = false;
	private int mode;	

	public ContactSelectAdapter(Context context, int type) {
		this.context = context;
		this.mode = type;
		if (users.size()==0) {
			users = new ArrayList<User>(MyApp.instance.contacts);
		}
		// A removal shifts later entries down, so each removal steps i back. For example, removing
		// index 3 sets i to 2, and the loop's increment brings it back to 3 to test the entry that
		// moved there.
		for (int i = 0; i < users.size(); i++) {
			switch (type) {
			// Type 0 drops role 4 entries and status 800 entries and marks every remaining user
			// checked.
			case 0:
				if(users.get(i).getFourth().getRole()==4){
					users.remove(i);
					i--;
				}else if(users.get(i).getFourth().getStatus()==800){
					users.remove(i);
					i--;
				}else{
					checkedMap.put(users.get(i).getLevel(), true);//所有人置为选中状态
				}
				break;
			// Type 1 keeps everyone, leaving role 2 users unchecked and checking the rest; any
			// other type leaves the list unfiltered and adds no map entries.
			case 1:
				if (users.get(i).getFourth().getRole() == 2) {
					checkedMap.put(users.get(i).getLevel(), false);
				} else {
					checkedMap.put(users.get(i).getLevel(), true);//所有人置为选中状态
				}
				break;
			// Type 2 keeps only role 2 users with a valid account, unchecked; an entry whose
			// getFourth() is null is dropped.
			case 2:
				UMer umer=users.get(i).getFourth();
				if(umer!=null){
					if(umer.getRole()==2 && StringUtils.isValidAccount(umer.getAccount())){
						checkedMap.put(users.get(i).getLevel(), false);
					}else{
						users.remove(i);
						i--;
					}
				}else{
					users.remove(i);
					i--;
				}

				break;

			default:
				break;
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
	public View getView(final int index, View convertView, ViewGroup topview) {
		User user = users.get(index);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				"layout_inflater");
		View view = null;

		// A new row is inflated and its holder stored as the tag; a recycled convertView reuses
		// that holder, so only the views bound below are refreshed for the new item.
		if (convertView == null) {
			view = inflater.inflate(R.layout.selectioncontactitem, null);
			ContactViewHolder2 holder = new ContactViewHolder2();

			holder.nameView = (TextView) view.findViewById(R.id.name_selection);
			holder.numberView = (TextView)
					view.findViewById(R.id.number_selection);
			holder.checkBoxView = view.findViewById(R.id.checkBox_selection);
			holder.statusButton = (ImageButton)
					view.findViewById(R.id.status_selection);
			holder.itemHelper = new AvatarView(view);
			holder.freeView = view.findViewById(R.id.isFree);
			view.setTag(holder);

		} else {
			view = convertView;
		}

		ContactViewHolder2 holder = (ContactViewHolder2) view.getTag();

		holder.nameView.setText(user.getName());
		holder.itemHelper.setName(user.getName());
		int status = user.getFourth().getStatus();
		// The avatar bitmap is looked up by status only when status is positive, and it is set
		// only when the loader returns one.
		if (status > 0) {
			Bitmap icon = MyApp.instance.iconLoader.getIcon(status);
			if (icon != null) {
				holder.itemHelper.setBitmap(icon);
			}
		}
		holder.itemHelper.iconView.setOnClickListener(
				new ContactDetailClickListener(this, user));
		holder.numberView.setText(user.getFourth().getAccount());
		
		// The map value is unboxed, so every shown user needs an entry keyed by its level.
		if (checkedMap.get(user.getLevel())) {
			holder.checkBoxView.setBackgroundResource(
					R.drawable.invite_check_checked_bg);
		} else {
			holder.checkBoxView.setBackgroundResource(
					R.drawable.invite_check_bg);
		}
		
		// Roles 0 and 1 show the free marker. In free mode they hide the status button; otherwise
		// they show it with the x_user_um image. Role 2 hides both views, and other roles leave
		// them as they were.
		switch (user.getFourth().getRole()) {
		case 0:
			holder.freeView.setVisibility(View.VISIBLE);
			if (freeMode) {
				holder.statusButton.setVisibility(View.GONE);				
			} else {
				holder.statusButton.setImageResource(R.drawable.x_user_um);
				holder.statusButton.setVisibility(View.VISIBLE);				
			}		
			break;
		case 1:
			holder.freeView.setVisibility(View.VISIBLE);
			if (freeMode) {
				holder.statusButton.setVisibility(View.GONE);								
			} else {
				holder.statusButton.setImageResource(R.drawable.x_user_um);
				holder.statusButton.setVisibility(View.VISIBLE);				
			}			
			break;
		case 2:
			holder.freeView.setVisibility(View.GONE);
			holder.statusButton.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		// A fresh listener on each bind ties the button to the row's current user even when the
		// view is recycled.
		holder.statusButton.setOnClickListener(
				new ContactStatusClickListener(this, user));
		return view;
	}

}
