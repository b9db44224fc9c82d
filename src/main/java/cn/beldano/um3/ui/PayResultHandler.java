/*
 * Shows the results of balance queries and recharges on the pay screen. msg.arg1 picks the balance
 * text and msg.arg2 picks the recharge outcome. A dialog is raised only when arg1 is 888. A
 * successful outcome also asks the app for a fresh balance.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.beldano.um3.R;
import cn.beldano.um3.data.UMerCache;

class PayResultHandler extends Handler {
	PayResultHandler(VoIPPayActivity o) { owner = o; }
	final VoIPPayActivity owner;

	@Override
	public void handleMessage(Message msg) {
		Log.i("mylog", "handle接收消息");
		// arg1 carries the balance query result, arg2 the charge result
		switch (msg.arg1) {
		case 0:
			Log.i("mylog", "handler接收到查询结果");
			Bundle b = msg.getData();
			int money = b.getInt("balance");
			String validDate = b.getString("validDate");
			// The balance arrives in hundredths and a double is concatenated, so 1234 shows as
			// "12.34" and 1200 as "12.0", followed by the currency string.
			owner.balanceText.setText(money / 100.00
					+ owner.getString(R.string.yuan));
			Log.i("mylog", "validDate->" + validDate);
			break;
		case 2:
		case 8:
			// Concatenating the double prints "0.0" here, not "0.00".
			owner.balanceText.setText(0.00 + owner.getString(R.string.yuan));
			break;
		default:
			// An arg1 of 888 also lands here, so a recharge reply sets the balance text to the
			// query-failure message.
			owner.balanceText.setText(R.string.query_fail);
			break;
		}
		String pay_money_fail_prompt = "";
		// result starts at 0, but every arg2 branch overwrites it.
		int result = 0;
		switch (msg.arg2) {
		case 0:
			// A zero user id skips the balance refresh.
			if(UMerCache.getInstance().getSelf().getUserId()!=0)
				owner.app.queryBalance();
			Log.i("mylog", "handler接收到充值成功结果");
			result = 1;

			break;
		case 1:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_1);
			result = 2;
			break;
		case 2:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_2);
			result = 2;
			break;
		case 3:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_3);
			result = 2;
			break;
		case 4:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_4);
			result = 2;
			break;
		case 5:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_5);
			result = 2;
			break;
		case 6:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_6);
			result = 2;
			break;
		case 7:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_7);
			result = 2;
			break;
		case 8:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_8);
			result = 2;
			break;
		case 9:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_9);
			result = 2;
			break;
		case 10:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_10);
			result = 2;
			break;
		case 11:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_11);
			result = 2;
			break;
		// Codes outside 0 to 11 reuse prompt 9.
		default:
			pay_money_fail_prompt = owner.getString(R.string.pay_money_fail_prompt_9);
			result = 2;
			break;
		}
		// result is 1 only for arg2 0 and 2 for every other value, so when arg1 is 888 one of the
		// two dialogs always shows.
		if (msg.arg1 == 888) {
			if (result == 1) {
				// 充值成功
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setTitle(R.string.pay_money_success_prompt);
				builder.setMessage(R.string.voip_wait_prompt);

				builder.setPositiveButton(R.string.confirm, null);
				builder.show();
			} else if (result == 2) {
				// 充值失败,弹出提示
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setTitle(R.string.prompt);
				builder.setMessage(pay_money_fail_prompt);

				builder.setPositiveButton(R.string.confirm, null);
				builder.show();
			}
		}
		super.handleMessage(msg);
	}

}
