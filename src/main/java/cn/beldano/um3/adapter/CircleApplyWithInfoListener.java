/*
 * Click handler that answers a circle application with flag 0 and then sends the user's own card
 * details. It first reads the local personal record for role "0". It then sends a code-2 message
 * with flag 0, saves flag 0, applies it to the adapter's data, marks the adapter expanded and
 * redraws. Next it formats the record into text and, if that text is non-empty, sends it as a
 * code-3 message. When no record exists, it builds one from the app user name and the cached
 * account and tries the send once more.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.PersonalInforUtils;

class CircleApplyWithInfoListener implements View.OnClickListener {
    final MessageRequestAdapter adapter;
    private final int position;
	private final CircleApply apply;

	CircleApplyWithInfoListener(MessageRequestAdapter messageRequestAdapter, int position,
			CircleApply apply) {
		this.adapter = messageRequestAdapter;
		this.position = position;
		this.apply = apply;
	}
    @Override
    public void onClick(View v) {
    	// The DAO is opened only for this single query and closed before any adapter state is
    	// touched.
    	PersonalInforDao dao = new PersonalInforDao(adapter.context);
		dao.open();
		PersonalInfor personalInfor = dao.queryByRole("0");
		dao.close();
		adapter.unreadCount=position;
		adapter.isExpanded = true;
		MyApp.instance.personalCardProtocol.sendPersonalCardMessage(apply.getStatus(), 2, apply.getLevel(), "", "", 0);
		System.out.println("Applycircleid"+apply.getMemberCount());
		adapter.saveApplyRecord(adapter.context, apply.getStatus(),0);	
		adapter.updateStatusById(apply.getStatus(),0);
		adapter.notifyDataSetChanged();
    	// The stored name is replaced by MyApp.instance.userName, so the sent card always carries
    	// the current app name.
    	if(personalInfor != null){
    		personalInfor.setName(MyApp.instance.userName);
        } 
    	
        String content = PersonalInforUtils.formatPersonalInfor(personalInfor , adapter.context);
        Logger.info("MessageRequestAdapter", "content:" + content);
        // When a record exists but formats to empty text, nothing more is sent; the fallback
        // branch below only covers a missing record.
        if(content != null && content.length() > 0 ) {
        	MyApp.instance.personalCardProtocol.sendPersonalCardMessage(apply.getStatus(), 3, apply.getLevel(), personalInfor.getName(), content, 0);
       	}else if(personalInfor == null){
           	Logger.printToStdout("personalInfor null ");
           	personalInfor = new PersonalInfor();
           	String name = MyApp.instance.userName;
           	String phoneNum = UMerCache.getInstance().getSelf().getAccount();
       			if (name.length() > 0) {
       				personalInfor.setName(name);
       			}
       			// The account goes into the mobile field only when it is non-empty and does not
       			// contain the marker text "待验证".
       			if (phoneNum.length() > 0 && !phoneNum.contains("待验证")) {
       				personalInfor.setMobile(UMerCache.getInstance().getSelf()
       						.getAccount());
       			}
           	content = PersonalInforUtils.formatPersonalInfor(personalInfor , adapter.context);
            Logger.info("MessageRequestAdapter", "personalInfor null content1:" + content);
            if(content != null && content.length() > 0 ) {
            	MyApp.instance.personalCardProtocol.sendPersonalCardMessage(apply.getStatus(), 3, apply.getLevel(), personalInfor.getName(), content, 0);
            }
       	}
    }
}
