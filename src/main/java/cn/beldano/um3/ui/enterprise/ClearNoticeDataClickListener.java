/*
 * Deletes every stored notice message and notice status row whose orgId equals the current
 * enterprise's org id. The id is concatenated into each where clause, and nothing on screen is
 * refreshed here.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;

class ClearNoticeDataClickListener implements View.OnClickListener{
	
	final EnterpriseNoticeDetail detail;
	
	ClearNoticeDataClickListener ( EnterpriseNoticeDetail detail ) {
		this.detail = detail;
	}
	
	@Override
	public void onClick ( View view ) {
		MyApp.database.deleteByWhere(ENoticeMsgBean.class,
			"orgId=="+detail.app.enterpriseInfo.getOrgId());
		
		MyApp.database.deleteByWhere(ENoticeStatusBean.class,
			"orgId=="+detail.app.enterpriseInfo.getOrgId());
	}
}
