/*
 * Connects the add-contact dialog opened by ShowDialogClickListener to Circle_AdminMember. A
 * submitted request goes to callSendContactToServer, and confirm does nothing.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.ui.view.CallRequest;

class AddMemberDialogCallback implements cn.beldano.um3.ui.view.DialogCallback {

	ShowDialogClickListener parent;
	
	AddMemberDialogCallback(ShowDialogClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onConfirm() {

	}

	@Override
	public void onSubmit(CallRequest call) {
		Circle_AdminMember.callSendContactToServer(parent.activity, call);
	}

}
