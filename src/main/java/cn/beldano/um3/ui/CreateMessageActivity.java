package cn.beldano.um3.ui;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.beldano.um3.adapter.ContactSearchAdapter;

/**
 * The old compose screen (one recipient, text and emoji), superseded by
 * CreateMessageActivity_New1; nothing starts it. It holds only the members its listeners use.
 */
public class CreateMessageActivity extends BaseActivity {
	// The recipient: number, name and umid (uid 0 means not known as a UM user).
	String number = "";
	String name = "";
	int uid = 0;
	String messageText = "";

	EditText recipientInput;
	EditText messageInput;
	// "Choose a recipient" hint under the recipient field.
	View hintView;
	// The emoji grid panel and the attach popup (emoji, card).
	View mFaceRelativeLayout;
	PopupWindow mPopupWindow;
	ContactSearchAdapter recipientAdapter;
	Handler resultHandler = new CreateMessageResultHandler(this);

	boolean emojiShown = false;
	boolean inputRequested = false;
	// Set just before a suggestion writes the recipient field, so the watcher keeps the pick.
	boolean fromSuggestion = false;
	boolean sending = false;
	int lastLength = 0;

	/**
	 * After a message went to a UM user, opens the conversation with that user in place of this
	 * screen.
	 */
	static void sendToUmer(CreateMessageActivity activity, String number, int uid) {
		activity.app.jumpToMessage(activity, number, activity.name, uid, 0, "消息");
		activity.finish();
	}
}
