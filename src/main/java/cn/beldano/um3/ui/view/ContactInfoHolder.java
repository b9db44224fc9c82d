/*
 * Caches the subviews of a contact row or card and exposes one setter per view; the avatar is
 * handled by an AvatarView built on the same root. A null view skips every lookup and leaves all
 * fields null. After that, every setter except setData throws NullPointerException.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;

public class ContactInfoHolder {
	View view;
	public TextView nameView;
	public TextView dataView;
	public AvatarView avatar;
	public TextView cellView;
	public TextView adminView;
	public ImageView sexView;
	public TextView inviteView;
	public View circleOwnView;
	public TextView phoneView;
	public ImageView dataIconView;
	public ContactInfoHolder(View view) {
		if(view!=null) {
			this.view = view;
			initViews();
		}
	}
	private void initViews() {
		nameView = (TextView)view.findViewById(R.id.name);
		dataView = (TextView)view.findViewById(R.id.data);
		// AvatarView looks up its own icon, mask and own views in this same root, so its setters
		// need those ids in this layout.
		avatar = new AvatarView(view);
		cellView = (TextView)view.findViewById(R.id.cell);
		adminView = (TextView)view.findViewById(R.id.admin);
		sexView = (ImageView)view.findViewById(R.id.sex);
		inviteView = (TextView)view.findViewById(R.id.invate);
		circleOwnView = view.findViewById(R.id.circleown);
		phoneView = (TextView)view.findViewById(R.id.phone);
		dataIconView = (ImageView)view.findViewById(R.id.data_icon);
	}
	public void setAvatar(Bitmap croped) {
		avatar.setBitmap(croped);
	}
	public void setPhone(String phone) {
		phoneView.setText(phone);
	}
	public void setInviteVisible(boolean b) {
		inviteView.setVisibility(b?View.VISIBLE:View.GONE);
	}
	public void setName(String name) {
		nameView.setText(name);
	}
	public void setCircleOwnVisible(boolean b) {
		circleOwnView.setVisibility(b?View.VISIBLE:View.GONE);
	}
	public void setCell(String cell) {
		cellView.setText(cell);
	}
	/**
	 * The data text and the data icon are exclusive: showing one hides the other.
	 */
	public void setDataIconShown(boolean b) {
		if(b) {
			dataView.setVisibility(View.GONE);
			dataIconView.setVisibility(View.VISIBLE);
		}
		else {
			dataView.setVisibility(View.VISIBLE);
			dataIconView.setVisibility(View.GONE);
		}
	}
	public void setData(String data) {
		// Skips silently when the layout has no data view or no view was given.
		if(dataView!=null) {
			dataView.setText(data);
		}
	}
	public void setAdminVisible(boolean b) {
		if(b)
			adminView.setVisibility(View.VISIBLE);
		else
			adminView.setVisibility(View.GONE);
	}
	/**
	 * Delegates to AvatarView.setName with its default 22f text size.
	 */
	public void setAvatarName(String name) {
		avatar.setName(name);
	}
	public void setSex(boolean male) {
		if(male)
			sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
		else
			sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
	}
}
