package cn.beldano.um3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageButton;

import cn.beldano.um3.data.CallLogDb;
import cn.beldano.um3.data.TaskInfo;

/**
 * The old call detail screen, opened only from the old call log (CallLogActivity, which nothing
 * starts); superseded by CallOnePeopleAllLogActivity. It holds only the members its listeners use.
 */
public class CallDetailActivity extends BaseActivity {
	// The shown entry: its name, number and umid, and the log row itself (path = number,
	// count = type, offset = date).
	String number = "";
	String name = "";
	int umid = 0;
	TaskInfo entry;
	CallLogDb callLogDb = new CallLogDb(this);

	// Set while the contact editor is open; CallDetailFinishTask clears it.
	boolean loading = false;
	ImageButton editButton;
	Handler handler = new CallDetailHandler(this);

	/**
	 * With no number to call, opens the system dial pad empty.
	 */
	void dialViaPhone(Context context) {
		context.startActivity(new Intent(Intent.ACTION_DIAL));
	}
}
