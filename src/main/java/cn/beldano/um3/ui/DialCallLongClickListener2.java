/*
 * On a long press of the call button, shows a dialog that offers a free call or an ordinary call;
 * with no number typed it only shows a prompt. CallMethodChoiceListener receives the choice.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class DialCallLongClickListener2 implements View.OnLongClickListener {
	final DialActivity activity;

	DialCallLongClickListener2(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	String[] callMethods = null;
	@Override
	public boolean onLongClick(View arg0) {
		if (DialActivity.number.length() == 0)
			UiUtils.showShortToast(activity, activity.getString(R.string.number_is_null_prompt));
		else {
			// The item order must match the switch in CallMethodChoiceListener: index 0 is the
			// free call, index 1 the ordinary call.
			callMethods = 
				new String[]{
					activity.getString(R.string.free_phone_call),
					activity.getString(R.string.ordinary_phone_call)
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.please_choose_call_method));
			builder.setItems(callMethods, new CallMethodChoiceListener(this))
				.setPositiveButton(R.string.cancel, null)
				.show();
		}
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}
}
