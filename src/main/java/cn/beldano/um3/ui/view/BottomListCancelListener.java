package cn.beldano.um3.ui.view;

import android.view.View;

class BottomListCancelListener implements View.OnClickListener{
	final BottomListDialog dialog;
	BottomListCancelListener(BottomListDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// Cancel goes through dismiss so the slide-out animation runs.
		dialog.dismiss();
	}
}
