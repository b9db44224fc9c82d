/*
 * Opens the tapped search result. searchType 0 treats items as circles and opens the apply screen;
 * 1 treats them as members and opens their personal card through the multi-card launcher.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class CircleResultItemClickListener implements AdapterView.OnItemClickListener {
	final Circle_Result owner;
	CircleResultItemClickListener(Circle_Result resultActivity) {
		owner = resultActivity;
	}
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Any other searchType ignores the tap.
		if (owner.searchType == 0) {
			Intent intent = new Intent(owner.context, Circle_Apply.class);
			// The position indexes the adapter's list directly, so in this mode the list must hold
			// CircleBean objects or the cast fails.
			intent.putExtra("circleBean",
					(CircleBean) owner.adapter.items.get(arg2));
			owner.startActivity(intent);
		} else if (owner.searchType == 1) {
			CircleMember member = (CircleMember) owner.adapter.items
					.get(arg2);
			Intent intent = new Intent(owner.context, Personal_Card.class);
			intent.putExtra("data", member);
			intent.putExtra(Personal_Card.EXTRA_TAG, "search");
			intent.putExtra("LXMultiCardPathName", "搜索");

			// The launcher also receives the member's alias, avatar and unread count along with
			// the prepared intent.
			MultiCardLauncher.startCard(owner.context,
					intent,
					member.getAlias(), member.getAvatar(),
					member.getUnreadCount());
		}
	}
}
