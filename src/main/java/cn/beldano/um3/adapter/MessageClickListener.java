/*
 * Opens the Personal_Card screen for one message row when its icon is tapped, tagging the launch
 * as msgLook and passing the whole Message under the data extra. The adapter supplies the Context
 * used both to build the Intent and to start it.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.ui.Personal_Card;

class MessageClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;

    MessageClickListener(MessageListAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    private final Message message;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, Personal_Card.class);
        intent.putExtra(Personal_Card.EXTRA_TAG, "msgLook");
        intent.putExtra("data", message);
        adapter.context.startActivity(intent);

    }
}
