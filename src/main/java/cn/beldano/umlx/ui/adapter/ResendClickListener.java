/*
 * Click handler that resends a failed message: it removes the stored sent record, sends the URL
 * again through MyApp to the adapter's peer, hides the given view and refreshes both the list and
 * the latest detail screen.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.Toast;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

/**
 * 重发点击事件
 */
class ResendClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final MessageDetail detail;
	private final View view;

	ResendClickListener(MessageAdapter adapter, MessageDetail detail, View view) {
		this.adapter = adapter;
		this.detail = detail;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The sent record is deleted under sentLock before resending; a card is not resent,
		// so it keeps its record.
		synchronized (MyApp.instance.sentLock) {
			MessageDetailDB db_send = new MessageDetailDB(
					adapter.context);
			db_send.open();
			// Count is the threshold test: a count of 2000 or less is deleted and resent. For
			// example, 2000 resends, while 2001 keeps its record and only shows a toast.
			if (detail.getCount() <= 2000) {
				db_send.deleteByStatusAndDate(detail.getCount(),
						detail.getTime());
			}
			db_send.release();
		}

		if (detail.getCount() > 2000) {
			// 名片不支持重发
			Toast.makeText(adapter.context, "抱歉:名片暂不支持重新发送", Toast.LENGTH_SHORT)
					.show();
		} else {
			MyApp.instance
					.sendMessage(adapter.avatarId, detail.getUrl(),
							adapter.peerAddress, adapter.peerName);
			view.setVisibility(View.GONE);
		}

		// Update ui
		adapter.notifyDataSetChanged();
		LXMultiMessageDetail.latestInstance.refresh();
	}
}
