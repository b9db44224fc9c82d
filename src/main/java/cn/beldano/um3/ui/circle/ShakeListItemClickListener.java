/*
 * Opens the personal card for a tapped row in the shake result drawer, building the same intent as
 * ShakeItemClickListener with that row's ShakeBean. Nothing happens when there is no adapter or it
 * holds no items.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.card.StaffLookup;

class ShakeListItemClickListener implements AdapterView.OnItemClickListener {
	
	final Circle_Shake shake;
	ShakeListItemClickListener(Circle_Shake shake)
	{
		this.shake = shake;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		if(shake.shakeAdapter!=null)
		{
			if(shake.shakeAdapter.items.size()>0)
			{
				Intent in=new Intent(shake.context,Personal_Card.class);
				in.putExtra(Personal_Card.EXTRA_TAG, "lbs");
				 in.putExtra("type", 2);
				
				// position indexes shakeAdapter.items directly, with no offset, unlike the admin
				// member lists, which subtract one.
				in.putExtra("data", shake.shakeAdapter.items.get(position));
				in.putExtra("LXMultiCardPathName", "摇一摇");
				ShakeBean bean = shake.shakeAdapter.items.get(position);
				String aliname=StaffLookup.extractHost(bean.getName());
				MultiCardLauncher.startCard(shake.context, in, aliname, "", bean.getUmid());
			}
		}
	}
}
