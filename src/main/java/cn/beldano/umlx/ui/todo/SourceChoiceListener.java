package cn.beldano.umlx.ui.todo;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;
import cn.beldano.umlx.ui.project.plan.LXActivityProjectSelect;

class SourceChoiceListener implements DialogInterface.OnClickListener {
	final TodoEditForm form;

	SourceChoiceListener(TodoEditForm formm){
		this.form = formm;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index into the dialog's types array, so 0 is the staff entry and 1 the
		// project entry; any other index does nothing.
		switch(which){
	    case 0:
	    	Intent i = new Intent(form.editActivity.context, EnterpriseMultiSelect.class);
	        i.putExtra("mode", 9);
	        form.editActivity.startActivity(i);
	    	break;
	    case 1:
	    	Intent intent = new Intent(form.editActivity.context, LXActivityProjectSelect.class);
	    	intent.putExtra("LXActivityProjectSelectTYPE", LXActivityProjectSelect.SelectType.TodoEdit);
	        form.editActivity.startActivity(intent);
	    	break;
		}
	}
	
}
