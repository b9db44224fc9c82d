/*
 * Opens the personal card of the member named in a type 2 row. The member is fetched through
 * CircleMemberDao. When the member is found, Personal_Card gets the whole member object as the
 * data extra, and MultiCardLauncher starts with the member's values. A missing member brings up a
 * fixed toast and leaves the selected position untouched.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.message.Message_Request;
import cn.beldano.umlx.card.MultiCardLauncher;

class CircleMemberCardListener implements View.OnClickListener {
    private final CircleApply apply;
	private final int position;
	final CircleApplyAdapter adapter;

    CircleMemberCardListener(CircleApplyAdapter adapter,CircleApply apply, int position) {
        this.adapter = adapter;
        this.apply = apply;
        this.position = position;
    }

	@Override
    public void onClick(View view) {
        CircleMemberDao dao1 = new CircleMemberDao(adapter.context);
        dao1.open();
        // getStatus goes first and getMemberCount second; swapping them would look up a different
        // member.
        CircleMember member = dao1.getMember(apply.getStatus(), apply.getMemberCount());
        dao1.release();
        if (member != null) {
        	Message_Request.selectedCirclePos = position;
        	Intent intent = new Intent(adapter.context, Personal_Card.class);
            intent.putExtra("data", member);
            intent.putExtra(Personal_Card.EXTRA_TAG, "CircleMemberView");
            intent.putExtra("LXMultiCardPathName", "圈子");
            // getAvatar and getUnreadCount fill the slots where the other card listeners pass a
            // number and a umid.
            MultiCardLauncher.startCard(adapter.context, intent, member.getAlias(), member.getAvatar(), member.getUnreadCount());
 		}
        
        else {
        	// Nothing opens in this case; the row position is not recorded either.
        	UiUtils.showShortToast(adapter.context, "请点击此圈子，查看推荐人是否存在后重试");
        }
    }
}
