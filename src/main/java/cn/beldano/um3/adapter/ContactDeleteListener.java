/*
 * Asks for confirmation before deleting a contact on the server. With no network it shows a toast
 * and stops. Otherwise it shows a dialog whose confirm button hands the contact and its list
 * position to ContactChoiceClickListener and whose cancel button uses EmptyDialogClickListener.
 */
package cn.beldano.um3.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class ContactDeleteListener implements android.view.View.OnClickListener {
	final InternetContactAdapter adapter;

	private final User_Contact contact;

	private final int position;

	ContactDeleteListener(InternetContactAdapter adapter,
			final User_Contact contact, int position) {
		this.adapter = adapter;
		this.contact = contact;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// An empty network type string is taken to mean no connection, so the dialog never opens
		// in that case.
		if (NetworkUtil.getNetworkType(adapter.context).equals("")) {
			UiUtils.showShortToast(adapter.context,
					adapter.context.getString(R.string.no_network_prompt));
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				adapter.context);
		builder.setTitle(R.string.prompt);
		builder.setMessage("你确定要删除服务器端的这个联系人吗?");
		builder.setPositiveButton(R.string.confirm,
				new ContactChoiceClickListener(this, contact, position));
		builder.setNegativeButton(R.string.cancel, new EmptyDialogClickListener(
				this));
		builder.show();
	}
}
