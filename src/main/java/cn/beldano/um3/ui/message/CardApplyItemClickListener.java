/*
 * Handles taps in the request list, but only when the screen shows card requests (requestType 2).
 * It stores the tapped row in the static selectedCardPos. It then opens Personal_Card through
 * MultiCardLauncher, passing the tapped CircleApply and its reason, phone and status.
 */
package cn.beldano.um3.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

/**
 * 名片请求列表的点击监听
 * */
class CardApplyItemClickListener implements AdapterView.OnItemClickListener {
	
	final Message_Request request;

	CardApplyItemClickListener(Message_Request request) {
		this.request=request;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(request.requestType==2)
		{
			// This is a static field shared by every Message_Request instance, so it stays set
			// while the card screen is open.
			Message_Request.selectedCardPos=position;
			CircleApply apply=(CircleApply) request.cardAdapter.items.get(position);
			Intent intent=new Intent(request.context,Personal_Card.class);
			intent.putExtra(Personal_Card.EXTRA_TAG,"infoswpae");
			intent.putExtra("data", apply);
			intent.putExtra("LXMultiCardPathName", "消息");
			MultiCardLauncher.startCard(request.context,intent,apply.getReason() ,apply.getPhone(), apply.getStatus());//啟動
		}
	}
}
