/*
 * Opens a staff member's card from a notice status row. The Intent names Personal_Card with the
 * enterprise tag, the phone and a path label. It is passed with the staff name, phone and umid to
 * MultiCardLauncher.startCard instead of being started here.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class OpenCardListener implements View.OnClickListener {
	final NoticeStatusAdapter adapter;
	OpenCardListener(NoticeStatusAdapter adapter, StaffInfoBean staff) {
		this.adapter = adapter;
		this.staff = staff;
	}

	private final StaffInfoBean staff;

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context, Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG, "enterprise");
		intent.putExtra("phone", staff.getPhone());
		intent.putExtra("LXMultiCardPathName", "通知");
		MultiCardLauncher.startCard(adapter.context, intent, staff.getName(), staff.getPhone(), staff.getUmid());

	}
}
