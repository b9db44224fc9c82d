/*
 * Long-press hook that opens hidden screens. When the field holds exactly "000" it opens
 * DebugActivity, and when it holds "1795982303" it opens GobleTest; the time is logged first.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.message.GobleTest;
import cn.beldano.umlx.config.DebugActivity;

class DialDebugLongClickListener implements View.OnLongClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialDebugLongClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		String input = Calllog_DialActivity.numberInput.getText().toString();
		if ("000".equals(input))
		{
			Logger.info("goto Debug mode:" + System.currentTimeMillis());
			Intent i = new Intent(dialActivity.context, DebugActivity.class);
			dialActivity.startActivity(i);
		}
		if ("1795982303".equals(input))
		{
			Logger.info("goto Test mode:" + System.currentTimeMillis());
			Intent i = new Intent(dialActivity.context, GobleTest.class);
			dialActivity.startActivity(i);
		}

		// Returning false leaves the long-press unconsumed, so normal click handling can still
		// follow.
		return false;

	}
}
