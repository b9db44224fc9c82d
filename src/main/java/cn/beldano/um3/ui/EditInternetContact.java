package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.protocol.RepairContactListener;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Edits or adds one contact of the server backup (通讯录维护). Extras: "addcontact" (add mode),
 * "servercount", and for an edit "name", "num" (numbers joined by "^#") and "groupname" (the
 * record's label). The record goes to the repair protocol (63) as "numbers;name;label"; an edit
 * passes the old numbers so the server finds the record. EditContactHandler closes the screen
 * on success.
 */
public class EditInternetContact extends BaseActivity implements RepairContactListener {

	EditText nameInput;
	EditText firstNumberInput;
	EditText secondNumberInput;
	EditText thirdNumberInput;
	View secondNumberRow;
	View thirdNumberRow;

	/** False in add mode. */
	boolean isEditing = true;
	String originalName;
	/** The numbers as loaded ("^#" joined); EditContactHandler replaces them with the saved ones. */
	String numbers;
	String groupName = "";
	/** Server contact count passed by the repair screen; an add stores it plus one. */
	int contactCount = 0;

	Handler handler = new EditContactHandler(this);
	private int submitCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editinternetcontact);

		Intent intent = getIntent();
		isEditing = !intent.getBooleanExtra("addcontact", false);
		contactCount = intent.getIntExtra("servercount", 0);
		originalName = intent.getStringExtra("name");
		numbers = intent.getStringExtra("num");
		if (intent.getStringExtra("groupname") != null) {
			groupName = intent.getStringExtra("groupname");
		}

		TextView title = (TextView) findViewById(R.id.editcontact_title);
		title.setText(isEditing ? "编辑联系人" : "添加联系人");
		findViewById(R.id.editcontact_back).setOnClickListener(new EditContactSaveClickListener(this));
		findViewById(R.id.editcontact_save).setOnClickListener(new EditContactNetworkClickListener(this));

		nameInput = (EditText) findViewById(R.id.editcontact_name);
		firstNumberInput = (EditText) findViewById(R.id.editcontact_number1);
		secondNumberInput = (EditText) findViewById(R.id.editcontact_number2);
		thirdNumberInput = (EditText) findViewById(R.id.editcontact_number3);
		secondNumberRow = findViewById(R.id.editcontact_row2);
		thirdNumberRow = findViewById(R.id.editcontact_row3);

		// Filling the rows is the same as a reset to the loaded values.
		new EditContactRestoreListener(this).onClick(null, 0);
	}

	/**
	 * The non-empty number fields in order, joined by "^#", e.g. "123^#456".
	 */
	final String joinNumbers() {
		StringBuilder sb = new StringBuilder();
		EditText[] inputs = { firstNumberInput, secondNumberInput, thirdNumberInput };
		for (EditText input : inputs) {
			String n = input.getText().toString().trim();
			if (n.length() > 0) {
				if (sb.length() > 0) {
					sb.append("^#");
				}
				sb.append(n);
			}
		}
		return sb.toString();
	}

	final boolean isModified() {
		String name = nameInput.getText().toString().trim();
		String before = originalName == null ? "" : originalName;
		String beforeNumbers = numbers == null ? "" : numbers;
		return !name.equals(before) || !joinNumbers().equals(beforeNumbers);
	}

	/**
	 * Exit drops the input, reset puts the loaded values back, cancel stays.
	 */
	final void showDiscardDialog(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.prompt)
				.setMessage("联系人已修改，是否放弃修改？")
				.setPositiveButton("退出", new EditContactExitListener(this))
				.setNeutralButton("重置", new EditContactRestoreListener(this))
				.setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * code 2 adds, 0 edits. Name and one number are required.
	 */
	final void submit(int code) {
		String name = nameInput.getText().toString().trim();
		String joined = joinNumbers();
		if (name.length() == 0 || joined.length() == 0) {
			UiUtils.showShortToast(this, "姓名和号码不能为空");
			return;
		}
		String record = joined + ";" + name.replace(";", ",").replace(":", ",") + ";" + groupName;
		String old = code == 0 && numbers != null ? numbers : "";
		submitCode = code;
		app.repairContactProtocol.listeners.put("editInternetContact", this);
		app.repairContactProtocol.sendRepairContact(code, record, old);
	}

	/**
	 * Posts arg1 1 for a saved edit and 2 for an added contact; a failure only shows a toast.
	 */
	@Override
	public void onRepairContact(int result) {
		if (result == 0) {
			Message msg = handler.obtainMessage();
			msg.arg1 = submitCode == 2 ? 2 : 1;
			msg.sendToTarget();
		} else {
			handler.post(new EditContactFailRunnable(this));
		}
	}

	@Override
	protected void onDestroy() {
		app.repairContactProtocol.listeners.remove("editInternetContact");
		super.onDestroy();
	}
}
