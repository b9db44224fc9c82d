/*
 * Acts on the choice made in a member's long-press dialog. Choice 0 asks to confirm removing the
 * member at position, and choice 1 opens an edit form for the member at itemIndex. A confirmed
 * removal goes through MemberRemoveConfirmListener and a submitted edit through
 * MemberAddFormCallback, both reaching back to the board via parent.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.AddContactDialog;
import cn.beldano.um3.ui.view.CallRequest;

class MemberActionDialogListener implements DialogInterface.OnClickListener {
	final MemberBoardLongClickListener parent;
	private final int position;
	private final int itemIndex;
	MemberActionDialogListener(MemberBoardLongClickListener parent,int pos,int index)
	{
		this.parent = parent;
		position=pos;
		itemIndex=index;
	}
	
    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0://删除成员
                // A member whose getAge() is 1 is refused with a toast, and no confirmation dialog
                // is shown.
                CircleMember cm = (CircleMember)parent.board.adapter.members.get(position);
                if(cm.getAge() == 1){
    				UiUtils.showShortToast(parent.board.context, "管理员不能被删除！");
    				break;
    			}
                String name = "";
                // A missing alias leaves the name in the confirmation text empty.
                if(cm!=null&&cm.getAlias()!=null)
					name = cm.getAlias();
                new AlertDialog.Builder(parent.board.context)
                        .setTitle("确认")
                        .setMessage("确定要删除“" + name + "”吗？")
                        .setPositiveButton("是", new MemberRemoveConfirmListener(this, cm))
                        .setNegativeButton("否", null)
                        .show();
                break;
            case 1://编辑成员
                CircleMember cm2 = (CircleMember)parent.board.adapter.members.get(itemIndex);
                // The form is prefilled from the member, with the alias as the name and
                // getAvatar() as the phone.
                CallRequest request = new CallRequest();
                request.setName(cm2.getAlias());
                request.setPhone(cm2.getAvatar());
                // The dialog is stored on the board, replacing any earlier one.
                parent. board.dialog = new AddContactDialog(parent.board.context, 2);
                parent.board.dialog.setMember(request);
                MemberAddFormCallback mafc = new MemberAddFormCallback(this, cm2);
                parent.board.dialog.setListener(mafc);
                parent.board.dialog.show();
                break;
        }
    }
}
