/*
 * Offers to resend a tapped notice to its recipient as a plain SMS. It looks up the stored message
 * by the status row's textId. Only for msgType 0 does it show a confirm dialog, whose confirm
 * button hands the status item and message to SendSmsNoticeListener.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.List;

class NoticeStatusItemClickListener implements AdapterView.OnItemClickListener{
	
	final EnterpriseNoticeDetail detail;
	
	NoticeStatusItemClickListener (EnterpriseNoticeDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ENoticeStatusBean item = (ENoticeStatusBean)detail.adapter.getItem(position);
		// status 12: an SMS has already been sent
		if ( item.getStatus() != 12 ) {
			List<ENoticeMsgBean> list = MyApp.database.findAllByWhere(ENoticeMsgBean.class, "textId==" + item.getTextId());
			// If no stored message has that textId, the tap does nothing and shows no toast.
			if (list.size() > 0) {
				ENoticeMsgBean msg = list.get(0);
				if (msg.getMsgType() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(detail.context);
					builder.setTitle("提示");
					builder.setMessage("确定要想对方发送一条普通短信？普通短信费用由运营商收取。");
					
					builder.setNeutralButton("确定", new SendSmsNoticeListener(this, item, msg));
					// The cancel button has a null listener, so it only closes the dialog.
					builder.setNegativeButton("取消", null);
					builder.show();
				} else {
					UiUtils.showShortToast(detail.context, "暂不支持此类消息的普通短信发送");
				}
			}
		}
		else {
			UiUtils.showShortToast(detail.context, "已发送过短信");
		}
	}
}
