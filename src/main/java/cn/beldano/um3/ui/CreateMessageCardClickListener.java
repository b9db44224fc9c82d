/*
 * Menu click that opens the personal card picker from the compose screen, but only once a
 * recipient has been typed or chosen; with an empty recipient it shows a toast instead.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class CreateMessageCardClickListener implements View.OnClickListener {
	final CreateMessageActivity activity;
	CreateMessageCardClickListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	public void onClick(View v) {
		String text = activity.recipientInput.getText().toString();
		if(text!=null&&StringUtils.isNotEmpty(text)){
			Intent intent = new Intent(activity.context,
					PersonalCardSelectActivity.class);
			// The picker gets extra tag 1 and request code 2, so the activity's result handling
			// must expect code 2; the popup menu is closed after launching.
			intent.putExtra("tag", 1);
			activity.startActivityForResult(intent, 2);
			activity.mPopupWindow.dismiss();
		}else{
			UiUtils.showShortToast(activity.context,
					"请先选择联系人，才能发送名片");
		}
	}
}
