package cn.beldano.um3.ui;

import android.os.Handler;
import android.widget.PopupWindow;

import cn.beldano.um3.adapter.ContactSearchAdapter;

/**
 * The older compose screen for several recipients (comma-separated numbers with suggestions),
 * superseded by CreateMessageActivity_New1; nothing starts it. It holds only the members its
 * listeners use.
 */
public class CreateMessageActivity_New extends BaseActivity {
	CreateMessageViewHolder viewHolder;
	// The attach popup (emoji, card).
	PopupWindow morePopup;
	ContactSearchAdapter contactAdapter;
	Handler resultHandler = new CreateMessageNewResultHandler(this);

	// The recipients as "a;b;c" for SMS; reset after each send.
	String numbers = "";
	// The single recipient the SMS and invite dialogs address, and its name and umid.
	String number = "";
	String name = "";
	int uid = 0;
	String messageText = "";

	// The contact last picked from the suggestions; cleared by any other edit.
	String selectedName = "";
	String selectedNumber = "";
	int selectedUmid = 0;
	boolean contactPicked = false;

	boolean expressionShown = false;
	boolean keyboardShown = false;
	boolean sendPending = false;
	int inputLength = 0;
}
