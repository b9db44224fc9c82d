/*
 * A screen that shows four saved connection values from the private preferences file "UM2config"
 * in editable fields. Saving is left to SaveSettingsClickListener on the finish button. Any key
 * that is missing shows as "-1".
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.beldano.um3.R;

public class UmSystemSet_Zpz extends BaseActivity {

	EditText phoneEdit, ipEdit, umidEdit, portEdit;
	Button finishButton;

	SharedPreferences prefs;

	/**
	 * 载入上次保存的设置
	 */
	final void loadSavedSettings() {
		// "UMid" is read with getInt, so it must have been stored as an int; a value stored under
		// another type makes SharedPreferences throw ClassCastException.
		phoneEdit.setText(prefs.getString("phoneNum", "-1"));
		umidEdit.setText(prefs.getInt("UMid", -1) + "");
		portEdit.setText(prefs.getString("zpz_port", "-1"));
		ipEdit.setText(prefs.getString("zpz_ip", "-1"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemset_zpz);
		phoneEdit = (EditText) this.findViewByResource(R.id.edit_phonenumber);

		ipEdit = (EditText) this.findViewByResource(R.id.edit_ip);

		umidEdit = (EditText) this.findViewByResource(R.id.edit_umid);
		portEdit = (EditText) this.findViewByResource(R.id.edit_port);

		finishButton = (Button) this.findViewByResource(R.id.btn_finish);

		// prefs must be assigned before loadSavedSettings, which reads it.
		prefs = context.getSharedPreferences("UM2config",
				Context.MODE_PRIVATE);

		loadSavedSettings();

		finishButton.setOnClickListener(new SaveSettingsClickListener(UmSystemSet_Zpz.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
