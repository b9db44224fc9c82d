/*
 * Runs the selector's request steps on the handler's thread, keyed by msg.what. Codes 1, 2 and 4
 * start a step and show a progress message. Codes 0, 3, 5 and 6 end a flow, and each first removes
 * any pending code 7, so a queued timeout cannot fire after the outcome. Code 7 itself only
 * dismisses the progress and shows a timeout toast.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

import java.util.List;

class MultiSelectHandler extends Handler {
	
	final EnterpriseMultiSelect multiSelect;
	
	MultiSelectHandler (EnterpriseMultiSelect select) {
		this.multiSelect = select;
	}
	
	@Override
	public void handleMessage ( Message msg ) {
		switch (msg.what) {
			case 0:
				multiSelect.handler.removeMessages(7);
				multiSelect.progressDialog.dismiss();
				UiUtils.showShortToast(multiSelect.context, msg.obj.toString());
				break;
			case 1:
				List<Integer> umids = multiSelect.getSelectedUmids();
				List<String> orgaStaffList = multiSelect.getSelectedInfoStrings();
				// The add-members request is sent only when both selection lists are available.
				// Otherwise no progress is shown and nothing happens.
				if ( umids != null && orgaStaffList != null ) {
					multiSelect.app.repairMemberProtocol.requestRepairMembers(0, multiSelect.circleId, orgaStaffList, umids, 0);
					multiSelect.showProgress("正在添加人员...");
				}
				break;
			case 2:
				multiSelect.showProgress("更新本地数据...");
				multiSelect.app.circleListProtocol.requestCircles(1, 0);
				break;
			case 5:
				multiSelect.handler.removeMessages(7);
				multiSelect.progressDialog.dismiss();
				UiUtils.showShortToast(multiSelect.context, "临时讨论组创建成功！");
				// Success with code 5 moves on to the chat, while code 6 finishes the selector
				// instead.
				multiSelect.gotoChat();
				break;
			case 4:
				multiSelect.showProgress("更新本地数据...");
				multiSelect.app.memberProtocol.requestAllMembers(0, multiSelect.circleId, 0);
				break;
			case 6:
				multiSelect.handler.removeMessages(7);
				multiSelect.progressDialog.dismiss();
				UiUtils.showShortToast(multiSelect.context, "添加人员成功！");
				multiSelect.finish();
				break;
			case 7:
				// timeout
				multiSelect.progressDialog.dismiss();
				UiUtils.showShortToast(multiSelect.context, "添加人员超时！");
				break;
			case 3:
				multiSelect.handler.removeMessages(7);
				multiSelect.progressDialog.dismiss();
				UiUtils.showShortToast(multiSelect.context, "临时讨论组创建失败！");
				break;
			default:
				break;
		}
	}
}
