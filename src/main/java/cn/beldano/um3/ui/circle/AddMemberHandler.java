/*
 * Turns the add-member result, carried in arg1 rather than what, into a toast. Success also closes
 * the selection screen; failure leaves it open for another try.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AddMemberHandler extends Handler {
	final Circle_Select owner;
	AddMemberHandler(Circle_Select selectActivity) {
		owner = selectActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:// 添加成员成功
			Toast.makeText(owner, "添加成员成功", Toast.LENGTH_SHORT)
					.show();
			owner.finish();
			break;
		case 1:// 添加成员失败
			Toast.makeText(owner, "添加成员失败", Toast.LENGTH_SHORT).show();
			break;

		}
		super.handleMessage(msg);
	}
}
