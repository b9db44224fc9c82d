/*
 * Validates and submits the circle or department name. With a network, a non-empty name and a
 * display length of at most 20, it creates a new one or renames the existing circle. It then locks
 * the name input and submit button and queues a ten-second timeout message on the shared result
 * handler.
 */
package cn.beldano.um3.ui.circle;

import android.os.Message;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class SubmitCircleNameClickListener implements View.OnClickListener {
	final Circle_Name owner;
	SubmitCircleNameClickListener(Circle_Name nameActivity) {
		owner = nameActivity;
	}
	public void onClick(View v) {
		String networkStatus = NetworkUtil.getNetworkType(owner.context);
		String networkPrompt = owner.getString(R.string.no_network_prompt);
		if ("".equals(networkStatus))
			UiUtils.showShortToast(owner.context, networkPrompt);
		else if (owner.nameInput.getText().toString().length() > 0) {
			String name = owner.nameInput.getText().toString();
			// Names over 20 by display length are refused before anything is sent.
			if (StringUtils.getDisplayLength(name) > 20) {
				UiUtils.showShortToast(owner.context, owner.typeLabel
						+ "名称仅限10个汉字");
			} else {
				if (owner.isNew) {
					// Type mode saves with 0 as the first argument; otherwise it passes 1 and adds
					// the enterprise's org id.
					if (owner.isTypeMode) {
						owner.app.createCircleProtocol.saveCircle(0, name, owner.typeIndex, 0);
					} else {
						owner.app.createCircleProtocol.saveCircle(1, name, owner.typeIndex, 0, owner.app.enterpriseInfo.getOrgId());
					}
					owner.canEdit = false;
					owner.titleBar.rightButton.setEnabled(false);
					owner.nameInput.setEnabled(false);

					// arg1 4 selects the result handler's create-timeout case, which re-enables
					// editing and shows a timeout toast after 10000 ms.
					Message msg = Circle_Name.resultHandler.obtainMessage();
					msg.arg1 = 4;
					msg.what = 4;
					Circle_Name.resultHandler.sendMessageDelayed(msg, 10000);

				} else {
					if (owner.circleBean != null) {// 重命名
						owner.app.circleRenameProtocol.sendRename(owner.circleBean
								.getCircleId(), 0,
								name);
						owner.canEdit = false;
						owner.titleBar.rightButton.setEnabled(false);
						owner.nameInput.setEnabled(false);

						// Code 5 does the same for a rename timeout.
						Message msg = Circle_Name.resultHandler.obtainMessage();
						msg.arg1 = 5;
						msg.what = 5;
						Circle_Name.resultHandler.sendMessageDelayed(msg, 10000);

					} else {
						// A rename with no circleBean sends nothing and leaves the inputs enabled.
						UiUtils.showShortToast(owner.context, "程序异常，请返回重试");
					}
				}
			}
		} else
			UiUtils.showShortToast(owner.context, owner.typeLabel + "名称不能为空");
	}
}
