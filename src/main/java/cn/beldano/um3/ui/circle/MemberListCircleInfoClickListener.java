/*
 * Opens the circle detail screen for the list's circle, loading its CircleBean from CircleDao and
 * passing it as the "circleBean" extra.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.toolKits.UiUtils;

class MemberListCircleInfoClickListener implements View.OnClickListener {
	final Circle_Member_List memberList;
	MemberListCircleInfoClickListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(memberList.context, Circle_Board_New.class);
		CircleDao dao = new CircleDao(memberList.context);
		dao.open();
		CircleBean bean = dao.getCircleById(memberList.circleId);
		// The dao is released before the result is checked, so only the returned bean is used
		// afterwards.
		dao.release();
		if (bean != null) {
			intent.putExtra("circleBean", bean);
			memberList.startActivity(intent);
		}else{
			UiUtils.showShortToast(memberList.context, "数据为空");
		}
	}
}
