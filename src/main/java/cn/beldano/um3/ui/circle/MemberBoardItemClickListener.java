/*
 * Handles the member board popup menu. Row 0 opens the add-from-contacts screen, row 1 opens an
 * add form, and rows 2 and 3 switch the board into those modes.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.ui.view.AddContactDialog;

class MemberBoardItemClickListener implements AdapterView.OnItemClickListener {
	final Circle_MemberBoard board;
	
	MemberBoardItemClickListener(Circle_MemberBoard board)
	{
		this.board = board;
	}
	
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
        switch (index) {
            case 0:
                Intent intent = new Intent(board.context, Cirlce_AddFromContact.class);
                // circleid and version identify the target circle to the started screen.
                intent.putExtra("circleid", board.circleId);
                intent.putExtra("version", board.version);
                board. startActivity(intent);
                break;
            case 1:
            	board.dialog = new AddContactDialog(board.context, 1);
            	MemberBoardFormCallback callback = new MemberBoardFormCallback(this);
            	board.dialog.setListener(callback);
                board.dialog.show();
                break;
            case 2:
                board.setMode(2);
                break;
            case 3:
                board.setMode(3);
        }
        // Runs for every row, including any index beyond 3, so the menu closes after each tap.
        board.popupMenu.dismiss();
    }
}
