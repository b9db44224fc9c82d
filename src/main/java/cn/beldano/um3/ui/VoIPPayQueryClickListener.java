/*
 * Requests a balance refresh from the app, but only when the cached self user has a nonzero id.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.um3.data.UMerCache;

class VoIPPayQueryClickListener implements OnClickListener {
	VoIPPayQueryClickListener(VoIPPayActivity o) { owner = o; }
	final VoIPPayActivity owner;

	@Override
	public void onClick(View v) {
		if(UMerCache.getInstance().getSelf().getUserId()!=0)
			owner.app.queryBalance();
	}

}
