/*
 * When the add-contact button is pressed, starts EnterpriseMultiSelect with mode 3, launching it
 * through the panel's edit activity.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class ContactSelectClickListener implements View.OnClickListener {
	
	final NotePadEditPanel panel;
	
	ContactSelectClickListener(NotePadEditPanel notePadPanel){
		panel = notePadPanel;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(panel.editActivity.context, EnterpriseMultiSelect.class);
		intent.putExtra("mode", 3);
		panel.editActivity.startActivity(intent);
	}
}
