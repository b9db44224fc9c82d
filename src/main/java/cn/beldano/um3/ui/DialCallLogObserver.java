/*
 * Reloads the dial activity's call log on every change to the observed content. The Handler built
 * in the constructor delivers callbacks on the constructing thread's looper.
 */
package cn.beldano.um3.ui;

import android.database.ContentObserver;
import android.os.Handler;

class DialCallLogObserver extends ContentObserver
{
	final Calllog_DialActivity dialActivity;
	
	public DialCallLogObserver(Calllog_DialActivity activity)
	{
		super(new Handler());
		this.dialActivity=activity;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
		dialActivity.reloadCallLog();
	}
}
