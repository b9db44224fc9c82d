/*
 * Binds CircleMember objects to circle_member_board_list_item rows, showing the name, getAvatar as
 * cell text, an admin mark when getAge is 1, and an avatar. displayMode chooses the status image
 * that MemberBoardHolder draws on each row. It is read only when a row is bound.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberBoardAdapter extends BaseAdapter {
	Context context;
	public List<Object> members = new ArrayList<Object>();

	/**
	 * Starts at 1, which makes setStatusBackground clear the status image; 2 and 3 select the edit
	 * and delete images.
	 */
	private int displayMode = 1;

	public int getMode() {
		return displayMode;
	}

	/**
	 * Only stores the value; visible rows change once getView runs again, for example after
	 * notifyDataSetChanged.
	 */
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public MemberBoardAdapter(Context context, List<Object> defaultMembers) {
		this.context = context;
		this.members = defaultMembers;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(R.layout.circle_member_board_list_item,
					null);
		}

		CircleMember member = ((CircleMember) members.get(position));
		MemberBoardHolder holder = new MemberBoardHolder(this, convertView);

		Logger.debug("CircleMember", "name:" + member.getAlias());
		Logger.debug("CircleMember", "isAdmin:" + (member.getAge() == 1));
		Logger.debug("CircleMember", "cell:" + member.getAvatar());

		if (member.getAge() == 1) {
			holder.setAdminVisible(true);
		} else {
			holder.setAdminVisible(false);
		}
		// An empty alias shows the contact_photo placeholder and skips the icon lookup. Otherwise
		// the name is set and the bitmap from iconLoader, keyed by getUnreadCount, is applied only
		// when it is not null.
		if (StringUtils.isEmpty(member.getAlias())) {
			holder.setAvatarResource(R.drawable.contact_photo);
		} else {
			holder.setAvatarName(member.getAlias());
			Bitmap iconbmp = MyApp.instance.iconLoader
					.getIcon(member.getUnreadCount());
			if (iconbmp != null) {
				holder.setAvatar(iconbmp);
			}	

		}
		holder.setName(member.getAlias());
		holder.setCell(member.getAvatar());
		holder.setStatusBackground(displayMode);

		return convertView;
	}
}
