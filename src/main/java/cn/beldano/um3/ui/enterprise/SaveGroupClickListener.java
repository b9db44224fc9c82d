/*
 * Validates and saves the group form. New groups are checked against groups stored locally for the
 * same enterprise: a duplicate number stops the save, and a duplicate name asks before going on.
 * The add or edit request goes out with a 15 second timeout (message 3) that GroupInputHandler
 * answers with a retry prompt. Its replies are also handled there.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.List;

class SaveGroupClickListener implements View.OnClickListener {

    final InputActivity inputActivity;
	
	SaveGroupClickListener(InputActivity inputActivity) {
		this.inputActivity = inputActivity;
	}
	
    @Override
	public void onClick(View view) {
    	// These flags record matches found in the local group scan further down.
    	boolean isNameExist = false;
    	boolean isNoExist = false;
		String name = inputActivity.formHelper.nameEdit.getText
				().toString();
		String no = inputActivity.formHelper.noEdit.getText
				().toString();
		if (StringUtils.isEmpty(name))
		    UiUtils.showShortToast(inputActivity.context, "请输入部门名称");
		else if (StringUtils.isEmpty(no))
		    UiUtils.showShortToast(inputActivity.context, "请输入部门编号");
		else {
			// A new dialog is built for every save attempt. ContinueAddClickListener reuses it if
			// the duplicate-name prompt is accepted.
			inputActivity.progressDialog = new ProgressDialog(
					inputActivity.context);
			inputActivity.progressDialog.setTitle("提示");
			// The bean is built from the form and gets its enterprise id from app.enterpriseInfo.
			GroupInfoBean group = inputActivity.formHelper
			        .readGroupInfo();
			if (inputActivity.isNew) {
			    // Only groups whose enterpriseId equals the current org id are compared, so
			    // another enterprise's groups never count as duplicates.
			    List<GroupInfoBean> localGroups = inputActivity.db
						.findAllByWhere(
								GroupInfoBean.class,
								"enterpriseId=="
										+ inputActivity.app.enterpriseInfo
												.getOrgId());
				if (localGroups.size() > 0) {
				    for (GroupInfoBean localGroup : localGroups) {
						if (localGroup.getName().equals(group.getName()))
							isNameExist = true;
						// A number match ends the scan, since it blocks the save whatever the
						// name. Example: stored "Sales"/"01" with input "HR"/"01" gives the number
						// toast, while input "Sales"/"02" gives the name prompt.
						if (localGroup.getNo().equals(group.getNo())) {
							isNoExist = true;
							break;
						}
					}
				    if (isNoExist) {
                        UiUtils.showShortToast(inputActivity.context,
						        "此部门编号已存在！");
						// Returning here skips both the request and hiding the soft keyboard, so
						// the user can fix the number.
						return;
					}
				    // The name prompt does not send anything; only its continue button does,
				    // through ContinueAddClickListener.
				    if (isNameExist) {
                        AlertDialog.Builder existDialog = new AlertDialog.Builder(
								inputActivity.context);
                        existDialog.setTitle("提示");
                        existDialog.setMessage("此部门名称已存在，是否继续操作？");
                        existDialog.setNeutralButton("继续",
                                            new ContinueAddClickListener(this, group));
                        existDialog.setNegativeButton("取消", null);
                        existDialog.show();
					} else {
						inputActivity.progressDialog
						        .setMessage("正在添加部门...");
                        // The timeout is queued before addGroup so even a fast reply finds message
                        // 3 to remove.
                        inputActivity.handler
								.sendEmptyMessageDelayed(3, 15000L);
						inputActivity.app.protocolBi.enterpriseSimpleProtocol
						        .addGroup(inputActivity.userId,
								group);
                        inputActivity.progressDialog
                                .setCancelable(false);
						inputActivity.progressDialog.show();
					}
				} else {
					// With no local groups there is nothing to compare, so the add is sent at
					// once.
					inputActivity.progressDialog.setMessage("正在添加部门...");
                    inputActivity.handler.sendEmptyMessageDelayed(3,
							15000L);
					inputActivity.app.protocolBi.enterpriseSimpleProtocol
					        .addGroup(inputActivity.userId,
							group);
                    // A non-cancelable dialog keeps the user from leaving the wait; it closes on a
                    // reply or on the timeout.
                    inputActivity.progressDialog
                            .setCancelable(false);
					inputActivity.progressDialog.show();
				}
			} else {
				// Edits skip the duplicate checks and send editGroup with the same 15 second
				// timeout.
				inputActivity.progressDialog.setMessage("正在修改部门...");
                inputActivity.handler.sendEmptyMessageDelayed(3, 15000L);
				inputActivity.app.protocolBi.enterpriseSimpleProtocol
				        .editGroup(inputActivity.userId,
						group);
                inputActivity.progressDialog.setCancelable(false);
				inputActivity.progressDialog.show();
			}
            // The keyboard is hidden on every path that reaches here, including the one that only
            // shows the name prompt.
            inputActivity.setSoftInputVisible(view, false);
		}
	}

}
