/*
 * Handles UI-thread messages for the review viewing screen: 0 shows msg.obj as a toast, -1 adds or
 * updates a review bean, 5 passes the viewed log to the review list and closes the screen, and 55
 * reports a timeout. Each message first dismisses the progress dialog.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;

/**
 * 点评查看界面的Handler操作
 */
class LogReviewLookHandler extends Handler{
		final LXActivityLogReviewLook activity;
		LogReviewLookHandler(LXActivityLogReviewLook activity)
		{
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			if(activity.progressDialog != null && activity.progressDialog.isShowing())activity.progressDialog.dismiss();
			switch(msg.what)
			{
				case 0:
					UiUtils.showShortToast(activity.context, msg.obj.toString());
					break;
				case -1://点评有更新
				{
					// The cast throws unless msg.obj is an LXLogReViewBean.
					LXLogReViewBean bean = (LXLogReViewBean) msg.obj;
					Logger.info("handler get bean:" + bean.toSting());
					activity.addOrUpdate(bean);
				}
					break;
				case 5://点评成功
				{
					// Cancels the pending timeout message so no timeout toast shows after a
					// success.
					activity.handler.removeMessages(55);
					LXActivityReview.current.handler.obtainMessage(1, activity.log).sendToTarget();
					UiUtils.showShortToast(activity.context, "点评日志成功");
					activity.finish();
				}
					break;
				case 55://点评超时
					activity.handler.removeMessages(55);
					UiUtils.showShortToast(activity.context, "点评日志超时");
					break;
			}
		}
	}
