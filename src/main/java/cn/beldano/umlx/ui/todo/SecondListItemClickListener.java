package cn.beldano.umlx.ui.todo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.umlx.bean.todo.LXTodoBean;

class SecondListItemClickListener implements AdapterView.OnItemClickListener {
	final LXActivityTodoMain owner;
	SecondListItemClickListener(LXActivityTodoMain owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent intent = new Intent(owner.context, LXActivityTodoDetail.class);
			// Even the creator opens it as Exector when edittype is not 0.
			LXTodoBean bean = (LXTodoBean)owner.othersAdapter.getItem(position);
			if(bean.getCreateumid() == UMerCache.getInstance().getSelf().getUmid()){
				if(bean.getEdittype() == 0){
					intent.putExtra("LXActivityTodoDetailTYPE", LXActivityTodoDetail.DetailType.Creator);
				}else{
					intent.putExtra("LXActivityTodoDetailTYPE", LXActivityTodoDetail.DetailType.Exector);
				}
			}else if(bean.getCreateumid() != UMerCache.getInstance().getSelf().getUmid()){
				intent.putExtra("LXActivityTodoDetailTYPE", LXActivityTodoDetail.DetailType.Exector);
			}
			intent.putExtra("lxtodobean", bean);
			owner.context.startActivity(intent);
		
	}
}
