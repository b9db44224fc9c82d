package cn.beldano.umlx.ui.todo;

import android.content.DialogInterface;

import cn.beldano.umlx.bean.todo.LXTodoBean;

class SecondDeleteConfirmListener implements DialogInterface.OnClickListener {
	final SecondListItemLongClickListener owner;
	
	private final LXTodoBean todo;
	private final int position;
	
	SecondDeleteConfirmListener(SecondListItemLongClickListener owner,
			LXTodoBean todo,int position){
		this.owner = owner;
		this.todo = todo;
		this.position = position;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//直接删除指定的todo
		owner.owner.deleteTodo(todo, position, true);
	}

}
