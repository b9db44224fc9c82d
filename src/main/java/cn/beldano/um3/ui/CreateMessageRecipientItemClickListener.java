/*
 * Suggestion click on the old compose screen: copies the chosen user's name, status and account
 * into the activity. It writes "number<name>" into the recipient field and moves focus to the
 * message.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.User;

class CreateMessageRecipientItemClickListener implements AdapterView.OnItemClickListener {
	final CreateMessageActivity activity;
	CreateMessageRecipientItemClickListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	
		String input = activity.recipientInput.getText().toString();
		
		// Text ending in ">" means a recipient was already chosen, so the click is ignored.
		if(input.endsWith(">")){//result  repeat
		}else{
			User p = activity.recipientAdapter.users.get(position);
			activity.name = p.getName();
			activity.uid = p.getFourth().getStatus();
			activity.number = p.getFourth().getAccount();
	
			// Set before setText so the recipient watcher keeps these fields instead of clearing
			// them.
			activity.fromSuggestion = true;
			activity.recipientInput.setText(activity.number+"<"+activity.name+">");
			activity.recipientInput.setSelection(activity.recipientInput.getText()
					.toString().length());
			activity.messageInput.requestFocus();
		}
	}
}
