/*
 * Save button handler that asks the user to confirm saving to the local address book. Only the
 * positive button acts, through SaveContactConfirmListener; the neutral button only closes the
 * dialog.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

class SaveContactPromptListener implements View.OnClickListener
{
	final Personal_Card card;

	SaveContactPromptListener(Personal_Card card)
	{
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(card.context);
		builder.setTitle("提示");
		builder.setMessage("是否将保存到本地通讯录？");
		builder.setPositiveButton("是",new SaveContactConfirmListener(this));
		builder.setNeutralButton("否", null);
		builder.show();
	}
}
