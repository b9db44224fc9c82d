/*
 * Sends a delete request for the confirmed note through the note-pad protocol. It also posts the
 * timeout message 11 to the note-pad handler, and NotePadHandler clears that message once result
 * code 1 or -1 arrives.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

import cn.beldano.umlx.bean.notepad.NotePadBean;

class RemoteDeleteListener implements DialogInterface.OnClickListener{
	
	final NotePadItemLongClickListener longClickListener;
	
	private final NotePadBean bean;
	
	RemoteDeleteListener(NotePadItemLongClickListener longClickListener, NotePadBean bean){
		this.longClickListener = longClickListener;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		//如果是删除的服务器数据
		
		LXActivityNotePad activity = longClickListener.panel.notePad;
		
		activity.app
			.notePadProtocol.editProtocol.deleteNotePad(bean);

		// time out after 15 seconds if the server does not answer
		activity.handler.sendEmptyMessageDelayed(11, 15000L);
	}
	
}
