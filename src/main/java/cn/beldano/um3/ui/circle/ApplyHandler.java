/*
 * Applies the results of a circle join request to the Circle_Apply screen on the thread the
 * handler was created on, choosing the action by msg.arg1 rather than msg.what. Codes 0 and 4 both
 * store the circle locally and close the screen, 1, 2 and 3 only show toasts, and 5 and 6 refresh
 * what is displayed.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ApplyHandler extends Handler {
	final Circle_Apply activity;

	ApplyHandler(Circle_Apply activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.arg1){
		case 0:
			Toast.makeText(activity, "申请已发送", Toast.LENGTH_SHORT).show();
			if (activity.circleBean != null) {
				// The DAO must be opened before insert and released afterwards; the record is
				// built from circleBean plus the constants 3, 0 and 0.
				activity.circleBeanDao.open();
				activity.circleBeanDao.insert(activity.circleBean.getId(),
						activity.circleBean.getCircleName(),
						activity.circleBean.getCreateUmid(),
						activity.circleBean.getCreateDate(),
						activity.circleBean.getCircleType(),
						activity.circleBean.getUserCount(),
						3,
						activity.circleBean.getVersion(),
						activity.circleBean.getRole(),
						activity.circleBean.getCircleIntroduce(),
						0,
						activity.circleBean.getOrgId(),
						0
				);
				activity.circleBeanDao.release();
			}
			// The screen finishes even when circleBean is null, in which case nothing is saved.
			activity.finish();
			break;
		case 3:
			Toast.makeText(activity, "圈子ID不存在", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "申请已发送", Toast.LENGTH_SHORT).show();
			if (activity.circleBean != null) {
				activity.circleBeanDao.open();
				activity.circleBeanDao.insert(activity.circleBean.getId(),
						activity.circleBean.getCircleName(),
						activity.circleBean.getCreateUmid(),
						activity.circleBean.getCreateDate(),
						activity.circleBean.getCircleType(),
						activity.circleBean.getUserCount(),
						3,
						activity.circleBean.getVersion(),
						activity.circleBean.getRole(),
						activity.circleBean.getCircleIntroduce(),
						0,
						activity.circleBean.getOrgId(),
						0
				);
				activity.circleBeanDao.release();
			}
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, "申请发送失败", Toast.LENGTH_SHORT).show();
			break;
		case 5://刷新创建者名字
			if (activity.adminMember != null
					&& activity.adminMember.getName() != null) {
				// Only the part before the first colon is shown, e.g. "A:x" shows "A"; a name
				// without a colon is shown whole.
				activity.creatorNameView.setText(activity.adminMember.getName().split(":")[0]);
				activity.infoView.countView.setText(activity.memberCount + "人");
			}
			
			break;
			
		case 6:
			// refreshCircleInfo is skipped while circleBean is still null.
			if(activity.circleBean!=null)
				activity.refreshCircleInfo();
			break;
		case 2:
			//umid不存在
			Toast.makeText(activity, "umid不存在", Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
	
}
