/*
 * Opens the circle board for the chat's circle. It reads a fresh CircleBean from the circle
 * database by id instead of reusing chat state. Clicks are ignored unless circleId is positive. If
 * no row is found, it shows a short toast and does not start the board.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.toolKits.UiUtils;

class ChatBoardClickListener implements View.OnClickListener {
        final Circle_Chat chat;

        ChatBoardClickListener(final Circle_Chat chat) {
                this.chat = chat;
        }

        public void onClick(View v) {
                // A circleId of zero or less means no circle is bound, so the click does nothing.
                if (chat.circleId > 0) {
                        Intent intent = new Intent(chat.context, Circle_Board_New.class);
                        CircleDao circleDao = new CircleDao(chat.context);
                        circleDao.open();
                        CircleBean circleBean = circleDao.getCircleById(chat.circleId);
                        // The DAO is released right after the single lookup, before any UI work.
                        circleDao.release();
                        // Only a loaded bean is passed on as "circleBean", because
                        // Circle_Board_New expects it.
                        if (circleBean != null) {
                                intent.putExtra("circleBean", circleBean);
                                chat.startActivity(intent);
                        } else {
                                UiUtils.showShortToast(chat.context, "数据为空");
                        }
                }
        }
    }
