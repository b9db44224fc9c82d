/*
 * Handles taps on admin member rows. With role 1 it opens a mode-2 edit dialog prefilled from the
 * tapped CircleMember, and submitting goes through MemberEditDialogListener to
 * sendContactWithType. With role 0 it opens the member's personal card through MultiCardLauncher.
 * Any other role value does nothing.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.view.AddContactDialog;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.umlx.card.MultiCardLauncher;

class AdminMemberItemClickListener implements AdapterView.OnItemClickListener
{

	final Circle_AdminMember adminMember;
	AdminMemberItemClickListener(Circle_AdminMember adminMember)
	{
		this.adminMember = adminMember;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0,
            View view,
            int index,
            long lnum)
	{
		// List positions are one ahead of memberAdapter.members, so row 1 maps to members.get(0).
		index=index-1;
		if(adminMember.role==1)
		{
			// CallRequest is filled from the member's getters as they stand: alias as name, avatar
			// as phone and nickname as remark.
			CircleMember member=(CircleMember) adminMember.memberAdapter.members.get(index);
			final CallRequest contact=new CallRequest();
 			contact.setName(member.getAlias());
 			contact.setPhone(member.getAvatar());
 			contact.setRemark(member.getNickname());
 			
 			
 			System.out.println("edit name:" +member.getAlias() + " phone:" + member.getAvatar());
 			// dialogView is stored on the screen, replacing any dialog reference kept there
 			// before.
 			adminMember.dialogView = new AddContactDialog(adminMember.context,2);

 			 adminMember.dialogView.setMember(contact);
 			
 			 // The listener keeps the same member so that submit can read its unread count, age
 			 // and avatar.
 			 MemberEditDialogListener listener=new MemberEditDialogListener(this, member);
 			  adminMember.dialogView.setListener(listener);
 			 adminMember.dialogView.show();
		}
		else if(adminMember.role==0)
		{
				
				CircleMember member=(CircleMember) adminMember.memberAdapter.members.get(index);
				
				Intent intent=new Intent(adminMember.context,Personal_Card.class);
				intent.putExtra(Personal_Card.EXTRA_TAG,"circlememberview");
				intent.putExtra("data",member);
				
				// Names the card path with the circle label so the card launcher can show where it
				// was opened from.
				intent.putExtra("LXMultiCardPathName", "圈子");
				
				
				// startCard takes alias, avatar and unread count as its last three arguments, in
				// that order.
				MultiCardLauncher.startCard(adminMember.context, intent,member.getAlias(), member.getAvatar(), member.getUnreadCount());			
				
		}
	}
}
