/*
 * Handles UI-thread messages for the edit activity, keyed by msg.what. Codes 1 to 5 report a
 * successful save to the matching list screen and close the activity. Codes 11, 22, 33, 44 and 55
 * are timeouts that ask whether to keep a draft or report a review timeout. Code 0 shows msg.obj
 * as a toast, and -1 merges an updated review. Notepad saves pair with 11 and 22, log saves with
 * 33 and 44, and reviews with 55, so each outcome clears its own pair from uiHandler.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;

/**
 * 编辑界面的Handler操作
 */
class EditHandler extends Handler{
		final LXActivityEdit activity;
		EditHandler(LXActivityEdit activity)
		{
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			// Done before the switch so that any reply (success, failure or timeout) ends the
			// waiting state.
			if(activity.progressDialog != null && activity.progressDialog.isShowing())activity.progressDialog.dismiss();
			switch(msg.what)
			{
				case 0:
					UiUtils.showShortToast(activity.context, msg.obj.toString());
					break;
				//同步成功
				case 1:
				{
					// Clearing both pending timeout messages stops a draft prompt from firing
					// after this save has already succeeded.
					activity.uiHandler.removeMessages(11);
					activity.uiHandler.removeMessages(22);
					// LXActivityNotePad.current must be set, and msg.obj must be non-null because
					// toString is called on it.
					LXActivityNotePad.current.updateBean(activity.notePad);
					String info = msg.obj.toString();
					if(StringUtils.isNotEmpty(info)){
						UiUtils.showShortToast(activity.context, info);
					}
					activity.finish();
				}
					break;
				//修改云记事本成功
				case 2:
				{
					activity.uiHandler.removeMessages(11);
					activity.uiHandler.removeMessages(22);
					LXActivityNotePad.current.updateBean(activity.notePad);
					UiUtils.showShortToast(activity.context, "修改云记事本成功");
					activity.finish();
				}
					break;
				case 3://日志保存成功
				{
					activity.uiHandler.removeMessages(33);
					activity.uiHandler.removeMessages(44);
					LXActivityLog.instance.handler.obtainMessage(2, activity.logBean).sendToTarget();
					UiUtils.showShortToast(activity.context, "新建日志成功");
					activity.finish();
				}
				break;
				case 4://日志修改成功
				{
					activity.uiHandler.removeMessages(33);
					activity.uiHandler.removeMessages(44);
					LXActivityLog.instance.handler.obtainMessage(1, activity.logBean).sendToTarget();
					// Message 1 is sent before these updates. The bean is then marked local, both
					// of its dates are set to the current millisecond, and it is sent again as
					// message 2.
					activity.logBean.setLocalStatus(true);
					activity.logBean.setLastDate(System.currentTimeMillis());
					activity.logBean.setCreateDate(System.currentTimeMillis());
					LXActivityLog.instance.handler.obtainMessage(2, activity.logBean).sendToTarget();
					UiUtils.showShortToast(activity.context, "修改日志成功");
					activity.finish();
				}
				break;
				case 5://点评成功
				{
					activity.uiHandler.removeMessages(55);
					LXActivityReview.current.handler.obtainMessage(1, activity.logBean).sendToTarget();
					UiUtils.showShortToast(activity.context, "点评日志成功");
					activity.finish();
				}
					break;
				case -1://点评有更新
				{
					// msg.obj must be an LXLogReViewBean here, or the cast throws.
					LXLogReViewBean bean = (LXLogReViewBean) msg.obj;
					Logger.info("handler get bean:" + bean.toSting());
					activity.upsertReview(bean);
				}
					break;
				case 11://新建云记事本超时提示
					activity.uiHandler.removeMessages(11);
					activity.uiHandler.removeMessages(22);
					activity.showActionPrompt("新建云记事本超时,是否保存为草稿？");
					break;
				case 22://编辑云记事本超时提示
					activity.uiHandler.removeMessages(11);
					activity.uiHandler.removeMessages(22);
					activity.showActionPrompt("修改云记事本超时,是否保存为草稿？");
					break;
				case 33://日志保存超时
					activity.uiHandler.removeMessages(33);
					activity.uiHandler.removeMessages(44);
					activity.showSavePrompt("新建日志超时,是否保存为草稿？");
					break;
				case 44://日志修改超时
					activity.uiHandler.removeMessages(33);
					activity.uiHandler.removeMessages(44);
					activity.showSavePrompt("修改日志超时,是否保存为草稿？");
					break;
				case 55://点评超时
					activity.uiHandler.removeMessages(55);
					UiUtils.showShortToast(activity.context, "点评日志超时");
					break;
			}
		}
	}
