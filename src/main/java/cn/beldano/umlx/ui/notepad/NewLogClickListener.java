/*
 * Starts LXActivityEdit with edit type 17 and no data extra; SaveClickListener handles that type
 * by building a new log through buildLog.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;

class NewLogClickListener implements View.OnClickListener {
	
	final LXActivityLog activity;
	
	NewLogClickListener(LXActivityLog logActivity){
		activity = logActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent editIntent = new Intent(activity.context, LXActivityEdit.class);
		editIntent.putExtra("LXActivityEdit_TYPE", 17);
		activity.context.startActivity(editIntent);
	}
}
