/*
 * Maps a tap on MoreAppActivity_ViewPage_LX's grid, by position, to one feature. Before opening
 * anything it reads enterpriseLoggedIn or isActivated from the activity's app. Some positions
 * delegate to methods on the activity, and the rest build intents here. A blocked position never
 * opens a screen: it only shows the enterprise tip or a toast, and an unknown position is only
 * logged.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.circle.Circle_Name;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;
import cn.beldano.um3.ui.enterprise.EnterpriseNotice;
import cn.beldano.um3.ui.enterprise.InputActivity;
import cn.beldano.um3.ui.message.FileExplorerNext;
import cn.beldano.umlx.ui.notepad.LXActivityLog;
import cn.beldano.umlx.ui.notepad.LXActivityNotePad;

class ViewPageGridClickListener implements AdapterView.OnItemClickListener {
	final MoreAppActivity_ViewPage_LX activity;
	
	ViewPageGridClickListener(MoreAppActivity_ViewPage_LX activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.printToStdout("gridview.setOnItemClickListener arg2:"+arg2);

		// Positions 0–2 and 6–10 need an organisation login (enterpriseLoggedIn) and otherwise only show the enterprise
		// tip. Position 3 needs activation. Positions 4 and 5 open without any check.
		switch (arg2) {
			case 0:
				if(!activity.app.enterpriseLoggedIn){
					activity.showEnterpriseTip();
				}else{
					activity.openEnterpriseAddressBook();
				}

				break;

			case 1:
				if(!activity.app.enterpriseLoggedIn){
					activity.showEnterpriseTip();
				}else{
					activity.inviteColleagues();		
				}
				break;

			case 2:
				if(!activity.app.enterpriseLoggedIn){
					activity.showEnterpriseTip();
				}else{
					Intent intent = new Intent(activity.context, LXActivityLog.class);
					// The work log is started through the context, as the notepad at position 3
					// is, while the other intents here go through the activity.
					activity.context.startActivity(intent);

				}
				break;

			case 3:

				if(activity.app.isActivated){
					//打开记事本
					Intent intent = new Intent(activity.context, LXActivityNotePad.class);
					activity.context.startActivity(intent);

				}else{
					// Without activation, position 3 shows a toast rather than the enterprise tip.
					UiUtils.showShortToast(activity.context, "本功能必须激活才能使用");
				}
				break;
			case 4:
				//打开文件共享
				Intent fileExt=new Intent(activity.context,FileExplorerNext.class);
				// filetag 0 and isonlycheck true are the same extras the alumni list sends for its
				// file entry.
				fileExt.putExtra("filetag",0);
				fileExt.putExtra("isonlycheck", true);
				activity.startActivity(fileExt);
				break;
			case 5:
				// Position 5 opens AddressBook_Internet with no check, while the alumni list and
				// the Ver1 menu require activation for the same screen.
				Intent intent = new Intent(activity.context, AddressBook_Internet.class);
				activity.startActivity(intent);
				break;

			case 6://组织通知
				Logger.printToStdout("组织通知>>>>>>>>>>>>");
				if (!activity.app.enterpriseLoggedIn) {
					activity.showEnterpriseTip();
				}else{
					Intent noticeIntent = new Intent();
					noticeIntent.setClass(activity.context, EnterpriseNotice.class);
					activity.startActivity(noticeIntent);
				}
				break;
			case 7://创建讨论组
				Logger.printToStdout("创建讨论组>>>>>>>>>>>>");
				if (!activity.app.enterpriseLoggedIn) {
					activity.showEnterpriseTip();
				}else{
					Intent circleIntent = new Intent(activity.context,Circle_Name.class); 
					// Circle_Name receives mode false and isnew true from this position.
					circleIntent.putExtra("mode", false);
					circleIntent.putExtra("isnew", true);
					activity.startActivity(circleIntent);
				}	
				break;
			case 8:
				if (!activity.app.enterpriseLoggedIn) {
					activity.showEnterpriseTip();
				}else{																	
					Intent inputIntent = new Intent(activity.context,InputActivity.class);
					// Positions 8 and 9 both pass mode true, to InputActivity and
					// EditStaffActivity respectively.
					inputIntent.putExtra("mode", true);
					activity.startActivity(inputIntent);
				}
				break;
			case 9:
				if (!activity.app.enterpriseLoggedIn) {
					activity.showEnterpriseTip();
				}else{																	
					Intent staffIntent = new Intent(activity.context,EditStaffActivity.class);
					staffIntent.putExtra("mode", true);
					activity.startActivity(staffIntent);
				}
				break;
			case 10:
				if (!activity.app.enterpriseLoggedIn) {
					activity.showEnterpriseTip();
				}else{																	
					activity.openLeaveQuery();
				}
				break;


			default:
				// Any other position, including any past 10, is only logged.
				Logger.printToStdout("MoreAppActivity_ViewPage_LX setOnItemClickListener default invalid data:"+arg2);
				break;
		}
	}
}
