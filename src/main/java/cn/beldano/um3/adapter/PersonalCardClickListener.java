/*
 * Opens the personal card screen for a circle member. The intent carries the adapter's sourceTag
 * under Personal_Card.EXTRA_TAG, a multi-card path name and the member itself. It is handed to
 * MultiCardLauncher.startCard with the member's alias, getAvatar and getUnreadCount rather than
 * started directly.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class PersonalCardClickListener implements View.OnClickListener {
	final CircleMemberAdapter adapter;

	private final CircleMember member;

	PersonalCardClickListener(CircleMemberAdapter adapter,
			CircleMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context, Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG,adapter.sourceTag);
		// 多开的标志
		intent.putExtra("LXMultiCardPathName", "圈子");
		intent.putExtra("data", member);

		MultiCardLauncher.startCard(adapter.context, intent, member.getAlias(),
				member.getAvatar(), member.getUnreadCount());
	}
}
