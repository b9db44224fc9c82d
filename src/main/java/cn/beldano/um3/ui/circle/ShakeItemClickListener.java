/*
 * Opens the personal card for the single shake result when its icon is tapped. The intent carries
 * tag "lbs", type 2, the ShakeBean as data and the shake path name. MultiCardLauncher gets the
 * host extracted from the bean's name, an empty string and the umid.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.card.StaffLookup;

class ShakeItemClickListener implements View.OnClickListener {
	private final ShakeBean bean;
	final CircleShakeHandler handler;
	ShakeItemClickListener(CircleShakeHandler handler,ShakeBean bean)
	{
		this.handler = handler;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		Intent in=new Intent(this.handler.shake.context,Personal_Card.class);
		in.putExtra(Personal_Card.EXTRA_TAG, "lbs");
		 in.putExtra("type", 2);
		
		in.putExtra("data", this.bean);
		in.putExtra("LXMultiCardPathName", "摇一摇");
		String aliname=StaffLookup.extractHost(bean.getName());
		MultiCardLauncher.startCard(handler.shake.context, in, aliname, "", this.bean.getUmid());
	}

}
