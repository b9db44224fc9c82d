/*
 * Shows the member list's results on the handler's thread, chosen by msg.what. The cases cover add
 * success or failure, member loading done or timed out, recommendation outcomes, and an adapter
 * refresh.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class MemberListHandler extends Handler {
	final Circle_Member_List memberList;
	MemberListHandler(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// After a successful add, the full member list is requested again at the current
			// circle version.
			memberList.app.memberProtocol.requestAllMembers(0, memberList.circleId, memberList.circleVersion);
			UiUtils.showShortToast(memberList.context, "添加成员成功");
			break;
		case 1:
			UiUtils.showShortToast(memberList.context, "添加成员失败");
			break;
		case 2:
			// Cases 2 and 3 both dismiss the progress dialog, so it must exist before these
			// messages arrive.
			memberList.progressDialog.dismiss();
			memberList.showMembers();
			break;
		case 3:
			memberList.progressDialog.dismiss();
			UiUtils.showShortToast(memberList.context, memberList.getString(R.string.net_contect_timeout));
			break;
		case 4:
			Toast.makeText(memberList, "推荐发送成功", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(memberList, "推荐发送失败", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(memberList, "umid不存在", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(memberList, "圈子ID不存在", Toast.LENGTH_SHORT).show();
			break;
		case 8:
			Toast.makeText(memberList, "推荐已发送，请等待审核", Toast.LENGTH_SHORT).show();
			break;
		case 9:
			// Skips the refresh when the adapter has not been set yet.
			if(memberList.adapter!=null){
				memberList.adapter.notifyDataSetChanged();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
