/*
 * Click handler for one log row that asks the upload form to remove the clicked row view.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

class LogItemClickListener implements View.OnClickListener {

	final TaxTplLogItemHolder holder;

	LogItemClickListener(TaxTplLogItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Rows already marked finished, or not editable, ignore the click.
		if (!holder.finished && holder.editable ) {
			holder.activity.formView.removeStaffView(v);
		}
	}

}
