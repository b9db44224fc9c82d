/*
 * Long-press on the call button. With no number it shows a short toast; otherwise it offers free
 * or ordinary calling and hands the pick to DialCallMethodListener.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class DialCallLongClickListener implements View.OnLongClickListener {

	String items[] = null;

	final Calllog_DialActivity dialActivity;

	DialCallLongClickListener(Calllog_DialActivity activity) {
		this.dialActivity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		if (Calllog_DialActivity.inputNumber.length() == 0) {
			UiUtils.showShortToast(dialActivity, dialActivity.getString(R.string.number_is_null_prompt));
		} else {
			// The array order fixes the indexes: 0 is the free call and 1 the ordinary call,
			// matching DialCallMethodListener's switch.
			items = new String[] { dialActivity.getString(R.string.free_phone_call), dialActivity.getString(R.string.ordinary_phone_call) };
			AlertDialog.Builder builder = new AlertDialog.Builder(dialActivity);
			builder.setTitle(dialActivity.getString(R.string.please_choose_call_method));
			builder.setItems(items, new DialCallMethodListener(this)).setPositiveButton(R.string.cancel, null).show();
		}
		// The long-press is consumed in both branches.
		return true;
	}
}
