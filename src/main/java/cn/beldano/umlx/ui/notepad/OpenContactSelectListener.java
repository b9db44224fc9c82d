/*
 * Opens EnterpriseMultiSelect in mode 3 from the review-look screen. ReviewLookPanel attaches this
 * listener to the add-contact icon, which setupViews starts out hidden.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class OpenContactSelectListener implements View.OnClickListener{
	
	final ReviewLookPanel panel;
	
	OpenContactSelectListener(ReviewLookPanel panel){
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(panel.look.context, EnterpriseMultiSelect.class);
		intent.putExtra("mode", 3);
		panel.look.startActivity(intent);
	}
	
}
