/*
 * When the start panel is tapped, launches the detail item through TaxTplRouter; the panel is
 * shown only for enabled server items.
 */
package cn.beldano.business.lytax;

import android.view.View;

import cn.beldano.business.lytax.tpl.TaxTplRouter;

class StartPanelClickListener implements View.OnClickListener {
	final DetailView owner;
	StartPanelClickListener(DetailView Owner) {
		owner = Owner;
	}

	@Override
	public void onClick(View v) {
		TaxTplRouter.openTaxBean(owner.owner.context, owner.owner.item);
	}
}
