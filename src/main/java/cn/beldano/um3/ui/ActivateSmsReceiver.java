/*
 * Broadcast receiver that, for SMS_RECEIVED, joins the bodies of all PDUs in the intent. When the
 * joined text contains one of three known greeting phrases, it posts the code that the activity
 * extracts from that text to the activity's handler with arg1 10. It ignores any other message.
 */
package cn.beldano.um3.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;

import cn.beldano.um3.toolKits.Logger;

/**
 * 广播接收者
 * 短信接收类
 */
public class ActivateSmsReceiver extends BroadcastReceiver {

	final Activate_VerificationcodeActivity activity;

	public ActivateSmsReceiver(Activate_VerificationcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果是收到短信
		if (intent.getAction().equals(
				"android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// 返回Object类型数组, 一个object是一个短信。
				Object[] objs = (Object[]) bundle.get("pdus");
				String totalMsg = "";
				String obj = "";
				for (Object o : objs) {
					// 一个object为一条短信
					SmsMessage smsMsg = SmsMessage.createFromPdu((byte[]) o);
					// 获取到短信信息

					totalMsg += "发信人：\n" + smsMsg.getDisplayOriginatingAddress();
					// obj collects the bodies across PDUs, so each pass appends the whole text so
					// far to totalMsg; only obj is matched and parsed.
					obj += smsMsg.getDisplayMessageBody();
					totalMsg += "\n内容：\n" + obj;

				}

				Logger.printToStdout("onReceiveMesage obj:" + obj
						+ "  totalMsg:" + totalMsg);
				if(obj.contains("欢迎使用UMcall免费通话软件") || obj.contains("欢迎使用商信商务社交") || obj.contains("欢迎使用联信商务社交")){
					 //真正的获取到验证码，发送handler消息　；　
					   Message msg = activity.handler.obtainMessage();
				       msg.arg1 = 10;
				       msg.obj = activity.extractVerificationCode(obj);
				       msg.sendToTarget();
					}else{
						return;
					}

			}
		}
	}
}
