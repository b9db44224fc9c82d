/*
 * Opens the personal card of a tapped member through MultiCardLauncher, passing the member as the
 * "data" extra along with its alias, avatar and unread count.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class MemberListItemClickListener implements AdapterView.OnItemClickListener {
	final Circle_Member_List memberList;
	MemberListItemClickListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// List positions are one ahead of adapter.members: position 1 reads members.get(0), and
		// position 0 has no member entry.
		CircleMember cm = (CircleMember)memberList.adapter.members.get(position - 1);
		Intent intent = new Intent(this.memberList.context, Personal_Card.class);
 		intent.putExtra("data", cm);
 		intent.putExtra(Personal_Card.EXTRA_TAG, "CircleMemberView");
		intent.putExtra("LXMultiCardPathName", "圈子");
 		MultiCardLauncher.startCard(this.memberList.context, intent, cm.getAlias(), cm.getAvatar(), cm.getUnreadCount());
	}
}
