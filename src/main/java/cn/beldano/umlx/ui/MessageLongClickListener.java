/*
 * Shows a long-press menu for a chat message, chosen by its count field. Counts of 3000 and above
 * get the two delete options, handled by DeleteOptionsListener. Counts 1, 2, 4, 6 and 8 get copy,
 * delete one, delete all and send as SMS, handled by MessageOptionsListener. Counts -1, 0, 64 and
 * 128 copy the URL text at once, counts 2001, 2002, 2004, 2006 and 2008 ask to confirm deleting a
 * card, and other counts do nothing.
 */
package cn.beldano.umlx.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.toolKits.PersonalInforUtils;

/** 长按消息弹框菜单 */
class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

	final LXMultiMessageDetail activity;

	MessageLongClickListener(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// The position indexes adapter.messages directly, so the list must match what is on
		// screen.
		final MessageDetail messageDetail = activity.adapter.messages.get(position);
		int count = messageDetail.getCount();
		// Checked first, so any count of 3000 or more never reaches the switch below.
		if (count >= 3000) {
			String[] items = new String[] {
					activity.getString(R.string.chat_del_one),
					activity.getString(R.string.chat_del_alllog) };
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			builder.setTitle(R.string.prompt);
			builder.setItems(items, new DeleteOptionsListener(this, messageDetail, position));
			builder.show();
		} else {
			String[] items = new String[] {
					activity.getString(R.string.copy),
					activity.getString(R.string.chat_del_one),
					activity.getString(R.string.chat_del_alllog),
					activity.getString(R.string.send_sms) };
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			builder.setTitle(R.string.prompt);
			switch (count) {
			case 1:
			case 2:
			case 4:
			case 6:
			case 8:
				builder.setItems(items, new MessageOptionsListener(this, messageDetail, position))
						.setPositiveButton(R.string.cancel, null).show();
				break;
			case -1:// 直接显示内容
			case 0:
			case 64:
			case 128:
				activity.clipboard.setText(messageDetail.getUrl());
				break;

			case 2001:
			case 2002:
			case 2004:
			case 2006:
			case 2008:
				// For cards the URL field holds the card text, parsed only to show the name in the
				// prompt.
				PersonalInfor infor = PersonalInforUtils.parsePersonalInfor(messageDetail.getUrl());
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						activity.context);
				builder1.setTitle("提示");
				builder1.setMessage("确定要删除“" + infor.getName() + "”的名片?");
				builder1.setNegativeButton("取消", null);
				builder1.setPositiveButton("确定", new DeleteConfirmListener(this, messageDetail, position));
				
				builder1.show();
				break;
			default:
				break;
			}
		}
		// Returns false, so the long press is reported as not consumed.
		return false;

	}
}
