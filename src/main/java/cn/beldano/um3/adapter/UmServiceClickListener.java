/*
 * Opens the service account's Personal_Card screen, tagged umservice and with no other extras,
 * when the icon of the 800-flagged message row is tapped.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.Personal_Card;

class UmServiceClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;

    UmServiceClickListener(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 启动小秘书名片
        Intent intent = new Intent(adapter.context, Personal_Card.class);
        intent.putExtra(Personal_Card.EXTRA_TAG, "umservice");
        adapter.context.startActivity(intent);
    }
}
