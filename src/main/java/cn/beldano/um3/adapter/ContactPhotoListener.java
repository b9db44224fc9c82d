/*
 * Opens the Personal_Card screen for a contact when its photo is tapped in InternetContactAdapter.
 * Unlike the circle listeners it writes nothing to Message_Request. It passes the list position as
 * the linkmanIndex extra and a fixed umid of 0 to MultiCardLauncher.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

  class ContactPhotoListener implements View.OnClickListener {
      private final User_Contact contact;
  	private final int position;
  	final InternetContactAdapter owner;

      ContactPhotoListener(InternetContactAdapter owner, int position, User_Contact contact) {
          this.owner = owner;
          this.position = position;
          this.contact = contact;
      }

      @Override
      public void onClick(View view) {
          Intent intent = new Intent(owner.context, Personal_Card.class);
          intent.putExtra(Personal_Card.EXTRA_TAG, "messsagedetailphoto");
          // The list position travels as linkmanIndex.
          intent.putExtra("linkmanIndex", position);
          intent.putExtra("name", contact.getName());
          intent.putExtra("number", contact.getPhone());
          // umid is always 0 here, next to the contact's name and phone.
          MultiCardLauncher.startCard(owner.context, intent, contact.getName(), contact.getPhone(), 0);
      }
  }
