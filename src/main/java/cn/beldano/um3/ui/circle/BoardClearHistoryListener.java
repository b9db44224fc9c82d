/*
 * Asks for confirmation before clearing a circle's chat history. The message names the circle
 * using the board's name view and label. Only the confirm button does the deletion, through
 * ClearHistoryConfirmListener; cancel just closes the dialog.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;

class BoardClearHistoryListener implements View.OnClickListener {
		final Circle_Board_New board;

		BoardClearHistoryListener(final Circle_Board_New board){
			this.board = board;
		}

		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(board.context);
			builder.setTitle(R.string.prompt);
			builder.setMessage("你确定要删除“" + board.nameView.getText() + "”" + board.circleLabel + "的所有聊天记录吗?");
			// Passing this listener lets the confirm handler reach the board through owner.board.
			builder.setPositiveButton(R.string.confirm, new ClearHistoryConfirmListener(this));
			builder.setNegativeButton (R.string.cancel, null);
			builder.show();
		}
	}
