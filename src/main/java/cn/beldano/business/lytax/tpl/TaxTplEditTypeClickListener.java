/*
 * Shows a list dialog of the form's tax-type options. The item listener writes the chosen entry
 * into the form's type view.
 */
package cn.beldano.business.lytax.tpl;

import android.app.AlertDialog;
import android.view.View;

class TaxTplEditTypeClickListener implements View.OnClickListener {
	final TaxTplEditView form;

	TaxTplEditTypeClickListener(TaxTplEditView form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(form.owner.context);
		dialog.setTitle("提示");
		dialog.setItems(form.taxTypeOptions, new TaxTplEditTypeItemListener(this));
		dialog.show();
	}
}
