/*
 * Runs on the handler's looper and maps message codes to actions on one shared Circle_AdminMember.
 * The actions are re-requesting or reloading members, dismissing its progress dialog, refreshing
 * the member adapter, and showing toasts for add, edit, delete, recommendation and application
 * outcomes. Codes without a case reach only the base handleMessage call at the end.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.beldano.um3.toolKits.UiUtils;

class AdminMemberHandler2 extends Handler {

	Circle_AdminMember activity;
	
	AdminMemberHandler2(Circle_AdminMember activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// On success the member list is re-requested before anything else. When isNew is set, the
		// toast is always the add-success text, whatever arg1 holds.
		case 0 :
			activity.requestMemberList();
			int type = msg.arg1;
			// 判断是否是添加方式
			if (activity.isNew) {
				UiUtils.showShortToast(activity.context, "添加成功");
				break;
			}
			
			String msgInfo = "添加成功";
			
			// Any positive arg1 hides the soft keyboard and clears the search box before the
			// toast. For example, arg1 2 does both and shows the delete text, while arg1 0 skips
			// them and keeps the add text. Values above 3 also clear the box but keep the add
			// text.
			if (type > 0) {
				
				// 强制隐藏输入法
				View v = activity.getWindow().getDecorView();
				if (v != null) {
					activity.inputMethodManager2.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				activity.searchBox.setText("");
			}
			
			switch (type) {
			case 3 :
				msgInfo = "编辑成功";
				break;
			case 1 :
				msgInfo = "编辑成功";
				break;
			case 2 :
				msgInfo = "删除成功";
				break;	
				
			}
			UiUtils.showShortToast(activity.context, msgInfo);
			break;
		// On failure the text depends only on isNew: add-failed in the new flow, save-failed
		// otherwise.
		case 1 :
			if (activity.isNew) {
				UiUtils.showShortToast(activity.context, "添加失败");
				break;
			}
			UiUtils.showShortToast(activity.context, "保存失败");
			break;
		case 2 :
			activity.reloadMembers();
			break;
			
		case 4 :
			activity.progressDialog.dismiss();
			break;
		
		
			
		case 5 :
			Toast.makeText(activity, "推荐发送成功", Toast.LENGTH_SHORT).show();
			break;
		case 6 :
			Toast.makeText(activity, "推荐发送失败", Toast.LENGTH_SHORT).show();
			break;
		case 7 :
			Toast.makeText(activity, "umid不存在", Toast.LENGTH_SHORT).show();
			break;
		case 8 :
			Toast.makeText(activity, "圈子ID不存在", Toast.LENGTH_SHORT).show();
			break;
		
		case 9 :  // 申请已提交
			Toast.makeText(activity, "申请已发送，请等待审核", Toast.LENGTH_SHORT).show();
			break;
		case 10 :
			if (activity.memberAdapter != null) {
				activity.memberAdapter.notifyDataSetChanged();
			}
			break;
	 	}
		super.handleMessage(msg);
	}

}
