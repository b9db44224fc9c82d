/*
 * Runs on the handler's thread and turns status codes from backup and restore work into screen
 * updates. The code travels in msg.arg1 and any count or progress value in msg.arg2. Codes 1, 2,
 * 8, 11 and 16 act on the backup progress dialog, codes 3 to 7, 9 and 10 act on the restore one,
 * and 15 only refreshes the server count. Unknown codes fall through to the default case and are
 * ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class AddressBookHandler3 extends Handler {
	
	final AddressBook_Internet activity;
	
	AddressBookHandler3(AddressBook_Internet activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dispatch is on arg1, not what, so every sender must fill arg1.
		switch (msg.arg1) {
		case 1:
			// 备份成功
			activity.backupProgress.setProgress(0);
			activity.backupProgress.setMax(0);
			activity.backupProgress.dismiss();
			activity.showSyncResultDialog(1, -1);
			activity.serverCountView.setText(activity.localContactCount + "条");// 刷新服务器联系人统计
			// Keeps the stored server count in step with the label, since after a successful
			// backup the server holds the local contacts.
			activity.existingServerCount = activity.localContactCount;
			activity.lastSyncView.setText(activity.dateFormat.format(activity.myApp.internetContactEditTimestamp));// 更新最后同步时间
			break;
		case 2:
			// 备份失败
			activity.backupProgress.dismiss();
			activity.showSyncResultDialog(2, -1);
			break;
		case 3:
			// arg2 carries the total to download, and the later code 6 progress values are
			// measured against it.
			activity.restoreProgress.setMax(msg.arg2);
			activity.lastSyncView.setText(activity.dateFormat.format(activity.myApp.internetContactEditTimestamp));// 更新最后同步时间
			break;
		case 4:
			// 恢复失败
			activity.restoreProgress.dismiss();
			activity.showSyncResultDialog(4, -1);
			break;
		case 5:
			// 服务器端无数据，无需恢复
			activity.restoreProgress.dismiss();
			activity.showSyncResultDialog(5, -1);
			break;
		case 6:
			// 下载中
			activity.restoreProgress.setProgress(msg.arg2);
			break;
		case 7:
			// 下载完成
			activity.restoreProgress.dismiss();
			// The count from arg2 is passed on with result 3.
			activity.showSyncResultDialog(3, msg.arg2);
			break;
		case 8:
			// 服务器无响应
			activity.backupProgress.dismiss();
			Toast.makeText(activity, StringUtils.noResponsePrompt, Toast.LENGTH_LONG).show();
			break;
		case 9:
			// 服务器无响应
			activity.restoreProgress.dismiss();
			Toast.makeText(activity, StringUtils.noResponsePrompt, Toast.LENGTH_LONG).show();
			break;
		case 10:
			// 服务器无数据
			activity.restoreProgress.dismiss();
			Toast.makeText(activity, "服务器端还没有数据，请尝试备份后再恢复", Toast.LENGTH_LONG).show();
			break;
		case 11:
			// 上传中
			activity.backupProgress.setProgress(msg.arg2);
			break;
		case 15:
			// For example, arg2 = 42 stores 42 and shows "42条".
			activity.existingServerCount = msg.arg2;
			// 更新服务器联系人条数
			activity.serverCountView.setText(msg.arg2 + "条");
			break;
		case 16:
			activity.backupProgress.dismiss();
			UiUtils.showShortToast(activity, "备份出错");
			break;
		default:
			break;
		}
	}
}
