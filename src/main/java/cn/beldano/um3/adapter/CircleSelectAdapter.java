/*
 * Lists contacts for picking circle members. The constructor copies MyApp.instance.contacts and
 * filters the copy by mode. Check flags live in checkedStates, keyed by each user's level: getView
 * reads them and CircleCheckListener writes them. Mode 2 preselects every user it keeps, and mode
 * 0 starts its users unchecked. Tapping a row's icon opens that user's personal card.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UserComparator;

import java.util.ArrayList;
import java.util.Collections;

public class CircleSelectAdapter extends BaseAdapter {
	
	public ArrayList<User> users;
	Context context;
	private int mode;
	public SparseBooleanArray checkedStates = new SparseBooleanArray();
	public CircleItemHolder holder;
	
	public CircleSelectAdapter(Context context ,int mode) {
		this.context = context;
		this.mode = mode;
		users = new ArrayList<User>(MyApp.instance.contacts);
		// The i-- after each removal makes the next pass recheck the element that shifted into
		// slot i; removing index 3 of 10 moves the old index 4 to 3.
		for (int i=0;i<users.size();i++) {
			switch (mode) {
			case 2:
				
				// Mode 2 keeps only type 2 users whose cell passes StringUtils.isCircleNumber.
				if (users.get(i).getFourth().getType() == 2) {
					if (StringUtils.isCircleNumber(users.get(i).getFourth().getCell())) {
						checkedStates.put(users.get(i).getLevel(), true);
					} else {
						users.remove(i);
						i--;
					}
				} else {
					users.remove(i);
					i--;
				}
				
				break;
				
			case 0:
				if (users.get(i).getFourth().getIconId() == 800) {  // remove UM
					users.remove(i);
					i--;
					break;
				}
				
				// Types above 2 are dropped, so only the survivors reach the unchecked entry
				// below.
				if (users.get(i).getFourth().getType() > 2) {
					users.remove(i);
					i--;
					break;
				}
				
				checkedStates.put(users.get(i).getLevel(), false);

				break;

			default:
				break;
			}

		}
		// Mode 2 keeps the contacts' own order.
		if (mode != 2) {
			sortUsers();
		} 
	}

	public void sortUsers() {
		if (users != null && users.size() > 1) {
			Collections.sort(users, new UserComparator(mode));
			// After sorting, a user with icon id 800 is dropped only if it sits in the last
			// position.
			if (users.get(users.size()-1).getFourth().getIconId() == 800) {
				users.remove(users.size()-1);
			}
			
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_select_list_item, null);
		}

		holder =  new CircleItemHolder(convertView);
	
		User user = users.get(position);
		holder.setName(user.getName());
		holder.setIconText(user.getName());
		
		int icon = user.getFourth().getIconId();
		if (icon > 0) {
			Bitmap icon_bitmap = MyApp.instance.iconLoader.getIcon(icon);
			if (icon_bitmap!=null) {
				holder.setIcon(icon_bitmap);
			}
		}
	
		holder.icon.setOnClickListener(new PersonalCardClickListener2(this, user));

		holder.setFreeVisible(user.getFourth().getIconId() > 0);
		holder.setCell(user.getFourth().getCell());
		
		holder.check.setWidth(42);
		holder.check.setHeight(42);
		holder.check.setOnCheckedChangeListener(new CircleCheckListener(this, user));
		// The listener is attached before setChecked, so restoring the state can fire
		// CircleCheckListener with the value it already holds; a level with no entry reads as
		// false.
		holder.check.setChecked(checkedStates.get(user.getLevel()));
		return convertView;
	}
	
}
