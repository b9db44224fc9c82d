/*
 * Opens the enterprise multi-select screen in mode 3 when the review form's add-contact button is
 * clicked.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class ContactPickListener implements View.OnClickListener {

		final ReviewFormView formView;

		ContactPickListener(ReviewFormView formView) {
			this.formView = formView;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(formView.reviewActivity.context, EnterpriseMultiSelect.class);
			intent.putExtra("mode", 3);
			// Started with startActivity, not for a result, so no picked contacts come back
			// through onActivityResult.
			formView.reviewActivity.startActivity(intent);
		}
}
