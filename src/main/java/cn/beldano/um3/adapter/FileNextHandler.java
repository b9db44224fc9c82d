/*
 * Handles message 0, which ThumbnailTask sends after each decode, by redrawing the file list so
 * its rows reread thumbCache; other codes only reach the base Handler.
 */
package cn.beldano.um3.adapter;

import android.os.Handler;
import android.os.Message;

class FileNextHandler extends Handler {
	
	final FileNextAdapter adapter;
	FileNextHandler(FileNextAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void handleMessage(Message msg) {

		switch (msg.what)
		{		
		case 0: // 重画
			adapter.notifyDataSetChanged();
			break;
		}

		super.handleMessage(msg);
	}
}
