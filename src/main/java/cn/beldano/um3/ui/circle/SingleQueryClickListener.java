/*
 * Sends a single-user status query for the phone number typed into singleEdit and sets a 6000 ms
 * timeout as message 6 on shake.handler, which CircleShakeHandler turns into a timeout toast.
 * Empty input shows only a toast and sends nothing.
 */
package cn.beldano.um3.ui.circle;

import android.os.Message;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class SingleQueryClickListener implements View.OnClickListener {
	final Circle_Shake shake;
	SingleQueryClickListener(Circle_Shake shake)
	{
		this.shake = shake;
	}
	@Override
	public void onClick(View arg0) {
		Logger.verbose("send single");
		//发送摇一摇单搜请求。
		 String smid=shake.singleEdit.getText().toString();
		 // queriedPhone is stored even when empty. Code 4 in CircleShakeHandler uses it as the SMS
		 // target.
		 shake.queriedPhone=smid;
		 Logger.verbose("请求此人是否是UM用户...");
		 if(StringUtils.isNotEmpty(smid))
		 {
			 shake.app.partStatusProtocol.sendQueryPartUserStatus(2, smid);
			 // obtainMessage is used only to hold the code 6; sendEmptyMessageDelayed posts a new
			 // empty message with that what, not this one.
			 Message msg=shake.handler.obtainMessage();
			 msg.what = 6;
			 shake.handler.sendEmptyMessageDelayed(msg.what, 6000);
			 UiUtils.showShortToast(shake.context, "正在查询um号...");
		 }
		 else
		 {
			 UiUtils.showShortToast(shake.context, "手机号码不可为空");
		 }

	}

}
