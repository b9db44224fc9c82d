/*
 * Opens the Circle_AdminMember screen for the circle shown on the board. It copies the board's
 * mode and role, plus the circle's id, version, user count, type and name, into intent extras.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

class BoardAdminClickListener implements View.OnClickListener {
        final Circle_Board_New board;

        BoardAdminClickListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onClick(View v) {
                // board.self is the launching context, and the board starts the activity itself,
                // so the new screen sits on the board's task.
                Intent intent = new Intent(board.self, Circle_AdminMember.class);
                intent.putExtra("mode", board.isCircleMode);
                // "isnew" is always false here, because this path edits an existing circle and
                // never creates one.
                intent.putExtra("isnew", false);
                intent.putExtra("circleId", board.circleBean.getCircleId());
                intent.putExtra("version", board.circleBean.getVersion());
                intent.putExtra("role", board.userType);
                intent.putExtra("usercount", board.circleBean.getUserCount());
                intent.putExtra("circletype", board.circleBean.getCircleType());
                intent.putExtra("circlename", board.circleBean.getCircleName());
                board.startActivity(intent);
        }
    }
