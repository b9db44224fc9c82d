/*
 * Handles a click on the board's member or creator area, and the result depends on the viewer's
 * user type. For a non-zero type it opens Circle_Name to edit the circle, passing the bean and
 * whether the label is the circle label. For type 0 it builds a Personal_Card intent. With a
 * current member, the card is opened through MultiCardLauncher using that member's name, phone and
 * umid. Without one, the creator's card is opened by umid.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class BoardMemberClickListener implements View.OnClickListener {
        final Circle_Board_New board;

        BoardMemberClickListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onClick(View v) {
                // A non-zero userType takes the editing path. Type 0 only views a card.
                if (board.userType != 0)
                {
                        Intent intent = new Intent(board.self, Circle_Name.class);
                        intent.putExtra("isnew", false);
                        // "mode" is true only when circleLabel is exactly the circle label string.
                        // Any other label gives false.
                        intent.putExtra("mode", "圈子".equals(board.circleLabel));
                        intent.putExtra("circlebean1", board.circleBean);
                        board.startActivity(intent);
                } else {
                        Intent intent;
                        intent = new Intent(board.context, Personal_Card.class);
                        intent.putExtra("LXMultiCardPathName", "圈子");
                        // The member object and the creator umid exclude each other. The EXTRA_TAG
                        // value tells Personal_Card which of the two it received.
                        if (board.currentMember != null) {
                                intent.putExtra("data", board.currentMember);
                                intent.putExtra(Personal_Card.EXTRA_TAG, "CircleMemberView");
                        } else {
                                intent.putExtra("umid", board.circleBean.getCreateUmid());
                                intent.putExtra(Personal_Card.EXTRA_TAG, "circleboardnew");
                        }
                        // The same null check is repeated, because the launcher needs the member's
                        // details and cannot run without a member.
                        if (board.currentMember != null) {
                                MultiCardLauncher.startCard(board.context, intent,
                                                board.currentMember.getDisplayName(),
                                                board.currentMember.getPhoneNumber(),
                                                board.currentMember.getUmid());
                        } else {
                                // No member to pick a card for: open the creator's card directly
                                board.startActivity(intent);
                        }
                }
        }
    }
