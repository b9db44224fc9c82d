/*
 * Saves the four settings fields to owner.prefs and then calls owner.loadSavedSettings. The server
 * ip and port are stored exactly as typed, with no check.
 */
package cn.beldano.um3.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.um3.toolKits.UiUtils;

class SaveSettingsClickListener implements OnClickListener {
	SaveSettingsClickListener(UmSystemSet_Zpz o) { owner = o; }
	final UmSystemSet_Zpz owner;

	@Override
	public void onClick(View v)
	{
		String ip=owner.ipEdit.getText().toString();
		String port=owner.portEdit.getText().toString();
		String phone=owner.phoneEdit.getText().toString();
		String umid=owner.umidEdit.getText().toString();
		
		SharedPreferences.Editor editor=owner.prefs.edit();
		// This put sits on an uncommitted editor, so a bad UMid below discards it as well.
		editor.putString("phoneNum", phone);
		// An empty or non-numeric UMid stops the save here, before anything is
		// committed.
		int umidValue;
		try {
			umidValue = Integer.parseInt(umid);
		} catch (NumberFormatException e) {
			UiUtils.showShortToast(owner.context, "UMid输入有误");
			return;
		}
		editor.putInt("UMid", umidValue);
		editor.putString("zpz_port",port);
		editor.putString("zpz_ip", ip);
		// commit() writes synchronously. Per the toast, the new values take effect only after a
		// restart.
		editor.commit();
		
		
		UiUtils.showShortToast(owner.context, "设置成功重启后生效");
		
		owner.loadSavedSettings();
	}
}
