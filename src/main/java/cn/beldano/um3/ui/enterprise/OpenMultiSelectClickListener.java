/*
 * Opens the staff multi-select in mode 0. In that mode, confirming sends the picked phones to a
 * new notice screen with its bar shown.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

class OpenMultiSelectClickListener implements View.OnClickListener{
	
	final EnterpriseNotice notice;
	
	OpenMultiSelectClickListener ( EnterpriseNotice notice ) {
		this.notice = notice;
	}
	
	@Override
	public void onClick ( View view ) {
		Intent intent = new Intent();
		intent.setClass(notice.context, EnterpriseMultiSelect.class);
		intent.putExtra("mode", 0);
		notice.startActivity(intent);
	}
}
