/*
 * Fills the dialer from a tapped match. The row position indexes ContactAdapter's static allUsers
 * list, and that user's getFourth() entry supplies the number and number type, while the user's
 * name becomes contactName. The input shows the number with the cursor at its end, and a hidden
 * dial panel is opened.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.User;

class DialContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final DialActivity activity;
	
	DialContactItemClickListener(DialActivity dialActivity) {
		this.activity = dialActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
		int arg2, long arg3) {
		// Puts the number bar, the buttons and the input back on the backgrounds used while the
		// panel is open.
		DialActivity.addContactButton.setBackgroundResource(R.drawable.x_dial_addlinkman);
		DialActivity.deleteButton.setBackgroundResource(R.drawable.x_delete_image);
		DialActivity.numberBar.setBackgroundResource(R.drawable.bg_middle_navigation_bar);
		DialActivity.numberInput.setBackgroundResource(R.drawable.dialog_textview_bg);
		
		// 设置号码，光标放在末尾
		User user = ContactAdapter.allUsers.get(arg2);
		DialActivity.number = user.getFourth().getNumber();
		activity.numberType = user.getFourth().getNumberType();
		activity.contactName = user.getName();
		DialActivity.numberInput.setText(DialActivity.number);
		DialActivity.numberInput.setSelection(DialActivity.number.length());
	
		if(DialActivity.dialPanel.getVisibility() != View.VISIBLE) {
			DialActivity.dialPanel.setVisibility(View.VISIBLE);
			MainActivity.dialButton.setBackgroundResource(R.drawable.packup);
			// Opening the panel here also clears MainActivity.initialized, as
			// DialPanelShowClickListener does.
			MainActivity.initialized = false;											// 必须加上
		}
	}
}
