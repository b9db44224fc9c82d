/*
 * Send button of the old compose screen. It checks for a recipient and text, and offers a plain
 * SMS when not online. Otherwise it resolves the recipient: a nonzero status sends in-app
 * directly, while other cases send a type-2 status query. Some of those also post a 3000 ms
 * timeout to the result handler. Online, it ends by closing the emoji panel and keyboard.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CreateMessageSendClickListener implements View.OnClickListener {
	final CreateMessageActivity activity;
	CreateMessageSendClickListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	@Override
	public void onClick(View arg0) {
		// Cleared on every click before validation.
		activity.sending = false;
		activity.messageText = activity.messageInput.getText().toString();  //消息内容
		String recipientInputText = activity.recipientInput.getText().toString();
		if (recipientInputText.length() == 0) {//空
				UiUtils.showShortToast(activity, activity.getString(R.string.choose_contant));
		} else if (activity.messageText.equals("")) {//消息内容不能为空
			UiUtils.showShortToast(activity, activity.getString(R.string.message_is_empty_prompt));
		} else if(activity.app.loginState!=2){//非在线状态，发送短信
				if(activity.number!=null && activity.number.length()>0){
					new AlertDialog.Builder(activity)
					.setTitle(R.string.prompt)
					.setMessage("当前网络离线，点击发送普通短信")
					.setPositiveButton(R.string.send_sms,
							new CreateMessageSendSmsListener(this)).setNegativeButton(R.string.cancel, null).show();
				}else{
					activity.app.showNoNetToast(activity);
				}
		} else {
				// No recipient picked yet: the typed text must be digits only, otherwise a
				// wrong-number toast is shown.
				if (activity.number == null || activity.number.equals("")) {
					Pattern pattern = Pattern.compile("^[0-9]*$"); //判断是否为数字
					Matcher isNum = pattern.matcher(recipientInputText);
					//1:判断是否为数字  2:判断联系人是否存在
					if(recipientInputText.length()>0 && isNum.matches()){
						User iamPal = activity.app.findUserByNumber(recipientInputText);
						if(iamPal!=null){
							// The cached entry for the same number supplies status and account,
							// while findUserByNumber supplies the name.
							UMer u = UMerCache.getInstance().getUmers().get(recipientInputText);
							activity.name = iamPal.getName();
							activity.uid = u.getStatus();
							activity.number = u.getAccount();
			
							// A zero status is not sent; the status is queried instead, with no
							// timeout scheduled.
							if(activity.uid!=0){
								activity.app.sendMessage(activity.uid, activity.messageText, activity.number, activity.name);
								CreateMessageActivity.sendToUmer(activity, activity.number, activity.uid);
							}else{
								activity.app.partStatusProtocol.sendQueryPartUserStatus(2, activity.number);
							}
						}else{
								// An unknown number becomes the recipient and is queried; no
								// timeout is scheduled here.
								activity.number = recipientInputText;
								activity.app.partStatusProtocol.sendQueryPartUserStatus(2, recipientInputText);
						}
					}else{
						UiUtils.showShortToast(activity, activity.getString(R.string.number_wrong_prompt));
					}
				}else{
					// A recipient was picked earlier; an empty name falls back to the number.
					if (activity.uid != 0) {
						if (activity.name.equals("")) {
							activity.name = activity.number;
						}
						// When the uid as text equals the number, the user is queried by it and a timeout
						// toast is scheduled after 3000 ms.
						if (String.valueOf(activity.uid).equals(activity.number)) {
							activity.app.partStatusProtocol.sendQueryPartUserStatus(2, activity.number);
							Message m = activity.resultHandler.obtainMessage();
							m.arg1 = 2;
							m.what = 2;
							activity.resultHandler.sendMessageDelayed(m, 3000);
							
						} else {
							activity.app.sendMessage(activity.uid, activity.messageText,
									activity.number, activity.name);
							CreateMessageActivity.sendToUmer(activity, activity.number, activity.uid);
						}
					} else {
						// A zero uid sends a query and posts arg1 3 after 3000 ms, which the
						// result handler shows as a timeout toast.
						activity.app.partStatusProtocol.sendQueryPartUserStatus(2, activity.number);
						Message m = activity.resultHandler.obtainMessage();
						m.arg1 = 3;
						m.what = 3;
						activity.resultHandler.sendMessageDelayed(m, 3000);
						
					}
				}
			// Reached on every online branch, including after a wrong-number toast, and resets
			// both the emoji and keyboard flags.
			activity.mFaceRelativeLayout.setVisibility(View.GONE);
			activity.inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
			activity.emojiShown = false;
			activity.inputRequested = false;
		}
	}
}
