/*
 * Opens the board's popup menu anchored to the clicked view, and MemberBoardItemClickListener
 * handles the row chosen there.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class MemberBoardMenuClickListener implements View.OnClickListener {
    final Circle_MemberBoard board;
    MemberBoardMenuClickListener(Circle_MemberBoard board)
    {
    	this.board = board;
    }
	
	@Override
	public void onClick(View v) {
		board.popupMenu.show(v);
	}
}
