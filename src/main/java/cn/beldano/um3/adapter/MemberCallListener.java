/*
 * Starts an in-app call to a circle member, passing getUnreadCount both as a string and as a
 * number, with getAlias as the shown name.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.UiUtils;

class MemberCallListener implements View.OnClickListener {
	final CircleResultAdapter adapter;

	private final CircleMember member;

	MemberCallListener(CircleResultAdapter adapter, CircleMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// The call is made only while MyApp.instance.loginState equals 2; any other state shows
		// the no_net_contect toast instead.
		if (MyApp.instance.loginState == 2) {
    		String showName = member.getAlias()!=null && member.getAlias().length()>0?member.getAlias():member.getAlias();

			MyApp.instance.jumpToCall(adapter.c, member.getUnreadCount()+"", showName,
					member.getUnreadCount(), 0);
		} else {
			UiUtils.showShortToast(adapter.c, adapter.c
					.getString(R.string.no_net_contect));
		}
	}
}
