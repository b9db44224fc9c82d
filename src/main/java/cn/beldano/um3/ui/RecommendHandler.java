/*
 * Builds the recommend list from messages. arg1 3 appends msg.obj. arg1 1 ends loading and flags
 * an empty result. arg1 2 ends loading and hands the list to the adapter unless the empty flag is
 * set.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.toolKits.StringUtils;

class RecommendHandler extends Handler {
	RecommendHandler(UmRecommend o) { owner = o; }
	final UmRecommend owner;

	@Override
	public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				owner.progressDialog.dismiss();
				if (owner.recommendList.size() == 0) {
					Toast.makeText(owner, StringUtils.noDataPrompt, Toast.LENGTH_LONG)
							.show();
					// Nothing here resets this flag, so every later arg1 2 message skips the
					// adapter update.
					owner.ignoreResults = true;
				}
				System.out.println("msgArg1111111");
				break;
			case 2:
				owner.progressDialog.dismiss();
				if (!owner.ignoreResults) {
					if (msg.obj != null) {
						owner.adapter.setList(owner.recommendList);
					}
				}
				break;
			case 3:
				owner.recommendList.add(msg.obj);
				break;
			default:
				break;
			}

		

	}

}
