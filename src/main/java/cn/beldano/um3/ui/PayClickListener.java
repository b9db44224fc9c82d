/*
 * Starts a recharge from the pay screen. It checks that the app allows paying, reads three text
 * fields, and passes them with the selected defaultCode to app.recharge.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class PayClickListener implements OnClickListener {
	PayClickListener(VoIPPayActivity o) { owner = o; }
	final VoIPPayActivity owner;

	@Override
	public void onClick(View v) {
		if(!owner.app.canPay){
			UiUtils.showShortToast(owner,owner.getString(R.string.can_not_pay_prompt));
			return;
		}
		Log.i("mylog", "充值");
		owner.cardType = owner.cardNoEdit.getText().toString().trim();
		owner.cardTypeName = owner.cardPwdEdit.getText().toString().trim();
		String moneyStr = owner.moneyEdit.getText().toString().trim();
		// All three fields must be non-empty after trimming. Otherwise the fill-in prompt dialog
		// appears and nothing is sent.
		if (owner.cardType == null || owner.cardType.equals("")
				|| owner.cardTypeName == null
				|| owner.cardTypeName.equals("") || moneyStr == null
				|| moneyStr.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setMessage(R.string.pay_money_fail_prompt_9);

			builder.setPositiveButton(R.string.confirm, null);
			builder.show();
			return;
		} else {
			Log.i("mylog", "正在充值");
			// Money text that is not a base-10 int, such as "12.5", makes parseInt throw here,
			// before recharge is called.
			owner.mode = Integer.parseInt(moneyStr, 10);
			owner.app.recharge(
					owner.defaultCode, owner.cardType, 
					owner.cardTypeName, owner.mode);

			UiUtils.showShortToast(owner,owner.getString(R.string.pay_money_wait));
		}
	}
}
