/*
 * Asks for confirmation before clearing every record of the request screen, naming the current
 * title bar text in the message. The clearing itself runs in ClearAllConfirmListener.
 */
package cn.beldano.um3.ui.message;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;

class ClearAllClickListener implements View.OnClickListener{
	final Message_Request request;

	ClearAllClickListener(Message_Request request) {
		this.request=request;
	}

	@Override
	public void onClick(View v) {
		
		AlertDialog.Builder builder=new AlertDialog.Builder(request);
		builder.setTitle(R.string.prompt);
		builder.setMessage("确定删除“"+request.titleBar.titleText.getText()+"”全部记录");
		builder.setPositiveButton(R.string.confirm, new ClearAllConfirmListener(this));
		// A null listener lets Cancel just dismiss the dialog.
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}
	
}
