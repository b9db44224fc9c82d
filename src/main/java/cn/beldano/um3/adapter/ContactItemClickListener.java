/*
 * Opens a screen for a tapped address book row. Circle rows (uid 1) go to Circle_Main for the
 * "circle" entry, or to Circle_Board_New for a real circle. Every other row opens Personal_Card
 * through MultiCardLauncher. The listener reads context and isSelectMode from the ContactAdapter
 * that created it.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.circle.Circle_Board_New;
import cn.beldano.um3.ui.circle.Circle_Main;
import cn.beldano.umlx.card.MultiCardLauncher;

class ContactItemClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	private final User user;

	ContactItemClickListener(final ContactAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		if (user.getUid()==1) {

			Intent intent = null;
			if ("circle".equals(user.getFourth().getCell())) {
				intent = new Intent(adapter.context, Circle_Main.class);
				adapter.context.startActivity(intent);
			} else {

				CircleBean item = (CircleBean)user.getExtra(); // 为了获取 circleid
				// The row's CircleBean supplies the circle id; a copy loaded through CircleDao
				// replaces it when found, otherwise the row's own bean is sent.
				CircleDao cd = new CircleDao(adapter.context);
				cd.open();
				CircleBean cb = cd.getCircleById(item.getCircleId());
				Logger.printToStdout("contactAdapter circle cb_1 null:" + (cb == null));
				if(cb != null) {
					item = cb;
									Logger.printToStdout("contactAdapter circle cb.toString():" + item.toString());
				}
				intent = new Intent(adapter.context, Circle_Board_New.class);
				intent.putExtra("circleBean", item);
				
				// Big type 1 or circle type 5 adds mode false; other circles get no mode extra.
				if (item.getBigType() == 1 || item.getCircleType() == 5) {
					intent.putExtra("mode", false);
				}
				adapter.context.startActivity(intent);
			}
		}
		else {
			Intent intent = new Intent(adapter.context, Personal_Card.class);

			// Only users other than icon id 800 pass themselves as data. The 800 row sends just a
			// tag: othersactivity in select mode, umservice otherwise.
			if ( user.getFourth().getIconId() != 800 ) {
				intent.putExtra(Personal_Card.EXTRA_TAG, "addressbookactivity");
				intent.putExtra("data", user);
			} else {
				if (adapter.isSelectMode) {
					intent.putExtra(Personal_Card.EXTRA_TAG, "othersactivity");
				} else {
					intent.putExtra(Personal_Card.EXTRA_TAG, "umservice");
				}
			}

			// 以动态卡片形式打开个人名片
			MultiCardLauncher.startCard(adapter.context, intent, user.getName(), user.getFourth().getCell(), user.getFourth().getIconId());

		}
	}
}
