/*
 * Copies the tax-type option at the tapped index into the form's type view, through the click
 * listener that opened the dialog.
 */
package cn.beldano.business.lytax.tpl;

import android.content.DialogInterface;

class TaxTplEditTypeItemListener implements DialogInterface.OnClickListener {
	final TaxTplEditTypeClickListener parent;

	TaxTplEditTypeItemListener(TaxTplEditTypeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.form.setText(parent.form.typeView, parent.form.taxTypeOptions[which]);
	}
}
