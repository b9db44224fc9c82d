/*
 * Opens the Circle_Indroduce screen for the board's circle. It attaches the CircleBean as
 * "circlebean" only when one is loaded.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

class BoardIntroduceListener implements View.OnClickListener {
        final Circle_Board_New board;

        BoardIntroduceListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onClick(View v) {
                Intent intent = new Intent(board.self, Circle_Indroduce.class);
                // When circleBean is null the screen is still started, just without the extra, so
                // it must cope with a missing "circlebean".
                if (board.circleBean != null) {
                        intent.putExtra("circlebean", board.circleBean);
                }
                board.startActivity(intent);
        }
    }
