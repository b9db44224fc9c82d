/*
 * Calls notifyDataSetChanged on the owning adapter for message what 0 and ignores other codes; it
 * runs on the looper of the thread that created it.
 */
package cn.beldano.um3.adapter;

import android.os.Handler;
import android.os.Message;

class ContactSearchHandler extends Handler {
	
	final ContactSearchAdapter adapter;
	
	ContactSearchHandler(ContactSearchAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
	public void handleMessage(Message m){
		switch(m.what){
		case 0:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
