/*
 * Sends an SMS invitation to the member's getAvatar number. The text is built from the current
 * user name, the adapter's circle name, the app name, and a download address made of the
 * umcall_url string resource followed by /dl.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.NetworkUtil;

class InviteClickListener implements View.OnClickListener {
	final CircleMemberAdapter adapter;

	private final CircleMember member;

	InviteClickListener(CircleMemberAdapter adapter, CircleMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {

		String content = MyApp.instance.userName + "邀请您加入[" + adapter.circleName
				+ "]圈子，下载" + adapter.context.getString(R.string.app_name)
				+ "安装加入http://" + adapter.context.getString(R.string.umcall_url)
				+ "/dl";
		NetworkUtil.sendMessage(adapter.context, member.getAvatar(), content);
	}
}
