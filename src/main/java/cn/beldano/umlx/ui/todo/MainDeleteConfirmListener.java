package cn.beldano.umlx.ui.todo;

import android.content.DialogInterface;

import cn.beldano.umlx.bean.todo.LXTodoBean;

class MainDeleteConfirmListener implements DialogInterface.OnClickListener {
	final MainListItemLongClickListener owner;
	private final LXTodoBean todo;
	private final int position;
	MainDeleteConfirmListener(MainListItemLongClickListener owner, LXTodoBean todo, int position){
		this.owner = owner;
		this.todo = todo;
		this.position = position;
	}	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//直接删除指定的todo
		owner.owner.deleteTodo(todo, position, false);
	}
}
