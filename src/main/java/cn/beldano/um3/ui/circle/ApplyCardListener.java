/*
 * Click handler on the Circle_Apply screen that opens the card of the circle's admin member,
 * passing the member and display tags in an Intent to MultiCardLauncher.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.Personal_Card;

class ApplyCardListener implements View.OnClickListener {
	final Circle_Apply activity;
	ApplyCardListener(Circle_Apply activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Nothing happens until adminMember has been set, so taps before it loads are ignored.
		if (activity.adminMember != null) {
            Intent intent = new Intent(activity.context, Personal_Card.class);
            intent.putExtra("data", activity.adminMember);
            intent.putExtra(Personal_Card.EXTRA_TAG, "circlememberview");
            intent.putExtra("type", "mask");
            intent.putExtra("LXMultiCardPathName", "圈子");
            cn.beldano.umlx.card.MultiCardLauncher.startCard(
                    activity.context, intent, activity.adminMember.getName(), activity.adminMember.getNumber(), activity.adminMember.getUmid());
		}
	}
}
