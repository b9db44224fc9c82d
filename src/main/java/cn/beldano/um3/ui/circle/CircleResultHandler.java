/*
 * Reacts to search outcomes on the result screen, keyed by what. 1 is a fetch failure, 2 shows the
 * results and 3 shows the shared error text; each of these closes the screen except non-empty
 * results.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.toolKits.StringUtils;

class CircleResultHandler extends Handler {
	final Circle_Result owner;
	CircleResultHandler(Circle_Result resultActivity) {
		owner = resultActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(owner, "获取数据失败", Toast.LENGTH_SHORT).show();
			owner.finish();
			break;
		case 2:
			if (owner.results.size() > 0) {
				// The adapter takes the owner's list itself, so later changes to results show
				// after the next notify.
				owner.adapter.items = owner.results;
				owner.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(owner, "没有查询到数据", Toast.LENGTH_SHORT).show();
				owner.finish();
			}
			break;
		case 3:
			Toast.makeText(owner, StringUtils.errorMessage,
					Toast.LENGTH_SHORT).show();
			owner.finish();
			break;
		}

		super.handleMessage(msg);
	}
}
