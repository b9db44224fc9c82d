/*
 * Handles the call button on a circle member row, choosing between an in-app call and an ordinary
 * phone call according to the member's getUnreadCount value.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.UiUtils;

class CallClickListener implements View.OnClickListener {
	final CircleMemberAdapter adapter;

	private final CircleMember member;

	CallClickListener(CircleMemberAdapter adapter,
			CircleMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		
		// A positive getUnreadCount value is compared with the signed-in user's id so users cannot
		// call themselves; otherwise it goes to jumpToCall with getAvatar and getAlias.
		if(member.getUnreadCount()>0){
			if(member.getUnreadCount() == UMerCache.getInstance().getSelf().getUserId()){
				UiUtils.showShortToast(adapter.context, "不能给自己拨打电话");
				return;
			}
			MyApp.instance.jumpToCall(adapter.context, member.getAvatar(), member.getAlias(), member.getUnreadCount(),0);	
			
		}else{
			// 视为普通手机号码，进入拨打界面
			String aNumStr = member.getAvatar();
			// For zero or a negative value, getAvatar is dialled through a tel: URI with
			// ACTION_CALL after a toast; a null or empty string does nothing.
			if (aNumStr != null && aNumStr.length() > 0) {
				UiUtils.showLongToast(adapter.context, adapter.context.getString(R.string.not_umumer_convert_to_common));
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + aNumStr));
				adapter.context.startActivity(intent);
			}
		  }
	}
}
