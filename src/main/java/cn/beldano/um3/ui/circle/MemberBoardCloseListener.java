/*
 * Closes the member board screen by finishing its activity when the bound view is clicked.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class MemberBoardCloseListener implements View.OnClickListener {
    final Circle_MemberBoard board;
    MemberBoardCloseListener(Circle_MemberBoard board)
    {
    	this.board = board;
    }
	
	@Override
	public void onClick(View v) {
		
		board.finish();
	}
}
