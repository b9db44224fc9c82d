/*
 * Handles member board results on the handler's thread, choosing by msg.arg1 rather than msg.what,
 * so senders must set arg1.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MemberBoardHandler extends Handler {
	final Circle_MemberBoard board;
	MemberBoardHandler(Circle_MemberBoard board)
	{
		this.board = board;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			// On success, asks for the full member list again at the board's current version
			// before showing the toast.
			board.app.memberProtocol.requestAllMembers(0, board.circleId, board.version);
			Toast.makeText(board, "维护成员成功", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(board, "添加成员失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			board.refreshMembers();
			break;
		}
		
		super.handleMessage(msg);
	}
}
