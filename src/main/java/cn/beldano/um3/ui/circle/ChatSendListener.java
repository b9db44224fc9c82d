/*
 * Sends the typed text as a circle message once the app is online and the input is not empty. It
 * records the message in four places: the protocol send, a local message row, the conversation
 * summary list and the pending circleMessages map. It then refreshes the view and clears the
 * input, the emoji grid and the keyboard.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.toolKits.MessageListUtils;
import cn.beldano.um3.toolKits.UiUtils;

class ChatSendListener implements View.OnClickListener {
        final Circle_Chat chat;

        ChatSendListener(final Circle_Chat chat) {
                this.chat = chat;
        }

        @Override
        public void onClick(View v) {
            String inputText = chat.inputEdit.getText().toString();
            // Any login state other than 2 stops the send with the no-network toast, and the typed
            // text is left in place.
            if (chat.app.loginState != 2) {
                chat.app.showNoNetToast(chat);
            } else {
                // Only zero-length text is refused, so text made only of spaces is still sent.
                if (inputText.length() == 0) {
                    UiUtils.showShortToast(chat, chat.getString(R.string.message_is_empty_prompt));
                } else {
                    // One app.messageId value is used for the protocol send, the database
                    // row and the circleMessages key, and is incremented only after all three.
                    // ChatHandler case 0 matches arg2 against that key.
                    chat.app.circleMessageProtocol.sendMessage(chat.circleId, 0, inputText,
                            chat.app.messageId);
                    chat.messageDb.open();
                    // lastSendTime becomes the row's time and the pending entry's sendTime.
                    // ChatHandler later uses that time to update the row's state by date.
                    chat.lastSendTime = System.currentTimeMillis();
                    chat.messageDb.insertMessage(chat.lastSendTime, inputText, "",
                            UMerCache.getInstance().getSelf().getUmid(), chat.app.userName, chat.circleId,
                            chat.app.messageId, 0, 0, 0);
                    chat.messageDb.release();
                    Message chatMessage = new Message();
                    chatMessage.setExtra(inputText);
                    // The summary level is 3 in circle mode and 4 otherwise.
                    if (chat.isCircleMode) {
                        chatMessage.setLevel(3);
                    } else {
                        chatMessage.setLevel(4);
                    }
                    chatMessage.setFlags(chat.circleId);
                    chatMessage.setSize(chat.lastSendTime);
                    chatMessage.setContent(chat.circleName);
                    // setCountUnread(false) means a message the user sent does not raise the
                    // unread count in the summary list.
                    new MessageListUtils().setCountUnread(false).addOrUpdateMessage(
                            chatMessage);

                    CircleMessage cm = new CircleMessage();
                    cm.setSender(inputText);
                    cm.setSendTime(chat.lastSendTime);
                    chat.app.circleMessages.put(chat.app.messageId, cm);
                    chat.app.messageId++;

                    chat.refreshMessages(false);

                    chat.expressionGrid.setVisibility(View.GONE);
                    chat.inputMethodManager.hideSoftInputFromWindow(
                            chat.getCurrentFocus().getWindowToken(), 0);
                    // The input is cleared only after the text has been stored and sent, so
                    // inputText already holds its own copy.
                    chat.inputEdit.setText("");
                    chat.expressionShown = false;
                    chat.keyboardShown = false;
                }
            }
        }
    }
