/*
 * Click listener that opens the module-management activity when the static
 * MyApp.manageModelEnabled flag is set, and otherwise shows a short toast saying the feature is
 * unavailable.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.business.lytax.ManageModelActivity;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.UiUtils;

class NewSettingManageModelListener implements OnClickListener {

	final UMSystemSetting_New owner;

	NewSettingManageModelListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		// The flag is read on each click, not cached.
		if (MyApp.manageModelEnabled) {
			// 跳转到模块管理界面
			Intent i = new Intent(owner.context4, ManageModelActivity.class);
			owner.startActivity(i);
		} else {
			UiUtils.showShortToast(owner.context4, "当前功能暂时不可用");
		}

	}

}
