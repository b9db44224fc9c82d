/*
 * Handles a tap on a member's avatar. It builds an Intent for Personal_Card, tagged
 * "circlememberview", with the member under the "data" extra. It then hands the Intent, with the
 * member's alias, avatar value and getUnreadCount(), to MultiCardLauncher.startCard instead of
 * starting the activity directly.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class MemberCardClickListener implements View.OnClickListener {		          		
	final CircleMemberAdapter2 adapter;
    private final CircleMember member;

    MemberCardClickListener(CircleMemberAdapter2 adapter2, CircleMember member) {
    	this.adapter = adapter2;
        this.member = member;
    }
    public void onClick(View v) {
	      Intent intent = new Intent(adapter.context,Personal_Card.class);
	      intent.putExtra(Personal_Card.EXTRA_TAG, "circlememberview");
	      intent.putExtra("data", this.member);
	      MultiCardLauncher.startCard(adapter.context, intent, this.member.getAlias(),this.member.getAvatar(), this.member.getUnreadCount());
    }
}
