package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.umlx.card.MultiCardLauncher;

/**
 * Opens the sender's card. Name comes from getContent (the alias set by the adapter), and number
 * and id come from getCount.
 */
class CircleOtherClickListener implements View.OnClickListener {

	/**
	 * 传入必要的对象
	 * @param adapter
	 */
	CircleOtherClickListener(CircleMessageAdapter adapter, CircleMessage message,int position){
		this.message=message;
		this.parent=adapter;
		this.position=position;
	}
	private int position=0;
	private CircleMessage message;
	private CircleMessageAdapter parent;
	
	@Override
	public void onClick(View v) { Intent intent = new Intent(parent.c,
				Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG, "circlechat");
		intent.putExtra("data", message);
		intent.putExtra("LXMultiCardPathName", "圈子");
		// The clicked position is recorded only while a Circle_Chat instance exists.
		MultiCardLauncher.startCard(parent.c, intent, message.getContent(), message.getCount()+"", message.getCount());
		// 传入是从哪一个选项进入的
		if(Circle_Chat.instance!=null)Circle_Chat.pendingSelection=position;
	}

}
