/*
 * Handles taps on the Circle_Board list. For a circleType above 0 it opens the name or
 * admin-member screen; otherwise it opens the admin member's card.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.ui.Personal_Card;

class BoardItemClickListener implements AdapterView.OnItemClickListener {
	final Circle_Board activity;
	BoardItemClickListener(Circle_Board activity){
		this.activity = activity;
	}	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.circleType > 0) {
			Intent intent = new Intent();
			Class<?> targetClass = null;
			// Only positions 0 and 1 have targets, and both set isnew to false. Any other position
			// leaves targetClass null, so nothing is started.
			switch (position) {
				case 0:
					targetClass = Circle_Name.class;
					intent.putExtra("isnew", false);
					intent.putExtra("circlebean1", activity.circleBean);
					break;
				case 1:
					targetClass = Circle_AdminMember.class;
					intent.putExtra("isnew", false);
					intent.putExtra("circleId", activity.circleBean.getId());
					intent.putExtra("version", activity.circleBean.getVersion());
					break;
			}
			if(targetClass!=null){
				intent.setClass(activity.context, targetClass);
				activity.startActivity(intent);
			}
		} else {
			// With a circleType of 0 or below, the tap is ignored until adminMember is loaded.
			if (activity.adminMember != null) {
                Intent intent = new Intent(activity.context, Personal_Card.class);
                intent.putExtra("data", activity.adminMember);
                intent.putExtra(Personal_Card.EXTRA_TAG, "CircleMemberView");
                intent.putExtra("LXMultiCardPathName", "圈子");
                cn.beldano.umlx.card.MultiCardLauncher.startCard(
                        activity.context, intent, activity.adminMember.getAlias(), activity.adminMember.getAvatar(), activity.adminMember.getUnreadCount());
			}
		}

	}
}
