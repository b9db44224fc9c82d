package cn.beldano.umlx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tab menu handler. Positions are shifted onto the full list before dispatch.
 */
class CardTabItemClickListener implements AdapterView.OnItemClickListener {
    final LXMultiCardPersonalCard card;

    CardTabItemClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.card.popupWindow.dismiss();
        // when the contact exists locally the first entry is not shown
        if(this.card.existsLocally) {
            ++position;
        }

        switch(position) {
            // Case 0 is reached only when the contact is not local, because the shift above moves
            // local cards past it.
            case 0:
                if(!this.card.existsLocally) {
                    this.card.deleteListener.onClick(view);
                    return;
                }
            case 1:
                this.card.updateListener.onClick(view);
                return;
            case 2:
                this.card.callListener.onClick(view);
                return;
            default:
        }
    }
}
