/*
 * Handles a tap on a contact search result. It clears the typed query, adds the tapped user as a
 * contact with the name, number and umid from its getFourth() record, then refreshes the tips
 * text.
 */
package cn.beldano.um3.ui.message;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.User;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final SendPersonalCard card;

    ContactItemClickListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.card.contactInput.setText("");
        User user = this.card.contactAdapter.getUser(position);
        String name = user.getName();
        int umid = user.getFourth().getUmid();
        String number = user.getFourth().getNumber();
        this.card.addContact(name, number, umid, false);
        this.card.updateTipsText();
    }
}
