/*
 * Handles the result of a contact submit, keyed by msg.arg1: 1 after an edit, 2 after an add, and
 * any other value is ignored. Both cases show a toast, join the number fields back into numbers,
 * pass the name and numbers on through AddressBook_Internet_Repair's static fields, and finish the
 * screen.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class EditContactHandler extends Handler {
	
	final EditInternetContact activity;
	
	EditContactHandler(EditInternetContact editInternetContact) {
		super();
		this.activity = editInternetContact;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.arg1) {
		case 1: { //-- 修改
			Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
			String number = activity.joinNumbers();
			activity.numbers = number;
			AddressBook_Internet_Repair.editedName = activity.nameInput.getText().toString();
			AddressBook_Internet_Repair.editedNumbers = activity.numbers;
			activity.finish();
			break;
		}
			case 2: {			// 添加联系人成功
				Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
				String	number = activity.joinNumbers();
				activity.numbers = number;
				AddressBook_Internet_Repair.editedName = activity.nameInput.getText().toString();
				AddressBook_Internet_Repair.editedNumbers = activity.numbers;
				activity.app.internetContactEditTimestamp = System.currentTimeMillis();
				// An add also raises the server contact count by one and stamps the edit time.
				// Both values are written to the "UM2config" preferences, and commit writes them
				// synchronously before finish.
				activity.app.serverContactCount = activity.contactCount + 1; 
				SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config",
					Context.MODE_PRIVATE).edit();
				editor.putLong("internetContactEditTimestamp", activity.app.internetContactEditTimestamp);
				editor.putInt("serverContactCount", activity.app.serverContactCount);
				editor.commit();
				activity.finish();
				break;
			}
			default:
				break;
		}
	}
}
