/*
 * Reacts to result codes carried in msg.arg1 by updating the add-from-contact screen with toasts,
 * dismissing its progress dialog, closing it or requesting the member list again. Codes 0–2 follow
 * adding members, codes 3–7 follow recommendations and code 8 is a network timeout. Codes 3 and 7
 * add to successCount and close the screen only once it equals selectedCount, which
 * ContactConfirmClickListener sets before recommending.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class AddFromContactHandler extends Handler
{
	final Cirlce_AddFromContact contact;
	AddFromContactHandler(Cirlce_AddFromContact contact)
	{
		this.contact = contact;
	}
	@Override
	public void handleMessage(Message msg)
	{
		// The switch is on arg1, not what, and unknown codes fall to default and do nothing.
		switch (msg.arg1)
		{
		
		case 0:
			{
				// Removes this screen's repair-protocol listener, keyed "Cirlce_AddFromContact",
				// before asking for all members of circleId and circleType.
				contact.app.repairMemberProtocol.listeners.remove("Cirlce_AddFromContact");
				contact.app.memberProtocol.requestAllMembers(0,contact.circleId, contact.circleType);
		
				break;
			}
		case 1:
			{
				UiUtils.showShortToast(contact.context, "添加成员失败");
				break;
			}
		case 2:
			{
				contact.app.memberProtocol.listeners.remove("Cirlce_AddFromContact");
				UiUtils.showShortToast(contact.context, "添加成员成功");
				
				 // The null check comes first because fromTag may be absent, and when the screen
				 // was opened from the member list, reloadPending makes that list reload.
				 if(contact.fromTag!=null&& contact.fromTag.equals("circle_member_list"))
				 {
					 Circle_Member_List.reloadPending=true;
				 }
				contact.onBackPressed();
				
				break;
			}
		case 3:
		{
			contact.successCount=contact.successCount+1;
			 String umid="";
			 if(msg.obj!=null)
			 {
				  umid=((String)(msg.obj));
			 }
			UiUtils.showShortToast(contact.context, umid+"被推荐成功");
			contact.progressDialog.dismiss();
			// For example, with selectedCount 3 the first two successes only toast and the third
			// finishes. Codes 4–6 finish at once.
			if(contact.successCount==contact.selectedCount)
			contact.finish();
			break;
		}
		case 4:
		{
			Toast.makeText(contact, "推荐发送失败", Toast.LENGTH_SHORT).show();
			contact.progressDialog.dismiss();
			contact.finish();
			break;
		}
		case 5:
		{
			Toast.makeText(contact, "umid不存在", Toast.LENGTH_SHORT).show();
			contact.progressDialog.dismiss();
			contact.finish();
			break;
		}
		case 6:
		{
			Toast.makeText(contact, "圈子ID不存在", Toast.LENGTH_SHORT).show();
			contact.progressDialog.dismiss();
			contact.finish();
			break;
		}
		case 7:
		{
			contact.successCount=contact.successCount+1;
			String umid="";
			 if(msg.obj!=null)
			 {
				  umid=((String)(msg.obj));
			 }
			Toast.makeText(contact, "推荐 "+umid+" 已发送,请等待审核", Toast.LENGTH_SHORT).show();
			contact.progressDialog.dismiss();
			if(contact.successCount==contact.selectedCount)
				contact.finish();
			break;
		}
		case 8:
		{
			UiUtils.showShortToast(contact.context, contact.getString(R.string.net_contect_timeout));
			break;
		}
		default:
			break;
		}
		
		 // Hands the message on to the base Handler after the switch.
		 super.handleMessage(msg);
	}

}
