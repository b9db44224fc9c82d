/*
 * Acts on a tapped member according to the board adapter's mode: mode 1 opens the member's card,
 * mode 2 an edit form, and mode 3 a delete confirmation. Each case reads the member at the tapped
 * index from adapter.members. Edits are submitted through MemberEditFormCallback and confirmed
 * deletes through MemberDeleteConfirmListener; other modes do nothing.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.view.AddContactDialog;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.umlx.card.MultiCardLauncher;

class MemberBoardMemberClickListener implements AdapterView.OnItemClickListener {
	final Circle_MemberBoard board;
	MemberBoardMemberClickListener(Circle_MemberBoard board)
	{
		this.board = board;
	}
	
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        switch (board.adapter.getMode()) {
            case 1:
            	System.out.println("normal");
            	CircleMember member = (CircleMember)board.adapter.members.get(index);
            	Intent intent = new Intent(board.context, Personal_Card.class);
    	 		// The member goes into the intent as the "data" extra, and
    	 		// MultiCardLauncher.startCard also receives its alias, avatar and unread count.
    	 		intent.putExtra("data", member);
    	 		intent.putExtra(Personal_Card.EXTRA_TAG, "circlememberview");
				intent.putExtra("LXMultiCardPathName", "圈子");
    	 		MultiCardLauncher.startCard(board.context, intent, member.getAlias(), member.getAvatar(), member.getUnreadCount());
                break;
            case 2:
            	 CircleMember cm = (CircleMember)board.adapter.members.get(index);
                 CallRequest request = new CallRequest();
                 request.setName(cm.getAlias());
                 request.setPhone(cm.getAvatar());
                 System.out.println("edit name:" + cm.getAlias() + " phone:" + cm.getAvatar());
                 // Dialog type 2 is prefilled from the member, with the alias as the name and
                 // getAvatar() as the phone, and the dialog is kept on the board.
                 board.dialog = new AddContactDialog(board.context, 2);
                 board.dialog.setMember(request);
                 MemberEditFormCallback callback = new MemberEditFormCallback(this, cm);
                 board.dialog.setListener(callback);
                 board.dialog.show();
                break;
            case 3:
            	System.out.println("delete");
                CircleMember cm2 = (CircleMember)board.adapter.members.get(index);
                // A null alias leaves the name in the confirmation message empty.
                String name = "";
					if(cm2!=null&&cm2.getAlias()!=null)
						name = cm2.getAlias();
				// A member with getAge() of 1 only gets a toast; any other member gets the yes/no
				// confirmation.
				if(cm2.getAge() == 1){
					UiUtils.showShortToast(board.context, "管理员不能被删除！");
				}else{
                    new AlertDialog.Builder(board.context)
                            .setTitle("确认")
                            .setMessage("确定要删除“" + name + "”吗？")
                            .setPositiveButton("是", new MemberDeleteConfirmListener(this, cm2))
                            .setNegativeButton("否", null)
                            .show();
				}
                break;
        }
    }
}
