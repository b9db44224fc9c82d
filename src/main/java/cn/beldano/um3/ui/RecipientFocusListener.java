/*
 * When the recipient box loses focus, any text still typed in it is committed as a recipient, and
 * the chip summary replaces the input row. This is the reverse of ShowInputClickListener.
 */
package cn.beldano.um3.ui;

import android.view.View;

 class RecipientFocusListener implements View.OnFocusChangeListener {
    final CreateMessageActivity_New1 activity;

    RecipientFocusListener(CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String content = activity.recipientEdit.getText().toString();
            if (!"".equals(content)) {
                // The raw text is used as both name and number, with type 0, meaning the umid is
                // not known.
                activity.addRecipient(content, content, 0);
                // The box is cleared after the text is committed so the same text is not added
                // twice on a later focus loss.
                activity.recipientEdit.setText("");
            }
            activity.recipientInputLayout.setVisibility(View.GONE);
            activity.recipientSummaryLayout.setVisibility(View.VISIBLE);
            activity.refreshRecipients();
        }

    }
}
