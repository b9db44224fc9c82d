/*
 * Runs chat UI work on the handler's thread, keyed by msg.arg1. Code -1 clicks the right toggle,
 * which is how ChatTriggerRunnable's delayed message opens it. Code 0 acknowledges one pending
 * sent message by its id in app.circleMessages and times out the others, updating their database
 * state before reloading. Code 1 shows a send-failure toast. Code 2 reloads messages only when
 * some are already shown.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ChatHandler extends Handler {
        final Circle_Chat chat;

        ChatHandler(final Circle_Chat chat) {
                this.chat = chat;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case -1:
                    chat.rightToggle.performClick();
                    break;
                case 0:
                    // For code 0, arg2 carries the messageId key that ChatSendListener used for
                    // the matching pending entry.
                    int code = msg.arg2;
                    Iterator<Map.Entry<Integer, CircleMessage>> iter = chat.app.circleMessages.entrySet().iterator();
                    List<Integer> removeKeys = new ArrayList<Integer>();
                    long temp = 0;
                    chat.messageDb.open();
                    // The messageDb stays open across the whole scan and is released once after
                    // it.
                    while (iter.hasNext()) {
                        Map.Entry<Integer, CircleMessage> entry = iter.next();
                        Integer key = entry.getKey();
                        CircleMessage val = entry.getValue();
                        long time = val.getSendTime();
                        Logger.printToStdout("handle 0 circle chat key:" + key);
                        // The matching entry is marked state 1 and queued for removal. Its row is
                        // updated only when sendTime is positive, because the update is keyed by
                        // the send time.
                        if (key.intValue() == code) {
                            temp = time;
                            removeKeys.add(key);
                            if (time > 0) {
                                chat.messageDb.updateStateByDate(1, time);

                            }
                            System.out.println("key:" + key + " value: time" + temp + " content:" + val.getSender());
                        } else if (System.currentTimeMillis() - time
                                > 30000L) {
                            chat.messageDb.updateStateByDate(2, time);
                            removeKeys.add(key);
                            System.out.println("time 60 key:" + key + " value: time"
                                    + temp + " content:" + val.getSender());
                        }
                    }

                    chat.messageDb.release();
                    // Removal happens only after the iterator is done, so the map is never changed
                    // through remove() while its entry iterator is in use.
                    for (int i = 0; i < removeKeys.size(); i++) {
                        chat.app.circleMessages.remove(removeKeys.get(i));
                    }
                    // The reload runs even when no key matched, so timed-out states show up as
                    // well.
                    chat.loadMessagesAsync(chat.circleId);

                    break;
                case 1:
                    UiUtils.showShortToast(chat, "消息发送失败");
                    break;
                case 2:
                    // Code 2 is ignored while the message list is null or empty.
                    if (chat.messages != null && chat.messages.size() > 0) {
                        chat.loadMessagesAsync(chat.circleId);

                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);

        }
    }
