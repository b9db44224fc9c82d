/*
 * Posts a single arg1 = -1 message to the chat handler after a 10 ms pause. ChatHandler answers
 * that message by clicking the right toggle.
 */
package cn.beldano.um3.ui.circle;

import android.os.Message;

class ChatTriggerRunnable implements Runnable {
        final Circle_Chat chat;

        ChatTriggerRunnable(final Circle_Chat chat) {
                this.chat = chat;
        }

        public void run() {
                try {
                        // If the sleep is interrupted, the exception is swallowed and no message
                        // is posted, so the toggle is not clicked.
                        Thread.sleep(10);
                        Message m = chat.handler.obtainMessage();
                        m.arg1 = -1;
                        m.sendToTarget();
                } catch (Exception e) {

                }
        }
    }
