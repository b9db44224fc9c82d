/*
 * Finds the name, cell, status and admin views of one member board row and gives
 * MemberBoardAdapter setters to call on each bind. Avatar drawing goes through an AvatarView built
 * on the same row view.
 */
package cn.beldano.um3.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;

public class MemberBoardHolder {
	TextView nameView;
	AvatarView avatar;
	TextView cellView;
	ImageView statusView;
	TextView adminView;
	final MemberBoardAdapter adapter;

	public MemberBoardHolder(MemberBoardAdapter adapter, View view) {
		this.adapter = adapter;
		this.avatar = new AvatarView(view);
		nameView = (TextView) view.findViewById(R.id.name);
		cellView = (TextView) view.findViewById(R.id.cell);
		statusView = (ImageView) view.findViewById(R.id.status);
		adminView = (TextView) view.findViewById(R.id.isAdmin);
	}

	public void setAvatarResource(int resId) {
		avatar.setPlaceholder(resId);
	}

	public void setAvatar(Bitmap b) {
		avatar.setBitmap(b);
	}

	public void setCell(String content) {
		cellView.setText(content);
	}

	public void setAdminVisible(boolean visible) {
		if (visible)
			adminView.setVisibility(View.VISIBLE);
		else
			adminView.setVisibility(View.GONE);
	}

	/**
	 * Mode 1 removes the background, 2 shows btn_edit and 3 shows btn_delete. Any other value
	 * leaves the earlier background in place, which on a recycled row is whatever the last bind
	 * set.
	 */
	public void setStatusBackground(int displayMode) {
		switch (displayMode) {
		case 1:
			statusView.setBackgroundDrawable(null);
			break;
		case 3:
			statusView.setBackgroundResource(R.drawable.btn_delete);
			break;
		case 2:
			statusView.setBackgroundResource(R.drawable.btn_edit);
			break;
		}

	}

	public void setAvatarName(String name) {
		avatar.setName(name);
	}

	public void setName(String name) {
		nameView.setText(name);
	}
}
