/*
 * A long press closes the browser activity outright. Returning false lets other long-click
 * handling still run.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnLongClickListener;

class BowserLongClickListener implements OnLongClickListener {
	BowserLongClickListener(UMWebBowser o) { owner = o; }
	final UMWebBowser owner;

	@Override
	public boolean onLongClick(View v) {
		owner.finish();
		return false;
	}

}
