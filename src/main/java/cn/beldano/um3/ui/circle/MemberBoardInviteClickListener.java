package cn.beldano.um3.ui.circle;

import android.view.View;

/**
 * Returns the board to mode 1, the normal card-opening mode.
 */
class MemberBoardInviteClickListener implements View.OnClickListener {
    final Circle_MemberBoard board;
    MemberBoardInviteClickListener(Circle_MemberBoard cmb)
    {
    	board=cmb;
    }
	
	@Override
	public void onClick(View v) {
		board.setMode(1);
	}
}
