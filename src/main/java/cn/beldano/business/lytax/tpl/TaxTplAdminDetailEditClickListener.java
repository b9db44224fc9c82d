/*
 * Opens an edit page for the activity's tax bean when clicked. Any edit mode other than 3 gets the
 * plain edit page. Mode 3 gets the admin edit page, which also needs the loaded admin detail;
 * without it the listener only shows a short toast asking for a reload.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

class TaxTplAdminDetailEditClickListener implements View.OnClickListener {
	final TaxTplAdminDetailActivity activity;

	TaxTplAdminDetailEditClickListener(TaxTplAdminDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.taxBean.getEditmode() != 3) {
			TaxTplRouter.openEditPage(this.activity.context,
					this.activity.taxBean);
		} else {
			if (this.activity.adminDetail != null)
				TaxTplRouter.openAdminEditPage(this.activity.context,
						this.activity.taxBean, this.activity.adminDetail);
			else
				UiUtils.showShortToast(this.activity.context, "数据异常，请重新加载");
		}
	}
}
