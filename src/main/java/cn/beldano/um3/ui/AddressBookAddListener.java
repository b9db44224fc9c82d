/*
 * Click handler that starts AddressBookActivity_Ver3, building the intent from the activity's
 * context field and launching it from the activity.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

/**
 * 底部菜单联系人项菜单添加点击事件
 * 
 */

class AddressBookAddListener implements View.OnClickListener {
	final AddressBookActivity activity;
	AddressBookAddListener(AddressBookActivity activity) {
		this.activity = activity;
	};
	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity.context, AddressBookActivity_Ver3.class);
		activity.startActivity(i);
	}

}
