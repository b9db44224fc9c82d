/*
 * Offers delete and edit actions on a long-pressed member, but only while the board adapter is in
 * mode 1.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;

class MemberBoardLongClickListener implements AdapterView.OnItemLongClickListener {
	final Circle_MemberBoard board;
	MemberBoardLongClickListener(Circle_MemberBoard board)
	{
		this.board = board;
	}
	
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        String[] items = new String[]{"删除成员", "编辑成员"};
        switch (board.adapter.getMode()) {
            case 1:
                new AlertDialog
                        .Builder(board)
                        .setTitle(R.string.prompt)
                        .setItems(items, new MemberActionDialogListener(this, i, i))
                        .setPositiveButton(R.string.cancel, null)
                        .show();
                // True consumes the long press; in other modes, false leaves it unhandled.
                return true;
        }
        return false;
    }
}
