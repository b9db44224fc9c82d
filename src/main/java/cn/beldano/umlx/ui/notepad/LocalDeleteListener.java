/*
 * Confirms a delete chosen by NotePadItemLongClickListener for a bean with localStatus false and a
 * msgId of at most 0. It removes the bean from the database only, then sends message 1 with the
 * bean to the note-pad handler, which drops it from the list.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

import cn.beldano.um3.data.MyApp;
import cn.beldano.umlx.bean.notepad.NotePadBean;

class LocalDeleteListener implements DialogInterface.OnClickListener{
	
	final NotePadItemLongClickListener longClickListener;
	
	private final NotePadBean bean;
	
	LocalDeleteListener(NotePadItemLongClickListener longClickListener, NotePadBean bean){
		this.longClickListener = longClickListener;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		MyApp.database.delete(bean);
		longClickListener.panel.notePad.handler.obtainMessage(1, bean).sendToTarget();
		
	}
	
}
