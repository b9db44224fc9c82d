/*
 * On any message it receives, runs the contact search with the current inputNumber and
 * pendingFlag. The search therefore uses the field's text at delivery time, not at posting time.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;

class  DialSearchHandler extends Handler
{
	final Calllog_DialActivity dialActivity;
	
	DialSearchHandler( Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Logger.printToStdout("searchHandler inputnumber:" + Calllog_DialActivity.inputNumber);
		this.dialActivity.contactAdapter.search(Calllog_DialActivity.inputNumber, this.dialActivity.pendingFlag);
		super.handleMessage(msg);
	}
}
