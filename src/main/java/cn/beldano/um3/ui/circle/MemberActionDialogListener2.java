/*
 * Acts on the long-press menu choice for one member row. Item 0 opens an edit dialog prefilled
 * from the member, and submitting goes to MemberEditCallback. Item 1 asks for delete confirmation,
 * which DeleteMemberConfirmListener handles. The position it receives is already shifted to index
 * memberAdapter.members.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.AddContactDialog;
import cn.beldano.um3.ui.view.CallRequest;

class MemberActionDialogListener2 implements DialogInterface.OnClickListener
{

	final AdminMemberLongClickListener parent;
	private final int position;


	MemberActionDialogListener2(AdminMemberLongClickListener longClickListener,
			int position) {
		parent=longClickListener;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			
			CircleMember member=(CircleMember) this.parent.adminMember.memberAdapter.members.get(this.position);
			
			
			
			final CallRequest contact=new CallRequest();
 			// Fields are mapped as in AdminMemberItemClickListener: alias as name, avatar as phone
 			// and nickname as remark.
 			contact.setName(member.getAlias());
 			contact.setPhone(member.getAvatar());
 			contact.setRemark(member.getNickname());
 			
 			
 			this.parent.adminMember.dialogView = new AddContactDialog(this.parent.adminMember.context,2);

 			 this.parent.adminMember.dialogView.setMember(contact);
 			 MemberEditCallback listener=new MemberEditCallback(this, member);
 			 
 			 
 			  this.parent.adminMember.dialogView.setListener(listener);
 			 this.parent.adminMember.dialogView.show();
			
			break;

		case 1:
		{		
			
			String alias = "";
			
			CircleMember memberToDelete=(CircleMember) this.parent.adminMember.memberAdapter.members.get(position);
			
			// A getAge() value of 1 marks an admin here, so that member is refused with a toast
			// before any dialog opens.
			if(memberToDelete.getAge()==1)
			{
				UiUtils.showShortToast(this.parent.adminMember.context, "管理员不能被删除！");
				return ;
			}
			
			if (memberToDelete != null) {
				alias = memberToDelete.getAlias();
				// A null alias becomes an empty string, so the prompt shows no "null" text.
				if (alias == null) {
					alias = "";
				}
			}
			
			// Deleting happens only after the positive button is pressed; the negative button
			// simply closes the dialog.
			new AlertDialog.Builder(this.parent.adminMember.context)
			.setTitle("提示")
			.setMessage("确定要删除“" + alias + "”吗？")
			.setPositiveButton("确定", new DeleteMemberConfirmListener(this, memberToDelete))
			.setNegativeButton("取消", null)
			.show();			
			
			break;
			
		}
		}
		
	}
}
