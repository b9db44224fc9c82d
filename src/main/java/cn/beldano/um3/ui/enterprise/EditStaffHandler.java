/*
 * Turns staff add and edit outcomes into UI: what 1 shows an error, what 2 closes the activity,
 * and what 3 is the timeout that SaveStaffClickListener queues 15 seconds ahead, which offers a
 * retry.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.os.Handler;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class EditStaffHandler extends Handler{
	final EditStaffActivity activity;

	
	EditStaffHandler(EditStaffActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(android.os.Message msg) {
			
			switch(msg.what){
			case 1://error
				if(activity.progressDialog!=null){
					activity.progressDialog.dismiss();
				}
				// Cancels the queued timeout, so a late what 3 cannot show a retry dialog after
				// the error has already been shown.
				activity.handler.removeMessages(3);
				
				String err=msg.obj.toString();
				if(StringUtils.isNotEmpty(err)){
					UiUtils.showShortToast(activity.context, err);
				}
				
				break;
			case 2://success
				activity.setSoftInputVisible(activity.getCurrentFocus(), false);
				activity.finish();
				break;
			case 3://timeout
				activity.handler.removeMessages(3);
				if(activity.progressDialog!=null){
					activity.progressDialog.dismiss();
				}
				AlertDialog.Builder builder=new AlertDialog.Builder(activity.context);
				builder.setTitle("提示");
				builder.setMessage("操作超时，是否重试？");
				builder.setNegativeButton("取消", null);
				// Retry replays the save tap through RetryDialogListener, so validation and
				// sending run again.
				builder.setNeutralButton("重试", new RetryDialogListener(this));
				builder.show();
				break;
			}
		}
}
