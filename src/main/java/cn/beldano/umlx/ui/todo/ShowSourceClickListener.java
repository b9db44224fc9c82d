/*
 * Opens the form's source-type dialog when the add-source icon is tapped.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;

class ShowSourceClickListener implements View.OnClickListener {
	final TodoEditForm form;

	ShowSourceClickListener(TodoEditForm form){
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		form.showSourceDialog();
	}
}
