/*
 * Opens the tapped note in LXActivityEdit with type 2 and the bean as the "data" extra. Because
 * pos indexes notePads directly, the adapter's rows must follow the same order as that list.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.umlx.bean.notepad.NotePadBean;

class NotePadItemClickListener implements AdapterView.OnItemClickListener{
	
	final NotePadListPanel panel;
	
	NotePadItemClickListener(NotePadListPanel panel){
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		NotePadBean bean = panel.notePad.notePads.get(pos);
		Intent intent = new Intent(panel.notePad.context, LXActivityEdit.class);
		intent.putExtra("LXActivityEdit_TYPE", 2);
		intent.putExtra("data", bean);
		panel.notePad.context.startActivity(intent);
	}
	
}
