/*
 * Send button of the new compose screen. It checks that recipients and text are present, then
 * looks up each comma-separated number as a known user. From the matches it builds a
 * semicolon-joined string in activity.numbers. Offline, it offers a plain SMS. Online, it sends
 * in-app messages only if every entry qualifies; otherwise it passes the numbers to the SMS
 * composer and closes the screen.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.ArrayList;
import java.util.List;

class CreateMessageNewSendClickListener implements View.OnClickListener {
	final CreateMessageActivity_New activity;
	CreateMessageNewSendClickListener(CreateMessageActivity_New outer) {
		activity = outer;
	}
	
	@Override
	public void onClick(View arg0) {
		// Cleared on every click, before any check can return early.
		activity.sendPending = false;
		activity.messageText = activity.viewHolder.messageInput.getText().toString();  //消息内容
		String recipientInputText = activity.viewHolder.contactInput.getText().toString();
		if (recipientInputText.length() == 0) {//空
				UiUtils.showShortToast(activity.context, activity.getString(R.string.choose_contant));
		} else if (activity.messageText.equals("")) {//消息内容不能为空
			UiUtils.showShortToast(activity.context, activity.getString(R.string.message_is_empty_prompt));
		} else {
			List<String> lst_name = new ArrayList<String>();
			List<String> lst_account = new ArrayList<String>();
			List<Integer> lst_status = new ArrayList<Integer>();
			// Only ASCII commas split here; a full-width comma stays inside one entry.
			String [] nameList = recipientInputText.split(",");
			activity.numbers = "";
			for(int i=0;i<nameList.length;i++){
				if(StringUtils.isNotEmpty(nameList[i])){
					User iamPal = activity.app.findUserByNumber(nameList[i]);
					if(iamPal!=null){
						// Each known user adds ";" plus its account, leaving a leading ";" to
						// strip below. Only users with a nonzero status fill the three parallel
						// lists.
						activity.numbers+=";"+iamPal.getFourth().getAccount();
						if(iamPal.getFourth().getStatus()!=0){
							lst_account.add(iamPal.getFourth().getAccount());
							lst_name.add(ContactUtils.getNameByNumber(nameList[i], activity.context));
							lst_status.add(iamPal.getFourth().getStatus());
						}
					}
				}
			}
			Logger.printToStdout("numberString: "+activity.numbers);
			// Accounts A and B give ";A;B", trimmed to "A;B". With no known users the raw input is
			// used instead, with both comma forms turned into ";".
			if(activity.numbers.length()>0){
				activity.numbers = activity.numbers.substring(1, activity.numbers.length());
			}else{
				activity.numbers = recipientInputText.replace(",", ";");
				//替换中文输入法的逗号
				activity.numbers = activity.numbers.replace("，", ";");
			}
			// Only loginState 2 takes the in-app path; any other value goes to the SMS offer.
			if(activity.app.loginState!=2){//非在线状态，发送短信
				// The offline offer checks activity.number, a separate field from the numbers
				// string built above.
				if(activity.number!=null && activity.number.length()>0){
					new AlertDialog.Builder(activity.context)
					.setTitle(R.string.prompt)
					.setMessage("当前网络离线，点击发送普通短信")
					.setPositiveButton(R.string.send_sms,
							new CreateMessageNewUnumerSmsListener(this)).setNegativeButton(R.string.cancel, null).show();
				}else{
					activity.app.showNoNetToast(activity.context);
				}
			}else{
				// List sizes can only reach nameList.length if every entry is non-empty and
				// qualifies, so index i then pairs nameList[i] with its own name and status.
				if(lst_account.size()>=nameList.length){
					for(int i=0;i<nameList.length;i++){
						Logger.error("send to um:"+nameList[i]+"|"+lst_name.get(i)+"|"+lst_status.get(i)+"|"+activity.messageText);
						UiUtils.showShortToast(activity.context, "正在给"+lst_name.get(i)+"发送消息...");
						activity.app.sendMessage(lst_status.get(i), activity.messageText,nameList[i],lst_name.get(i));
				}
				}else{
					NetworkUtil.composeSms(activity.context,activity.numbers,activity.messageText);
				}
				
				// Reset and finish happen on both online branches but not on the offline path,
				// where the dialog still reads numbers.
				activity.numbers = "";
				activity.finish();
			}
		}
	}
}
