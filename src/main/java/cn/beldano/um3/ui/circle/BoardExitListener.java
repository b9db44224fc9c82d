/*
 * Asks for confirmation before leaving or dissolving the circle shown in Circle_Board; the chosen
 * confirm listener then sends the request.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;

class BoardExitListener implements View.OnClickListener {
	final Circle_Board activity;
	BoardExitListener(Circle_Board activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Role 0 gets the quit dialog with ExitConfirmListener, and any other role gets the
		// dissolve dialog with DissolveConfirmListener. The null negative listener only dismisses
		// the dialog.
		if (activity.circleBean.getRole() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(R.string.prompt);
			builder.setMessage("你确定要退出这个圈子吗?");
			builder.setPositiveButton(R.string.confirm,new ExitConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(R.string.prompt);
			builder.setMessage("你确定要解散这个圈子吗?");
			builder.setPositiveButton(R.string.confirm,new DissolveConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
		}

	}
}
