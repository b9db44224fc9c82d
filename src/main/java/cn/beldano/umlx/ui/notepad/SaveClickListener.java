/*
 * Handles the edit screen's save button according to editType. Types 1 and 2 create or update a
 * note, 17 and 18 create or update a log, and 20 opens the review screen for the current log. Each
 * save path sends its bean through the app's protocol objects, shows progress, and posts a delayed
 * uiHandler message (11, 22, 33 or 44) after updateInterval. With no network, the same message is
 * posted at once instead.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class SaveClickListener implements View.OnClickListener {
	final LXActivityEdit editActivity;
	SaveClickListener(LXActivityEdit context){
		editActivity = context;
	}
	@Override
	public void onClick(View v) {
		// One timestamp is taken up front, so a new item's create and last dates are equal.
		long timeMillis = System.currentTimeMillis();
		boolean isNetworkOk = UiUtils.checkNetwork(editActivity.context);
		if (isNetworkOk) {
			switch (editActivity.editType) {
			case 1:
				// buildNotePad returns null after its own toast when the content is empty, and
				// then nothing is sent.
				editActivity.notePad = editActivity.viewHolder.buildNotePad();
				if (editActivity.notePad != null) {
					editActivity.notePad.setCreateDate(timeMillis);
					editActivity.notePad.setLastDate(timeMillis);
					// A new note always gets msgId 0, overriding whatever buildNotePad copied.
					editActivity.notePad.setMsgId(0);
					editActivity.notePad.setType(0);
					editActivity.notePad.setRemark("");
					editActivity.showProgress("保存云记事本，与服务器同步...");
					editActivity.app.notePadProtocol.editProtocol.addNotePad(editActivity.notePad);
					editActivity.uiHandler.sendEmptyMessageDelayed(11,editActivity.updateInterval);
				}
				break;
			
			case 2:

				if (editActivity.notePad != null) {
					// trimTitle runs first, so the title read back has already had its newlines
					// removed or been filled from the content.
					editActivity.viewHolder.trimTitle();
					editActivity.notePad.setLastDate(timeMillis);
					editActivity.notePad.setTitle(editActivity.viewHolder.titleEdit.getText().toString());
					editActivity.notePad.setContent(editActivity.viewHolder.contentEdit.getText().toString());
					editActivity.showProgress("更新云记事本，与服务器同步...");
					editActivity.app.notePadProtocol.editProtocol.editNotePad(editActivity.notePad);
					editActivity.uiHandler.sendEmptyMessageDelayed(22, editActivity.updateInterval);
				} else {
					UiUtils.showShortToast(editActivity.context, "数据异常！");
					editActivity.finish();
				}
				break;

			case 17:
				editActivity.logBean = editActivity.viewHolder.buildLog();
				if (editActivity.logBean != null) {
					editActivity.logBean.setCreateDate(timeMillis);
					editActivity.logBean.setLastDate(timeMillis);
					editActivity.logBean.setType(0);
					editActivity.logBean.setRemark("");
					Logger.info("log create>>"+editActivity.logBean.toString());
					editActivity.app.protocolUmlxA.editHandler.addLog(editActivity.logBean);
					editActivity.uiHandler.sendEmptyMessageDelayed(33,editActivity.updateInterval);
					//显示进度条
					editActivity.showProgress("保存日志，与服务器同步...");
				}
				break;
			case 18:
				// Unlike type 2, the title is taken as typed with no trimming, the contact list is
				// refreshed from the chips, and lastDate is left unchanged.
				if (editActivity.logBean != null) {

					editActivity.logBean.setTitle(editActivity.viewHolder.titleEdit.getText().toString());
					editActivity.logBean.setContent(editActivity.viewHolder.contentEdit.getText().toString());
					editActivity.logBean.setuList(editActivity.viewHolder.getUserList());

					editActivity.app.protocolUmlxA.editHandler.editLog(editActivity.logBean);

					editActivity.uiHandler.sendEmptyMessageDelayed(44,editActivity.updateInterval);
					editActivity.showProgress("更新日志，与服务器同步...");
					Logger.info("log edit>>"+editActivity.logBean.toString());
				} else {
					UiUtils.showShortToast(editActivity.context, "数据异常！");
					editActivity.finish();
				}
				break;
			case 20:
				// Passes the log's id as a string together with msgId, orgId and userId; this
				// branch only runs when the network check passes.
				Intent logReviewActivity = new Intent(editActivity.context,LXActivityLogReview.class);
				logReviewActivity.putExtra("LXActivityEdit_TYPE",19);
				logReviewActivity.putExtra("id", "" + editActivity.logBean.getId());
				logReviewActivity.putExtra("msgId", editActivity.logBean.getMsgId());
				logReviewActivity.putExtra("orgId", editActivity.logBean.getOrgId());
				logReviewActivity.putExtra("userId", editActivity.logBean.getUserId());
				editActivity.startActivity(logReviewActivity);
				
				break;
			}
		} else {
			// Offline, no bean is built or sent; the matching message is posted at once, and type
			// 20 does nothing.
			switch (editActivity.editType){
			case 17:
				editActivity.uiHandler.sendEmptyMessage(33);
				break;

			case 1:
				editActivity.uiHandler.sendEmptyMessage(11);
				break;
			case 2:
				editActivity.uiHandler.sendEmptyMessage(22);
				break;
			case 18:
				editActivity.uiHandler.sendEmptyMessage(44);
				break;
			}
			
		}
	}

}
