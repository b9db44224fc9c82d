/*
 * Handles the right title-bar button, which is wired only for non-zero edit modes, by opening the
 * edit page for the host activity's tax entry.
 */
package cn.beldano.business.tpl;

import android.view.View;

import cn.beldano.business.lytax.tpl.TaxTplRouter;

class TplImageListClickListener implements View.OnClickListener {
	final TplImageListActivity activity;

	TplImageListClickListener(TplImageListActivity activty) {
		this.activity = activty;
	}

	@Override
	public void onClick(View view) {
		TaxTplRouter.openEditPage(this.activity.context, this.activity.taxBean);
	}
}
