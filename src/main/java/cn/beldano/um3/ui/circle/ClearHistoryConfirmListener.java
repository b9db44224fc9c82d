/*
 * Clears one circle's chat history after the user confirms. It deletes the circle's rows from the
 * circle message table, then passes the circle id and name to the board's deleteCircleMessages.
 * Finally it sets Circle_Chat.needReload, so an open chat reloads its list.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;

import cn.beldano.um3.data.message.CircleMessageTable;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {

        final BoardClearHistoryListener owner;

        ClearHistoryConfirmListener(BoardClearHistoryListener owner) {
                this.owner = owner;
        }

        public void onClick(DialogInterface dialog, int id) {
                CircleMessageTable m = new CircleMessageTable(owner.board.context);
                m.open();
                // Rows are matched by the bean's circle id, not by board.circleId.
                m.deleteByCircle(owner.board.circleBean.getCircleId());
                m.release();
                owner.board.deleteCircleMessages(owner.board.circleBean.getCircleId(), owner.board.circleBean.getCircleName());
                Circle_Chat.needReload = true;
        }
        }
