/*
 * Switches the member board to mode 1 on click, the same effect as
 * MemberBoardAddMemberClickListener.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class MemberBoardInviteClickListener implements View.OnClickListener {
    final Circle_MemberBoard board;
    MemberBoardInviteClickListener(Circle_MemberBoard board)
    {
    	this.board = board;
    }
	
	@Override
	public void onClick(View v) {
		board.setMode(1);
	}
}
