package cn.beldano.umlx.ui.todo;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

/**
 * 待办事宜详细
 * 消息机制
 *
 */
class DetailHandler extends  Handler{
	final LXActivityTodoDetail detail;
	DetailHandler(LXActivityTodoDetail detail){
		this.detail = detail;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// An arg1 above zero loads with true; zero or a negative value loads with false.
			detail.loaddata(msg.arg1 > 0? true:false); 
			break;
		case 1:
			UiUtils.showShortToast(detail.context, "保存失败");
			break;
		case 2:
			detail.pd.dismiss();
			UiUtils.showShortToast(detail.context, "重新启用超时");
			break;
		case 3:
			detail.pd.dismiss();
			
			LXActivityTodoDetail.ltb.setStatus(0);
			detail.showTreatDialog();
			detail.db.update(LXActivityTodoDetail.ltb, "jobid=="+LXActivityTodoDetail.ltb.getJobid()
					+ " and orgid==" + LXActivityTodoDetail.ltb.getOrgid());
			break;
		case 4:
			detail.pd.dismiss();
			UiUtils.showShortToast(detail.context, "重新启用失败");
			break;
		case 5:
			detail.dismissProgress();
			UiUtils.showShortToast(detail.context, "删除成功");
			// Sets the main screen's static flag before leaving, so the flag is already set when
			// that screen runs again.
			LXActivityTodoMain.isDeletedFromDetail = true;
			detail.onBackPressed();
			break;
		case 6:
			detail.dismissProgress();
			UiUtils.showShortToast(detail.context, "删除失败");
			break;
		case 7:
			detail.dismissProgress();
			UiUtils.showShortToast(detail.context, "保存超时");
			break;
		}
	}
}
