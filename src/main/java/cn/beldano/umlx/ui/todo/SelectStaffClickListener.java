/*
 * Launches the enterprise multi-select screen in mode 6 from the edit activity when the
 * add-recipient icon is tapped; SourceChoiceListener uses mode 9 on the source side.
 */
package cn.beldano.umlx.ui.todo;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class SelectStaffClickListener implements View.OnClickListener {
	final TodoEditForm form;

	SelectStaffClickListener(TodoEditForm form){
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(form.editActivity.context, EnterpriseMultiSelect.class);
		i.putExtra("mode", 6);
		form.editActivity.startActivity(i);
	}
}
