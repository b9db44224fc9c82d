/*
 * Handles the outcome of creating or renaming a circle or department on the name screen, keyed by
 * arg1. Success records the saved state and moves on to adding members, either through the circle
 * admin screen in type mode or through the enterprise multi-select, and then leaves the name
 * screen. Failures, timeouts and a duplicate name re-enable editing, the title bar's submit button
 * and the name input so the user can retry. Code 2 re-enables them and leaves.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class CreateCircleHandler extends Handler {
	final Circle_Name owner;
	CreateCircleHandler(Circle_Name nameActivity) {
		owner = nameActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:// 创建圈子Success
			UiUtils.showLongToast(owner.context, owner.typeLabel + "创建成功，请添加成员");
			// These are static fields, so they outlive this screen; savedCircleId must already be
			// set before this message arrives.
			Circle_Name.saveSucceeded = true;

			if (owner.isTypeMode) {
				Intent intent = new Intent(owner.context,
						Circle_AdminMember.class);
				intent.putExtra("isnew", true);
				intent.putExtra("circleId", Circle_Name.savedCircleId);
				intent.putExtra("version", owner.circleVersion);
				intent.putExtra("role", 1);
				owner.startActivity(intent);
			} else{
				Intent intent = new Intent(owner.context, EnterpriseMultiSelect.class);
				intent.putExtra("mode", 1);
				intent.putExtra("id", Circle_Name.savedCircleId);
				owner.startActivity(intent);
			}
			owner.onBackPressed();

			break;
		case 1:// 创建圈子\部门Failed
			UiUtils.showLongToast(owner.context, owner.typeLabel + "创建失败!");
			owner.canEdit = true;
			owner.titleBar.rightButton.setEnabled(true);
			owner.nameInput.setEnabled(true);
			break;
		case 2:
			owner.canEdit = true;
			owner.titleBar.rightButton.setEnabled(true);
			owner.nameInput.setEnabled(true);
			owner.onBackPressed();
			break;
		case 3:// 重命名失败
			owner.nameInput.setEnabled(true);
			owner.canEdit = true;
			owner.titleBar.rightButton.setEnabled(true);
			UiUtils.showLongToast(owner.context, owner.typeLabel + "重命名失败!");
			break;
		// Codes 4 and 5 match the delayed messages the submit listener queues ten seconds after a
		// create or rename request.
		case 4:// 创建圈子\部门超时
			UiUtils.showLongToast(owner.context, "创建" + owner.typeLabel + "超时,请重试!");
			owner.canEdit = true;
			owner.titleBar.rightButton.setEnabled(true);
			owner.nameInput.setEnabled(true);
			break;
		case 5:// 重命名超时
			UiUtils.showLongToast(owner.context, owner.typeLabel + "重命名超时,请重试!");
			owner.canEdit = true;
			owner.titleBar.rightButton.setEnabled(true);
			owner.nameInput.setEnabled(true);
			break;
		case 6:
			UiUtils.showLongToast(owner.context, owner.typeLabel + "名称已存在");
			owner.canEdit = true;
			owner.titleBar.rightButton.setEnabled(true);
			owner.nameInput.setEnabled(true);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
