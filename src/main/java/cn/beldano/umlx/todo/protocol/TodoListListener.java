/*
 * Callback receiving one page of to-dos, split into unread and read lists.
 */
package cn.beldano.umlx.todo.protocol;

import cn.beldano.umlx.bean.todo.LXTodoBean;

import java.util.List;

public interface TodoListListener {
	public void onTodoList(List<LXTodoBean> unreadtodos,List<LXTodoBean> readedtodo,
			int pagecount,int orgid);
}
