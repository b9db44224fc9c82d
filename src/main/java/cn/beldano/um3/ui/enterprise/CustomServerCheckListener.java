/*
 * Keeps the custom-server checkbox from staying on, showing a toast each time the user ticks it.
 */
package cn.beldano.um3.ui.enterprise;

import android.widget.CompoundButton;

import cn.beldano.um3.toolKits.UiUtils;

class CustomServerCheckListener implements
		CompoundButton.OnCheckedChangeListener {

    final ConfigEnterpriseActivity configActivity;
	
    CustomServerCheckListener(ConfigEnterpriseActivity configActivity) {
		this.configActivity = configActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
        // The early return matters: setChecked(false) below calls this listener again with
        // isChecked false, and without the return that call would loop and toast again.
        if (!isChecked) {
            return;
        }
        configActivity.views.diyHostCheck.setChecked(false);
        UiUtils.showShortToast(configActivity.context, "当前版本还不支持自定义服务器");
	}
	
}
