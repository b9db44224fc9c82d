/*
 * Opens LXActivityReview for a tapped row and passes that othersLogs entry's user id as the
 * "phone" extra.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.notepad.LXLogBean;

class LogItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final LXActivityLog activity;

	LogItemClickListener2(LXActivityLog activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Logs every entry first. The tapped position then indexes othersLogs directly, so it must
		// match the adapter's row order.
		for(LXLogBean bean : activity.othersLogs){
			Logger.warn(">>>"+bean.toString());
		}
		
		String userId = activity.othersLogs.get(position).getUserId();
		Logger.warn("userId="+userId);
		Intent intent = new Intent(activity.context, LXActivityReview.class);
		intent.putExtra("phone", userId);
		activity.startActivity(intent);
	}
}
