/*
 * Turns a long press on a request row into a confirmation dialog. The row position is handed to
 * DeleteConfirmListener, which performs the deletion.
 */
package cn.beldano.um3.ui.message;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;

/**
 * 长按删除
 * */
class DeleteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Message_Request request;

	DeleteItemLongClickListener(Message_Request request) {
		this.request=request;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {
		AlertDialog.Builder builder=new AlertDialog.Builder(request);
		builder.setTitle(R.string.prompt);
		builder.setMessage(R.string.delete_message_prompt);
		builder.setPositiveButton(R.string.confirm, new DeleteConfirmListener(this,position));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
		// Returning false reports the long press as not consumed, so the list may still treat the
		// touch as a click.
		return false;
	}
}
