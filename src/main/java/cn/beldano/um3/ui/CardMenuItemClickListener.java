/*
 * Maps a tap in the card's popup menu to an action: edit the staff entry, send the card, edit the
 * contact or add it. The popup is dismissed first, and the position is shifted when enterprise
 * login is off so that the fixed case numbers still apply.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.ui.enterprise.EditStaffActivity;

class CardMenuItemClickListener implements AdapterView.OnItemClickListener {
	final Personal_Card card;

	CardMenuItemClickListener(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		card.popupMenu.dismiss();

		// 没有修改项时菜单位置后移一位
		int selectedItem = position;
		// For example, without enterprise login, position 0 becomes 1, which is the send action.
		if(!card.app.enterpriseLoggedIn)
			selectedItem++;
		switch (selectedItem) {
		// 修改
		case 0:
			Intent intentEdit = new Intent(card.context,
					EditStaffActivity.class);
			intentEdit.putExtra("mode", false);
			intentEdit.putExtra("phone", card.phoneNumber);
			card.startActivity(intentEdit);
			break;
		case 1:
			card.sendListener.onClick(view);
			break;
		// When hasContact is true, this case falls through to case 3 and runs addListener instead
		// of the edit listener.
		case 2:
			if (!card.hasContact) {
				card.editListener.onClick(view);
				break;
			}
		case 3:
			card.addListener.onClick(view);
			break;
		case 4:
			card.addListener.onClick(view);
			break;
		}
	}
}
