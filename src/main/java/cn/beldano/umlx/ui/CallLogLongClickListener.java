/*
 * Asks for confirmation after a long press on a call-log row; the confirm button hands that row's
 * record to DeleteCallLogConfirmListener, which deletes it and reloads the list.
 */
package cn.beldano.umlx.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.toolKits.Logger;

// 长按，删除通话记录
class CallLogLongClickListener implements AdapterView.OnItemLongClickListener {

	final CallLogOfViewPage page;

	CallLogLongClickListener(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.info("callonepeople", "onItemLongClick umid:" + page.umid);

		// The record is captured as final so the confirm listener deletes the row that was
		// pressed.
		final TaskInfo record = (TaskInfo) page.adapter.items.get(position);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(page.context);
		alertDialogBuilder.setTitle(R.string.prompt);
		alertDialogBuilder.setMessage(R.string.delete_calllog_prompt);
		alertDialogBuilder.setPositiveButton(R.string.confirm,
				new DeleteCallLogConfirmListener(this, record));
		// The cancel button has no listener, so it only closes the dialog.
		alertDialogBuilder.setNegativeButton(R.string.cancel, null).show();

		// Returning true consumes the long press, so the list's item click does not also fire.
		return true;
	}

}
