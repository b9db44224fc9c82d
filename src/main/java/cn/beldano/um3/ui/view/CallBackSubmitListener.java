/*
 * Checks the add-contact dialog's inputs on submit, builds a CallRequest and passes it to the
 * dialog's listener, then closes the dialog. In mode 3 only the phone number is required and sent.
 * In any other mode phone and name are required, and name, phone, checkbox state and company text
 * are sent. An empty required field shows a toast and leaves the dialog open.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class CallBackSubmitListener implements View.OnClickListener
	{
		final AddContactDialog dialog;

		CallBackSubmitListener(AddContactDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			if (dialog.mode == 3) {
				if (StringUtils.isEmpty(dialog.cellInput.getText().toString())) {
					UiUtils.showShortToast(dialog.context, "号码不能为空!");
				} else {
					CallRequest request = new CallRequest();
					request.setPhone(dialog.cellInput.getText().toString());
					Logger.debug("call back");
					dialog.listener.onSubmit(request);
					dialog.dialog.dismiss();
				}
			} else if (StringUtils.isEmpty(dialog.cellInput.getText().toString())) {
				UiUtils.showShortToast(dialog.context, "请输入号码");
			} else if (StringUtils.isEmpty(dialog.nameInput.getText().toString())) {
				UiUtils.showShortToast(dialog.context, "请输入姓名");
			} else {
				CallRequest request = new CallRequest();
				request.setName(dialog.nameInput.getText().toString());
				request.setPhone(dialog.cellInput.getText().toString());
				request.setChecked(dialog.checkBox.isChecked());
				request.setRemark(dialog.companyInput.getText().toString());
				Logger.debug("call back");
				dialog.listener.onSubmit(request);
				dialog.dialog.dismiss();
			}
		}
	}
