/*
 * Opens the user's own card when their icon in a circle chat row is clicked, passing MyApp's user
 * name and the number and umid of UMerCache's self entry to MultiCardLauncher. Like the
 * other-member listener, it saves the row position in Circle_Chat.pendingSelection only when
 * Circle_Chat.instance is not null.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.umlx.card.MultiCardLauncher;

class CircleSelfClickListener implements View.OnClickListener {

	/**
	 * 传入必要的对象
	 * @param adapter
	 */
	CircleSelfClickListener(CircleMessageAdapter adapter, int position){
		this.parent=adapter;
		this.position=position;
	}
	private int position=0;
	private CircleMessageAdapter parent;
	
	@Override
	public void onClick(View v) { Intent intent = new Intent(parent.c,
				Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG, "othersactivity");
		intent.putExtra("LXMultiCardPathName", "圈子");
		MultiCardLauncher.startCard(parent.c, intent, MyApp.instance.userName, UMerCache.getInstance().getSelf().getNumber(),  UMerCache.getInstance().getSelf().getUmid());
		if(Circle_Chat.instance!=null)Circle_Chat.pendingSelection=position;
	}

}
