/*
 * Shows a list dialog of the form's category options. The item listener writes the chosen entry
 * into the form's industry view.
 */
package cn.beldano.business.lytax.tpl;

import android.app.AlertDialog;
import android.view.View;

class TaxTplEditCategoryClickListener implements View.OnClickListener {
	final TaxTplEditView form;

	TaxTplEditCategoryClickListener(TaxTplEditView form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(form.owner.context);
		dialog.setTitle("提示");
		dialog.setItems(form.categoryOptions, new TaxTplEditCategoryItemListener(this));
		dialog.show();
	}
}
