/*
 * Tracks a finger on the admin member sidebar. Pressing down sets the screen's sideBarEnabled
 * flag, lifting clears it, and each move event is passed to onSideBarTouch.
 */
package cn.beldano.um3.ui.circle;

import android.view.MotionEvent;
import android.view.View;

class AdminMemberTouchListener implements View.OnTouchListener {
	final Circle_AdminMember adminMember;
	AdminMemberTouchListener(Circle_AdminMember adminMember)
	{
		this.adminMember = adminMember;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			adminMember.sideBarEnabled = true;
			break;
		case MotionEvent.ACTION_UP:
			adminMember.sideBarEnabled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			adminMember.onSideBarTouch(event);
			break;
		}
		// Returning false leaves the event unconsumed, so the view keeps its own touch handling.
		return false;
	}
}
