/*
 * Reacts to each edit of the number field. It stores the text in the shared static inputNumber,
 * switches the list between the call log and contact matches, and queues message 0 to run 200 ms
 * later.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;

class DialInputWatcher implements TextWatcher {
	final Calllog_DialActivity dialActivity;

	DialInputWatcher(Calllog_DialActivity activity) {
		this.dialActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Dropping any pending message 0 and cancelling the running search means fast typing only
		// acts on the last edit.
		dialActivity.dialHandler.removeMessages(0);
		Calllog_DialActivity.inputNumber = s.toString();
		// 取消查询本地联系人操作
		dialActivity.contactAdapter.searchTask.cancel(true);
		Logger.verbose("-->" + Calllog_DialActivity.inputNumber);
		// loadState 0 shows the call log and 1 shows contact matches. The first typed character
		// switches to 1 with larger text, and deleting the last character switches back to 0 and
		// reloads the log.
		if (dialActivity.loadState == 0) {
			// 电话号码输入号码动态切换加载电话联系人数据
			if (Calllog_DialActivity.inputNumber.length() > 0) {
				dialActivity.loadState = 1;
				Calllog_DialActivity.numberInput.setTextSize(22);

				if (dialActivity.emptyTip.getVisibility() == View.VISIBLE) {
					dialActivity.emptyTip.setVisibility(View.GONE);
				}
				Calllog_DialActivity.addContactButton.setBackgroundResource(R.drawable.addlinkmans_highlight);
			dialActivity.listView.setAdapter(dialActivity.contactAdapter);
			}
		} else if (dialActivity.loadState == 1) {
			// 电话号码删除号码动态切换加载电话通话日志数据
			if (Calllog_DialActivity.inputNumber.length() == 0) {
				Calllog_DialActivity.addContactButton.setBackgroundResource(R.drawable.x_addlinkmans);
				dialActivity.loadState = 0;
				Calllog_DialActivity.numberInput.setTextSize(18);
				dialActivity.reloadCallLog();
			}
		}

		int length = Calllog_DialActivity.inputNumber.length();
		// 判断是否是删除号码
		if (length > dialActivity.pendingCount) {
			dialActivity.pendingFlag = true;
			dialActivity.dialHandler.sendEmptyMessageDelayed(0, 200);
		} else {
			dialActivity.pendingFlag = false;
			dialActivity.dialHandler.sendEmptyMessageDelayed(0, 200);
		}
		dialActivity.pendingCount = length;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
