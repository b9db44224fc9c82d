package cn.beldano.umlx.ui.todo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.umlx.bean.todo.LXTodoBean;

class SecondListItemLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final LXActivityTodoMain owner;
	
	SecondListItemLongClickListener(LXActivityTodoMain owner){
		this.owner = owner;
	}
	
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		LXTodoBean todo = (LXTodoBean)owner.othersAdapter.getItem(position);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setTitle("提示");
		builder.setMessage("确定要删除“" + todo.getSname() + "”吗?");
		builder.setNegativeButton("取消", null);
		// As in the first list, the confirm action sits on the neutral button.
		builder.setNeutralButton("确定", new SecondDeleteConfirmListener(this, todo, position));
		builder.show();
		// Returning true consumes the long press.
		return true;
	}

}
