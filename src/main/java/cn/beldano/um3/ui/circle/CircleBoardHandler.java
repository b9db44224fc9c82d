/*
 * Updates the circle board from quit and dissolve results keyed by msg.arg1. Codes 0 and 3
 * succeed, and both run the same local cleanup. That cleanup deletes the circle's messages, its
 * circle row and its member rows, closes the chat, marks the chat for reload and finishes the
 * board. If the circle was shown with notify status 1, it also makes the address book reload.
 * Codes 1, 4 and 5 only show error toasts. Code 2 refreshes member names. Code 6 is the timeout
 * message that QuitConfirmListener and DissolveConfirmListener2 post 10 seconds after sending; it
 * shows a toast and re-enables boardButton.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.data.message.CircleMessageTable;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

class CircleBoardHandler extends Handler {
        final Circle_Board_New board;

        CircleBoardHandler(final Circle_Board_New board) {
                this.board = board;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {

                case 0:
                    Toast.makeText(board, "已退出" + board.nameView.getText() + "圈子", Toast.LENGTH_SHORT).show();
                    // Messages are deleted first, then the circle row, then the members. Each
                    // table is opened and released on its own.
                    CircleMessageTable cct = new CircleMessageTable(board.context);
                    cct.open();
                    cct.deleteByCircle(board.circleId);
                    cct.release();

                    board.circleDb.open();
                    board.circleDb.deleteCircle(String.valueOf(board.circleId));
                    board.circleDb.release();

                    board.memberDb.open();
                    board.memberDb.deleteByCircle(board.circleId);
                    board.memberDb.release();

                    // The chat is closed before the board finishes, so neither screen is left
                    // showing a circle that was deleted.
                    board.finishChat();
                    Circle_Chat.needReload = true;
                    board.finish();
                    // The address book is flagged only when its instance exists and the circle's
                    // notify status is 1.
                    if (AddressBookActivity_Ver3.instance != null && board.circleBean.getNotifyStatus() == 1) {
                        AddressBookActivity_Ver3.instance.needsReload = true;
                    }
                    break;
                case 1:
                    Toast.makeText(board, "退出圈子失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    board.refreshMemberName();
                    break;
                // This success path repeats the cleanup of case 0 and differs only in the toast
                // text.
                case 3:
                    UiUtils.showShortToast(board.context, "解散" + board.nameView.getText().toString() + "圈子成功");
                    CircleMessageTable circleMessageTable = new CircleMessageTable(board.context);
                    circleMessageTable.open();
                    circleMessageTable.deleteByCircle(board.circleId);
                    circleMessageTable.release();

                    board.circleDb.open();
                    board.circleDb.deleteCircle(String.valueOf(board.circleId));
                    board.circleDb.release();

                    board.memberDb.open();
                    board.memberDb.deleteByCircle(board.circleId);
                    board.memberDb.release();
                    board.finishChat();
                    Circle_Chat.needReload = true;
                    board.finish();
                    if (AddressBookActivity_Ver3.instance != null && board.circleBean.getNotifyStatus() == 1) {
                        AddressBookActivity_Ver3.instance.needsReload = true;
                    }
                    break;
                case 4:
                    UiUtils.showShortToast(board.context, "解散圈子失败,请稍后重试");
                    break;
                case 5:
                    UiUtils.showShortToast(board.context, "抱歉此圈子不是由你创建,你不能解散");
                    break;
                // Only this case re-enables boardButton. The button stays disabled after the
                // failure codes 1, 4 and 5.
                case 6:
                    UiUtils.showShortToast(board.context, "服务器响应超时,请稍后重试");
                    board.boardButton.setEnabled(true);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);

        }
    }
