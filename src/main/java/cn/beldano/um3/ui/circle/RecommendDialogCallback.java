/*
 * Handles submissions from the recommend dialog. It first checks the app's login state, then sends
 * the entered name, phone and remark as a recommendation for the activity's circle.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CallRequest;

class RecommendDialogCallback implements
		cn.beldano.um3.ui.view.DialogCallback {

	RecommendClickListener parent;
	RecommendDialogCallback(RecommendClickListener activity){
		parent = activity;
	}
	
	@Override
	public void onConfirm() {

	}

	@Override
	public void onSubmit(CallRequest call) {
		// Only login state 2 lets the request through; any other value shows the no-network string
		// and sends nothing.
		if (parent.activity.app.loginState != 2) {
			UiUtils.showShortToast(parent.activity.context, parent.activity.getString(R.string.no_net_contect));
			return;
		}
		if (call != null) {
			Circle_AdminMember.callSendRecommendToServer(parent.activity, parent.activity.circleId, 0, call.getName(), call.getPhone(), call.getRemark());
		}
	}

}
