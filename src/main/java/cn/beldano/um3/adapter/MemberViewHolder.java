/*
 * Looks up and holds the views of one circle-member row so CircleMemberAdapter2 can set them by
 * meaning rather than by id. Text setters write straight through to their views. The phone line
 * and admin badge are switched between VISIBLE and GONE, and the status icon between icon_free and
 * no background.
 */
package cn.beldano.um3.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;

public class MemberViewHolder
{
	final CircleMemberAdapter2 adapter;
	public TextView adminText;
	public AvatarView photo;
	public TextView nameText;
	public TextView cellText;
	public TextView phoneText;
	public ImageView statusIcon;

	public MemberViewHolder(CircleMemberAdapter2 adapter, View view)
	{
		this.adapter = adapter;
		// The avatar wrapper is built on the whole row view, so it can reach its own child views.
		photo=new AvatarView(view);
		nameText=(TextView)view.findViewById(R.id.name);
		cellText=(TextView)view.findViewById(R.id.cell);
		phoneText=(TextView)view.findViewById(R.id.phone);
		statusIcon=(ImageView)view.findViewById(R.id.status);
		adminText=(TextView)view.findViewById(R.id.isAdmin);
	}

	public void setPhotoValue(int res)
	{
		photo.setPlaceholder(res);
	}

	public void setPhoto(Bitmap bmp)
	{
		photo.setBitmap(bmp);
	}

	public void setCell(String cell)
	{
		cellText.setText(cell);
	}

	/**
	 * When visible is false the old text stays and is only hidden.
	 */
	public void setPhone(String phone, boolean visible)
	{
		if (visible) {
			phoneText.setVisibility(View.VISIBLE);
			phoneText.setText(phone);
		} else {
			phoneText.setVisibility(View.GONE);
		}
	}

	public void setAdmin(boolean isAdmin) {
		if (isAdmin) adminText.setVisibility(View.VISIBLE);
		else adminText.setVisibility(View.GONE);
	}

	/**
	 * Passes the given string to the avatar's setName; the adapter supplies the member's alias
	 * here.
	 */
	public void setPhotoUrl(String id)
	{
		photo.setName(id);
	}

	/**
	 * Clearing the background when not free stops a recycled row from keeping an earlier member's
	 * icon.
	 */
	public void setStatusFree(boolean isfree)
	{
		if (isfree) statusIcon.setBackgroundResource(R.drawable.icon_free);
		else
			statusIcon.setBackgroundDrawable(null);
	}

	public void setName(String name) {
		nameText.setText(name);
	}
}
