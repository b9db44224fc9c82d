/*
 * Removes the tapped chip view through the activity's form view, but only for an item that is
 * unlocked and editable.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

class TaxTplLogItemClickListener implements View.OnClickListener {
	final TaxTplLogItem item;

	TaxTplLogItemClickListener(TaxTplLogItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!item.locked && item.editable)
			item.activity.formView.removeItemView(v);
	}
}
