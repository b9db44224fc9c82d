/*
 * Looks up the create-message screen's widgets once, from the constructor, and keeps them in
 * package-level fields. The listeners read these fields through the activity's viewHolder. The
 * lookups go through ViewHelper's findViewById on the activity passed to super.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

class CreateMessageViewHolder extends ViewHelper {

  final CreateMessageActivity_New owner;

  /**
   * owner is kept alongside the Activity handed to ViewHelper. All widget fields are filled before
   * the constructor returns.
   */
  public CreateMessageViewHolder(CreateMessageActivity_New owner, Activity activity) {
    super(activity);
    this.owner = owner;
    bindViews();
  }

  private void bindViews() {
    contactInput = (EditText) findViewById(R.id.contact_input);
    messageInput = (EditText) findViewById(R.id.messageET_createMessage);
    addContactText = (TextView) findViewById(R.id.add_contact);
    sendButton = (Button) findViewById(R.id.send_createMessage);
    expressionButton = (ImageButton) findViewById(R.id.expression_createMessage);
    expressionGrid = (GridView) findViewById(R.id.expressionGridView_createMessage);
    contactsList = (ListView) findViewById(R.id.contactsList_createMessage);
  }

  /**
   * Set only by bindViews. Each cast must match the widget type in the layout, or a
   * ClassCastException is thrown while the holder is built.
   */
  EditText contactInput;
  EditText messageInput;
  TextView addContactText;
  Button sendButton;
  ImageButton expressionButton;
  GridView expressionGrid;
  ListView contactsList;

}
