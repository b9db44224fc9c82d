/*
 * Timer task that walks the shared MyApp.sentMessages list while holding sentLock. In mode 0 it
 * resends each pending text entry on every run. Entries older than 60 seconds are dropped, and
 * open message screens are refreshed. Mode-0 text entries are also marked status 4 in the detail
 * table. When a run finds the list empty, the task cancels itself and clears
 * MyApp.messageTimerTask.
 */
package cn.beldano.um3.data;

import android.util.Log;

import cn.beldano.um3.ui.MessageDetailActivity;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

import java.util.TimerTask;

public class MessageMonitorTask extends TimerTask {

	int mode = 0;

	public MessageMonitorTask(int mode) {
		this.mode = mode;
	}

	@Override
	public void run() {
		Log.v("mylog", "MessageMonitor run");
		synchronized (MyApp.instance.sentLock) {
			if (MyApp.instance.sentMessages.size() > 0) {
				for (int i = 0; i < MyApp.instance.sentMessages.size(); i++) {
					MessageRecord msg = MyApp.instance.sentMessages
							.get(i);
					// Only mode 0 resends, and only text entries; cards are not resent.
					if (!msg.isCard() && mode == 0) {
						// Sent on every run while the entry remains, including the run that then
						// drops it for age.
						MyApp.instance.messageProtocol.sendMessage(msg.getToUmid(),
								msg.getTxtId(), msg.getText());
					}
					// 超过60秒的消息从监控列表中移除
					if (System.currentTimeMillis() - msg.getTime() > 60000) {
						MessageDetailDB detailDB = new MessageDetailDB(
								MyApp.instance);
						detailDB.open();
						if (mode == 0) {
							if (!msg.isCard()) {
								// In mode 0 a text entry still unanswered gets detail status 4.
								detailDB.updateStatus(4, msg.getNumber(),
										msg.getTime());
							}
						}
						detailDB.release();

						MyApp.instance.sentMessages.remove(i);
						if (MessageDetailActivity.currentInstance != null) {
							MessageDetailActivity.currentInstance
									.refresh();
						}
						if (LXMultiMessageDetail.currentInstance != null) {
							LXMultiMessageDetail.currentInstance.refresh();
						}
						// Stepping i back after remove(i) keeps the entry that shifted into slot i
						// from being skipped.
						--i;
					}
				}
			} else {
				// Cancelling also clears MyApp.messageTimerTask.
				cancel();
				MyApp.instance.messageTimerTask = null;
			}
		}
	}

}
