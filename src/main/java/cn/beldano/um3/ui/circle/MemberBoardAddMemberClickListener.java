/*
 * Puts the member board into mode 1 on click, the same effect as MemberBoardInviteClickListener.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class MemberBoardAddMemberClickListener implements View.OnClickListener {
    final Circle_MemberBoard board;
    MemberBoardAddMemberClickListener(Circle_MemberBoard board)
    {
    	this.board = board;
    }
    
	@Override
	public void onClick(View v) {
		board.setMode(1);
	}
}
