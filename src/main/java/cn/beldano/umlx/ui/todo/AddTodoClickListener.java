package cn.beldano.umlx.ui.todo;

import android.content.Intent;
import android.view.View;

/**
 * Opens the edit screen in add mode through the LXActivityTodoEditType extra.
 */
class AddTodoClickListener implements View.OnClickListener {
	
	final LXActivityTodoMain activity;
	
	AddTodoClickListener(LXActivityTodoMain activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context, LXActivityTodoEdit.class);
		i.putExtra("LXActivityTodoEditType", LXActivityTodoEdit.ToDoEditType.add);
		activity.context.startActivity(i);
	}
}
