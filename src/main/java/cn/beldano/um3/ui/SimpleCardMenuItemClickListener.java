/*
 * Maps taps in the reduced card menu to edit, send or add. When the card already has a contact,
 * the edit row is absent, so positions are shifted up by one.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

class SimpleCardMenuItemClickListener implements AdapterView.OnItemClickListener {
	final Personal_Card card;

	SimpleCardMenuItemClickListener(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		card.popupMenu.dismiss();
		int adjustedPosition = position;
		// For example, with a contact, tapping row 0 gives 1, which sends the card.
		if(card.hasContact)
			adjustedPosition = position+1;
		switch (adjustedPosition) {
		case 0:
			if (!card.hasContact) {
				card.editListener.onClick(view);
				break;
			}
		case 1:
			card.sendListener.onClick(view);
			break;
		case 2:
			card.addListener.onClick(view);
			break;
		}
	}
}
