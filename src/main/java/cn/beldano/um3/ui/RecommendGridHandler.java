/*
 * Handles recommendation loading through msg.arg1: 1 ends loading, showing a toast and setting
 * finished if the list is empty; 2 hands the list to the adapter.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.toolKits.StringUtils;

class RecommendGridHandler extends Handler {

	final UMRecommendGridView owner;

	RecommendGridHandler(UMRecommendGridView owner) {

		this.owner = owner;

	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.arg1) {
		case 1:
			owner.progressDialog.dismiss();
			if (owner.recommends.size() == 0) {
				Toast.makeText(owner.context, StringUtils.NO_RECOMMEND_TIP, Toast.LENGTH_LONG).show();
				owner.finished = true;
			}
			System.out.println("msgArg1111111");
			break;
		case 2:
			owner.progressDialog.dismiss();
			if (owner.finished == false) {
				// msg.obj only gates the update; the adapter receives owner.recommends, not the
				// message payload, and nothing is shown once finished is set.
				if (msg.obj != null) {
					owner.adapter.setData(owner.recommends);
				}
			}
			System.out.println("msgArg122222");
			break;
		}

	}

}
