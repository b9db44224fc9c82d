/*
 * Copies the tax-type option at the tapped index into the form's tax-type view, through the click
 * listener that opened the dialog.
 */
package cn.beldano.business.lytax.tpl;

import android.content.DialogInterface;

class TaxTplUploadTypeItemListener implements DialogInterface.OnClickListener {
	final TaxTplUploadTypeClickListener parent;

	TaxTplUploadTypeItemListener(TaxTplUploadTypeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.form.setText(parent.form.taxTypeView,
				parent.form.taxTypeOptions[which]);
	}
}
