/*
 * Handles a tap on a member's status icon. If the member's getUnreadCount() equals the current
 * user's id from UMerCache, it shows a short toast instead of calling. Otherwise it passes the
 * member's avatar value, alias and that id to MyApp.jumpToCall, with 0 as the last argument.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.UiUtils;

class MemberCallClickListener implements View.OnClickListener {		          		
	final CircleMemberAdapter2 adapter;
    private final CircleMember member;

    MemberCallClickListener(CircleMemberAdapter2 adapter2, CircleMember member) {
    	this.adapter = adapter2;
        this.member = member;
    }
    public void onClick(View v) {
        if (this.member.getUnreadCount() == UMerCache.getInstance().getSelf().getId()) {
            UiUtils.showShortToast(adapter.context, "\u4e0d\u80fd\u7ed9\u81ea\u5df1\u62e8\u6253\u7535\u8bdd");
        } else {
        	MyApp.instance.jumpToCall(adapter.context, member.getAvatar(), member.getAlias(), member.getUnreadCount(),0);
        }
	}
}
