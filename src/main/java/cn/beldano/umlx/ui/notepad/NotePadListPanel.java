/*
 * Finds the note-pad list view in the activity's layout and attaches the tap and long-press
 * listeners. Both listeners read rows from notePad.notePads through this panel's notePad field.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.Activity;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class NotePadListPanel extends ViewHelper {

	final LXActivityNotePad notePad;
	
	ListView listView;
	
	public NotePadListPanel(LXActivityNotePad notePad, Activity activity){
		super(activity);
		
		this.notePad = notePad;
		
		this.listView = findListView(R.id.list);
		
		bindListeners();
	}
	
	public void bindListeners(){
		listView.setOnItemClickListener(new NotePadItemClickListener(this));
		listView.setOnItemLongClickListener(new NotePadItemLongClickListener(this));
	}
	
	
}
