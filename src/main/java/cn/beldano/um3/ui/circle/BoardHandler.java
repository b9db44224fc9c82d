/*
 * Applies quit and dissolve results to Circle_Board, keyed by msg.arg1. Both success codes, 3
 * after dissolving and 0 after quitting, delete the circle's messages, its record and its members
 * from local storage and then finish the screen.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.data.message.CircleMessageTable;
import cn.beldano.um3.toolKits.UiUtils;

class BoardHandler extends Handler {
	final Circle_Board activity;

	BoardHandler(Circle_Board activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 4:
			UiUtils.showShortToast(activity.context, "解散圈子失败,请稍后重试");
			break;
		case 5:
			UiUtils.showShortToast(activity.context, "抱歉此圈子不是由你创建,你不能解散");
			break;
		case 6:
			// The confirm listeners disable quitButton and schedule arg1 6 on Circle_Board's
			// handler 10 s after sending a request; this case enables the button again.
			UiUtils.showShortToast(activity.context, "服务器响应超时,请稍后重试");
			activity.quitButton.setEnabled(true);
			break;
		case 3:
			UiUtils.showShortToast(activity.context, "解散圈子成功");
			// cmt is declared here, and switch cases share one scope, so case 0 assigns it instead
			// of declaring it again.
			CircleMessageTable cmt = new CircleMessageTable(activity.context);
			cmt.open();
			cmt.deleteByCircle(activity.circleId);
			cmt.release();
			activity.circleBeanDao.open();
			// circleBeanDao takes the id as a String, hence String.valueOf.
			activity.circleBeanDao.deleteById(String.valueOf(activity.circleId));
			activity.circleBeanDao.release();
			activity.circleDao.open();
			activity.circleDao.deleteMembersByCircle(activity.circleId);
			activity.circleDao.release();
			activity.finish();
			break;
		case 0:
			Toast.makeText(activity, "退出圈子成功", Toast.LENGTH_SHORT).show();
			cmt = new CircleMessageTable(activity.context);
			cmt.open();
			cmt.deleteByCircle(activity.circleId);
			cmt.release();
			activity.circleBeanDao.open();
			activity.circleBeanDao.deleteById(String.valueOf(activity.circleId));
			activity.circleBeanDao.release();
			activity.circleDao.open();
			activity.circleDao.deleteMembersByCircle(activity.circleId);
			activity.circleDao.release();
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, "退出圈子失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			activity.refreshMemberView();
			break;
		}
		super.handleMessage(msg);
	}

}
