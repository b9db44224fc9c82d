/*
 * Opens LXActivityEdit with LXActivityEdit_TYPE 1 and no "data" extra. BackClickListener treats
 * that type as one where any typed content is unsaved.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;

class NewNoteListener implements View.OnClickListener{
	
	final LXActivityNotePad activity;
	
	NewNoteListener(LXActivityNotePad activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, LXActivityEdit.class);
		intent.putExtra("LXActivityEdit_TYPE", 1);
		activity.startActivity(intent);
	}
	
}
