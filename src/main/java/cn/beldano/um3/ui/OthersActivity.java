package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.beldano.um3.R;

/**
 * The old "others" page (settings, name, password, call way, links to the other screens),
 * superseded by UMSystemSetting_New and the More tab; nothing starts it. It holds only the members
 * its listeners use, and the static countdown that the verification screen hands over on leaving.
 */
public class OthersActivity extends BaseActivity {
	// Seconds left of the SMS-code countdown; OthersCountdownTask counts it down to 0.
	static int countdown = 0;

	TextView nameText;
	EditText nameEdit;
	TextView numberText;
	TextView defaultCallText;
	RadioButton flowRadio;
	RadioButton qualityRadio;
	// Takes the focus away from nameEdit so that the keyboard can close.
	View focusTarget;

	/**
	 * Opens the system's wireless settings, where the network can be changed.
	 */
	void openWirelessSettings() {
		startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * Asks whether to save the edited nickname: yes saves and sends it, no restores the old one.
	 */
	void saveNickname(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.prompt)
				.setMessage("是否保存名字“" + nameEdit.getText().toString().trim() + "”？")
				.setPositiveButton(R.string.confirm, new OthersNameConfirmListener(this))
				.setNegativeButton(R.string.cancel, new OthersNameCancelListener(this))
				.show();
	}

	/**
	 * Shows the default call way dialog (managed dialog 2, which the choice dismisses).
	 */
	void showCallMenu(Context context) {
		showDialog(2);
	}

	/**
	 * Dialog 1 sets the password (kept open by OthersPasswordDialogListener until both entries
	 * pass), dialog 2 picks the default call way.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater inflater = LayoutInflater.from(this);
		switch (id) {
		case 1: {
			View view = inflater.inflate(R.layout.edituserinfo, null);
			return new AlertDialog.Builder(this).setView(view)
					.setPositiveButton(R.string.confirm, new OthersPasswordDialogListener(this, view))
					.setNegativeButton(R.string.cancel, new OthersDialogDismissFixListener(this))
					.create();
		}
		case 2: {
			View view = inflater.inflate(R.layout.changecallmethod, null);
			RadioGroup group = (RadioGroup) view.findViewById(R.id.callmethod_radioGroup);
			if (app.defaultWay == 0) {
				((RadioButton) view.findViewById(R.id.networkPhone)).setChecked(true);
			} else if (app.defaultWay == 2) {
				((RadioButton) view.findViewById(R.id.phone)).setChecked(true);
			}
			group.setOnCheckedChangeListener(new OthersDefaultCallWayListener(this));
			return new AlertDialog.Builder(this).setTitle(R.string.default_call_method)
					.setView(view).setNegativeButton(R.string.cancel, null).create();
		}
		}
		return null;
	}
}
