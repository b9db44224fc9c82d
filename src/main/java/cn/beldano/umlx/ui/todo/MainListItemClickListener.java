package cn.beldano.umlx.ui.todo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.umlx.bean.todo.LXTodoBean;

class MainListItemClickListener implements AdapterView.OnItemClickListener {
	final LXActivityTodoMain owner;
	MainListItemClickListener(LXActivityTodoMain owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(owner.context, LXActivityTodoDetail.class);
			LXTodoBean bean = (LXTodoBean)owner.ownsAdapter.getItem(position);
			if(bean.getCreateumid() == UMerCache.getInstance().getSelf().getUmid()){
				intent.putExtra("LXActivityTodoDetailTYPE", LXActivityTodoDetail.DetailType.Creator);
			}else if(bean.getCreateumid() != UMerCache.getInstance().getSelf().getUmid()){
				intent.putExtra("LXActivityTodoDetailTYPE", LXActivityTodoDetail.DetailType.Exector);
			}
			intent.putExtra("lxtodobean", bean);
			owner.context.startActivity(intent);
	}
}
