/*
 * Calls the chat contact using app.defaultWay. Value 1 uses startVoipCall from the user's own
 * number with a TaskInfo stamped with the current time. Value 0 uses app.jumpToCall, but only when
 * logged in and not calling oneself. Value 2 dials directly with ACTION_CALL, and any other value
 * does nothing.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.UiUtils;

/** 点击拨号按钮，按当前拨号方式拨打 */
class ContactActionListener implements View.OnClickListener {

	private final LXMultiMessageDetail activity;

	ContactActionListener(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (activity.app.defaultWay) {
		case 1:
			TaskInfo info = new TaskInfo(activity.contactName,
					LXMultiMessageDetail.number,
					4, 0L,
					System.currentTimeMillis());
			activity.app.startVoipCall(UMerCache.getInstance().getSelf().getNumber(), info);
			break;
		case 0:
			// loginState 2 is the only state that allows this path; any other value shows the
			// no-network toast.
			if (activity.app.loginState != 2) {
				activity.app.showNoNetToast(activity.context);
				break;
			}else if(activity.umid ==  UMerCache.getInstance().getSelf().getUmid()){
				// 对方是自己，不需要拨打
				UiUtils.showShortToast(activity.context, "不能给自己拨打电话");
				break;
			}

			activity.app.jumpToCall(activity.context,
					LXMultiMessageDetail.number, activity.contactName,
					activity.umid, 0);
			break;
		case 2:
			// 直接打电话
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + LXMultiMessageDetail.number));
			
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
